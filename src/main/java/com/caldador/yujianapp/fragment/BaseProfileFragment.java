/*
 * Shows the signed-in user's basic profile and uploads each field as soon as it is edited.
 * getUserInfo fetches the profile, fills every row, records picker start positions and builds most
 * pickers; each picker or popup then calls its own post method, and most coded fields send the
 * picked position plus one. Area names are resolved from a locally read area JSON on worker
 * threads that report to one Handler. The same Handler opens the residence and
 * household-registration pickers once the shared province and city lists are filled. Nickname,
 * wxhao and intro edits arrive as EventBus events, and avatar changes return through
 * onActivityResult.
 */
package com.caldador.yujianapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.UserActivity.gallery.EditPhotoActivity;
import com.caldador.yujianapp.base.BaseFragment;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.CityData;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.UpdateUserInfo;
import com.caldador.yujianapp.event.UpdateUserInfoSignle;
import com.caldador.yujianapp.event.UpdateUserIntroEvent;
import com.caldador.yujianapp.event.UpdateUserNameEvent;
import com.caldador.yujianapp.event.UpdateUserPhotoEvent;
import com.caldador.yujianapp.event.UpdateUserWxHaoEvent;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.ui.SheetDialog.SelectAvatarSheetDialog;
import com.caldador.yujianapp.ui.view.ShowEdtSWPopWindow;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础资料页面
 */
@Deprecated
public class BaseProfileFragment extends BaseFragment {

    /*所在地、户籍选择器*/
    private static final int MSG_LOAD_DATAADDADDADD = 9;
    /**
     * Message codes handled by mHandler. A DATA code asks for a worker or an immediate picker, and
     * the matching SUCCESS code is what that worker posts back when it is done: 7 and 6 serve the
     * residence picker, 9 and 8 the household-registration picker. Both picker pairs share the
     * same province and city lists, so whichever runs first fills them for the other.
     */
    private static final int MSG_LOAD_SUCCESSADDADDADD = 8;
    private static final int MSG_LOAD_DATAADDADD = 7;
    private static final int MSG_LOAD_SUCCESSADDADD = 6;

    /*解析户籍*/
    private static final int MSG_LOAD_DATAADD = 5;
    /**
     * Codes 5 and 4 turn the household-registration code from the profile into a display name; the
     * worker sets cityNameadd and posts 4, and the handler copies that name into the huji row.
     */
    private static final int MSG_LOAD_SUCCESSADD = 4;

    /*解析城市*/
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Codes 1 and 2 do the same for the residence province and city codes, ending with cityName in
     * the city row. Code 3 is posted by each of the four local loaders when the area text they
     * read is empty, and it only shows a toast.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Each profile row is a value TextView plus a clickable LinearLayout container. The container
     * ids are the ones routed through onViewClicked; the TextViews receive values from the profile
     * load, from pickers and from popups. ButterKnife fills these fields in onCreateView and
     * clears them in onDestroyView.
     */
    @BindView(R.id.edit_avatar)
    SimpleDraweeView editAvatar;
    @BindView(R.id.edit_avatar_container)
    LinearLayout editAvatarContainer;
    @BindView(R.id.edit_name)
    TextView editName;
    @BindView(R.id.edit_name_container)
    LinearLayout editNameContainer;
    @BindView(R.id.edit_age)
    TextView editAge;
    @BindView(R.id.edit_age_container)
    LinearLayout editAgeContainer;
    @BindView(R.id.edit_height)
    TextView editHeight;
    @BindView(R.id.edit_height_container)
    LinearLayout editHeightContainer;
    @BindView(R.id.edit_salary)
    TextView editSalary;
    @BindView(R.id.edit_salary_container)
    LinearLayout editSalaryContainer;
    @BindView(R.id.edit_city)
    TextView editCity;
    @BindView(R.id.edit_city_container)
    LinearLayout editCityContainer;
    @BindView(R.id.edit_huji)
    TextView editHuji;
    @BindView(R.id.edit_huji_container)
    LinearLayout editHujiContainer;
    @BindView(R.id.edit_job)
    TextView editJob;
    @BindView(R.id.edit_job_container)
    LinearLayout editJobContainer;
    @BindView(R.id.edit_wxhao)
    TextView editWxhao;
    @BindView(R.id.edit_wxhao_container)
    LinearLayout editWxhaoContainer;
    @BindView(R.id.edit_intro)
    TextView editIntro;
    @BindView(R.id.edit_intro_container)
    LinearLayout editIntroContainer;
    @BindView(R.id.edit_marrystate)
    TextView editMarrystate;
    @BindView(R.id.edit_marrystate_container)
    LinearLayout editMarrystateContainer;
    @BindView(R.id.edit_edu)
    TextView editEdu;
    @BindView(R.id.edit_edu_container)
    LinearLayout editEduContainer;
    @BindView(R.id.edit_house)
    TextView editHouse;
    @BindView(R.id.edit_house_container)
    LinearLayout editHouseContainer;
    @BindView(R.id.edit_car)
    TextView editCar;
    @BindView(R.id.edit_car_container)
    LinearLayout editCarContainer;

    /**
     * Scrolled after a successful profile load, either to the top or down by the height of
     * baseProfileContainer, depending on the isWeChat argument and the is_base_profile flag.
     */
    @BindView(R.id.sv_base_profile)
    ScrollView svBaseProfile;
    @BindView(R.id.edit_photo_container)
    LinearLayout editPhotoContainer;
    @BindView(R.id.base_profile_container)
    LinearLayout baseProfileContainer;

