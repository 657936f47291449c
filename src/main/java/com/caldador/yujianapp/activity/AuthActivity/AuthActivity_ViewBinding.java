/*
 * Binds the tab layout and view pager of AuthActivity by view id, and unbind clears those fields
 * again.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.caldador.yujianapp.R;

public class AuthActivity_ViewBinding implements Unbinder {
    private AuthActivity target;

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target) {
        // With no root given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout without these views fails at bind time.
        target.ctlAuth = Utils.findRequiredViewAsType(source, R.id.ctl_auth, "field 'ctlAuth'", CommonTabLayout.class);
        target.vpAuth = Utils.findRequiredViewAsType(source, R.id.vp_auth, "field 'vpAuth'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AuthActivity target = this.target;
        // A second call to unbind throws, because the target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlAuth = null;
        target.vpAuth = null;
    }
}
