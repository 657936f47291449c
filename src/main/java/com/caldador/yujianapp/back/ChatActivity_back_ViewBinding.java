/*
 * Binds the title, manage icon, its container and the toolbar of a ChatActivity_back onto the
 * activity's fields by view id. Unbind reverses this by nulling those fields and dropping the
 * target.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class ChatActivity_back_ViewBinding implements Unbinder {
  private ChatActivity_back target;

  public ChatActivity_back_ViewBinding(ChatActivity_back target) {
    // The decor view is the search root, so all four ids must be present in the layout the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_back_ViewBinding(ChatActivity_back target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes construction throw, naming the field in the
    // message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChatActivity_back target = this.target;
    // Unbind may run only once; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivUserManage = null;
    target.userManageContainer = null;
    target.toolbarContainer = null;
  }
}
