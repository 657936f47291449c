/*
 * Binds HomeFragment's view fields to views found by id under a root view, following ButterKnife's
 * Unbinder contract: the constructor fills nine fields and unbind clears them.
 */
package com.caldador.yujianapp.fragment.homepage;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * findRequiredViewAsType throws when an id is absent from source or the view has another type,
   * so the layout must hold all nine ids with these types.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.xbHomeAdvbanner = Utils.findRequiredViewAsType(source, R.id.xb_home_advbanner, "field 'xbHomeAdvbanner'", XBanner.class);
    target.ivTopLabel = Utils.findRequiredViewAsType(source, R.id.iv_top_label, "field 'ivTopLabel'", ImageView.class);
    target.ivApplyPush = Utils.findRequiredViewAsType(source, R.id.iv_apply_push, "field 'ivApplyPush'", ImageView.class);
    target.ryTopShow = Utils.findRequiredViewAsType(source, R.id.ry_top_show, "field 'ryTopShow'", RecyclerView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.recommendGroup = Utils.findRequiredViewAsType(source, R.id.recommend_group, "field 'recommendGroup'", Group.class);
    target.abHeader = Utils.findRequiredViewAsType(source, R.id.ab_header, "field 'abHeader'", AppBarLayout.class);
    target.sfHome = Utils.findRequiredViewAsType(source, R.id.sf_home, "field 'sfHome'", SwipeRefreshLayout.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling the
    // fields stops the fragment from holding views after its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xbHomeAdvbanner = null;
    target.ivTopLabel = null;
    target.ivApplyPush = null;
    target.ryTopShow = null;
    target.vpHome = null;
    target.recommendGroup = null;
    target.abHeader = null;
    target.sfHome = null;
    target.viewPagerTab = null;
  }
}
