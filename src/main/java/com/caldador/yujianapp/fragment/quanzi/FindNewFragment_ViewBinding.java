/*
 * Binds the RecyclerView with id rv_findnew from a given root view into FindNewFragment's
 * rvFindnew field, and clears that field again in unbind.
 */
package com.caldador.yujianapp.fragment.quanzi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class FindNewFragment_ViewBinding implements Unbinder {
  private FindNewFragment target;

  public FindNewFragment_ViewBinding(FindNewFragment target, View source) {
    this.target = target;

    target.rvFindnew = Utils.findRequiredViewAsType(source, R.id.rv_findnew, "field 'rvFindnew'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindNewFragment target = this.target;
    // The target is nulled before the field, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindnew = null;
  }
}
