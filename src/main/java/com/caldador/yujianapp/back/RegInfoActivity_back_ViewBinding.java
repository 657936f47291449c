/*
 * Binds the views of RegInfoActivity_back's layout to its fields and sends clicks on eight of
 * those views to its single onViewClicked handler, in the ButterKnife Unbinder form. The
 * constructor does all lookups and listener wiring at once. unbind reverses that by nulling the
 * activity's fields and detaching every listener, and it can succeed only once per binding.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class RegInfoActivity_back_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private RegInfoActivity_back target;

  /**
   * Each view field keeps one clicked view so unbind can detach its listener. Two of them (avatar
   * and submit button) are also activity fields; the other six exist only here.
   */
  private View view7f090424;

  private View view7f09042a;

  private View view7f090428;

  private View view7f090429;

  private View view7f090425;

  private View view7f090427;

  private View view7f090426;

  private View view7f09042b;

  public RegInfoActivity_back_ViewBinding(RegInfoActivity_back target) {
    // Uses the window's decor view as the root so any id in the activity's content can be found.
    // The activity must already have set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegInfoActivity_back_ViewBinding(final RegInfoActivity_back target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLogregContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_logreg_container, "field 'toolbarLogregContainer'", Toolbar.class);
    // The avatar is both a field and a click target, so it is looked up once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.reginfo_avatar, "field 'reginfoAvatar' and method 'onViewClicked'");
    target.reginfoAvatar = Utils.castView(view, R.id.reginfo_avatar, "field 'reginfoAvatar'", SimpleDraweeView.class);
    view7f090424 = view;
    // All eight listeners call the same onViewClicked, so that method has to tell the views apart
    // by the view passed in. DebouncingOnClickListener ignores clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
    target.userLocation = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'userLocation'", TextView.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'userHeight'", TextView.class);
    target.userWeight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'userWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reginfo_submit_btn, "field 'reginfoSubmitBtn' and method 'onViewClicked'");
    target.reginfoSubmitBtn = Utils.castView(view, R.id.reginfo_submit_btn, "field 'reginfoSubmitBtn'", ImageView.class);
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.reginfo_name, "method 'onViewClicked'");
    view7f090428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_sex, "method 'onViewClicked'");
    view7f090429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_birthday, "method 'onViewClicked'");
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_location, "method 'onViewClicked'");
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_height, "method 'onViewClicked'");
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_weight, "method 'onViewClicked'");
    view7f09042b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegInfoActivity_back target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself no longer references the activity.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarLogregContainer = null;
    target.reginfoAvatar = null;
    target.userName = null;
    target.userSex = null;
    target.userBirthday = null;
    target.userLocation = null;
    target.userHeight = null;
    target.userWeight = null;
    target.reginfoSubmitBtn = null;

    // Detaching each listener drops the reference to the activity that the anonymous listeners
    // hold through the captured target.
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
    view7f090429.setOnClickListener(null);
    view7f090429 = null;
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
  }
}
