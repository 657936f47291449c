/*
 * Connects FindMsgActivity's toolbar, list and refresh layout fields to the views with matching
 * ids, and clears them again on unbind. The one-argument constructor searches the activity's whole
 * window, while the two-argument one searches any given view. A missing id or a view of the wrong
 * type makes the required-view lookup fail.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class FindMsgActivity_ViewBinding implements Unbinder {
  private FindMsgActivity target;

  public FindMsgActivity_ViewBinding(FindMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindMsgActivity_ViewBinding(FindMsgActivity target, View source) {
    this.target = target;

    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvFindmsg = Utils.findRequiredViewAsType(source, R.id.rv_findmsg, "field 'rvFindmsg'", RecyclerView.class);
    target.srlFindmsg = Utils.findRequiredViewAsType(source, R.id.srl_findmsg, "field 'srlFindmsg'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindMsgActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.rvFindmsg = null;
    target.srlFindmsg = null;
  }
}
