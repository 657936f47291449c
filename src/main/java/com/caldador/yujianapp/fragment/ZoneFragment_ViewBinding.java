/*
 * Looks up the tab strip, pager and post button by id in the given view and assigns them to the
 * fragment's fields, throwing if any is missing or of another type; unbind nulls those fields
 * again.
 */
package com.caldador.yujianapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.caldador.yujianapp.R;

public class ZoneFragment_ViewBinding implements Unbinder {
  private ZoneFragment target;

  @UiThread
  public ZoneFragment_ViewBinding(ZoneFragment target, View source) {
    this.target = target;

    target.ctlFindtype = Utils.findRequiredViewAsType(source, R.id.ctl_findtype, "field 'ctlFindtype'", CommonTabLayout.class);
    target.vpFindcontent = Utils.findRequiredViewAsType(source, R.id.vp_findcontent, "field 'vpFindcontent'", ViewPager.class);
    target.fabuThread = Utils.findRequiredViewAsType(source, R.id.fabu_thread, "field 'fabuThread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlFindtype = null;
    target.vpFindcontent = null;
    target.fabuThread = null;
  }
}
