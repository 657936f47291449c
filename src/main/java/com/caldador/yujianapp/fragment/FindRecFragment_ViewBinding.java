/*
 * Assigns FindRecFragment's swipe-refresh layout and recycler view from the root by id, and unbind
 * sets both back to null. A missing or mistyped view fails the binding.
 */
package com.caldador.yujianapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class FindRecFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind.
   */
  private FindRecFragment target;

  @UiThread
  public FindRecFragment_ViewBinding(FindRecFragment target, View source) {
    this.target = target;

    target.srlFindrec = Utils.findRequiredViewAsType(source, R.id.srl_findrec, "field 'srlFindrec'", SwipeRefreshLayout.class);
    target.rvFindrec = Utils.findRequiredViewAsType(source, R.id.rv_findrec, "field 'rvFindrec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindRecFragment target = this.target;
    // Repeated unbind calls throw rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFindrec = null;
    target.rvFindrec = null;
  }
}
