/*
 * Binds TargetThreadActivity's title, toolbar, list and refresh layout to views by id, and nulls
 * them on unbind. It uses the rv_findmsg and srl_findmsg ids that are also bound for
 * FindMsgActivity, so both layouts must define them with the same types.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class TargetThreadActivity_ViewBinding implements Unbinder {
  private TargetThreadActivity target;

  public TargetThreadActivity_ViewBinding(TargetThreadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TargetThreadActivity_ViewBinding(TargetThreadActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvFindmsg = Utils.findRequiredViewAsType(source, R.id.rv_findmsg, "field 'rvFindmsg'", RecyclerView.class);
    target.srlFindmsg = Utils.findRequiredViewAsType(source, R.id.srl_findmsg, "field 'srlFindmsg'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TargetThreadActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarContainer = null;
    target.rvFindmsg = null;
    target.srlFindmsg = null;
  }
}
