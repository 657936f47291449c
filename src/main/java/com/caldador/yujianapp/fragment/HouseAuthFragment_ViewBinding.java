/*
 * Binds the five view fields of HouseAuthFragment to views in the given root, matched by id, and
 * clears them again on unbind. A second unbind on the same instance throws.
 */
package com.caldador.yujianapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class HouseAuthFragment_ViewBinding implements Unbinder {
  private HouseAuthFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or has the wrong view
   * type; the quoted field name goes into that error text.
   */
  @UiThread
  public HouseAuthFragment_ViewBinding(HouseAuthFragment target, View source) {
    this.target = target;

    target.houseauthDemo = Utils.findRequiredViewAsType(source, R.id.houseauth_demo, "field 'houseauthDemo'", ImageView.class);
    target.houseauthDemoContainer = Utils.findRequiredViewAsType(source, R.id.carauth_demo_container, "field 'houseauthDemoContainer'", RelativeLayout.class);
    target.houseauthPic = Utils.findRequiredViewAsType(source, R.id.houseauth_pic, "field 'houseauthPic'", SimpleDraweeView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_success, "field 'shenheSuccess'", LinearLayout.class);
  }

  /**
   * Clears the target before the fields, so a repeated call reaches the IllegalStateException
   * rather than failing on null fields. The fragment calls this from onDestroyView through its
   * unbinder.
   */
  @CallSuper
  @Override
  public void unbind() {
    HouseAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseauthDemo = null;
    target.houseauthDemoContainer = null;
    target.houseauthPic = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
  }
}
