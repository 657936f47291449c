/*
 * Loads another user's profile through UserDetailViewMode and renders the header, auth badges,
 * introduction, base info, love standard, photos and tag groups. Taps call view-model methods, and
 * their results come back through the LiveData observers set in addDataObserver. Those observers
 * fill views, show toasts or open dialogs chosen by numeric answer codes. Several decisions read
 * the user's own state from MMKV (VIP, auths, photo and completion flags), and payment and
 * completion results write back to it. The loaded profile is kept in data, which most listeners
 * read, so those listeners need the first load to have arrived.
 */
package com.caldador.yujianapp.activity.UserActivity.userdeatil;

import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.TargetThreadActivity;
import com.caldador.yujianapp.activity.FindActivity.ThreadJubaoActivity;
import com.caldador.yujianapp.activity.UserActivity.MarryBaseActivity;
import com.caldador.yujianapp.activity.UserActivity.ProfileDetailActivity;
import com.caldador.yujianapp.activity.UserActivity.gallery.EditPhotoActivity;
import com.caldador.yujianapp.activity.UserActivity.gallery.GalleryActivity;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.LikeData;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.bean.TargetUserInfo;
import com.caldador.yujianapp.interfaces.PayCallBack;
import com.caldador.yujianapp.ui.SheetDialog.SelectAvatarSheetDialog;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;
import com.caldador.yujianapp.ui.dialog.CompleteInfoDialog;
import com.caldador.yujianapp.ui.dialog.EditWechatDialog;
import com.caldador.yujianapp.ui.dialog.NormalDialog;
import com.caldador.yujianapp.ui.dialog.ViPDialog;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.ui.view.AuthDrawableTextView;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.EmptyView;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.ui.view.TagLayout;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.DateUtils;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.wghcwc.eventpool2.EventPool;
import com.zyyoona7.popup.EasyPopup;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Another user's detail page, opened with the extra "userId". The home lists also pass "position"
 * and "tag" and get a LikeData on EventPool.of(LikeData.class, tag) after each like or unlike.
 */
public class UserDetailActivity extends BaseActivity {

