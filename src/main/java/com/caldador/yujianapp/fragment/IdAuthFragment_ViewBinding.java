/*
 * Wires the six view fields of IdAuthFragment to views in the inflated layout and later clears
 * them, serving as the Unbinder that ButterKnife.bind returns.
 */
package com.caldador.yujianapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class IdAuthFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind call fail.
   */
  private IdAuthFragment target;

  @UiThread
  public IdAuthFragment_ViewBinding(IdAuthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view has the wrong
    // class, and the message names the field.
    target.authIdname = Utils.findRequiredViewAsType(source, R.id.auth_idname, "field 'authIdname'", EditText.class);
    target.authIdnum = Utils.findRequiredViewAsType(source, R.id.auth_idnum, "field 'authIdnum'", EditText.class);
    target.tvIdname = Utils.findRequiredViewAsType(source, R.id.tv_idname, "field 'tvIdname'", TextView.class);
    target.tvIdnum = Utils.findRequiredViewAsType(source, R.id.tv_idnum, "field 'tvIdnum'", TextView.class);
    target.authSubmit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'authSubmit'", ImageView.class);
    target.shenheSuccess = Utils.findRequiredViewAsType(source, R.id.shenhe_success, "field 'shenheSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdAuthFragment target = this.target;
    // Unbinding twice is an error, so each binding object is single use; the fragment gets a new
    // one from every bind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authIdname = null;
    target.authIdnum = null;
    target.tvIdname = null;
    target.tvIdnum = null;
    target.authSubmit = null;
    target.shenheSuccess = null;
  }
}
