/*
 * Assigns SeeTargetFragment's RecyclerView and SwipeRefreshLayout fields from views found by id,
 * and nulls both on unbind. It is the Unbinder that ButterKnife.bind returns for that fragment.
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

public class SeeTargetFragment_ViewBinding implements Unbinder {
  private SeeTargetFragment target;

  @UiThread
  public SeeTargetFragment_ViewBinding(SeeTargetFragment target, View source) {
    this.target = target;

    target.rvSeetarget = Utils.findRequiredViewAsType(source, R.id.rv_seetarget, "field 'rvSeetarget'", RecyclerView.class);
    target.srlSeetarget = Utils.findRequiredViewAsType(source, R.id.srl_seetarget, "field 'srlSeetarget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeTargetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw instead of running twice.
    this.target = null;

    target.rvSeetarget = null;
    target.srlSeetarget = null;
  }
}