    /**
     * MMKV keys of the own auth states (2 = verified), in AuthActivity's "cur" order.
     */
    private static final String[] AUTH_KEYS = {"id_auth", "edu_auth", "car_auth", "house_auth"};

    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.user_photo_info)
    ImageView userPhotoInfo;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.iv_main_vip)
    ImageView ivMainVip;
    @BindView(R.id.tv_main_age)
    TextView tvMainAge;
    @BindView(R.id.tv_main_high)
    TextView tvMainHigh;
    @BindView(R.id.tv_main_location)
    TextView tvMainLocation;
    @BindView(R.id.tv_num_photo)
    TextView tvNumPhoto;
    @BindView(R.id.tv_photo_more)
    TextView tvPhotoMore;
    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.ly_gallery)
    HorizontalScrollView lyGallery;
    @BindView(R.id.gp_blur)
    Group gpBlur;
    @BindView(R.id.iv_upload_unlock)
    ImageView ivUploadUnlock;
    @BindView(R.id.tv_id)
    AuthDrawableTextView tvId;
    @BindView(R.id.tv_degree)
    AuthDrawableTextView tvDegree;
    @BindView(R.id.tv_car)
    AuthDrawableTextView tvCar;
    @BindView(R.id.tv_estate)
    AuthDrawableTextView tvEstate;
    @BindView(R.id.gp_introduce)
    Group gpIntroduce;
    @BindView(R.id.tv_introduce)
    ExpandableTextView tvIntroduce;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_household)
    TextView tvHousehold;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_social)
    MultipleText tvSocial;
    @BindView(R.id.gp_base)
    Group gpBase;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_income_standard)
    TextView tvIncomeStandard;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_marry_state)
    TextView tvMarryState;
    @BindView(R.id.tv_edu_state)
    TextView tvEduState;
    @BindView(R.id.tv_estate_state)
    TextView tvEstateState;
    @BindView(R.id.tv_car_state)
    TextView tvCarState;
    @BindView(R.id.gp_love)
    Group gpLove;
    @BindView(R.id.gp_gallery)
    Group gpGallery;
    @BindView(R.id.ll_self_tag)
    LinearLayout llSelfTag;
    @BindView(R.id.tv_compare)
    MultipleText tvCompare;
    @BindView(R.id.tv_hope_marry)
    TextView tvHopeMarry;
    @BindView(R.id.tv_notices_more)
    TextView tvNoticesMore;
    @BindView(R.id.tv_main_constellation)
    TextView tvMainConstellation;
    @BindView(R.id.tv_base_more)
    DrawableTextView tvBaseMore;
    @BindView(R.id.dt_love_more)
    DrawableTextView dtLoveMore;
    @BindView(R.id.gp_no_love)
    Group gpNoLove;
    @BindView(R.id.invite_love)
    MultipleText inviteLove;
    @BindView(R.id.invite_tag)
    MultipleText inviteTag;
    @BindView(R.id.userdetail_chat)
    ImageView chat;
    @BindView(R.id.divider0)
    View divider0;
    @BindView(R.id.point1)
    View point1;
    @BindView(R.id.tv_money_label)
    TextView tvMoneyLabel;
    @BindView(R.id.iv_apply_meet)
    ImageView ivApplyMeet;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.tv_estate_auth)
    TextView tvEstateAuth;
    @BindView(R.id.tv_car_auth)
    TextView tvCarAuth;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    /**
     * Hidden once a profile arrives; switched to its error state when the view model reports
     * empty.
     */
    @BindView(R.id.empty)
    EmptyView empty;

    private UserDetailViewMode userDetailViewMode;
    /**
     * Taken from the "userId" extra and passed to every view-model request on this page.
     */
    private String uid;
    /**
     * Stays null until the first targetData value. The degree, car and estate badges, share, the
     * "more" rows and the 200 chat case all read it.
     */
    private TargetUserInfo.DataBean data;
    /**
     * Parsed from the app's area file on the first call to place, then reused.
     */
    private AreaCity areas;
    /**
     * Mirrors the heart icon and decides whether a tap unlikes or likes.
     */
    private boolean like;
    /**
     * Decides whether the popup item removes the block at once or asks before adding it.
     */
    private boolean black;
    private EasyPopup userManagePopup;
    private TextView tvBlack;
    /**
     * One dialog instance serves the buyVip observer and the 2004 and 2008 answers.
     */
    private final ViPDialog viPDialog = new ViPDialog();
    // A successful payment only records VIP status locally, as ChatActivity does.
    private final PayCallBack payCallBack = (result, msg) -> {
        if (result) {
            MMKV.defaultMMKV().encode("user_isvip", 1);
        } else {
            showToastMsg(msg);
        }
    };

    @Override
    public void setRes() {
        res = R.layout.activity_user_detail;
    }

    @Override
    public void initView() {
        bind();
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // ViewModelProviders keeps the same view model across configuration changes, so the
        // LiveData values survive a rotation.
        userDetailViewMode = ViewModelProviders.of(this).get(UserDetailViewMode.class);
        uid = getIntent().getStringExtra("userId");
        // tvBlack is created here; setUserData and the blacklist observer write to it.
        initPopWindow();
        initListener();
    }

    @Override
    public void initData() {
        // The observers are registered first. The three requests then load the profile, the tag
        // groups and the user's own completion flags.
        addDataObserver();
        userDetailViewMode.getUserDetailInfo(uid);
        userDetailViewMode.getTag(uid);
        userDetailViewMode.checkComplete();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the own photo page: the gallery unlocks once the own photos are in.
        userDetailViewMode.checkComplete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initListener() {
        // The vertical offset is half the height difference between the row and the icon. For
        // example, a 56 px row with a 24 px icon gives 16.
        userManageContainer.setOnClickListener(v -> userManagePopup.showAtAnchorView(ivUserManage, 2, 4, 0,
                (userManageContainer.getHeight() - ivUserManage.getHeight()) / 2));
        // The call is chosen from the cached flag; the new state arrives through likeData, not
        // here.
        ivLike.setOnClickListener(v -> {
            if (like) {
                userDetailViewMode.cancelLike(uid);
            } else {
                userDetailViewMode.postLike(uid);
            }
        });
        // Chat first asks the server about the relation; the answer code goes through chatData to
        // startChat.
        chat.setOnClickListener(v -> userDetailViewMode.getIsFriend(uid));
        // The answer code of the WeChat exchange goes through weChatIdData to changeWeChat.
        ivApplyMeet.setOnClickListener(v -> userDetailViewMode.changeWeChat(uid));
        tvSocial.setOnClickListener(v -> userDetailViewMode.applyWechat(uid));
        // The invitation types are those of the chat cards (GetWeChatMsgReceive): 2 love standard,
        // 4 tags, 5 to 8 the four auths.
        inviteLove.setOnClickListener(v -> userDetailViewMode.inviteMsg(uid, 2));
        inviteTag.setOnClickListener(v -> userDetailViewMode.inviteMsg(uid, 4));
        // The second argument is the index into AUTH_KEYS and the DialogType triples: 0 id, 1
        // degree, 2 car, 3 estate. For the other badges the shown info is the word of the target's
        // status code, counted from 1.
        tvId.setOnClickListener(v -> showAuthDialog(tvId, 0, "身份信息已核实"));
        tvDegree.setOnClickListener(v -> showAuthDialog(tvDegree, 1,
                word(data.getEdu_status(), 1, SelectBean.getInstance().getEditDegreeList())));
        tvCar.setOnClickListener(v -> showAuthDialog(tvCar, 2,
                word(data.getCar_status(), 1, SelectBean.getInstance().getEditCarList())));
        tvEstate.setOnClickListener(v -> showAuthDialog(tvEstate, 3,
                word(data.getHouse_status(), 1, SelectBean.getInstance().getEstateList())));
        // After the user's own photos are uploaded, onRestart re-checks completion and can unlock
        // the gallery.
        ivUploadUnlock.setOnClickListener(v -> SkipActivity(EditPhotoActivity.class));
        tvPhotoMore.setOnClickListener(v -> {
            // The profile is set in EventPool under "gallery" before GalleryActivity starts, so it
            // is already there when that page opens.
            EventPool.of(TargetUserInfo.DataBean.class, "gallery").setValue(data);
            SkipActivity(GalleryActivity.class);
        });
        // Shares plain text such as "Name UID:123" through the system chooser.
        ivShare.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, data.getUsername() + " UID:" + uid), "分享")));
        tvNoticesMore.setOnClickListener(v -> {
            if (canSeeMore()) {
                startActivity(new Intent(this, TargetThreadActivity.class).putExtra("userId", uid));
            }
        });
        tvBaseMore.setOnClickListener(v -> {
            if (canSeeMore()) {
                // The income code is counted from 0 in MyIncomeList. The salary extra is empty
                // when no word is found, else it is "年收入:" plus the word.
                String income = word(data.getYearly_salary(), 0, SelectBean.getInstance().getMyIncomeList());
                startActivity(new Intent(this, ProfileDetailActivity.class)
                        .putExtra("prodetailBirthday", CommonUtils.checkString(data.getBirthday()))
                        .putExtra("prodetailCity", tvMainLocation.getText().toString())
                        .putExtra("prodetailHeight", data.getHeight() + "cm")
                        .putExtra("prodetailSalary", Utils.checkEmpty(income) ? "" : "年收入:" + income)
                        .putExtra("prodetailJob", CommonUtils.checkString(data.getIndustry()))
                        .putExtra("prodetailHometown", code(data.getCensus_register()))
                        .putExtra("prodetailMarrystate", code(data.getMarital_status()))
                        .putExtra("prodetailStduy", code(data.getEdu_status()))
                        .putExtra("prodetailHouse", code(data.getHouse_status()))
                        .putExtra("prodetailCar", code(data.getCar_status())));
            }
        });
        dtLoveMore.setOnClickListener(v -> {
            if (canSeeMore()) {
                TargetUserInfo.DataBean.LoveStandardBean love = data.getLoveStandard();
                startActivity(new Intent(this, MarryBaseActivity.class)
                        .putExtra("prodetailAge", CommonUtils.checkString(love.getAge_range()))
                        .putExtra("prodetailHeight", CommonUtils.checkString(love.getHeight_range()))
                        .putExtra("prodetailCity", code(love.getCity()))
                        .putExtra("prodetailProvice", code(love.getProvince()))
                        .putExtra("prodetailSalary", code(love.getYearly_salary_range()))
                        .putExtra("prodetailMarry", code(love.getMarital_status()))
                        .putExtra("prodetailMarrytime", CommonUtils.checkString(love.getHope_marry_time()))
                        .putExtra("prodetailHometown", code(love.getCensus_register()))
                        .putExtra("prodetailStduy", code(love.getEdu_status()))
                        .putExtra("prodetailHouse", code(love.getHouse_status()))
                        .putExtra("prodetailCar", code(love.getCar_status())));
            }
        });
    }

    private void addDataObserver() {
        userDetailViewMode.targetData.observe(this, this::setUserData);
        // Any empty code from the view model shows the same error state.
        userDetailViewMode.empty.observe(this, code -> empty.emptyError());
        userDetailViewMode.allError.observe(this, this::showToastMsg);
        userDetailViewMode.tagData.observe(this, this::addTag);
        userDetailViewMode.likeData.observe(this, isLike -> {
            setLike(isLike);
            showToastMsg(isLike ? "喜欢成功!" : "取消喜欢成功!");
            // The list that opened this page updates its row; this page has shown the toast.
            String tag = getIntent().getStringExtra("tag");
            if (tag != null) {
                EventPool.of(LikeData.class, tag).setValue(new LikeData(getIntent().getIntExtra("position", 0), isLike, true));
            }
        });
        // The type from the view model goes unchanged to showVip, with the shared payment
        // callback.
        userDetailViewMode.buyVip.observe(this, type -> viPDialog.showVip(this, type, payCallBack));
        userDetailViewMode.backListData.observe(this, state -> {
            // Only ADD_BLACK counts as blocked; any other state is taken as a removed block.
            black = state == UserDetailViewMode.ADD_BLACK;
            tvBlack.setText(black ? "取消拉黑" : "拉黑");
            showToastMsg(black ? "拉黑成功!" : "取消拉黑成功!");
        });
        userDetailViewMode.chatData.observe(this, this::startChat);
        userDetailViewMode.weChatIdData.observe(this, this::changeWeChat);
        userDetailViewMode.editWechatData.observe(this, wechat -> {
            // With the own WeChat id saved, the exchange is asked for again.
            MMKV.defaultMMKV().encode("we_chat", wechat);
            userDetailViewMode.changeWeChat(uid);
        });
        // The four flags are stored under these MMKV keys, spaces included; setGallery reads "have
        // photo". Re-running setGallery when a profile is loaded lets a fresh upload unlock the
        // photos at once.
        userDetailViewMode.completeData.observe(this, complete -> {
            MMKV.defaultMMKV().encode("have photo", complete.getIs_has_photos() == 1);
            MMKV.defaultMMKV().encode("user info complete", complete.getIs_completion() == 1);
            MMKV.defaultMMKV().encode("user love standard", complete.getIs_love_standard() == 1);
            MMKV.defaultMMKV().encode("user tag complete", complete.getIs_tag() == 1);
            if (data != null) {
                setGallery(data.getPhotos());
            }
        });
    }

    private void initPopWindow() {
        // The popup is built once; its arrow view gets a triangle drawable in the popup's dark
        // colour.
        userManagePopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_usermanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener((view, popup) -> view.findViewById(R.id.v_arrow)
                        .setBackground(new TriangleDrawable(12, Color.parseColor("#303132"))))
                .setFocusAndOutsideEnable(true)
                .apply();
        tvBlack = userManagePopup.findViewById(R.id.chat_bubble_one);
        tvBlack.setOnClickListener(v -> {
            userManagePopup.dismiss();
            // Removing a block needs no confirmation; adding one asks first.
            if (black) {
                userDetailViewMode.deleteUserBlack(uid);
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否确认拉黑该用户？")
                    .setPositiveButton("确定", (dialog, which) -> userDetailViewMode.postUserBlack(uid))
                    .setNegativeButton("取消", null)
                    .show();
        });
        userManagePopup.findViewById(R.id.chat_bubble_two).setOnClickListener(v -> {
            userManagePopup.dismiss();
            // uid must be numeric here, since Integer.parseInt throws NumberFormatException
            // otherwise.
            startActivity(new Intent(this, ThreadJubaoActivity.class)
                    .putExtra("UserId", Integer.parseInt(uid))
                    .putExtra("type", 2));
        });
    }

    private void setUserData(TargetUserInfo.DataBean data) {
        // Kept for the listeners that read the profile after the load.
        this.data = data;
        empty.setVisibility(View.GONE);
        // Only "1" counts as liked; anything else shows the empty heart.
        setLike("1".equals(data.getIs_like()));
        black = data.isIs_black();
        tvBlack.setText(black ? "取消拉黑" : "拉黑");
        Glide.with(this).load(data.getAvatar()).into(userPhotoInfo);
        tvMainName.setText(data.getUsername());
        tvUid.setText("UID:" + data.getUser_id());
        ivMainVip.setVisibility("1".equals(data.getVip()) ? View.VISIBLE : View.GONE);
        setBirthday(data.getBirthday());
        tvMainHigh.setText(data.getHeight() + "cm");
        // An empty third argument leaves the location blank when neither id is known.
        tvMainLocation.setText(place(data.getProvince(), data.getCity(), ""));
        // A missing auth block counts as nothing verified; "0" is not verified.
        TargetUserInfo.DataBean.AuthInfoBean auth = data.getAuthInfo();
        tvId.setState(auth != null && !"0".equals(auth.getId_auth()));
        tvDegree.setState(auth != null && !"0".equals(auth.getEdu_auth()));
        tvCar.setState(auth != null && !"0".equals(auth.getCar_auth()));
        tvEstate.setState(auth != null && !"0".equals(auth.getHouse_auth()));
        String intro = data.getIntroduce();
        // The introduction group is hidden both when the text is empty and when it is the server's
        // placeholder.
        gpIntroduce.setVisibility(Utils.checkEmpty(intro) || "未填写自我介绍".equals(intro) ? View.GONE : View.VISIBLE);
        tvIntroduce.setText(intro);
        // Coded fields in the words of the pickers that send them (EditBaseInfoActivity,
        // EditLoveStandardActivity).
        SelectBean select = SelectBean.getInstance();
        show(tvBirth, "出生日期:", data.getBirthday());
        // The same id is passed as province and city: it is tried as a city first and, failing
        // that, as a province.
        show(tvHousehold, "户籍:", place(data.getCensus_register(), data.getCensus_register(), ""));
        show(tvJob, "职业:", data.getIndustry());
        // Income has no label; the bare word is shown, or "未填写" when there is none.
        show(tvIncome, "", word(data.getYearly_salary(), 0, select.getMyIncomeList()));
        show(tvEdu, "学历:", word(data.getEdu_status(), 1, select.getEditDegreeList()));
        show(tvEstateAuth, "住房:", word(data.getHouse_status(), 1, select.getEstateList()));
        show(tvCarAuth, "买车:", word(data.getCar_status(), 1, select.getEditCarList()));
        show(tvMarry, "婚姻状况:", word(data.getMarital_status(), 1, select.getMyMarryList()));
        TargetUserInfo.DataBean.LoveStandardBean love = data.getLoveStandard();
        // Without a love standard, the love rows are hidden and the invitation group is shown
        // instead.
        gpLove.setVisibility(love == null ? View.GONE : View.VISIBLE);
        gpNoLove.setVisibility(love == null ? View.VISIBLE : View.GONE);
        if (love != null) {
            // Ranges are stored as "low&high" and shown with a dash. For example, "25&30" becomes
            // "25-30".
            show(tvAge, "年龄:", CommonUtils.checkString(love.getAge_range()).replace("&", "-"));
            show(tvHigh, "身高:", CommonUtils.checkString(love.getHeight_range()).replace("&", "-"));
            show(tvIncomeStandard, "年收入:", word(love.getYearly_salary_range(), 0, select.getIncomeList()));
            show(tvLocation, "所在地:", place(love.getProvince(), love.getCity(), "不限"));
            show(tvCountry, "户籍:", place(love.getCensus_register(), love.getCensus_register(), "不限"));
            show(tvMarryState, "婚姻状况:", word(love.getMarital_status(), 0, select.getMarryList()));
            show(tvEduState, "学历:", word(love.getEdu_status(), 0, select.getDegreeList()));
            // The house and car pickers send their second item as 2.
            show(tvEstateState, "住房:", word(love.getHouse_status(), 0, Arrays.asList("不限", "", "已购房")));
            show(tvCarState, "买车:", word(love.getCar_status(), 0, Arrays.asList("不限", "", "已购车")));
            show(tvHopeMarry, "期望结婚时间:", word(love.getHope_marry_time(), 0, select.getHopeMarryTimeList()));
        }
        // Runs last so the gallery reflects the newly stored photo list.
        setGallery(data.getPhotos());
    }

    private void setLike(boolean like) {
        this.like = like;
        ivLike.setImageResource(like ? R.mipmap.icon_like_after : R.mipmap.like_before);
    }

    private void show(TextView view, String label, String value) {
        // An empty value shows as "未填写" after the label.
        view.setText(label + (Utils.checkEmpty(value) ? "未填写" : value));
    }

    /**
     * The word of a code that a picker sends: its item at code - first. An unknown number shows
     * nothing; anything else shows as it is.
     */
    private static String word(String code, int first, List<String> items) {
        try {
            // For example, code "3" with first 1 gives index 2. Code "0" with first 1 gives -1,
            // which shows nothing. A non-numeric code such as a city name is returned as it is.
            int index = Integer.parseInt(code) - first;
            return index >= 0 && index < items.size() ? items.get(index) : "";
        } catch (NumberFormatException e) {
            return code;
        }
    }

    /**
     * An unset coded value as the profile screens take it ("0").
     */
    private static String code(String value) {
        // An empty value becomes "0"; any other value passes through unchanged.
        return Utils.checkEmpty(value) ? "0" : value;
    }

    /**
     * The name of the city id, else of the province id, in the app's area file; none when
     * neither is known.
     */
    private String place(String province, String city, String none) {
        if (areas == null) {
            // Loaded once per page.
            areas = new Gson().fromJson(SimulateNetAPI.getOriginalFundData(this), AreaCity.class);
        }
        String name = none;
        // Every province is scanned: a province match is remembered, but the first city match
        // anywhere wins at once. For example, with a known province and an unknown city id, the
        // province name is returned.
        for (AreaCity.DataBean provinceBean : areas.getData()) {
            if (provinceBean.getId().equals(province)) {
                name = provinceBean.getName();
            }
            for (AreaCity.DataBean.ChildrenBean cityBean : provinceBean.getChildren()) {
                if (cityBean.getId().equals(city)) {
                    return cityBean.getName();
                }
            }
        }
        return name;
    }

    /**
     * Age and star sign from a "yyyy-MM-dd" birthday; an unreadable one leaves both empty.
     */
    private void setBirthday(String birthday) {
        try {
            // A null birthday makes parse throw NullPointerException, which the catch also takes,
            // leaving both views unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, so it indexes firstDay directly.
            int month = calendar.get(Calendar.MONTH);
            // Each sign's first day in month 1..12; before it the previous sign still runs.
            int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            // For example, 1990-03-25: month 2, and day 25 ≥ 21 gives sign 3, "白羊座". A date of
            // 12-25 gives sign 12, the second "摩羯座" at the end of the string, so late December
            // wraps without a modulo.
            int sign = calendar.get(Calendar.DAY_OF_MONTH) < firstDay[month] ? month : month + 1;
            tvMainAge.setText(DateUtils.getAgeFromBirthTime(date) + "岁");
            // Each sign name is three characters, so sign n occupies characters 3n to 3n+3.
            tvMainConstellation.setText("摩羯座水瓶座双鱼座白羊座金牛座双子座巨蟹座狮子座处女座天秤座天蝎座射手座摩羯座"
                    .substring(sign * 3, sign * 3 + 3));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without own photos the target's photos stay locked behind the upload button.
     */
    private void setGallery(List<String> photos) {
        // Called both from setUserData and after the completion check, so earlier thumbnails are
        // cleared first.
        llGallery.removeAllViews();
        boolean hasPhotos = !Utils.checkEmpty(photos);
        // The lock applies only when the target has photos and the user's own "have photo" flag is
        // false; the flag counts as false when it was never stored.
        boolean blur = hasPhotos && !MMKV.defaultMMKV().decodeBool("have photo");
        gpGallery.setVisibility(hasPhotos && !blur ? View.VISIBLE : View.GONE);
        gpBlur.setVisibility(blur ? View.VISIBLE : View.GONE);
        if (!hasPhotos || blur) {
            return;
        }
        // The count goes into the photo_nums format string.
        tvNumPhoto.setText(String.format(getString(R.string.photo_nums), photos.size()));
        // One preview list is shared by all thumbnails; each tap opens it at that thumbnail's
        // index.
        List<ImageInfo> imgList = new ArrayList<>();
        for (String path : photos) {
            ImageInfo image = new ImageInfo();
            image.setOriginUrl(path);
            image.setThumbnailUrl(path);
            imgList.add(image);
        }
        for (int i = 0; i < photos.size(); i++) {
            View view = View.inflate(this, R.layout.gallery_image_item, null);
            ImageView imgGallery = view.findViewById(R.id.image_gallery);
            // The loop index is copied into a final local so the lambda can capture it.
            final int index = i;
            imgGallery.setOnClickListener(v -> ImagePreview.getInstance()
                    .setContext(UserDetailActivity.this)
                    .setIndex(index)
                    .setImageInfoList(imgList)
                    .setShowDownButton(true)
                    .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                    .setFolderName("vcimgdowwnload")
                    .setScaleLevel(1, 3, 5)
                    .setZoomTransitionDuration(300)
                    .setEnableDragClose(true)
                    .start());
            Glide.with(this).load(photos.get(i)).into(imgGallery);
            llGallery.addView(view);
        }
    }

    /**
     * Shows the groups with at least one chosen tag; with none, the invitation to add tags.
     */
    private void addTag(List<TagBean.DataBean> listTag) {
        llSelfTag.removeAllViews();
        // A null list shows no groups and leaves the tag invitation visible.
        for (int i = 0; listTag != null && i < listTag.size(); i++) {
            TagBean.DataBean dataBean = listTag.get(i);
            if (dataBean == null || Utils.checkEmpty(dataBean.getList())) {
                continue;
            }
            View view = View.inflate(this, R.layout.item_self_tag, null);
            Glide.with(this).load(dataBean.getImage()).into((ImageView) view.findViewById(R.id.iv_icon));
            ((TextView) view.findViewById(R.id.tv_title)).setText(dataBean.getLabel());
            TagLayout tagLayout = view.findViewById(R.id.tl_tag);
            for (TagBean.DataBean.ListBean listBean : dataBean.getList()) {
                // Only tags with a non-zero is_select are shown.
                if (listBean != null && listBean.getIs_select() != 0) {
                    TextView tagTv = (TextView) View.inflate(this, R.layout.item_tag, null);
                    tagTv.setText(listBean.getTitle());
                    tagLayout.addView(tagTv);
                }
            }
            // A group whose tags are all unselected is dropped rather than shown with a blank
            // body.
            if (tagLayout.getChildCount() > 0) {
                llSelfTag.addView(view);
            }
        }
        inviteTag.setVisibility(llSelfTag.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Auth badge tap: without the own auth, go and get it; else show the target's auth, or offer
     * to invite the target to get it.
     */
    private void showAuthDialog(AuthDrawableTextView view, int cur, String authInfo) {
        AuthInfoDialog.Builder builder = new AuthInfoDialog.Builder(this);
        // DialogType holds Mine, Comp, Target for id, degree, car, estate in that order.
        DialogBean.DialogType[] types = DialogBean.DialogType.values();
        // Any own auth state other than 2, missing included, sends the user to AuthActivity on the
        // matching tab.
        if (MMKV.defaultMMKV().decodeInt(AUTH_KEYS[cur], 0) != 2) {
            DialogBean.DialogInfo info = DialogBean.getInstance().getDialogInfo(types[cur * 3]);
            builder.setTitle(info.title)
                    .setTitleImage(info.titleIcon)
                    .setContent(info.content)
                    .setCompleteConfirmImg()
                    .setConfirmListener((dialog, v) -> {
                        dialog.dismiss();
                        startActivity(new Intent(this, AuthActivity.class).putExtra("cur", cur));
                    });
        } else if (view.isAuth()) {
            DialogBean.DialogInfo info = DialogBean.getInstance().getDialogInfo(types[cur * 3 + 1]);
            builder.setTitle(info.title)
                    .setTitleImage(info.titleIcon)
                    .setAuthInfo(authInfo);
        } else {
            DialogBean.DialogInfo info = DialogBean.getInstance().getDialogInfo(types[cur * 3 + 2]);
            builder.setMidTitle(info.midTitle)
                    .setTitleImage(info.titleIcon)
                    .setInviteConfirmImg()
                    .setConfirmListener((dialog, v) -> {
                        dialog.dismiss();
                        // The invitation type is 5 + cur: id 5, degree 6, car 7, estate 8.
                        userDetailViewMode.inviteMsg(uid, 5 + cur);
                    });
        }
        builder.show();
    }

    /**
     * Profile "more" rows are for verified or VIP users; others are sent to PayAuthActivity.
     */
    private boolean canSeeMore() {
        // "user_auth" is read as the string "1" and "user_isvip" as the int 1. payCallBack writes
        // the latter, so a fresh payment opens these rows at once.
        if (MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1") || MMKV.defaultMMKV().decodeInt("user_isvip", 0) == 1) {
            return true;
        }
        SkipActivity(PayAuthActivity.class);
        return false;
    }

    /**
     * 200 opens the conversation; 2003 asks for the own identity auth, 2004 offers VIP, 2002 the
     * daily greeting limit.
     */
    private void startChat(int code) {
        switch (code) {
            case 200:
                // The conversation target is the uid with a "u" prefix, e.g. "u123", and its title
                // is the loaded username.
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "u" + uid, data.getUsername());
                break;
            case 2003:
                // The 2003 dialog sends the user to AuthActivity on the id tab (cur 0).
                DialogBean.DialogInfo dialogInfo = DialogBean.getInstance().getDialogInfo(DialogBean.DialogType.idMine);
                new AuthInfoDialog.Builder(this)
                        .setTitle(dialogInfo.title)
                        .setTitleImage(dialogInfo.titleIcon)
                        .setContent("认证后才能和对方打招呼")
                        .setCompleteConfirmImg()
                        .setConfirmListener((dialog, v) -> {
                            dialog.dismiss();
                            startActivity(new Intent(this, AuthActivity.class).putExtra("cur", 0));
                        })
                        .show();
                break;
            case 2004:
                viPDialog.showVip(this, 1, payCallBack);
                break;
            case 2002:
                new NormalDialog.Builder(this)
                        .setText(R.id.tv_title, "提示")
                        .setText(R.id.tv_label, "当日的打招呼次数已达上限，升级会员后可提升当打招呼次数，了解一下？")
                        .setConfirm(dialog -> SkipActivity(VipCenterActivity.class))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * WeChat exchange answers, as in ChatActivity: 2005 own WeChat id missing, 2007 own head photo
     * missing, 2008 VIP needed, 2009 asks before offering VIP.
     */
    private void changeWeChat(int code) {
        switch (code) {
            case 2005:
                new EditWechatDialog.Builder(this)
                        .setConfirm(wechat -> userDetailViewMode.postWechat(wechat))
                        .show();
                break;
            case 2007:
                new CompleteInfoDialog.Builder(this)
                        .setConfirmListener((dialog, view) -> new SelectAvatarSheetDialog(this, "取消")
                                .builder()
                                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black, i -> SelectImgUtils.getImgByCamera(this))
                                .addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black, i -> SelectImgUtils.getImgByGallery(this))
                                .show())
                        .show();
                break;
            case 2009:
                new NormalDialog.Builder(this)
                        .setConfirm(dialog -> changeWeChat(2008))
                        .show();
                break;
            case 2008:
                viPDialog.showVip(this, 2, payCallBack);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // Only the first selected picture is used, since the avatar pick returns a single image.
        LocalMedia media = PictureSelector.obtainMultipleResult(intent).get(0);
        // The compressed file is preferred when the selector made one.
        String uploadBuffer = CommonUtils.bitmapToString(media.isCompressed() ? media.getCompressPath() : media.getPath());
        // bitmapToString answers "nobitmap" for a file that gives no bitmap and "" when conversion
        // fails; each gets its own toast, and nothing is uploaded.
        if (uploadBuffer.equals("nobitmap")) {
            showToastMsg("无效的图片");
        } else if (uploadBuffer.equals("")) {
            showToastMsg("图片转Bitmap失败,请稍后再试");
        } else {
            // The avatar is sent under the field name "avatarBase64" as a data URL carrying the
            // picture's MIME type.
            userDetailViewMode.postAvatar("avatarBase64", "data:" + media.getMimeType() + ";base64," + uploadBuffer);
        }
    }
}
