/*
 * Fills the three @BindView fields of EditPhotoActivity by id from a root view, failing if a view
 * is missing or has another type, and sets them back to null on unbind.
 */
package com.caldador.yujianapp.activity.UserActivity.gallery;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditPhotoActivity_ViewBinding(EditPhotoActivity target, View source) {
    this.target = target;

    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvEditphoto = Utils.findRequiredViewAsType(source, R.id.rv_editphoto, "field 'rvEditphoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditPhotoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userManageContainer = null;
    target.toolbarContainer = null;
    target.rvEditphoto = null;
  }
}
