/*
 * Implements the binding object that ButterKnife.bind returns for HouseAuthFragment. The
 * constructor looks up each of six views by ID in the source view and assigns it to the matching
 * fragment field. unbind sets all six fields back to null.
 */
package com.caldador.yujianapp.fragment.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MultipleText;

public class HouseAuthFragment_ViewBinding implements Unbinder {
  private HouseAuthFragment target;

  public HouseAuthFragment_ViewBinding(HouseAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the ID is missing or the view
    // has another type.
    target.houseauthDemo = Utils.findRequiredViewAsType(source, R.id.houseauth_demo, "field 'houseauthDemo'", ImageView.class);
    target.houseauthDemoContainer = Utils.findRequiredViewAsType(source, R.id.carauth_demo_container, "field 'houseauthDemoContainer'", RelativeLayout.class);
    target.houseauthPic = Utils.findRequiredViewAsType(source, R.id.houseauth_pic, "field 'houseauthPic'", ImageView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_success, "field 'shenheSuccess'", LinearLayout.class);
    target.mtBot = Utils.findRequiredViewAsType(source, R.id.mt_bot, "field 'mtBot'", MultipleText.class);
  }

  @Override
  public void unbind() {
    HouseAuthFragment target = this.target;
    // A second unbind throws, because the first one cleared target. The fragment creates a new
    // binding on each onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseauthDemo = null;
    target.houseauthDemoContainer = null;
    target.houseauthPic = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
    target.mtBot = null;
  }
}
