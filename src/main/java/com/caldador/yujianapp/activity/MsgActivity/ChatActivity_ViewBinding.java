/*
 * Fills ChatActivity's six @BindView fields from a view tree and clears them again. The
 * one-argument constructor uses the window's decor view as the source. findRequiredViewAsType
 * looks up each id and casts the view to the field's type. unbind nulls the fields and the stored
 * target.
 */
package com.caldador.yujianapp.activity.MsgActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.DrawableTextView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.dtChangeWechat = Utils.findRequiredViewAsType(source, R.id.dt_change_wechat, "field 'dtChangeWechat'", DrawableTextView.class);
    target.dtRedConnect = Utils.findRequiredViewAsType(source, R.id.dt_red_connect, "field 'dtRedConnect'", DrawableTextView.class);
    target.dtUnfit = Utils.findRequiredViewAsType(source, R.id.dt_unfit, "field 'dtUnfit'", DrawableTextView.class);
    target.topPanel = Utils.findRequiredViewAsType(source, R.id.top_panel, "field 'topPanel'", RelativeLayout.class);
    target.cancelUnfit = Utils.findRequiredViewAsType(source, R.id.cancel_unfit, "field 'cancelUnfit'", ImageView.class);
    target.rlUnfitPanel = Utils.findRequiredViewAsType(source, R.id.rl_unfit_panel, "field 'rlUnfitPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dtChangeWechat = null;
    target.dtRedConnect = null;
    target.dtUnfit = null;
    target.topPanel = null;
    target.cancelUnfit = null;
    target.rlUnfitPanel = null;
  }
}
