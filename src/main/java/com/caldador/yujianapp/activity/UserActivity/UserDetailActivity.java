/*
 * Shows another member's profile, identified by the "userId" intent extra, and lets the viewer
 * like, chat with, block or report that member, or buy a VIP tier. initData starts the profile
 * request; its main-thread callback fills the views, installs click handlers that capture the
 * parsed TargetUserInfo, and stores region codes, then messages mHandler to run region-name
 * lookups on worker threads that post results back. Server code 2002 on like or chat opens a VIP
 * dialog whose chosen tier, kept in pricePosi, decides the amount and the pay request body. After
 * payment, either the Alipay result message or a "com.send.pay" broadcast triggers getUserInfo two
 * seconds later to sync the cached VIP preferences.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.king.view.flutteringlayout.FlutteringLayout;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tmall.ultraviewpager.UltraViewPager;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.ThreadJubaoActivity;
import com.caldador.yujianapp.adapter.LifePhotoPagerAdapter;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.TargetUserInfo;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.common.BaseActivity;
import com.caldador.yujianapp.event.refreshHeartState;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Home_Interface;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.ui.layout.TriangleDrawable;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.userdetail_username)
    TextView userdetailUsername;
    @BindView(R.id.userdetail_lifephoto)
    UltraViewPager userdetailLifephoto;
    @BindView(R.id.userdetail_like)
    ImageView userdetailLike;
    @BindView(R.id.userdetail_baseprofile)
    TextView userdetailBaseprofile;
    @BindView(R.id.userdetail_birthday)
    TextView userdetailBirthday;
    @BindView(R.id.userdetail_height)
    TextView userdetailHeight;
    @BindView(R.id.userdetail_salary)
    TextView userdetailSalary;
    @BindView(R.id.userdetail_chat)
    ImageView userdetailChat;
    @BindView(R.id.userdetail_auth_container)
    LinearLayout userdetailAuthContainer;
    @BindView(R.id.userdetail_baseprofile_more)
    LinearLayout userdetailBaseprofileMore;
    @BindView(R.id.userdetail_marryask_more)
    LinearLayout userdetailMarryaskMore;
    @BindView(R.id.userdetail_find_more)
    LinearLayout userdetailFindMore;
    @BindView(R.id.userdetail_loc)
    TextView userdetailLoc;
    @BindView(R.id.userdetail_targetloc)
    TextView userdetailTargetloc;
    @BindView(R.id.flutteringLayout)
    FlutteringLayout flutteringLayout;
    @BindView(R.id.userdetail_marryask)
    LinearLayout userdetailMarryask;
    @BindView(R.id.userdetail_targetage)
    TextView userdetailTargetage;
    @BindView(R.id.userdetail_targetheight)
    TextView userdetailTargetheight;
    @BindView(R.id.userdetail_targetsalary)
    TextView userdetailTargetsalary;
    @BindView(R.id.userdetail_findnum)
    TextView userdetailFindnum;
    @BindView(R.id.userdetail_intro_container)
    LinearLayout userdetailIntroContainer;
    @BindView(R.id.userdetail_introducation)
    ExpandableTextView userdetailIntroducation;
    @BindView(R.id.userdetail_intro_holder)
    View userdetailIntroHolder;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.userdetail_isvip)
    ImageView userdetailIsvip;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.userdetail_useruid)
    TextView userdetailUseruid;
    @BindView(R.id.userdetail_idcard_auth)
    RelativeLayout userdetailIdcardAuth;
    @BindView(R.id.userdetail_edu_auth)
    RelativeLayout userdetailEduAuth;
    @BindView(R.id.userdetail_car_auth)
    RelativeLayout userdetailCarAuth;
    @BindView(R.id.userdetail_house_auth)
    RelativeLayout userdetailHouseAuth;
    /**
     * One progress overlay is shared by every request method. Each one shows it before the call
     * and dismisses it from onNext or onError, so two requests in flight share a single overlay.
     * It is created in initView and must exist before getUserDetailInfo runs from initData.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Registered in initView for the "com.send.pay" action and unregistered in onDestroy. Those
     * two calls must stay paired.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;
    /**
     * Worker that runs initJsonData to turn the member's own province and city codes into a place
     * name. It is created lazily when MSG_LOAD_DATA is first handled.
     */
    private Thread thread;
    /**
     * Shared between the profile callback, which writes age, heght and the two codes before
     * sending MSG_LOAD_DATA, and the worker thread, which writes cityName before sending
     * MSG_LOAD_SUCCESS. cityName is also read when the base-profile row is clicked, so it holds ""
     * until the lookup finishes.
     */
    private String age = "", heght = "", provincecode = "", citycode = "", cityName = "";
    /**
     * Second worker, running initJsonDataAdd for the region in the member's partner criteria. It
     * is kept apart from thread so both lookups can run at once.
     */
    private Thread threadAdd;
    /**
     * Region codes and the resolved name for the partner criteria, filled like the fields above
     * but read only by MSG_LOAD_SUCCESSADD.
     */
    private String provincecodeadd = "", citycodeadd = "", cityNameadd = "";
    /**
     * Index of the selected VIP tier, 0, 1 or 2. It starts at 1, so the middle tier is highlighted
     * the first time the dialog opens. As a field it keeps the last choice between dialog
     * openings. It picks both the PayDialog amount (78, 198 or 488) and the sort_id sent to the
     * pay endpoint (1, 3 or 12).
     */
    private int pricePosi = 1;
    /**
     * The what codes handled by mHandler: DATA and DATAADD start the two region workers, SUCCESS
     * and SUCCESSADD publish a resolved name, FAILED reports an empty area file, and PAY_CALLBACK
     * carries the Alipay result map.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int MSG_LOAD_SUCCESSADD = 0x0004;
    private static final int MSG_LOAD_DATAADD = 0x0005;
    private static final int PAY_CALLBACK = 0x0006;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case runs on the main thread in the order messages arrive. A name is published
            // only after its worker has written the matching field.
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        thread.start();
                    }
                    //解析城市
                    break;
                case MSG_LOAD_SUCCESS:
                    // age and heght were set before MSG_LOAD_DATA was sent, so all three parts are
                    // ready here. For example, age "28", height "170" and city X give "28岁 | 170cm
                    // | X".
                    userdetailBaseprofile.setText(age + "岁 | " + heght + "cm | " + cityName);
                    userdetailLoc.setText("所在地:" + cityName);
                    break;
                case MSG_LOAD_FAILED:
                    // Both parsers send this message when the area JSON comes back empty, so one
                    // toast covers either lookup.
                    showToastMsg("城市数据解析异常");
                    break;
                case MSG_LOAD_SUCCESSADD:
                    // Only the partner-criteria location row changes. The base-profile line is
                    // left as it is.
                    userdetailTargetloc.setText("所在地:" + cityNameadd);
                    break;
                case MSG_LOAD_DATAADD:
                    if (threadAdd == null) {//如果已创建就不再重新创建子线程了
                        threadAdd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonDataAdd();
                            }
                        });
                        threadAdd.start();
                    } else {
                        threadAdd.start();
                    }
                    //解析城市
                    break;
                case PAY_CALLBACK:
                    // msg.obj is the Map returned by PayTask.payV2 on postAliPay's worker thread,
                    // so this unchecked cast relies on postAliPay being the only sender of
                    // PAY_CALLBACK.
                    PayResults payResults = new PayResults((Map<String, String>) msg.obj);
                    //对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultStatus = payResults.getResultStatus();
                    Log.e("33","支付结果:"+resultStatus);
                    // Only resultStatus "9000" counts as paid here. Any other status, including a
                    // user cancel, dismisses the overlay and reports failure at once.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // This handler is built on the main thread, so getUserInfo and its toasts
                        // run there too. The 2000 ms delay comes before the profile is queried.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                //延时2s发送 在接收端获取用户信息接口
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        mSVProgressHUD.dismiss();
                        showToastMsg("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setRes() {
        // The WeChat API object is created and registered with APP_ID here, before any view
        // exists. postWeiPay needs api ready when it calls sendReq.
        res = R.layout.activity_user_detail;
        api = WXAPIFactory.createWXAPI(UserDetailActivity.this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        // Binding must come first. setToolbar and the listeners below dereference bound views and
        // would throw on null without it.
        ButterKnife.bind(this);
        // Applies ImmersionBar's title-bar handling to the toolbar, so the toolbar sits correctly
        // under the status bar.
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        mSVProgressHUD = new SVProgressHUD(this);
        setToolbar();
        // Placeholder handlers that open the detail pages without extras or a membership check.
        // getUserDetailInfo replaces both once the profile has loaded.
        userdetailBaseprofileMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserDetailActivity.this, ProfileDetailActivity.class));
            }
        });
        userdetailMarryaskMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserDetailActivity.this, MarryBaseActivity.class));
            }
        });
        // Each "com.send.pay" broadcast, from whatever component sends it, schedules a VIP status
        // check. This is the completion path for payments that do not report back through
        // mHandler.
        yBroadCastReceiver2 = new UserDetailActivity.MyBroadCastReceiver2();
        IntentFilter intentFilter2 = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2, intentFilter2);
    }

    @Override
    public void initData() {
        // The only place the profile request starts. Nothing on the page reloads it later.
        getUserDetailInfo();
    }

    /**
     * item点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home because setToolbar enabled
        // home-as-up. The call still falls through to super after finish.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置ToolBar,包括返回按钮
     */
    private void setToolbar() {
        // An empty title leaves only the up arrow showing. The null check covers a theme that
        // supplies no action bar.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Loads the target profile and wires the whole page. All view population and every gated click
     * handler are set up inside onNext, so before the response arrives only the placeholder
     * handlers from initView exist.
     */
    private void getUserDetailInfo() {
        // Dismissed at the top of onNext and in onError, so the overlay clears whether the body
        // parses or not.
        mSVProgressHUD.showWithStatus("加载中...");
        UserInfo_Interface httpInter_SVN =
                RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        // The target id from the intent is appended to the profile endpoint path. The sign header
        // is derived from the logged-in user's id in preferences, or from "" if none is stored.
        Observable<ResponseBody> call = httpInter_SVN.getUserInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")), "https://app.dating-service.example/v1/user-infos/" + getIntent().getStringExtra("userId"));
        // The request runs on the IO scheduler and results come back on the main thread, so every
        // callback below may update views directly.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        String responseInfo;
                        try {
                            // The whole body is read into one string with the platform default
                            // charset. It is parsed twice: once as JSONObject for the code, and
                            // once by Gson into TargetUserInfo.
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "他人主页信息:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            // Only code "200" fills the page. Any other code shows the server's
                            // message. A body without a "code" key throws JSONException, which is
                            // caught below with a generic toast.
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                final TargetUserInfo tui = new Gson().fromJson(responseInfo, TargetUserInfo.class);
                                // The block flag picks the first popup label, and userManage
                                // builds the popup and reveals the manage icon. That icon
                                // therefore appears only after a successful load.
                                if (tui.getData().isIs_black()) {
                                    userManage("取消拉黑");
                                } else {
                                    userManage("拉黑");
                                }
                                //轮播图
                                final List<String> photoList = new ArrayList<>();
                                // The avatar always takes slot one, so photoList has at least one
                                // entry and the counter starts at "1/N". An avatar plus three
                                // photos shows "1/4".
                                photoList.add(tui.getData().getAvatar());
                                photoList.addAll(tui.getData().getPhotos());
                                //显示第一张，按1开始
                                if (photoList.size() > 0) {
                                    tvImgCount.setText("1/" + photoList.size());
                                } else {
                                    tvImgCount.setText("0/" + photoList.size());
                                }
                                userdetailLifephoto.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                                userdetailLifephoto.disableIndicator();
                                // Pages advance automatically every 2000 ms.
                                userdetailLifephoto.setAutoScroll(2000);
                                if (photoList.size() == 1) {
                                    userdetailLifephoto.disableIndicator();
                                }
                                final LifePhotoPagerAdapter adapter = new LifePhotoPagerAdapter(UserDetailActivity.this, photoList);
                                userdetailLifephoto.setAdapter(adapter);
                                //设置可以无限轮播
                                if (adapter.getCount() > 1) {
                                    userdetailLifephoto.setInfiniteLoop(true);
                                }
                                userdetailLifephoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The page index is mapped to a 1-based counter that wraps
                                        // at the list size. With 4 photos, position 3 gives index
                                        // 4, and 4 % 4 = 0 becomes "4/4". Position 4 gives 5 % 4 =
                                        // 1, or "1/4".
                                        int index = position + 1;
                                        int number = index % (photoList.size()) == 0 ? photoList.size() : index % (photoList.size());
                                        tvImgCount.setText(number + "/" + photoList.size());
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // The is_like string "1" means already liked. Any other value
                                // shows the empty heart.
                                if (tui.getData().getIs_like().equals("1")) {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_press);
                                } else {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_unpress);
                                }
                                // The gate reads the cached preferences "user_auth" and
                                // "user_isvip" on every tap. The like direction comes from tui's
                                // is_like, which both like calls update on success, so the next
                                // tap does the opposite.
                                userdetailLike.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PreferencesUtils.getString(UserDetailActivity.this,"user_auth","0").equals("1") || PreferencesUtils.getString(UserDetailActivity.this,"user_isvip","1").equals("1")) {
                                            if (tui.getData().getIs_like().equals("1")) {
                                                postUserCancelLike(tui);
                                            } else {
                                                postUserLike(tui);
                                            }
                                        } else {
                                            startActivity(new Intent(UserDetailActivity.this, PayAuthActivity.class));
                                        }
                                    }
                                });
                                userdetailUsername.setText(tui.getData().getUsername());
                                // The VIP badge shows only when the vip string is exactly "1".
                                if (tui.getData().getVip().equals("1")) {
                                    userdetailIsvip.setVisibility(View.VISIBLE);
                                } else {
                                    userdetailIsvip.setVisibility(View.GONE);
                                }
                                if (tui.getData().getIs_like().equals("1")) {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_press);
                                } else {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_unpress);
                                }
                                //基本信息
                                String birthYearStr = tui.getData().getBirthday().substring(0, 4);
                                // Age is a whole-year difference from the birth year alone. Month
                                // and day are ignored.
                                age = getAge(birthYearStr);
                                heght = tui.getData().getHeight();
                                userdetailUseruid.setText("UID:" + tui.getData().getUser_id());
                                //认证信息
                                if (tui.getData().getAuthInfo() != null) {
                                    if (tui.getData().getAuthInfo().getId_auth().equals("0") &&
                                            tui.getData().getAuthInfo().getEdu_auth().equals("0") &&
                                            tui.getData().getAuthInfo().getCar_auth().equals("0") &&
                                            tui.getData().getAuthInfo().getHouse_auth().equals("0")) {
                                        userdetailAuthContainer.setVisibility(View.GONE);
                                    } else {
                                        // ifCar and ifHouse decide whether an absent badge
                                        // collapses (GONE) or keeps its space (INVISIBLE).
                                        // Example: id 1, edu 0, car 1, house 0 gives edu GONE
                                        // because a later badge follows, car VISIBLE and house
                                        // INVISIBLE.
                                        boolean ifCar = false, ifHouse = false;
                                        if (tui.getData().getAuthInfo().getCar_auth().equals("1")) {
                                            ifCar = true;
                                        }
                                        if (tui.getData().getAuthInfo().getHouse_auth().equals("1")) {
                                            ifHouse = true;
                                        }
                                        if (tui.getData().getAuthInfo().getId_auth().equals("1")) {
                                            userdetailIdcardAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            userdetailIdcardAuth.setVisibility(View.GONE);
                                        }
                                        if (tui.getData().getAuthInfo().getEdu_auth().equals("1")) {
                                            userdetailEduAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            // The edu slot collapses only when a car or house
                                            // badge will appear after it. Otherwise it stays
                                            // INVISIBLE so the row keeps its width.
                                            if (ifCar || ifHouse) {
                                                userdetailEduAuth.setVisibility(View.GONE);
                                            } else {
                                                userdetailEduAuth.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                        if (tui.getData().getAuthInfo().getCar_auth().equals("1")) {
                                            userdetailCarAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            // The car slot collapses only when the house badge
                                            // follows. The house slot itself never collapses, it
                                            // only turns INVISIBLE.
                                            if (ifHouse) {
                                                userdetailCarAuth.setVisibility(View.GONE);
                                            } else {
                                                userdetailCarAuth.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                        if (tui.getData().getAuthInfo().getHouse_auth().equals("1")) {
                                            userdetailHouseAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            userdetailHouseAuth.setVisibility(View.INVISIBLE);
                                        }
                                        userdetailAuthContainer.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    userdetailAuthContainer.setVisibility(View.GONE);
                                }
                                // Members who pass the gate get no action from this tap. Others
                                // are sent to PayAuthActivity.
                                userdetailAuthContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PreferencesUtils.getString(UserDetailActivity.this,"user_auth","0").equals("1") || PreferencesUtils.getString(UserDetailActivity.this,"user_isvip","1").equals("1")) {

                                        } else {
                                            startActivity(new Intent(UserDetailActivity.this, PayAuthActivity.class));
                                        }
                                    }
                                });
                                //自我介绍
                                if (!tui.getData().getIntroduce().equals("")) {
                                    userdetailIntroducation.setText(tui.getData().getIntroduce());
                                    userdetailIntroContainer.setVisibility(View.VISIBLE);
                                    userdetailIntroducation.setVisibility(View.VISIBLE);
                                    userdetailIntroHolder.setVisibility(View.VISIBLE);
                                } else {
                                    userdetailIntroContainer.setVisibility(View.GONE);
                                    userdetailIntroducation.setVisibility(View.GONE);
                                    userdetailIntroHolder.setVisibility(View.GONE);
                                }
                                //出生日期
                                userdetailBirthday.setText("出生日期:" + tui.getData().getBirthday());
                                //城市数据数据
                                provincecode = tui.getData().getProvince();
                                citycode = tui.getData().getCity();
                                // The region lookup runs off the main thread. Its result reaches
                                // the views later as MSG_LOAD_SUCCESS, so the base-profile line is
                                // not set in this callback.
                                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                                //身高
                                userdetailHeight.setText("身高:" + tui.getData().getHeight() + "cm");
                                //年收入
                                if (tui.getData().getYearly_salary().equals("1")) {
                                    userdetailSalary.setText("年收入:10W以下");
                                } else if (tui.getData().getYearly_salary().equals("2")) {
                                    userdetailSalary.setText("年收入:10W-20W");
                                } else if (tui.getData().getYearly_salary().equals("3")) {
                                    userdetailSalary.setText("年收入:20W-30W");
                                } else if (tui.getData().getYearly_salary().equals("4")) {
                                    userdetailSalary.setText("年收入:30W-50W");
                                } else if (tui.getData().getYearly_salary().equals("5")) {
                                    userdetailSalary.setText("年收入:50W-100W");
                                } else if (tui.getData().getYearly_salary().equals("6")) {
                                    userdetailSalary.setText("年收入:100W以上");
                                }
                                //择偶标准
                                if (tui.getData().getLoveStandard() != null) {
                                    if (!tui.getData().getLoveStandard().getAge_range().equals("")) {
                                        // Ranges are stored as two bounds joined by "&". "25&30"
                                        // is shown as "年龄:25-30", and an empty string means no
                                        // limit.
                                        userdetailTargetage.setText("年龄:" + tui.getData().getLoveStandard().getAge_range().replace("&", "-"));
                                    } else {
                                        userdetailTargetage.setText("年龄:不限");
                                    }
                                    if (!tui.getData().getLoveStandard().getHeight_range().equals("")) {
                                        userdetailTargetheight.setText("身高:" + tui.getData().getLoveStandard().getHeight_range().replace("&", "-") + "cm");
                                    } else {
                                        userdetailTargetheight.setText("身高:不限");
                                    }
                                    // "0" means no limit, and codes "1" to "5" each set a minimum.
                                    // An unrecognised code leaves the text as it was.
                                    if (!tui.getData().getLoveStandard().getYearly_salary_range().equals("0")) {
                                        if (tui.getData().getLoveStandard().getYearly_salary_range().equals("1")) {
                                            userdetailTargetsalary.setText("年收入:10w以上");
                                        } else if (tui.getData().getLoveStandard().getYearly_salary_range().equals("2")) {
                                            userdetailTargetsalary.setText("年收入:20w以上");
                                        } else if (tui.getData().getLoveStandard().getYearly_salary_range().equals("3")) {
                                            userdetailTargetsalary.setText("年收入:30w以上");
                                        } else if (tui.getData().getLoveStandard().getYearly_salary_range().equals("4")) {
                                            userdetailTargetsalary.setText("年收入:50w以上");
                                        } else if (tui.getData().getLoveStandard().getYearly_salary_range().equals("5")) {
                                            userdetailTargetsalary.setText("年收入:100w以上");
                                        }
                                    } else {
                                        userdetailTargetsalary.setText("年收入:不限");
                                    }
                                    // Only when both codes are "0" is the location shown as
                                    // unlimited without a lookup. A province code with city "0" is
                                    // resolved at province level by initJsonDataAdd.
                                    if (tui.getData().getLoveStandard().getCity().equals("0") && tui.getData().getLoveStandard().getProvince().equals("0")) {
                                        userdetailTargetloc.setText("所在地:不限");
                                    } else {
                                        provincecodeadd = tui.getData().getLoveStandard().getProvince();
                                        citycodeadd = tui.getData().getLoveStandard().getCity();
                                        mHandler.sendEmptyMessage(MSG_LOAD_DATAADD);
                                    }
                                    userdetailMarryask.setVisibility(View.VISIBLE);
                                } else {
                                    userdetailMarryask.setVisibility(View.GONE);
                                }
                                //ta的动态
                                userdetailFindnum.setText("Ta的动态(" + tui.getData().getPost_count() + ")");
                                // Replaces the placeholder handler from initView with a gated one
                                // that passes the profile as extras. cityName is read at click
                                // time, so it is "" if the region lookup has not finished. The
                                // salary extra is the bracket text already shown, not the raw
                                // code.
                                userdetailBaseprofileMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PreferencesUtils.getString(UserDetailActivity.this,"user_auth","0").equals("1") || PreferencesUtils.getString(UserDetailActivity.this,"user_isvip","1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity.this, ProfileDetailActivity.class)
                                                    .putExtra("prodetailBirthday", tui.getData().getBirthday())
                                                    .putExtra("prodetailCity", cityName)
                                                    .putExtra("prodetailHeight", tui.getData().getHeight() + "cm")
                                                    .putExtra("prodetailSalary", userdetailSalary.getText().toString())
                                                    .putExtra("prodetailJob", tui.getData().getIndustry())
                                                    .putExtra("prodetailHometown", tui.getData().getCensus_register())
                                                    .putExtra("prodetailMarrystate", tui.getData().getMarital_status())
                                                    .putExtra("prodetailMarrytime", tui.getData().getBirthday())
                                                    .putExtra("prodetailStduy", tui.getData().getEdu_status())
                                                    .putExtra("prodetailHouse", tui.getData().getHouse_status())
                                                    .putExtra("prodetailCar", tui.getData().getCar_status()));
                                        } else {
                                            startActivity(new Intent(UserDetailActivity.this, PayAuthActivity.class));
                                        }

                                    }
                                });
                                // Replaces the placeholder with a gated handler that forwards the
                                // raw partner-criteria fields, such as the "&"-joined ranges and
                                // the region codes, for MarryBaseActivity to format.
                                userdetailMarryaskMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PreferencesUtils.getString(UserDetailActivity.this,"user_auth","0").equals("1") || PreferencesUtils.getString(UserDetailActivity.this,"user_isvip","1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity.this, MarryBaseActivity.class).putExtra("prodetailAge", tui.getData().getLoveStandard().getAge_range())
                                                    .putExtra("prodetailHeight", tui.getData().getLoveStandard().getHeight_range())
                                                    .putExtra("prodetailCity", tui.getData().getLoveStandard().getCity())
                                                    .putExtra("prodetailProvice", tui.getData().getLoveStandard().getProvince())
                                                    .putExtra("prodetailSalary", tui.getData().getLoveStandard().getYearly_salary_range())
                                                    .putExtra("prodetailMarry", tui.getData().getLoveStandard().getMarital_status())
                                                    .putExtra("prodetailMarrytime", tui.getData().getLoveStandard().getHope_marry_time())
                                                    .putExtra("prodetailHometown", tui.getData().getLoveStandard().getCensus_register())
                                                    .putExtra("prodetailStduy", tui.getData().getLoveStandard().getEdu_status())
                                                    .putExtra("prodetailHouse", tui.getData().getLoveStandard().getHouse_status())
                                                    .putExtra("prodetailCar", tui.getData().getLoveStandard().getCar_status()));
                                        } else {
                                            startActivity(new Intent(UserDetailActivity.this, PayAuthActivity.class));
                                        }
                                    }
                                });
                                // The member-posts page receives the same userId extra this
                                // activity was opened with.
                                userdetailFindMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PreferencesUtils.getString(UserDetailActivity.this,"user_auth","0").equals("1") || PreferencesUtils.getString(UserDetailActivity.this,"user_isvip","1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity.this, TargetThreadActivity.class).putExtra("userId", getIntent().getStringExtra("userId")));
                                        } else {
                                            startActivity(new Intent(UserDetailActivity.this, PayAuthActivity.class));
                                        }
                                    }
                                });
                                // The chat button asks the server first through getIsFriend. The
                                // conversation opens only on code 200.
                                userdetailChat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //判断是否可以发起会话
                                        getIsFriend(tui.getData().getUsername());
                                    }
                                });
                            } else {
                                // A non-200 code shows the server's own message text as the toast.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // JSON or read failures end in a generic toast. The overlay was
                            // already dismissed at the top of onNext.
                            e.printStackTrace();
                            showToastMsg("数据加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the exception's toString directly to the user.
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //举报

    /**
     * 举报与拉黑
     */
    private EasyPopup chatMamagerPopup;

    /**
     * Builds a new popup on every call and replaces the field, so the last popup built is the one
     * the manage icon shows. The label argument sets the first entry's initial text, either block
     * or unblock.
     */
    private void userManage(String black) {
        //举报和拉黑popup
        chatMamagerPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_usermanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // Draws the popup's pointer arrow as a white triangle drawable sized 12.
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.parseColor("#FFFFFF")));
                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        // The first entry's text is its state. Its click handler reads the text at tap time, and
        // postUserBlack or postCancelUserBlack rewrite it on success, so the next tap does the
        // opposite action.
        TextView chatBubbleOne = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleOne.setText(black);
        TextView chatBubbleTwo = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_two);
        chatBubbleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMamagerPopup.dismiss();
                //拉黑确认提示
                if (chatBubbleOne.getText().toString().equals("拉黑")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserDetailActivity.this);
                    // The positive button goes on to the block request with the same TextView, so
                    // a success can relabel it.
                    builder.setTitle("提示").setMessage("是否确认拉黑该用户？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialotInter, int i) {
                            builder.create().cancel();
                            //拉黑
                            postUserBlack(chatBubbleOne);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialotInter, int i) {
                            builder.create().cancel();
                        }
                    });
                    builder.create().show();
                } else {
                    postCancelUserBlack(chatBubbleOne);
                }
            }
        });
        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatMamagerPopup.dismiss();
                // The report page receives the target id parsed to an int, with type 2. A
                // non-numeric "userId" extra throws NumberFormatException here.
                startActivity(new Intent(UserDetailActivity.this, ThreadJubaoActivity.class).putExtra("UserId", Integer.parseInt(getIntent().getStringExtra("userId"))).putExtra("type", 2));

            }
        });
        userManageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centres the popup vertically on the icon inside its container. A 48 px container
                // with a 24 px icon gives an offset of 12.
                int offsetY = (userManageContainer.getHeight() - ivUserManage.getHeight()) / 2;
                // Anchors on the icon, passing the library's vertical and horizontal gravity
                // constants 2 and 4 as they are.
                chatMamagerPopup.showAtAnchorView(ivUserManage, 2, 4, 0, offsetY);
            }
        });
        // The manage icon becomes visible only once the popup exists, so it cannot be tapped
        // before the profile loads.
        userManageContainer.setVisibility(View.VISIBLE);
    }

    public String getAge(String birthdayStr) {
        // The current year is read from the device calendar, so the result follows the device's
        // clock and time zone.
        String currentYearStr = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        int currentYear = Integer.parseInt(currentYearStr);
        int birthDay = Integer.parseInt(birthdayStr);
        // Returns the difference as a string. A birth year of 1990 yields the current year minus
        // 1990. A non-numeric year throws NumberFormatException, which the profile callback does
        // not catch.
        String ageStr = String.valueOf(currentYear - birthDay);
        return ageStr;

    }

    /**
     * 本地读取解析省市区json获取城市
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        Log.e("33", "开始解析本地城市数据");
        // Area data is read through SimulateNetAPI. An empty result skips parsing and sends
        // MSG_LOAD_FAILED.
        String JsonData = SimulateNetAPI.getOriginalFundData(UserDetailActivity.this);//获取assets目录下的json文件数据
        Log.e("33", "cityDataContent:");
        if (!JsonData.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(JsonData, AreaCity.class);
            // City code "0" means only a province is known, so the lookup matches province ids.
            // Otherwise it searches every province's children for the city id and ignores
            // provincecode.
            if (citycode.equals("0")) {//仅仅定位到省份
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    if (provincecode.equals(areaCity.getData().get(i).getId())) {//匹配到省份了
                        //添加省份
                        cityName = areaCity.getData().get(i).getName();
                        // The name is stored before the message is sent, so the handler reads the
                        // new value. If no id matches, no message is sent and the location views
                        // keep their layout text.
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                        if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycode)) {
                            //添加城市
                            cityName = areaCity.getData().get(i).getChildren().get(j).getName();
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            // break leaves only the inner loop. The outer loop keeps scanning the
                            // other provinces, so a duplicate city id elsewhere would overwrite
                            // cityName and send a second MSG_LOAD_SUCCESS.
                            break;
                        }
                    }
                }
            }
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * 获取地区
     */
    private void getAreaCity() {
        // Network version of the region lookup. It matches the same way as initJsonData but runs
        // the match on the main thread and writes the views directly instead of messaging
        // mHandler.
        Observable<ResponseBody> call = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAreaCity(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "获取省份城市数据:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(responseInfo, AreaCity.class);
                                // Same rule as the local parser: city "0" matches a province,
                                // otherwise any province's child with that city id matches.
                                if (citycode.equals("0")) {//仅仅定位到省份
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        if (provincecode.equals(areaCity.getData().get(i).getId())) {//匹配到省份了
                                            //添加省份
                                            cityName = areaCity.getData().get(i).getName();
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                                            if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycode)) {
                                                //添加城市
                                                cityName = areaCity.getData().get(i).getChildren().get(j).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // If nothing matched, cityName keeps its previous value, which is
                                // "" before any lookup.
                                userdetailBaseprofile.setText(age + "岁 | " + heght + "cm | " + cityName);
                                userdetailLoc.setText("所在地:" + cityName);
                                //保存获取的省市区数据到本地sdcard
                                CommonUtils.saveToSDCard(UserDetailActivity.this, "areaCityData.json", responseInfo);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are only logged here. The user sees no
                            // toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 本地读取解析省市区json获取城市
     */
    private void initJsonDataAdd() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = SimulateNetAPI.getOriginalFundData(UserDetailActivity.this);//获取assets目录下的json文件数据
        // Same lookup as initJsonData but for the partner criteria codes. It writes cityNameadd
        // and answers with MSG_LOAD_SUCCESSADD, and shares MSG_LOAD_FAILED with the member lookup.
        if (!JsonData.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(JsonData, AreaCity.class);
            // City "0" with a non-"0" province resolves to the province name. The case where both
            // are "0" was already handled before this lookup started.
            if (citycodeadd.equals("0")) {//仅仅定位到省份
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    if (provincecodeadd.equals(areaCity.getData().get(i).getId())) {//匹配到省份了
                        //添加省份
                        cityNameadd = areaCity.getData().get(i).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                        if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycodeadd)) {
                            //添加城市
                            cityNameadd = areaCity.getData().get(i).getChildren().get(j).getName();
                            // As in initJsonData, break ends only the inner loop, so a duplicate
                            // city id in a later province sends a second result.
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                            break;
                        }
                    }
                }
            }
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * 获取地区
     */
    private void getAreaCityAdd() {
        // Network counterpart for the partner region. It updates only the target location view and
        // caches the response under the same file name as getAreaCity.
        Observable<ResponseBody> call = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAreaCity(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "获取省份城市数据:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(responseInfo, AreaCity.class);
                                if (citycodeadd.equals("0")) {//仅仅定位到省份
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        if (provincecodeadd.equals(areaCity.getData().get(i).getId())) {//匹配到省份了
                                            //添加省份
                                            cityNameadd = areaCity.getData().get(i).getName();
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                                            if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycodeadd)) {
                                                //添加城市
                                                cityNameadd = areaCity.getData().get(i).getChildren().get(j).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                userdetailTargetloc.setText("所在地:" + cityNameadd);
                                //保存获取的省市区数据到本地sdcard
                                CommonUtils.saveToSDCard(UserDetailActivity.this, "areaCityData.json", responseInfo);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 拉黑
     */
    private void postUserBlack(TextView chatBubbleOne) {
        // Blocks the target, whose id is sent as the request argument. On code 200 the popup entry
        // is relabelled so its next tap unblocks.
        Observable<ResponseBody> call = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserBlack(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity.this, "user_id","")), getIntent().getStringExtra("userId"));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "拉黑用户:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            // Only a 200 relabels. Other codes leave the label as it was, so the
                            // user can retry the same action.
                            if ("200".equals(resultCode)) {
                                chatBubbleOne.setText("取消拉黑");
                                showToastMsg("拉黑成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消拉黑
     */
    private void postCancelUserBlack(TextView chatBubbleOne) {
        // Unblocks by appending the target id to the blacklist endpoint path. A 200 restores the
        // block label.
        Observable<ResponseBody> call = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postCancelUserBlack(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity.this, "user_id","")), "https://app.dating-service.example/v1/user-blacklists/" + getIntent().getStringExtra("userId"));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "取消拉黑用户:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                chatBubbleOne.setText("拉黑");
                                showToastMsg("取消拉黑成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a like. On success it tells other screens through EventBus, updates tui so the next
     * tap unlikes, and plays the heart animation. Code 2002 opens the VIP dialog instead.
     */
    private void postUserLike(TargetUserInfo tui) {
        mSVProgressHUD.showWithStatus("加载中...");
        Home_Interface httpInter_SVN = RetrofitServiceManager.getInstance().create(Home_Interface.class);
        Observable<ResponseBody> call = httpInter_SVN.postUserLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")), getIntent().getStringExtra("userId"));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "喜欢某人:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                //通知心动列表页面 更新列表数据
                                refreshHeartState state = new refreshHeartState();
                                // The event carries the target id as an int and isLike 1.
                                // Subscribers elsewhere use it to refresh the shown state without
                                // reloading.
                                state.setUserId(Integer.parseInt(getIntent().getStringExtra("userId")));
                                state.setIsLike(1);
                                EventBus.getDefault().post(state);
                                // Updating the captured bean is what the heart's click handler
                                // reads, so this line decides the next tap's direction.
                                tui.getData().setIs_like("1");
                                userdetailLike.setImageResource(R.mipmap.ic_heart_press);
                                // The floating-heart animation plays only on a successful like,
                                // not on unlike.
                                flutteringLayout.addHeart();
                                CommonUtils.ToastMessage(UserDetailActivity.this, "喜欢成功!");
                            } else if ("2002".equals(resultCode)) {
                                //弹出开通vip界面
                                showOpenVipDialog(3);
                            } else {
                                CommonUtils.ToastMessage(UserDetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(UserDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * post 取消单个用户 喜欢或不喜欢 信息
     */
    private void postUserCancelLike(TargetUserInfo tui) {
        mSVProgressHUD.showWithStatus("加载中...");
        Home_Interface httpInter_SVN = RetrofitServiceManager.getInstance().create(Home_Interface.class);
        // Removes the like by appending the target id to the likes endpoint path. It has no 2002
        // branch, so every non-200 code just shows the server message.
        Observable<ResponseBody> call = httpInter_SVN.postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")), "https://app.dating-service.example/v1/user-likes/" + getIntent().getStringExtra("userId"));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "取消喜欢某人:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                refreshHeartState state = new refreshHeartState();
                                state.setUserId(Integer.parseInt(getIntent().getStringExtra("userId")));
                                // Mirrors the like event with isLike 0, so subscribers clear the
                                // heart for this id.
                                state.setIsLike(0);
                                EventBus.getDefault().post(state);
                                tui.getData().setIs_like("0");
                                userdetailLike.setImageResource(R.mipmap.ic_heart_unpress);
                                CommonUtils.ToastMessage(UserDetailActivity.this, "取消喜欢成功!");
                            } else {
                                CommonUtils.ToastMessage(UserDetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        CommonUtils.ToastMessage(UserDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 判断是否能够聊天
     */
    private void getIsFriend(String userName) {
        mSVProgressHUD.showWithStatus("加载中...");
        UserInfo_Interface httpInter_SVN = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        // Asks whether the viewer may message the target. The username is passed through only as
        // the conversation title.
        Observable<ResponseBody> call = httpInter_SVN.getIsFriend(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")), getIntent().getStringExtra("userId"));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mSVProgressHUD.dismiss();
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "判断是否能够聊天:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                // Opens a private chat whose target id is the member id prefixed
                                // with "u". A userId extra of "42" becomes "u42".
                                RongIM.getInstance().startConversation(UserDetailActivity.this, Conversation.ConversationType.PRIVATE, "u" + getIntent().getStringExtra("userId"), userName);
                            } else if ("2002".equals(resultCode)) {//vip升级
                                // Position 1 is the chat feature card in the banner list.
                                showOpenVipDialog(1);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showOpenVipDialog(int type) {
        // The dialog is fully modal: both touch-outside and back cancellation are turned off, so
        // only the close and open buttons dismiss it.
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this,R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set on the window after show(), replacing the alert's own content.
        // All view lookups below must come after this line.
        window.setContentView(R.layout.dialog_openvip);
        // The width is fixed at 320 dp converted to pixels, and the height wraps the content.
        window.setLayout(DensityUtil.dp2px(this, 320), LinearLayout.LayoutParams.WRAP_CONTENT);//设置自定义布局文件大小
        //初始化控件
        window.setWindowAnimations(R.style.dialog_anim);//设置动画
        XBanner openvip_fuc_banner = (XBanner) window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout oepnvip_price_one = (RelativeLayout) window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvip_price_two = (RelativeLayout) window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvip_price_three = (RelativeLayout) window.findViewById(R.id.oepnvip_price_three);
        RelativeLayout oepnvip_item_one = (RelativeLayout) window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = (RelativeLayout) window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = (RelativeLayout) window.findViewById(R.id.oepnvip_item_three);
        TextView vip_oripri_two = (TextView) window.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_three = (TextView) window.findViewById(R.id.vip_oripri_three);
        ImageView open_vip_btn = (ImageView) window.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn = (ImageView) window.findViewById(R.id.dialog_close_btn);
        //vip功能展示
        openvip_fuc_banner.setPageTransformer(Transformer.Default);
        // The item binder is installed before setBannerData, so the cards are bound with it from
        // the first render.
        initBanner(openvip_fuc_banner);
        // The order of these seven cards fixes the positions callers pass as type: 1 is chat and 3
        // is unlimited likes.
        vipFunction vipFunction = new vipFunction();
        List<vipFunction.FucBean> vipFucs = new ArrayList<>();
        vipFunction.FucBean fucOne = new vipFunction.FucBean();
        fucOne.setFucImg(R.mipmap.fuc_one);
        fucOne.setFucTit("VIP标识");
        fucOne.setFucDes("凸显VIP尊贵身份");
        vipFucs.add(fucOne);
        vipFunction.FucBean fucTwo = new vipFunction.FucBean();
        fucTwo.setFucImg(R.mipmap.fuc_two);
        fucTwo.setFucTit("VIP畅聊");
        fucTwo.setFucDes("心仪对象随意聊");
        vipFucs.add(fucTwo);
        vipFunction.FucBean fucThree = new vipFunction.FucBean();
        fucThree.setFucImg(R.mipmap.fuc_three);
        fucThree.setFucTit("交换微信");
        fucThree.setFucDes("交换联系方式不怕失联");
        vipFucs.add(fucThree);
        vipFunction.FucBean fucFour = new vipFunction.FucBean();
        fucFour.setFucImg(R.mipmap.fuc_four);
        fucFour.setFucTit("无限心动");
        fucFour.setFucDes("可对所有感兴趣的Ta表示喜欢");
        vipFucs.add(fucFour);
        vipFunction.FucBean fucFive = new vipFunction.FucBean();
        fucFive.setFucImg(R.mipmap.fuc_five);
        fucFive.setFucTit("高级搜索");
        fucFive.setFucDes("定制化找到符合你要求的对象");
        vipFucs.add(fucFive);
        vipFunction.FucBean fucSix = new vipFunction.FucBean();
        fucSix.setFucImg(R.mipmap.fuc_six);
        fucSix.setFucTit("查看来访的Ta");
        fucSix.setFucDes("可查看所有停留你主页的用户");
        vipFucs.add(fucSix);
        vipFunction.FucBean fucSeven = new vipFunction.FucBean();
        fucSeven.setFucImg(R.mipmap.fuc_seven);
        fucSeven.setFucTit("查看对你心动的Ta");
        fucSeven.setFucDes("可查看所有对你感兴趣的用户");
        vipFucs.add(fucSeven);
        vipFunction.setFucData(vipFucs);
        openvip_fuc_banner.setBannerData(R.layout.item_openvip_function, vipFunction.getFucData());
        // Starts the banner on the card chosen by the caller.
        openvip_fuc_banner.setBannerCurrentItem(type);
        // setFlags replaces the paint's flags with strike-through only, crossing out the original
        // prices of tiers two and three.
        vip_oripri_two.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
        vip_oripri_three.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
        // Restores the highlight from pricePosi, so reopening the dialog shows the last chosen
        // tier.
        if (pricePosi == 0) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
        }
        // Each tier tap writes pricePosi before moving the highlight. The open button, postAliPay
        // and postWeiPay all read that field later.
        oepnvip_price_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pricePosi = 0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pricePosi = 1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        oepnvip_price_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pricePosi = 2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount shown comes from pricePosi: 0 gives 78.00, 1 gives 198.00, and
                // anything else 488.00. In every branch PayDialog position 0 goes to WeChat and 1
                // to Alipay, and any other position does nothing.
                alertDialog.cancel();//点击立即开通 消失当前dialog，弹出支付dialog
                if (pricePosi == 0) {
                    final PayDialog payDialog = new PayDialog(UserDetailActivity.this);
                    payDialog.setData(78.00, 0.00).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int position) {
                            switch (position) {
                                case 0:
                                    //wei
                                    postWeiPay();
                                    break;
                                case 1:
                                    //ali
                                    postAliPay();
                                    break;
                            }

                        }
                    }).show();
                } else if (pricePosi == 1) {
                    final PayDialog payDialog = new PayDialog(UserDetailActivity.this);
                    payDialog.setData(198.00, 0.00).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int position) {
                            switch (position) {
                                case 0:
                                    //wei
                                    postWeiPay();
                                    break;
                                case 1:
                                    //ali
                                    postAliPay();
                                    break;
                            }

                        }
                    }).show();
                } else {
                    final PayDialog payDialog = new PayDialog(UserDetailActivity.this);
                    payDialog.setData(488.00, 0.00).setListener(new PayDialog.OnPayClickListener() {
                        @Override
                        public void onPayClick(int position) {
                            switch (position) {
                                case 0:
                                    //wei
                                    postWeiPay();
                                    break;
                                case 1:
                                    //ali
                                    postAliPay();
                                    break;
                            }

                        }
                    }).show();
                }
            }
        });
        // Closing only cancels the dialog. pricePosi keeps whatever tier was last tapped.
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * The item-click handler is empty, so tapping a card does nothing. loadBanner casts each model
     * to FucBean because showOpenVipDialog passes a FucBean list.
     */
    private void initBanner(XBanner openvip_fuc_banner) {
        openvip_fuc_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
        //加载广告图片
        openvip_fuc_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                vipFunction.FucBean fucBean = (vipFunction.FucBean) model;
                SimpleDraweeView fuc_img = (SimpleDraweeView) view.findViewById(R.id.fuc_img);
                TextView fuc_tit = (TextView) view.findViewById(R.id.fuc_tit);
                TextView fuc_des = (TextView) view.findViewById(R.id.fuc_des);
                fuc_img.setImageResource(fucBean.getFucImg());
                fuc_tit.setText(fucBean.getFucTit());
                fuc_des.setText(fucBean.getFucDes());
            }
        });
    }

    //微信支付
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in setRes, then used only by postWeiPay to launch WeChat's pay
     * screen.
     */
    private IWXAPI api;

    /**
     * 支付宝支付
     */
    private void postAliPay() {
        // Requests an Alipay order. The body maps the tier to sort_id 1, 3 or 12, with r_type "2"
        // and channel_type "1". For example, pricePosi 1 yields sort_id "3", with key order
        // following the HashMap.
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String, String> payPram = new HashMap<String, String>();
        if (pricePosi == 0) {
            payPram.put("sort_id", "1");
            payPram.put("r_type", "2");
            payPram.put("channel_type", "1");
        } else if (pricePosi == 1) {
            payPram.put("sort_id", "3");
            payPram.put("r_type", "2");
            payPram.put("channel_type", "1");
        } else {
            payPram.put("sort_id", "12");
            payPram.put("r_type", "2");
            payPram.put("channel_type", "1");
        }
        // The parameters are serialised to JSON and passed through EnctyUtils.getSignData before
        // sending. The same transform is logged first.
        String payEntity = new com.google.gson.Gson().toJson(payPram);
        Pay_Interface httpInter_SVN = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Log.e("33", "加密后:" + EnctyUtils.getSignData(payEntity));
        Observable<ResponseBody> call = httpInter_SVN.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")), EnctyUtils.getSignData(payEntity));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The overlay is cleared before the Alipay screen appears, so the wait is
                        // not covered by it.
                        mSVProgressHUD.dismiss();
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                // The data string in the response is the order info passed
                                // unchanged to payV2.
                                final ComCallBackPay callBackPay = new Gson().fromJson(responseInfo, ComCallBackPay.class);
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(UserDetailActivity.this);
                                        // payV2 blocks until the user finishes paying, which is
                                        // why it runs on its own thread. Its result map goes back
                                        // to the main thread as PAY_CALLBACK.
                                        Map<String, String> result = alipay.payV2(callBackPay.getData(), true);
                                        Message msg = new Message();
                                        msg.what = PAY_CALLBACK;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                Log.e("33", "支付接口调用失败11：" + jsonObject.get("message").toString());
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 微信支付
     */
    private void postWeiPay() {
        // Same request as postAliPay except channel_type "2". On success the overlay stays up;
        // getUserInfo dismisses it after the payment broadcast arrives.
        mSVProgressHUD.showWithStatus("加载中...");
        Map<String, String> payPram = new HashMap<String, String>();
        if (pricePosi == 0) {
            payPram.put("sort_id", "1");
            payPram.put("r_type", "2");
            payPram.put("channel_type", "2");
        } else if (pricePosi == 1) {
            payPram.put("sort_id", "3");
            payPram.put("r_type", "2");
            payPram.put("channel_type", "2");
        } else {
            payPram.put("sort_id", "12");
            payPram.put("r_type", "2");
            payPram.put("channel_type", "2");
        }
        String payEntity = new com.google.gson.Gson().toJson(payPram);
        Pay_Interface httpInter_SVN = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        Observable<ResponseBody> call = httpInter_SVN.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(this,  "user_id","")), EnctyUtils.getSignData(payEntity));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                //调用微信支付操作
                                final WeiPay weiPay = new Gson().fromJson(responseInfo, WeiPay.class);
                                // The timestamp is whole seconds since the epoch, as a decimal
                                // string.
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq req = new PayReq();
                                req.appId = weiPay.getData().getAppid();
                                req.partnerId = weiPay.getData().getMch_id();
                                req.prepayId = weiPay.getData().getPrepay_id();
                                // "Sign=WXPay" is the fixed package value for WeChat app payments,
                                // and it is also part of the signature base below.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = weiPay.getData().getNonce_str();
                                req.timeStamp = timeStamp;
                                // The signature base lists the parameters in ascending key order
                                // as name=value joined by "&", for example
                                // "appid=A&noncestr=N&package=Sign=WXPay&partnerid=M&prepayid=P&timestamp=T".
                                // The timestamp must be the same value stored in req.
                                String stringA = "appid=" + weiPay.getData().getAppid() + "&noncestr=" + weiPay.getData().getNonce_str() + "&package=" + req.packageValue + "&partnerid=" + weiPay.getData().getMch_id() + "&prepayid=" + weiPay.getData().getPrepay_id() + "&timestamp=" + timeStamp;
                                // The key parameter is appended last. The MD5 hex is upper-cased,
                                // as the sign field expects.
                                String sign = md5(stringA + "&key=YOUR_WECHAT_PAY_KEY").toUpperCase();
                                req.sign = sign;
                                //调起微信支付界面
                                api.sendReq(req);
                            } else {
                                mSVProgressHUD.dismiss();
                                Log.e("33", "支付接口调用失败：" + jsonObject.get("message").toString());
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            mSVProgressHUD.dismiss();
                            showToastMsg("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //md5加密
    public static String md5(String string) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Hashes the string's bytes in the platform default charset, giving 16 digest bytes.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff makes each byte 0 to 255 before conversion. A byte of -1
                // becomes "ff", and 10 becomes "a", padded to "0a". The result is always 32
                // lowercase hex digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable, and it returns the same "" as empty
        // input.
        return "";
    }

    /**
     * Non-static, so it can call the activity's getUserInfo. Each broadcast schedules its own
     * check, so two broadcasts produce two checks and two toasts.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread for a receiver registered this way, so this
            // handler and getUserInfo's callbacks run there as well.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    //延时2s发送 在接收端获取用户信息接口
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * 检查用户vip信息
     */
    private void getUserInfo() {
        UserInfo_Interface userInfo_interface =
                RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        // Fetches the logged-in user's own profile and compares it with the cached VIP preferences
        // to tell a new purchase from a renewal.
        Observable<ResponseBody> call = userInfo_interface.getMineInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity.this, "user_id","")));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // This dismissal ends the overlay left up by postWeiPay or by a failed
                        // Alipay flow.
                        mSVProgressHUD.dismiss();
                        String responseInfo;
                        try {
                            responseInfo = new String(responseBody.bytes());
                            Log.e("33", "个人信息:" + responseInfo);
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            String resultCode = jsonObject.get("code").toString();
                            if ("200".equals(resultCode)) {
                                MineInfo mineInfo = new Gson().fromJson(responseInfo, MineInfo.class);
                                // A new VIP is server vip "1" while the cache still says "0". Both
                                // the flag and the expiry are then cached.
                                if (mineInfo.getData().getVip().equals("1") && PreferencesUtils.getString(UserDetailActivity.this, "user_isvip", "0").equals("0")) {
                                    PreferencesUtils.putString(UserDetailActivity.this, "user_isvip", "1");
                                    PreferencesUtils.putString(UserDetailActivity.this, "user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else if (!mineInfo.getData().getVip_expire_at().equals(PreferencesUtils.getString(UserDetailActivity.this, "user_vipexpire", ""))
                                        && PreferencesUtils.getString(UserDetailActivity.this, "user_isvip", "0").equals("1")) {
                                    PreferencesUtils.putString(UserDetailActivity.this, "user_isvip", "1");
                                    PreferencesUtils.putString(UserDetailActivity.this, "user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP续费成功！");
                                } else {
                                    showToastMsg("开通VIP失败");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView. Without it, Android reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(yBroadCastReceiver2);
    }
}
