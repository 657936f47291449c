/*
 * Binds the launch image view and the countdown bar of SplashActivity by view id, and unbind sets
 * both fields back to null.
 */
package com.caldador.yujianapp.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.layout.CountDownProgressBar;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // This constructor passes the decor view as the root, so the lookup covers the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // If either id is missing or has the wrong view type, binding throws at once and does not
        // leave a null field.
        target.splashAdvimg = Utils.findRequiredViewAsType(source, R.id.splash_advimg, "field 'splashAdvimg'", SimpleDraweeView.class);
        target.splashTimer = Utils.findRequiredViewAsType(source, R.id.splash_timer, "field 'splashTimer'", CountDownProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Calling unbind twice throws, because the first call already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashAdvimg = null;
        target.splashTimer = null;
    }
}