    /**
     * Root view cached for the fragment's lifetime. onCreateView returns it again after the view
     * is destroyed, which keeps the filled lists and row texts and avoids running initView a
     * second time.
     */
    private View v;
    /**
     * A fresh popup object is created on every tap of its row and is held here only until the next
     * tap replaces it.
     */
    private ShowEdtSWPopWindow popWindow; //输入框弹窗
    private ShowEdtSWPopWindow popWxHaoWindow;//微信号输入框弹窗
    private ShowEdtSWPopWindow popIntroHaoWindow;//自我介绍输入框弹窗
    /**
     * Built in getUserInfo after a 200 reply, because each takes its start position from a def
     * field set there; they stay null until then.
     */
    private OptionsPickerView heightOptions; //身高选择器
    private OptionsPickerView salaryOptions; //收入选择器
    private OptionsPickerView marryOptions; //婚姻状况
    private OptionsPickerView studyOptions;//学历
    private OptionsPickerView houseOptions;//房
    private OptionsPickerView carOptions;//车
    /**
     * Start positions for the pickers, derived from the loaded profile: server code minus one for
     * the coded fields and height minus 140 for height. Zero keeps a picker on its first item when
     * the profile has no value.
     */
    private int defHeight = 0;//默认身高
    private int defSalary = 0; //默认年收入
    private int defMarry = 0;//默认结婚状态
    private int defStduy = 0;//默认学历
    private int defHouse = 0;//默认房产
    private int defCar = 0;//默认车
    /**
     * Positions picked by the user; each post method sends the stored position plus one as the
     * server code, e.g. currStduy 2 becomes code 3.
     */
    private int currMarry = 0;//当前结婚状态
    private int currStduy = 0;//当前学历
    private int currHouse = 0;//当前房产
    private int currCar = 0;//当前车
    /**
     * Built in initView rather than in getUserInfo, since it always opens at the first industry
     * and needs no loaded default.
     */
    private OptionsPickerView jobOptions;//行业
    /**
     * Set by each ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * provincecode and citycode come from the profile and are read by initJsonData on a worker
     * thread. A citycode of "0" makes that worker look up the province name instead of a city
     * name.
     */
    private String provincecode = ""; //被请求回来的所在地 省
    private String citycode = "";//被请求回来的所在地 城市
    /**
     * Name produced by initJsonData and written to the city row by the handler on
     * MSG_LOAD_SUCCESS.
     */
    private String cityName = ""; //当前所在地
    /**
     * citycodeadd can match either a province id or a city id; initJsonDataAdd checks both levels.
     */
    private String citycodeadd = "";//被请求回来的户籍code
    private String cityNameadd = "";//当前户籍
    /**
     * Written by the residence picker's confirm and sent together by postCity.
     */
    private String areaCode = ""; //省code
    private String cityCode = "";//市code
    /**
     * Written by the household picker's confirm; postHuJi sends the city code when it is
     * non-empty, otherwise the province code.
     */
    private String areaCodeadd = "";//编辑户籍弹窗用的省code
    private String cityCodeadd = "";//编辑户籍弹窗用的市code
    /**
     * Filled in onActivityResult: the file path is the source that postAvatar encodes, and the
     * mime type becomes the prefix of the data URI it sends.
     */
    private String avatarPath = "";//头像路径
    private String avatarType = "";//头像类型
    /**
     * Height in centimetres without the unit, e.g. "175", as sent by postHeight.
     */
    private String height = ""; //身高
    /**
     * Salary server code 1 to 6, set by the salary picker as its position plus one.
     */
    private int salary = 0; //收入
    /**
     * Option lists filled once in initView. The index in each list is the picker position, and for
     * the coded fields position plus one is what the server receives.
     */
    private ArrayList<String> minHeightItems = new ArrayList<>();//身高
    private ArrayList<String> rankSalaryItems = new ArrayList<>(); //收入列表
    private ArrayList<String> jobItems = new ArrayList<>();//行业列表
    private ArrayList<String> rankMarryItems = new ArrayList<>();//结婚状况
    private ArrayList<String> rankStudyItems = new ArrayList<>(); //学历
    private ArrayList<String> rankHouseItems = new ArrayList<>();//房
    private ArrayList<String> rankCarItems = new ArrayList<>();//车


    /**
     * Shared picker data kept in step by index: options1Items holds the provinces,
     * options2Items.get(i) the city names of province i, and options3Items.get(i) the matching id
     * and name pairs. Whichever area loader runs first fills them; both pickers then reuse them.
     */
    private List<AreaCity.DataBean> options1Items = new ArrayList<>(); //省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>(); //市
    private ArrayList<ArrayList<CityData>> options3Items = new ArrayList<>(); //市对应的id
    /**
     * One worker handle per loader. The handler starts a new thread only when the old one is null
     * or finished, so a second request while a parse is still running does not start another.
     */
    private Thread thread; //线程 解析所在地
    private Thread threadAdd; //线程 解析户籍
    private Thread threadAddAdd; //线程 所在地选择器数据
    private Thread threadAddAddAdd; //线程 户籍选择器数据

    /**
     * Returns the same root on every call once it exists. A cached root is first removed from its
     * old parent, since a view that still has a parent cannot be attached to a new container. Both
     * paths bind the fields and register for events, but only the first inflation runs initView,
     * so the option lists are filled and the first profile request is sent just once.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
            // The isRegistered check matters because EventBus throws when the same subscriber is
            // registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_base_profile, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // initView writes to bound views, so it has to run after ButterKnife.bind.
            initView();
        }
        return v;
    }

    //收到昵称更改用户信息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserNameEvent event) {
        // Delivered on the main thread. postName uploads the nickname and, on success,
        // re-broadcasts it and caches the username returned by the server.
        postName(event.getName());
    }

    //收到微信号更改用户信息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserWxHaoEvent event) {
        // postWxHao uploads the value and caches it under we_chat on success.
        postWxHao(event.getWxhao());
    }

    //收到自我介绍更改用户信息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserIntroEvent event) {
        // postIntro uploads the text; its reply only produces a toast.
        postIntro(event.getIntro());
    }

    /**
     * A photo change reloads the whole profile. That also attaches a new photo-row listener
     * holding the new photo list and rebuilds the six pickers with fresh defaults.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserPhotoEvent event) {
        getUserInfo(); //重新初始化页面
    }

    /**
     * Fills the header from cached MMKV values so the avatar and name show before the network
     * reply, fills the fixed option lists in server order, builds the job picker and finally
     * starts the profile load. Runs once per cached root; calling it again would append every list
     * a second time.
     */
    private void initView() {
        //控件初始化赋值
        editAvatar.setImageURI(Uri.parse(MMKV.defaultMMKV().decodeString("user_avatar", "")));
        // user_name is the key postName writes after a successful rename, so a renamed user sees
        // the new name here on the next start.
        editName.setText(MMKV.defaultMMKV().decodeString("user_name", ""));
        //拼装身高列表
        for (int i = 140; i < 211; i++) {
            // Heights 140 to 210 cm inclusive, 71 entries. Position p stands for p + 140 cm, so a
            // stored height of 175 gives defHeight 35, which points at "175cm".
            minHeightItems.add(i + "cm");
        }

        //拼装工资列表
        rankSalaryItems.add("10W以下");
        // Six ranges; index i is salary code i + 1, e.g. "30W-50W" at index 3 is code 4, the same
        // mapping getUserInfo uses when it writes the label.
        rankSalaryItems.add("10W-20W");
        rankSalaryItems.add("20W-30W");
        rankSalaryItems.add("30W-50W");
        rankSalaryItems.add("50W-100W");
        rankSalaryItems.add("100W以上");

        //行业列表
        jobItems.add("交通运输");
        // postJob sends the picked label itself, so these strings are the values the server
        // receives as the industry.
        jobItems.add("咨询/顾问");
        jobItems.add("传媒/艺术");
        jobItems.add("物流/仓储");
        jobItems.add("销售");
        jobItems.add("政府机构");
        jobItems.add("法律");
        jobItems.add("生物/制药");
        jobItems.add("商贸/采购");
        jobItems.add("客户服务");
        jobItems.add("军人/警察");
        jobItems.add("财会/审计");
        jobItems.add("医疗/护理");
        jobItems.add("人事/行政");
        jobItems.add("计算机/互联网");
        jobItems.add("农林牧渔");
        jobItems.add("教育/科研");
        jobItems.add("金融/银行/保险");
        jobItems.add("高级管理");
        jobItems.add("通信/电子");
        jobItems.add("自由职业");
        jobItems.add("服务业");
        jobItems.add("建筑/房地产");
        jobItems.add("广告/市场");
        jobItems.add("生产/制造");
        jobItems.add("在校学生");
        jobItems.add("其他");
        // Built here because it depends only on jobItems, which is complete at this point.
        initJobOptionsPicker();

        //拼装婚姻 学历 房 车的选项
        rankMarryItems.add("未婚");
        // Positions 0 and 1 become codes 1 and 2 in postMarryState.
        rankMarryItems.add("离异");

        // Five levels; positions 0 to 4 become codes 1 to 5 in postEdu.
        rankStudyItems.add("高中");
        rankStudyItems.add("专科");
        rankStudyItems.add("本科");
        rankStudyItems.add("硕士研究生");
        rankStudyItems.add("博士研究生");

        // House and car each have two entries; positions 0 and 1 become codes 1 and 2.
        rankHouseItems.add("未购房");
        rankHouseItems.add("已购房");

        rankCarItems.add("未买车");
        rankCarItems.add("已买车");

        // Runs last so that the lists are complete when getUserInfo builds pickers from them.
        getUserInfo();//获取页面初始化所需要的数据 如城市 身高 等 再利用获取到的数据去给控件赋值
    }


