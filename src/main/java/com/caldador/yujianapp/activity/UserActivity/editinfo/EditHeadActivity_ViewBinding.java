/*
 * Binds the avatar view, nickname text and toolbar of EditHeadActivity to its fields, and clears
 * them once through unbind. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set. Each lookup throws if an id is missing or the view has
 * another type.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MyToolBar;

public class EditHeadActivity_ViewBinding implements Unbinder {
  private EditHeadActivity target;

  public EditHeadActivity_ViewBinding(EditHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditHeadActivity_ViewBinding(EditHeadActivity target, View source) {
    this.target = target;

    target.userPhotoInfo = Utils.findRequiredViewAsType(source, R.id.user_photo_info, "field 'userPhotoInfo'", SimpleDraweeView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tbEditHead = Utils.findRequiredViewAsType(source, R.id.tb_edit_head, "field 'tbEditHead'", MyToolBar.class);
  }

  @Override
  public void unbind() {
    EditHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of nulling the fields a second time.
    this.target = null;

    target.userPhotoInfo = null;
    target.tvNickname = null;
    target.tbEditHead = null;
  }
}
