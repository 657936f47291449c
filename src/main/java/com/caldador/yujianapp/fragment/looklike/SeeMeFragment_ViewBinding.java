/*
 * Connects SeeMeFragment's list and pull-to-refresh fields to views looked up by id under a root
 * view, and clears those fields again on unbind.
 */
package com.caldador.yujianapp.fragment.looklike;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class SeeMeFragment_ViewBinding implements Unbinder {
  private SeeMeFragment target;

  public SeeMeFragment_ViewBinding(SeeMeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.rvSeeme = Utils.findRequiredViewAsType(source, R.id.rv_seeme, "field 'rvSeeme'", RecyclerView.class);
    target.srlSeeme = Utils.findRequiredViewAsType(source, R.id.srl_seeme, "field 'srlSeeme'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SeeMeFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSeeme = null;
    target.srlSeeme = null;
  }
}