    /**
     * Rows fall into three kinds: text popups for name, wxhao and intro, pickers shown directly,
     * and the two area rows, which go through mHandler because their pickers need the shared
     * province and city lists first. The age row only opens a dialog.
     */
    @OnClick({R.id.edit_avatar_container,
            R.id.edit_name_container, R.id.edit_age_container, R.id.edit_height_container,
            R.id.edit_salary_container, R.id.edit_city_container, R.id.edit_huji_container,
            R.id.edit_job_container, R.id.edit_wxhao_container, R.id.edit_intro_container,
            R.id.edit_marrystate_container, R.id.edit_edu_container, R.id.edit_house_container, R.id.edit_car_container
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_avatar_container://头像修改
                selectAvatar();
                break;

            //Edt弹窗
            case R.id.edit_name_container://昵称修改
                // The popup gets a key naming the field and the row's TextView; the upload itself
                // happens later in the matching Event subscriber.
                popWindow = new ShowEdtSWPopWindow(getActivity(), "nickname", editName);
                popWindow.showPopupWindow(editName);
                break;
            case R.id.edit_wxhao_container://微信号修改
                popWxHaoWindow = new ShowEdtSWPopWindow(getActivity(), "wxhao", editWxhao);
                popWxHaoWindow.showPopupWindow(editWxhao);
                break;
            case R.id.edit_intro_container://自我介绍
                popIntroHaoWindow = new ShowEdtSWPopWindow(getActivity(), "intro", editIntro);
                popIntroHaoWindow.showPopupWindow(editIntro);
                break;
            //修改出生日期需要身份认证的弹窗
            case R.id.edit_age_container:
                // Birthday is not edited here; the dialog offers to open PayAuthActivity or to
                // stay.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示").setMessage("修改出生日期需进行身份认证性别和生日将根据身份信息匹配")
                        .setPositiveButton("马上认证 ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                startActivity(new Intent(getActivity(), PayAuthActivity.class));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
                builder.create().show();
                break;

            //选择器 直接显示
            case R.id.edit_height_container://身高
                // These six pickers exist only after getUserInfo has had a 200 reply, and they
                // open at the def position from that reply.
                heightOptions.show();
                break;
            case R.id.edit_marrystate_container://结婚状况
                marryOptions.show();
                break;
            case R.id.edit_edu_container://学历
                studyOptions.show();
                break;
            case R.id.edit_house_container://房
                houseOptions.show();
                break;
            case R.id.edit_car_container://车
                carOptions.show();
                break;
            case R.id.edit_salary_container://收入
                salaryOptions.show();
                break;
            //发送Handler 解析城市JSON后弹出选择器
            case R.id.edit_city_container://所在地
                // On the first tap this starts a worker that parses the local area data and opens
                // the picker through MSG_LOAD_SUCCESSADDADD; later taps find the lists filled and
                // open it at once.
                mHandler.sendEmptyMessage(MSG_LOAD_DATAADDADD);
                break;
            case R.id.edit_job_container://行业
                // Available from the start, since initView builds it.
                jobOptions.show();
                break;
            case R.id.edit_huji_container://户籍
                // Same route as the city row, ending in showCityPickerViewADD instead.
                mHandler.sendEmptyMessage(MSG_LOAD_DATAADDADDADD);
                break;
        }
    }

    /*
    获取用户信息方法
     */
    private void getUserInfo() {
        // Loads the profile and drives the rest of the page: fills the rows, sets the picker
        // defaults, starts the two area-name workers, builds six pickers, binds the photo row and
        // scrolls. The request is signed from the cached user_id and observed on the main thread,
        // so the callbacks touch views directly; the loading overlay is dismissed in both onNext
        // and onError.
        LoadingUtils.showWith("加载中...");
        //实例化Retrofit
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", (""))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            // bytes() reads the whole body at once, and the String is built with
                            // the platform default charset.
                            String result = new String(responseBody.bytes());
                            Log.d("33", "个人信息:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code "200" fills the page. Any other code shows the server
                            // message and leaves the six pickers unbuilt, so their rows cannot
                            // open a picker until a later load succeeds.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                MineInfo geyMineInfo = gson.fromJson(result, MineInfo.class);
                                Log.d("33", "头像地址:" + geyMineInfo.getData().getAvatar());
                                editAvatar.setImageURI(Uri.parse(geyMineInfo.getData().getAvatar()));
                                editName.setText(geyMineInfo.getData().getUsername()); //昵称
                                editAge.setText(geyMineInfo.getData().getBirthday()); //年龄
                                // Height picker index is the height minus 140, e.g. a stored "168"
                                // gives 28, the index of "168cm".
                                defHeight = Integer.parseInt(geyMineInfo.getData().getHeight()) - 140;
                                editHeight.setText(geyMineInfo.getData().getHeight() + "cm");//身高

                                // Salary codes 1 to 6 become indices 0 to 5; a code outside that
                                // set leaves the label as it was.
                                defSalary = Integer.parseInt(geyMineInfo.getData().getYearly_salary()) - 1; //减1对应List下标
                                if (geyMineInfo.getData().getYearly_salary().equals("1")) {
                                    editSalary.setText("10W以下");
                                } else if (geyMineInfo.getData().getYearly_salary().equals("2")) {
                                    editSalary.setText("10W-20W");
                                } else if (geyMineInfo.getData().getYearly_salary().equals("3")) {
                                    editSalary.setText("20W-30W");
                                } else if (geyMineInfo.getData().getYearly_salary().equals("4")) {
                                    editSalary.setText("30W-50W");
                                } else if (geyMineInfo.getData().getYearly_salary().equals("5")) {
                                    editSalary.setText("50W-100W");
                                } else if (geyMineInfo.getData().getYearly_salary().equals("6")) {
                                    editSalary.setText("100W以上");
                                }


                                // Stored before the handler starts the workers, because
                                // initJsonData and initJsonDataAdd read these fields on their own
                                // threads.
                                provincecode = geyMineInfo.getData().getProvince(); //所在地省code
                                citycode = geyMineInfo.getData().getCity(); //所在地市code
                                citycodeadd = geyMineInfo.getData().getCensus_register();//户籍code
                                // The residence name is always looked up; the household name is
                                // looked up only for a code other than "0", and "0" is shown as
                                // 未填写 without a lookup.
                                mHandler.sendEmptyMessage(MSG_LOAD_DATA);//拿到code 解析本地城市数据
                                if (!citycodeadd.equals("0")) {
                                    mHandler.sendEmptyMessage(MSG_LOAD_DATAADD);
                                }else
                                {
                                    editHuji.setText("未填写");
                                }

                                // An empty string from the server shows as 未填写 rather than a blank
                                // row; the same rule holds for wechat and intro below.
                                if (!geyMineInfo.getData().getIndustry().equals("")) {
                                    editJob.setText(geyMineInfo.getData().getIndustry()); //行业
                                } else {
                                    editJob.setText("未填写"); //行业
                                }

                                if (!geyMineInfo.getData().getWechat().equals("")) {
                                    editWxhao.setText(geyMineInfo.getData().getWechat());//微信号
                                } else {
                                    editWxhao.setText("未填写");//微信号

                                }

                                if (!geyMineInfo.getData().getIntroduce().equals("")) {
                                    editIntro.setText(geyMineInfo.getData().getIntroduce());//自我介绍
                                } else {
                                    editIntro.setText("未填写");//自我介绍
                                }

                                //如果不是零 就赋值到默认如果是零就显示没有 婚姻状况 1未婚,2离异
                                if (!geyMineInfo.getData().getMarital_status().equals("0")) {
                                    // defMarry changes only for a non-zero code, so an unset
                                    // status leaves the picker on its first entry.
                                    defMarry = Integer.parseInt(geyMineInfo.getData().getMarital_status()) - 1;
                                    if (geyMineInfo.getData().getMarital_status().equals("1")) {
                                        editMarrystate.setText("未婚");
                                    } else if (geyMineInfo.getData().getMarital_status().equals("2")) {
                                        editMarrystate.setText("离异");
                                    }

                                } else {
                                    editMarrystate.setText("未填写");

                                }

                                //1高中及以下,2专科,3本科,4硕士研究生,5博士研究生及以上
                                if (!geyMineInfo.getData().getEdu_status().equals("0")) {
                                    // E.g. code "3" gives defStduy 2 and the 本科 label.
                                    defStduy = Integer.parseInt(geyMineInfo.getData().getEdu_status()) - 1;
                                    if (geyMineInfo.getData().getEdu_status().equals("1")) {
                                        editEdu.setText("高中及以下");
                                    } else if (geyMineInfo.getData().getEdu_status().equals("2")) {
                                        editEdu.setText("专科");
                                    } else if (geyMineInfo.getData().getEdu_status().equals("3")) {
                                        editEdu.setText("本科");
                                    } else if (geyMineInfo.getData().getEdu_status().equals("4")) {
                                        editEdu.setText("硕士研究生");
                                    } else if (geyMineInfo.getData().getEdu_status().equals("5")) {
                                        editEdu.setText("博士研究生及以上");
                                    }
                                } else {
                                    editEdu.setText("未填写");

                                }
                                //1未购房，2已购房
                                if (!geyMineInfo.getData().getHouse_status().equals("0")) {
                                    // Code "1" or "2" becomes index 0 or 1 in the house picker.
                                    defHouse = Integer.parseInt(geyMineInfo.getData().getHouse_status()) - 1;

                                    if (geyMineInfo.getData().getHouse_status().equals("1")) {
                                        editHouse.setText("未购房");
                                    } else if (geyMineInfo.getData().getHouse_status().equals("2")) {
                                        editHouse.setText("已购房");
                                    }

                                } else {
                                    editHouse.setText("未填写");

                                }
                                //车 1未买车，2已买车
                                if (!geyMineInfo.getData().getCar_status().equals("0")) {
                                    // Same two-code mapping as the house field, feeding the car
                                    // picker's start position.
                                    defCar = Integer.parseInt(geyMineInfo.getData().getCar_status()) - 1;


                                    if (geyMineInfo.getData().getCar_status().equals("1")) {
                                        editCar.setText("未买车");
                                    } else if (geyMineInfo.getData().getCar_status().equals("2")) {
                                        editCar.setText("已买车");
                                    }

                                } else {
                                    editCar.setText("未填写");

                                }

                                // Built only now, once every def field is set, because each
                                // builder receives its start position at build time.
                                initHeightOptionsPicker();
                                initSalaryOptionsPicker();
                                initMarryOptionsPicker();
                                initStudyOptionsPicker();
                                inityHousOptionsPicker();
                                inityCarOptionsPicker();

                                // The listener captures this reply's photo list; a later photo
                                // event reloads the profile and replaces it.
                                editPhotoContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Ids and paths are sent as two parallel lists in the same
                                        // order, so index i of each describes the same photo. An
                                        // empty photo list sends two empty lists.
                                        ArrayList<String> photoIds = new ArrayList<>();
                                        ArrayList<String> photoPath = new ArrayList<>();
                                        for (int i = 0; i < geyMineInfo.getData().getPhotos().size(); i++) {
                                            photoIds.add(geyMineInfo.getData().getPhotos().get(i).getId());
                                        }
                                        for (int i = 0; i < geyMineInfo.getData().getPhotos().size(); i++) {
                                            photoPath.add(geyMineInfo.getData().getPhotos().get(i).getPhoto_path());
                                        }
                                        // Started with startActivity, not for a result, so this
                                        // fragment gets nothing back from EditPhotoActivity here.
                                        startActivity(new Intent(getActivity(), EditPhotoActivity.class)
                                                .putStringArrayListExtra("photoIds", photoIds)
                                                .putStringArrayListExtra("photoUrls", photoPath));
                                    }
                                });

