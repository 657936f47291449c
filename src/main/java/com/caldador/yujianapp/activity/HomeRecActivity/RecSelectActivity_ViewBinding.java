/*
 * Binds the filter screen of a RecSelectActivity, storing result text views, clickable rows, a tip
 * layout and reset and confirm buttons in the activity's fields, and routing every click to the
 * activity's onViewClicked. The constructor pairs each clickable view with a private field of its
 * own here, so unbind can later detach the listener even after the activity's field is nulled.
 * Lookups use Butter Knife's required-view helpers, so a missing id or wrong view class fails
 * during construction. unbind clears the activity's fields, then removes each listener, and throws
 * if called twice.
 */
package com.caldador.yujianapp.activity.HomeRecActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class RecSelectActivity_ViewBinding implements Unbinder {
  private RecSelectActivity target;

  /**
   * Each of these cached views is kept only so unbind can call setOnClickListener(null) on it;
   * they mirror the clickable fields on the target.
   */
  private View selectageContainerView;

  private View selectheightContainerView;

  private View selectsalaryContainerView;

  private View openVipBtnView;

  private View selectcityContainerView;

  private View selectmarryContainerView;

  private View selectstudyContainerView;

  private View selecthouseContainerView;

  private View selectcarContainerView;

  private View selectResetBtnView;

  private View selectSureBtnView;

  @UiThread
  public RecSelectActivity_ViewBinding(RecSelectActivity target) {
    // The decor view is the search root, so the layout must already be attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecSelectActivity_ViewBinding(final RecSelectActivity target, View source) {
    this.target = target;

    // Reused for every clickable id: the view is fetched untyped once, then the same instance is
    // cast into the target field, cached, and given a listener.
    View view;
    target.selectageRes = Utils.findRequiredViewAsType(source, R.id.selectage_res, "field 'selectageRes'", TextView.class);
    // The description names both the field and the handler, so the failure message points at both
    // bindings when the id is missing.
    view = Utils.findRequiredView(source, R.id.selectage_container, "field 'selectageContainer' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a RelativeLayout, before any
    // listener is attached.
    target.selectageContainer = Utils.castView(view, R.id.selectage_container, "field 'selectageContainer'", RelativeLayout.class);
    selectageContainerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a rapid double tap reaches onViewClicked once; the anonymous class captures
    // the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eleven clickable views call this same handler with the clicked view, so the activity
        // receives the view itself to tell them apart.
        target.onViewClicked(clicked);
      }
    });
    target.selectheightRes = Utils.findRequiredViewAsType(source, R.id.selectheight_res, "field 'selectheightRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectheight_container, "field 'selectheightContainer' and method 'onViewClicked'");
    target.selectheightContainer = Utils.castView(view, R.id.selectheight_container, "field 'selectheightContainer'", RelativeLayout.class);
    selectheightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectsalaryRes = Utils.findRequiredViewAsType(source, R.id.selectsalary_res, "field 'selectsalaryRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectsalary_container, "field 'selectsalaryContainer' and method 'onViewClicked'");
    target.selectsalaryContainer = Utils.castView(view, R.id.selectsalary_container, "field 'selectsalaryContainer'", RelativeLayout.class);
    selectsalaryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only, with no listener and no cached view, so unbind just nulls it.
    target.oepnvipTip = Utils.findRequiredViewAsType(source, R.id.oepnvip_tip, "field 'oepnvipTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.open_vip_btn, "field 'openVipBtn' and method 'onViewClicked'");
    // Cast to ImageView, unlike the other clickable views, which are all RelativeLayout.
    target.openVipBtn = Utils.castView(view, R.id.open_vip_btn, "field 'openVipBtn'", ImageView.class);
    openVipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectcityRes = Utils.findRequiredViewAsType(source, R.id.selectcity_res, "field 'selectcityRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectcity_container, "field 'selectcityContainer' and method 'onViewClicked'");
    target.selectcityContainer = Utils.castView(view, R.id.selectcity_container, "field 'selectcityContainer'", RelativeLayout.class);
    selectcityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectmarryRes = Utils.findRequiredViewAsType(source, R.id.selectmarry_res, "field 'selectmarryRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectmarry_container, "field 'selectmarryContainer' and method 'onViewClicked'");
    target.selectmarryContainer = Utils.castView(view, R.id.selectmarry_container, "field 'selectmarryContainer'", RelativeLayout.class);
    selectmarryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectstudyRes = Utils.findRequiredViewAsType(source, R.id.selectstudy_res, "field 'selectstudyRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectstudy_container, "field 'selectstudyContainer' and method 'onViewClicked'");
    target.selectstudyContainer = Utils.castView(view, R.id.selectstudy_container, "field 'selectstudyContainer'", RelativeLayout.class);
    selectstudyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selecthouseRes = Utils.findRequiredViewAsType(source, R.id.selecthouse_res, "field 'selecthouseRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selecthouse_container, "field 'selecthouseContainer' and method 'onViewClicked'");
    target.selecthouseContainer = Utils.castView(view, R.id.selecthouse_container, "field 'selecthouseContainer'", RelativeLayout.class);
    selecthouseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectcarRes = Utils.findRequiredViewAsType(source, R.id.selectcar_res, "field 'selectcarRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectcar_container, "field 'selectcarContainer' and method 'onViewClicked'");
    target.selectcarContainer = Utils.castView(view, R.id.selectcar_container, "field 'selectcarContainer'", RelativeLayout.class);
    selectcarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The reset and confirm buttons have no paired result text view, only the clickable layout.
    view = Utils.findRequiredView(source, R.id.select_reset_btn, "field 'selectResetBtn' and method 'onViewClicked'");
    target.selectResetBtn = Utils.castView(view, R.id.select_reset_btn, "field 'selectResetBtn'", RelativeLayout.class);
    selectResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sure_btn, "field 'selectSureBtn' and method 'onViewClicked'");
    target.selectSureBtn = Utils.castView(view, R.id.select_sure_btn, "field 'selectSureBtn'", RelativeLayout.class);
    selectSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecSelectActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than calling
    // setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every target field, including the non-clickable result views and the tip layout that
    // have no cached copy.
    target.selectageRes = null;
    target.selectageContainer = null;
    target.selectheightRes = null;
    target.selectheightContainer = null;
    target.selectsalaryRes = null;
    target.selectsalaryContainer = null;
    target.oepnvipTip = null;
    target.openVipBtn = null;
    target.selectcityRes = null;
    target.selectcityContainer = null;
    target.selectmarryRes = null;
    target.selectmarryContainer = null;
    target.selectstudyRes = null;
    target.selectstudyContainer = null;
    target.selecthouseRes = null;
    target.selecthouseContainer = null;
    target.selectcarRes = null;
    target.selectcarContainer = null;
    target.selectResetBtn = null;
    target.selectSureBtn = null;

    // Each listener holds the activity through its captured target, so detaching it here breaks
    // the view-to-activity reference; the cached fields are still set because only the target's
    // fields were cleared above.
    selectageContainerView.setOnClickListener(null);
    selectageContainerView = null;
    selectheightContainerView.setOnClickListener(null);
    selectheightContainerView = null;
    selectsalaryContainerView.setOnClickListener(null);
    selectsalaryContainerView = null;
    openVipBtnView.setOnClickListener(null);
    openVipBtnView = null;
    selectcityContainerView.setOnClickListener(null);
    selectcityContainerView = null;
    selectmarryContainerView.setOnClickListener(null);
    selectmarryContainerView = null;
    selectstudyContainerView.setOnClickListener(null);
    selectstudyContainerView = null;
    selecthouseContainerView.setOnClickListener(null);
    selecthouseContainerView = null;
    selectcarContainerView.setOnClickListener(null);
    selectcarContainerView = null;
    // After this, taps on the reset and confirm buttons no longer reach the activity, even while
    // their views stay on screen.
    selectResetBtnView.setOnClickListener(null);
    selectResetBtnView = null;
    // Last of the eleven detach-and-clear pairs, matching one for one the listeners set in the
    // constructor.
    selectSureBtnView.setOnClickListener(null);
    selectSureBtnView = null;
  }
}
