/*
 * ButterKnife binding for UpdatePhoneActivity. It looks up each view in the given root, stores it
 * in the activity's fields, and sends clicks on the three tappable views to onViewClicked. unbind
 * reverses this exactly once, clearing the fields and the listeners.
 */
package com.caldador.yujianapp.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.TimeButton;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private UpdatePhoneActivity target;

  /**
   * Kept so that unbind can detach the listener after the activity's own field has been cleared.
   */
  private View loginDelnumView;

  private View getvercodeBtnView;

  private View finishBtnView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type. The quoted text
    // names the field in that error.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_delnum, "field 'loginDelnum' and method 'onViewClicked'");
    target.loginDelnum = Utils.castView(view, R.id.login_delnum, "field 'loginDelnum'", RelativeLayout.class);
    loginDelnumView = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginVercode = Utils.findRequiredViewAsType(source, R.id.login_vercode, "field 'loginVercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getvercode_btn, "field 'getvercodeBtn' and method 'onViewClicked'");
    target.getvercodeBtn = Utils.castView(view, R.id.getvercode_btn, "field 'getvercodeBtn'", TimeButton.class);
    getvercodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginDelnum = null;
    target.loginVercode = null;
    target.getvercodeBtn = null;
    target.finishBtn = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    loginDelnumView.setOnClickListener(null);
    loginDelnumView = null;
    getvercodeBtnView.setOnClickListener(null);
    getvercodeBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
