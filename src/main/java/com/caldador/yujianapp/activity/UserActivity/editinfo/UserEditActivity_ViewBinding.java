/*
 * Looks up each view of the user edit screen by resource id under a root view, stores it into the
 * matching field of the activity, and clears those same fields on unbind. The constructor fills
 * the fields one at a time and throws at the first id it cannot find or cast, so the layout must
 * already be inflated under the root before binding. An instance holds the activity until unbind,
 * which may run only once. The field list in the constructor and the one in unbind must stay
 * identical, so that unbind releases every view the constructor stored.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.AuthDrawableTextView;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.EmptyView;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.ui.view.MyToolBar;

/**
 * Implements the Butter Knife Unbinder contract, so the activity can keep this object and call
 * unbind when its views are torn down.
 */
public class UserEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind and null afterwards, which is how a second unbind
     * call is detected.
     */
    private UserEditActivity target;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run before this
     * constructor; otherwise the required lookups below throw.
     */
    public UserEditActivity_ViewBinding(UserEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches the hierarchy under source for the id, casts the view to the given
     * class, and throws if the view is missing or of another type, naming the field from the
     * quoted text. No field is optional, so a layout that lacks any one id stops binding at that
     * field, with the earlier fields already set.
     */
    public UserEditActivity_ViewBinding(UserEditActivity target, View source) {
        this.target = target;

        target.vTopNotice = Utils.findRequiredViewAsType(source, R.id.v_top_notice, "field 'vTopNotice'", TextView.class);
        target.userPhotoInfo = Utils.findRequiredViewAsType(source, R.id.user_photo_info, "field 'userPhotoInfo'", SimpleDraweeView.class);
        target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tvEditName'", DrawableTextView.class);
        target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
        target.ivMainVip = Utils.findRequiredViewAsType(source, R.id.iv_main_vip, "field 'ivMainVip'", ImageView.class);
        target.tvNumPhoto = Utils.findRequiredViewAsType(source, R.id.tv_num_photo, "field 'tvNumPhoto'", TextView.class);
        target.tvEditGallery = Utils.findRequiredViewAsType(source, R.id.tv_edit_gallery, "field 'tvEditGallery'", DrawableTextView.class);
        target.llGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'llGallery'", LinearLayout.class);
        target.lyGallery = Utils.findRequiredViewAsType(source, R.id.ly_gallery, "field 'lyGallery'", HorizontalScrollView.class);
        target.tvEditIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_edit_introduce, "field 'tvEditIntroduce'", DrawableTextView.class);
        // tvIntroduce is typed as the library's ExpandableTextView, so the layout must declare
        // that class for this id, not a plain TextView.
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", ExpandableTextView.class);
        target.tvEditAuth = Utils.findRequiredViewAsType(source, R.id.tv_edit_auth, "field 'tvEditAuth'", DrawableTextView.class);
        // These four rows use AuthDrawableTextView while the neighbouring rows use
        // DrawableTextView; a type change in the layout must be mirrored here, or the cast check
        // throws.
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", AuthDrawableTextView.class);
        target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", AuthDrawableTextView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", AuthDrawableTextView.class);
        target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", AuthDrawableTextView.class);
        target.tvEditBase = Utils.findRequiredViewAsType(source, R.id.tv_edit_base, "field 'tvEditBase'", DrawableTextView.class);
        // Field and id names differ here: tvBirth is bound to tv_base_birth, so any rename must
        // follow the id rather than the field name.
        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_base_birth, "field 'tvBirth'", DrawableTextView.class);
        target.tvHousehold = Utils.findRequiredViewAsType(source, R.id.tv_household, "field 'tvHousehold'", DrawableTextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", DrawableTextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", DrawableTextView.class);
        target.tvSocial = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'tvSocial'", DrawableTextView.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvEdu'", DrawableTextView.class);
        target.tvEstateAuth = Utils.findRequiredViewAsType(source, R.id.tv_estate_auth, "field 'tvEstateAuth'", DrawableTextView.class);
        target.tvCarAuth = Utils.findRequiredViewAsType(source, R.id.tv_car_auth, "field 'tvCarAuth'", DrawableTextView.class);
        target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", DrawableTextView.class);
        target.tvSon = Utils.findRequiredViewAsType(source, R.id.tv_son, "field 'tvSon'", DrawableTextView.class);
        target.tvEditLove = Utils.findRequiredViewAsType(source, R.id.tv_edit_love, "field 'tvEditLove'", DrawableTextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", DrawableTextView.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", DrawableTextView.class);
        target.tvIncomeStandard = Utils.findRequiredViewAsType(source, R.id.tv_income_standard, "field 'tvIncomeStandard'", DrawableTextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", DrawableTextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", DrawableTextView.class);
        target.tvMarryState = Utils.findRequiredViewAsType(source, R.id.tv_marry_state, "field 'tvMarryState'", DrawableTextView.class);
        target.tvSonState = Utils.findRequiredViewAsType(source, R.id.tv_son_state, "field 'tvSonState'", DrawableTextView.class);
        target.tvEduState = Utils.findRequiredViewAsType(source, R.id.tv_edu_state, "field 'tvEduState'", DrawableTextView.class);
        target.tvEstateState = Utils.findRequiredViewAsType(source, R.id.tv_estate_state, "field 'tvEstateState'", DrawableTextView.class);
        target.tvCarState = Utils.findRequiredViewAsType(source, R.id.tv_car_state, "field 'tvCarState'", DrawableTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvEditTag = Utils.findRequiredViewAsType(source, R.id.tv_edit_tag, "field 'tvEditTag'", DrawableTextView.class);
        target.tvBaseHigh = Utils.findRequiredViewAsType(source, R.id.tv_base_high, "field 'tvBaseHigh'", DrawableTextView.class);
        // tvBaseWork and tvBaseMarryTime likewise take the ids tv_work and tv_marry_time rather
        // than ids that match their field names.
        target.tvBaseWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvBaseWork'", DrawableTextView.class);
        target.tvBaseMarryTime = Utils.findRequiredViewAsType(source, R.id.tv_marry_time, "field 'tvBaseMarryTime'", DrawableTextView.class);
        target.llSelfTag = Utils.findRequiredViewAsType(source, R.id.ll_self_tag, "field 'llSelfTag'", LinearLayout.class);
        target.topNotice = Utils.findRequiredViewAsType(source, R.id.top_notice, "field 'topNotice'", ImageView.class);
        target.noTag = Utils.findRequiredViewAsType(source, R.id.no_tag, "field 'noTag'", TextView.class);
        // noGallery and content are MultipleText views, a project view type, and the layout ids
        // must resolve to that class.
        target.noGallery = Utils.findRequiredViewAsType(source, R.id.no_gallery, "field 'noGallery'", MultipleText.class);
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolBar.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MultipleText.class);
        target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
        // loading is the last bound field; a new bound field needs a lookup here and a matching
        // null assignment in unbind below.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", EmptyView.class);
    }

    /**
     * Releases the activity and every view reference handed to it, so the views are not kept
     * reachable through this binding after the screen is gone.
     */
    @Override
    public void unbind() {
        UserEditActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference to the activity first, while the local copy still
        // reaches the fields that are cleared below.
        this.target = null;

        // Each field set in the constructor is nulled here in the same order; any field left out
        // would keep its view reachable through the activity.
        target.vTopNotice = null;
        target.userPhotoInfo = null;
        target.tvEditName = null;
        target.tvMainName = null;
        target.ivMainVip = null;
        target.tvNumPhoto = null;
        target.tvEditGallery = null;
        target.llGallery = null;
        target.lyGallery = null;
        target.tvEditIntroduce = null;
        target.tvIntroduce = null;
        target.tvEditAuth = null;
        target.tvId = null;
        target.tvDegree = null;
        target.tvCar = null;
        target.tvEstate = null;
        target.tvEditBase = null;
        target.tvBirth = null;
        target.tvHousehold = null;
        target.tvJob = null;
        target.tvIncome = null;
        target.tvSocial = null;
        target.tvEdu = null;
        target.tvEstateAuth = null;
        target.tvCarAuth = null;
        target.tvMarry = null;
        target.tvSon = null;
        target.tvEditLove = null;
        target.tvAge = null;
        target.tvHigh = null;
        target.tvIncomeStandard = null;
        target.tvLocation = null;
        target.tvCountry = null;
        target.tvMarryState = null;
        target.tvSonState = null;
        target.tvEduState = null;
        target.tvEstateState = null;
        target.tvCarState = null;
        target.tvTitle = null;
        target.tvEditTag = null;
        target.tvBaseHigh = null;
        target.tvBaseWork = null;
        target.tvBaseMarryTime = null;
        target.llSelfTag = null;
        target.topNotice = null;
        target.noTag = null;
        target.noGallery = null;
        target.myToolbar = null;
        target.emptyImg = null;
        target.content = null;
        target.llCenter = null;
        target.loading = null;
    }
}
