/*
 * Shows another user's profile: it loads the profile named by the "userId" intent extra, then
 * fills the photo pager, basic data, auth badges and partner criteria, and wires the like, chat,
 * block/report and detail-screen actions. Province and city codes become names on worker threads
 * that parse area JSON from SimulateNetAPI and report back through mHandler, which also receives
 * the Alipay result. Like and chat requests can answer code 2002, which opens a VIP dialog; the
 * price tier stored in pricePosi then sets both the amount shown and the sort_id sent when a
 * WeChat or Alipay order is created. After payment, the PAY_CALLBACK handler or the "com.send.pay"
 * broadcast waits 2 seconds, re-reads the own account and records VIP state through MMKV.
 */
package com.caldador.yujianapp.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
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
import com.tencent.mmkv.MMKV;
import com.tmall.ultraviewpager.UltraViewPager;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.TargetThreadActivity;
import com.caldador.yujianapp.activity.FindActivity.ThreadJubaoActivity;
import com.caldador.yujianapp.activity.UserActivity.MarryBaseActivity;
import com.caldador.yujianapp.activity.UserActivity.ProfileDetailActivity;
import com.caldador.yujianapp.adapter.LifePhotoPagerAdapter;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.TargetUserInfo;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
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
import com.wghcwc.everyshowing.LoadingUtils;
import com.zyyoona7.popup.EasyPopup;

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

/**
 * Overrides the BaseActivity hooks setRes, initView and initData, and assigns the inherited res
 * and mImmersionBar fields. Every request signs with the own stored "user_id" through
 * EnctyUtils.getSign and targets the user in the "userId" extra.
 */
@Deprecated
public class UserDetailActivity_BackUp extends BaseActivity {

