/*
 * Binds EditTagActivity's pager, left column and toolbar fields to their layout views by id, and
 * unbind sets them back to null.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.VerticalViewPager;

public class EditTagActivity_ViewBinding implements Unbinder {
    private EditTagActivity target;

    public EditTagActivity_ViewBinding(EditTagActivity target) {
        // Without an explicit root, the search starts at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EditTagActivity_ViewBinding(EditTagActivity target, View source) {
        this.target = target;

        target.tagPage = Utils.findRequiredViewAsType(source, R.id.tag_page, "field 'tagPage'", VerticalViewPager.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tbTag = Utils.findRequiredViewAsType(source, R.id.tb_tag, "field 'tbTag'", MyToolBar.class);
    }

    @Override
    public void unbind() {
        EditTagActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagPage = null;
        target.llLeft = null;
        target.tbTag = null;
    }
}
