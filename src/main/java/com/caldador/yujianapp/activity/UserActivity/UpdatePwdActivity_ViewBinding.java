/*
 * Looks up UpdatePwdActivity's three password fields and its submit image by id and stores them in
 * the activity; unbind nulls them again. The one-argument constructor searches the activity's
 * window decor view. Each lookup fails if its view is missing or is of another type.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    target.oripwd = Utils.findRequiredViewAsType(source, R.id.oripwd, "field 'oripwd'", EditText.class);
    target.newpwd = Utils.findRequiredViewAsType(source, R.id.newpwd, "field 'newpwd'", EditText.class);
    target.newpwdAgain = Utils.findRequiredViewAsType(source, R.id.newpwd_again, "field 'newpwdAgain'", EditText.class);
    target.submitPwd = Utils.findRequiredViewAsType(source, R.id.submit_pwd, "field 'submitPwd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Because target is cleared right after this check, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oripwd = null;
    target.newpwd = null;
    target.newpwdAgain = null;
    target.submitPwd = null;
  }
}