    /**
     * Message codes handled by mHandler. LOAD_DATA, LOAD_SUCCESS and LOAD_FAILED serve the viewed
     * user's own location, LOAD_DATAADD and LOAD_SUCCESSADD serve the partner-criteria location,
     * and PAY_CALLBACK (6) carries the Alipay result map. All six values differ, so one switch can
     * tell them apart.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Worker that runs initJsonData; the MSG_LOAD_DATA branch creates it on first use.
     */
    private Thread thread;
    private static final int MSG_LOAD_SUCCESSADD = 0x0004;
    /**
     * Selected VIP price tier: 0 is the first tile, 1 the second, and any other value the third.
     * Because it is a field, the choice persists between dialog openings. It is read again when an
     * order is built: 0 gives amount 78 and sort_id "1", 1 gives 198 and "3", and anything else
     * gives 488 and "12".
     */
    private int pricePosi=0;
    private static final int MSG_LOAD_DATAADD = 0x0005;
    /**
     * Worker that runs initJsonDataAdd; the MSG_LOAD_DATAADD branch creates it on first use.
     */
    private Thread threadAdd;
    private static final int PAY_CALLBACK = 6;
    /**
     * App id used in setRes to create and register the WeChat API handle. The PayReq in postWeiPay
     * takes its appId from the order response instead.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * WeChat API handle created in setRes; postWeiPay sends the signed PayReq through it.
     */
    private IWXAPI api;
    /**
     * Block/report popup, rebuilt by userManage every time the profile loads; it is anchored to
     * ivUserManage.
     */
    private EasyPopup chatMamagerPopup;
    /**
     * Text values set in getUserDetailInfo before MSG_LOAD_DATA is sent, so the MSG_LOAD_SUCCESS
     * handler can join them with cityName.
     */
    private String age="";
    private String heght="";
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.userdetail_baseprofile_more)
    LinearLayout userdetailBaseprofileMore;
    @BindView(R.id.userdetail_baseprofile)
    TextView userdetailBaseprofile;
    @BindView(R.id.userdetail_intro_container)
    LinearLayout userdetailIntroContainer;
    @BindView(R.id.userdetail_intro_holder)
    View userdetailIntroHolder;
    @BindView(R.id.userdetail_introducation)
    ExpandableTextView userdetailIntroducation;
    @BindView(R.id.userdetail_loc)
    TextView userdetailLoc;
    @BindView(R.id.userdetail_edu_auth)
    RelativeLayout userdetailEduAuth;
    @BindView(R.id.userdetail_house_auth)
    RelativeLayout userdetailHouseAuth;
    @BindView(R.id.userdetail_car_auth)
    RelativeLayout userdetailCarAuth;
    @BindView(R.id.userdetail_idcard_auth)
    RelativeLayout userdetailIdcardAuth;
    @BindView(R.id.userdetail_marryask_more)
    LinearLayout userdetailMarryaskMore;
    @BindView(R.id.userdetail_marryask)
    LinearLayout userdetailMarryask;
    @BindView(R.id.userdetail_find_more)
    LinearLayout userdetailFindMore;
    /**
     * Codes of the viewed user's province and city, read by the worker threads. A city code of "0"
     * means only the province is looked up, and cityName receives whichever name is found.
     */
    private String provincecode="";
    private String citycode="";
    private String cityName="";
    /**
     * Partner-criteria location codes and their resolved name. They follow the same "0" rule as
     * the own-location fields but are resolved by initJsonDataAdd or getAreaCityAdd.
     */
    private String provincecodeadd="";
    private String citycodeadd="";
    private String cityNameadd="";
    /**
     * Registered in initView and unregistered in onDestroy; it refreshes VIP state after a payment
     * broadcast.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.userdetail_chat)
    ImageView userdetailChat;
    @BindView(R.id.userdetail_like)
    ImageView userdetailLike;
    @BindView(R.id.userdetail_lifephoto)
    UltraViewPager userdetailLifephoto;
    @BindView(R.id.userdetail_isvip)
    ImageView userdetailIsvip;
    @BindView(R.id.userdetail_useruid)
    TextView userdetailUseruid;
    @BindView(R.id.userdetail_auth_container)
    LinearLayout userdetailAuthContainer;
    @BindView(R.id.userdetail_username)
    TextView userdetailUsername;
    @BindView(R.id.userdetail_birthday)
    TextView userdetailBirthday;
    @BindView(R.id.flutteringLayout)
    FlutteringLayout flutteringLayout;
    @BindView(R.id.userdetail_height)
    TextView userdetailHeight;
    @BindView(R.id.userdetail_salary)
    TextView userdetailSalary;
    @BindView(R.id.userdetail_targetage)
    TextView userdetailTargetage;
    @BindView(R.id.userdetail_targetheight)
    TextView userdetailTargetheight;
    @BindView(R.id.userdetail_targetsalary)
    TextView userdetailTargetsalary;
    @BindView(R.id.userdetail_targetloc)
    TextView userdetailTargetloc;
    @BindView(R.id.userdetail_findnum)
    TextView userdetailFindnum;

    /**
     * Built with the no-argument Handler constructor while the activity object is being
     * constructed on the main thread, so it runs on the main looper. Worker threads only set
     * fields and send messages here, and every view update happens in this switch on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    // Reached only after a worker has set cityName. age and heght were assigned
                    // before MSG_LOAD_DATA was sent, so the line reads like "30岁 | 170cm | "
                    // followed by the city name.
                    userdetailBaseprofile.setText(age+"岁 | "+heght+"cm | "+cityName);
                    userdetailLoc.setText("所在地:"+cityName);
                    break;
                case MSG_LOAD_FAILED:
                    // Sent by either worker when SimulateNetAPI returns empty content; both
                    // location flows share this one message.
                    showToastMsg("城市数据解析异常");
                    break;
                case MSG_LOAD_DATA:
                    // Parsing runs on a separate thread because it deserialises the whole area
                    // list with Gson; that thread never touches views.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESSADD:
                    // Partner location text, sent by initJsonDataAdd once cityNameadd is set.
                    userdetailTargetloc.setText("所在地:"+cityNameadd);
                    break;
                case MSG_LOAD_DATAADD:
                    if (threadAdd == null) {
                        threadAdd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonDataAdd();
                            }
                        });
                        threadAdd.start();
                    } else {
                        threadAdd.start();
                    }
                    break;
                case PAY_CALLBACK:
                    // msg.obj is the Map returned by PayTask.payV2 in postAliPay, wrapped in
                    // PayResults so the status field can be read.
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d("33", "支付结果:" + resultStatus);

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 延时后刷新个人信息以更新VIP状态
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        //关闭正在加载对话框
                        LoadingUtils.dismiss();
                        showToastMsg("支付失败");
                    }

                    break;

            }
        }
    };

    /**
     * Supplies the layout id through the inherited res field and prepares the WeChat handle. The
     * handle is registered once per activity instance, and postWeiPay relies on it when it calls
     * sendReq.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_user_detail;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    /**
     * Views are bound first because everything after this touches them. The two listeners set here
     * open the detail screens without extras; getUserDetailInfo replaces them once a profile
     * arrives, adding the auth/VIP gate and the profile extras.
     */
    @Override
    public void initView() {
        //initViewbind
        ButterKnife.bind(this);

        //init mImmersionBar
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);

        // Runs after ImmersionBar is told the toolbar is the title bar, then installs that same
        // toolbar as the action bar.
        setToolbar();

        userdetailBaseprofileMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserDetailActivity_BackUp.this,ProfileDetailActivity.class));

            }
        });

        userdetailMarryaskMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserDetailActivity_BackUp.this,MarryBaseActivity.class));

            }
        });

        // The receiver fires only for intents whose action is exactly "com.send.pay". onDestroy
        // unregisters the same instance, so the field must stay assigned.
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        //创建IntentFilter对象并为其添加action
        IntentFilter filter = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2, filter);

    }

    /**
     * Loads the viewed profile only; every other request starts from a user action or a payment
     * callback.
     */
    @Override
    public void initData() {
        getUserDetailInfo();

    }

    /**
     * android.R.id.home comes from the up arrow enabled in setToolbar and closes the screen. The
     * item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the toolbar title before installing it as the support action bar. The null check
     * guards getSupportActionBar before the up arrow is enabled.
     */
    private void setToolbar() {
        //init toolbar
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Requests the viewed profile and builds the whole screen from it. The request runs on the io
     * scheduler and the result arrives on the main thread, so onNext sets views directly. A code
     * other than 200 shows the server message, JSON or read errors show a generic toast, and
     * network errors show the exception text. The loading view is dismissed in both onNext and
     * onError.
     */
    private void getUserDetailInfo() {
        LoadingUtils.showWith("加载中...");
        UserInfo_Interface accountApi = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        accountApi.getUserInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_id", "")),"https://api.example/v1/user-infos/" + getIntent().getStringExtra("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            // bytes() reads the whole body in one go and can throw IOException,
                            // which the catch below handles together with JSONException.
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "他人主页信息:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // The code is turned into text before comparing, so both a numeric 200
                            // and a string "200" match.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // Gson maps the full response envelope; every later read goes
                                // through getData().
                                TargetUserInfo targetUserInfo = new Gson().fromJson(result, TargetUserInfo.class);
                                //拉黑管理
                                if (targetUserInfo.getData().isIs_black()){
                                    userManage("取消拉黑");

                                }else {
                                    userManage("拉黑");

                                }
                                //生活照
                                List<String> photoList=new ArrayList<>();
                                // The avatar is always the first pager page, followed by the photo
                                // list, so the list holds at least one entry.
                                photoList.add(targetUserInfo.getData().getAvatar());
                                photoList.addAll(targetUserInfo.getData().getPhotos());
                                if (photoList.size()>0){
                                    // The counter starts at "1/N" because the pager opens on the
                                    // avatar page.
                                    tvImgCount.setText("1/"+photoList.size());
                                }else{
                                    tvImgCount.setText("0/"+photoList.size());
                                }
                                userdetailLifephoto.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                                userdetailLifephoto.disableIndicator();
                                // Auto scroll is set to 2000 ms. Infinite looping is enabled below
                                // only when the adapter has more than one page, so a single avatar
                                // does not wrap.
                                userdetailLifephoto.setAutoScroll(2000);
                                if(photoList.size()==1){
                                    userdetailLifephoto.disableIndicator();
                                }
                                LifePhotoPagerAdapter adapter=new LifePhotoPagerAdapter(UserDetailActivity_BackUp.this,photoList);
                                userdetailLifephoto.setAdapter(adapter);
                                if (adapter.getCount()>1){
                                    userdetailLifephoto.setInfiniteLoop(true);
                                }
                                userdetailLifephoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Converts the pager position into a one-based counter.
                                        // With 3 photos, position 0 gives 1, position 1 gives 2,
                                        // and position 2 gives (3 % 3) = 0, which becomes 3, so
                                        // "3/3". The modulo also folds the larger positions that
                                        // looping can report.
                                        int pos =  (position + 1) % photoList.size();
                                        if (pos == 0) {
                                            pos = photoList.size();
                                        }
                                        tvImgCount.setText(pos+"/"+photoList.size());
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });

                                // Initial heart icon; is_like "1" means the viewer already likes
                                // this user.
                                if (targetUserInfo.getData().getIs_like().equals("1")) {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_press);
                                } else {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_unpress);
                                }
                                // Reads is_like at click time from the same TargetUserInfo object
                                // that postUserLike and postUserCancelLike change on success, so
                                // repeated taps alternate between like and unlike.
                                userdetailLike.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Gate used by every protected action here: the user is
                                        // sent to PayAuthActivity only when user_auth is not "1"
                                        // and user_isvip is not "1". Either flag alone lets them
                                        // through, and because user_isvip defaults to "1", a
                                        // missing key also lets them through.
                                        if (!PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_auth", "0").equals("1") &&
                                                !PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, PayAuthActivity.class));
                                        } else {
                                            if (targetUserInfo.getData().getIs_like().equals("1")) {
                                                postUserCancelLike(targetUserInfo);
                                            } else {
                                                postUserLike(targetUserInfo);

                                            }
                                        }

                                    }
                                });

                                // Username shown in the header; the same value is later used as
                                // the chat title in getIsFriend.
                                userdetailUsername.setText(targetUserInfo.getData().getUsername());
                                //vip标识
                                if (targetUserInfo.getData().getVip().equals("1")) {
                                    userdetailIsvip.setVisibility(View.VISIBLE);
                                } else {
                                    userdetailIsvip.setVisibility(View.GONE);

                                }
                                //心动
                                if (targetUserInfo.getData().getIs_like().equals("1")) {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_press);
                                } else {
                                    userdetailLike.setImageResource(R.mipmap.ic_heart_unpress);

                                }
                                //常规信息
                                age=getAge(targetUserInfo.getData().getBirthday().substring(0, 4));
                                heght=targetUserInfo.getData().getHeight();
                                // Shown with a "UID:" prefix. Navigation always uses the "userId"
                                // extra rather than this field.
                                userdetailUseruid.setText("UID:" + targetUserInfo.getData().getUser_id());
                                //认证信息
                                if (targetUserInfo.getData().getAuthInfo() != null) {
                                    // When all four auth flags are 0 the whole badge row is
                                    // hidden; otherwise each badge is decided separately below.
                                    if (targetUserInfo.getData().getAuthInfo().getId_auth() == 0 &&
                                            targetUserInfo.getData().getAuthInfo().getEdu_auth() == 0 &&
                                            targetUserInfo.getData().getAuthInfo().getCar_auth() == 0 &&
                                            targetUserInfo.getData().getAuthInfo().getHouse_auth() == 0) {
                                        userdetailAuthContainer.setVisibility(View.GONE);
                                    } else {
                                        // Car and house results are kept so the edu and car badges
                                        // can choose INVISIBLE, which keeps their space, or GONE,
                                        // which collapses them, depending on which badges follow.
                                        int isCar = 0, isHouse = 0;
                                        if (targetUserInfo.getData().getAuthInfo().getCar_auth() == 1) {
                                            isCar = 1;
                                        }
                                        if (targetUserInfo.getData().getAuthInfo().getHouse_auth() == 1) {
                                            isHouse = 1;
                                        }
                                        //显示或隐藏身份认证
                                        if (targetUserInfo.getData().getAuthInfo().getId_auth() == 1) {
                                            userdetailIdcardAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            userdetailIdcardAuth.setVisibility(View.GONE);
                                        }
                                        //显示或隐藏教育认证
                                        if (targetUserInfo.getData().getAuthInfo().getEdu_auth() == 1) {
                                            userdetailEduAuth.setVisibility(View.VISIBLE);

                                        } else {

                                            // Example: with edu 0, car 1 and house 0, edu becomes
                                            // GONE, car VISIBLE and house INVISIBLE. With only id
                                            // 1 set, edu, car and house all become INVISIBLE and
                                            // keep their slots.
                                            if (isCar == 0 && isHouse == 0) {
                                                userdetailEduAuth.setVisibility(View.INVISIBLE);
                                            } else {
                                                userdetailEduAuth.setVisibility(View.GONE);
                                            }
                                        }
                                        //车辆认证是否已通过
                                        if (targetUserInfo.getData().getAuthInfo().getCar_auth() == 1) {
                                            userdetailCarAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            // When only the house is certified, the car badge
                                            // collapses with GONE; with neither car nor house, it
                                            // stays INVISIBLE and keeps its slot.
                                            if (isHouse == 1) {
                                                userdetailCarAuth.setVisibility(View.GONE);
                                            } else {
                                                userdetailCarAuth.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                        //房产认证是否已通过
                                        if (targetUserInfo.getData().getAuthInfo().getHouse_auth() == 1) {
                                            userdetailHouseAuth.setVisibility(View.VISIBLE);
                                        } else {
                                            // The house badge is the last slot, so it is never
                                            // collapsed; it is only made INVISIBLE.
                                            userdetailHouseAuth.setVisibility(View.INVISIBLE);
                                        }

                                        // The row is shown only after every child visibility has
                                        // been set.
                                        userdetailAuthContainer.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    userdetailAuthContainer.setVisibility(View.GONE);
                                }
                                // For users who pass the gate this tap does nothing; only users
                                // without auth or VIP are sent to PayAuthActivity.
                                userdetailAuthContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_auth", "0").equals("1") &&
                                                !PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, PayAuthActivity.class));
                                        }
                                    }
                                });
                                //自我介绍
                                if (!targetUserInfo.getData().getIntroduce().equals("")) {
                                    userdetailIntroducation.setText(targetUserInfo.getData().getIntroduce());
                                    userdetailIntroContainer.setVisibility(View.VISIBLE);
                                    userdetailIntroducation.setVisibility(View.VISIBLE);
                                    userdetailIntroHolder.setVisibility(View.VISIBLE);


                                } else {
                                    userdetailIntroContainer.setVisibility(View.GONE);
                                    userdetailIntroducation.setVisibility(View.GONE);
                                    userdetailIntroHolder.setVisibility(View.GONE);


                                }
                                //资料信息
                                userdetailBirthday.setText("出生日期:"+targetUserInfo.getData().getBirthday());
                                //根据省市code转换成省市
                                provincecode=targetUserInfo.getData().getProvince();
                                citycode=targetUserInfo.getData().getCity();
                                // provincecode and citycode must be assigned before this message,
                                // because the worker reads them. The MSG_LOAD_SUCCESS reply also
                                // uses age and heght, which were set above.
                                mHandler.sendEmptyMessage(MSG_LOAD_DATA);

                                // Height comes straight from the server text with "cm" appended;
                                // no unit conversion is done.
                                userdetailHeight.setText("身高:"+targetUserInfo.getData().getHeight()+"cm");
                                // Maps salary codes "1" to "6" to display text; for example, "3"
                                // shows 20W-30W. Any other code leaves the view's previous text.
                                // That text is later passed as the prodetailSalary extra.
                                if (targetUserInfo.getData().getYearly_salary().equals("1")) {
                                    //10w以下
                                    userdetailSalary.setText("年收入:10W以下");
                                } else if (targetUserInfo.getData().getYearly_salary().equals("2")) {
                                    //10w-20w
                                    userdetailSalary.setText("年收入:10W-20W");

                                } else if (targetUserInfo.getData().getYearly_salary().equals("3")) {
                                    //20w-30w
                                    userdetailSalary.setText("年收入:20W-30W");

                                } else if (targetUserInfo.getData().getYearly_salary().equals("4")) {
                                    //30w-50w
                                    userdetailSalary.setText("年收入:30W-50W");

                                } else if (targetUserInfo.getData().getYearly_salary().equals("5")) {
                                    //50w-100w
                                    userdetailSalary.setText("年收入:50W-100W");

                                } else if (targetUserInfo.getData().getYearly_salary().equals("6")) {
                                    //100w以上
                                    userdetailSalary.setText("年收入:100W以上");

                                }
                                //择偶标准
                                if (targetUserInfo.getData().getLoveStandard() != null) {
                                    // An empty range shows 不限. Otherwise "&" becomes "-", so
                                    // "25&35" shows as "年龄:25-35".
                                    if (!targetUserInfo.getData().getLoveStandard().getAge_range().equals("")) {
                                        userdetailTargetage.setText("年龄:"+targetUserInfo.getData().getLoveStandard().getAge_range().replace("&","-"));
                                    } else {
                                        userdetailTargetage.setText("年龄:不限");

                                    }

                                    // Same rule as the age range, with "cm" appended: "160&175"
                                    // shows as "身高:160-175cm".
                                    if (!targetUserInfo.getData().getLoveStandard().getHeight_range().equals("")) {
                                        userdetailTargetheight.setText("身高:"+targetUserInfo.getData().getLoveStandard().getHeight_range().replace("&","-")+"cm");

                                    } else {
                                        userdetailTargetheight.setText("身高:不限");

                                    }


                                    // "0" means unlimited, and codes "1" to "5" map to minimum
                                    // incomes. Any other code leaves the view's previous text.
                                    if (!targetUserInfo.getData().getLoveStandard().getYearly_salary_range().equals("0")) {
                                        if (targetUserInfo.getData().getLoveStandard().getYearly_salary_range().equals("1")) {
                                            userdetailTargetsalary.setText("年收入:10w以上");
                                        } else if (targetUserInfo.getData().getLoveStandard().getYearly_salary_range().equals("2")) {
                                            userdetailTargetsalary.setText("年收入:20w以上");

                                        } else if (targetUserInfo.getData().getLoveStandard().getYearly_salary_range().equals("3")) {
                                            userdetailTargetsalary.setText("年收入:30w以上");

                                        } else if (targetUserInfo.getData().getLoveStandard().getYearly_salary_range().equals("4")) {
                                            userdetailTargetsalary.setText("年收入:50w以上");

                                        } else if (targetUserInfo.getData().getLoveStandard().getYearly_salary_range().equals("5")) {
                                            userdetailTargetsalary.setText("年收入:100w以上");

                                        }
                                    } else {
                                        userdetailTargetsalary.setText("年收入:不限");

                                    }

                                    // The location counts as unlimited only when both city and
                                    // province are "0". Otherwise the partner worker resolves the
                                    // codes; a city "0" with a real province resolves to the
                                    // province name alone.
                                    if (targetUserInfo.getData().getLoveStandard().getCity().equals("0")&&
                                            targetUserInfo.getData().getLoveStandard().getProvince().equals("0")
                                            ){
                                        userdetailTargetloc.setText("所在地:不限");
                                    } else {
                                        //根据省市code转换成省市
                                        provincecodeadd=targetUserInfo.getData().getLoveStandard().getProvince();
                                        citycodeadd=targetUserInfo.getData().getLoveStandard().getCity();
                                        mHandler.sendEmptyMessage(MSG_LOAD_DATAADD);

                                    }
                                    // The whole partner-criteria block is hidden when the server
                                    // sends no loveStandard.
                                    userdetailMarryask.setVisibility(View.VISIBLE);
                                } else {
                                    userdetailMarryask.setVisibility(View.GONE);
                                }
                                //动态相关
                                userdetailFindnum.setText("Ta的动态(" + targetUserInfo.getData().getPost_count() + ")");
                                //点击事件处理
                                userdetailBaseprofileMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_auth", "0").equals("1") &&
                                                !PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, PayAuthActivity.class));
                                        } else {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, ProfileDetailActivity.class)
                                                    .putExtra("prodetailBirthday", targetUserInfo.getData().getBirthday())
                                                    .putExtra("prodetailCity",cityName)
                                                    .putExtra("prodetailHeight", targetUserInfo.getData().getHeight() + "cm")
                                                    .putExtra("prodetailSalary", userdetailSalary.getText().toString())
                                                    .putExtra("prodetailJob", targetUserInfo.getData().getIndustry())
                                                    .putExtra("prodetailHometown", targetUserInfo.getData().getCensus_register())
                                                    .putExtra("prodetailMarrystate", targetUserInfo.getData().getMarital_status())
                                                    .putExtra("prodetailMarrytime", targetUserInfo.getData().getBirthday())
                                                    .putExtra("prodetailStduy", targetUserInfo.getData().getEdu_status())
                                                    .putExtra("prodetailHouse", targetUserInfo.getData().getHouse_status())
                                                    .putExtra("prodetailCar", targetUserInfo.getData().getCar_status()));
                                        }
                                    }
                                });
                                // Replaces the initView listener. Unlike the profile screen, these
                                // extras are the raw loveStandard values (codes and "&" ranges),
                                // not the formatted display text.
                                userdetailMarryaskMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_auth", "0").equals("1") &&
                                                !PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, PayAuthActivity.class));
                                        } else {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, MarryBaseActivity.class)
                                                    .putExtra("prodetailAge", targetUserInfo.getData().getLoveStandard().getAge_range())
                                                    .putExtra("prodetailHeight", targetUserInfo.getData().getLoveStandard().getHeight_range())
                                                    .putExtra("prodetailCity", targetUserInfo.getData().getLoveStandard().getCity())
                                                    .putExtra("prodetailProvice", targetUserInfo.getData().getLoveStandard().getProvince())
                                                    .putExtra("prodetailSalary", targetUserInfo.getData().getLoveStandard().getYearly_salary_range())
                                                    .putExtra("prodetailMarry", targetUserInfo.getData().getLoveStandard().getMarital_status())
                                                    .putExtra("prodetailMarrytime", targetUserInfo.getData().getLoveStandard().getHope_marry_time())
                                                    .putExtra("prodetailHometown", targetUserInfo.getData().getLoveStandard().getCensus_register())
                                                    .putExtra("prodetailStduy", targetUserInfo.getData().getLoveStandard().getEdu_status())
                                                    .putExtra("prodetailHouse", targetUserInfo.getData().getLoveStandard().getHouse_status())
                                                    .putExtra("prodetailCar", targetUserInfo.getData().getLoveStandard().getCar_status()));
                                        }
                                    }
                                });
                                // Passes the "userId" extra through unchanged so
                                // TargetThreadActivity lists this user's posts.
                                userdetailFindMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_auth", "0").equals("1") &&
                                                !PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "1").equals("1")) {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, PayAuthActivity.class));
                                        } else {
                                            startActivity(new Intent(UserDetailActivity_BackUp.this, TargetThreadActivity.class)
                                                    .putExtra("userId", getIntent().getStringExtra("userId")));
                                        }
                                    }
                                });
                                // Chat is not gated locally; getIsFriend asks the server, and a
                                // 2002 reply opens the VIP dialog.
                                userdetailChat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getIsFriend(targetUserInfo.getData().getUsername());

                                    }
                                });

                            } else {
                                // Any code other than 200 shows the server's message field; if
                                // that field is missing, get throws JSONException, which is caught
                                // below.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg("数据解析异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // Shows the throwable's toString text, including the exception class name.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a popup whose first entry blocks or unblocks and whose second opens the report
     * screen, then shows the manage icon. The first entry's label doubles as state: "拉黑" triggers
     * a confirmed block and any other text an immediate unblock. The request callbacks rewrite the
     * label on success, so the next tap does the opposite.
     */
    private void userManage(String action){
        chatMamagerPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.item_usermanager_popup)
                .setAnimationStyle(R.style.ChatManagerPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {

                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // Draws the popup's arrow with a white TriangleDrawable; the popup closes
                        // on outside touches because focus and outside touch are enabled below.
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12,
                                Color.parseColor("#FFFFFF")));

                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();

        // Popup views are looked up after apply(), once the content view has been inflated.
        TextView chatBubbleOne = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_one);
        chatBubbleOne.setText(action);
        TextView chatBubbleTwo = (TextView) chatMamagerPopup.findViewById(R.id.chat_bubble_two);
        chatBubbleOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                chatMamagerPopup.dismiss();
                // The decision uses the label text, not a separate flag, so a successful request
                // that changes the label also changes the next action.
                if (chatBubbleOne.getText().toString().equals("拉黑")){
                    //二次弹框提醒
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserDetailActivity_BackUp.this);
                    builder.setTitle("提示")
                            .setMessage("是否确认拉黑该用户？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                    //提交信息给后台
                                    postUserBlack(chatBubbleOne);

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                }
                            });
                    // Blocking runs only from the positive button; unblocking skips the
                    // confirmation.
                    builder.create().show();

                }else{
                    //取消拉黑
                    postCancelUserBlack(chatBubbleOne);

                }

            }

        });
        chatBubbleTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The popup is closed first. The "userId" extra must be numeric text, or
                // Integer.parseInt throws NumberFormatException. type 2 is passed alongside it to
                // ThreadJubaoActivity.
                chatMamagerPopup.dismiss();
                //跳转到举报界面
                startActivity(new Intent(UserDetailActivity_BackUp.this, ThreadJubaoActivity.class)
                        .putExtra("UserId", Integer.parseInt(getIntent().getStringExtra("userId"))).putExtra("type",2));

            }
        });
        userManageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Half the height difference centres the popup against the icon. With a 48 px
                // container and a 24 px icon, (48 - 24) / 2 = 12 px; integer division drops any
                // odd pixel.
                int marginLeft = userManageContainer.getHeight() - ivUserManage.getHeight();
                chatMamagerPopup.showAtAnchorView(ivUserManage, 2, 4, 0, marginLeft / 2);
            }
        });

        // The manage icon is shown only once the popup and its listeners exist.
        userManageContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the current year minus birth as text; for a birth year 30 below the current year, it
     * returns "30". birth must be digits, or parseInt throws NumberFormatException.
     */
    public String getAge(String birth) {
        Calendar ca = Calendar.getInstance();
        //目前的年份
        int yearNow = ca.get(Calendar.YEAR);
        // yearNow goes through String.valueOf and back to int, which leaves its value unchanged.
        return String.valueOf(Integer.parseInt(String.valueOf(yearNow))-Integer.parseInt(birth));
    }

    /**
     * Runs on the worker thread started for MSG_LOAD_DATA. It only sets cityName and sends
     * messages, leaving all view work to mHandler.
     */
    private void initJsonData() {//解析数据
        Log.d("33", "开始解析本地城市数据");
        // Only an empty string counts as failure; anything else is handed to Gson as AreaCity
        // JSON.
        String cityDataContent= SimulateNetAPI.getOriginalFundData(UserDetailActivity_BackUp.this);
        Log.d("33", "cityDataContent:");

        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            // City code "0": match provincecode against the top-level ids and report the province
            // name.
            if(citycode.equals("0")){
                for (int i = 0; i<areaCity.getData().size();i++){
                    if (provincecode.equals(areaCity.getData().get(i).getId())){
                        cityName = areaCity.getData().get(i).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                        break;
                    }
                }
            }else{
                // Otherwise each province's children are searched for citycode, and
                // MSG_LOAD_SUCCESS is sent on a match. When nothing matches, no message is sent
                // and the profile line keeps its earlier text.
                for (int j = 0 ;j<areaCity.getData().size();j++){
                    for (int m = 0; m<areaCity.getData().get(j).getChildren().size(); m++){
                        if (areaCity.getData().get(j).getChildren().get(m).getId().equals(citycode)){
                            cityName = areaCity.getData().get(j).getChildren().get(m).getName();
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            break;
                        }
                    }
                }
            }
        } else {
            // Empty area data leads to the "城市数据解析异常" toast.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * Network form of the own-location lookup. It applies the same province/city rule, writes the
     * views directly because onNext runs on the main thread, and stores the raw response as
     * "areaCityData.json" through CommonUtils.saveToSDCard.
     */
    private void getAreaCity() {
        UserInfo_Interface accountApi = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        accountApi.getAreaCity(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this,"user_id","")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(result, AreaCity.class);
                                // Same rule as initJsonData: city "0" looks up the province,
                                // anything else a child city.
                                if(citycode.equals("0")){
                                    for (int i = 0; i<areaCity.getData().size();i++){
                                    if (provincecode.equals(areaCity.getData().get(i).getId())){
                                        cityName = areaCity.getData().get(i).getName();
                                        break;
                                    }
                                }
                                }else{
                                    for (int j = 0 ;j<areaCity.getData().size();j++){
                                        for (int m = 0; m<areaCity.getData().get(j).getChildren().size(); m++){
                                            if (areaCity.getData().get(j).getChildren().get(m).getId().equals(citycode)){
                                                cityName = areaCity.getData().get(j).getChildren().get(m).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Views are set here without mHandler, because observeOn already
                                // delivers onNext on the main thread.
                                userdetailBaseprofile.setText(age+"岁 | "+heght+"cm | "+cityName);
                                userdetailLoc.setText("所在地:"+cityName);

                                //存储
                                CommonUtils.saveToSDCard(UserDetailActivity_BackUp.this,"areaCityData.json",result);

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
     * Same lookup as initJsonData but for the partner-criteria codes; it reports through
     * MSG_LOAD_SUCCESSADD and shares MSG_LOAD_FAILED.
     */
    private void initJsonDataAdd() {//解析数据
        String cityDataContent= SimulateNetAPI.getOriginalFundData(UserDetailActivity_BackUp.this);

        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            if(citycodeadd.equals("0")){
                for (int i = 0; i<areaCity.getData().size();i++){
                    if (provincecodeadd.equals(areaCity.getData().get(i).getId())){
                        cityNameadd = areaCity.getData().get(i).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                        break;
                    }
                }
            }else{
                for (int j = 0 ;j<areaCity.getData().size();j++){
                    for (int m = 0; m<areaCity.getData().get(j).getChildren().size(); m++){
                        if (areaCity.getData().get(j).getChildren().get(m).getId().equals(citycodeadd)){
                            cityNameadd = areaCity.getData().get(j).getChildren().get(m).getName();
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
     * Network form of the partner-location lookup, matching getAreaCity but writing cityNameadd
     * and userdetailTargetloc and saving to the same "areaCityData.json" name.
     */
    private void getAreaCityAdd() {
        UserInfo_Interface accountApi = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        accountApi.getAreaCity(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this,"user_id","")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(result, AreaCity.class);
                                if(citycodeadd.equals("0")){
                                    for (int i = 0; i<areaCity.getData().size();i++){
                                    if (provincecodeadd.equals(areaCity.getData().get(i).getId())){
                                        cityNameadd = areaCity.getData().get(i).getName();
                                        break;
                                    }
                                }
                                }else{
                                    for (int j = 0 ;j<areaCity.getData().size();j++){
                                        for (int m = 0; m<areaCity.getData().get(j).getChildren().size(); m++){
                                            if (areaCity.getData().get(j).getChildren().get(m).getId().equals(citycodeadd)){
                                                cityNameadd = areaCity.getData().get(j).getChildren().get(m).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Only the partner location line is updated; the own profile line
                                // is left alone.
                                userdetailTargetloc.setText("所在地:"+cityNameadd);

                                //存储
                                CommonUtils.saveToSDCard(UserDetailActivity_BackUp.this,"areaCityData.json",result);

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
     * tv is the popup's first label. On success it becomes "取消拉黑", so the next tap unblocks.
     * Failures leave the label unchanged, and JSON or read errors are only printed.
     */
    private void postUserBlack(TextView tv) {
        UserInfo_Interface accountApi = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        // The target id is passed as a plain parameter here, while postCancelUserBlack builds a
        // full address with the id appended.
        accountApi.postUserBlack(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this,"user_id","")),getIntent().getStringExtra("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "拉黑用户:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                tv.setText("取消拉黑");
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
     * Reverse of postUserBlack: on success the label returns to "拉黑", which makes the next tap ask
     * for confirmation again.
     */
    private void postCancelUserBlack(TextView tv) {
        UserInfo_Interface accountApi = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        // The target id is appended to the request address, so the "userId" extra must be set or
        // the path ends in "null".
        accountApi.postCancelUserBlack(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this,"user_id","")),"https://api.example/v1/user-blacklists/" + getIntent().getStringExtra("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "取消拉黑用户:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // Changing the label is what switches the popup back to blocking
                                // mode.
                                tv.setText("拉黑");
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
     * Likes the viewed user. On success it notifies subscribers through EventBus, updates the
     * shared TargetUserInfo and the icon, and plays the heart animation. Code 2002 opens the VIP
     * dialog instead, and any other code shows the server message.
     */
    private void postUserLike(TargetUserInfo targetUserInfo) {
        LoadingUtils.showWith("加载中...");
        Home_Interface accountApi = RetrofitServiceManager.getInstance().create(Home_Interface.class);
        accountApi.postUserLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_id", "")),getIntent().getStringExtra("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "喜欢某人:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // refreshHeartState carries the numeric user id and isLike 1 for
                                // any EventBus subscribers; parseInt requires the "userId" extra
                                // to be numeric.
                                refreshHeartState refreshHeartState = new refreshHeartState();
                                refreshHeartState.setUserId(Integer.parseInt(getIntent().getStringExtra("userId")));
                                refreshHeartState.setIsLike(1);
                                EventBus.getDefault().post(refreshHeartState);
                                // Updating the model object makes the next tap on the heart call
                                // postUserCancelLike.
                                targetUserInfo.getData().setIs_like("1");
                                userdetailLike.setImageResource(R.mipmap.ic_heart_press);
                                // The floating heart animation plays only on a successful like;
                                // cancelling has none.
                                flutteringLayout.addHeart();
                                CommonUtils.ToastMessage(UserDetailActivity_BackUp.this, "喜欢成功!");
                            } else if ("2002".equals(code)) {
                                //需要开通vip
                                showOpenVipDialog(3);
                            } else {
                                CommonUtils.ToastMessage(UserDetailActivity_BackUp.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        CommonUtils.ToastMessage(UserDetailActivity_BackUp.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reverse of postUserLike: it posts isLike 0, sets is_like to "0" and restores the empty
     * heart. There is no 2002 branch here, so every non-200 reply shows the server message.
     */
    private void postUserCancelLike(TargetUserInfo targetUserInfo) {
        LoadingUtils.showWith("加载中...");
        Home_Interface accountApi = RetrofitServiceManager.getInstance().create(Home_Interface.class);

        accountApi.postUserCancelLike(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this,"user_id","")),"https://api.example/v1/user-likes/" + getIntent().getStringExtra("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "取消喜欢某人:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                refreshHeartState refreshHeartState = new refreshHeartState();
                                refreshHeartState.setUserId(Integer.parseInt(getIntent().getStringExtra("userId")));
                                refreshHeartState.setIsLike(0);
                                EventBus.getDefault().post(refreshHeartState);
                                targetUserInfo.getData().setIs_like("0");
                                userdetailLike.setImageResource(R.mipmap.ic_heart_unpress);
                                CommonUtils.ToastMessage(UserDetailActivity_BackUp.this, "取消喜欢成功!");
                            } else {
                                CommonUtils.ToastMessage(UserDetailActivity_BackUp.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        CommonUtils.ToastMessage(UserDetailActivity_BackUp.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks the server whether a chat may start. 200 opens a private conversation, 2002 opens the
     * VIP dialog, and anything else shows the message. userName is only used as the conversation
     * title.
     */
    private void getIsFriend(String userName) {
        LoadingUtils.showWith("加载中...");
        UserInfo_Interface mineInfoInterface = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        mineInfoInterface.getIsFriend(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this,"user_id","")),getIntent().getStringExtra("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "判断是否能够聊天:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // The conversation target id is "u" plus the extra, so userId "42"
                                // opens the chat with "u42". For 2002, showOpenVipDialog(1) opens
                                // the banner on the "VIP畅聊" card.
                                RongIM.getInstance().startConversation(UserDetailActivity_BackUp.this, Conversation.ConversationType.PRIVATE, "u" + getIntent().getStringExtra("userId"), userName);

                            } else if ("2002".equals(code)) {
                                //需要开通vip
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
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Builds and shows the VIP purchase dialog. current_item picks the feature card shown first,
     * the three price tiles write pricePosi, and the open button closes this dialog and opens a
     * PayDialog whose payment type picks postWeiPay or postAliPay.
     */
    private void showOpenVipDialog(int current_item) {
        android.app.AlertDialog diag = new android.app.AlertDialog.Builder(this, R.style.AlertDialog).create();
        diag.setCanceledOnTouchOutside(false);
        // Neither outside touches nor back close the dialog; only the close button or the open
        // button cancel it.
        diag.setCancelable(false);
        // The dialog is shown before its window is customised, so its window exists when
        // setContentView replaces the content with dialog_openvip. All the findViewById calls
        // below depend on that layout.
        diag.show();
        Window window1 = diag.getWindow();
        window1.setContentView(R.layout.dialog_openvip);
        // Width is 320 dp converted to pixels for the current density; height follows the content.
        window1.setLayout(DensityUtil.dp2px(this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window1.setWindowAnimations(R.style.dialog_anim);
        XBanner openvip_fuc_banner = (XBanner) window1.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout oepnvip_price_one = (RelativeLayout) window1.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvip_price_two = (RelativeLayout) window1.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvip_price_three = (RelativeLayout) window1.findViewById(R.id.oepnvip_price_three);
        RelativeLayout oepnvip_item_one = (RelativeLayout) window1.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = (RelativeLayout) window1.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = (RelativeLayout) window1.findViewById(R.id.oepnvip_item_three);
        TextView vip_oripri_two = (TextView) window1.findViewById(R.id.vip_oripri_two);
        TextView vip_oripri_three = (TextView) window1.findViewById(R.id.vip_oripri_three);
        ImageView open_vip_btn = (ImageView) window1.findViewById(R.id.open_vip_btn);
        ImageView dialog_close_btn = (ImageView) window1.findViewById(R.id.dialog_close_btn);
        openvip_fuc_banner.setPageTransformer(Transformer.Default);
        // The item loader is installed before setBannerData, so pages have a binder when they are
        // created.
        initBanner(openvip_fuc_banner);

        // Seven feature cards, indexes 0 to 6. current_item indexes into this list: 1 is "VIP畅聊"
        // and 3 is "无限心动".
        vipFunction vipFuc = new vipFunction();
        List<vipFunction.FucBean> fucData = new ArrayList<>();
        vipFunction.FucBean fucOne = new vipFunction.FucBean();
        fucOne.setFucImg(R.mipmap.fuc_one);
        fucOne.setFucTit("VIP标识");
        fucOne.setFucDes("凸显VIP尊贵身份");
        fucData.add(fucOne);

        vipFunction.FucBean fucTwo = new vipFunction.FucBean();
        fucTwo.setFucImg(R.mipmap.fuc_two);
        fucTwo.setFucTit("VIP畅聊");
        fucTwo.setFucDes("心仪对象随意聊");
        fucData.add(fucTwo);

        vipFunction.FucBean fucThree = new vipFunction.FucBean();
        fucThree.setFucImg(R.mipmap.fuc_three);
        fucThree.setFucTit("交换微信");
        fucThree.setFucDes("交换联系方式不怕失联");
        fucData.add(fucThree);

        vipFunction.FucBean fucFour = new vipFunction.FucBean();
        fucFour.setFucImg(R.mipmap.fuc_four);
        fucFour.setFucTit("无限心动");
        fucFour.setFucDes("可对所有感兴趣的Ta表示喜欢");
        fucData.add(fucFour);

        vipFunction.FucBean fucFive = new vipFunction.FucBean();
        fucFive.setFucImg(R.mipmap.fuc_five);
        fucFive.setFucTit("高级搜索");
        fucFive.setFucDes("定制化找到符合你要求的对象");
        fucData.add(fucFive);

        vipFunction.FucBean fucSix = new vipFunction.FucBean();
        fucSix.setFucImg(R.mipmap.fuc_six);
        fucSix.setFucTit("查看来访的Ta");
        fucSix.setFucDes("可查看所有停留你主页的用户");
        fucData.add(fucSix);

        vipFunction.FucBean fucSeven = new vipFunction.FucBean();
        fucSeven.setFucImg(R.mipmap.fuc_seven);
        fucSeven.setFucTit("查看对你心动的Ta");
        fucSeven.setFucDes("可查看所有对你感兴趣的用户");
        fucData.add(fucSeven);

        vipFuc.setFucData(fucData);

        openvip_fuc_banner.setBannerData(R.layout.item_openvip_function, vipFuc.getFucData());
        // Callers pass 1 from chat and 3 from like, so the banner opens on the blocked feature.
        openvip_fuc_banner.setBannerCurrentItem(current_item);
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加横线
        vip_oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加横线

        // The highlight reflects the tier kept from an earlier opening, not a fresh default,
        // because pricePosi is a field.
        if (pricePosi==0){
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi==1){
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        }else{
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
        }
        // Each tile sets pricePosi and moves the highlight; nothing is charged until the open
        // button is pressed.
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

        // Closes this dialog, then opens a PayDialog with the amount for the tier: 78, 198 or 488.
        // In the listener, type 0 starts postWeiPay and type 1 postAliPay. Both read pricePosi
        // again when they build the order.
        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diag.cancel();

                if (pricePosi==0){
                    PayDialog payDialog = new PayDialog(UserDetailActivity_BackUp.this);
                    payDialog.setData(78, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int type) {
                                    switch (type) {
                                        case 0:
                                            //发起微信支付
                                            postWeiPay();
                                            break;
                                        case 1:
                                            //发起支付宝支付
                                            postAliPay();
                                            break;
                                    }
                                }
                            })
                            .show();

                }else if (pricePosi==1){
                    PayDialog payDialog = new PayDialog(UserDetailActivity_BackUp.this);
                    payDialog.setData(198, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int type) {
                                    switch (type) {
                                        case 0:
                                            //发起微信支付
                                            postWeiPay();
                                            break;
                                        case 1:
                                            //发起支付宝支付
                                            postAliPay();
                                            break;
                                    }
                                }
                            })
                            .show();
                }else{
                    PayDialog payDialog = new PayDialog(UserDetailActivity_BackUp.this);
                    payDialog.setData(488, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int type) {
                                    switch (type) {
                                        case 0:
                                            //发起微信支付
                                            postWeiPay();
                                            break;
                                        case 1:
                                            //发起支付宝支付
                                            postAliPay();
                                            break;
                                    }
                                }
                            })
                            .show();
                }

            }
        });


        // Closing leaves pricePosi unchanged, so the next dialog opens with the same tile
        // highlighted.
        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diag.cancel();
            }
        });

    }

    /**
     * Tapping a card does nothing. The loader casts each model to FucBean, so setBannerData must
     * only be given FucBean items.
     */
    private void initBanner(XBanner openvip_fuc_banner) {
        openvip_fuc_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
        openvip_fuc_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // model is one element of the list passed to setBannerData; view is an inflated
                // item_openvip_function layout.
                vipFunction.FucBean obj = (vipFunction.FucBean) model;
                SimpleDraweeView fuc_img = (SimpleDraweeView) view.findViewById(R.id.fuc_img);
                TextView fuc_tit = (TextView) view.findViewById(R.id.fuc_tit);
                TextView fuc_des = (TextView) view.findViewById(R.id.fuc_des);

                fuc_img.setImageResource(obj.getFucImg());
                fuc_tit.setText(obj.getFucTit());
                fuc_des.setText(obj.getFucDes());

            }
        });

    }

    /**
     * Creates an Alipay order for the chosen tier (channel_type "1") and hands the returned order
     * string to the Alipay SDK. The parameter map is serialised to JSON and wrapped by
     * EnctyUtils.getSignData before it is sent.
     */
    private void postAliPay() {
        LoadingUtils.showWith("加载中...");

        Map<String, String> map = new HashMap<>();
        // Tier to sort_id: 0 gives "1", 1 gives "3", anything else "12". r_type is "2" in every
        // case.
        if (pricePosi==0){
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }else if (pricePosi==1){
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }else{
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }

        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        Pay_Interface accountApi = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        // Logs the wrapped payload that postPay sends.
        Log.d("33", "加密后:" + EnctyUtils.getSignData(jsonStr));

        accountApi.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_id", "")), EnctyUtils.getSignData(jsonStr))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(ResponseBody responseBody) {
                                   // The loading view is closed before the SDK takes over; the
                                   // later PAY_CALLBACK failure path calls dismiss again.
                                   LoadingUtils.dismiss();

                                   try {
                                       String result = new String(responseBody.bytes());//Json数据
                                       JSONObject jsonObject = new JSONObject(result);
                                       String code = jsonObject.get("code").toString();
                                       if ("200".equals(code)) {
                                           //拉起支付宝支付
                                           ComCallBackPay comCallBackPay = new Gson().fromJson(result, ComCallBackPay.class);
                                           // PayTask.payV2 blocks until the Alipay flow returns,
                                           // so it runs on a new thread. Its result map is sent to
                                           // mHandler as PAY_CALLBACK instead of touching views
                                           // here.
                                           Runnable payRunnable = new Runnable() {
                                               @Override
                                               public void run() {
                                                   PayTask alipay = new PayTask(UserDetailActivity_BackUp.this);
                                                   // getData() of the order response is the order
                                                   // string passed to payV2; the true flag asks the SDK
                                                   // to show its own loading UI.
                                                   Map<String, String> result = alipay.payV2(comCallBackPay.getData(), true);
                                                   Message msg = new Message();
                                                   msg.what = PAY_CALLBACK;
                                                   msg.obj = result;
                                                   mHandler.sendMessage(msg);
                                               }
                                           };
                                            new Thread(payRunnable).start();

                                       } else {
                                           Log.d("33", "支付接口调用失败11：" + jsonObject.get("message").toString());

                                           showToastMsg(jsonObject.get("message").toString());
                                       }
                                   } catch (JSONException | IOException e) {
                                       e.printStackTrace();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LoadingUtils.dismiss();
                                   showToastMsg(e.toString());

                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Creates a WeChat order for the chosen tier (channel_type "2") and sends a signed PayReq
     * through api. sort_id follows the same tier mapping as postAliPay.
     */
    private void postWeiPay() {
        LoadingUtils.showWith("加载中...");

        Map<String, String> map = new HashMap<>();
        if (pricePosi==0){
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }else if (pricePosi==1){
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }else{
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        Pay_Interface accountApi = RetrofitServiceManager.getInstance().create(Pay_Interface.class);

        accountApi.postPay(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_id", "")), EnctyUtils.getSignData(jsonStr))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(ResponseBody responseBody) {
                                   try {
                                       String result = new String(responseBody.bytes());//Json数据
                                       JSONObject jsonObject = new JSONObject(result);
                                       String code = jsonObject.get("code").toString();
                                       if ("200".equals(code)) {
                                           //拉起微信支付
                                           WeiPay weiPay = new Gson().fromJson(result, WeiPay.class);
                                           // The timestamp is in seconds, from the current
                                           // milliseconds divided by 1000; the same value is used
                                           // in the request and in the signed string.
                                           String timeStap = String.valueOf(System.currentTimeMillis() / 1000);
                                           PayReq request = new PayReq();
                                           request.appId = weiPay.getData().getAppid();
                                           request.partnerId = weiPay.getData().getMch_id();
                                           request.prepayId = weiPay.getData().getPrepay_id();
                                           request.packageValue = "Sign=WXPay";
                                           request.nonceStr = weiPay.getData().getNonce_str();
                                           request.timeStamp = timeStap;
                                           // Fields are joined as key=value pairs in ascending key
                                           // order (appid, noncestr, package, partnerid, prepayid,
                                           // timestamp); the key parameter is appended before
                                           // hashing.
                                           String contans = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue +
                                                   "&partnerid=" + request.partnerId + "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                                           // md5 returns lowercase hex, and the signature is
                                           // uppercased to 32 uppercase hex characters.
                                           request.sign = md5(contans + "&key=YOUR_WECHAT_PAY_KEY").toUpperCase();//商户秘钥用于签名
                                           // sendReq returns no payment result to this method; the
                                           // refresh path in this class for that case is
                                           // MyBroadCastReceiver2.
                                           api.sendReq(request);
                                       } else {
                                           Log.d("33", "支付接口调用失败：" + jsonObject.get("message").toString());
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
                           }
                );

    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters. Empty
     * or null input returns "" without hashing.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255 before hex conversion. For example,
                // byte -1 becomes "ff", and byte 10 becomes "a", which is padded to "0a" so each
                // byte gives two characters.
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
        // Reached only when the MD5 algorithm is unavailable and NoSuchAlgorithmException was
        // caught.
        return "";
    }

    /**
     * Reads the own account after a payment and compares it with the stored VIP flags, which it
     * reads through PreferencesUtils and writes through MMKV. It also closes any loading view left
     * from the payment flow.
     */
    private void getUserInfo() {
        UserInfo_Interface accountApi = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        accountApi.getMineInfo(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_id", "")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        //关闭正在加载对话框
                        LoadingUtils.dismiss();

                        try {
                            String result = new String(responseBody.bytes());//Json数据
                            Log.d("33", "个人信息:" + result);

                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                MineInfo mineInfo = new Gson().fromJson(result, MineInfo.class);
                                // Three outcomes. If the server says vip 1 and the stored flag is
                                // "0", it reports an opening. If the stored flag is "1" and the
                                // expiry differs, it reports a renewal. Anything else, including
                                // an unchanged expiry, shows "开通VIP失败".
                                if (mineInfo.getData().getVip() == 1 && PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "0").equals("0")) {
                                    // Both keys are written together so the stored expiry matches
                                    // the stored flag; the renewal check below compares against
                                    // this expiry.
                                    MMKV.defaultMMKV().encode("user_isvip", "1");
                                    MMKV.defaultMMKV().encode("user_vipexpire", mineInfo.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else if (!mineInfo.getData().getVip_expire_at().equals(PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_vipexpire", "")) &&
                                        PreferencesUtils.getString(UserDetailActivity_BackUp.this, "user_isvip", "0").equals("1")) {
                                    MMKV.defaultMMKV().encode("user_isvip", "1");
                                    MMKV.defaultMMKV().encode("user_vipexpire", mineInfo.getData().getVip_expire_at());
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
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unregisters the receiver registered in initView, so broadcasts no longer call getUserInfo on
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //广播解绑
        unregisterReceiver(yBroadCastReceiver2);

    }

    /**
     * Runs on every "com.send.pay" broadcast, regardless of the intent's extras, and waits 2000 ms
     * before getUserInfo, the same delay as the Alipay success path.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread for a receiver registered this way, so this
            // Handler posts to the main looper and getUserInfo starts from there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfo();
                }
            }, 2000);

        }
    }

}
