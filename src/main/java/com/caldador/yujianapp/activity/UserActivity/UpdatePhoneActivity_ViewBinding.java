/*
 * Connects UpdatePhoneActivity's five annotated fields to views in its layout. Clicks on the clear
 * icon, the code button and the submit image are routed to onViewClicked. The three clickable
 * views are kept in fields so that unbind can detach their listeners, and unbind may run only
 * once, nulling every field it set.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.MyButton.TimeButton;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View view2131296722;

  private View view2131296559;

  private View view2131296537;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    // The lookup and the cast are split here because the same view is both stored in a field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.login_delnum, "field 'loginDelnum' and method 'onViewClicked'");
    target.loginDelnum = Utils.castView(view, R.id.login_delnum, "field 'loginDelnum'", RelativeLayout.class);
    view2131296722 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, then passes
    // the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginVercode = Utils.findRequiredViewAsType(source, R.id.login_vercode, "field 'loginVercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getvercode_btn, "field 'getvercodeBtn' and method 'onViewClicked'");
    target.getvercodeBtn = Utils.castView(view, R.id.getvercode_btn, "field 'getvercodeBtn'", TimeButton.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call to unbind hits the check above.
    this.target = null;

    target.loginPhone = null;
    target.loginDelnum = null;
    target.loginVercode = null;
    target.getvercodeBtn = null;
    target.finishBtn = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
