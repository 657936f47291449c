/*
 * Lets the user set match-search filters and saves them in MMKV: age and height ranges, salary,
 * marital status, education, house, car and city. initData builds each option list, reads the
 * saved positions back into the curr* fields and the *_res labels, and then builds one picker per
 * filter whose listeners write those same fields. The confirm button turns the fields into MMKV
 * keys, including the age_range and height_range strings, calls EventPool.callTag("筛选") and closes
 * the screen. The reset button clears the fields, the keys and the labels together. When the
 * stored user_isvip is 0, five of the filters open a VIP purchase dialog whose chosen plan
 * (pricePosi) drives an Alipay or WeChat Pay order. Both payment paths end in getUserInfo after a
 * 2-second delay, Alipay through mHandler and WeChat through the com.send.pay receiver, and
 * getUserInfo refreshes the stored VIP state and the banner.
 */
package com.caldador.yujianapp.back;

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
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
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
import com.caldador.yujianapp.bean.WeiPay;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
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
 * Built on BaseTitleBarLogReg, which supplies the res, toolbar_logreg_container, toolbar_title and
 * mImmersionBar members and the showToastMsg method used below, since this class does not declare
 * them.
 */
public class RecSelectActivity_back2 extends BaseTitleBarLogReg {
    /**
     * Passed to WXAPIFactory.createWXAPI and registerApp in setRes, so the WeChat API object in
     * api is tied to this id before any pay request is sent.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.oepnvip_tip)
    RelativeLayout oepnvipTip;
    @BindView(R.id.selectage_container)
    RelativeLayout selectageContainer;
    @BindView(R.id.selectheight_container)
    RelativeLayout selectheightContainer;
    @BindView(R.id.selectsalary_container)
    RelativeLayout selectsalaryContainer;
    @BindView(R.id.selectcity_container)
    RelativeLayout selectcityContainer;
    @BindView(R.id.selectmarry_container)
    RelativeLayout selectmarryContainer;
    @BindView(R.id.selectstudy_container)
    RelativeLayout selectstudyContainer;
    @BindView(R.id.selecthouse_container)
    RelativeLayout selecthouseContainer;
    @BindView(R.id.selectcar_container)
    RelativeLayout selectcarContainer;
    /**
     * Each *_res label shows the current choice for its filter, or 未选择 after a reset; the city
     * label's text is also what confirm stores as super_city_name.
     */
    @BindView(R.id.selectage_res)
    TextView selectageRes;
    @BindView(R.id.selectheight_res)
    TextView selectheightRes;
    @BindView(R.id.selectsalary_res)
    TextView selectsalaryRes;
    @BindView(R.id.selectcity_res)
    TextView selectcityRes;
    @BindView(R.id.selectmarry_res)
    TextView selectmarryRes;
    @BindView(R.id.selectstudy_res)
    TextView selectstudyRes;
    @BindView(R.id.selecthouse_res)
    TextView selecthouseRes;
    @BindView(R.id.selectcar_res)
    TextView selectcarRes;
    /**
     * Shows the VIP status line; initView and getUserInfo replace its text and hide openVipBtn
     * once the user counts as VIP.
     */
    @BindView(R.id.vip_label)
    TextView vipLabel;
    @BindView(R.id.open_vip_btn)
    ImageView openVipBtn;
    @BindView(R.id.select_reset_btn)
    RelativeLayout selectResetBtn;
    @BindView(R.id.select_sure_btn)
    RelativeLayout selectSureBtn;

    /**
     * WeChat API handle created in setRes and used by postWeiPay to send the signed PayReq.
     */
    private IWXAPI api;
    /**
     * Registered in initView and unregistered in onDestroy; it triggers the delayed VIP refresh
     * after a WeChat payment.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;
    /**
     * Two-wheel age picker over minAgeItems and maxAgeItems. Both lists hold 54 entries: index 0
     * is 不限 and index k is age 17+k, so index 1 is 18 and index 53 is 70.
     */
    private OptionsPickerView ageOptions;
    private ArrayList<String> minAgeItems = new ArrayList<>();
    private ArrayList<String> maxAgeItems = new ArrayList<>();

    /**
     * Two-wheel height picker. Both lists hold 72 entries: index 0 is 不限 and index k is (139+k)cm,
     * so index 1 is 140cm and index 71 is 210cm.
     */
    private OptionsPickerView heightOptions;
    private ArrayList<String> minHeightItems = new ArrayList<>();
    private ArrayList<String> maxHeightItems = new ArrayList<>();

    /**
     * Single-wheel pickers follow; the position chosen in each is an index into its rank*Items
     * list, and that index is what gets stored in MMKV.
     */
    private OptionsPickerView salaryOptions;
    private ArrayList<String> rankSalaryItems = new ArrayList<>();

    private OptionsPickerView marryOptions;
    private ArrayList<String> rankMarryItems = new ArrayList<>();

    private OptionsPickerView studyOptions;
    private ArrayList<String> rankStudyItems = new ArrayList<>();

    private OptionsPickerView houseOptions;
    private ArrayList<String> rankHouseItems = new ArrayList<>();

    private OptionsPickerView carOptions;
    private ArrayList<String> rankCarItems = new ArrayList<>();

    /**
     * Wheel positions of the pending range choice; -1 means nothing chosen and 0 means 不限. The
     * change listeners update them while the wheels scroll, not only on submit, and the confirm
     * button saves whatever they hold at that moment.
     */
    private int currAgePosi1 = -1, currAgePosi2 = -1;
    private int currHeiPosi1 = -1, currHeiPosi2 = -1;
    /**
     * Pending single-wheel positions, each an index into the matching rank*Items list, with -1 for
     * no choice; confirm stores them as they are.
     */
    private int currSalary = -1, currMarry = -1, currStduy = -1, currHouse = -1, currCar = -1;




    /**
     * What values handled by mHandler; PAY_CALLBACK (4) shares the same switch, so all four values
     * must stay distinct.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Worker thread that MSG_LOAD_DATA creates to run initJsonData.
     */
    private Thread thread;
    /**
     * Raw city JSON read by initJsonData; once it is non-null, the lists below have already been
     * built by an earlier open of the city picker.
     */
    private String cityDataContent;

    /**
     * Province list with a 不限 entry at index 0. options2Items and options3Items are built in the
     * same loop, so index i in all three lists describes the same province.
     */
    private List<AreaCity.DataBean> options1Items = new ArrayList<>();
    /**
     * City names per province, used as the picker's second wheel.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City id and name per province, at the same positions as options2Items, so a picked
     * (province, city) pair maps straight to an id.
     */
    private ArrayList<ArrayList<CityData>> options3Items = new ArrayList<>();
    /**
     * Pending city filter: the province id, plus the city id when the province has child cities.
     * Both empty means no city filter.
     */
    private String proviceCode = "", cityCode = "";
    /**
     * Selected VIP plan: 0, 1 or 2. It is a field, so the dialog reopens with the last plan
     * highlighted, and both pay methods read it to pick sort_id.
     */
    private int pricePosi = 0;




