/*
 * Runs a match-filter screen with eight rows: age, height, income, marital status, education,
 * house, car and city. Each row opens a wheel picker, and the chosen values stay in fields until
 * the confirm button writes them to MMKV under fixed keys, fires the EventPool tag 筛选 and closes
 * the screen; reset clears the fields, the labels and the same keys. initData reads those keys
 * back, so reopening the screen shows the last saved filter. Income, marital status, education,
 * house and car need a nonzero user_isvip; otherwise a membership dialog offers three price tiers,
 * each paid by Alipay or WeChat Pay. Both payment paths end in getUserInfo, which re-reads the VIP
 * flag from the server and updates the screen.
 */
package com.caldador.yujianapp.activity.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseTitleBarLogReg;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.CityData;
import com.caldador.yujianapp.bean.ComCallBackPay;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.bean.PayResults;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.ui.view.OptionsPickerViewWrapper;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in state from BaseTitleBarLogReg (res, toolbar_title, toolbar_logreg_container,
 * mImmersionBar). setRes, initView and initData are overrides that nothing in this class calls, so
 * the base class decides when they run.
 */
public class RecSelectActivity extends BaseTitleBarLogReg {
    @BindView(R.id.oepnvip_tip)
    RelativeLayout oepnvipTip;
    @BindView(R.id.selectage_res)
    TextView selectageRes;
    @BindView(R.id.selectage_container)
    RelativeLayout selectageContainer;
    @BindView(R.id.selectheight_res)
    TextView selectheightRes;
    @BindView(R.id.selectheight_container)
    RelativeLayout selectheightContainer;
    @BindView(R.id.selectsalary_res)
    TextView selectsalaryRes;
    @BindView(R.id.selectsalary_container)
    RelativeLayout selectsalaryContainer;
    @BindView(R.id.selectmarry_res)
    TextView selectmarryRes;
    @BindView(R.id.selectmarry_container)
    RelativeLayout selectmarryContainer;
    @BindView(R.id.selectstudy_res)
    TextView selectstudyRes;
    @BindView(R.id.selectstudy_container)
    RelativeLayout selectstudyContainer;
    @BindView(R.id.selecthouse_res)
    TextView selecthouseRes;
    @BindView(R.id.selecthouse_container)
    RelativeLayout selecthouseContainer;
    @BindView(R.id.selectcar_res)
    TextView selectcarRes;
    @BindView(R.id.selectcar_container)
    RelativeLayout selectcarContainer;
    @BindView(R.id.selectcity_res)
    TextView selectcityRes;
    @BindView(R.id.selectcity_container)
    RelativeLayout selectcityContainer;
    @BindView(R.id.vip_label)
    TextView vipLabel;
    @BindView(R.id.open_vip_btn)
    ImageView openVipBtn;
    @BindView(R.id.select_reset_btn)
    RelativeLayout selectResetBtn;
    @BindView(R.id.select_sure_btn)
    RelativeLayout selectSureBtn;
    /**
     * Kept as a field so onDestroy can unregister the same instance that initView registered.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    //筛选相关
    private OptionsPickerView salaryOptions;//年收入选择器
    private OptionsPickerView marryOptions;//婚姻状态选择器
    private OptionsPickerView studyOptions;//学历选择器
    private OptionsPickerView houseOptions;//购房选择器
    private OptionsPickerView carOptions;//购车选择器
    private OptionsPickerView ageOptions;//年龄选择器
    private OptionsPickerView heightOptions;//身高选择器
    private OnOptionsSelectListener ageListener;//年龄监听器
    private OnOptionsSelectListener highListener;//身高监听器
    /**
     * Refilled from SelectBean on every click of the age row, then indexed by ageListener through
     * getStringRange using the two wheel positions.
     */
    private List<String> ageList;//年龄选项
    private List<String> highList;//身高选项
    /**
     * Two-element result of getStringRange. Index 0 is the range to store and index 1 the label,
     * both with & placeholders. It is null before a valid choice, after an inverted choice or
     * after reset, and a null value makes the confirm button leave age_range untouched.
     */
    private String[] resAgeStand;//年龄返回范围
    private String[] heightRange;//身高返回范围

