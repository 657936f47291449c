/*
 * Attaches a FindRecFragment_back2's swipe-refresh layout and recycler view, found under a given
 * root, to its fields; unbind sets both back to null.
 */
package com.caldador.yujianapp.back;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class FindRecFragment_back2_ViewBinding implements Unbinder {
  private FindRecFragment_back2 target;

  /**
   * If either id is missing from source or has another type, the lookup throws and names the
   * field.
   */
  public FindRecFragment_back2_ViewBinding(FindRecFragment_back2 target, View source) {
    this.target = target;

    target.srlFindrec = Utils.findRequiredViewAsType(source, R.id.srl_findrec, "field 'srlFindrec'", SwipeRefreshLayout.class);
    target.rvFindrec = Utils.findRequiredViewAsType(source, R.id.rv_findrec, "field 'rvFindrec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindRecFragment_back2 target = this.target;
    // Unbind works once; afterwards target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFindrec = null;
    target.rvFindrec = null;
  }
}
