/*
 * Looks up the four views that LikeMeActivity marks with @BindView and assigns them to its fields,
 * failing at once if any id is missing. unbind later sets those fields back to null.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.caldador.yujianapp.R;

public class LikeMeActivity_ViewBinding implements Unbinder {
  private LikeMeActivity target;

  public LikeMeActivity_ViewBinding(LikeMeActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LikeMeActivity_ViewBinding(LikeMeActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class. The quoted field name is
    // used in that error message.
    target.ctlSeeme = Utils.findRequiredViewAsType(source, R.id.ctl_seeme, "field 'ctlSeeme'", CommonTabLayout.class);
    target.vpSeeme = Utils.findRequiredViewAsType(source, R.id.vp_seeme, "field 'vpSeeme'", ViewPager.class);
    target.seemeBack = Utils.findRequiredViewAsType(source, R.id.seeme_back, "field 'seemeBack'", RelativeLayout.class);
    target.toolbarSeeme = Utils.findRequiredViewAsType(source, R.id.toolbar_seeme, "field 'toolbarSeeme'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LikeMeActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlSeeme = null;
    target.vpSeeme = null;
    target.seemeBack = null;
    target.toolbarSeeme = null;
  }
}
