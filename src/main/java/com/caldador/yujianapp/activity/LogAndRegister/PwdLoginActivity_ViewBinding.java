/*
 * Connects PwdLoginActivity to its layout. The constructor finds each view by id and casts it into
 * the activity's field. For the six clickable views it installs a debouncing listener that
 * forwards to onViewClicked, and it keeps those views here so unbind can detach their listeners.
 * unbind nulls every activity field and listener reference; a second call throws
 * IllegalStateException.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class PwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private PwdLoginActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. loginPhone and loginPwd get no
   * listener, so they have no entry here.
   */
  private View loginDelnumView;
  private View loginPwdIshiddenView;
  private View forgetpwdView;
  private View vercodeLoginView;
  private View switchvercodelogView;
  private View gotoRegisterView;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups fail.
   */
  public PwdLoginActivity_ViewBinding(PwdLoginActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing or the view has the
    // wrong type, naming the field in the message. A layout change therefore fails at bind time
    // instead of leaving a null field.
    View view;
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_delnum, "field 'loginDelnum' and method 'onViewClicked'");
    target.loginDelnum = Utils.castView(view, R.id.login_delnum, "field 'loginDelnum'", RelativeLayout.class);
    loginDelnumView = view;
    // DebouncingOnClickListener ignores further clicks on all such listeners until a posted
    // re-enable runs, so a double tap reaches onViewClicked once. The clicked view is passed on so
    // the switch on its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_pwd_ishidden, "field 'loginPwdIshidden' and method 'onViewClicked'");
    target.loginPwdIshidden = Utils.castView(view, R.id.login_pwd_ishidden, "field 'loginPwdIshidden'", CheckBox.class);
    loginPwdIshiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpwd_btn, "field 'forgetpwdBtn' and method 'onViewClicked'");
    target.forgetpwdBtn = Utils.castView(view, R.id.forgetpwd_btn, "field 'forgetpwdBtn'", TextView.class);
    forgetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vercode_login_btn, "field 'vercodeLoginBtn' and method 'onViewClicked'");
    target.vercodeLoginBtn = Utils.castView(view, R.id.vercode_login_btn, "field 'vercodeLoginBtn'", ImageView.class);
    vercodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchvercodelog_btn, "field 'switchvercodelogBtn' and method 'onViewClicked'");
    target.switchvercodelogBtn = Utils.castView(view, R.id.switchvercodelog_btn, "field 'switchvercodelogBtn'", TextView.class);
    switchvercodelogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_register, "field 'gotoRegister' and method 'onViewClicked'");
    target.gotoRegister = Utils.castView(view, R.id.goto_register, "field 'gotoRegister'", LinearLayout.class);
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes the target into a local before clearing the field, so the null check guards the single
    // pass that clears everything.
    PwdLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginDelnum = null;
    target.loginPwd = null;
    target.loginPwdIshidden = null;
    target.forgetpwdBtn = null;
    target.vercodeLoginBtn = null;
    target.switchvercodelogBtn = null;
    target.gotoRegister = null;

    // Listeners are removed from the stored views as well as the references being dropped, because
    // each listener holds the target and would otherwise keep it reachable through a surviving
    // view.
    loginDelnumView.setOnClickListener(null);
    loginDelnumView = null;
    loginPwdIshiddenView.setOnClickListener(null);
    loginPwdIshiddenView = null;
    forgetpwdView.setOnClickListener(null);
    forgetpwdView = null;
    vercodeLoginView.setOnClickListener(null);
    vercodeLoginView = null;
    switchvercodelogView.setOnClickListener(null);
    switchvercodelogView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
  }
}
