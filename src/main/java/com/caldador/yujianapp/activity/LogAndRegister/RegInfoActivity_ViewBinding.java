/*
 * Binds the registration-details screen's views to its activity for ButterKnife's Unbinder. The
 * constructor looks up each view by id and stores it in a field of the activity. It routes every
 * clickable view to the activity's single onViewClicked handler. It keeps its own reference to
 * each clickable view so that unbind can later detach the listeners and clear the activity's
 * fields.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class RegInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null here marks the binding as already cleared.
   */
  private RegInfoActivity target;

  /**
   * These View references exist only so unbind can remove click listeners, including from rows
   * that have no field on the activity.
   */
  private View reginfoAvatarView;

  private View reginfoSubmitBtnView;

  private View reginfoNameView;

  private View reginfoSexView;

  private View reginfoBirthdayView;

  private View reginfoLocationView;

  private View reginfoHeightView;

  private View reginfoWeightView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or every required lookup below fails.
   */
  public RegInfoActivity_ViewBinding(RegInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegInfoActivity_ViewBinding(final RegInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted description names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLogregContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_logreg_container, "field 'toolbarLogregContainer'", Toolbar.class);
    // The avatar is both a field and a click target, so it is found once, cast, remembered for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.reginfo_avatar, "field 'reginfoAvatar' and method 'onViewClicked'");
    target.reginfoAvatar = Utils.castView(view, R.id.reginfo_avatar, "field 'reginfoAvatar'", SimpleDraweeView.class);
    reginfoAvatarView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    reginfoSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The name, sex, birthday, location, height and weight rows only receive click handlers; the
    // activity keeps no field for them, and it tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.reginfo_name, "method 'onViewClicked'");
    reginfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_sex, "method 'onViewClicked'");
    reginfoSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_birthday, "method 'onViewClicked'");
    reginfoBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_location, "method 'onViewClicked'");
    reginfoLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_height, "method 'onViewClicked'");
    reginfoHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reginfo_weight, "method 'onViewClicked'");
    reginfoWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the activity's fields
    // are nulled.
    RegInfoActivity target = this.target;
    // A second call to unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing each listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep alive.
    reginfoAvatarView.setOnClickListener(null);
    reginfoAvatarView = null;
    reginfoSubmitBtnView.setOnClickListener(null);
    reginfoSubmitBtnView = null;
    reginfoNameView.setOnClickListener(null);
    reginfoNameView = null;
    reginfoSexView.setOnClickListener(null);
    reginfoSexView = null;
    reginfoBirthdayView.setOnClickListener(null);
    reginfoBirthdayView = null;
    reginfoLocationView.setOnClickListener(null);
    reginfoLocationView = null;
    reginfoHeightView.setOnClickListener(null);
    reginfoHeightView = null;
    reginfoWeightView.setOnClickListener(null);
    reginfoWeightView = null;
  }
}
