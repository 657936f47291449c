/*
 * Connects SecretActivity's view fields to the views in its layout and later releases them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root view and assigns each field in turn. unbind() clears the link to the target first and
 * then nulls every field, so a second call finds no target and throws.
 */
package com.caldador.yujianapp.activity.SecretActivity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.SwitchButton;

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity target;

  public SecretActivity_ViewBinding(SecretActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SecretActivity_ViewBinding(SecretActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not of the given class, and puts the quoted
    // field name into that message.
    target.mtbBar = Utils.findRequiredViewAsType(source, R.id.mtb_bar, "field 'mtbBar'", MyToolBar.class);
    target.dtBlackList = Utils.findRequiredViewAsType(source, R.id.dt_black_list, "field 'dtBlackList'", DrawableTextView.class);
    target.dtUnfit = Utils.findRequiredViewAsType(source, R.id.dt_unfit, "field 'dtUnfit'", DrawableTextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.sbHideIncome = Utils.findRequiredViewAsType(source, R.id.sb_hide_income, "field 'sbHideIncome'", SwitchButton.class);
    target.tvChatAccount = Utils.findRequiredViewAsType(source, R.id.tv_chat_account, "field 'tvChatAccount'", TextView.class);
    target.sbChatAccount = Utils.findRequiredViewAsType(source, R.id.sb_chat_account, "field 'sbChatAccount'", SwitchButton.class);
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", TextView.class);
    target.sbHideMarry = Utils.findRequiredViewAsType(source, R.id.sb_hide_marry, "field 'sbHideMarry'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SecretActivity target = this.target;
    // A target of null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbBar = null;
    target.dtBlackList = null;
    target.dtUnfit = null;
    target.tvYear = null;
    target.sbHideIncome = null;
    target.tvChatAccount = null;
    target.sbChatAccount = null;
    target.tvMarry = null;
    target.sbHideMarry = null;
  }
}
