/*
 * Connects a ForgetPwdActivity to the views of its layout. The binding constructor finds seven
 * views by id under a root view and assigns them to the activity's fields. Four of them also get
 * debouncing click listeners that forward to the activity's onViewClicked. unbind nulls the
 * fields, removes those four listeners, and throws if called a second time.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.TimeButton;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * These references let unbind detach the listeners after the activity's own fields have been
   * nulled.
   */
  private View loginDelnumView;

  private View getvercodeBtnView;

  private View loginPwdIshiddenView;

  private View finishBtnView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookup order follows the layout fields, and a missing or mistyped view throws at that point.
   */
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_delnum, "field 'loginDelnum' and method 'onViewClicked'");
    target.loginDelnum = Utils.castView(view, R.id.login_delnum, "field 'loginDelnum'", RelativeLayout.class);
    loginDelnumView = view;
    // All four listeners forward to the same onViewClicked, which switches on the view id to pick
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginVercode = Utils.findRequiredViewAsType(source, R.id.login_vercode, "field 'loginVercode'", EditText.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getvercode_btn, "field 'getvercodeBtn' and method 'onViewClicked'");
    target.getvercodeBtn = Utils.castView(view, R.id.getvercode_btn, "field 'getvercodeBtn'", TimeButton.class);
    getvercodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets a click listener rather than a change listener. CompoundButton toggles
    // before the click is dispatched, so the handler reads the new checked state.
    view = Utils.findRequiredView(source, R.id.login_pwd_ishidden, "field 'loginPwdIshidden' and method 'onViewClicked'");
    target.loginPwdIshidden = Utils.castView(view, R.id.login_pwd_ishidden, "field 'loginPwdIshidden'", CheckBox.class);
    loginPwdIshiddenView = view;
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

  /**
   * Clears target first so a repeated call throws. It then nulls the fields and detaches the
   * listeners that captured the activity.
   */
  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginDelnum = null;
    target.loginVercode = null;
    target.loginPwd = null;
    target.getvercodeBtn = null;
    target.loginPwdIshidden = null;
    target.finishBtn = null;

    loginDelnumView.setOnClickListener(null);
    loginDelnumView = null;
    getvercodeBtnView.setOnClickListener(null);
    getvercodeBtnView = null;
    loginPwdIshiddenView.setOnClickListener(null);
    loginPwdIshiddenView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
