/*
 * Binds EduAuthFragment's five view fields by id from the given root and sets them back to null in
 * unbind. The lookup fails if any view is missing or of another type.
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

public class EduAuthFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated unbind is detected.
   */
  private EduAuthFragment target;

  @UiThread
  public EduAuthFragment_ViewBinding(EduAuthFragment target, View source) {
    this.target = target;

    target.eduauthDemoContainer = Utils.findRequiredViewAsType(source, R.id.eduauth_demo_container, "field 'eduauthDemoContainer'", RelativeLayout.class);
    target.eduauthDemo = Utils.findRequiredViewAsType(source, R.id.eduauth_demo, "field 'eduauthDemo'", ImageView.class);
    target.eduauthPic = Utils.findRequiredViewAsType(source, R.id.eduauth_pic, "field 'eduauthPic'", SimpleDraweeView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submitadd, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_successadd, "field 'shenheSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EduAuthFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. This is why EduAuthFragment binds
    // again in every onCreateView before its next onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eduauthDemoContainer = null;
    target.eduauthDemo = null;
    target.eduauthPic = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
  }
}
