/*
 * Wires the views of an inflated layout into the view fields of a MineFragment, and later releases
 * them. The constructor looks up each field by resource id under the given source view and assigns
 * it straight onto the fragment, so it must run after that layout exists. unbind reverses this by
 * nulling the same fields. It may run only once per binding, because the stored target is cleared
 * first. Between the two calls the fragment's fields point at views owned by that one layout.
 */
package com.caldador.yujianapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

/**
 * Implements Unbinder so a caller holding only the Unbinder can release the fragment's view fields
 * without knowing which fields exist.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterward marks the bindings as already released.
   */
  private MineFragment target;

  /**
   * source must contain every view named below. Any id that cannot be found under it makes the
   * lookup throw, so a layout missing one of these ids fails here at bind time rather than later
   * when the field is used.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted field description appears only in the error thrown when the lookup or the cast to
    // the given class fails. For example, if mine_avatar were a plain ImageView rather than a
    // SimpleDraweeView, the cast would fail.
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", SimpleDraweeView.class);
    target.avatar_shen_tit = Utils.findRequiredViewAsType(source, R.id.avatar_shen_tit, "field 'avatar_shen_tit'", TextView.class);
    target.avtarShenhe = Utils.findRequiredViewAsType(source, R.id.avtar_shenhe, "field 'avtarShenhe'", RelativeLayout.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    target.mineVip = Utils.findRequiredViewAsType(source, R.id.mine_vip, "field 'mineVip'", ImageView.class);
    target.mineCity = Utils.findRequiredViewAsType(source, R.id.mine_city, "field 'mineCity'", TextView.class);
    target.mineAge = Utils.findRequiredViewAsType(source, R.id.mine_age, "field 'mineAge'", TextView.class);
    target.mineHeight = Utils.findRequiredViewAsType(source, R.id.mine_height, "field 'mineHeight'", TextView.class);
    target.mineIntroduction = Utils.findRequiredViewAsType(source, R.id.mine_introduction, "field 'mineIntroduction'", TextView.class);
    target.mineEditprofile = Utils.findRequiredViewAsType(source, R.id.mine_editprofile, "field 'mineEditprofile'", LinearLayout.class);
    target.isvipTip = Utils.findRequiredViewAsType(source, R.id.isvip_tip, "field 'isvipTip'", TextView.class);
    target.isvipBtn = Utils.findRequiredViewAsType(source, R.id.isvip_btn, "field 'isvipBtn'", ImageView.class);
    target.mineOpenvip = Utils.findRequiredViewAsType(source, R.id.mine_openvip, "field 'mineOpenvip'", RelativeLayout.class);
    target.mineIdauthNo = Utils.findRequiredViewAsType(source, R.id.mine_idauth_no, "field 'mineIdauthNo'", TextView.class);
    target.mineIdauthYes = Utils.findRequiredViewAsType(source, R.id.mine_idauth_yes, "field 'mineIdauthYes'", ImageView.class);
    target.userdetailIdcardAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_idcard_auth, "field 'userdetailIdcardAuth'", RelativeLayout.class);
    target.mineEduauthNo = Utils.findRequiredViewAsType(source, R.id.mine_eduauth_no, "field 'mineEduauthNo'", TextView.class);
    target.mineEduauthYes = Utils.findRequiredViewAsType(source, R.id.mine_eduauth_yes, "field 'mineEduauthYes'", ImageView.class);
    target.userdetailEduAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_edu_auth, "field 'userdetailEduAuth'", RelativeLayout.class);
    target.mineHouseauthNo = Utils.findRequiredViewAsType(source, R.id.mine_houseauth_no, "field 'mineHouseauthNo'", TextView.class);
    target.mineHouseauthYes = Utils.findRequiredViewAsType(source, R.id.mine_houseauth_yes, "field 'mineHouseauthYes'", ImageView.class);
    target.userdetailHouseAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_house_auth, "field 'userdetailHouseAuth'", RelativeLayout.class);
    target.mineCarauthNo = Utils.findRequiredViewAsType(source, R.id.mine_carauth_no, "field 'mineCarauthNo'", TextView.class);
    target.mineCarauthYes = Utils.findRequiredViewAsType(source, R.id.mine_carauth_yes, "field 'mineCarauthYes'", ImageView.class);
    target.userdetailCarAuth = Utils.findRequiredViewAsType(source, R.id.userdetail_car_auth, "field 'userdetailCarAuth'", RelativeLayout.class);
    target.authOneContainer = Utils.findRequiredViewAsType(source, R.id.auth_one_container, "field 'authOneContainer'", LinearLayout.class);
    target.authTipTitle = Utils.findRequiredViewAsType(source, R.id.auth_tip_title, "field 'authTipTitle'", TextView.class);
    target.authTipDes = Utils.findRequiredViewAsType(source, R.id.auth_tip_des, "field 'authTipDes'", TextView.class);
    target.authTipBtn = Utils.findRequiredViewAsType(source, R.id.auth_tip_btn, "field 'authTipBtn'", ImageView.class);
    target.authTwoContainer = Utils.findRequiredViewAsType(source, R.id.auth_two_container, "field 'authTwoContainer'", RelativeLayout.class);
    // Looked up without a type, so the field receives the view as a plain View and any widget type
    // in the layout is accepted for this id.
    target.userdetailIntroHolder = Utils.findRequiredView(source, R.id.userdetail_intro_holder, "field 'userdetailIntroHolder'");
    target.mineAuth = Utils.findRequiredViewAsType(source, R.id.mine_auth, "field 'mineAuth'", LinearLayout.class);
    target.seeMe = Utils.findRequiredViewAsType(source, R.id.see_me, "field 'seeMe'", LinearLayout.class);
    target.seemeMsgOne = Utils.findRequiredViewAsType(source, R.id.seeme_msg_one, "field 'seemeMsgOne'", TextView.class);
    target.seemeMsgTwo = Utils.findRequiredViewAsType(source, R.id.seeme_msg_two, "field 'seemeMsgTwo'", TextView.class);
    target.mineAdvice = Utils.findRequiredViewAsType(source, R.id.mine_advice, "field 'mineAdvice'", LinearLayout.class);
    target.mineSetting = Utils.findRequiredViewAsType(source, R.id.mine_setting, "field 'mineSetting'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind throws here, so callers must call it at most once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call trips the guard above no matter what
    // happens below.
    this.target = null;

    // Nulling the fields lets the views be collected once the layout is gone while the fragment
    // object itself lives on. A field set in the constructor but not nulled in this list would
    // keep its view reachable.
    target.mineAvatar = null;
    target.avatar_shen_tit = null;
    target.avtarShenhe = null;
    target.mineName = null;
    target.mineVip = null;
    target.mineCity = null;
    target.mineAge = null;
    target.mineHeight = null;
    target.mineIntroduction = null;
    target.mineEditprofile = null;
    target.isvipTip = null;
    target.isvipBtn = null;
    target.mineOpenvip = null;
    target.mineIdauthNo = null;
    target.mineIdauthYes = null;
    target.userdetailIdcardAuth = null;
    target.mineEduauthNo = null;
    target.mineEduauthYes = null;
    target.userdetailEduAuth = null;
    target.mineHouseauthNo = null;
    target.mineHouseauthYes = null;
    target.userdetailHouseAuth = null;
    target.mineCarauthNo = null;
    target.mineCarauthYes = null;
    target.userdetailCarAuth = null;
    target.authOneContainer = null;
    target.authTipTitle = null;
    target.authTipDes = null;
    target.authTipBtn = null;
    target.authTwoContainer = null;
    target.userdetailIntroHolder = null;
    target.mineAuth = null;
    target.seeMe = null;
    target.seemeMsgOne = null;
    target.seemeMsgTwo = null;
    target.mineAdvice = null;
    // This list must name the same fields the constructor sets; adding a binding there needs a
    // matching line here.
    target.mineSetting = null;
  }
}
