/*
 * Finds the home screen's views by resource id and stores each one in a package-visible field of a
 * HomeActivity, then sets those fields back to null in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root view
 * passed in. Every lookup is required, so construction must come after the layout is inflated, and
 * unbind may run only once per instance.
 */
package com.caldador.yujianapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.caldador.yujianapp.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only from construction until unbind, and null afterwards is what marks the
   * binding as cleared.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent under source or the view is not of the given class, so a successful constructor
    // leaves none of these fields null.
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    target.homeTitleadd = Utils.findRequiredViewAsType(source, R.id.home_titleadd, "field 'homeTitleadd'", TextView.class);
    target.homeTitleaddadd = Utils.findRequiredViewAsType(source, R.id.home_titleaddadd, "field 'homeTitleaddadd'", TextView.class);
    target.homeTitleaddaddaddd = Utils.findRequiredViewAsType(source, R.id.home_titleaddaddadd, "field 'homeTitleaddaddaddd'", TextView.class);
    target.selectOrderby = Utils.findRequiredViewAsType(source, R.id.select_orderby, "field 'selectOrderby'", RelativeLayout.class);
    target.selectOrderbyIshow = Utils.findRequiredViewAsType(source, R.id.select_orderby_ishow, "field 'selectOrderbyIshow'", LinearLayout.class);
    target.findMsgIshow = Utils.findRequiredViewAsType(source, R.id.find_msg_ishow, "field 'findMsgIshow'", RelativeLayout.class);
    target.chatMsgHistory = Utils.findRequiredViewAsType(source, R.id.chat_msg_history, "field 'chatMsgHistory'", RelativeLayout.class);
    target.findMsgNum = Utils.findRequiredViewAsType(source, R.id.find_msg_num, "field 'findMsgNum'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", CommonTabLayout.class);
    target.zoneMsgOne = Utils.findRequiredViewAsType(source, R.id.zone_msg_one, "field 'zoneMsgOne'", TextView.class);
    target.zoneMsgTwo = Utils.findRequiredViewAsType(source, R.id.zone_msg_two, "field 'zoneMsgTwo'", TextView.class);
    target.rongMsgOne = Utils.findRequiredViewAsType(source, R.id.rong_msg_one, "field 'rongMsgOne'", TextView.class);
    target.rongMsgTwo = Utils.findRequiredViewAsType(source, R.id.rong_msg_two, "field 'rongMsgTwo'", TextView.class);
    target.mineMsgOne = Utils.findRequiredViewAsType(source, R.id.mine_msg_one, "field 'mineMsgOne'", TextView.class);
    target.mineMsgTwo = Utils.findRequiredViewAsType(source, R.id.mine_msg_two, "field 'mineMsgTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // The target is cleared before any field is touched, so a second call throws here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the old view tree be collected, and any use of these
    // fields after unbind gives a NullPointerException.
    target.toolbarContainer = null;
    target.homeTitle = null;
    target.homeTitleadd = null;
    target.homeTitleaddadd = null;
    target.homeTitleaddaddaddd = null;
    target.selectOrderby = null;
    target.selectOrderbyIshow = null;
    target.findMsgIshow = null;
    target.chatMsgHistory = null;
    target.findMsgNum = null;
    target.vpContent = null;
    target.tabBottom = null;
    target.zoneMsgOne = null;
    target.zoneMsgTwo = null;
    target.rongMsgOne = null;
    target.rongMsgTwo = null;
    target.mineMsgOne = null;
    target.mineMsgTwo = null;
  }
}
