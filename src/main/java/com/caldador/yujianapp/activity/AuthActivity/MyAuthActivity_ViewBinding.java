/*
 * Binds seventeen views of MyAuthActivity by id: the avatar, hint and state views for the four
 * categories, the bottom MultipleText and the four cards. unbind nulls the same fields. Each
 * lookup fails fast with an exception naming the field if the layout lacks the id or holds a
 * different view type.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MultipleText;

public class MyAuthActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private MyAuthActivity target;

  @UiThread
  public MyAuthActivity_ViewBinding(MyAuthActivity target) {
    // Searches from the decor view, so the layout must be set before the activity binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthActivity_ViewBinding(MyAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class. The
    // quoted string is used only in the error message when the view is missing or of another type.
    target.ivAuthAvatar = Utils.findRequiredViewAsType(source, R.id.iv_auth_avatar, "field 'ivAuthAvatar'", ImageView.class);
    target.tvIdHint = Utils.findRequiredViewAsType(source, R.id.tv_id_hint, "field 'tvIdHint'", TextView.class);
    target.ivAuthState = Utils.findRequiredViewAsType(source, R.id.iv_auth_state, "field 'ivAuthState'", ImageView.class);
    target.ivDegreeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_degree_avatar, "field 'ivDegreeAvatar'", ImageView.class);
    target.tvDegreeHint = Utils.findRequiredViewAsType(source, R.id.tv_degree_hint, "field 'tvDegreeHint'", TextView.class);
    target.ivDegreeState = Utils.findRequiredViewAsType(source, R.id.iv_degree_state, "field 'ivDegreeState'", ImageView.class);
    target.ivCarAvatar = Utils.findRequiredViewAsType(source, R.id.iv_car_avatar, "field 'ivCarAvatar'", ImageView.class);
    target.tvCarHint = Utils.findRequiredViewAsType(source, R.id.tv_car_hint, "field 'tvCarHint'", TextView.class);
    target.ivCarState = Utils.findRequiredViewAsType(source, R.id.iv_car_state, "field 'ivCarState'", ImageView.class);
    target.ivEstateAvatar = Utils.findRequiredViewAsType(source, R.id.iv_estate_avatar, "field 'ivEstateAvatar'", ImageView.class);
    target.tvEstateHint = Utils.findRequiredViewAsType(source, R.id.tv_estate_hint, "field 'tvEstateHint'", TextView.class);
    target.ivEstateState = Utils.findRequiredViewAsType(source, R.id.iv_estate_state, "field 'ivEstateState'", ImageView.class);
    // mtBot is typed as the app's MultipleText view, so the element under mt_bot in the layout
    // must be that class.
    target.mtBot = Utils.findRequiredViewAsType(source, R.id.mt_bot, "field 'mtBot'", MultipleText.class);
    target.cdId = Utils.findRequiredViewAsType(source, R.id.cd_id, "field 'cdId'", CardView.class);
    target.cdDegree = Utils.findRequiredViewAsType(source, R.id.cd_degree, "field 'cdDegree'", CardView.class);
    target.cdCar = Utils.findRequiredViewAsType(source, R.id.cd_car, "field 'cdCar'", CardView.class);
    target.cdEstate = Utils.findRequiredViewAsType(source, R.id.cd_estate, "field 'cdEstate'", CardView.class);
  }

  @Override
  public void unbind() {
    MyAuthActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any listener or observer
    // that touches them afterwards gets null.
    target.ivAuthAvatar = null;
    target.tvIdHint = null;
    target.ivAuthState = null;
    target.ivDegreeAvatar = null;
    target.tvDegreeHint = null;
    target.ivDegreeState = null;
    target.ivCarAvatar = null;
    target.tvCarHint = null;
    target.ivCarState = null;
    target.ivEstateAvatar = null;
    target.tvEstateHint = null;
    target.ivEstateState = null;
    target.mtBot = null;
    target.cdId = null;
    target.cdDegree = null;
    target.cdCar = null;
    target.cdEstate = null;
  }
}