                                // Expects an isWeChat string argument. For "1" the view scrolls
                                // down by the height of baseProfileContainer after 500 ms,
                                // provided the activity is still alive when the delay is posted.
                                if (getArguments().getString("isWeChat").equals("1")) {
                                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                svBaseProfile.smoothScrollTo(0, baseProfileContainer.getHeight());
                                            }
                                        }, 500);
                                    }
                                } else {
                                    // Otherwise the scroll happens only while is_base_profile
                                    // reads "0" through PreferencesUtils, and the flag is then
                                    // written as "1" through MMKV. Two delayed scrolls are posted:
                                    // down after 500 ms, then back to the top after 1000 ms.
                                    if (PreferencesUtils.getString(getActivity(), "is_base_profile", "0").equals("0")) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                                    svBaseProfile.smoothScrollTo(0, 0);
                                                }
                                            }
                                        }, 1000);
                                        MMKV.defaultMMKV().encode("is_base_profile", "1");

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                                    svBaseProfile.smoothScrollTo(0, baseProfileContainer.getHeight());
                                                }
                                            }
                                        }, 500);
                                    }
                                }


                            } else {
                                // The non-200 reply's message is shown as a toast; nothing on the
                                // page is changed.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // Read or parse failures show the exception text; the overlay was
                            // already dismissed at the start of onNext.
                            e.printStackTrace();
                            showToastMsg(e.toString());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors also clear the overlay so the page is not left
                        // blocked.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
    子线程 异步解析本地JSON所在地数据 进行首次
     */
    private void initJsonData() {

        // Runs on the MSG_LOAD_DATA worker. It reads the area JSON through SimulateNetAPI, parses
        // it with Gson into AreaCity and turns provincecode or citycode into cityName. A match
        // posts MSG_LOAD_SUCCESS so the city row is set on the handler's thread; with no match
        // nothing is posted and the row keeps its current text.
        Log.d("33", "开始解析本地城市数据");

        String cityDataContent = SimulateNetAPI.getOriginalFundData(getActivity());
        Log.d("33", "cityDataContent:");
        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            // For citycode "0" only top-level ids are compared with provincecode, e.g.
            // provincecode "X" picks the province whose id is "X".
            if (citycode.equals("0")) { //如果市是0 就只有省了 需要走另外一处数据
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    if (provincecode.equals(areaCity.getData().get(i).getId())) {
                        cityName = areaCity.getData().get(i).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                        break;
                    }

                }
            } else {
                // Otherwise each province's children are searched for the city id, and that
                // child's name is used.
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                        if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycode)) {
                            cityName = areaCity.getData().get(i).getChildren().get(j).getName();
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            break;

                        }
                    }

                }
            }


        } else {
            // An empty read ends with the shared failure toast and leaves cityName unchanged.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }


    }

    private void getAreaCity() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAreaCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())   //(上游)在io线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //(下游)在主线程处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(result, AreaCity.class);
                                if (citycode.equals("")) {
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        if (provincecode.equals(areaCity.getData().get(i).getId())) //省code == id 去遍历APi返回的地理信息 符合就赋值
                                        {
                                            cityName = areaCity.getData().get(i).getName(); //取省名
                                            break;
                                        }
                                    }
                                } else { //有市code 就遍历子集取市名
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        //遍历子集,去看看是不是有这个值
                                        for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                                            if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycode)) {
                                                cityName = areaCity.getData().get(i).getChildren().get(j).getName();
                                                break;
                                            }
                                        }
                                    }
                                }


                                editCity.setText(cityName);//把赋值好的名字放进去
                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", result);//把数据保存到本地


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

    /*
  子线程 异步解析本地JSON户籍数据 进行首次
   */
    private void initJsonDataAdd() {

        // Runs on the MSG_LOAD_DATAADD worker. citycodeadd can name a province or a city, so each
        // province is first compared by its own id and then through its children; a match sets
        // cityNameadd and posts MSG_LOAD_SUCCESSADD for the huji row.
        String cityDataContent = SimulateNetAPI.getOriginalFundData(getActivity());
        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            for (int i = 0; i < areaCity.getData().size(); i++) {
                if (citycodeadd.equals(areaCity.getData().get(i).getId())) {
                    cityNameadd = areaCity.getData().get(i).getName();
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                    break;
                }

                for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                    if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycodeadd)) {
                        cityNameadd = areaCity.getData().get(i).getChildren().get(j).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                        break;

                    }
                }

            }


        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }


    }

    /*
   子线程 异步解析本地JSON城市数据 提供所在地选择器数据
    */
    private synchronized void initJsonDataAddAdd() {
        // This method and initJsonDataAddAddAdd are synchronized on the fragment, so the two
        // loaders never fill the shared lists at once; the one that enters second finds
        // options1Items filled and only posts its own success code.
        if (!options1Items.isEmpty()) {
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADDADD);
            return;
        }

        Log.d("33", "开始解析本地城市数据");

        // The same local area text feeds both pickers; an empty read posts the failure toast and
        // leaves the lists empty, so the next tap tries again.
        String cityDataContent = SimulateNetAPI.getOriginalFundData(getActivity());
        Log.d("33", "cityDataContent:");
        if (!cityDataContent.equals("")) {

            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            // Both picker loaders append to the same options1Items, options2Items and
            // options3Items. The isEmpty checks in the handler and at the start of each loader
            // stop a second parse from appending the whole list again.
            options1Items.addAll(areaCity.getData());
            // 二级列表
            for (int i = 0; i < options1Items.size(); i++) {
                // Built per province: names for display and id and name pairs for codes, at the
                // same index c. E.g. options2Items.get(3).get(0) and options3Items.get(3).get(0)
                // both describe the first city of the fourth province.
                ArrayList<String> options2Items_01 = new ArrayList<>();  //二级列表
                ArrayList<CityData> options3Items_02 = new ArrayList<CityData>();  //二级id对应列表

                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {
                    String CityName = options1Items.get(i).getChildren().get(c).getName();  //二级列表
                    options2Items_01.add(CityName); //二级列表

                    CityData datas = new CityData();
                    datas.setId(options1Items.get(i).getChildren().get(c).getId());
                    datas.setName(options1Items.get(i).getChildren().get(c).getName());
                    options3Items_02.add(datas); //二级ID对应集合

                }
                // Appended in province order, so index i of options2Items and options3Items
                // belongs to options1Items.get(i).
                options2Items.add(options2Items_01);//添加二级
                options3Items.add(options3Items_02);//添加二级id对应
            }
            // Posted after the lists are filled; the handler then opens the residence picker.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADDADD);


        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }


    }

    /*
     子线程 异步解析本地JSON城市数据 提供户籍选择器数据
      */
    private synchronized void initJsonDataAddAddAdd() {
        // Same loader as initJsonDataAddAdd but ends with MSG_LOAD_SUCCESSADDADDADD, which opens
        // the household-registration picker instead.
        if (!options1Items.isEmpty()) {
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADDADDADD);
            return;
        }

        Log.d("33", "开始解析本地城市数据");

        String cityDataContent = SimulateNetAPI.getOriginalFundData(getActivity());
        Log.d("33", "cityDataContent:");
        if (!cityDataContent.equals("")) {

            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            options1Items.addAll(areaCity.getData());
            // 二级列表
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> options2Items_01 = new ArrayList<>();  //二级列表
                ArrayList<CityData> options3Items_02 = new ArrayList<CityData>();  //二级id对应列表

                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {
                    String CityName = options1Items.get(i).getChildren().get(c).getName();  //二级列表

                    options2Items_01.add(CityName); //二级列表
                    CityData datas = new CityData();
                    datas.setId(options1Items.get(i).getChildren().get(c).getId());
                    datas.setName(options1Items.get(i).getChildren().get(c).getName());
                    options3Items_02.add(datas); //二级ID对应集合

                }
                options2Items.add(options2Items_01);//添加二级
                options3Items.add(options3Items_02);//添加二级id对应
            }
            // The handler reacts by calling showCityPickerViewADD.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADDADDADD);


        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }


    }

    private void getAreaCityAdd() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAreaCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())   //(上游)在io线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //(下游)在主线程处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(result, AreaCity.class);

                                for (int i = 0; i < areaCity.getData().size(); i++) {
                                    if (citycodeadd.equals(areaCity.getData().get(i).getId())) {

                                        cityNameadd = areaCity.getData().get(i).getName(); //是省 取省名
                                        break;
                                    }


                                    for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                                        if (areaCity.getData().get(i).getChildren().get(j).getId().equals(citycodeadd)) {
                                            cityNameadd = areaCity.getData().get(i).getChildren().get(j).getName();
                                            break;
                                        }
                                    }

                                }


                                editHuji.setText(cityNameadd);//把赋值好的名字放进去
                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", result);//把数据保存到本地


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
     * One Handler receives every worker result, so view updates and picker displays run on the
     * looper of the thread that created the fragment, not on the worker threads. The workers only
     * set plain fields and post codes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATAADDADD:
                    // When the lists are filled the picker opens without a worker. Otherwise a
                    // worker starts unless one is still running; a tap during a running parse
                    // starts nothing new, and the picker opens once MSG_LOAD_SUCCESSADDADD
                    // arrives.
                    if (!options1Items.isEmpty()) {
                        showCityPickerView(); //城市数据已解析过 直接显示
                    } else if (threadAddAdd == null || !threadAddAdd.isAlive()) {
                        threadAddAdd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonDataAddAdd();
                            }
                        });
                        threadAddAdd.start();
                    }
                    break;
                case MSG_LOAD_SUCCESSADDADD:
                    showCityPickerView();
                    break;
                case MSG_LOAD_DATA:
                    // Sent after every profile load; a load that arrives while the previous lookup
                    // still runs does not start a second thread.
                    if (thread == null || !thread.isAlive()) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // cityName was written by the worker before it posted this code.
                    editCity.setText(cityName);//把赋值好的名字放进去
                    break;
                case MSG_LOAD_DATAADDADDADD:
                    if (!options1Items.isEmpty()) {
                        showCityPickerViewADD(); //城市数据已解析过 直接显示
                    } else if (threadAddAddAdd == null || !threadAddAddAdd.isAlive()) {
                        threadAddAddAdd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonDataAddAddAdd();
                            }
                        });
                        threadAddAddAdd.start();
                    }
                    break;
                case MSG_LOAD_SUCCESSADDADDADD:
                    showCityPickerViewADD();
                    break;
                case MSG_LOAD_DATAADD:
                    // Same one-thread-at-a-time rule for the household-name lookup.
                    if (threadAdd == null || !threadAdd.isAlive()) {
                        threadAdd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonDataAdd();
                            }
                        });
                        threadAdd.start();
                    }
                    break;

                case MSG_LOAD_SUCCESSADD:
                    editHuji.setText(cityNameadd);
                    break;
                // Shared by all four local loaders for an empty area read.
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached after the camera or gallery flow started in selectAvatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches forResult in both branches of selectAvatar. Only the first
        // result is read, because selection is limited to one image.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 图片选择结果回调
            Log.d("33", "是否压缩正常:" + selectList.get(0).isCompressed());
            Log.d("33", "是否裁剪正常:" + selectList.get(0).isCut());

            if (selectList.get(0).isCompressed()) {
                avatarPath = selectList.get(0).getCompressPath();
                Log.d("33", "压缩后路径:" + selectList.get(0).getCompressPath());
            } else {
                avatarPath = selectList.get(0).getPath();
                Log.d("33", "原图路径:" + selectList.get(0).getPath());
            }
            //mime
            avatarType = selectList.get(0).getMimeType();
            editAvatar.setImageURI(Uri.parse("file://" + avatarPath));
            //上传到服务器
            if (!avatarPath.equals("")) {
                // An empty path means there is nothing to encode, so no upload is made.
                postAvatar();
            }
        }
    }

    /**
     * Returns the compression output folder under the app cache directory, creating it when
     * missing. mkdirs returns false when the folder already exists; that result is ignored, so the
     * same path is returned either way.
     */
    private String getPath() {
        String path = getActivity().getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /*
      弹窗选择头像
       */
    private void selectAvatar() {
        // Both sheet items set up a single image with a 1:1 crop, a circular dimmed layer,
        // compression into getPath() and PNG output. They differ in opening the camera or the
        // gallery, and both return through onActivityResult with CHOOSE_REQUEST.
        new SelectAvatarSheetDialog(getActivity(), "取消")
                .builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black,
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Camera capture; after cropping to a square the result comes back
                                // as one LocalMedia, which onActivityResult reads at index 0.
                                PictureSelector.create(BaseProfileFragment.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .theme(R.style.picture_white_style)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .previewImage(true)
                                        .previewVideo(false)
                                        .enablePreviewAudio(false)
                                        .imageFormat(".png")
                                        .isZoomAnim(true)
                                        .setOutputCameraPath("/uniavatar")
                                        .enableCrop(true)
                                        .isGif(true)
                                        .compressSavePath(getPath())
                                        .cropCompressQuality(90)
                                        .minimumCompressSize(100)
                                        .synOrAsy(true)
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .compress(true)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(true)
                                        .withAspectRatio(1, 1)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .hideBottomControls(false)
                                        .openClickSound(true)
                                        .previewEggs(true)
                                        .isDragFrame(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }
                        })
                .addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black,
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Single selection with the camera tile hidden. The result arrives
                                // in onActivityResult under request code CHOOSE_REQUEST.
                                PictureSelector.create(BaseProfileFragment.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_white_style)
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(1)
                                        .previewImage(true)
                                        .previewVideo(false)
                                        .enablePreviewAudio(false)
                                        .isCamera(false)
                                        .imageFormat(".png")
                                        .isZoomAnim(true)
                                        .setOutputCameraPath("/uniavatar")
                                        .enableCrop(true)
                                        .isGif(true)
                                        .compressSavePath(getPath())
                                        .cropCompressQuality(90)
                                        .minimumCompressSize(100)
                                        .synOrAsy(true)
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .compress(true)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(true)
                                        .withAspectRatio(1, 1)
                                        .showCropFrame(false)
                                        .showCropGrid(false)
                                        .hideBottomControls(false)
                                        .openClickSound(true)
                                        .previewEggs(true)
                                        .isDragFrame(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }
                        }).show();


    }

    /*
       身高选择器
        */
    private void initHeightOptionsPicker() {//条件选择器
        // Opens at defHeight. Confirming strips the two-character "cm" suffix, e.g. "175cm"
        // becomes "175", stores that in height for postHeight and shows the full label in the row.
        heightOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                height = minHeightItems.get(options1).substring(0, minHeightItems.get(options1).length() - 2);
                //返回的分别是三个级别的选中位置
                editHeight.setText(minHeightItems.get(options1));//赋值
                // The label is set before the upload, so the row shows the new height whatever the
                // reply.
                postHeight();

            }
        })
                .setTitleText("身高选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(defHeight)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        // One-level picker over the 71 height labels.
        heightOptions.setPicker(minHeightItems);//添加数据源

    }

    /*
    收入 单选择
    */
    private void initSalaryOptionsPicker() {//条件选择器
        // Opens at defSalary. Position plus one is the server code, e.g. position 2 ("20W-30W")
        // sends 3.
        salaryOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                salary = options1 + 1;
                // The row is updated before postSalary runs, so the new range shows while the
                // request is in flight.
                editSalary.setText(rankSalaryItems.get(options1));
                postSalary();

            }
        })
                .setTitleText("年收入选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(defSalary)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        salaryOptions.setPicker(rankSalaryItems);//添加数据源

    }

    /*
    所在地多级选择器
    */
    private void showCityPickerView() {
        // Builds a new two-level picker from the shared lists on every call, opening at the first
        // province and city. Confirming stores the province id and, when that province has cities,
        // the city id at the same indices in areaCode and cityCode, writes "province city" into
        // the city row and calls postCity.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 and option2 index all three lists at once, which is why they must stay
                // parallel; e.g. (3, 0) reads province 3's id and its first city's id.
                areaCode = options1Items.size() > 0 ? options1Items.get(options1).getId() : "";
                // The size checks cover a province without cities: cityCode and the city text
                // become empty, so the label ends with a trailing space.
                cityCode = options3Items.size() > 0
                        && options3Items.get(options1).size() > 0 ? options3Items
                        .get(options1).get(option2).getId() : "";
                String areatx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : ""; //省名
                String citytx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(option2) : ""; //市名

                String story = areatx + " " + citytx;
                editCity.setText(story);
                postCity();
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        // Only the name lists are shown; the id lists are read back by index in the listener.
        pvOptions.setPicker(options1Items, options2Items); //添加选项数据
        pvOptions.show();//显示
    }

    /*
    户籍多级选择器
    */
    private void showCityPickerViewADD() {
        // Same picker on the same shared lists as showCityPickerView, but the result goes to
        // areaCodeadd and cityCodeadd, the huji row and postHuJi.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A province without cities leaves cityCodeadd empty, which makes postHuJi fall
                // back to the province code.
                areaCodeadd = options1Items.size() > 0 ? options1Items.get(options1).getId() : "";
                cityCodeadd = options3Items.size() > 0
                        && options3Items.get(options1).size() > 0 ? options3Items
                        .get(options1).get(option2).getId() : "";
                String areatx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : ""; //省名
                String citytx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(option2) : ""; //市名

                String story = areatx + " " + citytx;
                editHuji.setText(story);
                postHuJi();
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        pvOptions.setPicker(options1Items, options2Items); //添加选项数据
        pvOptions.show();//显示
    }

    /*
    行业选择器
     */
    private void initJobOptionsPicker() {//条件选择器
        // Opens at the first industry each time; the chosen label is written into the job row and
        // postJob reads it back from there.
        jobOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                editJob.setText(jobItems.get(options1));
                postJob();

            }
        })
                .setTitleText("行业选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.BLACK)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        jobOptions.setPicker(jobItems);//添加数据源

    }

    /*
     婚姻状况选择
      */
    private void initMarryOptionsPicker() {//条件选择器
        // currMarry keeps the chosen position; postMarryState sends it plus one, so 未婚 is code 1
        // and 离异 code 2. Opens at defMarry from the profile.
        marryOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currMarry = options1;
                editMarrystate.setText(rankMarryItems.get(options1));
                postMarryState();

            }
        })
                .setTitleText("婚姻状况选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(defMarry)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        marryOptions.setPicker(rankMarryItems);//添加数据源
    }

    /*
    学历
     */
    private void initStudyOptionsPicker() {//条件选择器
        // Positions 0 to 4 become codes 1 to 5 in postEdu, e.g. 硕士研究生 at position 3 is sent as 4.
        // Opens at defStduy.
        studyOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currStduy = options1;
                editEdu.setText(rankStudyItems.get(options1));//赋值
                postEdu();

            }
        })
                .setTitleText("学历选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(defStduy)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        studyOptions.setPicker(rankStudyItems);//添加数据源
    }

    /*
      买房情况
       */
    private void inityHousOptionsPicker() {//条件选择器
        // currHouse 0 or 1 becomes code 1 or 2 in postHouse; opens at defHouse.
        houseOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currHouse = options1;
                editHouse.setText(rankHouseItems.get(options1));
                postHouse();
            }
        })
                .setTitleText("买房情况选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(defHouse)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        houseOptions.setPicker(rankHouseItems);//添加数据源
    }
    /*
    车
     */

    private void inityCarOptionsPicker() {//条件选择器
        // currCar 0 or 1 becomes code 1 or 2 in postCar; opens at defCar.
        carOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currCar = options1;
                editCar.setText(rankCarItems.get(options1));//赋值
                postCar();
            }
        })
                .setTitleText("买车情况选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(defCar)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        carOptions.setPicker(rankCarItems);//添加数据源
    }

    /*
    更换头像
     */
    private void postAvatar() {
        // Encodes the chosen image through CommonUtils.bitmapToString before any request. The
        // result "nobitmap" and an empty result are treated as failures with their own toasts and
        // no request; anything else is sent as a data URI, e.g. with avatarType image/png the body
        // is data:image/png;base64, followed by the encoded text.
        LoadingUtils.showWith("加载中...");
        String result = CommonUtils.bitmapToString(avatarPath);

        if (result.equals("nobitmap")) {
            LoadingUtils.dismiss();
            showToastMsg("无效的图片");
        } else if (result.equals("")) {
            LoadingUtils.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
        } else {
            //实例化Retrofit
            RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                    .postUserInfoAvatar(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""))
                            , "data:" + avatarType + ";base64," + result)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            LoadingUtils.dismiss();
                            try {
                                String resultA = new String(responseBody.bytes());
                                Log.d("33", "修改头像或昵称:" + resultA);
                                JSONObject jsonObject = new JSONObject(resultA);
                                if ("200".equals(jsonObject.get("code").toString())) {
                                    // A 200 reply only shows a toast; the avatar preview was
                                    // already set in onActivityResult.
                                    showToastMsg("修改头像成功,需要再次审核通过才能看到变更哦");
                                } else {
                                    showToastMsg(jsonObject.get("message").toString());
                                }

                            } catch (JSONException | IOException e) {
                                // Read and parse failures are only printed; the overlay was
                                // already dismissed at the start of onNext.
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
    }

    /*
    更换昵称
     */
    private void postName(String name) {
        // On a 200 reply posts an UpdateUserInfoSignle of type 0 carrying the new name for other
        // listeners, then caches the username from the reply under user_name, the key initView
        // reads on the next start.
        LoadingUtils.showWith("加载中...");
        //实例化Retrofit
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postUserInfoName(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改头像或昵称:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(0);//名字
                                updateUserInfoSignle.setContent(name);//换的新名字
                                EventBus.getDefault().post(updateUserInfoSignle);
                                showToastMsg("昵称修改成功!");
                                Gson gson = new Gson();
                                UpdateUserInfo updateUserInfo = gson.fromJson(result, UpdateUserInfo.class);
                                // The cached name is the server's value from the reply, not the
                                // name that was sent.
                                MMKV.defaultMMKV().encode("user_name", updateUserInfo.getData().getUsername());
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
     * Sends height without the unit. On a 200 reply it broadcasts type 1 with "cm" put back, e.g.
     * "175" goes out as content "175cm".
     */
    private void postHeight() {
        LoadingUtils.showWith("加载中...");
        //实例化Retrofit
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoHeight(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改身高:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(1);
                                updateUserInfoSignle.setContent(height + "cm");
                                EventBus.getDefault().post(updateUserInfoSignle);
                                showToastMsg("身高修改成功!");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // Failures here are only printed; the row already shows the picked
                            // height.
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

    /*
   修改年薪
    */
    private void postSalary() {
        // Sends the salary code set by the picker listener; a success only shows a toast, with no
        // broadcast.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoSalary(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), salary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改年薪:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("年收入修改成功!");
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

    /*
   修改所在地
    */
    private void postCity() {
        // Sends areaCode and cityCode set by the residence picker. On a 200 reply it broadcasts
        // type 2 with the city row's text, which is the "province city" label the picker just
        // wrote.
        LoadingUtils.showWith("加载中...");

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), areaCode, cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改生活地:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {

                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(2);
                                updateUserInfoSignle.setContent(editCity.getText().toString());
                                EventBus.getDefault().post(updateUserInfoSignle);
                                showToastMsg("所在地修改成功!");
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

    /*
  修改户籍
   */
    private void postHuJi() {
        LoadingUtils.showWith("加载中...");
        // Chooses one code: the city code when a city was picked, else the province code, else an
        // empty string. E.g. with areaCodeadd "A" and cityCodeadd "B" it sends "B"; with an empty
        // cityCodeadd it sends "A".
        String temp = "";

        if (!areaCodeadd.equals("")) { //省City None
            temp = areaCodeadd;
        }

        if (!cityCodeadd.equals("")) { //市City None
            temp = cityCodeadd;
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoHuJi(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改户籍:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("户籍修改成功!");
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

    /*
   修改行业
    */

    private void postJob() {
        // The industry value is read from the job row, which the picker listener filled just
        // before calling this method.
        LoadingUtils.showWith("加载中...");

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoJob(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), editJob.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改行业:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("行业修改成功!");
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

    /*
   修改微信号
    */
    private void postWxHao(String wxhao) {
        // On a 200 reply caches the value under we_chat in MMKV; this method does not change the
        // row text.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoWxHao(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), wxhao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改微信号:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                MMKV.defaultMMKV().encode("we_chat", wxhao);
                                showToastMsg("微信号修改成功!");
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

    /*
   修改自我介绍
    */
    private void postIntro(String intro) {
        // The text from the intro event is sent as it arrived; a success only shows a toast.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoIntro(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), intro)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改自我介绍:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("自我介绍修改成功!");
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

    /*
  修改婚姻状况
   */
    private void postMarryState() {
        // Sends currMarry + 1, the server's code for the picked status.
        LoadingUtils.showWith("加载中...");

        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoMarryState(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), currMarry + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改婚姻状况:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("婚姻状况修改成功!");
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

    /*
  修改学历
   */
    private void postEdu() {
        // Sends currStduy + 1; positions 0 to 4 become codes 1 to 5.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoEdu(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), currStduy + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改学历:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("学历修改成功!");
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

    /*
  修改买房情况
   */
    private void postHouse() {
        // Sends currHouse + 1, so 未购房 is 1 and 已购房 is 2.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoHouse(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), currHouse + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改买房情况:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("买房情况修改成功!");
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

    /*
    修改买车情况
     */
    private void postCar() {
        // Sends currCar + 1, so 未买车 is 1 and 已买车 is 2.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUserInfoCar(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), currCar + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "修改买车情况:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("买车情况修改成功!");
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

    @Override
    public void onDestroyView() {
        // The cached root v survives this call, so the next onCreateView can return it with its
        // texts intact.
        super.onDestroyView();
        // This releases the bindings and the event bus registration made in onCreateView. A
        // reused view gets a fresh bind and registration there, so each is paired with this one.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


}