    @Override
    public void setRes() {
        // The WeChat handle is created and registered with APP_ID here, next to the layout id,
        // because the success path of postWeiPay calls api.sendReq on it.
        res = R.layout.activity_recselect;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbar_logreg_container);
        toolbar_title.setText("筛选");
        // decodeInt returns 0 when user_isvip has never been stored, so a user with no flag counts
        // as a non-member and keeps the open-membership button.
        if (MMKV.defaultMMKV().decodeInt("user_isvip")!=0){
            openVipBtn.setVisibility(View.GONE);
            vipLabel.setText("您已开通UNI会员,可使用高级搜索");
        }
        //支付回调注册
        yBroadCastReceiver2 = new RecSelectActivity.MyBroadCastReceiver2();
        // Every broadcast with action com.send.pay reaches MyBroadCastReceiver2, which ignores the
        // intent contents and refreshes user info after two seconds. onDestroy holds the matching
        // unregister.
        IntentFilter filter = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2, filter);
    }

    @Override
    public void initData() {
        //初始化监听器回调获取元素
        ageListener = (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            resAgeStand = getStringRange(options1, options2, ageList, true);
            // The field is overwritten before this check, so an inverted choice (lower wheel above
            // upper, e.g. positions 5 and 3) also discards a valid earlier pick, and confirm will
            // then skip the age keys.
            if (resAgeStand == null) {
                showToastMsg("请重新选择年龄范围");
                return;
            }
            // Each & in the label becomes 岁. If the list held "20" and "30" at the chosen
            // positions, "20&以上" shows as 20岁以上 and "20&~30&" shows as 20岁~30岁.
            selectageRes.setText(resAgeStand[1].replace("&", "岁"));
        };
        //初始化年龄选择器 end

        //初始化回调获取元素
        highListener = (options1, options2, options3, v) -> {
            // Same conversion as for age but with height sentinels. The result holds the stored
            // range at index 0 and the label at index 1.
            heightRange = getStringRange(options1, options2, highList, false);

            if (heightRange == null) {
                showToastMsg("请重新选择身高范围");
                return;
            }
            // Height labels just drop the & markers, so "160&~175&" shows as 160~175.
            selectheightRes.setText(heightRange[1].replace("&", ""));
        };
        //初始化身高选择器 end
        selectageRes.setText(MMKV.defaultMMKV().decodeString("筛选-年龄 label", "未选择"));
        selectheightRes.setText(MMKV.defaultMMKV().decodeString("筛选-身高-label", "未选择"));

        //初始化薪水选择器
        rankSalaryItems.add("不限");
        rankSalaryItems.add("10W以上");
        rankSalaryItems.add("20万以上");
        rankSalaryItems.add("30万以上");
        rankSalaryItems.add("50万以上");
        rankSalaryItems.add("100W以上");
        // -1 means no choice, and the label then keeps its layout text. A stored 3 shows 30万以上.
        // Restoring currSalary means that confirming without touching the picker writes the same
        // index back.
        currSalary = MMKV.defaultMMKV().decodeInt("base_salary", -1);
        if (currSalary != -1) {
            selectsalaryRes.setText(rankSalaryItems.get(MMKV.defaultMMKV().decodeInt("base_salary", 0)));
        }
        initSalaryOptionsPicker();
        //初始化薪水选择器 end

        //初始化婚姻选择器
        rankMarryItems.add("不限");
        rankMarryItems.add("未婚");
        rankMarryItems.add("离异");
        // Same scheme as income: -1 means none, and any other value is an index into
        // rankMarryItems stored under super_marry.
        currMarry = MMKV.defaultMMKV().decodeInt("super_marry", -1);
        if (currMarry != -1) {
            selectmarryRes.setText(rankMarryItems.get(MMKV.defaultMMKV().decodeInt("super_marry", 0)));
        }
        initMarryOptionsPicker();
        //初始化婚姻选择器 end

        //初始化学历选择器
        rankStudyItems.add("不限");
        rankStudyItems.add("高中以上");
        rankStudyItems.add("专科学历以上");
        rankStudyItems.add("本科学历以上");
        rankStudyItems.add("硕士研究生学历以上");
        rankStudyItems.add("博士研究生及以上");
        // Index into the six education entries above, kept under super_study. -1 leaves the label
        // at its layout default.
        currStduy = MMKV.defaultMMKV().decodeInt("super_study", -1);
        if (currStduy != -1) {
            selectstudyRes.setText(rankStudyItems.get(MMKV.defaultMMKV().decodeInt("super_study", 0)));
        }
        initStudyOptionsPicker();
        //初始化学历选择器 end

        //初始化有无房选择器
        rankHouseItems.add("不限");
        rankHouseItems.add("已购房");
        // Index 0 is 不限 and 1 is 已购房, restored from super_house. -1 means the user never confirmed
        // a choice or has reset.
        currHouse = MMKV.defaultMMKV().decodeInt("super_house", -1);
        if (currHouse != -1) {
            selecthouseRes.setText(rankHouseItems.get(MMKV.defaultMMKV().decodeInt("super_house", 0)));
        }
        inityHousOptionsPicker();
        //初始化有无房选择器 end

        //初始化有无车选择器
        rankCarItems.add("不限");
        rankCarItems.add("已购车");
        // The car row follows the house row exactly, with its index stored under super_car.
        currCar = MMKV.defaultMMKV().decodeInt("super_car", -1);
        if (currCar != -1) {
            selectcarRes.setText(rankCarItems.get(MMKV.defaultMMKV().decodeInt("super_car", 0)));
        }
        inityCarOptionsPicker();
        //初始化有无车选择器 end

        //初始化城市选择器
        if (!MMKV.defaultMMKV().decodeString("super_city_id", "").equals("")) {
            if (MMKV.defaultMMKV().decodeString("super_city_res", "").contains("/")){//同时含有省市code
                String cityCodes=MMKV.defaultMMKV().decodeString("super_city_res", "");
                Log.d("33", "ddd111111:" + cityCodes);
                proviceCode=cityCodes.substring(0,cityCodes.indexOf("/"));
                Log.d("33", "ddd:" + proviceCode);
                cityCode=MMKV.defaultMMKV().decodeString("super_city_id", "110000");
            }else {
                proviceCode = MMKV.defaultMMKV().decodeString("super_city_id", "110000");
            }
        }
        // An empty or missing name shows 未选择; any other value, including one saved by confirm, is
        // shown as stored.
        if (Utils.checkEmpty(MMKV.defaultMMKV().decodeString("super_city_name"))) {
            selectcityRes.setText("未选择");
        } else {
            selectcityRes.setText(MMKV.defaultMMKV().decodeString("super_city_name", "未选择"));
        }
        //初始化城市选择器 end
    }

    /**
     * After ButterKnife.bind in initView, clicks on all eleven listed views arrive here, and the
     * switch on the view id picks the action.
     */
    @OnClick({R.id.selectage_container, R.id.selectheight_container, R.id.selectsalary_container,
            R.id.selectmarry_container, R.id.selectstudy_container, R.id.selecthouse_container,
            R.id.selectcar_container, R.id.selectcity_container, R.id.open_vip_btn, R.id.select_reset_btn, R.id.select_sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectage_container://年龄
                //年龄选择器
                ageList = SelectBean.getInstance().getAgeList();
                OptionsPickerViewWrapper ageWrapper = getPickView(ageListener, "年龄");
                // getPickView preselects position 0 on both wheels, which getStringRange treats as
                // no bound. Each opening therefore starts unbounded rather than at the saved
                // range.
                ageWrapper.setNPicker(ageList, ageList).show();
                break;
            case R.id.selectheight_container://身高
                //身高选择器
                highList = SelectBean.getInstance().getHeightList();
                OptionsPickerViewWrapper heightWrapper = getPickView(highListener, "身高");
                heightWrapper.setNPicker(highList, highList).show();
                break;
            case R.id.selectsalary_container://年收入
                // All five member-only rows check the stored flag on each click. A zero flag opens
                // the membership dialog at banner page 4, the 高级搜索 page, and the picker stays
                // closed.
                if (MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                    return;
                }
                salaryOptions.show();
                break;
            case R.id.selectmarry_container://婚姻
                if (MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                    return;
                }
                marryOptions.show();
                break;
            case R.id.selectstudy_container://学历
                if (MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                    return;
                }
                studyOptions.show();
                break;
            case R.id.selecthouse_container://有房
                if (MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                    return;
                }
                houseOptions.show();
                break;
            case R.id.selectcar_container://有车
                if (MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                    return;
                }
                carOptions.show();
                break;
            case R.id.selectcity_container://城市
                // The city data loads on the first click, and initJsonData shows the picker when
                // its source completes.
                initJsonData();
                break;
            case R.id.open_vip_btn:
                showOpenVipDialog(4);
                break;
            case R.id.select_reset_btn:
                //数据置空
                resAgeStand = null;
                heightRange = null;
                cityCode = "";
                proviceCode = "";
                currSalary = -1;
                currMarry = -1;
                currStduy = -1;
                currHouse = -1;
                currCar = -1;
                //界面label置回为初始
                MMKV.defaultMMKV().encode("age_range", "");
                MMKV.defaultMMKV().encode("height_range", "");
                MMKV.defaultMMKV().encode("base_salary", -1);
                MMKV.defaultMMKV().encode("super_marry", -1);
                MMKV.defaultMMKV().encode("super_study", -1);
                MMKV.defaultMMKV().encode("super_house", -1);
                MMKV.defaultMMKV().encode("super_car", -1);
                MMKV.defaultMMKV().encode("super_city_res", "");
                MMKV.defaultMMKV().encode("super_city_name", "");
                MMKV.defaultMMKV().encode("super_city_id", "");
                selectageRes.setText("未选择");
                selectheightRes.setText("未选择");
                selectsalaryRes.setText("未选择");
                selectcityRes.setText("未选择");
                selectmarryRes.setText("未选择");
                selectstudyRes.setText("未选择");
                selecthouseRes.setText("未选择");
                selectcarRes.setText("未选择");
                // Resets the stored labels so that initData on a later visit shows 未选择 for age and
                // height.
                MMKV.defaultMMKV().encode("筛选-年龄 label", "未选择");
                MMKV.defaultMMKV().encode("筛选-身高-label", "未选择");
                //SP数据恢复原值
                MMKV.defaultMMKV().encode("age_range", "18/70");
                MMKV.defaultMMKV().encode("height_range", "140/210");
                // Sends the same 筛选 signal as confirm so listeners pick up the cleared filter, but
                // the screen stays open.
                EventPool.callTag("筛选");
                showToastMsg("重置成功!");
                break;
            case R.id.select_sure_btn:
                //选择好后返回筛选信息
                if (resAgeStand != null) {
                    MMKV.defaultMMKV().encode("筛选-年龄 label", resAgeStand[1].replace("&", "岁"));
                    MMKV.defaultMMKV().encode("age_range", resAgeStand[0].replace("&", "/"));
                }
                if (heightRange != null) {
                    MMKV.defaultMMKV().encode("筛选-身高-label", heightRange[1].replace("&", ""));
                    // Keeps only the numbers and the slash: "139cm&180" becomes 139/180 and
                    // "160&211cm" becomes 160/211.
                    String ss = heightRange[0].replace("&", "/").replace("cm", "");
                    MMKV.defaultMMKV().encode("height_range", ss);
                }
                // The five indexed choices are written every time, so a -1 from no choice or from
                // reset removes any earlier stored choice.
                MMKV.defaultMMKV().encode("base_salary", currSalary);
                MMKV.defaultMMKV().encode("super_marry", currMarry);
                MMKV.defaultMMKV().encode("super_study", currStduy);
                MMKV.defaultMMKV().encode("super_house", currHouse);
                MMKV.defaultMMKV().encode("super_car", currCar);
                // The city id is stored when one was chosen, else the province id. The 不限 entry
                // has an empty id, which stores an empty string that initData reads as no city.
                if (cityCode.equals("")) {
                    MMKV.defaultMMKV().encode("super_city_id", proviceCode);
                } else {
                    MMKV.defaultMMKV().encode("super_city_id", cityCode);
                }
                // The name is copied from the visible label, so it holds 未选择 when nothing was
                // picked, and initData will show that same text.
                MMKV.defaultMMKV().encode("super_city_name", selectcityRes.getText().toString());
                // Writes the format initData parses: "P/C" for a chosen city, the bare province id
                // otherwise.
                if (cityCode.equals("")) {
                    MMKV.defaultMMKV().encode("super_city_res", proviceCode);
                } else {
                    MMKV.defaultMMKV().encode("super_city_res", proviceCode + "/" + cityCode);
                }
                // Fires after every key has been written, so listeners that read MMKV on this tag
                // see the new values; the screen then closes.
                EventPool.callTag("筛选");
                finish();
                break;
        }
    }

    //年收入选择器
    private List<String> rankSalaryItems = new ArrayList<>();//薪水
    /**
     * Index into rankSalaryItems set by the income picker, -1 for none. It is written to
     * base_salary only on confirm.
     */
    private int currSalary = -1;

    /**
     * Builds the income picker once from the list filled in initData. Its listener only updates
     * currSalary and the label, and nothing is saved until confirm.
     */
    private void initSalaryOptionsPicker() {
        salaryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currSalary = options1;
                selectsalaryRes.setText(rankSalaryItems.get(options1));
            }
        })
                .setTitleText("年收入选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // setPicker comes before setSelectOptions so the saved index points into items that are
        // already loaded. A stored index must stay below the six entries added in initData.
        salaryOptions.setPicker(rankSalaryItems);
        if (MMKV.defaultMMKV().decodeInt("base_salary", -1) != -1) {
            salaryOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("base_salary", 0));
        }
    }
    //年收入选择器 end

    //婚姻选择器
    private List<String> rankMarryItems = new ArrayList<>();//婚姻
    private int currMarry = -1;

    /**
     * Built the same way as the income picker, but over rankMarryItems and super_marry. initData
     * must add the three entries before this call, because setPicker receives the list here.
     */
    private void initMarryOptionsPicker() {
        marryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currMarry = options1;
                selectmarryRes.setText(rankMarryItems.get(options1));
            }
        })
                .setTitleText("婚姻状况选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        marryOptions.setPicker(rankMarryItems);
        if (MMKV.defaultMMKV().decodeInt("super_marry", -1) != -1) {
            marryOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_marry", 0));
        }
    }
    //婚姻选择器 end

    //学历选择器
    private List<String> rankStudyItems = new ArrayList<>();//学历
    private int currStduy = -1;

    /**
     * Education picker built like the others. The listener sets currStduy, the name the confirm
     * button reads, and the wheel is restored from super_study.
     */
    private void initStudyOptionsPicker() {
        studyOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currStduy = options1;
                selectstudyRes.setText(rankStudyItems.get(options1));
            }
        })
                .setTitleText("学历选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        studyOptions.setPicker(rankStudyItems);
        if (MMKV.defaultMMKV().decodeInt("super_study", -1) != -1) {
            studyOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_study", 0));
        }
    }
    //学历选择器 end

    //有无房选择器
    private List<String> rankHouseItems = new ArrayList<>();//有房
    private int currHouse = -1;

    /**
     * House picker over two entries. Its listener stores the wheel index in currHouse, which
     * confirm writes to super_house.
     */
    private void inityHousOptionsPicker() {
        houseOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currHouse = options1;
                selecthouseRes.setText(rankHouseItems.get(options1));
            }
        })
                .setTitleText("买房情况选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        houseOptions.setPicker(rankHouseItems);
        if (MMKV.defaultMMKV().decodeInt("super_house", -1) != -1) {
            houseOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_house", 0));
        }
    }
    //有无房选择器 end

    //有无车选择器
    private List<String> rankCarItems = new ArrayList<>();//有车
    private int currCar = -1;

    /**
     * Car picker, identical in structure to the house picker but bound to rankCarItems, currCar
     * and super_car.
     */
    private void inityCarOptionsPicker() {
        carOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                currCar = options1;
                selectcarRes.setText(rankCarItems.get(options1));
            }
        })
                .setTitleText("买车情况选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        carOptions.setPicker(rankCarItems);
        if (MMKV.defaultMMKV().decodeInt("super_car", -1) != -1) {
            carOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_car", 0));
        }

    }
    //有无车选择器 end

    //城市选择器
    private List<AreaCity.DataBean> options1Items = new ArrayList<>();
    /**
     * Second-wheel city names per province, at the same index as options1Items; the 不限 row gets an
     * empty list.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Parallel to options2Items but holding id and name, so a city id can be found from the two
     * wheel positions.
     */
    private ArrayList<ArrayList<CityData>> options3Items = new ArrayList<>();//市级
    /**
     * Raw JSON cached after the first read, so later clicks skip the load and the parse.
     */
    private String cityDataContent;//城市全部内容
    /**
     * An empty string means no province; reset sets both codes back to empty.
     */
    private String proviceCode = "";//选择的省code
    private String cityCode = "";//选择的市code
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int PAY_CALLBACK = 0x0004;
    /**
     * Membership tier 0, 1 or 2 chosen in the dialog. As a field it outlives each dialog, so
     * reopening highlights the last tier, and both payment methods read it to pick sort_id.
     */
    private int pricePosi=0;//会员开通多选价格位置

    /**
     * 解析数据并组装成Picker的三级联动集合
     */
    private void initJsonData() {
        // On the first call the JSON is loaded on the io thread and emitted. On later calls the
        // emitter completes at once, and RxJava drops the onNext and onComplete that follow
        // because the emitter has already terminated. onSuccess is then skipped, and the lists
        // from the first parse are reused when onComplete shows the picker.
        Observable.create((ObservableEmitter<String> emitter) -> {//自定义事件
            if (cityDataContent == null) {
                cityDataContent = SimulateNetAPI.getOriginalFundData(RecSelectActivity.this);//获取模拟json类型数据
            } else {
                emitter.onComplete();
            }
            // Null or empty content ends the stream with an error, so onComplete never runs and no
            // picker appears.
            if (cityDataContent == null || "".equals(cityDataContent)) {
                emitter.onError(new Exception());
                return;
            }
            emitter.onNext(cityDataContent.trim());//发射
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String str) {
                        //解析数据赋值使用
                        AreaCity areaCity = new Gson().fromJson(str, AreaCity.class);
                        // The lists are cleared before rebuilding, so parsing again cannot
                        // duplicate provinces.
                        options1Items.clear();
                        options2Items.clear();
                        options3Items.clear();
                        options1Items.addAll(areaCity.getData());
                        //初始化不限-City
                        AreaCity.DataBean dataBeaninit = new AreaCity.DataBean();
                        dataBeaninit.setName("不限");
                        dataBeaninit.setId("");
                        List<AreaCity.DataBean.ChildrenBean> unlimitList = new ArrayList<>();
                        dataBeaninit.setChildren(unlimitList);
                        // Inserted after addAll so that 不限 sits at index 0. showCityPickerView
                        // relies on its empty children list to take the province-only branch.
                        options1Items.add(0, dataBeaninit);
                        //请求Api成功后处理
                        for (int i = 0; i < options1Items.size(); i++) {
                            ArrayList<String> gutZ = new ArrayList<>();
                            ArrayList<CityData> fundCodeZ = new ArrayList<>();

                            for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {
                                gutZ.add(options1Items.get(i).getChildren().get(j).getName());
                                CityData cityData = new CityData();
                                cityData.setId(options1Items.get(i).getChildren().get(j).getId());
                                cityData.setName(options1Items.get(i).getChildren().get(j).getName());
                                fundCodeZ.add(cityData);
                            }
                            options2Items.add(gutZ);
                            options3Items.add(fundCodeZ);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showToastMsg("城市数据解析异常");
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread, after onSuccess on the first load and on its
                        // own on the cached path.
                        showCityPickerView();
                    }
                });
    }

    /**
     * Builds a new two-wheel picker on each call from the three lists. A selection only updates
     * proviceCode, cityCode and the label, and nothing is saved until confirm.
     */
    private void showCityPickerView() {//（得到值就显示picker对象）
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A province with children stores both ids. One without children, including 不限,
                // stores only its province id and clears cityCode, so confirm writes the province
                // id alone.
                if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {
                    proviceCode = options1Items.get(options1).getId();
                    cityCode = options3Items.get(options1).get(options2).getId();
                } else {
                    cityCode = "";
                    proviceCode = options1Items.get(options1).getId();
                }

                // For the 不限 row the label becomes "不限 ", with a trailing space and an empty city
                // part.
                String city1Text = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String city2Text = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";

                selectcityRes.setText(city1Text + " " + city2Text);
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Only the names reach the wheels; the ids stay in options1Items and options3Items at the
        // same positions.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();

    }

    //城市选择器 end
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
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
                case MSG_LOAD_SUCCESS:
                    //联动处理
                    showCityPickerView();
                    break;
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
                // msg.obj is the result map from PayTask.payV2. On success, user info is fetched
                // after two seconds; any other status dismisses the loading overlay and reports
                // failure.
                case PAY_CALLBACK:
                    @SuppressWarnings("unchecked")
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.d("33", "支付结果:" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //获取个人信息
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        LoadingUtils.dismiss();
                        //支付失败
                        showToastMsg("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * desPosi is the banner page shown first; every caller in this class passes 4.
     */
    private void showOpenVipDialog(int desPosi){
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.AlertDialog).create();
        // With both flags off, neither a back press nor a tap outside closes the dialog; only its
        // close button or pay button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The content view and size are set after show because AlertDialog installs its own layout
        // the first time it is shown, which would replace a view set earlier.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // Fixed width of 320dp converted to pixels, with the height fitted to the content.
        window.setLayout(DensityUtil.dp2px(this, 320f), ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加动画
        window.setWindowAnimations(R.style.dialog_anim);
        //设置文字
        XBanner funcBanner=window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout openVipPriceOne = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout openVipPriceTwo = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout openVipPriceThree = window.findViewById(R.id.oepnvip_price_three);

        RelativeLayout openVipPriceItemOne = window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout openVipPriceItemTwo = window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout openVipPriceItemThree = window.findViewById(R.id.oepnvip_item_three);

        TextView openVipOriPriceTwo = window.findViewById(R.id.vip_oripri_two);
        TextView openVipOriPriceThree = window.findViewById(R.id.vip_oripri_three);
        ImageView dialogOpenVipBtn = window.findViewById(R.id.open_vip_btn);
        ImageView dialogCloseBtn = window.findViewById(R.id.dialog_close_btn);
        funcBanner.setPageTransformer(Transformer.Default);
        initBanner(funcBanner);
        //设置banner界面
        vipFunction function = new vipFunction();
        List<vipFunction.FucBean> bannerFuc=new ArrayList<>();
        vipFunction.FucBean vipLabel=new vipFunction.FucBean();
        vipLabel.setFucImg(R.mipmap.fuc_one);
        vipLabel.setFucTit("VIP标识");
        vipLabel.setFucDes("凸显VIP尊贵身份");
        bannerFuc.add(vipLabel);
        vipFunction.FucBean vipChat=new vipFunction.FucBean();
        vipChat.setFucImg(R.mipmap.fuc_two);
        vipChat.setFucTit("VIP畅聊");
        vipChat.setFucDes("心仪对象随意聊");
        bannerFuc.add(vipChat);
        vipFunction.FucBean vipChangeWxBtn=new vipFunction.FucBean();
        vipChangeWxBtn.setFucImg(R.mipmap.fuc_three);
        vipChangeWxBtn.setFucTit("交换微信");
        vipChangeWxBtn.setFucDes("交换联系方式不怕失联");
        bannerFuc.add(vipChangeWxBtn);
        vipFunction.FucBean vipLikeYou=new vipFunction.FucBean();
        vipLikeYou.setFucImg(R.mipmap.fuc_four);
        vipLikeYou.setFucTit("无限心动");
        vipLikeYou.setFucDes("可对所有感兴趣的Ta表示喜欢");
        bannerFuc.add(vipLikeYou);
        vipFunction.FucBean vipSuperSelect=new vipFunction.FucBean();
        vipSuperSelect.setFucImg(R.mipmap.fuc_five);
        vipSuperSelect.setFucTit("高级搜索");
        vipSuperSelect.setFucDes("定制化找到符合你要求的对象");
        bannerFuc.add(vipSuperSelect);
        vipFunction.FucBean vipAnyVisitHe=new vipFunction.FucBean();
        vipAnyVisitHe.setFucImg(R.mipmap.fuc_six);
        vipAnyVisitHe.setFucTit("查看来访的Ta");
        vipAnyVisitHe.setFucDes("可查看所有停留你主页的用户");
        bannerFuc.add(vipAnyVisitHe);
        vipFunction.FucBean vipAnyLikeHe=new vipFunction.FucBean();
        vipAnyLikeHe.setFucImg(R.mipmap.fuc_seven);
        vipAnyLikeHe.setFucTit("查看对你心动的Ta");
        vipAnyLikeHe.setFucDes("可查看所有对你感兴趣的用户");
        bannerFuc.add(vipAnyLikeHe);
        function.setFucData(bannerFuc);
        funcBanner.setBannerData(R.layout.item_openvip_function, function.getFucData());
        funcBanner.setBannerCurrentItem(desPosi);
        // Draws the original prices of tiers two and three with a strike-through line.
        openVipOriPriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        openVipOriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The highlight follows the remembered pricePosi; any value other than 0 or 1 highlights
        // the third tier.
        if (pricePosi == 0) {
            openVipPriceItemOne.setBackgroundResource(R.mipmap.openvip_yes);
            openVipPriceItemTwo.setBackgroundResource(R.mipmap.openvip_no);
            openVipPriceItemThree.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            openVipPriceItemOne.setBackgroundResource(R.mipmap.openvip_no);
            openVipPriceItemTwo.setBackgroundResource(R.mipmap.openvip_yes);
            openVipPriceItemThree.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            openVipPriceItemOne.setBackgroundResource(R.mipmap.openvip_no);
            openVipPriceItemTwo.setBackgroundResource(R.mipmap.openvip_no);
            openVipPriceItemThree.setBackgroundResource(R.mipmap.openvip_yes);
        }

        // Each tier click stores its index and moves the highlight. Nothing is charged until the
        // open button is pressed.
        openVipPriceOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                openVipPriceItemOne.setBackgroundResource(R.mipmap.openvip_yes);
                openVipPriceItemTwo.setBackgroundResource(R.mipmap.openvip_no);
                openVipPriceItemThree.setBackgroundResource(R.mipmap.openvip_no);
            }
        });

        openVipPriceTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                openVipPriceItemOne.setBackgroundResource(R.mipmap.openvip_no);
                openVipPriceItemTwo.setBackgroundResource(R.mipmap.openvip_yes);
                openVipPriceItemThree.setBackgroundResource(R.mipmap.openvip_no);
            }
        });

        openVipPriceThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                openVipPriceItemOne.setBackgroundResource(R.mipmap.openvip_no);
                openVipPriceItemTwo.setBackgroundResource(R.mipmap.openvip_no);
                openVipPriceItemThree.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });

        // Closes the membership dialog, then opens PayDialog with 78, 198 or 488 for the chosen
        // tier. The order request carries only sort_id, r_type and channel_type, not this amount.
        // payWay 0 starts WeChat Pay, 1 starts Alipay, and other values do nothing.
        dialogOpenVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (pricePosi == 0) {
                    PayDialog payDialog = new PayDialog(RecSelectActivity.this);
                    payDialog.setData(78, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payWay) {
                                    switch (payWay) {
                                        case 0://微信
                                            postWeiPay();
                                            break;
                                        case 1://支付宝
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                } else if (pricePosi == 1) {
                    PayDialog payDialog = new PayDialog(RecSelectActivity.this);
                    payDialog.setData(198, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payWay) {
                                    switch (payWay) {
                                        case 0://微信
                                            postWeiPay();
                                            break;
                                        case 1://支付宝
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    PayDialog payDialog = new PayDialog(RecSelectActivity.this);
                    payDialog.setData(488, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payWay) {
                                    switch (payWay) {
                                        case 0://微信
                                            postWeiPay();
                                            break;
                                        case 1://支付宝
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                }
            }
        });
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * The adapter casts each model to FucBean, so setBannerData must receive FucBean items, as
     * showOpenVipDialog does.
     */
    private void initBanner(XBanner funcBanner) {
        funcBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int i) {

            }
        });
        //设置功能项内容
        funcBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                vipFunction.FucBean vipFun = (vipFunction.FucBean) model;
                SimpleDraweeView funImg=view.findViewById(R.id.fuc_img);
                TextView funTit=view.findViewById(R.id.fuc_tit);
                TextView funDes=view.findViewById(R.id.fuc_des);
                funImg.setImageResource(vipFun.getFucImg());
                funTit.setText(vipFun.getFucTit());
                funDes.setText(vipFun.getFucDes());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration in initView; the null check covers destruction before initView
        // ran.
        super.onDestroy();
        if (yBroadCastReceiver2 != null) {
            unregisterReceiver(yBroadCastReceiver2);
        }
    }

    //"微信"支付
    private IWXAPI api;//微信接口
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Requests an Alipay order. The tier maps to sort_id 1, 3 or 12, with r_type 2 and
     * channel_type 1; the map is serialized by Gson and signed by EnctyUtils.getSignData, and
     * postPay receives only the signed string.
     */
    private void postAliPay() {
        LoadingUtils.showWith("加载中...");
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (pricePosi == 0) {
            paramsMap.put("sort_id", "1");
            paramsMap.put("r_type", "2");
            paramsMap.put("channel_type", "1");
        } else if (pricePosi == 1) {
            paramsMap.put("sort_id", "3");
            paramsMap.put("r_type", "2");
            paramsMap.put("channel_type", "1");
        } else {
            paramsMap.put("sort_id", "12");
            paramsMap.put("r_type", "2");
            paramsMap.put("channel_type", "1");
        }
        String map = new Gson().toJson(paramsMap);
        String sign = EnctyUtils.getSignData(map);
        // The network call runs on the io thread and the callbacks on the main thread. The loading
        // overlay shown above is dismissed in onNext or onError.
        RetrofitClient.api().postPay(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            JSONObject registerJson = new JSONObject(str);
                            // Success means the code field equals the text "200". The data string
                            // of the response is the order info passed to payV2.
                            if ("200".equals(registerJson.get("code").toString())) {
                                //成功
                                ComCallBackPay mIDetailData = new Gson().fromJson(str, ComCallBackPay.class);
                                // payV2 blocks while the Alipay screens run, so it runs on its own
                                // thread and posts the result map to mHandler as PAY_CALLBACK.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RecSelectActivity.this);
                                        Map<String, String> result = alipay.payV2(mIDetailData.getData(), true);
                                        Message msg = new Message();
                                        msg.what = PAY_CALLBACK;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // On a non-200 code the server's message is logged and shown; no
                                // payment starts.
                                Log.d("33", "支付接口调用失败11：" + registerJson.get("message").toString());
                                showToastMsg(registerJson.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A JSON or read failure is only printed, and the overlay has already
                            // been dismissed at the top of onNext.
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
     * Same order request as postAliPay but with channel_type 2. On success the response carries
     * WeChat prepay fields, and the client builds and signs the PayReq itself.
     */
    private void postWeiPay() {
        LoadingUtils.showWith("加载中...");
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (pricePosi == 0) {
            paramsMap.put("sort_id", "1");
            paramsMap.put("r_type", "2");
            paramsMap.put("channel_type", "2");
        } else if (pricePosi == 1) {
            paramsMap.put("sort_id", "3");
            paramsMap.put("r_type", "2");
            paramsMap.put("channel_type", "2");
        } else {
            paramsMap.put("sort_id", "12");
            paramsMap.put("r_type", "2");
            paramsMap.put("channel_type", "2");
        }
        String map = new Gson().toJson(paramsMap);
        String sign = EnctyUtils.getSignData(map);
        RetrofitClient.api().postPay(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            JSONObject registerJson = new JSONObject(str);
                            if ("200".equals(registerJson.get("code").toString())) {
                                //成功
                                WeiPay mIDetailData = new Gson().fromJson(str, WeiPay.class);
                                // timeStamp is whole seconds: 12,345,678 ms becomes "12345".
                                String time = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq request = new PayReq();
                                request.appId = mIDetailData.getData().getAppid();
                                request.partnerId = mIDetailData.getData().getMch_id();
                                request.prepayId = mIDetailData.getData().getPrepay_id();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = mIDetailData.getData().getNonce_str();
                                request.timeStamp = time;
                                String WxAppKey = "YOUR_WECHAT_API_KEY";
                                // The fields are joined in ascending key order (appid, noncestr,
                                // package, partnerid, prepayid, timestamp) and the key is appended
                                // as &key=. The MD5 hex is then uppercased, as WeChat Pay's MD5
                                // signing scheme requires.
                                String stringA = "appid=" + request.appId + "&noncestr=" + request.nonceStr + "&package=" + request.packageValue + "&partnerid=" + request.partnerId +
                                        "&prepayid=" + request.prepayId + "&timestamp=" + request.timeStamp;
                                String stringSignTemp = stringA + "&key=" + WxAppKey;
                                String appSign = md5(stringSignTemp).toUpperCase();
                                request.sign = appSign;
                                // Hands off to the WeChat client without waiting for a result. The
                                // screen updates only when a com.send.pay broadcast reaches
                                // MyBroadCastReceiver2.
                                api.sendReq(request);
                            } else {
                                Log.d("33", "支付接口调用失败：" + registerJson.get("message").toString());
                                showToastMsg(registerJson.get("message").toString());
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

    /*** MD5 加密 生成32位md5码*/
    public static String md5(String string) {
        // Null or empty input returns an empty string instead of being hashed.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, so byte -1 gives
                // "ff" and not "ffffffff". Single digits are zero-padded, so 0x0a becomes "0a",
                // which makes a successful result 32 lowercase hex characters.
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
        // Reached only when MD5 is unavailable, in which case the result is empty.
        return "";
    }

    /**
     * A non-static inner class so it can call getUserInfo on this activity. It treats every
     * broadcast it receives alike and waits two seconds before refreshing.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //获取个人信息
                    getUserInfo();
                }
            }, 2000);
        }
    }

    private void getUserInfo() {
        // The request is signed from the stored user_id and sent with HeaderConfig.system; the
        // response is handled on the main thread.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LoadingUtils.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.d("33", "个人信息:" + str);
                            JSONObject registerJson = new JSONObject(str);
                            if ("200".equals(registerJson.get("code").toString())) {
                                //成功
                                MineInfo mIDetailData = new Gson().fromJson(str, MineInfo.class);
                                // Any nonzero vip hides the open button and stores vip and
                                // vip_expire_at. The toast says 开通 when the local flag was zero
                                // and 续费 otherwise; the two branches make the same writes. A vip
                                // of 0 reports failure and changes nothing.
                                if (mIDetailData.getData().getVip() != 0) {
                                    //vip是否已激活
                                    if (MMKV.defaultMMKV().decodeInt("user_isvip") == 0) {
                                        openVipBtn.setVisibility(View.GONE);
                                        vipLabel.setText("您已开通UNI会员,可使用高级搜索");
                                        MMKV.defaultMMKV().encode("user_isvip", mIDetailData.getData().getVip());
                                        MMKV.defaultMMKV().encode("user_vipexpire", mIDetailData.getData().getVip_expire_at());
                                        showToastMsg("恭喜，VIP开通成功！");
                                    } else if (MMKV.defaultMMKV().decodeInt("user_isvip") != 0) {
                                        openVipBtn.setVisibility(View.GONE);
                                        vipLabel.setText("您已开通UNI会员,可使用高级搜索");
                                        MMKV.defaultMMKV().encode("user_isvip", mIDetailData.getData().getVip());
                                        MMKV.defaultMMKV().encode("user_vipexpire", mIDetailData.getData().getVip_expire_at());
                                        showToastMsg("恭喜，VIP续费成功！");
                                    }
                                } else {
                                    showToastMsg("开通VIP失败");
                                }
                            } else {
                                // A non-200 code shows the server's message and leaves the stored
                                // flag as it was.
                                showToastMsg(registerJson.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // The overlay is dismissed again whatever branch ran; onError and
                        // onComplete dismiss it as well.
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LoadingUtils.dismiss();
                    }
                });
    }

    /**
     * Turns two wheel positions into {stored range, label}, with & as a placeholder that callers
     * replace; position 0 on either wheel means no bound on that side. The sentinels 17/71 for age
     * and 139/211 for height lie one step outside the 18/70 and 140/210 written on reset.
     */
    private String[] getStringRange(int options1, int options2, List<String> list, boolean isAge) {
        String ss = "不限";
        String longS = "";
        // Both wheels at 0 give 不限 with the full sentinel range; for age that is {"17&71", "不限"}.
        if (options2 == 0) {
            if (options1 == 0) {
                if (isAge) {
                    longS = "17&71";
                } else {
                    longS = "139&211";
                }
            } else {
                // Lower bound only: if list[2] is "20", age gives {"20&71", "20&以上"}. For height,
                // "160" gives {"160&211cm", "160&以上"}.
                ss = list.get(options1) + "&以上";
                if (isAge) {
                    longS = list.get(options1) + "&71";
                } else {
                    longS = list.get(options1) + "&211cm";
                }
            }
        } else {
            if (options1 == 0) {
                // Upper bound only: "30" at options2 gives {"17&30", "30&以下"} for age, and "180"
                // gives {"139cm&180", "180&以下"} for height.
                ss = list.get(options2) + "&以下";
                if (isAge) {
                    longS = "17&" + list.get(options2);
                } else {
                    longS = "139cm&" + list.get(options2);
                }
            } else if (options1 > options2) {
                return null;
            } else {
                // Both bounds: "20" and "30" give {"20&30", "20&~30&"}. Equal positions are
                // allowed and give a single-value range.
                ss = list.get(options1) + "&~" + list.get(options2) + "&";
                longS = list.get(options1) + "&" + list.get(options2);
            }
        }
        return new String[]{longS, ss};
    }

    /**
     * Styled like the other pickers, with both wheels preselected at 0. Callers attach the lists
     * with setNPicker before show, and the listener receives the two wheel positions.
     */
    private OptionsPickerViewWrapper getPickView(OnOptionsSelectListener listener, String title) {
        return new OptionsPickerViewWrapper<>(new OptionsPickerBuilder(this, listener)
                .setTitleText(title)
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build());
    }
}
