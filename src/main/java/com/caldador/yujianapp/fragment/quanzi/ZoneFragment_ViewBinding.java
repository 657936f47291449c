/*
 * Binds ZoneFragment's seven view fields by id from its root view and clears them in unbind. Each
 * lookup is required, so a missing id or a view of another type fails at bind time.
 */
package com.caldador.yujianapp.fragment.quanzi;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.NoHorizontalSwipRefreshLayout;

public class ZoneFragment_ViewBinding implements Unbinder {
  private ZoneFragment target;

  /**
   * This is reached through ButterKnife.bind in onCreateView, including when the cached root is
   * rebound, so each rebinding builds a fresh instance and reassigns all the fields.
   */
  public ZoneFragment_ViewBinding(ZoneFragment target, View source) {
    this.target = target;

    target.ctlFindtype = Utils.findRequiredViewAsType(source, R.id.ctl_findtype, "field 'ctlFindtype'", CommonTabLayout.class);
    target.vpFindcontent = Utils.findRequiredViewAsType(source, R.id.vp_findcontent, "field 'vpFindcontent'", ViewPager.class);
    target.fabuThread = Utils.findRequiredViewAsType(source, R.id.fabu_thread, "field 'fabuThread'", FloatingActionButton.class);
    target.abBanner = Utils.findRequiredViewAsType(source, R.id.ab_banner, "field 'abBanner'", AppBarLayout.class);
    target.xbZoneBanner = Utils.findRequiredViewAsType(source, R.id.xb_zone, "field 'xbZoneBanner'", XBanner.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.sfParent = Utils.findRequiredViewAsType(source, R.id.sf_parent, "field 'sfParent'", NoHorizontalSwipRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZoneFragment target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of nulling the fields
    // twice. The views are only dropped from the fragment, not detached from the layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlFindtype = null;
    target.vpFindcontent = null;
    target.fabuThread = null;
    target.abBanner = null;
    target.xbZoneBanner = null;
    target.llParent = null;
    target.sfParent = null;
  }
}
