/*
 * ButterKnife binding for EditPhotoActivity: it looks up the toolbar, the grid and the save
 * container by id and assigns them to the activity's fields, then sets the fields back to null on
 * unbind.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // Uses the window's decor view as the root that the view ids are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field if the id is missing or has the wrong
    // view type.
    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvEditphoto = Utils.findRequiredViewAsType(source, R.id.rv_editphoto, "field 'rvEditphoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userManageContainer = null;
    target.toolbarContainer = null;
    target.rvEditphoto = null;
  }
}
