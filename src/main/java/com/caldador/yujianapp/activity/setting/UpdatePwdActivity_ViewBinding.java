/*
 * ButterKnife binding for UpdatePwdActivity. It assigns the four views it finds to the activity's
 * fields and clears them on unbind. It sets no click listeners, since the activity attaches its
 * own in initView.
 */
package com.caldador.yujianapp.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or has the wrong type.
    target.oripwd = Utils.findRequiredViewAsType(source, R.id.oripwd, "field 'oripwd'", EditText.class);
    target.newpwd = Utils.findRequiredViewAsType(source, R.id.newpwd, "field 'newpwd'", EditText.class);
    target.newpwdAgain = Utils.findRequiredViewAsType(source, R.id.newpwd_again, "field 'newpwdAgain'", EditText.class);
    target.submitPwd = Utils.findRequiredViewAsType(source, R.id.submit_pwd, "field 'submitPwd'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oripwd = null;
    target.newpwd = null;
    target.newpwdAgain = null;
    target.submitPwd = null;
  }
}
