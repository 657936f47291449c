/*
 * Binds the blacklist screen's list and swipe-refresh container to the activity's fields by id,
 * and nulls both in unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.caldador.yujianapp.activity.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class BlackListActivity_ViewBinding implements Unbinder {
    private BlackListActivity target;

    public BlackListActivity_ViewBinding(BlackListActivity target) {
        // Lookups run under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
        this.target = target;

        target.rvBlacklist = Utils.findRequiredViewAsType(source, R.id.rv_blacklist, "field 'rvBlacklist'", RecyclerView.class);
        target.srlBlacklist = Utils.findRequiredViewAsType(source, R.id.srl_blacklist, "field 'srlBlacklist'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BlackListActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBlacklist = null;
        target.srlBlacklist = null;
    }
}
