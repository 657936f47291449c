/*
 * Connects SeeTargetFragment's list and pull-to-refresh fields to views looked up by id under the
 * root view, and clears them on unbind so the fragment drops its references to that view tree.
 */
package com.caldador.yujianapp.fragment.looklike;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class SeeTargetFragment_ViewBinding implements Unbinder {
  private SeeTargetFragment target;

  public SeeTargetFragment_ViewBinding(SeeTargetFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has another type, so the layout passed in must contain
    // both views.
    target.rvSeetarget = Utils.findRequiredViewAsType(source, R.id.rv_seetarget, "field 'rvSeetarget'", RecyclerView.class);
    target.srlSeetarget = Utils.findRequiredViewAsType(source, R.id.srl_seetarget, "field 'srlSeetarget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SeeTargetFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSeetarget = null;
    target.srlSeetarget = null;
  }
}
