/*
 * Looks up the one text view of a DealAboutActivity by id under a root view, which defaults to the
 * window's decor view, and stores it in the activity's dealaboutContent field. unbind nulls that
 * field again, and a second unbind throws IllegalStateException because target is already null.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class DealAboutActivity_ViewBinding implements Unbinder {
  private DealAboutActivity target;

  public DealAboutActivity_ViewBinding(DealAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealAboutActivity_ViewBinding(DealAboutActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a TextView.
    target.dealaboutContent = Utils.findRequiredViewAsType(source, R.id.dealabout_content, "field 'dealaboutContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DealAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealaboutContent = null;
  }
}
