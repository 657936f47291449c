/*
 * Fills SettingActivity's annotated view fields by finding each id in a root view and checking its
 * type. unbind clears those fields again, and a second call throws. The one-argument constructor
 * uses the activity window's decor view as the root.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and unbind uses that to spot a second call.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root here, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given class. The quoted field name is
    // only used to describe a failed lookup.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.settingPhoneContainer = Utils.findRequiredViewAsType(source, R.id.setting_phone_container, "field 'settingPhoneContainer'", LinearLayout.class);
    target.settingPasswordContainer = Utils.findRequiredViewAsType(source, R.id.setting_password_container, "field 'settingPasswordContainer'", LinearLayout.class);
    target.settingBlacklistContainer = Utils.findRequiredViewAsType(source, R.id.setting_blacklist_container, "field 'settingBlacklistContainer'", LinearLayout.class);
    target.settingDeleteprofileContainer = Utils.findRequiredViewAsType(source, R.id.setting_deleteprofile_container, "field 'settingDeleteprofileContainer'", LinearLayout.class);
    target.tvCachenum = Utils.findRequiredViewAsType(source, R.id.tv_cachenum, "field 'tvCachenum'", TextView.class);
    target.settingCacheContainer = Utils.findRequiredViewAsType(source, R.id.setting_cache_container, "field 'settingCacheContainer'", LinearLayout.class);
    target.settingAboutusContainer = Utils.findRequiredViewAsType(source, R.id.setting_aboutus_container, "field 'settingAboutusContainer'", LinearLayout.class);
    target.settingExitLogin = Utils.findRequiredViewAsType(source, R.id.setting_exit_login, "field 'settingExitLogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    // Every bound field is set back to null, so the activity keeps no reference to these views
    // after unbinding.
    target.tvPhone = null;
    target.settingPhoneContainer = null;
    target.settingPasswordContainer = null;
    target.settingBlacklistContainer = null;
    target.settingDeleteprofileContainer = null;
    target.tvCachenum = null;
    target.settingCacheContainer = null;
    target.settingAboutusContainer = null;
    target.settingExitLogin = null;
  }
}
