/*
 * Binds the six view fields of CarAuthFragment to views looked up by id in a source view, and
 * clears them on unbind.
 */
package com.caldador.yujianapp.fragment.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MultipleText;

public class CarAuthFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the same fields. It is cleared on the first unbind.
   */
  private CarAuthFragment target;

  public CarAuthFragment_ViewBinding(CarAuthFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.carauthDemo = Utils.findRequiredViewAsType(source, R.id.carauth_demo, "field 'carauthDemo'", ImageView.class);
    target.carauthDemoContainer = Utils.findRequiredViewAsType(source, R.id.carauth_demo_container, "field 'carauthDemoContainer'", RelativeLayout.class);
    target.carauthPic = Utils.findRequiredViewAsType(source, R.id.carauth_pic, "field 'carauthPic'", ImageView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_success, "field 'shenheSuccess'", LinearLayout.class);
    target.mtBot = Utils.findRequiredViewAsType(source, R.id.mt_bot, "field 'mtBot'", MultipleText.class);
  }

  @Override
  public void unbind() {
    CarAuthFragment target = this.target;
    // A second unbind throws. target is nulled before the fields so the binding stops referencing
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carauthDemo = null;
    target.carauthDemoContainer = null;
    target.carauthPic = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
    target.mtBot = null;
  }
}
