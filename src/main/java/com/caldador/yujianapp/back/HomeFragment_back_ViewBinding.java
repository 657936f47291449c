/*
 * Binds the swipe-refresh layout and recycler view of a HomeFragment_back from a given root view
 * to its fields, and nulls them on unbind.
 */
package com.caldador.yujianapp.back;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class HomeFragment_back_ViewBinding implements Unbinder {
  private HomeFragment_back target;

  /**
   * Source must contain both ids with matching view types, or the lookup throws naming the field.
   */
  public HomeFragment_back_ViewBinding(HomeFragment_back target, View source) {
    this.target = target;

    target.srlStarrec = Utils.findRequiredViewAsType(source, R.id.srl_starrec, "field 'srlStarrec'", SwipeRefreshLayout.class);
    target.rvStarrec = Utils.findRequiredViewAsType(source, R.id.rv_starrec, "field 'rvStarrec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment_back target = this.target;
    // A repeated unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlStarrec = null;
    target.rvStarrec = null;
  }
}
