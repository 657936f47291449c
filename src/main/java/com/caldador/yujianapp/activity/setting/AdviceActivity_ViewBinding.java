/*
 * Binds the advice screen's views to the activity's fields and clears them again. The constructor
 * looks up each view by id under a root view and assigns it to the matching field. Each lookup
 * fails with an exception if the id is missing or the view has another type. unbind sets every
 * bound field back to null.
 */
package com.caldador.yujianapp.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity target;

    public AdviceActivity_ViewBinding(AdviceActivity target) {
        // Views are looked up under the window's decor view, so the activity's layout must already
        // be set or each lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
        this.target = target;

        target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.jubaoSubmit = Utils.findRequiredViewAsType(source, R.id.jubao_submit, "field 'jubaoSubmit'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
        target.edtJubao = Utils.findRequiredViewAsType(source, R.id.edt_jubao, "field 'edtJubao'", EditText.class);
        target.rvJubao = Utils.findRequiredViewAsType(source, R.id.rv_jubao, "field 'rvJubao'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        // Clearing is one-shot: target is nulled first, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserManage = null;
        target.toolbarTitle = null;
        target.jubaoSubmit = null;
        target.toolbarContainer = null;
        target.edtJubao = null;
        target.rvJubao = null;
    }
}
