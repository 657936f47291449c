/*
 * Assigns SeeMeFragment's RecyclerView and SwipeRefreshLayout fields from views found by id in the
 * given layout, and nulls them again on unbind. ButterKnife.bind creates this object and returns
 * it as the fragment's Unbinder.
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

public class SeeMeFragment_ViewBinding implements Unbinder {
  private SeeMeFragment target;

  @UiThread
  public SeeMeFragment_ViewBinding(SeeMeFragment target, View source) {
    this.target = target;

    target.rvSeeme = Utils.findRequiredViewAsType(source, R.id.rv_seeme, "field 'rvSeeme'", RecyclerView.class);
    target.srlSeeme = Utils.findRequiredViewAsType(source, R.id.srl_seeme, "field 'srlSeeme'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSeeme = null;
    target.srlSeeme = null;
  }
}
