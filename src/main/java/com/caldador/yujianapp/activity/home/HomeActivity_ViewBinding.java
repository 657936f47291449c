/*
 * Binds the views of HomeActivity's layout to its fields by resource id, and clears them again on
 * unbind. The one-argument constructor searches the whole window's decor view, so it only finds
 * the views after the activity has set its content view. The two-argument form accepts any root
 * view that contains all the ids. Each lookup fails with an exception naming the field when an id
 * is missing or the view has the wrong type, so the layout must contain every one of these ids.
 */
package com.caldador.yujianapp.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.RedDotTextView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run. That null is what makes a second unbind call throw.
   */
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The quoted text is only used in the exception message when the lookup fails.
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", ImageView.class);
    target.homeTitleadd = Utils.findRequiredViewAsType(source, R.id.home_titleadd, "field 'homeTitleadd'", TextView.class);
    target.homeTitleaddadd = Utils.findRequiredViewAsType(source, R.id.home_titleaddadd, "field 'homeTitleaddadd'", TextView.class);
    target.homeTitleaddaddaddd = Utils.findRequiredViewAsType(source, R.id.home_titleaddaddadd, "field 'homeTitleaddaddaddd'", TextView.class);
    target.selectOrderby = Utils.findRequiredViewAsType(source, R.id.select_orderby, "field 'selectOrderby'", RelativeLayout.class);
    target.selectOrderbyIshow = Utils.findRequiredViewAsType(source, R.id.select_orderby_ishow, "field 'selectOrderbyIshow'", LinearLayout.class);
    target.findMsgIshow = Utils.findRequiredViewAsType(source, R.id.find_msg_ishow, "field 'findMsgIshow'", RelativeLayout.class);
    target.chatMsgHistory = Utils.findRequiredViewAsType(source, R.id.chat_msg_history, "field 'chatMsgHistory'", RelativeLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", CommonTabLayout.class);
    target.homeMsgNum = Utils.findRequiredViewAsType(source, R.id.home_msg_num, "field 'homeMsgNum'", RedDotTextView.class);
    target.homeMineNum = Utils.findRequiredViewAsType(source, R.id.home_mine_num, "field 'homeMineNum'", RedDotTextView.class);
    target.findMsgNum = Utils.findRequiredViewAsType(source, R.id.find_msg_num, "field 'findMsgNum'", RedDotTextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, all of HomeActivity's view fields are null, so any HomeActivity code that runs
    // after unbind must not assume they are set.
    this.target = null;

    target.toolbarContainer = null;
    target.homeTitle = null;
    target.homeTitleadd = null;
    target.homeTitleaddadd = null;
    target.homeTitleaddaddaddd = null;
    target.selectOrderby = null;
    target.selectOrderbyIshow = null;
    target.findMsgIshow = null;
    target.chatMsgHistory = null;
    target.vpContent = null;
    target.tabBottom = null;
    target.homeMsgNum = null;
    target.homeMineNum = null;
    target.findMsgNum = null;
  }
}
