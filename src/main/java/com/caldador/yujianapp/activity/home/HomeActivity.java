/*
 * Hosts the app's four-page main screen: a ViewPager of prebuilt fragments kept in step with a
 * bottom CommonTabLayout, under a shared toolbar whose visible entries, elevation and status-bar
 * text colour change with the selected page. initView binds the views, builds the fragments and
 * tab entities, asks HomeViewModel for user info and profile completeness, and starts the update
 * check. initData registers LiveData and EventPool observers and attaches the listeners.
 * addListener needs initListener to have run first, because it attaches the listener fields that
 * initListener fills. User data arriving from the view model is written into the default MMKV
 * store, and later reads such as skipSelectActivity and the page-3 prompt take their decisions
 * from those keys.
 */
package com.caldador.yujianapp.activity.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.FindMsgActivity;
import com.caldador.yujianapp.activity.MsgActivity.ChatHistoryActivity;
import com.caldador.yujianapp.activity.UserActivity.editinfo.UserEditActivity;
import com.caldador.yujianapp.activity.UserActivity.userdeatil.DialogBean;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterActivity;
import com.caldador.yujianapp.base.BaseHomeActivity;
import com.caldador.yujianapp.bean.ChatBean;
import com.caldador.yujianapp.bean.CompleteInfoBean;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.NewVersion;
import com.caldador.yujianapp.bean.TabEntity;
import com.caldador.yujianapp.event.GoToTop;
import com.caldador.yujianapp.fragment.MineFragment;
import com.caldador.yujianapp.fragment.MsgFragment;
import com.caldador.yujianapp.fragment.homepage.HomeFragment;
import com.caldador.yujianapp.fragment.quanzi.ZoneFragment;
import com.caldador.yujianapp.http.Find_Interface;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.net2.Observer.MyObserver;
import com.caldador.yujianapp.ui.SheetDialog.SelectAvatarSheetDialog;
import com.caldador.yujianapp.ui.dialog.AuthInfoDialog;
import com.caldador.yujianapp.ui.dialog.CompleteInfoDialog;
import com.caldador.yujianapp.ui.dialog.EveryDialog;
import com.caldador.yujianapp.ui.dialog.NormalDialog;
import com.caldador.yujianapp.ui.dialog.ViPDialog;
import com.caldador.yujianapp.ui.view.RedDotTextView;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HomeStateObserver;
import com.caldador.yujianapp.utils.HttpUtils.OkGoUpdateHttpUtil;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.HuaweiUtils;
import com.caldador.yujianapp.utils.RongHelper;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.caldador.yujianapp.utils.User;
import com.caldador.yujianapp.utils.Utils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;
import com.wghcwc.everyshowing.toast.MyToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseHomeActivity {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tab_bottom)
    CommonTabLayout tabBottom;
    /**
     * Page index is fixed by the order of adds in initView: 0 home, 1 zone, 2 messages, 3 mine,
     * matching the branches in onPageSelected and skipSelectActivity.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to both icon arrays: index i of all three describes tab i, and the loop in initView
     * reads the icon arrays with every index of this one.
     */
    private String[] mTitles = {"首页", "圈子", "消息", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_tab_home,
            R.mipmap.ic_tab_zone,
            R.mipmap.ic_tab_msg,
            R.mipmap.ic_tab_mine};
    private int[] mIconSelectIds = {
            R.mipmap.ic_tab_home_press,
            R.mipmap.ic_tab_zone_press,
            R.mipmap.ic_tab_msg_press,
            R.mipmap.ic_tab_mine_press};
    /**
     * Filled once in initView, one entry per title, then handed to tabBottom.setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.home_title)
    ImageView homeTitle;
    /**
     * Null until initListener runs; addListener attaches it to tabBottom.
     */
    private OnTabSelectListener tabSelectListener;
    /**
     * Null until initListener runs; addListener attaches it to vpContent and also calls it once
     * directly to style the toolbar for the starting page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    @BindView(R.id.home_msg_num)
    RedDotTextView homeMsgNum;
    @BindView(R.id.select_orderby)
    RelativeLayout selectOrderby;
    @BindView(R.id.select_orderby_ishow)
    LinearLayout selectOrderbyIshow;
    @BindView(R.id.home_titleadd)
    TextView homeTitleadd;
    @BindView(R.id.find_msg_ishow)
    RelativeLayout findMsgIshow;
    @BindView(R.id.home_titleaddadd)
    TextView homeTitleaddadd;
    @BindView(R.id.chat_msg_history)
    RelativeLayout chatMsgHistory;
    @BindView(R.id.home_titleaddaddadd)
    TextView homeTitleaddaddaddd;
    @BindView(R.id.home_mine_num)
    RedDotTextView homeMineNum;
    @BindView(R.id.find_msg_num)
    RedDotTextView findMsgNum;

    /**
     * Obtained through ViewModelProviders, so the same instance survives configuration changes
     * while this activity's observers are re-registered.
     */
    private HomeViewModel mainViewMode;
    /**
     * Path of the chosen avatar image, set in onActivityResult before it is read, encoded and
     * uploaded.
     */
    private String avatarPath;
    /**
     * Created in initData and reused by showBuyVip; getIsFriend builds its own separate instance.
     */
    private ViPDialog viPDialog;


    /**
     * Set when the complete-info dialog is shown on page 3, so that dialog appears at most once
     * per activity instance.
     */
    private boolean isShow;
    private NotificationManagerCompat notification;
    /**
     * Set by showNotice, so the notification prompt on page 2 is shown at most once per activity
     * instance.
     */
    private boolean noticShow;

    @Override
    public void setRes() {
        res = R.layout.activity_home;
    }


    @Override
    public void initView() {
        // Must come first: every @BindView field stays null until ButterKnife binds this activity.
        ButterKnife.bind(this);
        //设置statusbar.
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        //Home VM
        mainViewMode = ViewModelProviders.of(this).get(HomeViewModel.class);
        //fragment
        mFragments.add(new HomeFragment());
        // Order of these adds defines the page indices used throughout the class.
        mFragments.add(new ZoneFragment());
        mFragments.add(new MsgFragment());
        mFragments.add(new MineFragment());

        //bottom tab
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab entity pairs a title with its pressed and normal icons from the same index.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        //fragment主内容viewpager
        vpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 with four pages keeps every fragment attached whichever page is current, so
        // switching tabs never recreates a fragment view.
        vpContent.setOffscreenPageLimit(3);
        //底部tab设置
        tabBottom.setTabData(mTabEntities);
        //获取用户综合信息
        mainViewMode.getUserInfo();
        // Both results arrive asynchronously through mineData and completeData, handled by
        // storeData and storeCompleteState once addDataObserver has registered them.
        mainViewMode.checkComplete();
        //更新
        getNewVersion();
        // Shows the cached unread count (0 if never stored) until fresh user info replaces it in
        // storeUserData.
        homeMineNum.setNum(MMKV.defaultMMKV().decodeInt("我的-未读消息总数", 0));

        //跳转到消息页
        if (getIntent().getStringExtra("tabposi") != null) {
            // Any non-null tabposi value opens the messages page; because pageChangeListener is
            // attached only later, addListener styles the toolbar for this page itself.
            tabBottom.setCurrentTab(2);
            vpContent.setCurrentItem(2);
        }
        // A non-null token extra triggers a Rong connection using the token stored in MMKV under
        // user_token.
        if (getIntent().getStringExtra("token") != null) {
            //强制连接一下融云
            RongHelper.msg().connect(this, MMKV.defaultMMKV().decodeString("user_token"));

        }
        //copy一份离线区域json
        Utils.copyAssets("areadata", Environment.getExternalStorageDirectory() + "/unicache/json");
        // Kept for page 2, which checks areNotificationsEnabled each time it is selected.
        notification = NotificationManagerCompat.from(this);
        // Must run before addListener, otherwise null listeners would be attached.
        initListener();
        Utils.requestImei(this);

    }



    @Override
    protected void onResume() {
        // Runs every time the screen returns to the foreground, so the launcher badge is reset to
        // zero on each resume.
        super.onResume();
        //清除桌面角标
        HuaweiUtils.setBadgeNum(this, 0);
    }

    @Override
    public void initData() {
        //买会员弹窗
        viPDialog = new ViPDialog();
        //addObserver
        addDataObserver();
        //addEventbus
        addEventObserver();
        //addListener
        addListener();
        // HomeStateObserver is attached to this lifecycle only on Huawei devices.
        if (HuaweiUtils.isHuawei()) {
            getLifecycle().addObserver(new HomeStateObserver());
        }
    }


    /**
     * The three toolbar entries share one handler; skipSelectActivity picks the destination from
     * the current page, and Rong's unread-count callback keeps the messages dot current.
     */
    private void addListener() {
        tabBottom.setOnTabSelectListener(tabSelectListener);
        vpContent.addOnPageChangeListener(pageChangeListener);
        selectOrderby.setOnClickListener(view -> skipSelectActivity());
        findMsgIshow.setOnClickListener(view -> skipSelectActivity());
        chatMsgHistory.setOnClickListener(view -> skipSelectActivity());
        RongHelper.msg().addUnReadMessageCountChangedObserver(i -> {
            homeMsgNum.setNum(i);
        });
        // The "tabposi" jump happened before the listener was added: style the toolbar for it.
        pageChangeListener.onPageSelected(vpContent.getCurrentItem());
    }

    /**
     * LiveData is bound to this activity's lifecycle, so these callbacks run only while it is
     * started and are dropped when it is destroyed.
     */
    private void addDataObserver() {
        mainViewMode.buyVip.observe(this, this::showBuyVip);
        mainViewMode.mineData.observe(this, this::storeData);
        mainViewMode.completeData.observe(this, this::storeCompleteState);
        mainViewMode.allError.observe(this, this::showToastMsg);
        //用户是否能够聊天
        mainViewMode.chatBean.observe(this, this::storeChatAuth);
    }

    /**
     * EventPool channels are matched by their string keys, so anything posting to these must use
     * identical keys and value types.
     */
    private void addEventObserver() {
        //显示买会员弹窗
        EventPool.getInt("购买会员弹窗").observe(this, this::showBuyVip);
        //更新mine->tab上的红点消息
        EventPool.getInt("更新mine->tab上的红点消息").observe(this, i -> homeMineNum.setNum(i));
        //刷新是否能够聊天
        EventPool.getTag("刷新是否能够聊天").observe(this, o -> mainViewMode.checkChat());
        //判断当前用户是否能够聊天以及拥有打招呼的次数
        EventPool.getInt("聊天-能否").observe(this, this::getIsFriend);
        //圈子消息已看: 清除圈子消息红点
        EventPool.getInt(LiveDataTag.CLEAR_MSG).observe(this, type -> {
            // Only type 2 clears the zone message dot; other values on this channel are ignored
            // here.
            if (type == 2) findMsgNum.setNum(0);
        });
    }


    /**
     * Stores the largest system account id, plus a chat flag that is true only when id_auth equals
     * 1.
     */
    private void storeChatAuth(ChatBean.DataBean chatAuth) {
        //最大的系统账号id
        MMKV.defaultMMKV().encode("系统账号最大id", chatAuth.getSystem_user_max());
        //是否能够聊天
        MMKV.defaultMMKV().encode("能否聊天", chatAuth.getId_auth() == 1);
    }

    /**
     * The view model's buyVip code selects what the dialog shows; when its callback reports
     * success, user info and completeness are fetched again so the cached VIP state and flags
     * refresh.
     */
    private void showBuyVip(Integer code) {
        viPDialog.showVip(this, code, (aBoolean, s) -> {
            if (aBoolean) {
                mainViewMode.getUserInfo();
                mainViewMode.checkComplete();
            }
        });
    }

    /**
     * Each flag is true only when its server field equals 1; any other value stores false.
     * storeUserData also writes the photo key, so whichever response arrives last wins.
     */
    private void storeCompleteState(CompleteInfoBean.DataBean data) {
        MMKV.defaultMMKV().encode("have photo", data.getIs_has_photos() == 1);
        MMKV.defaultMMKV().encode("user info complete", data.getIs_completion() == 1);
        MMKV.defaultMMKV().encode("user love standard", data.getIs_love_standard() == 1);
        MMKV.defaultMMKV().encode("user tag complete", data.getIs_tag() == 1);
    }

    /**
     * Marks the prompt as shown before displaying it, so later visits to page 2 skip it even if
     * notifications stay off.
     */
    public void showNotice() {
        noticShow=true;
        new AuthInfoDialog.Builder(this).setTop(R.mipmap.tongzhi_pic)
                .setTitle("请打开消息通知")
                .setContent("未开启推送将无法及时沟通")
                .setConfirmImg(R.mipmap.btn_open_setting)
                .setConfirmListener((dialog, view) -> {
                    dialog.dismiss();
                    //打开设置页面
                    Utils.skipToNoticeSetting(HomeActivity.this);
                })
                .show();
    }

    private void storeData(MineInfo.DataBean data) {
        // Avatar status 0 or 3 raises a dialog whose confirm opens the avatar picker; the rest of
        // the data is stored in either case.
        if (data.getAvatar_status() == 0 || data.getAvatar_status() == 3) {
            new CompleteInfoDialog.Builder(this)
                    .setContent("您的形象照非本人或不清晰，信息不会被展示，请重新上传")
                    .setConfirmListener((dialog, view) -> {
                        //打开选图
                        selectAvatar();
                        dialog.dismiss();
                    }).show();
        }
        storeUserData(data);
    }

    private void storeUserData(MineInfo.DataBean data) {
        // True when the photo list is null or empty, so the stored photo flag is its negation.
        boolean temp = data.getPhotos() == null || data.getPhotos().isEmpty();
        //有照片
        MMKV.defaultMMKV().encode("have photo", !temp);
        //微信
        MMKV.defaultMMKV().encode("we_chat", data.getWechat());
        //是否是会员
        MMKV.defaultMMKV().encode("user_isvip", data.getVip());
        //未读消息总数
        MMKV.defaultMMKV().encode("我的-未读消息总数", data.getTotal_unread());
        //tab上显示未读消息
        homeMineNum.setNum(data.getTotal_unread());
        //是否是认证用户
        MineInfo.DataBean.AuthInfoBean authInfo = data.getAuthInfo();
        // Presence of authInfo alone sets user_auth to "1"; skipSelectActivity compares against
        // that string, and the per-type auth values are stored as received.
        if (authInfo != null) {
            MMKV.defaultMMKV().encode("user_auth", "1");
            MMKV.defaultMMKV().encode("car_auth", authInfo.getCar_auth());
            MMKV.defaultMMKV().encode("edu_auth", authInfo.getEdu_auth());
            MMKV.defaultMMKV().encode("house_auth", authInfo.getHouse_auth());
            MMKV.defaultMMKV().encode("id_auth", authInfo.getId_auth());
        } else {
            MMKV.defaultMMKV().encode("user_auth", "0");
        }
        //刷新用户头像
        if (data.getAvatar_status() == 2) {
            // Only avatar status 2 refreshes Rong's cached profile and the stored avatar; the Rong
            // id is "u" plus the user id, e.g. user 42 becomes "u42".
            UserInfo userInfo = new UserInfo("u" + data.getUser_id(), data.getUsername(), Uri.parse(data.getAvatar()));
            //刷新融云用户信息缓存
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            //为账号头像赋值
            MMKV.defaultMMKV().encode("user_avatar", data.getAvatar());
        }
        //昵称
        MMKV.defaultMMKV().encode("user_name", data.getUsername());
        //地区
        MMKV.defaultMMKV().encode("user_city", data.getCity());
        //生日
        MMKV.defaultMMKV().encode("user_birthday", data.getBirthday());
        //身高
        MMKV.defaultMMKV().encode("user_height", data.getHeight());
        //是不是vip
        MMKV.defaultMMKV().encode("user_isvip", data.getVip());
        //vip到期时间
        MMKV.defaultMMKV().encode("user_vipexpire", data.getVip_expire_at());
        //wechat
        MMKV.defaultMMKV().encode("we_chat", data.getWechat());
        //cellphone
        MMKV.defaultMMKV().encode("user_phone", data.getCellphone());
    }


    /**
     * 初始化监听器
     */
    private void initListener() {
        // Selecting a tab moves the pager, and the pager's own callback then sets the tab, so
        // tapping and swiping end in the same state.
        tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Only reselecting tab 1 posts GoToTop on EventBus; reselecting any other tab does
                // nothing.
                if (position == 1) {
                    EventBus.getDefault().post(new GoToTop());
                }
            }
        };

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the bottom tab in step when the page changes by swiping.
                tabBottom.setCurrentTab(i);
                if (i == 0) {
                    //app首页
                    homeTitleadd.setVisibility(View.GONE);
                    homeTitleaddadd.setVisibility(View.GONE);
                    homeTitle.setVisibility(View.VISIBLE);
                    findMsgIshow.setVisibility(View.GONE);
                    chatMsgHistory.setVisibility(View.GONE);
                    selectOrderbyIshow.setVisibility(View.VISIBLE);
                    toolbarContainer.setVisibility(View.VISIBLE);
                    // Each branch re-initialises ImmersionBar because toolbar visibility and
                    // status-bar text colour differ per page.
                    ImmersionBar.with(HomeActivity.this).statusBarDarkFont(true).init();
                } else if (i == 1) {
                    //圈子
                    homeTitleadd.setVisibility(View.VISIBLE);
                    homeTitleaddadd.setVisibility(View.GONE);
                    homeTitle.setVisibility(View.GONE);
                    selectOrderbyIshow.setVisibility(View.GONE);
                    chatMsgHistory.setVisibility(View.GONE);
                    findMsgIshow.setVisibility(View.VISIBLE);
                    toolbarContainer.setVisibility(View.VISIBLE);
                    ImmersionBar.with(HomeActivity.this).statusBarDarkFont(true).init();
                    // Elevation is set only on Lollipop and later: 2 on the zone page and 0 on the
                    // messages page, while pages 0 and 3 leave whatever was set last.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        toolbarContainer.setElevation(2.0F);
                    }
                    // Fetches the zone unread count again each time the zone page is selected.
                    getFindUnread();
                } else if (i == 2) {
                    //通知是否开启
                    if (!notification.areNotificationsEnabled()) {
                        if (!noticShow) {
                            showNotice();
                        }
                    }
                    //消息
                    homeTitleadd.setVisibility(View.GONE);
                    homeTitleaddadd.setVisibility(View.VISIBLE);
                    homeTitle.setVisibility(View.GONE);
                    // Refreshes the chat permission; the answer comes back through chatBean into
                    // storeChatAuth.
                    mainViewMode.checkChat();
                    selectOrderbyIshow.setVisibility(View.GONE);
                    findMsgIshow.setVisibility(View.GONE);
                    chatMsgHistory.setVisibility(View.VISIBLE);
                    toolbarContainer.setVisibility(View.VISIBLE);
                    ImmersionBar.with(HomeActivity.this).statusBarDarkFont(true).init();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        toolbarContainer.setElevation(0);
                    }
                    //不行就再连一次
                    if (!User.connectSuccess) {
                        MyToast.show("正在重新加载会话...");
                        RongHelper.msg().connect(HomeActivity.this,  MMKV.defaultMMKV().decodeString("user_token"));
                    }
                } else if (i == 3) {
                    //我的
                    if (!isShow) {
                        // decodeBool returns false for a missing key, so until storeCompleteState
                        // has stored true, opening this page shows the dialog once.
                        if (!MMKV.defaultMMKV().decodeBool("user info complete")) {
                            isShow = true;
                            new EveryDialog.Builder(HomeActivity.this, R.layout.dialog_complete_info)
                                    .setListener(R.id.iv_complete, dialog -> {
                                        startActivity(new Intent(HomeActivity.this,
                                                UserEditActivity.class));
                                        dialog.dismiss();
                                    })
                                    .setListener(R.id.iv_cancel, dialog -> {
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    }
                    // Tells listeners on this tag that the mine page has been viewed.
                    EventPool.callTag("我的页面查看过-我喜欢的数字更新");
                    //隐藏toolbar，状态栏浅色文字
                    toolbarContainer.setVisibility(View.GONE);
                    ImmersionBar.with(HomeActivity.this).statusBarDarkFont(false).init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }




    private void getIsFriend(int status) {
        // Status codes arrive on the chat EventPool channel; any other value is ignored. Case 2004
        // uses its own ViPDialog with code 1 and an empty callback, so unlike showBuyVip nothing
        // is refetched afterwards.
        switch (status) {
            //当日的打招呼次数已达上限
            case 2002:
                new NormalDialog.Builder(this)
                        .setText(R.id.tv_title, "提示")
                        .setText(R.id.tv_label, "当日的打招呼次数已达上限，升级会员后可提升当打招呼次数，了解一下？")
                        .setConfirm(dialog -> startActivity(new Intent(this, VipCenterActivity.class)))
                        .show();
                break;
            //需要认证后才能打招呼
            case 2003:
                // Title and icon come from the DialogBean singleton for the idMine type;
                // confirming opens AuthActivity with cur set to 0.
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
            //显示买会员弹窗
            case 2004:
                ViPDialog viPDialog = new ViPDialog();
                viPDialog.showVip(this, 1, (aBoolean, s) -> { });
                break;
            default:
                break;
        }
    }

    /**
     * fragment适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Safe to index mTitles here because it holds as many entries as mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private void skipSelectActivity() {
        // Destination depends on the current page, and page 3 does nothing.
        if (vpContent.getCurrentItem() == 0) {
            //判断未认证状态
            if (!MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1") && MMKV.defaultMMKV().decodeInt("user_isvip", 0) == 0) {
                startActivity(new Intent(this, PayAuthActivity.class));
            } else {
                //已认证或是会员
                startActivity(new Intent(this, RecSelectActivity.class));
            }
        } else if (vpContent.getCurrentItem() == 1) {
            // Posts 2 to ask for the zone red dot to be cleared before the zone message list
            // opens.
            EventPool.callInt("clear msg red point", 2);
            startActivity(new Intent(this, FindMsgActivity.class));
        } else if (vpContent.getCurrentItem() == 2) {
            //消息处的历史
            startActivity(new Intent(this, ChatHistoryActivity.class));
        }
    }

    /**
     * 圈子消息未读数, shown on the 圈子消息 entry.
     */
    private void getFindUnread() {
        // The request is signed with EnctyUtils over the stored user id (empty when none is
        // stored), runs on the IO scheduler and delivers its result on the main thread.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getUnreadMsg(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        try {
                            JSONObject result = new JSONObject(responseBody.string());
                            // The code is compared as a string, so a numeric or string 200 both
                            // match; e.g. a body with code 200 and data.count 3 shows 3 on the
                            // dot. Other codes leave the dot unchanged, and parse or read errors
                            // are only printed.
                            if ("200".equals(result.get("code").toString())) {
                                findMsgNum.setNum(result.getJSONObject("data").getInt("count"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a GET update check whose query carries the stored push registration id and user id,
     * with any downloaded APK targeted at the external storage root.
     */
    private void getNewVersion() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        UpdateAppManager updateApp = new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setTopPic(R.mipmap.bg_update)
                .setThemeColor(0xffff7d59)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl("https://app.update-host.example/v1/version-controls?" + "reg_id=" + MMKV.defaultMMKV().decodeString("xiaomi_regid", "") + "&uid=" + MMKV.defaultMMKV().decodeString("user_id", ""))
                .setPost(false)
                .setTargetPath(path)
                .build();
        updateApp.checkNewApp(new UpdateCallback() {

            @Override
            protected UpdateAppBean parseJson(String json) {
                // The bean is returned even when the code is not 200 or parsing fails, in which
                // case it keeps its default fields.
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    JSONObject jsonOb = null;
                    Log.d("33", "版本更新:" + json);
                    jsonOb = new JSONObject(json);
                    String code = jsonOb.get("code").toString();
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        NewVersion newVersion = gson.fromJson(json, NewVersion.class);
                        // is_force_update "4" gives "No"; "1" gives "Yes" with the constraint
                        // flag; "2" gives "Yes" without it; any other value leaves the status as
                        // an empty string.
                        String updatestatus = "";
                        boolean forupdate = false;
                        //是否强制更新
                        if (newVersion.getData().getIs_force_update().equals("4")) { //不提示
                            updatestatus = "No";
                        } else if (newVersion.getData().getIs_force_update().equals("1")) { //强制更新
                            updatestatus = "Yes";
                            forupdate = true;
                        } else if (newVersion.getData().getIs_force_update().equals("2")) { //非强制
                            updatestatus = "Yes";
                        }
                        updateAppBean
                                .setUpdate(updatestatus)
                                .setNewVersion(newVersion.getData().getVersion())
                                .setApkFileUrl(newVersion.getData().getUrl())
                                .setUpdateLog(newVersion.getData().getUpdate_info())
                                .setConstraint(forupdate);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return updateAppBean;
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Time of the last first back press; starting at 0 means the very first press always shows the
     * hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses more than 2000 ms apart only show the hint: a press at t then t+1500 sends
            // the task to the background, while t then t+2500 shows the hint again. Both paths
            // consume the event, so the activity is never finished here.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastMsg("再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                //退到后台
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void selectAvatar() {
        // Offers camera or gallery; each item passes this activity to SelectImgUtils.
        new SelectAvatarSheetDialog(this, "取消")
                .builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black, i -> SelectImgUtils.getImgByCamera(this))
                .addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black, i -> SelectImgUtils.getImgByGallery(this))
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK) {
            // Only the first returned item is used, and its compressed path is preferred when one
            // exists.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //选择的头像
                List<LocalMedia> lis = PictureSelector.obtainMultipleResult(data);
                if (lis.get(0).isCompressed()) {
                    avatarPath = lis.get(0).getCompressPath();
                    Log.d("33", "压缩后路径:" + lis.get(0).getCompressPath());
                } else {
                    avatarPath = lis.get(0).getPath();
                    Log.d("33", "原图路径:" + lis.get(0).getPath());
                }
                String ext = lis.get(0).getMimeType();
                // bitmapToString signals a non-image with "nobitmap" and a conversion failure with
                // an empty string; otherwise a data URI such as "data:image/jpeg;base64,..." is
                // posted under avatarBase64 while a loading indicator shows.
                if (!avatarPath.equals("")) {
                    String uploadBuffer = CommonUtils.bitmapToString(avatarPath);
                    if (uploadBuffer.equals("nobitmap")) {
                        showToastMsg("无效的图片");
                        return;
                    }
                    if (uploadBuffer.equals("")) {
                        showToastMsg("图片转Bitmap失败,请稍后再试");
                        return;
                    }
                    LoadingUtils.showWith("头像上传中..");
                    mainViewMode.postAvatar("avatarBase64", "data:" + ext + ";base64," + uploadBuffer);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 153 is handled: when exactly one permission comes back granted, the
        // IMEI is read.
        if (requestCode == 153) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Utils.getIMEI(this);
            }
        }
    }


}