    /**
     * Sets the layout id for the base class and registers the WeChat app before any view work.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_recselect;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Binds the views, fits the toolbar under the status bar, and shows the VIP state from MMKV.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbar_logreg_container);
        toolbar_title.setText("筛选");

        // Any nonzero user_isvip counts as VIP: the open button is hidden and the label shows the
        // advanced-search notice.
        if(MMKV.defaultMMKV().decodeInt("user_isvip")!=0){
            openVipBtn.setVisibility(View.GONE);
            vipLabel.setText("您已开通UNI会员,可使用高级搜索");
        }




        // Listens for the com.send.pay action. Each broadcast schedules getUserInfo so the VIP
        // state is re-read after a WeChat payment.
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        IntentFilter intentFilter = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2,intentFilter);
    }

    /**
     * Each option list has to be filled before its init*OptionsPicker call, because the saved
     * positions are looked up in those lists and the picker takes the lists as its data.
     */
    @Override
    public void initData() {
        //年龄选择器


        for (int i = 17; i < 71; i++) {
            if (i == 17) {
                minAgeItems.add("不限");
            } else {
                minAgeItems.add("" + i);
            }

        }

        for (int i = 17; i < 71; i++) {
            if (i == 17) {
                maxAgeItems.add("不限");
            } else {
                maxAgeItems.add("" + i);
            }


        }

        // Restores the saved wheel positions, -1 when absent, so that confirming without touching
        // the picker writes the same values back.
        currAgePosi1 = MMKV.defaultMMKV().decodeInt("base_age_min", -1);
        currAgePosi2 = MMKV.defaultMMKV().decodeInt("base_age_max", -1);

        // Shows the range when either position was saved; saved positions 3 and 10 give the label
        // 20-27.
        if (currAgePosi1 != -1 || currAgePosi2 != -1) {
            selectageRes.setText(minAgeItems.get(MMKV.defaultMMKV().decodeInt("base_age_min", 0))
                    + "-" + maxAgeItems.get(MMKV.defaultMMKV().decodeInt("base_age_max", 0)));
        }

        initAgeOptionsPicker();


        //初始化身高选择器

        for (int i = 139; i < 211; i++) {
            if (i == 139) {
                minHeightItems.add("不限");
            } else {
                minHeightItems.add(i + "cm");
            }


        }

        for (int i = 139; i < 211; i++) {
            if (i == 139) {
                maxHeightItems.add("不限");
            } else {
                maxHeightItems.add(i + "cm");
            }

        }

        // Restores the saved height positions in the same way as the age ones.
        currHeiPosi1 = MMKV.defaultMMKV().decodeInt("base_height_min", -1);
        currHeiPosi2 = MMKV.defaultMMKV().decodeInt("base_height_max", -1);

        // Saved positions 11 and 41 give the label 150cm-180cm.
        if (currHeiPosi1 != -1 || currHeiPosi2 != -1) {
            selectheightRes.setText(minHeightItems.get(MMKV.defaultMMKV().decodeInt("base_height_min", 0))
                    + "-" + maxHeightItems.get(MMKV.defaultMMKV().decodeInt("base_height_max", 0)));
        }

        initHeightOptionsPicker();



        //初始化年薪选择器

        rankSalaryItems.add("不限");
        // Salary levels by index: 0 不限, then 10W以上 up to 100W以上 at index 5. The stored base_salary
        // is this index.
        rankSalaryItems.add("10W以上");
        rankSalaryItems.add("20万以上");
        rankSalaryItems.add("30万以上");
        rankSalaryItems.add("50万以上");
        rankSalaryItems.add("100W以上");

        // A stored 2, for example, labels the row 20万以上.
        currSalary = MMKV.defaultMMKV().decodeInt("base_salary", -1);
        if (currSalary != -1) {
            selectsalaryRes.setText(rankSalaryItems.get(MMKV.defaultMMKV().decodeInt("base_salary", 0)));
        }

        initSalaryOptionsPicker();

        //婚姻状况

        rankMarryItems.add("不限");
        // Marital status by index: 0 不限, 1 未婚, 2 离异. super_marry stores the index.
        rankMarryItems.add("未婚");
        rankMarryItems.add("离异");

        currMarry = MMKV.defaultMMKV().decodeInt("super_marry", -1);
        if (currMarry != -1) {
            selectmarryRes.setText(rankMarryItems.get(MMKV.defaultMMKV().decodeInt("super_marry", 0)));
        }
        initMarryOptionsPicker();


        //学历

        rankStudyItems.add("不限");
        // Education levels by index, from 0 不限 to 5 博士研究生及以上. super_study stores the index.
        rankStudyItems.add("高中以上");
        rankStudyItems.add("专科学历以上");
        rankStudyItems.add("本科学历以上");
        rankStudyItems.add("硕士研究生学历以上");
        rankStudyItems.add("博士研究生及以上");


        // Restores the education index and, when one is set, its label.
        currStduy = MMKV.defaultMMKV().decodeInt("super_study", -1);
        if (currStduy != -1) {
            selectstudyRes.setText(rankStudyItems.get(MMKV.defaultMMKV().decodeInt("super_study", 0)));
        }

        initStudyOptionsPicker();


        //买房买车
        rankHouseItems.add("不限");
        // House status is 0 不限 or 1 已购房, stored under super_house.
        rankHouseItems.add("已购房");


        // Restores the house index and, when one is set, its label.
        currHouse = MMKV.defaultMMKV().decodeInt("super_house", -1);
        if (currHouse != -1) {
            selecthouseRes.setText(rankHouseItems.get(MMKV.defaultMMKV().decodeInt("super_house", 0)));
        }
        inityHousOptionsPicker();


        // Car status is 0 不限 or 1 已买车, stored under super_car.
        rankCarItems.add("不限");
        rankCarItems.add("已买车");


        // Restores the car index and, when one is set, its label.
        currCar = MMKV.defaultMMKV().decodeInt("super_car", -1);
        if (currCar != -1) {
            selectcarRes.setText(rankCarItems.get(MMKV.defaultMMKV().decodeInt("super_car", 0)));
        }
        inityCarOptionsPicker();


        //初始化城市选择器默认条件

        if(!MMKV.defaultMMKV().decodeString("super_city_id","").equals("")){
            // super_city_res holds "province/city" when a city was chosen, and only the province
            // id otherwise. For a stored "A/B", proviceCode becomes A and cityCode is read from
            // super_city_id, which confirm set to B.
            if(MMKV.defaultMMKV().decodeString("super_city_res","").contains("/")){
                String txt = MMKV.defaultMMKV().decodeString("super_city_res", "");
                Log.d("33","ddd111111:"+txt);
                proviceCode =  txt.substring(0, txt.indexOf("/"));
                Log.d("33","ddd:"+proviceCode);
                // The 110000 default only applies when the key is absent, but the enclosing check
                // has already found super_city_id non-empty.
                cityCode= MMKV.defaultMMKV().decodeString("super_city_id", "110000");
            }else{
                // With no slash the saved value is a province id alone, so cityCode stays empty.
                proviceCode = MMKV.defaultMMKV().decodeString("super_city_id", "110000");
            }

        }

        // An empty or missing super_city_name shows 未选择; otherwise the stored label text is shown
        // again.
        if(Utils.checkEmpty(MMKV.defaultMMKV().decodeString("super_city_name"))){
            selectcityRes.setText("未选择");
        }else{
            selectcityRes.setText(MMKV.defaultMMKV().decodeString("super_city_name", "未选择"));
        }





    }

