/*
 * Fills the five view fields of CarAuthFragment from a root view by id when constructed, and sets
 * them back to null in unbind. ButterKnife.bind in the fragment supplies the instance, and the
 * fragment's onDestroyView calls unbind.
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

public class CarAuthFragment_ViewBinding implements Unbinder {
  private CarAuthFragment target;

  @UiThread
  public CarAuthFragment_ViewBinding(CarAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another view
    // type. The description string names the field in that error.
    target.carauthDemo = Utils.findRequiredViewAsType(source, R.id.carauth_demo, "field 'carauthDemo'", ImageView.class);
    target.carauthDemoContainer = Utils.findRequiredViewAsType(source, R.id.carauth_demo_container, "field 'carauthDemoContainer'", RelativeLayout.class);
    target.carauthPic = Utils.findRequiredViewAsType(source, R.id.carauth_pic, "field 'carauthPic'", SimpleDraweeView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_success, "field 'shenheSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAuthFragment target = this.target;
    // Binding is single-use: target is cleared before the fields, so a second unbind throws
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carauthDemo = null;
    target.carauthDemoContainer = null;
    target.carauthPic = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
  }
}
