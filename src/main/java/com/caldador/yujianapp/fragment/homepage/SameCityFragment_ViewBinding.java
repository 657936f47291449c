/*
 * ButterKnife binding for SameCityFragment: the constructor finds the required RecyclerView in the
 * given view and assigns it to rvStarrec, and unbind clears it.
 */
package com.caldador.yujianapp.fragment.homepage;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class SameCityFragment_ViewBinding implements Unbinder {
  private SameCityFragment target;

  @UiThread
  public SameCityFragment_ViewBinding(SameCityFragment target, View source) {
    this.target = target;

    target.rvStarrec = Utils.findRequiredViewAsType(source, R.id.rv_starrec, "field 'rvStarrec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SameCityFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStarrec = null;
  }
}
