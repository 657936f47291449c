/*
 * Fills the four view fields of ChatHistoryActivity from its layout and clears them again. The
 * one-argument constructor looks them up under the activity window's decor view, while the other
 * takes any root view. findRequiredViewAsType throws if an id is missing or has another type.
 * unbind nulls the fields and may run only once; a second call throws IllegalStateException
 * because target is already cleared.
 */
package com.caldador.yujianapp.activity.MsgActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class ChatHistoryActivity_ViewBinding implements Unbinder {
  private ChatHistoryActivity target;

  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatHistoryActivity_ViewBinding(ChatHistoryActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.rvChatHistory = Utils.findRequiredViewAsType(source, R.id.rv_chat_history, "field 'rvChatHistory'", RecyclerView.class);
    target.srlChatHistory = Utils.findRequiredViewAsType(source, R.id.srl_chat_history, "field 'srlChatHistory'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarContainer = null;
    target.rvChatHistory = null;
    target.srlChatHistory = null;
  }
}
