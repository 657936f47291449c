/*
 * Shows the signed-in user's profile for editing: basic details, introduction, photo gallery,
 * verification badges, love-standard preferences and selected tags, with buttons that open the
 * matching edit screens. initData first checks the stored user_id, then starts the detail and tag
 * loads on the view model and observes its LiveData, so the results fill the views through
 * setUserData and addTag. EventPool tags raised by other screens trigger reloads. Completion flags
 * from the view model are cached in MMKV, and errors dismiss the loading dialog and show a toast
 * or an error panel.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.AuthActivity.MyAuthActivity;
import com.caldador.yujianapp.activity.UserActivity.gallery.EditPhotoActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.CompleteInfoBean;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.ui.view.AuthDrawableTextView;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.EmptyView;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.ShowEdtSWPopWindow;
import com.caldador.yujianapp.ui.view.TagLayout;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class UserEditActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    MyToolBar myToolbar;
    @BindView(R.id.user_photo_info)
    SimpleDraweeView userPhotoInfo;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.tv_base_birth)
    DrawableTextView tvBirth;
    @BindView(R.id.iv_main_vip)
    ImageView ivMainVip;
    @BindView(R.id.tv_household)
    DrawableTextView tvHousehold;
    @BindView(R.id.tv_job)
    DrawableTextView tvJob;
    @BindView(R.id.tv_income)
    DrawableTextView tvIncome;
    @BindView(R.id.tv_social)
    DrawableTextView tvSocial;
    @BindView(R.id.tv_edu)
    DrawableTextView tvEdu;
    @BindView(R.id.tv_estate_auth)
    DrawableTextView tvEstateAuth;
    @BindView(R.id.tv_car_auth)
    DrawableTextView tvCarAuth;
    @BindView(R.id.tv_marry)
    DrawableTextView tvMarry;
    @BindView(R.id.tv_son)
    DrawableTextView tvSon;
    @BindView(R.id.tv_base_high)
    DrawableTextView tvBaseHigh;
    @BindView(R.id.tv_work)
    DrawableTextView tvBaseWork;
    @BindView(R.id.tv_introduce)
    ExpandableTextView tvIntroduce;
    @BindView(R.id.top_notice)
    ImageView topNotice;
    @BindView(R.id.tv_num_photo)
    TextView tvNumPhoto;
    @BindView(R.id.loading)
    EmptyView loading;
    @BindView(R.id.no_gallery)
    MultipleText noGallery;
    @BindView(R.id.ly_gallery)
    HorizontalScrollView lyGallery;
    @BindView(R.id.ll_self_tag)
    LinearLayout llSelfTag;
    @BindView(R.id.no_tag)
    TextView noTag;
    @BindView(R.id.tv_degree)
    com.caldador.yujianapp.ui.view.AuthDrawableTextView tvDegree;
    @BindView(R.id.tv_car)
    com.caldador.yujianapp.ui.view.AuthDrawableTextView tvCar;
    @BindView(R.id.tv_estate)
    com.caldador.yujianapp.ui.view.AuthDrawableTextView tvEstate;
    @BindView(R.id.tv_id)
    com.caldador.yujianapp.ui.view.AuthDrawableTextView tvId;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.content)
    MultipleText content;
    @BindView(R.id.tv_age)
    DrawableTextView tvAge;
    @BindView(R.id.tv_high)
    DrawableTextView tvHigh;
    @BindView(R.id.tv_income_standard)
    DrawableTextView tvIncomeStandard;
    @BindView(R.id.tv_location)
    DrawableTextView tvLocation;
    @BindView(R.id.tv_country)
    DrawableTextView tvCountry;
    @BindView(R.id.tv_marry_state)
    DrawableTextView tvMarryState;
    @BindView(R.id.tv_son_state)
    DrawableTextView tvSonState;
    @BindView(R.id.tv_edu_state)
    DrawableTextView tvEduState;
    @BindView(R.id.tv_estate_state)
    DrawableTextView tvEstateState;
    @BindView(R.id.tv_car_state)
    DrawableTextView tvCarState;
    @BindView(R.id.tv_marry_time)
    DrawableTextView tvBaseMarryTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit_name)
    DrawableTextView tvEditName;
    @BindView(R.id.tv_edit_base)
    DrawableTextView tvEditBase;
    @BindView(R.id.tv_edit_love)
    DrawableTextView tvEditLove;
    @BindView(R.id.tv_edit_tag)
    DrawableTextView tvEditTag;
    @BindView(R.id.tv_edit_gallery)
    DrawableTextView tvEditGallery;
    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.v_top_notice)
    TextView vTopNotice;
    @BindView(R.id.tv_edit_introduce)
    DrawableTextView tvEditIntroduce;
    @BindView(R.id.tv_edit_auth)
    DrawableTextView tvEditAuth;
    /**
     * Read from MMKV in initData; a null value closes the screen before any request is made.
     */
    String uid;
    /**
     * Rebuilt on every call to showEditIntroduce, so the field holds only the most recent popup.
     */
    private ShowEdtSWPopWindow popIntroHaoWindow;

    /**
     * Obtained in initView, which must run before initData because initData calls it immediately.
     */
    UserEditViewMode userEditViewMode;

    @Override
    public void setRes() {
        res = R.layout.activity_user_edit;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        bind();
        // ViewModelProviders scopes the instance to this activity, so the same view model and its
        // LiveData survive configuration changes.
        userEditViewMode = ViewModelProviders.of(this).get(UserEditViewMode.class);
    }

    @Override
    public void initData() {
        SelectBean.getInstance().initCity();
        uid = MMKV.defaultMMKV().decodeString("user_id");
        // Without a user id nothing can be loaded, so the screen shows the error toast and
        // finishes; the return also skips registering listeners and observers.
        if (uid == null) {
            showToastMsg("用户信息获取出错");
            finish();
            return;
        }
        // The loading dialog stays up until setUserData or the allError observer dismisses it.
        LoadingUtils.showWith("加载中...");
        // The requests start before the observers are attached. LiveData hands its latest value to
        // an observer when that observer becomes active, so a response that arrives early is still
        // shown.
        userEditViewMode.getUserDetailInfo();
        userEditViewMode.getTag();
        initListener();
        addDataObserver();
    }

    private void initListener() {
        tvEditName.setOnClickListener((View v) -> {
            SkipActivity(EditHeadActivity.class);
        });
        tvEditBase.setOnClickListener((View v) -> {
            SkipActivity(EditBaseInfoActivity.class);
        });
        tvEditLove.setOnClickListener((View v) -> {
            SkipActivity(EditLoveStandardActivity.class);
        });
        tvEditTag.setOnClickListener((View v) -> {
            SkipActivity(EditTagActivity.class);
        });
        tvEditGallery.setOnClickListener((View v) -> {
            SkipActivity(EditPhotoActivity.class);
        });
        topNotice.setOnClickListener((View v) -> {
            topVisible();
        });
        tvEditAuth.setOnClickListener((View v) -> {
            SkipActivity(MyAuthActivity.class);
        });
        tvEditIntroduce.setOnClickListener((View v) -> {
            SkipActivity(EditIntroduceActivity.class);
        });
        noGallery.setOnClickListener((View view) -> {
            // Opens the gallery editor with the extra nophoto=1, set only from this empty-gallery
            // entry point.
            startActivity(new Intent(UserEditActivity.this, EditPhotoActivity.class).putExtra("nophoto", 1));
        });
        tvId.setOnClickListener((View view) -> {
            // The cur extra selects the AuthActivity tab: 0 for id, 1 for degree, 2 for car, 3 for
            // estate, matching the four badge views below.
            startActivity(new Intent(UserEditActivity.this, AuthActivity.class).putExtra("cur", 0));
        });
        tvDegree.setOnClickListener((View view) -> {
            startActivity(new Intent(UserEditActivity.this, AuthActivity.class).putExtra("cur", 1));
        });
        tvCar.setOnClickListener((View view) -> {
            startActivity(new Intent(UserEditActivity.this, AuthActivity.class).putExtra("cur", 2));
        });
        tvEstate.setOnClickListener((View view) -> {
            startActivity(new Intent(UserEditActivity.this, AuthActivity.class).putExtra("cur", 3));
        });

    }

    private void addDataObserver() {
        userEditViewMode.getTargetData().observe(this, (MyDataInfoBean.DataBean data) -> {
            setUserData(data);
        });
        userEditViewMode.getTagData().observe(this, (List<TagBean.DataBean> tagData) -> {
            // A null or empty tag list leaves the tags already shown and the noTag visibility
            // unchanged.
            if (tagData == null || tagData.isEmpty()) {
                return;
            }
            addTag(tagData);
        });
        // Raised from other screens after an edit, this reloads the profile details and the
        // completion flags without reloading tags.
        EventPool.getTag("refresh edit page").unSticky(this, (Object data) -> {
            userEditViewMode.getUserDetailInfo();
            userEditViewMode.checkComplete();
        });
        // The tag screen's counterpart of the refresh above: it reloads tags and completion flags
        // but not the profile details.
        EventPool.getTag("refresh tag").unSticky(this, (Object data) -> {
            userEditViewMode.getTag();
            userEditViewMode.checkComplete();
        });
        // Each server flag is an int, and only the value 1 is stored as true; other screens can
        // read these MMKV booleans without making a request.
        userEditViewMode.completeData.observe(this, (CompleteInfoBean.DataBean data) -> {
            MMKV.defaultMMKV().encode("have photo", data.getIs_has_photos() == 1);
            MMKV.defaultMMKV().encode("user info complete", data.getIs_completion() == 1);
            MMKV.defaultMMKV().encode("user love standard", data.getIs_love_standard() == 1);
            MMKV.defaultMMKV().encode("user tag complete", data.getIs_tag() == 1);
        });
        // Every view-model error ends the loading state here, so a failed load never leaves the
        // dialog spinning.
        userEditViewMode.allError.observe(this, (String msg) -> {
            LoadingUtils.dismiss();
            showToastMsg(msg);
        });
        // Only 500 and 400 change the layout, and any other type is ignored. For 500 the panel
        // shows the server_err image and red-brown text. For 400 the panel is shown with its
        // current content and becomes a retry button that reloads only the profile details.
        userEditViewMode.errorType.observe(this, (Integer type) -> {
            if (type == 500) {
                llCenter.setVisibility(View.VISIBLE);
                emptyImg.setImageResource(R.mipmap.server_err);
                content.setText("加载失败", 0xffaa9375);
            } else if (type == 400) {
                llCenter.setVisibility(View.VISIBLE);
                content.setOnClickListener((View v) -> {
                    LoadingUtils.showWith("加载中...");
                    userEditViewMode.getUserDetailInfo();
                });
            }
        });
    }

    /**
     * Opens the introduction popup anchored on tvIntroduce. Trimmed text that is empty or equals
     * the placeholder restores the centered placeholder and is not sent. Any other text is shown
     * left-aligned and posted through the view model. The popup closes in both cases.
     */
    private void showEditIntroduce() {
        popIntroHaoWindow = new ShowEdtSWPopWindow(UserEditActivity.this, "intro", tvIntroduce);
        popIntroHaoWindow.showPopupWindow(tvIntroduce);
        popIntroHaoWindow.getTvSend().setOnClickListener((View view) -> {
            String res = popIntroHaoWindow.editText.getText().toString().trim();
            if (!Utils.checkEmpty(res) && !"未填写自我介绍".equals(res)) {
                tvIntroduce.setText(res);
                tvIntroduce.setGravity(Gravity.START);
                userEditViewMode.postIntroduce(res);
            } else {
                tvIntroduce.setText("未填写自我介绍");
                tvIntroduce.setGravity(Gravity.CENTER);
            }
            popIntroHaoWindow.dismiss();
        });
    }

    private void topVisible() {
        // XOR with INVISIBLE (4) switches between the two states: VISIBLE 0 ^ 4 gives INVISIBLE 4,
        // and 4 ^ 4 gives VISIBLE 0. The two views flip together, so the notice text and its icon
        // stay in step.
        vTopNotice.setVisibility(vTopNotice.getVisibility() ^ View.INVISIBLE);
        topNotice.setVisibility(topNotice.getVisibility() ^ View.INVISIBLE);
    }


    /**
     * Rebuilds the tag section from scratch: there is one group per category, filled with the
     * titles of its selected tags only.
     */
    private void addTag(List<TagBean.DataBean> listTag) {
        if (llSelfTag.getChildCount() >= 1) {
            llSelfTag.removeAllViews();
        }
        for (int i = 0; i < listTag.size(); i++) {
            TagBean.DataBean dataBean = listTag.get(i);
            // Categories that are null or have no tags are skipped before any view is inflated.
            if (dataBean == null || dataBean.getList() == null || dataBean.getList().isEmpty()) {
                continue;
            }
            View view = View.inflate(UserEditActivity.this, R.layout.item_self_tag, null);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            Glide.with(this).load(dataBean.getImage()).into(ivIcon);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(dataBean.getLabel());
            TagLayout tagLayout = view.findViewById(R.id.tl_tag);
            List<TagBean.DataBean.ListBean> list = dataBean.getList();
            boolean show = false;
            for (int j = 0; j < list.size(); j++) {
                TagBean.DataBean.ListBean listBean = list.get(j);
                // An is_select value of 0 means unselected and is skipped; any other value counts
                // as selected.
                if (listBean == null || listBean.getIs_select() == 0) {
                    continue;
                }
                TextView tagTv = (TextView) View.inflate(UserEditActivity.this, R.layout.item_tag, null);
                tagTv.setText(listBean.getTitle());
                tagLayout.addView(tagTv);
                show = true;
            }
            // A category is added only if at least one tag was selected, so categories with
            // nothing selected take no space.
            if (show) {
                llSelfTag.addView(view);
            }

        }
        // The empty-state label appears only when no category produced a group, whether the list
        // was empty or nothing was selected.
        noTag.setVisibility(llSelfTag.getChildCount() != 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Fills every profile view from one server response; it also ends loading and notifies other
     * screens.
     */
    private void setUserData(MyDataInfoBean.DataBean data) {
        LoadingUtils.dismiss();
        loading.setVisibility(View.GONE);
        // Publishes the loaded data under the "user info edit data" key so the edit screens opened
        // from here can read it.
        EventPool.of(MyDataInfoBean.DataBean.class, "user info edit data").setValue(data);
        userPhotoInfo.setImageURI(data.getAvatar());
        tvMainName.setText(data.getUsername());
        tvBirth.setNoNoneText(data.getBirthday());
        tvHousehold.setNoNoneText(data.getCensus_register());
        tvJob.setNoNoneText(data.getIndustry());
        tvIncome.setNoNoneText(data.getYearly_salary());
        String wx = data.getWechat();
        // Any real WeChat value is replaced by the "已填写" label, so only whether it is filled is
        // displayed, never the value itself.
        if (!Utils.checkEmpty(wx) && !"未填写".equals(wx)) {
            wx = "已填写";
        }
        tvSocial.setNoNoneText(wx);
        tvEdu.setNoNoneText(data.getEdu_status());
        tvEstateAuth.setNoNoneText(data.getHouse_status());
        tvCarAuth.setNoNoneText(data.getCar_status());
        tvMarry.setNoNoneText(data.getMarital_status());
        tvSon.setNoNoneText(data.getHas_child());
        tvBaseHigh.setNoNoneText(data.getHeight());
        tvBaseWork.setNoNoneText(data.getAddress());
        String intro = data.getIntroduce();
        // Null, empty or placeholder text all show the centered placeholder, with extra padding
        // that scales with screen density.
        if (intro == null || intro.isEmpty() || "未填写自我介绍".equals(intro)) {
            tvIntroduce.setText("未填写自我介绍");
            tvIntroduce.setGravity(Gravity.CENTER);
            tvIntroduce.setPadding(0, 10, 0, ScreenUtils.dip2px(UserEditActivity.this, 20));
        } else {
            tvIntroduce.setGravity(Gravity.START);
            tvIntroduce.setText(intro);
        }
        setGalleryData(data.getPhotos());
        //设置身份等信息
        setAuthInfo(data.getAuthInfo());
        setLoveStandard(data.getLoveStandard());
        // Fired after every successful load so listeners of this tag can refresh their counts.
        EventPool.callTag("我的页面查看过-我喜欢的数字更新");
    }

    /**
     * A null love standard leaves the preference views untouched.
     */
    private void setLoveStandard(MyDataInfoBean.DataBean.LoveStandardBean data) {
        if (data == null) {
            return;
        }
        tvAge.setNoNoneText(data.getAge_range());
        tvHigh.setNoNoneText(data.getHeight_range());
        tvIncomeStandard.setNoNoneText(data.getYearly_salary_range());
        tvLocation.setNoNoneText(data.getAddress());
        tvCountry.setNoNoneText(data.getCensus_register());
        tvMarryState.setNoNoneText(data.getMarital_status());
        tvSonState.setNoNoneText(data.getHas_child());
        tvEduState.setNoNoneText(data.getEdu_status());
        tvEstateState.setNoNoneText(data.getHouse_status());
        tvCarState.setNoNoneText(data.getCar_status());
        tvBaseMarryTime.setNoNoneText(data.getHope_marry_time());

    }

    /**
     * Only a status of 2 marks a badge as verified. The label text is set only in that case, so
     * unverified badges keep the text they already had.
     */
    private void setAuthInfo(MyDataInfoBean.DataBean.AuthInfoBean authInfo) {
        if (authInfo == null) {
            return;
        }
        tvId.setState(authInfo.getId_auth() == 2 ? true : false);
        if (tvId.isAuth()) {
            tvId.setText("身份认证");
        }
        tvDegree.setState(authInfo.getEdu_auth() == 2 ? true : false);
        if (tvDegree.isAuth()) {
            tvDegree.setText("学历认证");
        }
        tvCar.setState(authInfo.getCar_auth() == 2 ? true : false);
        if (tvCar.isAuth()) {
            tvCar.setText("车辆认证");
        }
        tvEstate.setState(authInfo.getHouse_auth() == 2 ? true : false);
        if (tvEstate.isAuth()) {
            tvEstate.setText("房产认证");
        }
    }


    /**
     * Rebuilds the gallery each time. Thumbnails open a full-screen preview that can page through
     * all photos.
     */
    private void setGalleryData(List<MyDataInfoBean.DataBean.PhotosBean> photos) {
        if (llGallery.getChildCount() >= 1) {
            llGallery.removeAllViews();
        }
        // With no photos, the count is hidden and the empty-gallery entry is shown instead;
        // INVISIBLE keeps the count's layout space.
        if (photos == null || photos.isEmpty()) {
            tvNumPhoto.setVisibility(View.INVISIBLE);
            noGallery.setVisibility(View.VISIBLE);
            return;
        }
        noGallery.setVisibility(View.GONE);
        tvNumPhoto.setVisibility(View.VISIBLE);
        // One list is built for all photos and shared by every click handler, so a preview opened
        // from any thumbnail can swipe across the whole gallery.
        List<ImageInfo> imgList = new ArrayList<>();
        for (MyDataInfoBean.DataBean.PhotosBean photo : photos) {
            ImageInfo image = new ImageInfo();
            image.setOriginUrl(photo.getPhoto_path());
            image.setThumbnailUrl(photo.getPhoto_path());
            imgList.add(image);
        }
        // The photo_nums string resource is filled in with the photo count, for example 3.
        tvNumPhoto.setText(String.format(getString(R.string.photo_nums), photos.size()));
        for (int i = 0; i < photos.size(); i++) {
            String path = photos.get(i).getPhoto_path();
            View view = View.inflate(UserEditActivity.this, R.layout.gallery_image_item, null);
            ImageView imgGallery = view.findViewById(R.id.image_gallery);
            // A final copy of the loop index lets the lambda open the preview at the photo that
            // was tapped.
            final int index = i;
            imgGallery.setOnClickListener((View v) -> {
                //点击预览
                ImagePreview.getInstance()
                        .setContext(UserEditActivity.this)
                        .setIndex(index)
                        .setImageInfoList(imgList)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                        .setFolderName("vcimgdowwnload")
                        .setScaleLevel(1, 3, 5)
                        .setZoomTransitionDuration(300)
                        .setEnableDragClose(true)
                        .start();
            });
            Glide.with(this).load(path).into(imgGallery);
            llGallery.addView(view);

        }
    }

}
