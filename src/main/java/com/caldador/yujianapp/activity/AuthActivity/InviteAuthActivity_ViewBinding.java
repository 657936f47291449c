/*
 * Fills the three @BindView fields of InviteAuthActivity by view id and clears them again in
 * unbind; ButterKnife.bind(this) in initView constructs it with the activity.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class InviteAuthActivity_ViewBinding implements Unbinder {
  private InviteAuthActivity target;

  @UiThread
  public InviteAuthActivity_ViewBinding(InviteAuthActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAuthActivity_ViewBinding(InviteAuthActivity target, View source) {
    this.target = target;

    target.editInvitenum = Utils.findRequiredViewAsType(source, R.id.edit_invitenum, "field 'editInvitenum'", EditText.class);
    target.inviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'inviteBtn'", ImageView.class);
    target.tvGetinvite = Utils.findRequiredViewAsType(source, R.id.tv_getinvite, "field 'tvGetinvite'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteAuthActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInvitenum = null;
    target.inviteBtn = null;
    target.tvGetinvite = null;
  }
}
