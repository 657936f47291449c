/*
 * Binds five views of ZoneFragment_back2 (the tab strip, pager, floating button, app bar and
 * banner) by resource id under a given root view. unbind() clears them again. The fragment's bound
 * fields are non-null only between these two calls.
 */
package com.caldador.yujianapp.back;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;

public class ZoneFragment_back2_ViewBinding implements Unbinder {
  private ZoneFragment_back2 target;

  /**
   * Takes the view root explicitly, since a fragment has no window to search. Each lookup throws
   * if its id is missing under source or the view is of another type.
   */
  public ZoneFragment_back2_ViewBinding(ZoneFragment_back2 target, View source) {
    this.target = target;

    target.ctlFindtype = Utils.findRequiredViewAsType(source, R.id.ctl_findtype, "field 'ctlFindtype'", CommonTabLayout.class);
    target.vpFindcontent = Utils.findRequiredViewAsType(source, R.id.vp_findcontent, "field 'vpFindcontent'", ViewPager.class);
    target.fabuThread = Utils.findRequiredViewAsType(source, R.id.fabu_thread, "field 'fabuThread'", FloatingActionButton.class);
    target.abBanner = Utils.findRequiredViewAsType(source, R.id.ab_banner, "field 'abBanner'", AppBarLayout.class);
    target.xbZoneBanner = Utils.findRequiredViewAsType(source, R.id.xb_zone, "field 'xbZoneBanner'", XBanner.class);
  }

  @Override
  public void unbind() {
    ZoneFragment_back2 target = this.target;
    // A second unbind() on the same binding throws, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields bound in the constructor, so the fragment holds no references to
    // the views that were unbound.
    target.ctlFindtype = null;
    target.vpFindcontent = null;
    target.fabuThread = null;
    target.abBanner = null;
    target.xbZoneBanner = null;
  }
}
