/*
 * Assigns EditProfileActivity's four view fields from its layout and clears them again on unbind.
 * The constructor that takes only the activity uses the window's decor view as the search root.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.caldador.yujianapp.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's type does not match the field, so
    // layout mismatches fail at bind time.
    target.editSave = Utils.findRequiredViewAsType(source, R.id.edit_save, "field 'editSave'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.ctlEditprofile = Utils.findRequiredViewAsType(source, R.id.ctl_editprofile, "field 'ctlEditprofile'", CommonTabLayout.class);
    target.vpEditprofile = Utils.findRequiredViewAsType(source, R.id.vp_editprofile, "field 'vpEditprofile'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Unbinding twice throws, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSave = null;
    target.toolbarContainer = null;
    target.ctlEditprofile = null;
    target.vpEditprofile = null;
  }
}
