/*
 * Generated ButterKnife binder: the constructor looks up the three LogAndRegActivity views by id
 * under the given root and casts them, failing with a message that names the field if a view is
 * missing or has the wrong type; unbind clears them again.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;

public class LogAndRegActivity_ViewBinding implements Unbinder {
  private LogAndRegActivity target;

  public LogAndRegActivity_ViewBinding(LogAndRegActivity target) {
    // Binding from the activity uses its window's decor view as the root, so all three ids must be
    // present in that window.
    this(target, target.getWindow().getDecorView());
  }

  public LogAndRegActivity_ViewBinding(LogAndRegActivity target, View source) {
    this.target = target;

    target.xbGuide = Utils.findRequiredViewAsType(source, R.id.xb_guide, "field 'xbGuide'", XBanner.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", ImageView.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LogAndRegActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xbGuide = null;
    target.btnLogin = null;
    target.btnReg = null;
  }
}
