/*
 * Binds the RecyclerView with id rv_findrec from a given root view into FindRecFragment's
 * rvFindrec field, and clears that field again in unbind.
 */
package com.caldador.yujianapp.fragment.quanzi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class FindRecFragment_ViewBinding implements Unbinder {
  private FindRecFragment target;

  public FindRecFragment_ViewBinding(FindRecFragment target, View source) {
    this.target = target;

    target.rvFindrec = Utils.findRequiredViewAsType(source, R.id.rv_findrec, "field 'rvFindrec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindRecFragment target = this.target;
    // The target is nulled before the field, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindrec = null;
  }
}
