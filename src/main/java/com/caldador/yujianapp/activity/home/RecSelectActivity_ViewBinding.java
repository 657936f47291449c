/*
 * Binds RecSelectActivity's filter screen. For each filter row it looks up a result TextView and a
 * clickable container, and it wires every clickable view to the same onViewClicked method through
 * a debouncing click listener, so the activity must tell clicks apart by the clicked view's id.
 * Each clickable view is also kept in a private field here, because unbind needs it after clearing
 * the activity's fields in order to detach the listener that refers back to the activity. Binding
 * fails with an exception naming the field if the layout lacks any of these ids.
 */
package com.caldador.yujianapp.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class RecSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind call sees null and throws.
   */
  private RecSelectActivity target;

  /**
   * These private fields hold the clickable views so unbind can still reach them after the
   * activity's own fields are nulled. They are only set in the constructor.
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

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this is called.
   */
  public RecSelectActivity_ViewBinding(RecSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final so that the anonymous listeners below can capture it.
   */
  public RecSelectActivity_ViewBinding(final RecSelectActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view. Each block stores it in the matching private
    // field before moving on, because the next block overwrites it.
    View view;
    target.selectageRes = Utils.findRequiredViewAsType(source, R.id.selectage_res, "field 'selectageRes'", TextView.class);
    // The view is fetched untyped first so the same object can be cast into the activity field and
    // also given a listener. The cast throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.selectage_container, "field 'selectageContainer' and method 'onViewClicked'");
    target.selectageContainer = Utils.castView(view, R.id.selectage_container, "field 'selectageContainer'", RelativeLayout.class);
    selectageContainerView = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling the
    // activity after unbind nulls the field, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each following row repeats the age row's pattern: result TextView, container cast to
    // RelativeLayout, container stored in its private field, then the debounced listener.
    target.selectheightRes = Utils.findRequiredViewAsType(source, R.id.selectheight_res, "field 'selectheightRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectheight_container, "field 'selectheightContainer' and method 'onViewClicked'");
    target.selectheightContainer = Utils.castView(view, R.id.selectheight_container, "field 'selectheightContainer'", RelativeLayout.class);
    selectheightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectsalaryRes = Utils.findRequiredViewAsType(source, R.id.selectsalary_res, "field 'selectsalaryRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectsalary_container, "field 'selectsalaryContainer' and method 'onViewClicked'");
    target.selectsalaryContainer = Utils.castView(view, R.id.selectsalary_container, "field 'selectsalaryContainer'", RelativeLayout.class);
    selectsalaryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // oepnvipTip is bound without a click listener. Only openVipBtn, an ImageView, reacts to
    // clicks in this part.
    target.oepnvipTip = Utils.findRequiredViewAsType(source, R.id.oepnvip_tip, "field 'oepnvipTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.open_vip_btn, "field 'openVipBtn' and method 'onViewClicked'");
    target.openVipBtn = Utils.castView(view, R.id.open_vip_btn, "field 'openVipBtn'", ImageView.class);
    openVipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectcityRes = Utils.findRequiredViewAsType(source, R.id.selectcity_res, "field 'selectcityRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectcity_container, "field 'selectcityContainer' and method 'onViewClicked'");
    target.selectcityContainer = Utils.castView(view, R.id.selectcity_container, "field 'selectcityContainer'", RelativeLayout.class);
    selectcityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectmarryRes = Utils.findRequiredViewAsType(source, R.id.selectmarry_res, "field 'selectmarryRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectmarry_container, "field 'selectmarryContainer' and method 'onViewClicked'");
    target.selectmarryContainer = Utils.castView(view, R.id.selectmarry_container, "field 'selectmarryContainer'", RelativeLayout.class);
    selectmarryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectstudyRes = Utils.findRequiredViewAsType(source, R.id.selectstudy_res, "field 'selectstudyRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectstudy_container, "field 'selectstudyContainer' and method 'onViewClicked'");
    target.selectstudyContainer = Utils.castView(view, R.id.selectstudy_container, "field 'selectstudyContainer'", RelativeLayout.class);
    selectstudyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selecthouseRes = Utils.findRequiredViewAsType(source, R.id.selecthouse_res, "field 'selecthouseRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selecthouse_container, "field 'selecthouseContainer' and method 'onViewClicked'");
    target.selecthouseContainer = Utils.castView(view, R.id.selecthouse_container, "field 'selecthouseContainer'", RelativeLayout.class);
    selecthouseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectcarRes = Utils.findRequiredViewAsType(source, R.id.selectcar_res, "field 'selectcarRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectcar_container, "field 'selectcarContainer' and method 'onViewClicked'");
    target.selectcarContainer = Utils.castView(view, R.id.selectcar_container, "field 'selectcarContainer'", RelativeLayout.class);
    selectcarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reset and confirm buttons have no result TextView of their own, unlike the filter rows
    // above.
    view = Utils.findRequiredView(source, R.id.select_reset_btn, "field 'selectResetBtn' and method 'onViewClicked'");
    target.selectResetBtn = Utils.castView(view, R.id.select_reset_btn, "field 'selectResetBtn'", RelativeLayout.class);
    selectResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sure_btn, "field 'selectSureBtn' and method 'onViewClicked'");
    target.selectSureBtn = Utils.castView(view, R.id.select_sure_btn, "field 'selectSureBtn'", RelativeLayout.class);
    selectSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vipLabel is display-only and bound last. It has no listener and no private field, so unbind
    // only nulls it on the activity.
    target.vipLabel = Utils.findRequiredViewAsType(source, R.id.vip_label, "field 'vipLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    RecSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first. The listener views stay reachable afterwards through
    // the private fields below.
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
    target.vipLabel = null;

    // Removing each listener drops the activity reference captured by the click callbacks. Each
    // private field is then nulled so this binding holds no views either.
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
    // All eleven clickable views bound in the constructor are detached here. A clickable view
    // added to the constructor needs a matching pair of lines in this list.
    selectResetBtnView.setOnClickListener(null);
    selectResetBtnView = null;
    selectSureBtnView.setOnClickListener(null);
    selectSureBtnView = null;
  }
}
