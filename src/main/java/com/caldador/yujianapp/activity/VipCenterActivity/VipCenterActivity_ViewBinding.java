/*
 * Connects VipCenterActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor looks the views up from the activity's window decor view; the
 * two-argument one does the lookups under any given root, and each lookup requires the view to
 * exist with the expected type. unbind nulls the same fields and can run only once.
 */
package com.caldador.yujianapp.activity.VipCenterActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.ClickTabTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;

public class VipCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private VipCenterActivity target;

  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // The decor view is the window's root, so this must run after the content view is set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    // Each call checks that the id exists under source and casts it to the field type; the string
    // names the field in the error raised when the view is missing or of another type.
    target.mtbVip = Utils.findRequiredViewAsType(source, R.id.mtb_vip, "field 'mtbVip'", MyToolBar.class);
    target.userPhotoInfo = Utils.findRequiredViewAsType(source, R.id.user_photo_info, "field 'userPhotoInfo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tvVipState'", TextView.class);
    target.ctQuarter = Utils.findRequiredViewAsType(source, R.id.ct_quarter, "field 'ctQuarter'", ClickTabTextView.class);
    target.ctMonth = Utils.findRequiredViewAsType(source, R.id.ct_month, "field 'ctMonth'", ClickTabTextView.class);
    target.ctYear = Utils.findRequiredViewAsType(source, R.id.ct_year, "field 'ctYear'", ClickTabTextView.class);
    target.vipCenterBanner = Utils.findRequiredViewAsType(source, R.id.vip_center_banner, "field 'vipCenterBanner'", XBanner.class);
    target.ivBuyVip = Utils.findRequiredViewAsType(source, R.id.iv_buy_vip, "field 'ivBuyVip'", ImageView.class);
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity no longer holds these
    // views through them.
    target.mtbVip = null;
    target.userPhotoInfo = null;
    target.tvName = null;
    target.tvVipState = null;
    target.ctQuarter = null;
    target.ctMonth = null;
    target.ctYear = null;
    target.vipCenterBanner = null;
    target.ivBuyVip = null;
    target.ivVipIcon = null;
    target.tvTime = null;
  }
}
