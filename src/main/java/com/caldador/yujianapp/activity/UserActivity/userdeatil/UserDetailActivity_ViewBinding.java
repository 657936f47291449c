/*
 * Attaches the views of the user detail layout to UserDetailActivity's fields and detaches them
 * again, under ButterKnife's Unbinder contract. A constructor resolves each view by resource id
 * under a root view, checks it against the field's declared class and assigns it straight into the
 * activity. unbind() then sets the same fields back to null. The two lists must stay in step: a
 * field bound but not cleared keeps its view reachable from the activity after unbind, and a field
 * cleared but not bound is simply never set.
 */
package com.caldador.yujianapp.activity.UserActivity.userdeatil;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.AuthDrawableTextView;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.EmptyView;
import com.caldador.yujianapp.ui.view.MultipleText;

public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written; it becomes null in unbind(), which is how a second
     * unbind() is detected.
     */
    private UserDetailActivity target;

    /**
     * Uses the activity window's decor view as the search root, so it finds the views only after
     * the activity's content view is in place; called earlier, the first required lookup fails.
     */
    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. Each findRequiredViewAsType call searches source for the id and
     * throws IllegalStateException, quoting the field description, if no view has that id or if
     * the view is not of the given class. A layout missing any of these ids therefore fails here,
     * not later with a null field.
     */
    public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
        this.target = target;

        // Lookups run top to bottom and stop at the first failure, leaving earlier fields assigned
        // and later ones unset.
        target.ivUserManage = Utils.findRequiredViewAsType(source, R.id.iv_user_manage, "field 'ivUserManage'", ImageView.class);
        target.userManageContainer = Utils.findRequiredViewAsType(source, R.id.user_manage_container, "field 'userManageContainer'", RelativeLayout.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
        target.userPhotoInfo = Utils.findRequiredViewAsType(source, R.id.user_photo_info, "field 'userPhotoInfo'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
        target.ivMainVip = Utils.findRequiredViewAsType(source, R.id.iv_main_vip, "field 'ivMainVip'", ImageView.class);
        target.tvMainAge = Utils.findRequiredViewAsType(source, R.id.tv_main_age, "field 'tvMainAge'", TextView.class);
        target.tvMainHigh = Utils.findRequiredViewAsType(source, R.id.tv_main_high, "field 'tvMainHigh'", TextView.class);
        target.tvMainLocation = Utils.findRequiredViewAsType(source, R.id.tv_main_location, "field 'tvMainLocation'", TextView.class);
        target.tvNumPhoto = Utils.findRequiredViewAsType(source, R.id.tv_num_photo, "field 'tvNumPhoto'", TextView.class);
        target.tvPhotoMore = Utils.findRequiredViewAsType(source, R.id.tv_photo_more, "field 'tvPhotoMore'", TextView.class);
        target.llGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'llGallery'", LinearLayout.class);
        target.lyGallery = Utils.findRequiredViewAsType(source, R.id.ly_gallery, "field 'lyGallery'", HorizontalScrollView.class);
        // gpBlur and the other Group fields are ConstraintLayout groups; a visibility set on a
        // Group applies to every view it references.
        target.gpBlur = Utils.findRequiredViewAsType(source, R.id.gp_blur, "field 'gpBlur'", Group.class);
        target.ivUploadUnlock = Utils.findRequiredViewAsType(source, R.id.iv_upload_unlock, "field 'ivUploadUnlock'", ImageView.class);
        // The four verification rows are typed as the custom AuthDrawableTextView. The field type,
        // the class argument and the layout's view class must all agree, or the cast check throws.
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", AuthDrawableTextView.class);
        target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", AuthDrawableTextView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", AuthDrawableTextView.class);
        target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", AuthDrawableTextView.class);
        target.gpIntroduce = Utils.findRequiredViewAsType(source, R.id.gp_introduce, "field 'gpIntroduce'", Group.class);
        // tvIntroduce is the third-party ExpandableTextView, not a platform TextView.
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", ExpandableTextView.class);
        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
        target.tvHousehold = Utils.findRequiredViewAsType(source, R.id.tv_household, "field 'tvHousehold'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        // tvSocial, tvCompare, inviteLove and inviteTag are all typed as the custom MultipleText.
        target.tvSocial = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'tvSocial'", MultipleText.class);
        target.gpBase = Utils.findRequiredViewAsType(source, R.id.gp_base, "field 'gpBase'", Group.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
        target.tvIncomeStandard = Utils.findRequiredViewAsType(source, R.id.tv_income_standard, "field 'tvIncomeStandard'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.tvMarryState = Utils.findRequiredViewAsType(source, R.id.tv_marry_state, "field 'tvMarryState'", TextView.class);
        target.tvEduState = Utils.findRequiredViewAsType(source, R.id.tv_edu_state, "field 'tvEduState'", TextView.class);
        target.tvEstateState = Utils.findRequiredViewAsType(source, R.id.tv_estate_state, "field 'tvEstateState'", TextView.class);
        target.tvCarState = Utils.findRequiredViewAsType(source, R.id.tv_car_state, "field 'tvCarState'", TextView.class);
        target.gpLove = Utils.findRequiredViewAsType(source, R.id.gp_love, "field 'gpLove'", Group.class);
        target.gpGallery = Utils.findRequiredViewAsType(source, R.id.gp_gallery, "field 'gpGallery'", Group.class);
        target.llSelfTag = Utils.findRequiredViewAsType(source, R.id.ll_self_tag, "field 'llSelfTag'", LinearLayout.class);
        target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", MultipleText.class);
        target.tvHopeMarry = Utils.findRequiredViewAsType(source, R.id.tv_hope_marry, "field 'tvHopeMarry'", TextView.class);
        target.tvNoticesMore = Utils.findRequiredViewAsType(source, R.id.tv_notices_more, "field 'tvNoticesMore'", TextView.class);
        target.tvMainConstellation = Utils.findRequiredViewAsType(source, R.id.tv_main_constellation, "field 'tvMainConstellation'", TextView.class);
        // tvBaseMore keeps a tv prefix but, like dtLoveMore, is bound as DrawableTextView.
        target.tvBaseMore = Utils.findRequiredViewAsType(source, R.id.tv_base_more, "field 'tvBaseMore'", DrawableTextView.class);
        target.dtLoveMore = Utils.findRequiredViewAsType(source, R.id.dt_love_more, "field 'dtLoveMore'", DrawableTextView.class);
        target.gpNoLove = Utils.findRequiredViewAsType(source, R.id.gp_no_love, "field 'gpNoLove'", Group.class);
        target.inviteLove = Utils.findRequiredViewAsType(source, R.id.invite_love, "field 'inviteLove'", MultipleText.class);
        target.inviteTag = Utils.findRequiredViewAsType(source, R.id.invite_tag, "field 'inviteTag'", MultipleText.class);
        // The field is called chat while the id is userdetail_chat, so searching for one name will
        // not turn up the other.
        target.chat = Utils.findRequiredViewAsType(source, R.id.userdetail_chat, "field 'chat'", ImageView.class);
        // divider0 and point1 use findRequiredView with no class argument, so they stay plain View
        // references and accept any view type in the layout.
        target.divider0 = Utils.findRequiredView(source, R.id.divider0, "field 'divider0'");
        target.point1 = Utils.findRequiredView(source, R.id.point1, "field 'point1'");
        target.tvMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_money_label, "field 'tvMoneyLabel'", TextView.class);
        target.ivApplyMeet = Utils.findRequiredViewAsType(source, R.id.iv_apply_meet, "field 'ivApplyMeet'", ImageView.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvEdu'", TextView.class);
        target.tvEstateAuth = Utils.findRequiredViewAsType(source, R.id.tv_estate_auth, "field 'tvEstateAuth'", TextView.class);
        target.tvCarAuth = Utils.findRequiredViewAsType(source, R.id.tv_car_auth, "field 'tvCarAuth'", TextView.class);
        target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", TextView.class);
        // empty is an EmptyView and the last lookup, so it is the field left unset whenever any
        // earlier id fails.
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local first, so that this.target can be cleared before the
        // fields are reset; the binding then no longer references the activity.
        UserDetailActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field bound in the constructor, in the same order, dropping the activity's
        // references to the views; any of these fields read after unbind() is null.
        target.ivUserManage = null;
        target.userManageContainer = null;
        target.toolbarContainer = null;
        target.userPhotoInfo = null;
        target.ivLike = null;
        target.ivShare = null;
        target.tvMainName = null;
        target.tvUid = null;
        target.ivMainVip = null;
        target.tvMainAge = null;
        target.tvMainHigh = null;
        target.tvMainLocation = null;
        target.tvNumPhoto = null;
        target.tvPhotoMore = null;
        target.llGallery = null;
        target.lyGallery = null;
        target.gpBlur = null;
        target.ivUploadUnlock = null;
        target.tvId = null;
        target.tvDegree = null;
        target.tvCar = null;
        target.tvEstate = null;
        target.gpIntroduce = null;
        target.tvIntroduce = null;
        target.tvBirth = null;
        target.tvHousehold = null;
        target.tvJob = null;
        target.tvIncome = null;
        target.tvSocial = null;
        target.gpBase = null;
        target.tvAge = null;
        target.tvHigh = null;
        target.tvIncomeStandard = null;
        target.tvLocation = null;
        target.tvCountry = null;
        target.tvMarryState = null;
        target.tvEduState = null;
        target.tvEstateState = null;
        target.tvCarState = null;
        target.gpLove = null;
        target.gpGallery = null;
        target.llSelfTag = null;
        target.tvCompare = null;
        target.tvHopeMarry = null;
        target.tvNoticesMore = null;
        target.tvMainConstellation = null;
        target.tvBaseMore = null;
        target.dtLoveMore = null;
        target.gpNoLove = null;
        target.inviteLove = null;
        target.inviteTag = null;
        // chat, divider0 and point1 are cleared like the rest; leaving any field out here would
        // keep that view reachable from the activity.
        target.chat = null;
        target.divider0 = null;
        target.point1 = null;
        target.tvMoneyLabel = null;
        target.ivApplyMeet = null;
        target.tvEdu = null;
        target.tvEstateAuth = null;
        target.tvCarAuth = null;
        target.tvMarry = null;
        target.empty = null;
    }
}
