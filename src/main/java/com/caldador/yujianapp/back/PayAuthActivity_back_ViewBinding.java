/*
 * Finds each @BindView view of PayAuthActivity_back by id in a view tree and assigns it to the
 * matching field; unbind later clears those fields, and a second unbind call fails.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.caldador.yujianapp.R;

/**
 * Holds the target activity only until unbind.
 */
public class PayAuthActivity_back_ViewBinding implements Unbinder {
  private PayAuthActivity_back target;

  public PayAuthActivity_back_ViewBinding(PayAuthActivity_back target) {
    // The window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PayAuthActivity_back_ViewBinding(PayAuthActivity_back target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is the wrong type, naming the field in the message.
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.randomUserShow = Utils.findRequiredViewAsType(source, R.id.random_user_show, "field 'randomUserShow'", LinearLayout.class);
    target.payauthBanner = Utils.findRequiredViewAsType(source, R.id.payauth_banner, "field 'payauthBanner'", XBanner.class);
    target.payauthOriprice = Utils.findRequiredViewAsType(source, R.id.payauth_oriprice, "field 'payauthOriprice'", TextView.class);
    target.payauthQa = Utils.findRequiredViewAsType(source, R.id.payauth_qa, "field 'payauthQa'", TextView.class);
    target.payauthBtn = Utils.findRequiredViewAsType(source, R.id.payauth_btn, "field 'payauthBtn'", ImageView.class);
    target.inviteAuth = Utils.findRequiredViewAsType(source, R.id.invite_auth, "field 'inviteAuth'", TextView.class);
  }

  @Override
  public void unbind() {
    PayAuthActivity_back target = this.target;
    // A second call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.randomUserShow = null;
    target.payauthBanner = null;
    target.payauthOriprice = null;
    target.payauthQa = null;
    target.payauthBtn = null;
    target.inviteAuth = null;
  }
}
