/*
 * Fills the @BindView fields of VipCenterActivity_back2 by looking up each id under a root view,
 * following the ButterKnife binder pattern. The one-argument constructor uses the window's decor
 * view, so the activity's layout must be set before binding. A missing id or a view of the wrong
 * class throws at bind time. unbind clears every field and the target, and a second call throws.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.ClickTabTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;

public class VipCenterActivity_back2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value marks the binding as already released.
   */
  private VipCenterActivity_back2 target;

  @UiThread
  public VipCenterActivity_back2_ViewBinding(VipCenterActivity_back2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_back2_ViewBinding(VipCenterActivity_back2 target, View source) {
    // The target is kept so unbind can reset the same activity's fields later.
    this.target = target;

    // Each typed lookup checks both that the id exists and that the view can be cast, so the
    // layout must use MyToolBar, ClickTabTextView and XBanner at these ids.
    target.mtbVip = Utils.findRequiredViewAsType(source, R.id.mtb_vip, "field 'mtbVip'", MyToolBar.class);
    target.userPhotoInfo = Utils.findRequiredViewAsType(source, R.id.user_photo_info, "field 'userPhotoInfo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tvVipState'", TextView.class);
    target.ctQuarter = Utils.findRequiredViewAsType(source, R.id.ct_quarter, "field 'ctQuarter'", ClickTabTextView.class);
    target.ctMonth = Utils.findRequiredViewAsType(source, R.id.ct_month, "field 'ctMonth'", ClickTabTextView.class);
    target.ctYear = Utils.findRequiredViewAsType(source, R.id.ct_year, "field 'ctYear'", ClickTabTextView.class);
    target.vipCenterBanner = Utils.findRequiredViewAsType(source, R.id.vip_center_banner, "field 'vipCenterBanner'", XBanner.class);
    target.ivBuyVip = Utils.findRequiredViewAsType(source, R.id.iv_buy_vip, "field 'ivBuyVip'", ImageView.class);
    // The field is named parent although the id is cl_parent; the quoted description carries the
    // field name for error messages.
    target.parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'parent'", ConstraintLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity_back2 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the destroyed views be released while the activity object still
    // exists.
    target.mtbVip = null;
    target.userPhotoInfo = null;
    target.tvName = null;
    target.tvVipState = null;
    target.ctQuarter = null;
    target.ctMonth = null;
    target.ctYear = null;
    target.vipCenterBanner = null;
    target.ivBuyVip = null;
    target.parent = null;
    target.tvTime = null;
  }
}
