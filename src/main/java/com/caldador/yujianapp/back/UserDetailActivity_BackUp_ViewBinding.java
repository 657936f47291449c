package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

/**
 * Binds UserDetailActivity_BackUp's view fields at creation, and unbind() clears them so the views
 * are no longer held.
 */
public class UserDetailActivity_BackUp_ViewBinding implements Unbinder {
  private UserDetailActivity_BackUp target;

  @UiThread
  public UserDetailActivity_BackUp_ViewBinding(UserDetailActivity_BackUp target) {
    // The decor view is used as the root, so ids are looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_BackUp_ViewBinding(UserDetailActivity_BackUp target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.userdetailIdcardAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_idcard_auth, "field 'userdetailIdcardAuth'", RelativeLayout.class);
    target.userdetailEduAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_edu_auth, "field 'userdetailEduAuth'", RelativeLayout.class);
    target.userdetailCarAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_car_auth, "field 'userdetailCarAuth'", RelativeLayout.class);
    target.userdetailHouseAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_house_auth, "field 'userdetailHouseAuth'", RelativeLayout.class);
    // Bound as a plain View, so there is no type check on this one.
    target.userdetailIntroHolder = Utils.findRequiredView(source, R.id.userdetail_intro_holder, "field 'userdetailIntroHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity_BackUp target = this.target;
    // A second unbind() throws. The target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userManageContainer = null;
    target.ivUserManage = null;
    target.toolbarContainer = null;
    target.userdetailIdcardAuth = null;
    target.userdetailEduAuth = null;
    target.userdetailCarAuth = null;
    target.userdetailHouseAuth = null;
    target.userdetailIntroHolder = null;
  }
}
