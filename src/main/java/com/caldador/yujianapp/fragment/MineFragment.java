/*
 * Shows the signed-in user's own profile page as a lazily loaded pager page and keeps it in step
 * with changes made elsewhere. getUserInfo fetches the profile, fills the views and stores the
 * home-city codes and the love-standard ranges in fields. Those codes are turned into city names
 * either by parsing the cached area file on a worker thread, which reports back through mHandler,
 * or by the getAreaCity and getAreaCityAdd network fallbacks. Both routes, and the EventBus and
 * EventPool handlers, rebuild the same "looking for" sentence in mineIntroduction from these
 * shared fields. Badge counts come from getMineData, EventPool and stored preferences.
 */
package com.caldador.yujianapp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.UserActivity.EditProfileActivity;
import com.caldador.yujianapp.activity.UserActivity.SeeMeActivity;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterActivity;
import com.caldador.yujianapp.activity.setting.AdviceActivity;
import com.caldador.yujianapp.activity.setting.SettingActivity;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.MineDataBean;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.event.HideSeeMeUnreadMsg;
import com.caldador.yujianapp.event.ShowUnreadDotEvent;
import com.caldador.yujianapp.event.UpdateSeeMeNum;
import com.caldador.yujianapp.event.UpdateUserInfo;
import com.caldador.yujianapp.event.UpdateUserInfoSignle;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its inflated view in v across view re-creation. Data is fetched once, on the first call to
 * lazyLoad in which the view is made and the page is shown.
 */
public class MineFragment extends BaseLazyFragment {


    @BindView(R.id.mine_editprofile)
    LinearLayout mineEditprofile;

    /**
     * Unbinder from the binding made in onCreateView; onDestroyView calls unbind on it, which
     * clears the bound view fields, so late callbacks check a view for null first.
     */
    Unbinder unbinder;
    /**
     * Unbinder from the second ButterKnife binding that onCreateView makes at its end, to the same
     * view.
     */
    Unbinder unbinder1;


    @BindView(R.id.mine_carauth_yes)
    ImageView mineCarauthYes;
    @BindView(R.id.mine_eduauth_yes)
    ImageView mineEduauthYes;
    @BindView(R.id.mine_houseauth_yes)
    ImageView mineHouseauthYes;
    @BindView(R.id.mine_idauth_yes)
    ImageView mineIdauthYes;

    @BindView(R.id.mine_carauth_no)
    TextView mineCarauthNo;
    @BindView(R.id.mine_eduauth_no)
    TextView mineEduauthNo;
    @BindView(R.id.mine_houseauth_no)
    TextView mineHouseauthNo;
    @BindView(R.id.mine_idauth_no)
    TextView mineIdauthNo;


    @BindView(R.id.seeme_msg_one)
    TextView seemeMsgOne;
    @BindView(R.id.seeme_msg_two)
    TextView seemeMsgTwo;


    @BindView(R.id.userdetail_idcard_auth)
    RelativeLayout userdetailIdcardAuth;
    @BindView(R.id.userdetail_car_auth)
    RelativeLayout userdetailCarAuth;
    @BindView(R.id.userdetail_edu_auth)
    RelativeLayout userdetailEduAuth;
    @BindView(R.id.userdetail_house_auth)
    RelativeLayout userdetailHouseAuth;


    @BindView(R.id.mine_avatar)
    SimpleDraweeView mineAvatar;

    @BindView(R.id.mine_vip)
    ImageView mineVip;

    @BindView(R.id.mine_age)
    TextView mineAge;

    @BindView(R.id.mine_height)
    TextView mineHeight;


    @BindView(R.id.mine_city)
    TextView mineCity;


    @BindView(R.id.mine_openvip)
    RelativeLayout mineOpenvip;


    @BindView(R.id.see_me)
    LinearLayout seeMe;


    @BindView(R.id.mine_advice)
    LinearLayout mineAdvice;

    @BindView(R.id.mine_setting)
    RelativeLayout mineSetting;


    @BindView(R.id.auth_tip_btn)
    ImageView authTipBtn;


    @BindView(R.id.auth_one_container)
    LinearLayout authOneContainer;
    @BindView(R.id.auth_tip_title)
    TextView authTipTitle;
    @BindView(R.id.auth_tip_des)
    TextView authTipDes;
    @BindView(R.id.auth_two_container)
    RelativeLayout authTwoContainer;
    @BindView(R.id.mine_auth)
    LinearLayout mineAuth;

    @BindView(R.id.isvip_btn)
    ImageView isvipBtn;

    @BindView(R.id.isvip_tip)
    TextView isvipTip;


    @BindView(R.id.userdetail_intro_holder)
    View userdetailIntroHolder;


    @BindView(R.id.mine_introduction)
    TextView mineIntroduction;


    @BindView(R.id.avatar_shen_tit)
    TextView avatar_shen_tit;

    @BindView(R.id.avtar_shenhe)
    RelativeLayout avtarShenhe;

