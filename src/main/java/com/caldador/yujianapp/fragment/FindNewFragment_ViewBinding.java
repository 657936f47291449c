/*
 * Assigns FindNewFragment's swipe-refresh layout and recycler view from the root by id, and unbind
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

public class FindNewFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind.
   */
  private FindNewFragment target;

  @UiThread
  public FindNewFragment_ViewBinding(FindNewFragment target, View source) {
    this.target = target;

    target.srlFindnew = Utils.findRequiredViewAsType(source, R.id.srl_findnew, "field 'srlFindnew'", SwipeRefreshLayout.class);
    target.rvFindnew = Utils.findRequiredViewAsType(source, R.id.rv_findnew, "field 'rvFindnew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNewFragment target = this.target;
    // Repeated unbind calls throw rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFindnew = null;
    target.rvFindnew = null;
  }
}
