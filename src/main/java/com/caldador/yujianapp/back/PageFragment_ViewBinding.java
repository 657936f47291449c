/*
 * Sets PageFragment's rvStarrec to the RecyclerView with id rv_starrec under the given root and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.caldador.yujianapp.back;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.rvStarrec = Utils.findRequiredViewAsType(source, R.id.rv_starrec, "field 'rvStarrec'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStarrec = null;
    }
}
