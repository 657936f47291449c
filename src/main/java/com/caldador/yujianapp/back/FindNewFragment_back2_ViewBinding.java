/*
 * Binds a swipe-refresh layout and a recycler view from a given root view onto a
 * FindNewFragment_back2, and nulls both fields on unbind.
 */
package com.caldador.yujianapp.back;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class FindNewFragment_back2_ViewBinding implements Unbinder {
  private FindNewFragment_back2 target;

  /**
   * Source is the fragment's root view; a missing id or wrong view type makes the lookup throw
   * with the field name.
   */
  public FindNewFragment_back2_ViewBinding(FindNewFragment_back2 target, View source) {
    this.target = target;

    target.srlFindnew = Utils.findRequiredViewAsType(source, R.id.srl_findnew, "field 'srlFindnew'", SwipeRefreshLayout.class);
    target.rvFindnew = Utils.findRequiredViewAsType(source, R.id.rv_findnew, "field 'rvFindnew'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindNewFragment_back2 target = this.target;
    // Calling unbind a second time throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFindnew = null;
    target.rvFindnew = null;
  }
}
