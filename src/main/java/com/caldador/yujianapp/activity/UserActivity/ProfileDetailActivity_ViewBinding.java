/*
 * Connects ProfileDetailActivity's view fields to the views in its layout, and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one looks up
 * each id under the given root. findRequiredViewAsType fails when a view is missing or of the
 * wrong class, and the quoted field name describes the field in that failure. unbind works once:
 * it nulls the stored target before clearing every bound field, so a second call throws
 * IllegalStateException.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class ProfileDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private ProfileDetailActivity target;

    public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target) {
        // The decor view is used as the search root, so the activity's content must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target, View source) {
        this.target = target;

        target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
        target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
        target.prodetailBirthday = Utils.findRequiredViewAsType(source, R.id.prodetail_birthday, "field 'prodetailBirthday'", TextView.class);
        target.prodetailCity = Utils.findRequiredViewAsType(source, R.id.prodetail_city, "field 'prodetailCity'", TextView.class);
        target.prodetailHeight = Utils.findRequiredViewAsType(source, R.id.prodetail_height, "field 'prodetailHeight'", TextView.class);
        target.prodetailSalary = Utils.findRequiredViewAsType(source, R.id.prodetail_salary, "field 'prodetailSalary'", TextView.class);
        target.prodetailJob = Utils.findRequiredViewAsType(source, R.id.prodetail_job, "field 'prodetailJob'", TextView.class);
        target.prodetailHometown = Utils.findRequiredViewAsType(source, R.id.prodetail_hometown, "field 'prodetailHometown'", TextView.class);
        target.prodetailMarrystate = Utils.findRequiredViewAsType(source, R.id.prodetail_marrystate, "field 'prodetailMarrystate'", TextView.class);
        target.prodetailStduy = Utils.findRequiredViewAsType(source, R.id.prodetail_stduy, "field 'prodetailStduy'", TextView.class);
        target.prodetailHouse = Utils.findRequiredViewAsType(source, R.id.prodetail_house, "field 'prodetailHouse'", TextView.class);
        target.prodetailCar = Utils.findRequiredViewAsType(source, R.id.prodetail_car, "field 'prodetailCar'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileDetailActivity target = this.target;
        // A null target here means unbind already ran, so the second call is rejected before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserManage = null;
        target.userManageContainer = null;
        target.toolbarContainer = null;
        target.prodetailBirthday = null;
        target.prodetailCity = null;
        target.prodetailHeight = null;
        target.prodetailSalary = null;
        target.prodetailJob = null;
        target.prodetailHometown = null;
        target.prodetailMarrystate = null;
        target.prodetailStduy = null;
        target.prodetailHouse = null;
        target.prodetailCar = null;
    }
}