    /**
     * Central click handler bound by ButterKnife for the VIP button, reset, confirm and the eight
     * filter rows.
     */
    @OnClick({R.id.open_vip_btn, R.id.select_reset_btn, R.id.select_sure_btn, R.id.selectage_container, R.id.selectheight_container, R.id.selectmarry_container, R.id.selectcity_container, R.id.selectsalary_container, R.id.selecthouse_container, R.id.selectstudy_container, R.id.selectcar_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset clears the fields, the MMKV keys and the labels together, so the screen and
            // the saved state agree without reopening.
            case R.id.select_reset_btn:
                //重置
                cityCode ="";
                proviceCode ="";
                currAgePosi1 = -1;
                currAgePosi2 = -1;
                currHeiPosi1 = -1;
                currHeiPosi2 = -1;
                currSalary = -1;
                currMarry = -1;
                currStduy = -1;
                currHouse = -1;
                currCar = -1;

                // Writing -1 makes the restore checks in initData and the init*OptionsPicker
                // methods skip these keys next time. The range strings are cleared to empty.
                MMKV.defaultMMKV().encode("base_age_min", -1);
                MMKV.defaultMMKV().encode("base_age_max", -1);
                MMKV.defaultMMKV().encode("base_height_min", -1);
                MMKV.defaultMMKV().encode("base_height_max", -1);
                MMKV.defaultMMKV().encode("age_range","");
                MMKV.defaultMMKV().encode("height_range","");
                MMKV.defaultMMKV().encode("base_salary", -1);
                MMKV.defaultMMKV().encode("super_marry", -1);

                MMKV.defaultMMKV().encode("super_study", -1);
                MMKV.defaultMMKV().encode("super_house", -1);

                MMKV.defaultMMKV().encode("super_car", -1);
                MMKV.defaultMMKV().encode("super_city_id","");
                MMKV.defaultMMKV().encode("super_city_res","");
                MMKV.defaultMMKV().encode("super_city_name","");

                selectageRes.setText("未选择");
                selectheightRes.setText("未选择");
                selectsalaryRes.setText("未选择");
                selectcityRes.setText("未选择");
                selectmarryRes.setText("未选择");
                selectstudyRes.setText("未选择");
                selecthouseRes.setText("未选择");
                selectcarRes.setText("未选择");

                showToastMsg("重置成功!");

                break;
            // Confirm writes every pending choice, announces the change and closes the screen.
            case R.id.select_sure_btn:
                //确定
                MMKV.defaultMMKV().encode("base_age_min", currAgePosi1);
                MMKV.defaultMMKV().encode("base_age_max", currAgePosi2);

                // Both -1 means nothing was chosen; the positions are kept at -1 and age_range is
                // left as it was.
                if(currAgePosi1+currAgePosi2 == -2){
                    MMKV.defaultMMKV().encode("base_age_min", -1);
                    MMKV.defaultMMKV().encode("base_age_max", -1);
                }else if(currAgePosi1==0&&currAgePosi2!=0){
                    MMKV.defaultMMKV().encode("age_range","18/"+maxAgeItems.get(currAgePosi2));
                }else if (currAgePosi1 != 0 && currAgePosi2 == 0) {
                    MMKV.defaultMMKV().encode("age_range",minAgeItems.get(currAgePosi1)+"/"+"70");
                }else if (currAgePosi1 != 0 && currAgePosi2 != 0) {
                    MMKV.defaultMMKV().encode("age_range",minAgeItems.get(currAgePosi1)+"/"+maxAgeItems.get(currAgePosi2));
                }else{
                    MMKV.defaultMMKV().encode("age_range","18/70");
                }


                // Heights follow the same scheme as ages, with 140/210 as the full span.
                MMKV.defaultMMKV().encode("base_height_min", currHeiPosi1);
                MMKV.defaultMMKV().encode("base_height_max", currHeiPosi2);

                if(currHeiPosi1+currHeiPosi2 == -2){
                    MMKV.defaultMMKV().encode("base_height_min", -1);
                    MMKV.defaultMMKV().encode("base_height_max", -1);
                }else if(currHeiPosi1==0&&currHeiPosi2!=0){
                    // The substring drops the trailing "cm" from the list entry: max index 41 is
                    // "180cm", so height_range becomes 140/180.
                    MMKV.defaultMMKV().encode("height_range","140"+"/"+maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length()-2));
                }else if(currHeiPosi1!=0&&currHeiPosi2==0){
                    // Min index 11 ("150cm") with max 不限 gives 150/210.
                    MMKV.defaultMMKV().encode("height_range",minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length()-2)+"/"+"210");
                }else if(currHeiPosi1!=0&&currHeiPosi2!=0){
                    // Positions 11 and 41 give 150/180.
                    MMKV.defaultMMKV().encode("height_range",minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length()-2)+"/"+maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length()-2));
                }else{
                    MMKV.defaultMMKV().encode("height_range","140/210");
                }


                // The single-wheel indices are stored as they are, -1 included, which is how their
                // restore checks detect no choice.
                MMKV.defaultMMKV().encode("base_salary", currSalary);
                MMKV.defaultMMKV().encode("super_marry", currMarry);

                MMKV.defaultMMKV().encode("super_study", currStduy);
                MMKV.defaultMMKV().encode("super_house", currHouse);

                MMKV.defaultMMKV().encode("super_car", currCar);

                // super_city_id takes the city id when one was picked, and the province id
                // otherwise; that can be empty after picking 不限 or a reset.
                if(cityCode.equals("")){
                    MMKV.defaultMMKV().encode("super_city_id", proviceCode);
                }else{
                    MMKV.defaultMMKV().encode("super_city_id", cityCode);
                }

                // The stored name is the label text itself, such as "不限 " or a province and a city
                // name separated by a space.
                MMKV.defaultMMKV().encode("super_city_name", selectcityRes.getText().toString());

                // Written in the "province/city" form that initData splits on the slash to restore
                // both codes.
                if(cityCode.equals("")){
                    MMKV.defaultMMKV().encode("super_city_res", proviceCode);
                }else{
                    MMKV.defaultMMKV().encode("super_city_res", proviceCode+"/"+cityCode);
                }

                // Notifies EventPool subscribers of the 筛选 tag before the screen closes, so they
                // can reload with the new filters.
                EventPool.callTag("筛选");

                finish();

                break;
            // Age, height and city open without a VIP check; the other five rows are gated.
            case R.id.selectage_container:
                ageOptions.show();
                break;
            case R.id.selectheight_container:
                heightOptions.show();
                break;
            case R.id.selectsalary_container:
                // A stored user_isvip of 0 opens the purchase dialog instead of the picker. The
                // argument 4 selects the 高级搜索 page of the feature banner.
                if(MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                }else{
                    salaryOptions.show();
                }

                break;
            case R.id.selectcity_container:
               // Loads the city lists if needed and opens the city picker when loading completes.
               initJsonData();


                break;
            case R.id.selectmarry_container:
                if(MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                }else{
                    marryOptions.show();
                }

                break;
            case R.id.selectstudy_container:
                if(MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                }else{
                    studyOptions.show();
                }

                break;
            case R.id.selecthouse_container:
                if(MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                }else{
                    houseOptions.show();
                }

                break;
            case R.id.selectcar_container:
                if(MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                    showOpenVipDialog(4);
                }else{
                    carOptions.show();
                }

                break;
            // Opens the purchase dialog on the same 高级搜索 page as the gated rows.
            case R.id.open_vip_btn:
                //开通会员
                showOpenVipDialog(4);
                break;
        }
    }


    /**
     * Builds the age picker. Its listeners keep currAgePosi1 and currAgePosi2 in step with the
     * wheels and keep min no greater than max unless one side is 不限.
     */
    private void initAgeOptionsPicker() {

        // On submit both positions are recorded and the label shows the pair, for example
        // positions 3 and 10 as 20-27.
        ageOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currAgePosi1 = option1;
                currAgePosi2 = options2;

                selectageRes.setText(minAgeItems.get(option1) + "-" + maxAgeItems.get(options2));
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Runs on every wheel change and compares the new positions with the stored
                    // ones to tell which wheel moved.
                    @Override
                    public void onOptionsSelectChanged(int option1, int options2, int options3) {

                        // The first wheel matches the stored min, so only the second wheel can
                        // have moved.
                        if (option1 == currAgePosi1) {
                            //第一联未变，只有第二联变化
                            if (options2 != currAgePosi2) {
                                // With min 不限 any max is allowed, so the new max is taken as is.
                                if (option1 != 0) {
                                    //第一联大于第二联时，两联都调到第二联的位置
                                    if (option1 > options2) {
                                        // Max scrolled below a set min: with min 10 (27) and max
                                        // moved to 5 (22), both wheels jump to 5. Moving max to 不限
                                        // (0) also counts as below, so both reset to 不限.
                                        ageOptions.setSelectOptions(options2, options2);
                                        currAgePosi1 = options2;
                                        currAgePosi2 = options2;
                                    } else {
                                        currAgePosi1 = option1;
                                        currAgePosi2 = options2;
                                    }
                                } else {
                                    currAgePosi1 = option1;
                                    currAgePosi2 = options2;
                                }

                            }
                        } else {
                            //第一联变化
                            if (options2 != 0) {
                                //第二联不是【不限】且第一联大于第二联时，两联都调到第一联的位置
                                if (option1 > options2) {
                                    // Min scrolled above a set max: with max 20 (37) and min moved
                                    // to 30 (47), both wheels jump to 30.
                                    ageOptions.setSelectOptions(option1, option1);
                                    currAgePosi1 = option1;
                                    currAgePosi2 = option1;
                                } else {
                                    currAgePosi1 = option1;
                                    currAgePosi2 = options2;
                                }

                            } else {
                                //如果是【不限】，直接记录
                                currAgePosi1 = option1;
                                // Max is 不限, so any min is accepted.
                                currAgePosi2 = options2;
                            }

                        }

                    }
                })

                .setTitleText("年龄选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();


        // Supplies the two lists as independent wheels, with no third wheel. The change listener
        // above is what keeps the pair consistent.
        ageOptions.setNPicker(minAgeItems, maxAgeItems,null);//添加数据源.
        // Only the min key is checked; when it is set, both wheels start at the saved positions
        // instead of the builder's 0,0.
        if (MMKV.defaultMMKV().decodeInt("base_age_min", -1) != -1) {
            ageOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("base_age_min", 0),
                    MMKV.defaultMMKV().decodeInt("base_age_max", 0));
        }
    }


    /**
     * Builds the height picker with the same submit and range rules as the age picker, working on
     * currHeiPosi1 and currHeiPosi2.
     */
    private void initHeightOptionsPicker() {

        heightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currHeiPosi1 = options1;
                currHeiPosi2 = options2;
                // Positions 11 and 41 give the label 150cm-180cm.
                selectheightRes.setText(minHeightItems.get(options1) + "-" + maxHeightItems.get(options2));
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int option1, int option2, int options3) {


                        // The first wheel matches the stored min, so only the second wheel moved.
                        // Max moved to 21 (160cm) while min is at 31 (170cm) makes both jump to
                        // 21.
                        if (option1 == currHeiPosi1) {
                            //第一联未变，只有第二联变化
                            if (option2 != currHeiPosi2) {
                                if (option1 != 0) {
                                    //第一联大于第二联时，两联都调到第二联的位置
                                    if (option1 > option2) {
                                        heightOptions.setSelectOptions(option2, option2);
                                        currHeiPosi1 = option2;
                                        currHeiPosi2 = option2;
                                    } else {
                                        currHeiPosi1 = option1;
                                        currHeiPosi2 = option2;
                                    }
                                } else {
                                    currHeiPosi1 = option1;
                                    currHeiPosi2 = option2;
                                }

                            }
                        } else {
                            //第一联变化
                            if (option2 != 0) {
                                //第二联不是【不限】且第一联大于第二联时，两联都调到第一联的位置
                                if (option1 > option2) {
                                    // Min moved to 31 (170cm) while max is at 21 (160cm) makes
                                    // both wheels jump to 31.
                                    heightOptions.setSelectOptions(option1, option1);
                                    currHeiPosi1 = option1;
                                    currHeiPosi2 = option1;
                                } else {
                                    currHeiPosi1 = option1;
                                    currHeiPosi2 = option2;
                                }

                            } else {
                                //如果是【不限】，直接记录
                                currHeiPosi1 = option1;
                                currHeiPosi2 = option2;
                            }

                        }

                    }
                })

                .setTitleText("身高选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        // Two independent wheels, as in the age picker; the saved pair is restored when the min
        // key is set.
        heightOptions.setNPicker(minHeightItems, maxHeightItems,null);//添加数据源.
        if (MMKV.defaultMMKV().decodeInt("base_height_min", -1) != -1) {
            heightOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("base_height_min", 0),
                    MMKV.defaultMMKV().decodeInt("base_height_max", 0));
        }

    }

    /**
     * Single-wheel salary picker. Submit records the index in currSalary and shows its text;
     * confirm stores it later.
     */
    private void initSalaryOptionsPicker() {

        salaryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                currSalary = options1;
                selectsalaryRes.setText(rankSalaryItems.get(options1));
            }
        })

                .setTitleText("年收入选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        // The saved index is preselected so that reopening shows the earlier choice.
        salaryOptions.setPicker(rankSalaryItems);//添加数据源.
        if (MMKV.defaultMMKV().decodeInt("base_salary", -1) != -1) {
            salaryOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("base_salary", 0));
        }

    }

    /**
     * Marital-status picker, built the same way as the salary one over rankMarryItems.
     */
    private void initMarryOptionsPicker() {

        marryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                currMarry = options1;
                selectmarryRes.setText(rankMarryItems.get(options1));
            }
        })

                .setTitleText("婚姻状况选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        marryOptions.setPicker(rankMarryItems);//添加数据源.
        if (MMKV.defaultMMKV().decodeInt("super_marry", -1) != -1) {
            marryOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_marry", 0));
        }

    }

    /**
     * Education picker, built the same way over rankStudyItems.
     */
    private void initStudyOptionsPicker() {

        studyOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                currStduy = options1;
                selectstudyRes.setText(rankStudyItems.get(options1));
            }
        })

                .setTitleText("学历选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        studyOptions.setPicker(rankStudyItems);//添加数据源.
        if (MMKV.defaultMMKV().decodeInt("super_study", -1) != -1) {
            studyOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_study", 0));
        }

    }


    /**
     * House-status picker over rankHouseItems.
     */
    private void inityHousOptionsPicker() {

        houseOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                currHouse = options1;
                selecthouseRes.setText(rankHouseItems.get(options1));
            }
        })

                .setTitleText("买房情况选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        houseOptions.setPicker(rankHouseItems);//添加数据源.
        if (MMKV.defaultMMKV().decodeInt("super_house", -1) != -1) {
            houseOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_house", 0));
        }

    }

    /**
     * Car-status picker over rankCarItems.
     */
    private void inityCarOptionsPicker() {

        carOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                currCar = options1;
                selectcarRes.setText(rankCarItems.get(options1));
            }
        })

                .setTitleText("买车情况选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        carOptions.setPicker(rankCarItems);//添加数据源.
        if (MMKV.defaultMMKV().decodeInt("super_car", -1) != -1) {
            carOptions.setSelectOptions(MMKV.defaultMMKV().decodeInt("super_car", 0));
        }

    }





    /**
     * Reads and flattens the city JSON off the main thread, then opens the city picker on the main
     * thread from onComplete.
     */
    private void initJsonData() {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                // 首次读取本地城市数据，已读取过则直接结束
                if (cityDataContent == null) {
                    // The first call reads the bundled city data on an io thread and caches it in
                    // cityDataContent.
                    cityDataContent = SimulateNetAPI.getOriginalFundData(RecSelectActivity_back2.this);
                } else {
                    // A later call completes at once, so onComplete reopens the picker with the
                    // lists built the first time. RxJava drops the onNext that follows a
                    // completion, so the lists are not rebuilt.
                    emitter.onComplete();
                }


                // Missing or empty data ends the stream with an error, which shows the
                // parse-failure toast and opens no picker.
                if (cityDataContent == null || "".equals(cityDataContent)) {
                    emitter.onError(new Exception());
                    return;
                }

                emitter.onNext(cityDataContent.trim());
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Parses the JSON into AreaCity; its data list becomes the provinces.
                        Gson gson = new Gson();
                        AreaCity areaCity = gson.fromJson(s, AreaCity.class);
                        options1Items.addAll(areaCity.getData());


                        // Adds a 不限 province at index 0 with an empty id and no children, so
                        // choosing it yields an empty city filter.
                        AreaCity.DataBean dataBean = new AreaCity.DataBean();

                        dataBean.setName("不限");
                        dataBean.setId("");

                        dataBean.setChildren(new ArrayList<AreaCity.DataBean.ChildrenBean>());

                        options1Items.add(0, dataBean);


                        // Flattens each province's children into parallel name and id lists. A
                        // province at index 1 with children X and Y gives options2Items[1] = [X,
                        // Y] and options3Items[1] = the two CityData entries with their ids.
                        for (int i = 0; i < options1Items.size(); i++) {
                            ArrayList<String> options2Item = new ArrayList<>();

                            ArrayList<CityData> options3Iteme = new ArrayList<>();

                            for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {

                                options2Item.add(options1Items.get(i).getChildren().get(j).getName());

                                CityData options3Item = new CityData();
                                options3Item.setId(options1Items.get(i).getChildren().get(j).getId());
                                options3Item.setName(options1Items.get(i).getChildren().get(j).getName());

                                options3Iteme.add(options3Item);
                            }
                            options2Items.add(options2Item);
                            options3Items.add(options3Iteme);
                        }





                    }

                    @Override
                    protected void onError(int code, String message) {
                        showToastMsg("城市数据解析异常");
                    }

                    // Runs after onNext on the main thread, so the lists are complete when the
                    // picker reads them.
                    @Override
                    public void onComplete() {
                        // 解析完成 再显示给用户
                        showCityPickerView();
                    }
                });


    }

    /**
     * Synchronous variant of the same parsing that runs on the calling thread and reports through
     * mHandler with MSG_LOAD_SUCCESS or MSG_LOAD_FAILED.
     */
    private void initJsonData1() {


        Log.d("33", "开始解析本地城市数据");
        String cityDataContent = SimulateNetAPI.getOriginalFundData(RecSelectActivity_back2.this);
        Log.d("33", "cityDataContent:");
        // An empty string from the loader is reported as a failure instead of being parsed.
        if (!cityDataContent.equals("")) {
            Gson gson = new Gson();
            AreaCity areaCity = gson.fromJson(cityDataContent, AreaCity.class);
            options1Items.addAll(areaCity.getData());


            AreaCity.DataBean dataBean = new AreaCity.DataBean();

            dataBean.setName("不限");
            dataBean.setId("");
            dataBean.setChildren(new ArrayList<AreaCity.DataBean.ChildrenBean>());

            options1Items.add(0, dataBean);


            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> options2Item = new ArrayList<>();

                ArrayList<CityData> options3Iteme = new ArrayList<>();

                for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {

                    options2Item.add(options1Items.get(i).getChildren().get(j).getName());

                    CityData options3Item = new CityData();
                    options3Item.setId(options1Items.get(i).getChildren().get(j).getId());
                    options3Item.setName(options1Items.get(i).getChildren().get(j).getName());

                    options3Iteme.add(options3Item);
                }
                options2Items.add(options2Item);
                options3Items.add(options3Iteme);
            }


            // The picker is opened by mHandler, on the thread that owns mHandler.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }


    }

    /**
     * Fetches the province and city tree from the server, builds the same lists, opens the picker
     * and keeps a copy of the response on storage.
     */
    private void getAreaCity() {
        LoadingUtils.showWith("加载中...");
        // Sends the system header and a Bearer token made from the signed user_id.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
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
                            String arearesult = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + arearesult);
                            JSONObject aobj = new JSONObject(arearesult);

                            // Only a code of "200" is parsed; any other code shows the server's
                            // message.
                            if ("200".equals(aobj.get("code").toString())) {
                                Gson gson = new Gson();
                                AreaCity areaCity = gson.fromJson(arearesult, AreaCity.class);
                                options1Items.addAll(areaCity.getData());


                                AreaCity.DataBean dataBean = new AreaCity.DataBean();

                                dataBean.setName("不限");
                                dataBean.setId("");
                                dataBean.setChildren(new ArrayList<AreaCity.DataBean.ChildrenBean>());

                                options1Items.add(0, dataBean);


                                for (int i = 0; i < options1Items.size(); i++) {
                                    ArrayList<String> options2Item = new ArrayList<>();

                                    ArrayList<CityData> options3Iteme = new ArrayList<>();

                                    for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {

                                        options2Item.add(options1Items.get(i).getChildren().get(j).getName());

                                        CityData options3Item = new CityData();
                                        options3Item.setId(options1Items.get(i).getChildren().get(j).getId());
                                        options3Item.setName(options1Items.get(i).getChildren().get(j).getName());

                                        options3Iteme.add(options3Item);
                                    }
                                    options2Items.add(options2Item);
                                    options3Items.add(options3Iteme);
                                }

                                // The lists are complete here, so the picker can open right away.
                                showCityPickerView();


                                // Writes the raw response to areaCityData.json.
                                CommonUtils.saveToSDCard(RecSelectActivity_back2.this, "areaCityData.json", arearesult);


                            } else {
                                showToastMsg(aobj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingUtils.dismiss();
                        // Network errors close the loading view and show the exception text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Builds a new linked two-level picker on each call; the second wheel follows the province
     * selected in the first.
     */
    private void showCityPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RecSelectActivity_back2.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {

                    // The province has cities, so both ids come from the lists at the same
                    // indices.
                    proviceCode = options1Items.get(options1).getId();
                    cityCode = options3Items.get(options1).get(option2).getId();



                } else {
                    // 省级联动 --- 没有市级时 只展示省级
                    cityCode = "";
                    // Provinces with no child list, including 不限 at index 0, clear cityCode. 不限
                    // also leaves proviceCode empty, which confirm stores as no city filter.
                    proviceCode = options1Items.get(options1).getId();
                }
                // Builds the label from the province text and, if present, the city name, for
                // example "不限 " for the first entry.
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";

                String tx = opt1tx + " " + opt2tx;
                selectcityRes.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        // Province names and per-province city names; the ids stay in options1Items and
        // options3Items.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        pvOptions.show();
    }


    /**
     * Shows the VIP purchase dialog, opening its feature banner at recommendPosi. Confirming hands
     * the chosen plan to a PayDialog whose pay-type callback starts the WeChat or Alipay order.
     */
    private void showOpenVipDialog(int recommendPosi) {
        // Neither an outside tap nor the back key dismisses it; only the close button or the open
        // button does.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();// 创建对话框
        dialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        dialog.setCancelable(false);// 不可按返回的取消
        // The dialog is shown before setContentView, so the custom layout replaces the window
        // content that show() installs.
        dialog.show();

        Window dialogWindow = dialog.getWindow();

        dialogWindow.setContentView(R.layout.dialog_openvip);

        // Fixed 320dp width, with height following the content.
        dialogWindow.setLayout(DensityUtil.dp2px(this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);

        XBanner openVipFuc = dialogWindow.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout price_one = dialogWindow.findViewById(R.id.oepnvip_price_one);
        RelativeLayout price_two = dialogWindow.findViewById(R.id.oepnvip_price_two);
        RelativeLayout price_three = dialogWindow.findViewById(R.id.oepnvip_price_three);

        RelativeLayout oepnvip_item_one = dialogWindow.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = dialogWindow.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = dialogWindow.findViewById(R.id.oepnvip_item_three);

        TextView vip_oripri_two = dialogWindow.findViewById(R.id.vip_oripri_two);

        TextView vip_oripri_three = dialogWindow.findViewById(R.id.vip_oripri_three);


        ImageView open_vip_btn = dialogWindow.findViewById(R.id.open_vip_btn);

        ImageView dialog_close_btn = dialogWindow.findViewById(R.id.dialog_close_btn);

        openVipFuc.setPageTransformer(Transformer.Default);
        // Sets the click listener and item adapter before setBannerData, so the pages are bound as
        // they load.
        initBanner(openVipFuc);


        // Seven feature pages in a fixed order. Index 4 is 高级搜索, the page opened by the argument 4
        // that callers pass.
        vipFunction openVipFucs = new vipFunction();
        List<vipFunction.FucBean> fucBeanList = new ArrayList<>();
        //VIP标识

        vipFunction.FucBean fucBeanquan1 = new vipFunction.FucBean();
        fucBeanquan1.setFucImg(R.mipmap.fuc_one);
        fucBeanquan1.setFucTit("VIP标识");
        fucBeanquan1.setFucDes("凸显VIP尊贵身份");

        fucBeanList.add(fucBeanquan1);


        //VIP畅聊

        vipFunction.FucBean fucBeanquan2 = new vipFunction.FucBean();
        fucBeanquan2.setFucImg(R.mipmap.fuc_two);
        fucBeanquan2.setFucTit("VIP畅聊");
        fucBeanquan2.setFucDes("心仪对象随意聊");

        fucBeanList.add(fucBeanquan2);

        //交换微信

        vipFunction.FucBean fucBeanquan3 = new vipFunction.FucBean();
        fucBeanquan3.setFucImg(R.mipmap.fuc_three);
        fucBeanquan3.setFucTit("交换微信");
        fucBeanquan3.setFucDes("交换联系方式不怕失联");

        fucBeanList.add(fucBeanquan3);

        //无限心动

        vipFunction.FucBean fucBeanquan4 = new vipFunction.FucBean();
        fucBeanquan4.setFucImg(R.mipmap.fuc_four);
        fucBeanquan4.setFucTit("无限心动");
        fucBeanquan4.setFucDes("可对所有感兴趣的Ta表示喜欢");

        fucBeanList.add(fucBeanquan4);

        //高级搜索

        vipFunction.FucBean fucBeanquan5 = new vipFunction.FucBean();
        fucBeanquan5.setFucImg(R.mipmap.fuc_five);
        fucBeanquan5.setFucTit("高级搜索");
        fucBeanquan5.setFucDes("定制化找到符合你要求的对象");

        fucBeanList.add(fucBeanquan5);



        //查看来访的Ta

        vipFunction.FucBean fucBeanquan6 = new vipFunction.FucBean();
        fucBeanquan6.setFucImg(R.mipmap.fuc_six);
        fucBeanquan6.setFucTit("查看来访的Ta");
        fucBeanquan6.setFucDes("可查看所有停留你主页的用户");

        fucBeanList.add(fucBeanquan6);


        //查看对你心动的Ta

        vipFunction.FucBean fucBeanquan7 = new vipFunction.FucBean();
        fucBeanquan7.setFucImg(R.mipmap.fuc_seven);
        fucBeanquan7.setFucTit("查看对你心动的Ta");
        fucBeanquan7.setFucDes("可查看所有对你感兴趣的用户");

        fucBeanList.add(fucBeanquan7);



        openVipFucs.setFucData(fucBeanList);


        // Each page uses item_openvip_function and is filled by the adapter set in initBanner.
        openVipFuc.setBannerData(R.layout.item_openvip_function, openVipFucs.getFucData());
        openVipFuc.setBannerCurrentItem(recommendPosi);



        // Strikes through the original prices on the second and third plans.
        vip_oripri_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip_oripri_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Highlights the plan kept in pricePosi from an earlier opening, or the first plan at
        // start.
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
        // Each price tile sets pricePosi and moves the highlight; no request is made until the
        // open button is pressed.
        price_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pricePosi = 0;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);

            }
        });

        price_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pricePosi = 1;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);

            }
        });

        price_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pricePosi = 2;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);


            }
        });


        open_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Closes this dialog before showing the payment-method dialog.
                dialog.cancel();

                if (pricePosi == 0) {
                    // Plan 0 passes 78 to PayDialog, plan 1 passes 198 and plan 2 passes 488. In
                    // each, payType 0 starts WeChat Pay and 1 starts Alipay, and both read
                    // pricePosi again to pick the order.
                    new PayDialog(RecSelectActivity_back2.this)
                            .setData(78,0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    switch (payType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                } else if(pricePosi==1){
                    new PayDialog(RecSelectActivity_back2.this)
                            .setData(198,0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    switch (payType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                }else {
                    new PayDialog(RecSelectActivity_back2.this)
                            .setData(488,0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    switch (payType) {
                                        case 0:
                                            postWeiPay();
                                            break;
                                        case 1:
                                            postAliPay();
                                            break;
                                    }
                                }
                            }).show();
                }

            }
        });

        dialog_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; pricePosi keeps the last tile chosen.
                dialog.cancel();
            }
        });
    }

    /**
     * Banner clicks do nothing; the adapter fills each page's image, title and description from
     * its FucBean.
     */
    private void initBanner(XBanner openVipFuc) {
        //设置被调用的点击事件
        openVipFuc.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });

        //加载功能介绍项
        openVipFuc.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The banner data set in showOpenVipDialog is a FucBean list, so the cast holds
                // for these pages.
                vipFunction.FucBean openfuc = (vipFunction.FucBean) model;

                SimpleDraweeView fuc_img = view.findViewById(R.id.fuc_img);

                TextView fuc_tit = (TextView) view.findViewById(R.id.fuc_tit);

                TextView fuc_des = view.findViewById(R.id.fuc_des);

                fuc_img.setImageResource(openfuc.getFucImg());

                fuc_tit.setText(openfuc.getFucTit());

                fuc_des.setText(openfuc.getFucDes());

            }
        });
    }


    //获取支付宝支付
    private void postAliPay() {

        // Requests an Alipay order string from the server and runs payV2 on a worker thread; the
        // result is posted to mHandler.
        LoadingUtils.showWith("加载中...");

        Map<String, String> map = new HashMap<>();

        // Plan 0 maps to sort_id 1, plan 1 to 3 and plan 2 to 12. channel_type 1 marks this Alipay
        // path and r_type is 2 for all three.
        if (pricePosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else if (pricePosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "1");
        }

        // The map is sent as JSON, signed by EnctyUtils.getSignData.
        String params = new Gson().toJson(map);
        RetrofitClient.api().postPay(EnctyUtils.getSignData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading view closes as soon as a response arrives, whatever the
                        // code.
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject lobj = new JSONObject(result);

                            if ("200".equals(lobj.get("code").toString())) {
                                Gson gson = new Gson();

                                // The data field carries the order string that payV2 takes.
                                ComCallBackPay comCallBackWeiPay = gson.fromJson(result, ComCallBackPay.class);

                                Runnable payRunnable = new Runnable() { // payV2 会阻塞，需在子线程中调用

                                    @Override
                                    public void run() {

                                        // payV2 blocks until the Alipay flow ends, so it runs on
                                        // the thread started below and not on the main thread.
                                        PayTask alipay = new PayTask(RecSelectActivity_back2.this);

                                        Map<String, String> result = alipay.payV2(comCallBackWeiPay.getData(), true);

                                        Message msg = new Message();

                                        // 4 is PAY_CALLBACK; the result map travels in obj.
                                        msg.what = 4;

                                        msg.obj = result;

                                        // Posts back to the main thread, where the result is
                                        // checked.
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                //启动支付线程

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();


                            } else {
                                // A code other than "200" logs and shows the server's message, and
                                // no payment starts.
                                Log.d("33", "支付接口调用失败11：" + lobj.get("message").toString());
                                showToastMsg(lobj.get("message").toString());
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
     * Message what used by the Alipay worker; it is handled in mHandler beside the city-loading
     * codes.
     */
    private static final int PAY_CALLBACK = 4;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views.
     */
    private Handler mHandler = new Handler() {

        // 处理城市数据加载结果和支付宝支付结果
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
                case MSG_LOAD_DATA:
                    // Starts a worker that runs initJsonData, creating the thread the first time
                    // this message arrives.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else
                        thread.start();
                    break;
                case MSG_LOAD_SUCCESS:
                    // Sent by initJsonData1 once the lists are built.
                    showCityPickerView();
                    break;

                case PAY_CALLBACK:
                    // Wraps the map returned by payV2 to read its resultStatus.
                    PayResults payResults = new PayResults((Map<String, String>) msg.obj);
                    String reString = payResults.getResultStatus();
                    Log.d("33", "支付结果:" + reString);
                    // 9000 is Alipay's success status; any other status closes the loading view
                    // and reports failure.
                    if (TextUtils.equals(reString, "9000")) {


                        // Waits 2 seconds before re-reading the profile, so the server has time to
                        // record the VIP purchase.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);

                    } else {
                        LoadingUtils.dismiss();
                        showToastMsg("支付失败");
                    }
                    break;
            }
        }

    };

    /**
     * Returns the lowercase hex MD5 of str, 32 characters; null or empty input returns "".
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashes the bytes from the platform default charset.
            byte[] bytes = md5.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops a negative byte from sign-extending: byte -1 gives "ff",
                // not "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    // Pads one-digit values, so byte 0x0A becomes "0a" and every byte adds exactly
                    // two characters.
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    //获取微信支付
    private void postWeiPay() {

        // Requests a WeChat prepay order with the same plan mapping as postAliPay, then signs and
        // sends a PayReq through api.
        LoadingUtils.showWith("加载中...");

        Map<String, String> map = new HashMap<>();

        // channel_type 2 marks this WeChat path; sort_id follows pricePosi as in postAliPay.
        if (pricePosi == 0) {
            map.put("sort_id", "1");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else if (pricePosi == 1) {
            map.put("sort_id", "3");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        } else {
            map.put("sort_id", "12");
            map.put("r_type", "2");
            map.put("channel_type", "2");
        }

        String params = new Gson().toJson(map);
        RetrofitClient.api().postPay(EnctyUtils.getSignData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject lobj = new JSONObject(result);

                            if ("200".equals(lobj.get("code").toString())) {
                                Gson gson = new Gson();

                                WeiPay comCallBackWeiPay = gson.fromJson(result, WeiPay.class);

                                //----微信sdk
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

                                // The app id, merchant id, prepay id and nonce come from the
                                // server response. The timestamp is the current time in seconds.
                                PayReq req = new PayReq();
                                req.appId = comCallBackWeiPay.getData().getAppid();
                                req.partnerId = comCallBackWeiPay.getData().getMch_id();
                                req.prepayId = comCallBackWeiPay.getData().getPrepay_id();
                                // Fixed package value that WeChat Pay expects for app payments.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = comCallBackWeiPay.getData().getNonce_str();
                                req.timeStamp = timeStamp;

                                // Joins the fields as key=value pairs sorted by key, the order
                                // WeChat's MD5 signature is computed over.
                                String bodyText = "appid=" + req.appId + "&noncestr=" + req.nonceStr +
                                        "&package=" + req.packageValue +
                                        "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId +
                                        "&timestamp=" + req.timeStamp;

                                // Appends the key parameter, hashes with md5 and uppercases the
                                // hex for the sign field.
                                String signText = md5(bodyText + "&key=" + "YOUR_WECHAT_PAY_KEY").toUpperCase();
                                req.sign = signText;

                                // Hands the request to the WeChat app. The outcome is not returned
                                // here; the follow-up runs when the com.send.pay broadcast
                                // arrives.
                                api.sendReq(req);


                            } else {
                                // A code other than "200" logs and shows the server's message, and
                                // no PayReq is sent.
                                Log.d("33", "支付接口调用失败：" + lobj.get("message").toString());
                                showToastMsg(lobj.get("message").toString());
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
     * Re-reads the user's profile after a payment and, when the server reports VIP, updates
     * user_isvip, user_vipexpire, the button and the label.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // The loading view is closed at the start and again at the end of onNext,
                        // and in onError and onComplete, so every path closes it.
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(responseBody.bytes());
                            Log.d("33", "个人信息:" + result);
                            JSONObject jsonObject = new JSONObject(result);

                            if ("200".equals(jsonObject.get("code").toString())) {

                                Gson gson = new Gson();
                                MineInfo mineInfo = gson.fromJson(result, MineInfo.class);

                                // A server vip of 0 means the purchase is not reflected yet, and
                                // the user sees a failure toast.
                                if(mineInfo.getData().getVip()!=0){

                                    // A stored flag of 0 means this is a first purchase and shows
                                    // the opened message; a nonzero flag means a renewal. Both
                                    // branches store the new vip value and expiry.
                                    if(MMKV.defaultMMKV().decodeInt("user_isvip")==0){
                                        openVipBtn.setVisibility(View.GONE);
                                        vipLabel.setText("您已开通UNI会员,可使用高级搜索");

                                        MMKV.defaultMMKV().encode("user_isvip",mineInfo.getData().getVip());
                                        MMKV.defaultMMKV().encode("user_vipexpire",mineInfo.getData().getVip_expire_at());
                                        showToastMsg( "恭喜，VIP开通成功！");
                                    }else{
                                        if(MMKV.defaultMMKV().decodeInt("user_isvip")!=0){
                                            openVipBtn.setVisibility(View.GONE);
                                            vipLabel.setText("您已开通UNI会员,可使用高级搜索");

                                            MMKV.defaultMMKV().encode("user_isvip",mineInfo.getData().getVip());
                                            MMKV.defaultMMKV().encode("user_vipexpire",mineInfo.getData().getVip_expire_at());
                                            showToastMsg( "恭喜，VIP续费成功！");
                                        }
                                    }

                                }else{
                                    showToastMsg( "开通VIP失败");
                                }

                            } else {
                                // A code other than "200" shows the server's message and leaves
                                // the stored VIP state unchanged.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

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
     * Unregisters the pay receiver that initView registered, so no refresh is scheduled after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(yBroadCastReceiver2 != null){
            unregisterReceiver(yBroadCastReceiver2);
        }


    }

    /**
     * Reacts to the com.send.pay broadcast by refreshing the VIP state, without reading anything
     * from the intent.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The 2-second delay matches the Alipay path, giving the server time to record the
            // payment before getUserInfo runs.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    getUserInfo();
                }
            }, 2000);


        }
    }



}
