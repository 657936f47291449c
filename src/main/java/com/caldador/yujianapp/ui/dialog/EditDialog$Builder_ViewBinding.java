/*
 * Fills the four view fields of an EditDialog.Builder by looking each one up by id in the given
 * source view with ButterKnife's required-view lookup. unbind sets the same fields back to null
 * and then refuses to run again.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.text.ClearEditText;

public final class EditDialog$Builder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the marker that bindings were cleared.
   */
  private EditDialog.Builder target;

  public EditDialog$Builder_ViewBinding(EditDialog.Builder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    EditDialog.Builder target = this.target;
    // A second unbind reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtComment = null;
    target.tvCancel = null;
    target.tvSend = null;
  }
}