    @BindView(R.id.mine_name)
    TextView mineName;

    /**
     * Root view from the first inflation. onCreateView returns it again when the pager re-creates
     * the page's view, so the bound widgets keep their state.
     */
    private View v;
    /**
     * Set in onCreateView just before the first lazyLoad; without it, a visibility hint that comes
     * before the view exists would start a request against null views.
     */
    private boolean isPrepared = false;
    /**
     * Set by lazyLoad before its first request, so showing the page again does not reload; later
     * reloads come only from the refresh events.
     */
    private boolean isReqest = false;

    /**
     * 1 when the profile has a love standard; only while it is 0 does MSG_LOAD_SUCCESS write the
     * default sentence built from the home city and userAge.
     */
    private int isLoveStand = 0;
    //地区三级联动相关
    private String provincecode = "";
    /**
     * City codes from the profile; a citycode of "0" makes the file parse look up provincecode
     * among the provinces instead of the cities.
     */
    private String citycode = "";
    private String cityName = "";

    /**
     * Codes and resolved name of the place named in the love standard, filled only when that place
     * is not "0"/"0"; every "looking for" sentence except the all-places one starts from
     * cityNameadd.
     */
    private String provincecodeadd = "";
    private String citycodeadd = "";
    private String cityNameadd = "";


    /**
     * Gender from the profile: "1" makes every built sentence end by looking for women, any other
     * value for men.
     */
    private String userGender="1";
    /**
     * Age in whole years from getAge; the default age range is max(userAge-4, 18) to userAge+4,
     * e.g. 30 gives 26~34 and 20 gives 18~24.
     */
    private int userAge=0;
    /**
     * Display texts of the love standard; an empty one leaves its clause out of the sentence,
     * except the age clause, which then falls back to the default range.
     */
    private String askAgeRange="";
    private String askHeightRange="";
    private String askEduRange="";
    private String askSalaryRange="";


    /**
     * Worker threads that parse the cached area file, one for the home city and one for the
     * love-standard place, so both parses can run at once.
     */
    private Thread thread, threadAdd;

