/*
 * Binds IdAuthFragment's six annotated view fields to views found by id in a given root, and
 * clears them again on unbind. The constructor looks up each id and casts the view to the field's
 * type; ButterKnife's findRequiredViewAsType throws if the view is missing or has the wrong type.
 * Each instance can unbind only once.
 */
package com.caldador.yujianapp.fragment.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class IdAuthFragment_ViewBinding implements Unbinder {
  private IdAuthFragment target;

  public IdAuthFragment_ViewBinding(IdAuthFragment target, View source) {
    this.target = target;

    target.authIdname = Utils.findRequiredViewAsType(source, R.id.auth_idname, "field 'authIdname'", EditText.class);
    target.authIdnum = Utils.findRequiredViewAsType(source, R.id.auth_idnum, "field 'authIdnum'", EditText.class);
    target.tvIdname = Utils.findRequiredViewAsType(source, R.id.tv_idname, "field 'tvIdname'", TextView.class);
    target.tvIdnum = Utils.findRequiredViewAsType(source, R.id.tv_idnum, "field 'tvIdnum'", TextView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_success, "field 'shenheSuccess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IdAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes a second unbind call fail the check
    // above.
    this.target = null;

    target.authIdname = null;
    target.authIdnum = null;
    target.tvIdname = null;
    target.tvIdnum = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
  }
}
