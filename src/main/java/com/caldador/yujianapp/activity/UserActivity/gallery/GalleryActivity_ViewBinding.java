/*
 * Fills GalleryActivity's toolbar and grid fields by id from a root view, failing if either is
 * missing or has another type, and clears both on unbind.
 */
package com.caldador.yujianapp.activity.UserActivity.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MyToolBar;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.mtbGallery = Utils.findRequiredViewAsType(source, R.id.mtb_gallery, "field 'mtbGallery'", MyToolBar.class);
    target.ryGallery = Utils.findRequiredViewAsType(source, R.id.ry_gallery, "field 'ryGallery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbGallery = null;
    target.ryGallery = null;
  }
}