    /**
     * Codes of mHandler's messages: LOAD_DATA and LOAD_DATAADD start a parse, LOAD_SUCCESS and
     * LOAD_SUCCESSADD deliver its result, LOAD_FAILED reports an empty file.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static final int MSG_LOAD_SUCCESSADD = 4;
    private static final int MSG_LOAD_DATAADD = 5;


    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * builds the fragment; the parse threads post results here so that views are touched only on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A new thread is started only when none is running; a load request that comes
                    // while a parse is still alive is dropped, and the running parse uses whatever
                    // citycode holds when it reads it.
                    if (thread == null || !thread.isAlive()) {//解析线程未在运行时才新建子线程

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }

                    break;
                case MSG_LOAD_DATAADD:
                    if (threadAdd == null || !threadAdd.isAlive()) {//解析线程未在运行时才新建子线程

                        threadAdd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonDataAdd();
                            }
                        });
                        threadAdd.start();
                    }

                    break;
                case MSG_LOAD_SUCCESS:
                    // The result may land after onDestroyView has cleared the bound views; the
                    // null check skips the update then.
                    if (mineCity == null) {
                        break;
                    }
                    Log.d("33", "显示生活地:" + cityName);
                    mineCity.setText(cityName);
                    //判断是否填写了恋爱标准
                    if (isLoveStand==0) {
                        //默认显示
                        if (userGender.equals("1")){
                            // Default sentence when there is no love standard, e.g. home city X,
                            // userAge 30 and gender "1" give: looking for women living in X aged
                            // 26~34.
                            mineIntroduction.setText("我正在寻找生活在" + cityName+ "，年龄在" + (userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁的女性");
                        } else {
                            mineIntroduction.setText("我正在寻找生活在" + cityName+ "，年龄在" + (userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁的男性");
                        }
                    }
                    break;
                case MSG_LOAD_SUCCESSADD:
                    // Builds the sentence from the love-standard fields: place, then age (own
                    // range or default), then height, education and salary only when set; each
                    // clause ends with a comma that the next step may trim.
                    String tit = "我正在寻找生活在" + cityNameadd + ",";
                    if (!askAgeRange.equals("")){
                        tit+="年龄在"+askAgeRange+"岁,";
                    } else {
                        tit+="年龄在"+(userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁,";
                    }
                    if (!askHeightRange.equals("")) {
                        tit +="身高在"+askHeightRange+"cm,";
                    }
                    if (!askEduRange.equals("")) {
                        tit +="学历在"+askEduRange+",";
                    }
                    if (!askSalaryRange.equals("")){
                        tit +="年收入在"+askSalaryRange;
                    } else {
                        // With no salary clause, the sentence ends in the comma of the last
                        // clause; this drops that one character before the gender ending is added,
                        // e.g. "...岁," becomes "...岁的女性".
                        tit=tit.substring(0,tit.length()-1);
                    }

                    // The order matters: the gender ending is added after the trailing comma is
                    // dealt with, so it follows the last clause directly.
                    if (userGender.equals("1")) {
                        tit +="的女性";
                    } else {
                        tit +="的男性";
                    }
                    mineIntroduction.setText(tit);
                    break;
                // Sent by the parse methods when the area file reads back empty; city and sentence
                // texts stay as they were.
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
            }
        }
    };


    /**
     * Inflates and binds once; on later calls for the same fragment it reuses v and only rebinds
     * and re-registers, so listeners, EventPool observers and the first lazyLoad are set up a
     * single time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused view may still be attached to the container of the former view; it is removed
        // first, since a view with a parent cannot be returned and added again.
        if (v != null) {
            ViewGroup group = (ViewGroup) v.getParent();
            if (group != null) {
                group.removeView(v);
            }
            // onDestroyView unregistered from EventBus, so a re-created view has to register
            // again; isRegistered avoids a second registration, which EventBus rejects.
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            // First creation: observers are tied to this fragment as lifecycle owner, so they stop
            // with it.
            this.v = inflater.inflate(R.layout.fragment_mine_back, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            //我的页面查看过-我喜欢的数字更新
            EventPool.getTag(LiveDataTag.MINE_UI_NUM).observe(this, o -> getMineData());
            //编辑资料保存后刷新
            EventPool.getTag(LiveDataTag.REFRESH_EDITDATA).unSticky(this, o -> getUserInfo());
            //融云系统消息的红点
            EventPool.of(Integer.class, LiveDataTag.UNREAD_MSG).observe(this, type -> {
                // Integer sent on UNREAD_MSG is passed on as the dot type to the same handler that
                // EventBus uses; only type 1 changes the badge.
                ShowUnreadDotEvent event = new ShowUnreadDotEvent();
                event.setType(type);
                Event(event);
            });

            // isPrepared must be true before lazyLoad; isVisible comes from the pager's hint, so
            // if the page is not shown yet, lazyLoad returns and setUserVisibleHint loads it
            // later.
            isPrepared = true;
            initView();
            lazyLoad();


        }
        // Binds the same views again on every call and keeps that Unbinder in unbinder1.
        unbinder1 = ButterKnife.bind(this, v);
        return v;
    }


    /**
     * Sets the see-me badge from the stored count and wires the clicks of the page; called once,
     * on first creation. The stored count must parse as an integer, as Integer.parseInt throws
     * otherwise.
     */
    private void initView() {

        //显示消息数
        if (Integer.parseInt(PreferencesUtils.getString(getActivity(), "mine_msg_num", "0")) > 9) {
            // Badge rule, also used by Event(UpdateSeeMeNum): counts above 9 go on seemeMsgTwo, 1
            // to 9 on seemeMsgOne, and 0 or less hide both, e.g. 12 shows the second badge and 3
            // the first.
            seemeMsgOne.setVisibility(View.GONE);
            seemeMsgTwo.setText(PreferencesUtils.getString(getActivity(), "mine_msg_num", "0"));
            seemeMsgTwo.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(PreferencesUtils.getString(getActivity(), "mine_msg_num", "0")) > 0) {
            seemeMsgTwo.setVisibility(View.GONE);
            seemeMsgOne.setText(PreferencesUtils.getString(getActivity(), "mine_msg_num", "0"));
            seemeMsgOne.setVisibility(View.VISIBLE);
        } else {
            seemeMsgOne.setVisibility(View.GONE);
            seemeMsgTwo.setVisibility(View.GONE);
        }

        //编辑资料
        mineEditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditProfileActivity.class).putExtra("isWeChat", "0"));
            }
        });

        //开通会员
        mineOpenvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VipCenterActivity.class));
            }
        });


        //认证
        authOneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three auth entries choose alike: a stored user_auth of "1" opens
                // AuthActivity, any other value or none (default "0") opens PayAuthActivity.
                if (MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1")) {
                    startActivity(new Intent(getActivity(), AuthActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PayAuthActivity.class));
                }

            }
        });
        authTwoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1")) {
                    startActivity(new Intent(getActivity(), AuthActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PayAuthActivity.class));
                }

            }
        });
        mineAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1")) {
                    startActivity(new Intent(getActivity(), AuthActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PayAuthActivity.class));
                }

            }
        });

        //谁看过我
        seeMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the list clears both badges and stores "0" as the count before the
                // screen starts.
                seemeMsgOne.setVisibility(View.GONE);
                seemeMsgTwo.setVisibility(View.GONE);
                MMKV.defaultMMKV().encode("mine_msg_num", "0");

                // The list opens when user_auth is "1" or user_isvip is 1; otherwise the user is
                // sent to PayAuthActivity.
                if (MMKV.defaultMMKV().decodeString("user_auth", "0").equals("1")||MMKV.defaultMMKV().decodeInt("user_isvip", 0) == 1) {
                    startActivity(new Intent(getActivity(), SeeMeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PayAuthActivity.class));
                }

            }
        });

        //用户建议
        mineAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AdviceActivity.class));
            }
        });


        //设置
        mineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });


    }

    /**
     * A full profile reload on any UpdateUserInfo event; it shows the loading pop-up and refills
     * every field.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserInfo event) {

        getUserInfo();
    }

    /**
     * Updates one part of the page from an edited field: 0 name, 1 height, 2 home city; 3 to 7
     * rebuild the sentence with the new text in place of that part. The ask fields and cityNameadd
     * are not changed here, so later rebuilds still use the stored values.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserInfoSignle event) {
        // The new text is shown as sent; no "cm" or other suffix is added here for name, height or
        // city.
        if (event.getType() == 0) {
            mineName.setText(event.getContent());
        } else if (event.getType() == 1) {
            mineHeight.setText(event.getContent());
        }else if (event.getType() == 2) {
            mineCity.setText(event.getContent());
        }else if (event.getType() == 3) {
            // Type 3: the content replaces the place of the sentence; the other clauses come from
            // the stored love-standard fields as in MSG_LOAD_SUCCESSADD.
            String tit = "我正在寻找生活在" + event.getContent() + ",";
            if (!askAgeRange.equals("")){
                tit+="年龄在"+askAgeRange+"岁,";
            } else {
                tit+="年龄在"+(userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁,";
            }
            if (!askHeightRange.equals("")) {
                tit +="身高在"+askHeightRange+"cm,";
            }
            if (!askEduRange.equals("")) {
                tit +="学历在"+askEduRange+",";
            }
            if (!askSalaryRange.equals("")){
                tit +="年收入在"+askSalaryRange;
            } else {
                // Same trailing-comma trim as in the handler: without a salary clause the last
                // comma goes before the gender ending.
                tit=tit.substring(0,tit.length()-1);
            }

            if (userGender.equals("1")) {
                tit +="的女性";
            } else {
                tit +="的男性";
            }
            mineIntroduction.setText(tit);
        }else if (event.getType() == 4) {
            // Type 4: the content becomes the age clause as given, with no default range; place,
            // height, education and salary come from the stored fields.
            String tit = "我正在寻找生活在" + cityNameadd + ",";

            tit+="年龄在"+event.getContent()+"岁,";
            if (!askHeightRange.equals("")) {
                tit +="身高在"+askHeightRange+"cm,";
            }
            if (!askEduRange.equals("")) {
                tit +="学历在"+askEduRange+",";
            }
            if (!askSalaryRange.equals("")){
                tit +="年收入在"+askSalaryRange;
            } else {
                tit=tit.substring(0,tit.length()-1);
            }

            if (userGender.equals("1")) {
                tit +="的女性";
            } else {
                tit +="的男性";
            }
            mineIntroduction.setText(tit);
        }else if (event.getType() == 5) {
            // Type 5: the content becomes the height clause, with "cm" added; the age clause falls
            // back to the default range when askAgeRange is empty.
            String tit = "我正在寻找生活在" + cityNameadd + ",";
            if (!askAgeRange.equals("")){
                tit+="年龄在"+askAgeRange+"岁,";
            } else {
                tit+="年龄在"+(userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁,";
            }
            tit +="身高在"+event.getContent()+"cm,";

            if (!askEduRange.equals("")) {
                tit +="学历在"+askEduRange+",";
            }
            if (!askSalaryRange.equals("")){
                tit +="年收入在"+askSalaryRange;
            } else {
                tit=tit.substring(0,tit.length()-1);
            }

            if (userGender.equals("1")) {
                tit +="的女性";
            } else {
                tit +="的男性";
            }
            mineIntroduction.setText(tit);
        }else if (event.getType() == 6) {
            // Type 6: the content becomes the education clause; the salary clause and trim follow
            // as in the other types.
            String tit = "我正在寻找生活在" + cityNameadd + ",";
            if (!askAgeRange.equals("")){
                tit+="年龄在"+askAgeRange+"岁,";
            } else {
                tit+="年龄在"+(userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁,";
            }
            if (!askHeightRange.equals("")){
                tit +="身高在"+askHeightRange+"cm,";

            }
            tit +="学历在"+ event.getContent()+",";

            if (!askSalaryRange.equals("")){
                tit +="年收入在"+askSalaryRange;
            } else {
                tit=tit.substring(0,tit.length()-1);
            }

            if (userGender.equals("1")) {
                tit +="的女性";
            } else {
                tit +="的男性";
            }
            mineIntroduction.setText(tit);
        }else if (event.getType() == 7) {
            // Type 7: the content becomes the salary clause, which ends with no comma, so no trim
            // step is needed before the gender ending.
            String tit = "我正在寻找生活在" + cityNameadd + ",";
            if (!askAgeRange.equals("")){
                tit+="年龄在"+askAgeRange+"岁,";
            } else {
                tit+="年龄在"+(userAge-4>18?userAge-4:18) + "~" + (userAge+4) + "岁,";
            }
            if (!askHeightRange.equals("")){
                tit +="身高在"+askHeightRange+"cm,";
            }

            if (!askEduRange.equals("")) {
                tit +="学历在"+askEduRange+",";
            }
            tit +="年收入在"+ event.getContent();


            if (userGender.equals("1")) {
                tit +="的女性";
            } else {
                tit +="的男性";
            }
            mineIntroduction.setText(tit);
        }

    }

    /**
     * Marks one unread message on the see-me badge; the null check skips calls that come while no
     * view is bound.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowUnreadDotEvent event) {

        if (seemeMsgOne != null) {
            // Only type 1 changes the badge: it hides the two-digit badge and shows "1" on the
            // single-digit one, whatever was shown before.
            if (event.getType() == 1) {
                seemeMsgTwo.setVisibility(View.GONE);
                seemeMsgOne.setText("1");
                seemeMsgOne.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the unread see-me count under the rule of initView; getMineData calls it directly as
     * well as EventBus.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateSeeMeNum event) {
        if (seemeMsgOne != null) {
            if (event.getSeemeNum() > 9) {
                seemeMsgOne.setVisibility(View.GONE);
                seemeMsgTwo.setText("" + event.getSeemeNum());
                seemeMsgTwo.setVisibility(View.VISIBLE);
            } else if (event.getSeemeNum() > 0) {
                seemeMsgTwo.setVisibility(View.GONE);
                seemeMsgOne.setText("" + event.getSeemeNum());
                seemeMsgOne.setVisibility(View.VISIBLE);
            } else {
                seemeMsgOne.setVisibility(View.GONE);
                seemeMsgTwo.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Hides both see-me badges when the view is bound.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideSeeMeUnreadMsg event) {

        if (seemeMsgOne != null) {
            seemeMsgOne.setVisibility(View.GONE);
            seemeMsgTwo.setVisibility(View.GONE);
        }
    }





    /**
     * Starts the first profile load once three things hold: view made, page shown, no request yet.
     * Reached from onCreateView and, through onVisible, from each visibility hint.
     */
    @Override
    protected void lazyLoad() {

        // Any missing condition returns without a request; since isReqest stays true afterwards,
        // showing the page again never reloads here.
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }
        isReqest = true;
        getUserInfo();
    }




    /**
     * Runs on the worker thread: reads the area file, finds the name for the home-city codes and
     * posts the result to mHandler; an empty file posts MSG_LOAD_FAILED. If no id matches, nothing
     * is posted and the city text stays as it was.
     */
    private void initJsonData() {//解析数据

        Log.d("33", "开始解析本地城市数据");
        String cityDataContent = CommonUtils.readTextFile(getActivity(), "areaCityData.json");
        Log.d("33", "cityDataContent:");
        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity mAreaCity = gson.fromJson(cityDataContent, AreaCity.class);
            //解析用户生活地市
            if (citycode.equals("0")) {
                // citycode "0": the match is by province id, and the first match posts success and
                // returns.
                for (int i = 0; i < mAreaCity.getData().size(); i++) {
                    if (provincecode.equals(mAreaCity.getData().get(i).getId())) {
                        cityName = mAreaCity.getData().get(i).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

                        return;
                    }
                }
            } else {
                // Otherwise every province's children are scanned for the city id; each match sets
                // cityName and posts MSG_LOAD_SUCCESS.
                for (int i = 0; i < mAreaCity.getData().size(); i++) {
                    for (int j = 0; j < mAreaCity.getData().get(i).getChildren().size(); j++) {
                        if (mAreaCity.getData().get(i).getChildren().get(j).getId().equals(citycode)) {
                            cityName = mAreaCity.getData().get(i).getChildren().get(j).getName();
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

                            // This break leaves only the inner loop over one province's children;
                            // the scan goes on through the remaining provinces.
                            break;
                        }
                    }
                }
            }
        } else {
            // An empty read ends in the "city data parse error" toast from the handler.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * Like initJsonData, but for the love-standard place: fills cityNameadd from provincecodeadd
     * or citycodeadd and posts MSG_LOAD_SUCCESSADD, which builds the full sentence.
     */
    private void initJsonDataAdd() {//解析数据

        Log.d("33", "开始解析本地城市数据");
        String cityDataContent = CommonUtils.readTextFile(getActivity(), "areaCityData.json");
        Log.d("33", "cityDataContent:");
        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity mAreaCity = gson.fromJson(cityDataContent, AreaCity.class);
            //解析用户生活地市
            if (citycodeadd.equals("0")) {
                for (int i = 0; i < mAreaCity.getData().size(); i++) {
                    if (provincecodeadd.equals(mAreaCity.getData().get(i).getId())) {
                        cityNameadd = mAreaCity.getData().get(i).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);

                        return;
                    }
                }

            } else {
                // City id scan over all provinces; each match posts success, and the break ends
                // only the inner loop.
                for (int i = 0; i < mAreaCity.getData().size(); i++) {
                    for (int j = 0; j < mAreaCity.getData().get(i).getChildren().size(); j++) {
                        if (mAreaCity.getData().get(i).getChildren().get(j).getId().equals(citycodeadd)) {
                            cityNameadd = mAreaCity.getData().get(i).getChildren().get(j).getName();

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
     * Loads the counts of v2/user-centers: the unread "see me" count goes on the badge, the data
     * goes to MINE_INFO (VipCenterActivity) and the unread total to the Mine tab's red dot.
     */
    private void getMineData() {
        RetrofitClient.api().getMineInfo()
                .subscribe(new BaseObserver<MineDataBean>() {
                    @Override
                    protected void onSuccess(MineDataBean data) {
                        // An empty data part leaves the badges and the shared values unchanged.
                        if (data.getData() != null) {
                            EventPool.of(MineDataBean.DataBean.class, LiveDataTag.MINE_INFO).setValue(data.getData());
                            UpdateSeeMeNum seeMeNum = new UpdateSeeMeNum();
                            seeMeNum.setSeemeNum(data.getData().getSee_me_num_unread());
                            Event(seeMeNum);
                            // The Mine tab dot gets the sum of the two unread counts, e.g. 3
                            // see-me plus 2 like-me sends 5.
                            EventPool.callInt(LiveDataTag.MINE_UNREAD_UPDATE, data.getData().getSee_me_num_unread() + data.getData().getLike_me_num_unread());
                        }
                    }
                });
    }

    /**
     * Loads the profile with the signed user_id and fills the page; the love-standard fields are
     * set before the home-city parse is posted, so that parse's result can tell by isLoveStand
     * whether to write the default sentence.
     */
    private void getUserInfo() {
        // The loading pop-up is dismissed in both onNext and onError, so it closes on success, on
        // a server error code and on a network failure.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        LoadingUtils.dismiss();
                        try {
                            // The body is read as text and checked for code "200" with JSONObject
                            // before Gson maps it to MineInfo; any other code shows the server's
                            // message as a toast.
                            String responseData = new String(responseBody.bytes());
                            Log.d("33", "个人信息:" + responseData);
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(responseData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                MineInfo mine = gson.fromJson(responseData, MineInfo.class);
                                mineAvatar.setImageURI(Uri.parse(mine.getData().getAvatar()));

                                // Avatar review state: 1 shows the "under review" label, 2 hides
                                // the label, any other value shows "not passed".
                                if (mine.getData().getAvatar_status() == 1) {
                                    avatar_shen_tit.setText("审核中");
                                    avtarShenhe.setVisibility(View.VISIBLE);
                                } else if (mine.getData().getAvatar_status() == 2) {
                                    avtarShenhe.setVisibility(View.GONE);
                                } else {
                                    avatar_shen_tit.setText("未通过");
                                    avtarShenhe.setVisibility(View.VISIBLE);
                                }

                                mineName.setText(mine.getData().getUsername());


                                //    生活地解析
                                provincecode = mine.getData().getProvince();
                                citycode = mine.getData().getCity();

                                // Age is the current calendar year minus the first four characters
                                // of birthday, so month and day are ignored; a birthday shorter
                                // than four characters throws.
                                mineAge.setText(getAge(mine.getData().getBirthday().substring(0, 4)) + "岁");

                                mineHeight.setText(mine.getData().getHeight() + "cm");

                                userGender=mine.getData().getGender();
                                // Same age as shown in mineAge, kept as an int for the default
                                // range of the sentences.
                                userAge=Integer.parseInt(getAge(mine.getData().getBirthday().substring(0, 4)));

                                // Only used to test whether the area file exists; if it does, it
                                // is parsed on a worker thread, if not, the city list is fetched
                                // from the network.
                                File file = new File(Environment.getExternalStorageDirectory() + "/unicache/json/areaCityData.json");

                                //是否有恋爱标准
                                if (mine.getData().getLoveStandard() != null) {
                                    // The "&" in the age and height ranges is shown as "~", e.g.
                                    // "25&30" becomes "25~30".
                                    isLoveStand = 1;
                                    askAgeRange = mine.getData().getLoveStandard().getAge_range().replace("&", "~");
                                    askHeightRange = mine.getData().getLoveStandard().getHeight_range().replace("&", "~");
                                    //解析学历
                                    askEduRange = "";
                                    // Education codes 1 to 5 map to five texts; any other code
                                    // leaves askEduRange empty, so the education clause is left
                                    // out.
                                    if (mine.getData().getLoveStandard().getEdu_status().equals("1")) {
                                        askEduRange = "高中以上";
                                    } else if (mine.getData().getLoveStandard().getEdu_status().equals("2")) {
                                        askEduRange = "专科学历以上";
                                    } else if (mine.getData().getLoveStandard().getEdu_status().equals("3")) {
                                        askEduRange = "本科学历以上";
                                    } else if (mine.getData().getLoveStandard().getEdu_status().equals("4")) {
                                        askEduRange = "硕士研究生学历以上";
                                    } else if (mine.getData().getLoveStandard().getEdu_status().equals("5")) {
                                        askEduRange = "博士研究生及以上";
                                    }
                                    //解析收入
                                    askSalaryRange = "";
                                    // Salary codes 1 to 5 map to five texts; any other code leaves
                                    // askSalaryRange empty, and the sentence then drops its
                                    // trailing comma instead.
                                    if (mine.getData().getLoveStandard().getYearly_salary_range().equals("1")) {
                                        askSalaryRange = "10W以上";
                                    } else if (mine.getData().getLoveStandard().getYearly_salary_range().equals("2")) {
                                        askSalaryRange = "20万以上";
                                    } else if (mine.getData().getLoveStandard().getYearly_salary_range().equals("3")) {
                                        askSalaryRange = "30万以上";
                                    } else if (mine.getData().getLoveStandard().getYearly_salary_range().equals("4")) {
                                        askSalaryRange = "50万以上";
                                    } else if (mine.getData().getLoveStandard().getYearly_salary_range().equals("5")) {
                                        askSalaryRange = "100W以上";
                                    }


                                    // Province and city both "0" means any place: the sentence is
                                    // built here without a place clause and with no city lookup;
                                    // cityNameadd keeps any former value.
                                    if (mine.getData().getLoveStandard().getProvince().equals("0") && mine.getData().getLoveStandard().getCity().equals("0")) {
                                        //生活地为全部

                                        String tit = "我正在寻找";
                                        if (!askAgeRange.equals("")){
                                            tit+="年龄在"+askAgeRange+"岁,";
                                        } else {
                                            tit+="年龄在"+ ((userAge-4)>18?(userAge-4):18)  + "~" + (userAge+4) + "岁,";
                                        }
                                        if (!askHeightRange.equals("")) {
                                            tit +="身高在"+askHeightRange+"cm,";
                                        }

                                        if (!askEduRange.equals("")) {
                                            tit +="学历在"+askEduRange+",";
                                        }
                                        if (!askSalaryRange.equals("")){
                                            tit +="年收入在"+askSalaryRange;
                                        } else {
                                            tit=tit.substring(0,tit.length()-1);
                                        }

                                        if (userGender.equals("1")) {
                                            tit +="的女性";
                                        } else {
                                            tit +="的男性";
                                        }

                                        if (!tit.equals("我正在寻找")) {
                                            mineIntroduction.setText(tit);
                                        }

                                    } else {
                                        // A specific place: its name is resolved from the cached
                                        // file on threadAdd, or from the network when no file
                                        // exists, and the sentence is set when that name arrives.
                                        provincecodeadd = mine.getData().getLoveStandard().getProvince();
                                        citycodeadd = mine.getData().getLoveStandard().getCity();
                                        // The file existence check selects the route:
                                        // worker-thread parse via MSG_LOAD_DATAADD, or
                                        // getAreaCityAdd.
                                        if (file.exists()) {
                                            //不为空就直接解析数据
                                            mHandler.sendEmptyMessage(MSG_LOAD_DATAADD);
                                        } else {
                                            getAreaCityAdd();
                                        }
                                    }
                                } else {
                                    // With no love standard the ask fields keep their former
                                    // values; the home-city result then writes the default
                                    // sentence because isLoveStand is 0.
                                    isLoveStand = 0;
                                }

                                // The home-city lookup runs in every success case, after the
                                // love-standard branch has set its fields.
                                if (file.exists()) {
                                    //不为空就直接解析数据
                                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                                } else {
                                    getAreaCity();
                                }


                                // vip 1 shows the badge and the expiry date formatted as
                                // yyyy-MM-dd from vip_expire_at parsed as a long; any other value
                                // shows the open-VIP prompt.
                                if (mine.getData().getVip() == 1) {
                                    mineVip.setVisibility(View.VISIBLE);
                                    isvipTip.setText("会员到期时间:" + CommonUtils.getDate2String(Long.parseLong(mine.getData().getVip_expire_at()), "yyyy-MM-dd"));
                                    isvipBtn.setImageResource(R.mipmap.mine_vip);

                                } else {
                                    mineVip.setVisibility(View.GONE);
                                    isvipTip.setText("开会员享专属特权！");
                                    isvipBtn.setImageResource(R.mipmap.usercenter_openvip);
                                }


                            } else {
                                // Server-side error: only the message toast is shown; the page
                                // keeps its former values.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure: the pop-up closes and the error text is shown as a
                        // toast.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Network fallback when the city file is not cached. It resolves cityName on the main thread
     * and sets the city text, then saves the raw response so later loads parse the file. Here an
     * empty or "0" citycode selects the province lookup.
     */
    private void getAreaCity() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String responseData = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + responseData);
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(responseData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //处理数据
                                Gson gson = new Gson();
                                AreaCity mAreaCity = gson.fromJson(responseData, AreaCity.class);

                                //解析用户生活地市
                                if (citycode.equals("") || citycode.equals("0")) {
                                    // Province lookup: the first province whose id equals
                                    // provincecode gives cityName.
                                    for (int i = 0; i < mAreaCity.getData().size(); i++) {
                                        if (provincecode.equals(mAreaCity.getData().get(i).getId())) {
                                            cityName = mAreaCity.getData().get(i).getName();
                                            break;
                                        }
                                    }
                                } else {
                                    // City lookup across all provinces; the break ends only the
                                    // inner loop, so the scan goes on and the last matching id
                                    // sets cityName.
                                    for (int i = 0; i < mAreaCity.getData().size(); i++) {
                                        for (int j = 0; j < mAreaCity.getData().get(i).getChildren().size(); j++) {
                                            if (mAreaCity.getData().get(i).getChildren().get(j).getId().equals(citycode)) {
                                                cityName = mAreaCity.getData().get(i).getChildren().get(j).getName();
                                                break;
                                            }
                                        }
                                    }
                                }

                                // This sets only the city text; the default "looking for" sentence
                                // of MSG_LOAD_SUCCESS is not written on this route.
                                mineCity.setText(cityName);

                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", responseData);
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
     * Network fallback for the love-standard place: fetches the area list, resolves cityNameadd
     * from provincecodeadd or citycodeadd, builds the full sentence on the main thread and saves
     * the raw response as areaCityData.json.
     */
    private void getAreaCityAdd() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String responseData = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + responseData);
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(responseData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //处理数据
                                Gson gson = new Gson();
                                AreaCity mAreaCity = gson.fromJson(responseData, AreaCity.class);

                                //解析用户生活地市
                                if (citycodeadd.equals("") || citycodeadd.equals("0")) {
                                    // An empty or "0" citycodeadd selects the province lookup, the
                                    // first matching province giving the name.
                                    for (int i = 0; i < mAreaCity.getData().size(); i++) {
                                        if (provincecodeadd.equals(mAreaCity.getData().get(i).getId())) {
                                            cityNameadd = mAreaCity.getData().get(i).getName();

                                            break;
                                        }
                                    }

                                } else {
                                    for (int i = 0; i < mAreaCity.getData().size(); i++) {
                                        for (int j = 0; j < mAreaCity.getData().get(i).getChildren().size(); j++) {
                                            if (mAreaCity.getData().get(i).getChildren().get(j).getId().equals(citycodeadd)) {
                                                cityNameadd = mAreaCity.getData().get(i).getChildren().get(j).getName();

                                                break;
                                            }
                                        }
                                    }
                                }

                                // Same sentence as MSG_LOAD_SUCCESSADD; if no id matched,
                                // cityNameadd keeps its former value, possibly the empty string.
                                String tit = "我正在寻找生活在" + cityNameadd + ",";
                                if (!askAgeRange.equals("")){
                                    tit+="年龄在"+askAgeRange+"岁,";
                                } else {
                                    tit+="年龄在"+((userAge-4>18)?(userAge-4):18)  + "~" + (userAge+4) + "岁,";
                                }
                                if (!askHeightRange.equals("")) {
                                    tit +="身高在"+askHeightRange+"cm,";
                                }
                                if (!askEduRange.equals("")) {
                                    tit +="学历在"+askEduRange+",";
                                }
                                if (!askSalaryRange.equals("")){
                                    tit +="年收入在"+askSalaryRange;
                                } else {
                                    tit=tit.substring(0,tit.length()-1);
                                }

                                if (userGender.equals("1")) {
                                    tit +="的女性";
                                } else {
                                    tit +="的男性";
                                }
                                mineIntroduction.setText(tit);

                                // The file is written only after the sentence is set, and only for
                                // a "200" reply.
                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", responseData);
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
     * Returns the age as text from a year string: the current year minus birthYear, with no month
     * or day check, e.g. a year five below the current one gives "5". A year that is not a number
     * throws NumberFormatException.
     */
    public String getAge(String birthYear) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The current year goes through String.valueOf and Integer.parseInt and comes back
        // unchanged; only birthYear can throw here.
        int age = Integer.parseInt(String.valueOf(year)) - Integer.parseInt(birthYear);

        return String.valueOf(age);
    }

    /**
     * Releases the views of the first binding and stops EventBus delivery; v is kept, so
     * onCreateView can reuse it and register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null, which the null checks in the handler and the
        // EventBus methods rely on.
        unbinder.unbind();
        // Unregistered here and registered again in onCreateView, so EventBus events are not
        // delivered while the page has no view.
        EventBus.getDefault().unregister(this);
    }
}
