/*
 * Connects each bound view field of MarryBaseActivity to its view by resource id, and clears those
 * fields when unbound. Each lookup requires the view to exist and to have the declared type.
 * Otherwise it fails with a message naming the field.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class MarryBaseActivity_ViewBinding implements Unbinder {
  private MarryBaseActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window.
   */
  @UiThread
  public MarryBaseActivity_ViewBinding(MarryBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarryBaseActivity_ViewBinding(MarryBaseActivity target, View source) {
    this.target = target;

    // Both existence and type are checked; the "field '...'" text identifies the field in the
    // error.
    target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.prodetailAge = Utils.findRequiredViewAsType(source, R.id.prodetail_age, "field 'prodetailAge'", TextView.class);
    target.prodetailHeight = Utils.findRequiredViewAsType(source, R.id.prodetail_height, "field 'prodetailHeight'", TextView.class);
    target.prodetailCity = Utils.findRequiredViewAsType(source, R.id.prodetail_city, "field 'prodetailCity'", TextView.class);
    target.prodetailSalary = Utils.findRequiredViewAsType(source, R.id.prodetail_salary, "field 'prodetailSalary'", TextView.class);
    target.prodetailMarry = Utils.findRequiredViewAsType(source, R.id.prodetail_marry, "field 'prodetailMarry'", TextView.class);
    target.prodetailMarrytime = Utils.findRequiredViewAsType(source, R.id.prodetail_marrytime, "field 'prodetailMarrytime'", TextView.class);
    target.prodetailHometown = Utils.findRequiredViewAsType(source, R.id.prodetail_hometown, "field 'prodetailHometown'", TextView.class);
    target.prodetailStduy = Utils.findRequiredViewAsType(source, R.id.prodetail_stduy, "field 'prodetailStduy'", TextView.class);
    target.prodetailHouse = Utils.findRequiredViewAsType(source, R.id.prodetail_house, "field 'prodetailHouse'", TextView.class);
    target.prodetailCar = Utils.findRequiredViewAsType(source, R.id.prodetail_car, "field 'prodetailCar'", TextView.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws IllegalStateException. Nulling
   * each field stops the activity from holding on to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MarryBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserManage = null;
    target.userManageContainer = null;
    target.toolbarContainer = null;
    target.prodetailAge = null;
    target.prodetailHeight = null;
    target.prodetailCity = null;
    target.prodetailSalary = null;
    target.prodetailMarry = null;
    target.prodetailMarrytime = null;
    target.prodetailHometown = null;
    target.prodetailStduy = null;
    target.prodetailHouse = null;
    target.prodetailCar = null;
  }
}
