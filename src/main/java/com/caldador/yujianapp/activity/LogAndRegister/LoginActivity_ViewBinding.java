/*
 * Generated ButterKnife binder for LoginActivity. The constructor finds each of the eight views by
 * id under the given root and casts it to its field's type. For six of them it also installs a
 * debouncing listener that forwards the click to onViewClicked. Those six views are kept in their
 * own fields so unbind can detach their listeners after clearing the activity's fields.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.TimeButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are set to null
   * separately.
   */
  private View delnumView;
  private View getvercodeView;
  private View forgetpwdView;
  private View vercodeLoginView;
  private View switchphonelogView;
  private View gotoRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding from the activity uses its window's decor view as the root, so every id must be
    // found somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    View view;
    // The view is looked up once and then cast, so the same object gets both the field and the
    // listener. A missing view fails with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.login_delnum, "field 'loginDelnum' and method 'onViewClicked'");
    target.loginDelnum = Utils.castView(view, R.id.login_delnum, "field 'loginDelnum'", RelativeLayout.class);
    delnumView = view;
    // DebouncingOnClickListener drops further clicks until the re-enable it posts to the main
    // thread has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This listener captures target, so the view keeps a reference to the activity until
        // unbind removes the listener.
        target.onViewClicked(clicked);
      }
    });
    // loginVercode has no click handler, so it is only found and cast.
    target.loginVercode = Utils.findRequiredViewAsType(source, R.id.login_vercode, "field 'loginVercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getvercode_btn, "field 'getvercodeBtn' and method 'onViewClicked'");
    target.getvercodeBtn = Utils.castView(view, R.id.getvercode_btn, "field 'getvercodeBtn'", TimeButton.class);
    getvercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpwd_btn, "field 'forgetpwdBtn' and method 'onViewClicked'");
    target.forgetpwdBtn = Utils.castView(view, R.id.forgetpwd_btn, "field 'forgetpwdBtn'", TextView.class);
    forgetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vercode_login_btn, "field 'vercodeLoginBtn' and method 'onViewClicked'");
    target.vercodeLoginBtn = Utils.castView(view, R.id.vercode_login_btn, "field 'vercodeLoginBtn'", ImageView.class);
    vercodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchphonelog_btn, "field 'switchphonelogBtn' and method 'onViewClicked'");
    target.switchphonelogBtn = Utils.castView(view, R.id.switchphonelog_btn, "field 'switchphonelogBtn'", TextView.class);
    switchphonelogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_register, "field 'gotoRegister' and method 'onViewClicked'");
    target.gotoRegister = Utils.castView(view, R.id.goto_register, "field 'gotoRegister'", LinearLayout.class);
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginDelnum = null;
    target.loginVercode = null;
    target.getvercodeBtn = null;
    target.forgetpwdBtn = null;
    target.vercodeLoginBtn = null;
    target.switchphonelogBtn = null;
    target.gotoRegister = null;

    // Removing the listeners releases the captured activity. Each view field is still non-null
    // here, because the constructor either sets all six or throws.
    delnumView.setOnClickListener(null);
    delnumView = null;
    getvercodeView.setOnClickListener(null);
    getvercodeView = null;
    forgetpwdView.setOnClickListener(null);
    forgetpwdView = null;
    vercodeLoginView.setOnClickListener(null);
    vercodeLoginView = null;
    switchphonelogView.setOnClickListener(null);
    switchphonelogView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
  }
}
