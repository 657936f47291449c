/*
 * Wires TargetThreadActivity's title text, toolbar, list and pull-to-refresh layout to the views
 * with matching ids, and clears those fields again on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument constructor does the lookups.
 * Each lookup fails when its view is missing or is of another type.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class TargetThreadActivity_ViewBinding implements Unbinder {
  private TargetThreadActivity target;

  @UiThread
  public TargetThreadActivity_ViewBinding(TargetThreadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetThreadActivity_ViewBinding(TargetThreadActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvFindmsg = Utils.findRequiredViewAsType(source, R.id.rv_findmsg, "field 'rvFindmsg'", RecyclerView.class);
    target.srlFindmsg = Utils.findRequiredViewAsType(source, R.id.srl_findmsg, "field 'srlFindmsg'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetThreadActivity target = this.target;
    // Because target is cleared right below, a second call to unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarContainer = null;
    target.rvFindmsg = null;
    target.srlFindmsg = null;
  }
}
