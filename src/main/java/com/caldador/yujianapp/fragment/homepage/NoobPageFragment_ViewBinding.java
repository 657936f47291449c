/*
 * Binds NoobPageFragment's rvStarrec to the RecyclerView with id rv_starrec, and clears it on
 * unbind.
 */
package com.caldador.yujianapp.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class NoobPageFragment_ViewBinding implements Unbinder {
  private NoobPageFragment target;

  public NoobPageFragment_ViewBinding(NoobPageFragment target, View source) {
    this.target = target;

    target.rvStarrec = Utils.findRequiredViewAsType(source, R.id.rv_starrec, "field 'rvStarrec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoobPageFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStarrec = null;
  }
}
