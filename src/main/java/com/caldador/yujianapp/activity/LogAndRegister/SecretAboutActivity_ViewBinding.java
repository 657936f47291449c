/*
 * Binds the single text view of the privacy screen to SecretAboutActivity and clears it again on
 * unbind.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class SecretAboutActivity_ViewBinding implements Unbinder {
  private SecretAboutActivity target;

  public SecretAboutActivity_ViewBinding(SecretAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretAboutActivity_ViewBinding(SecretAboutActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when dealabout_content is absent from the layout or is not a
    // TextView.
    target.dealaboutContent = Utils.findRequiredViewAsType(source, R.id.dealabout_content, "field 'dealaboutContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SecretAboutActivity target = this.target;
    // A second unbind call throws instead of nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealaboutContent = null;
  }
}
