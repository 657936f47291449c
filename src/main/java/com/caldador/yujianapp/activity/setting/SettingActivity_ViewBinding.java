/*
 * Binds the settings screen's views to the activity's fields and clears them again. The
 * constructor finds each view by id under a root view and assigns it to the matching field. unbind
 * sets every field back to null. A missing id or a wrong view type makes a lookup throw at bind
 * time, not when the field is used later.
 */
package com.caldador.yujianapp.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each assignment names its field in the error text, so a failed lookup reports which
        // field could not be bound.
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
    public void unbind() {
        SettingActivity target = this.target;
        // Clearing is one-shot: the first call nulls target, so any later call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
