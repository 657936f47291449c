/*
 * Assigns FindetailActivity's ten view fields by looking each id up under a source view, and sets
 * them back to null on unbind. The fields are a title TextView, image and RelativeLayout controls,
 * the toolbar, a RecyclerView with its SwipeRefreshLayout, a comment TextView and an EmptyView.
 * The activity's decor view is the default source, so the whole window is searched. Every lookup
 * is required, so a missing id or a view of another type stops the binding.
 */
package com.caldador.yujianapp.activity.FindActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.EmptyView;

public class FindetailActivity_ViewBinding implements Unbinder {
  private FindetailActivity target;

  public FindetailActivity_ViewBinding(FindetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindetailActivity_ViewBinding(FindetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvFindDetail = Utils.findRequiredViewAsType(source, R.id.rv_find_detail, "field 'rvFindDetail'", RecyclerView.class);
    target.srlFindDetail = Utils.findRequiredViewAsType(source, R.id.srl_find_detail, "field 'srlFindDetail'", SwipeRefreshLayout.class);
    // edt_comment is bound as a TextView, so any TextView subclass in the layout is accepted.
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", TextView.class);
    target.rlThumb = Utils.findRequiredViewAsType(source, R.id.rl_thumb, "field 'rlThumb'", RelativeLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    // Uses the app's EmptyView type, so the layout must hold that class under the empty id.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so a later call finds null and throws.
    FindetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivUserManage = null;
    target.userManageContainer = null;
    target.toolbarContainer = null;
    target.rvFindDetail = null;
    target.srlFindDetail = null;
    target.edtComment = null;
    target.rlThumb = null;
    target.ivThumb = null;
    target.empty = null;
  }
}
