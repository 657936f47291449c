/*
 * Looks up views by id under a root view and assigns them to the matching fields of
 * UserDetailActivity_BackUp, following the ButterKnife binder pattern. The one-argument
 * constructor searches the activity window's decor view, so the content layout must already be set
 * when it runs. Each lookup is independent, and a missing id or a view of the wrong class throws
 * at bind time and names the field in the message. unbind nulls every field and the stored target,
 * so it may be called only once per binding.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.king.view.flutteringlayout.FlutteringLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import com.caldador.yujianapp.R;

public class UserDetailActivity_BackUp_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null value to detect a second
   * call.
   */
  private UserDetailActivity_BackUp target;

  @UiThread
  public UserDetailActivity_BackUp_ViewBinding(UserDetailActivity_BackUp target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_BackUp_ViewBinding(UserDetailActivity_BackUp target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field description when
    // the id is absent or the found view cannot be cast, so a layout change surfaces here rather
    // than as a later NullPointerException.
    target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
    target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
    target.userdetailIdcardAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_idcard_auth, "field 'userdetailIdcardAuth'", RelativeLayout.class);
    target.userdetailEduAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_edu_auth, "field 'userdetailEduAuth'", RelativeLayout.class);
    target.userdetailCarAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_car_auth, "field 'userdetailCarAuth'", RelativeLayout.class);
    target.userdetailHouseAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_house_auth, "field 'userdetailHouseAuth'", RelativeLayout.class);
    // Plain lookup with no cast check, so a view of any class at this id is accepted.
    target.userdetailIntroHolder = Utils.findRequiredView(source, R.id.userdetail_intro_holder, "field 'userdetailIntroHolder'");
    target.userdetailBaseprofileMore = Utils.findRequiredViewAsType(source, R.id.userdetail_baseprofile_more, "field 'userdetailBaseprofileMore'", LinearLayout.class);
    target.userdetailBaseprofile = Utils.findRequiredViewAsType(source, R.id.userdetail_baseprofile, "field 'userdetailBaseprofile'", TextView.class);
    target.userdetailIntroContainer = Utils.findRequiredViewAsType(source, R.id.userdetail_intro_container, "field 'userdetailIntroContainer'", LinearLayout.class);
    // The layout must declare this library's ExpandableTextView at this id; a plain TextView would
    // fail the type check.
    target.userdetailIntroducation = Utils.findRequiredViewAsType(source, R.id.userdetail_introducation, "field 'userdetailIntroducation'", ExpandableTextView.class);
    target.userdetailLoc = Utils.findRequiredViewAsType(source, R.id.userdetail_loc, "field 'userdetailLoc'", TextView.class);
    target.userdetailMarryaskMore = Utils.findRequiredViewAsType(source, R.id.userdetail_marryask_more, "field 'userdetailMarryaskMore'", LinearLayout.class);
    target.userdetailMarryask = Utils.findRequiredViewAsType(source, R.id.userdetail_marryask, "field 'userdetailMarryask'", LinearLayout.class);
    target.userdetailFindMore = Utils.findRequiredViewAsType(source, R.id.userdetail_find_more, "field 'userdetailFindMore'", LinearLayout.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.userdetailChat = Utils.findRequiredViewAsType(source, R.id.userdetail_chat, "field 'userdetailChat'", ImageView.class);
    target.userdetailLike = Utils.findRequiredViewAsType(source, R.id.userdetail_like, "field 'userdetailLike'", ImageView.class);
    // UltraViewPager and FlutteringLayout come from external view libraries, and the layout must
    // use those classes at these ids.
    target.userdetailLifephoto = Utils.findRequiredViewAsType(source, R.id.userdetail_lifephoto, "field 'userdetailLifephoto'", UltraViewPager.class);
    target.userdetailIsvip = Utils.findRequiredViewAsType(source, R.id.userdetail_isvip, "field 'userdetailIsvip'", ImageView.class);
    target.userdetailUseruid = Utils.findRequiredViewAsType(source, R.id.userdetail_useruid, "field 'userdetailUseruid'", TextView.class);
    target.userdetailAuthContainer = Utils.findRequiredViewAsType(source, R.id.userdetail_auth_container, "field 'userdetailAuthContainer'", LinearLayout.class);
    target.userdetailUsername = Utils.findRequiredViewAsType(source, R.id.userdetail_username, "field 'userdetailUsername'", TextView.class);
    target.userdetailBirthday = Utils.findRequiredViewAsType(source, R.id.userdetail_birthday, "field 'userdetailBirthday'", TextView.class);
    // The id here is the camel-case flutteringLayout, unlike the snake-case ids around it, so it
    // must match the layout exactly.
    target.flutteringLayout = Utils.findRequiredViewAsType(source, R.id.flutteringLayout, "field 'flutteringLayout'", FlutteringLayout.class);
    target.userdetailHeight = Utils.findRequiredViewAsType(source, R.id.userdetail_height, "field 'userdetailHeight'", TextView.class);
    target.userdetailSalary = Utils.findRequiredViewAsType(source, R.id.userdetail_salary, "field 'userdetailSalary'", TextView.class);
    target.userdetailTargetage = Utils.findRequiredViewAsType(source, R.id.userdetail_targetage, "field 'userdetailTargetage'", TextView.class);
    target.userdetailTargetheight = Utils.findRequiredViewAsType(source, R.id.userdetail_targetheight, "field 'userdetailTargetheight'", TextView.class);
    target.userdetailTargetsalary = Utils.findRequiredViewAsType(source, R.id.userdetail_targetsalary, "field 'userdetailTargetsalary'", TextView.class);
    target.userdetailTargetloc = Utils.findRequiredViewAsType(source, R.id.userdetail_targetloc, "field 'userdetailTargetloc'", TextView.class);
    target.userdetailFindnum = Utils.findRequiredViewAsType(source, R.id.userdetail_findnum, "field 'userdetailFindnum'", TextView.class);
  }

  /**
   * CallSuper requires any overriding unbind to call this one, or the fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity_BackUp target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding counts as released even though the
    // activity's fields are reset afterwards.
    this.target = null;

    // Nulling the fields stops the activity from holding references to a view tree that has been
    // torn down.
    target.userManageContainer = null;
    target.ivUserManage = null;
    target.toolbarContainer = null;
    target.userdetailIdcardAuth = null;
    target.userdetailEduAuth = null;
    target.userdetailCarAuth = null;
    target.userdetailHouseAuth = null;
    target.userdetailIntroHolder = null;
    target.userdetailBaseprofileMore = null;
    target.userdetailBaseprofile = null;
    target.userdetailIntroContainer = null;
    target.userdetailIntroducation = null;
    target.userdetailLoc = null;
    target.userdetailMarryaskMore = null;
    target.userdetailMarryask = null;
    target.userdetailFindMore = null;
    target.tvImgCount = null;
    target.userdetailChat = null;
    target.userdetailLike = null;
    target.userdetailLifephoto = null;
    target.userdetailIsvip = null;
    target.userdetailUseruid = null;
    target.userdetailAuthContainer = null;
    target.userdetailUsername = null;
    target.userdetailBirthday = null;
    target.flutteringLayout = null;
    target.userdetailHeight = null;
    target.userdetailSalary = null;
    target.userdetailTargetage = null;
    target.userdetailTargetheight = null;
    target.userdetailTargetsalary = null;
    target.userdetailTargetloc = null;
    target.userdetailFindnum = null;
  }
}
