/*
 * Binds the five views of PayAuthActivity by id and clears them again. The one-argument
 * constructor looks the views up in the activity's decor view. Each findRequiredViewAsType call
 * fails at once if an id is missing or its view has another type. unbind nulls the fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class PayAuthActivity_ViewBinding implements Unbinder {
  private PayAuthActivity target;

  public PayAuthActivity_ViewBinding(PayAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayAuthActivity_ViewBinding(PayAuthActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when that lookup fails.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
    target.direct = Utils.findRequiredViewAsType(source, R.id.direct, "field 'direct'", ImageView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", TextView.class);
  }

  @Override
  public void unbind() {
    PayAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etNumber = null;
    target.submit = null;
    target.direct = null;
    target.label2 = null;
  }
}
