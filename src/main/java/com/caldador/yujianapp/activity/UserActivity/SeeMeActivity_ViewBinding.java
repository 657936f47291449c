/*
 * Fills SeeMeActivity's four view fields from its layout, and clears them on unbind. Lookups start
 * at the decor view unless a root is passed, and findRequiredViewAsType fails when an id is
 * missing or has another class. unbind works once: the target is nulled first, so a second call
 * throws IllegalStateException.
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

public class SeeMeActivity_ViewBinding implements Unbinder {
    private SeeMeActivity target;

    public SeeMeActivity_ViewBinding(SeeMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SeeMeActivity_ViewBinding(SeeMeActivity target, View source) {
        this.target = target;

        target.ctlSeeme = Utils.findRequiredViewAsType(source, R.id.ctl_seeme, "field 'ctlSeeme'", CommonTabLayout.class);
        target.vpSeeme = Utils.findRequiredViewAsType(source, R.id.vp_seeme, "field 'vpSeeme'", ViewPager.class);
        target.seemeBack = Utils.findRequiredViewAsType(source, R.id.seeme_back, "field 'seemeBack'", RelativeLayout.class);
        target.toolbarSeeme = Utils.findRequiredViewAsType(source, R.id.toolbar_seeme, "field 'toolbarSeeme'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SeeMeActivity target = this.target;
        // target is null only after an earlier unbind, so this check is the once-only guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctlSeeme = null;
        target.vpSeeme = null;
        target.seemeBack = null;
        target.toolbarSeeme = null;
    }
}
