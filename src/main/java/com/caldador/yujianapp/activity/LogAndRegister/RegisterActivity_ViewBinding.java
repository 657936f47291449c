/*
 * Binds the account-creation screen's views to RegisterActivity for ButterKnife's Unbinder. Each
 * view is looked up by id in the given source view and stored in the activity's fields. Every
 * clickable view gets a debouncing listener that forwards to the activity's onViewClicked, and the
 * binding keeps its own reference to each of those views. Unbind reverses all of this: it clears
 * the fields, removes the listeners and refuses a second call.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.TimeButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private RegisterActivity target;

  /**
   * These seven View references are kept only so unbind can detach their click listeners.
   */
  private View loginDelnumView;

  private View getvercodeBtnView;

  private View loginPwdIshiddenView;

  private View finishBtnView;

  private View yinsiTxtView;

  private View xieyiTxtView;

  private View gotoLoginView;

  /**
   * Searches from the decor view, so the activity's content layout must be in place before
   * binding.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this throw IllegalStateException, with the
    // quoted text naming the field.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    // The clear button is both a field, so its visibility can be toggled, and a click target, so
    // it is cast from the same lookup and also given a listener.
    view = Utils.findRequiredView(source, R.id.login_delnum, "field 'loginDelnum' and method 'onViewClicked'");
    target.loginDelnum = Utils.castView(view, R.id.login_delnum, "field 'loginDelnum'", RelativeLayout.class);
    loginDelnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loginVercode = Utils.findRequiredViewAsType(source, R.id.login_vercode, "field 'loginVercode'", EditText.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getvercode_btn, "field 'getvercodeBtn' and method 'onViewClicked'");
    // Cast to the app's TimeButton so the activity can call setiFlag and start on it.
    target.getvercodeBtn = Utils.castView(view, R.id.getvercode_btn, "field 'getvercodeBtn'", TimeButton.class);
    getvercodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pwd_ishidden, "field 'loginPwdIshidden' and method 'onViewClicked'");
    target.loginPwdIshidden = Utils.castView(view, R.id.login_pwd_ishidden, "field 'loginPwdIshidden'", CheckBox.class);
    loginPwdIshiddenView = view;
    // The eye checkbox forwards its clicks too, and onViewClicked reads its checked state after
    // the click has toggled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The agreement checkbox is field-only; the activity reacts to it through a checked-change
    // listener instead.
    target.is_accept = Utils.findRequiredViewAsType(source, R.id.is_accept, "field 'is_accept'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.yinsi_txt, "field 'yinsi_txt' and method 'onViewClicked'");
    target.yinsi_txt = Utils.castView(view, R.id.yinsi_txt, "field 'yinsi_txt'", TextView.class);
    yinsiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_txt, "field 'xieyi_txt' and method 'onViewClicked'");
    target.xieyi_txt = Utils.castView(view, R.id.xieyi_txt, "field 'xieyi_txt'", TextView.class);
    xieyiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The goto-login view has no field; only its id is used, inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.goto_login, "method 'onViewClicked'");
    gotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws rather than nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginDelnum = null;
    target.loginVercode = null;
    target.loginPwd = null;
    target.getvercodeBtn = null;
    target.loginPwdIshidden = null;
    target.finishBtn = null;
    target.is_accept = null;
    target.yinsi_txt = null;
    target.xieyi_txt = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    loginDelnumView.setOnClickListener(null);
    loginDelnumView = null;
    getvercodeBtnView.setOnClickListener(null);
    getvercodeBtnView = null;
    loginPwdIshiddenView.setOnClickListener(null);
    loginPwdIshiddenView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    yinsiTxtView.setOnClickListener(null);
    yinsiTxtView = null;
    xieyiTxtView.setOnClickListener(null);
    xieyiTxtView = null;
    gotoLoginView.setOnClickListener(null);
    gotoLoginView = null;
  }
}
