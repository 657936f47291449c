/*
 * Runs the recommendation filter screen. It builds option lists for age, height, income, marital
 * status, education, housing, car and city, and shows each in a wheel picker. Choices are staged
 * in fields until the confirm button writes them to preferences, posts RefreshHomeRec and closes
 * the screen. initData reads the stored picker indexes and city codes back from preferences, so
 * the list orders here and the stored indexes must stay in step. The income, marital, education,
 * housing and car pickers open only when the cached user_isvip flag is not "0"; otherwise a plan
 * dialog opens, and its pricePosi choice drives an Alipay or WeChat order request. After payment,
 * signalled either through mHandler or the com.send.pay broadcast, getUserInfo re-reads the
 * profile two seconds later and updates the cached VIP flag and expiry.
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
import com.caldador.yujianapp.event.RefreshHomeRec;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.Pay_Interface;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.ui.layout.PayDialog;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observable;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * res, mImmersionBar, toolbar_logreg_container, toolbar_title and showToastMsg are not declared in
 * this class, so they are inherited from BaseTitleBarLogReg.
 */
public class RecSelectActivity_back extends BaseTitleBarLogReg {


    /**
     * ButterKnife fills these view fields in initView; they are null until ButterKnife.bind(this)
     * has run, so no method below may touch them earlier.
     */
    @BindView(R.id.selectage_container)
    RelativeLayout selectageContainer;
    @BindView(R.id.selectage_res)
    TextView selectageRes;
    @BindView(R.id.selectheight_container)
    RelativeLayout selectheightContainer;
    @BindView(R.id.selectheight_res)
    TextView selectheightRes;
    @BindView(R.id.selectsalary_container)
    RelativeLayout selectsalaryContainer;
    @BindView(R.id.selectsalary_res)
    TextView selectsalaryRes;
    @BindView(R.id.selectcity_container)
    RelativeLayout selectcityContainer;
    @BindView(R.id.selectcity_res)
    TextView selectcityRes;
    @BindView(R.id.selectmarry_container)
    RelativeLayout selectmarryContainer;
    @BindView(R.id.selectmarry_res)
    TextView selectmarryRes;
    @BindView(R.id.selectstudy_container)
    RelativeLayout selectstudyContainer;
    @BindView(R.id.selectstudy_res)
    TextView selectstudyRes;
    @BindView(R.id.selecthouse_container)
    RelativeLayout selecthouseContainer;
    @BindView(R.id.selecthouse_res)
    TextView selecthouseRes;
    @BindView(R.id.selectcar_container)
    RelativeLayout selectcarContainer;
    @BindView(R.id.selectcar_res)
    TextView selectcarRes;
    @BindView(R.id.select_reset_btn)
    RelativeLayout selectResetBtn;
    @BindView(R.id.select_sure_btn)
    RelativeLayout selectSureBtn;
    @BindView(R.id.open_vip_btn)
    ImageView openVipBtn;
    /**
     * The banner that invites the user to buy VIP; it is hidden as soon as the cached flag or a
     * fresh profile shows VIP.
     */
    @BindView(R.id.oepnvip_tip)
    RelativeLayout oepnvipTip;

    /**
     * Age wheels share one layout: index 0 is 不限 (no limit) and index k from 1 to 53 is age 17 +
     * k, so index 1 is 18 and index 53 is 70. Both lists are identical, so comparing indexes is
     * the same as comparing ages.
     */
    private ArrayList<String> minAgeItems = new ArrayList<>();
    private ArrayList<String> maxAgeItems = new ArrayList<>();
    private OptionsPickerView ageOptions;

    /**
     * Height wheels: index 0 is 不限 and index k from 1 to 71 is (139 + k) cm, so index 1 is 140cm
     * and index 71 is 210cm; all 72 entries end in the two characters "cm".
     */
    private ArrayList<String> minHeightItems = new ArrayList<>();
    private ArrayList<String> maxHeightItems = new ArrayList<>();
    private OptionsPickerView heightOptions;

    /**
     * Single-column option lists; the selected index, not the text, is saved under base_salary,
     * super_marry, super_study, super_house and super_car, so reordering an item changes what old
     * stored values mean.
     */
    private ArrayList<String> rankSalaryItems = new ArrayList<>();
    private OptionsPickerView salaryOptions;

    private ArrayList<String> rankMarryItems = new ArrayList<>();
    private OptionsPickerView marryOptions;

    private ArrayList<String> rankStudyItems = new ArrayList<>();
    private OptionsPickerView studyOptions;

    private ArrayList<String> rankHouseItems = new ArrayList<>();
    private OptionsPickerView houseOptions;

    private ArrayList<String> rankCarItems = new ArrayList<>();
    private OptionsPickerView carOptions;

    /**
     * Staged picker positions (list indexes). The pickers and the change listeners update them;
     * they reach preferences only in the confirm branch of onViewClicked, and the reset branch
     * zeroes them.
     */
    private int currAgePosi1 = 0;
    private int currAgePosi2 = 0;

    private int currHeiPosi1 = 0;
    private int currHeiPosi2 = 0;

    /**
     * Single-column staged indexes; 0 always means the 不限 entry of the matching list.
     */
    private int currSalary = 0;
    private int currMarry = 0;
    private int currStduy = 0;
    private int currHouse = 0;
    private int currCar = 0;

    /**
     * Province level for the city picker. After a load, index 0 is the inserted 不限 entry with an
     * empty id and no children, and every later index is a province from the parsed AreaCity data.
     */
    private List<AreaCity.DataBean> options1Items = new ArrayList<>();
    /**
     * City names per province, in the same order as options1Items; the picker shows this list as
     * its second column.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * City id records per province, kept parallel to options2Items so the second-column index
     * picks the id of the city whose name was shown.
     */
    private ArrayList<ArrayList<CityData>> options3Items = new ArrayList<>();
    /**
     * Staged city choice. An empty cityCode means that only a province, or nothing, is chosen; an
     * empty proviceCode means no city filter.
     */
    private String proviceCode = "";
    private String cityCode = "";

    /**
     * Raw city JSON cached by initJsonData after the first read, so later taps skip both the read
     * and the rebuild of the option lists.
     */
    private String cityDataContent;

    /**
     * WeChat API handle created in setRes; postWeiPay sends its PayReq through it.
     */
    private IWXAPI api;

    /**
     * Selected VIP plan: 0, 1 or 2. It starts at 1 and stays as last clicked for this activity
     * instance, so reopening the dialog highlights the same plan and the payment methods send the
     * matching order.
     */
    private int pricePosi = 1;

    @Override
    public void setRes() {
        // The inherited res field carries the layout id for this screen.
        res = R.layout.activity_recselect;

        // Registers the app with the WeChat SDK using APP_ID before any payment request can go
        // through api.sendReq.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Receiver for the com.send.pay broadcast; it is registered in initView and unregistered in
     * onDestroy.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    @Override
    public void initView() {
        // Binds every @BindView field and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
        // The ImmersionBar builder keeps the toolbar container clear of the status bar; the
        // builder is kept in the inherited mImmersionBar.
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbar_logreg_container);
        toolbar_title.setText("筛选");


        // Only the exact cached value "1" hides the VIP banner; a missing key defaults to "0" and
        // leaves it shown.
        if (PreferencesUtils.getString(this, "user_isvip", "0").equals("1")){
            oepnvipTip.setVisibility(View.GONE);
        }

        // Any broadcast with action com.send.pay triggers a delayed profile refresh; the intent's
        // extras are not read.
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter("com.send.pay");
        //注册Broadcast Receiver
        registerReceiver(yBroadCastReceiver2, filter);

    }

    /**
     * Each list must be filled before its picker is built, because every init method hands its
     * list to the picker and restores the stored index into it. Each stored index is also used
     * directly as a list index, so it must lie inside the list: 0 to 53 for age, 0 to 71 for
     * height, and the list size minus one for the others.
     */
    @Override
    public void initData() {
        //年龄
        for (int i = 17; i < 71; i++) {
            // The first loop value becomes the 不限 slot instead of the age 17, which keeps index 1
            // at age 18.
            if (i == 17) {
                minAgeItems.add("不限");
            } else {
                minAgeItems.add(i + "");
            }
        }

        // Built the same way as minAgeItems so both wheels offer identical entries and index
        // comparisons line up.
        for (int i = 17; i < 71; i++) {
            if (i == 17) {
                maxAgeItems.add("不限");
            } else {
                maxAgeItems.add(i + "");
            }
        }
        // A missing key reads as 0, that is no limit on that side.
        currAgePosi1 = PreferencesUtils.getInt(this, "base_age_min", 0);
        currAgePosi2 = PreferencesUtils.getInt(this, "base_age_max", 0);

        // Example: stored base_age_min 3 and base_age_max 13 give minAgeItems[3] = "20" and
        // maxAgeItems[13] = "30", so the label shows "20-30"; with nothing stored it shows
        // "不限-不限".
        selectageRes.setText(minAgeItems.get(PreferencesUtils.getInt(this, "base_age_min", 0)) + "-" + maxAgeItems.get(PreferencesUtils.getInt(this, "base_age_max", 0)));
        initAgeOptionsPicker();

        //身高
        for (int i = 139; i < 211; i++) {
            // As with age, the first value yields the 不限 slot, so index 1 is 140cm.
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
        // Restores the staged height indexes so confirming without touching the picker writes the
        // same values back.
        currHeiPosi1 = PreferencesUtils.getInt(this, "base_height_min", 0);
        currHeiPosi2 = PreferencesUtils.getInt(this, "base_height_max", 0);
        // Example: stored indexes 21 and 41 map to 139+21 = 160 and 139+41 = 180, so the label
        // shows "160cm-180cm".
        selectheightRes.setText(minHeightItems.get(PreferencesUtils.getInt(this, "base_height_min", 0)) + "-" + maxHeightItems.get(PreferencesUtils.getInt(this, "base_height_max", 0)));
        initHeightOptionsPicker();


        //收入
        rankSalaryItems.add("不限");
        // Six entries, indexes 0 to 5; base_salary stores the index into this order.
        rankSalaryItems.add("10W以上");
        rankSalaryItems.add("20万以上");
        rankSalaryItems.add("30万以上");
        rankSalaryItems.add("50万以上");
        rankSalaryItems.add("100W以上");

        // The staged index and the label both come from base_salary, default 0 (不限).
        currSalary = PreferencesUtils.getInt(this, "base_salary", 0);
        selectsalaryRes.setText(rankSalaryItems.get(PreferencesUtils.getInt(this, "base_salary", 0)));
        initSalaryOptionsPicker();

        //婚恋状况
        rankMarryItems.add("不限");
        // Three entries; super_marry stores the index, so 2 is the third entry.
        rankMarryItems.add("未婚");
        rankMarryItems.add("离异");
        // Unlike age, height and income, these keys carry the super_ prefix; the confirm branch
        // writes back under the same names.
        currMarry = PreferencesUtils.getInt(this, "super_marry", 0);
        selectmarryRes.setText(rankMarryItems.get(PreferencesUtils.getInt(this, "super_marry", 0)));
        initMarryOptionsPicker();

        //学历
        rankStudyItems.add("不限");
        // Six education entries, indexes 0 to 5, read back from super_study.
        rankStudyItems.add("高中以上");
        rankStudyItems.add("专科学历以上");
        rankStudyItems.add("本科学历以上");
        rankStudyItems.add("硕士研究生学历以上");
        rankStudyItems.add("博士研究生及以上");
        currStduy = PreferencesUtils.getInt(this, "super_study", 0);
        selectstudyRes.setText(rankStudyItems.get(PreferencesUtils.getInt(this, "super_study", 0)));
        initStudyOptionsPicker();

        //买房
        rankHouseItems.add("不限");
        // Two housing entries, so super_house may only hold 0 or 1.
        rankHouseItems.add("已购房");
        currHouse = PreferencesUtils.getInt(this, "super_house", 0);
        selecthouseRes.setText(rankHouseItems.get(PreferencesUtils.getInt(this, "super_house", 0)));
        inityHousOptionsPicker();

        //买车
        rankCarItems.add("不限");
        // Two car entries, so super_car may only hold 0 or 1.
        rankCarItems.add("已买车");
        currCar = PreferencesUtils.getInt(this, "super_car", 0);
        selectcarRes.setText(rankCarItems.get(PreferencesUtils.getInt(this, "super_car", 0)));
        inityCarOptionsPicker();


        // Debug logging of the stored city keys; the default passed in the second call affects
        // only the log text.
        Log.d("33", "cityId:" + PreferencesUtils.getString(this, "super_city_id", ""));
        Log.d("33", "super_city_res:" + PreferencesUtils.getString(this, "super_city_res", "110000"));
        //城市
        if (!PreferencesUtils.getString(this, "super_city_id", "").equals("")) {
            // super_city_res holds either "P" or "P/C" as written by the confirm branch. With a
            // slash, the province part is the text before the first "/", and the city code is
            // taken from super_city_id, which confirm set to C. Example: res "P/C" and id "C" give
            // proviceCode "P" and cityCode "C".
            if (PreferencesUtils.getString(this, "super_city_res", "").contains("/")) {
                String sss = PreferencesUtils.getString(this, "super_city_res", "");
                Log.d("33", "ddd111111:" + sss);
                proviceCode = sss.substring(0, sss.indexOf("/"));
                Log.d("33", "ddd:" + proviceCode);
                cityCode = PreferencesUtils.getString(this, "super_city_id", "110000");
            } else {
                // Without a slash only a province was chosen, and super_city_id holds that
                // province code; cityCode stays empty.
                proviceCode = PreferencesUtils.getString(this, "super_city_id", "110000");
            }

        }
        // The label shows the stored display text verbatim, defaulting to 不限 when nothing has been
        // confirmed.
        selectcityRes.setText(PreferencesUtils.getString(this, "super_city_name", "不限"));

    }

    /**
     * Single click handler for every bound control. Opening a picker only stages values; only the
     * sure button persists them and closes the screen.
     */
    @OnClick({R.id.selectage_container, R.id.selectheight_container, R.id.selectsalary_container, R.id.selectcity_container, R.id.selectmarry_container, R.id.selectstudy_container, R.id.selecthouse_container, R.id.selectcar_container, R.id.select_reset_btn, R.id.select_sure_btn, R.id.open_vip_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Age and height pickers open for every user; no VIP check applies to them.
            case R.id.selectage_container:
                ageOptions.show();
                break;
            case R.id.selectheight_container:
                heightOptions.show();
                break;
            case R.id.selectsalary_container:
                // Any cached value other than "0" counts as VIP here, while initView hides the
                // banner only for "1"; non-VIP users get the plan dialog with its banner opened at
                // index 4.
                if (PreferencesUtils.getString(this, "user_isvip", "0").equals("0")) {
                    showOpenVipDialog(4);
                } else {
                    salaryOptions.show();
                }

                break;
            // The city picker is built lazily: initJsonData loads and parses the data and then
            // shows a fresh picker.
            case R.id.selectcity_container:
                initJsonData();
                break;
            case R.id.selectmarry_container:
                if (PreferencesUtils.getString(this, "user_isvip", "0").equals("0")) {
                    showOpenVipDialog(4);
                } else {
                    marryOptions.show();
                }

                break;
            case R.id.selectstudy_container:
                if (PreferencesUtils.getString(this, "user_isvip", "0").equals("0")) {
                    showOpenVipDialog(4);
                } else {
                    studyOptions.show();
                }
                break;
            case R.id.selecthouse_container:
                if (PreferencesUtils.getString(this, "user_isvip", "0").equals("0")) {
                    showOpenVipDialog(4);
                } else {
                    houseOptions.show();
                }
                break;
            case R.id.selectcar_container:
                if (PreferencesUtils.getString(this, "user_isvip", "0").equals("0")) {
                    showOpenVipDialog(4);
                } else {
                    carOptions.show();
                }

                break;
            // Reset writes the defaults straight to preferences and zeroes the staged fields at
            // once; it neither posts RefreshHomeRec nor closes the screen.
            case R.id.select_reset_btn:
                //重置操作
                cityCode = "";
                // Clearing both codes makes a later confirm store empty city keys unless a city is
                // picked again.
                proviceCode = "";
                PreferencesUtils.putInt(this, "base_age_min", 0);
                PreferencesUtils.putInt(this, "base_age_max", 0);

                PreferencesUtils.putInt(this, "base_height_min", 0);
                PreferencesUtils.putInt(this, "base_height_max", 0);
                // The range strings are emptied here, while the confirm branch always rewrites
                // them in "min/max" form.
                PreferencesUtils.putString(this, "age_range", "");
                PreferencesUtils.putString(this, "height_range", "");
                currAgePosi1 = 0;
                currAgePosi2 = 0;
                currHeiPosi1 = 0;
                currHeiPosi2 = 0;
                currSalary = 0;
                currMarry = 0;
                currStduy = 0;
                currHouse = 0;
                currCar = 0;

                PreferencesUtils.putInt(this, "base_salary", 0);
                PreferencesUtils.putInt(this, "super_marry", 0);
                PreferencesUtils.putInt(this, "super_study", 0);
                PreferencesUtils.putInt(this, "super_house", 0);
                PreferencesUtils.putInt(this, "super_car", 0);
                // Clearing super_city_res means initData finds no "/" and treats the stored id as
                // a province code.
                PreferencesUtils.putString(this, "super_city_res", "");
                // Labels show 未选择 after reset rather than the 不限 text that initData would show for
                // the same zeroed values.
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
            // Confirm persists both the raw picker indexes, which restore the wheels, and derived
            // "min/max" range strings; index 0 on either side is replaced by the outer bound.
            case R.id.select_sure_btn:
                //确认操作
                PreferencesUtils.putInt(this, "base_age_min", currAgePosi1);
                PreferencesUtils.putInt(this, "base_age_max", currAgePosi2);
                // Table of cases: (0,0) gives "18/70"; (0,k) gives "18/" + the max age; (k,0)
                // gives the min age + "/70"; otherwise min + "/" + max. So 18 and 70 are the outer
                // ages of the lists.
                if (currAgePosi1 == 0 && currAgePosi2 != 0) {
                    // Example: currAgePosi2 = 3 gives maxAgeItems[3] = "20", stored as "18/20".
                    PreferencesUtils.putString(this, "age_range", "18/" + maxAgeItems.get(currAgePosi2));
                } else if (currAgePosi1 != 0 && currAgePosi2 == 0) {
                    // Example: currAgePosi1 = 3 with no upper limit stores "20/70".
                    PreferencesUtils.putString(this, "age_range", minAgeItems.get(currAgePosi1) + "/70");
                } else if (currAgePosi1 != 0 && currAgePosi2 != 0) {
                    PreferencesUtils.putString(this, "age_range", minAgeItems.get(currAgePosi1) + "/" + maxAgeItems.get(currAgePosi2));
                } else {
                    // Both sides unlimited store the full span, never an empty string.
                    PreferencesUtils.putString(this, "age_range", "18/70");
                }

                PreferencesUtils.putInt(this, "base_height_min", currHeiPosi1);
                PreferencesUtils.putInt(this, "base_height_max", currHeiPosi2);
                // Height follows the same four-case table with 140 and 210 as bounds; the "cm"
                // suffix is cut off by dropping the last two characters.
                if (currHeiPosi1 == 0 && currHeiPosi2 != 0) {
                    // Example: currHeiPosi2 = 41 picks "180cm", its length 5 minus 2 keeps "180",
                    // so "140/180" is stored.
                    PreferencesUtils.putString(this, "height_range", "140/" + maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length() - 2));
                } else if (currHeiPosi1 != 0 && currHeiPosi2 == 0) {
                    // Example: currHeiPosi1 = 26 picks "165cm", which becomes "165/210".
                    PreferencesUtils.putString(this, "height_range", minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length() - 2) + "/210");
                } else if (currHeiPosi1 != 0 && currHeiPosi2 != 0) {
                    PreferencesUtils.putString(this, "height_range", minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length() - 2) + "/" + maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length() - 2));
                } else {
                    // No height limit on either side stores "140/210".
                    PreferencesUtils.putString(this, "height_range", "140/210");
                }

                // Single-column indexes are written as they stand, so the list orders in initData
                // define their meaning.
                PreferencesUtils.putInt(this, "base_salary", currSalary);
                PreferencesUtils.putInt(this, "super_marry", currMarry);
                PreferencesUtils.putInt(this, "super_study", currStduy);
                PreferencesUtils.putInt(this, "super_house", currHouse);
                PreferencesUtils.putInt(this, "super_car", currCar);

                // super_city_id always holds the most specific code: the city code when one was
                // picked, else the province code, which is empty for 不限.
                if (cityCode.equals("")) {
                    PreferencesUtils.putString(this, "super_city_id", proviceCode);
                } else {
                    PreferencesUtils.putString(this, "super_city_id", cityCode);
                }
                // The display label is stored as shown so initData can restore it without loading
                // the city data.
                PreferencesUtils.putString(this, "super_city_name", selectcityRes.getText().toString());
                // super_city_res keeps the province too, "P" or "P/C", which initData splits at
                // the slash to rebuild both codes.
                if (cityCode.equals("")) {
                    PreferencesUtils.putString(this, "super_city_res", proviceCode);
                } else {
                    PreferencesUtils.putString(this, "super_city_res", proviceCode + "/" + cityCode);
                }

                // Listeners for RefreshHomeRec re-read the preferences just written, so the event
                // is posted only after every put above.
                EventBus.getDefault().post(new RefreshHomeRec());

                // Confirm closes the screen; onDestroy then unregisters the payment receiver.
                finish();
                break;

            // The banner button opens the same plan dialog at index 4 whatever the user's VIP
            // state.
            case R.id.open_vip_btn:
                //开通VIP
                showOpenVipDialog(4);
                break;
        }
    }

    /**
     * Builds the two-column age picker. The submit listener commits positions to the label, and
     * the change listener keeps min ≤ max while the wheels scroll, with 0 on either side meaning
     * no limit.
     */
    private void initAgeOptionsPicker() {

        ageOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currAgePosi1 = options1;
                // Positions from submit are trusted as final; the change listener has already
                // pulled them into order.
                currAgePosi2 = option2;
                // The label uses both lists so 0 on either side shows 不限.
                selectageRes.setText(minAgeItems.get(options1) + "-" + maxAgeItems.get(option2));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            // Tells which wheel moved by comparing the new positions with the staged ones, then
            // snaps both wheels together if the range would be inverted.
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // The min wheel moved. If the max is a real age and is now below the min, both
                // wheels jump to the new min. Example: staged (5,10), min scrolled to 12 gives 12
                // > 10, so both become 12 (age 29-29).
                if (options1 != currAgePosi1) {
                    // A max of 0 means no upper limit, so any min is allowed.
                    if (options2 != 0) {
                        // Index order equals age order because both lists share one layout.
                        if (options1 > options2) {
                            // Moving the wheels here fires this listener again with equal
                            // positions, which passes through the non-snapping branch.
                            ageOptions.setSelectOptions(options1, options1);
                            currAgePosi1 = options1;
                            currAgePosi2 = options1;
                        } else {
                            currAgePosi1 = options1;
                            currAgePosi2 = options2;
                        }
                    } else {
                        currAgePosi1 = options1;
                        currAgePosi2 = options2;
                    }
                } else {
                    // The max wheel moved. If the min is set and now exceeds the max, both jump to
                    // the new max. Example: staged (5,10), max scrolled to 2 gives 5 > 2, so both
                    // become 2 (19-19).
                    if (options2 != currAgePosi2) {
                        // A min of 0 means no lower limit, so any max is accepted.
                        if (options1 != 0) {
                            if (options1 > options2) {
                                // Snapping to options2 keeps the wheel the user just moved where
                                // it is and drags the other one to match.
                                ageOptions.setSelectOptions(options2, options2);
                                currAgePosi1 = options2;
                                currAgePosi2 = options2;
                            } else {
                                currAgePosi1 = options1;
                                currAgePosi2 = options2;
                            }
                        } else {
                            currAgePosi1 = options1;
                            currAgePosi2 = options2;
                        }
                    }
                }
            }
        }).setTitleText("年龄选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Two independent columns built from the same list layout; null leaves out the third
        // column.
        ageOptions.setNPicker(minAgeItems, maxAgeItems, null);

        // Restores the stored positions only when base_age_min exists; the -1 default marks the
        // key as absent.
        if (PreferencesUtils.getInt(this, "base_age_min", -1) != -1) {
            ageOptions.setSelectOptions(PreferencesUtils.getInt(this, "base_age_min", 0), PreferencesUtils.getInt(this, "base_age_max", 0));
        }
    }

    /**
     * Same scheme as the age picker applied to the height lists: submit commits, and scrolling
     * keeps min ≤ max with 0 meaning no limit.
     */
    private void initHeightOptionsPicker() {

        heightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currHeiPosi1 = options1;
                currHeiPosi2 = option2;
                selectheightRes.setText(minHeightItems.get(options1) + "-" + maxHeightItems.get(option2));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // The min height wheel moved; example: staged (10,20), min scrolled to 30 snaps
                // both to 30 (169cm).
                if (options1 != currHeiPosi1) {
                    if (options2 != 0) {
                        if (options1 > options2) {
                            heightOptions.setSelectOptions(options1, options1);
                            currHeiPosi1 = options1;
                            currHeiPosi2 = options1;
                        } else {
                            currHeiPosi1 = options1;
                            currHeiPosi2 = options2;
                        }
                    } else {
                        currHeiPosi1 = options1;
                        currHeiPosi2 = options2;
                    }
                } else {
                    // The max height wheel moved; example: staged (10,20), max scrolled to 5 snaps
                    // both to 5 (144cm).
                    if (options2 != currHeiPosi2) {
                        if (options1 != 0) {
                            if (options1 > options2) {
                                heightOptions.setSelectOptions(options2, options2);
                                currHeiPosi1 = options2;
                                currHeiPosi2 = options2;
                            } else {
                                currHeiPosi1 = options1;
                                currHeiPosi2 = options2;
                            }
                        } else {
                            currHeiPosi1 = options1;
                            currHeiPosi2 = options2;
                        }
                    }
                }
            }
        }).setTitleText("身高选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Both height columns share the 72-entry layout so index order equals height order.
        heightOptions.setNPicker(minHeightItems, maxHeightItems, null);

        // Restores stored positions only when base_height_min has been written before.
        if (PreferencesUtils.getInt(this, "base_height_min", -1) != -1) {
            heightOptions.setSelectOptions(PreferencesUtils.getInt(this, "base_height_min", 0), PreferencesUtils.getInt(this, "base_height_max", 0));
        }
    }

    /**
     * One-column income picker; submit stages the index in currSalary and updates the label from
     * the same list.
     */
    private void initSalaryOptionsPicker() {
        salaryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currSalary = options1;
                selectsalaryRes.setText(rankSalaryItems.get(options1));
            }
        }).setTitleText("年收入选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // The index passed to submit indexes rankSalaryItems, so the label and the stored value
        // stay consistent.
        salaryOptions.setPicker(rankSalaryItems);//一级选择器

        // A stored index reopens the wheel on the saved choice; an absent key leaves it at 0.
        if (PreferencesUtils.getInt(this, "base_salary", -1) != -1) {
            salaryOptions.setSelectOptions(PreferencesUtils.getInt(this, "base_salary", 0));
        }
    }

    /**
     * One-column marital-status picker; submit stages currMarry and updates the label.
     */
    private void initMarryOptionsPicker() {
        marryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currMarry = options1;
                selectmarryRes.setText(rankMarryItems.get(options1));
            }
        }).setTitleText("婚姻状况选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Three entries, so submit yields 0 to 2.
        marryOptions.setPicker(rankMarryItems);//一级选择器
        // The restore reads super_marry, the same key the confirm branch writes.
        if (PreferencesUtils.getInt(this, "super_marry", -1) != -1) {
            marryOptions.setSelectOptions(PreferencesUtils.getInt(this, "super_marry", 0));
        }
    }

    /**
     * One-column education picker staging currStduy.
     */
    private void initStudyOptionsPicker() {
        studyOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currStduy = options1;
                selectstudyRes.setText(rankStudyItems.get(options1));
            }
        }).setTitleText("学历选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Six entries, so submit yields 0 to 5.
        studyOptions.setPicker(rankStudyItems);//一级选择器
        if (PreferencesUtils.getInt(this, "super_study", -1) != -1) {
            studyOptions.setSelectOptions(PreferencesUtils.getInt(this, "super_study", 0));
        }
    }

    /**
     * One-column housing picker staging currHouse.
     */
    private void inityHousOptionsPicker() {
        houseOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currHouse = options1;
                selecthouseRes.setText(rankHouseItems.get(options1));
            }
        }).setTitleText("买房情况选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Two entries, so submit yields 0 or 1.
        houseOptions.setPicker(rankHouseItems);//一级选择器
        if (PreferencesUtils.getInt(this, "super_house", -1) != -1) {
            houseOptions.setSelectOptions(PreferencesUtils.getInt(this, "super_house", 0));
        }
    }

    /**
     * One-column car picker staging currCar.
     */
    private void inityCarOptionsPicker() {
        carOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是选择三个级别的选中位置
                currCar = options1;
                selectcarRes.setText(rankCarItems.get(options1));
            }
        }).setTitleText("买车情况选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK).isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // Two entries, so submit yields 0 or 1.
        carOptions.setPicker(rankCarItems);//一级选择器
        if (PreferencesUtils.getInt(this, "super_car", -1) != -1) {
            carOptions.setSelectOptions(PreferencesUtils.getInt(this, "super_car", 0));
        }
    }


    /**
     * Worker thread used only by the MSG_LOAD_DATA case of mHandler.
     */
    private Thread thread;
    /**
     * Message codes for mHandler; PAY_CALLBACK uses 4 so all four cases stay distinct.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;


    /**
     * Created on the activity's thread with the no-argument Handler constructor, so it binds to
     * that thread's looper and handleMessage runs on the UI thread even when a worker sends the
     * message.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Starts a worker that runs initJsonData; the thread object is created only while
                // the field is still null.
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        thread.start();
                    }
                    break;

                // Sent by initJsonData1 once the option lists are built, so the picker is shown on
                // the UI thread.
                case MSG_LOAD_SUCCESS:
                    showCityPickerView();
                    break;

                // Sent by initJsonData1 when the city JSON came back empty.
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;

                // Sent by the Alipay worker thread in postAliPay with the result map from payV2 as
                // msg.obj.
                case PAY_CALLBACK:
                    // PayResults wraps the raw result map so the status code can be read as a
                    // string.
                    PayResults payResult = new PayResults((Map<String, String>)msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d("33","支付结果:"+resultStatus);
                    // Only the exact status "9000" leads to a profile refresh; every other status
                    // dismisses the loading view and shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        new Handler().postDelayed(new Runnable() { //等待2秒
                            // This Handler is created on the UI thread, so getUserInfo starts
                            // there 2000 ms later; the VIP toast comes from its response.
                            public void run() {
                                getUserInfo();
                            }
                        }, 2000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        LoadingUtils.dismiss();
                        // The failure toast is shown without querying the server again.
                        showToastMsg("支付失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * App id passed both to createWXAPI and registerApp in setRes; postWeiPay takes its appId from
     * the server response instead.
     */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * Loads the city JSON off the UI thread, builds the three option lists once, and shows the
     * picker on the main thread from onComplete.
     */
    private void initJsonData() {//解析数据

        // The emitter runs on Schedulers.io and results are observed on the Android main thread,
        // so the option lists are filled and the picker shown on the UI thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // The first call reads the data and caches it in the field for later taps.
            if (cityDataContent==null){
                cityDataContent = SimulateNetAPI.getOriginalFundData(this);
            } else {
                // On later calls the content is cached, so the stream completes at once and
                // onComplete shows the picker over the lists already built. Once completed, the
                // emitter drops the later onNext, so the lists are not appended a second time.
                emitter.onComplete();
            }

            // Empty or null content ends the stream with an error, so neither onSuccess nor
            // onComplete runs and the picker stays closed.
            if(cityDataContent == null || "".equals(cityDataContent)) {
                emitter.onError(new Exception());
                return;
            }
            // Content is trimmed before Gson sees it.
            emitter.onNext(cityDataContent.trim());
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    // Runs only on the first successful load; it fills the three lists that
                    // showCityPickerView reads.
                    @Override
                    protected void onSuccess(String s) {
                        AreaCity areaCity = new Gson().fromJson(s, AreaCity.class);
                        // Province entries are appended in the order the JSON lists them.
                        options1Items.addAll(areaCity.getData());


                        // Sentinel entry for no city filter: empty id and an empty child list, so
                        // picking it yields empty codes and a label of 不限 plus a space.
                        AreaCity.DataBean anyData = new AreaCity.DataBean();
                        anyData.setName("不限");
                        anyData.setId("");
                        anyData.setChildren(new ArrayList<>());
                        // Inserted after addAll so it is always index 0 and every parsed province
                        // moves up by one.
                        options1Items.add(0, anyData);

                        // Builds one name list and one id list per province, including the
                        // sentinel, so options2Items and options3Items stay index-aligned with
                        // options1Items.
                        for (int i = 0; i < options1Items.size(); i++) {
                            //该省的城市列表（第二级）
                            ArrayList<String> CityList = new ArrayList<>();
                            //该省的所有地区列表（第三极）
                            ArrayList<CityData> Province_AreaList = new ArrayList<>();
                            // Example: a province with children [A, B] adds ["A","B"] to
                            // options2Items and records for A and B to options3Items in the same
                            // order.
                            for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                                String CityName = options1Items.get(i).getChildren().get(c).getName();
                                CityList.add(CityName);
                                CityData CityData = new CityData();
                                CityData.setId(options1Items.get(i).getChildren().get(c).getId());
                                CityData.setName(options1Items.get(i).getChildren().get(c).getName());
                                Province_AreaList.add(CityData);
                            }
                            // Added even when empty, which keeps index i of every list pointing at
                            // the same province.
                            options2Items.add(CityList);
                            options3Items.add(Province_AreaList);
                        }
                    }

                    // Covers the empty-content error from the emitter and shows the same
                    // parse-failure toast as the handler.
                    @Override
                    protected void onError(int code, String ex) {
                        showToastMsg("城市数据解析异常");
                    }

                    // Fires after onSuccess on the first load and at once on later loads, so both
                    // paths end by showing the picker.
                    @Override
                    public void onComplete() {
                        showCityPickerView();
                    }
                });
    }

    /**
     * Synchronous variant of initJsonData that builds the same lists on the calling thread and
     * reports through mHandler with MSG_LOAD_SUCCESS or MSG_LOAD_FAILED.
     */
    private void initJsonData1() {//解析数据
        Log.d("33","开始解析本地城市数据");

        // This local shadows the cached field, so every call re-reads the data; it must not be
        // null, since equals is called on it next.
        String cityDataContent = SimulateNetAPI.getOriginalFundData(this);
        Log.d("33","cityDataContent:");

        // Empty content skips parsing and sends MSG_LOAD_FAILED.
        if(!cityDataContent.equals("")) {
            AreaCity areaCity = new Gson().fromJson(cityDataContent, AreaCity.class);
            options1Items.addAll(areaCity.getData());


            AreaCity.DataBean anyData = new AreaCity.DataBean();
            anyData.setName("不限");
            anyData.setId("");
            anyData.setChildren(new ArrayList<>());
            options1Items.add(0, anyData);

            for (int i = 0; i < options1Items.size(); i++) {
                //该省的城市列表（第二级）
                ArrayList<String> CityList = new ArrayList<>();
                //该省的所有地区列表（第三极）
                ArrayList<CityData> Province_AreaList = new ArrayList<>();
                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    String CityName = options1Items.get(i).getChildren().get(c).getName();
                    CityList.add(CityName);
                    CityData CityData = new CityData();
                    CityData.setId(options1Items.get(i).getChildren().get(c).getId());
                    CityData.setName(options1Items.get(i).getChildren().get(c).getName());
                    Province_AreaList.add(CityData);
                }
                options2Items.add(CityList);
                options3Items.add(Province_AreaList);
            }
            // Posting to mHandler moves the picker display onto the UI thread when this runs on a
            // worker.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        } else {
            // The handler turns this into the parse-failure toast.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }


    /**
     * Fetches the province and city tree from the server, builds the same option lists, shows the
     * picker and saves the response body to storage.
     */
    private void getAreaCity() {
        // The loading overlay is dismissed in both onNext and onError.
        LoadingUtils.showWith("加载中...");
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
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
                            // The body is read once into a string; it is both parsed and saved
                            // below.
                            String s = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + s);
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(s);
                            // The code is compared as text, so a numeric 200 or a string "200" in
                            // the JSON both count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Same list building as initJsonData: parsed provinces, the 不限
                                // sentinel at index 0, then the aligned name and id lists.
                                AreaCity areaCity = new Gson().fromJson(s, AreaCity.class);
                                options1Items.addAll(areaCity.getData());


                                AreaCity.DataBean anyData = new AreaCity.DataBean();
                                anyData.setName("不限");
                                anyData.setId("");
                                anyData.setChildren(new ArrayList<>());
                                options1Items.add(0, anyData);

                                for (int i = 0; i < options1Items.size(); i++) {
                                    //该省的城市列表（第二级）
                                    ArrayList<String> CityList = new ArrayList<>();
                                    //该省的所有地区列表（第三极）
                                    ArrayList<CityData> Province_AreaList = new ArrayList<>();
                                    for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                                        String CityName = options1Items.get(i).getChildren().get(c).getName();
                                        CityList.add(CityName);
                                        CityData CityData = new CityData();
                                        CityData.setId(options1Items.get(i).getChildren().get(c).getId());
                                        CityData.setName(options1Items.get(i).getChildren().get(c).getName());
                                        Province_AreaList.add(CityData);
                                    }
                                    options2Items.add(CityList);
                                    options3Items.add(Province_AreaList);
                                }


                                // The picker opens before the save, so the user sees it even if
                                // the save is slow.
                                showCityPickerView();

                                // Stores the raw response as areaCityData.json through
                                // CommonUtils.saveToSDCard.
                                CommonUtils.saveToSDCard(RecSelectActivity_back.this, "areaCityData.json", s);

                            } else {
                                // On a non-200 code the server's message text is shown as a toast.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network or HTTP failures show the throwable's text.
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
     * Builds a fresh two-column province and city picker on each call; submit sets proviceCode and
     * cityCode and the label, and nothing is persisted until confirm.
     */
    private void showCityPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx;
                String opt2tx;
                // A city id is recorded only when the chosen province has cities; the 不限 sentinel
                // has none, so it yields empty province and city codes.
                if (options3Items.size() > 0 && options3Items.get(options1).size() > 0) {
                    // The province code comes from the province list and the city code from the id
                    // list at the same indexes as the names shown.
                    proviceCode = options1Items.get(options1).getId();
                    cityCode = options3Items.get(options1).get(option2).getId();
                } else {
                    // Clearing cityCode makes confirm store just the province code.
                    cityCode = "";
                    proviceCode = options1Items.get(options1).getId();
                }

                // The first column's text comes from the province entry's getPickerViewText.
                opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // A province without cities gives an empty second part, so the label ends in a
                // single space.
                opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";


                // Province and city are joined with one space; confirm saves this exact text as
                // super_city_name.
                selectcityRes.setText(opt1tx + " " + opt2tx);
            }
        }).setTitleText("城市选择").setContentTextSize(20).setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.BLACK).setCancelColor(Color.BLACK).setSubmitColor(Color.BLACK)

                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .build();

        // options3Items is not given to the picker; it serves only the id lookup in the submit
        // listener.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    /**
     * Opens the plan dialog with a banner of seven VIP features starting at index position, three
     * selectable plans and a buy button. pricePosi records the chosen plan for the payment
     * methods.
     */
    private void showOpenVipDialog(int position) {
        //创建Dialog并设置样式主题
        AlertDialog openVipDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        // The dialog cannot be cancelled by touch outside or the back key; only the close button
        // or the buy button dismiss it.
        openVipDialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        openVipDialog.setCancelable(false);
        openVipDialog.show();
        Window window = openVipDialog.getWindow();
        // The custom layout goes onto the window after show(), so its views are looked up through
        // window.findViewById.
        window.setContentView(R.layout.dialog_openvip);
        // Fixed width of 320 dp converted to pixels; the height follows the content.
        window.setLayout(DensityUtil.dp2px(this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);


        // Price tiles act as click targets, item views show the selected or unselected background,
        // and the two original-price labels get a strike-through.
        XBanner openvipFucBanner = window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout oepnvipPriceOne = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout oepnvipPriceTwo = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout oepnvipPriceThree = window.findViewById(R.id.oepnvip_price_three);

        RelativeLayout oepnvipItemOne = window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvipItemTwo = window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvipItemThree = window.findViewById(R.id.oepnvip_item_three);

        TextView vipOriPriTwo = window.findViewById(R.id.vip_oripri_two);
        TextView vipOriPriThree = window.findViewById(R.id.vip_oripri_three);

        // This local ImageView is the dialog's buy button; it hides the bound openVipBtn field
        // inside this method.
        ImageView openVipBtn = window.findViewById(R.id.open_vip_btn);
        ImageView dialogCloseBtn = window.findViewById(R.id.dialog_close_btn);

        // initBanner must run before setBannerData so the adapter can fill each feature page.
        openvipFucBanner.setPageTransformer(Transformer.Default); //页面切换效果
        initBanner(openvipFucBanner);

        // Seven feature pages built in display order; their indexes are what position refers to,
        // so 4 opens on the fifth, the advanced-search item.
        vipFunction vipFunction = new vipFunction();
        List<vipFunction.FucBean> vipFuc = new ArrayList<>();
        vipFunction.FucBean fucBean1 = new vipFunction.FucBean();
        fucBean1.setFucImg(R.mipmap.fuc_one);
        fucBean1.setFucTit("VIP标识");
        fucBean1.setFucDes("凸显VIP尊贵身份");
        vipFuc.add(fucBean1);
        vipFunction.FucBean fucBean2 = new vipFunction.FucBean();
        fucBean2.setFucImg(R.mipmap.fuc_two);
        fucBean2.setFucTit("VIP畅聊");
        fucBean2.setFucDes("心仪对象随意聊");
        vipFuc.add(fucBean2);
        vipFunction.FucBean fucBean3 = new vipFunction.FucBean();
        fucBean3.setFucImg(R.mipmap.fuc_three);
        fucBean3.setFucTit("交换微信");
        fucBean3.setFucDes("交换联系方式不怕失联");
        vipFuc.add(fucBean3);
        vipFunction.FucBean fucBean4 = new vipFunction.FucBean();
        fucBean4.setFucImg(R.mipmap.fuc_four);
        fucBean4.setFucTit("无限心动");
        fucBean4.setFucDes("可对所有感兴趣的Ta表示喜欢");
        vipFuc.add(fucBean4);
        vipFunction.FucBean fucBean5 = new vipFunction.FucBean();
        fucBean5.setFucImg(R.mipmap.fuc_five);
        fucBean5.setFucTit("高级搜索");
        fucBean5.setFucDes("定制化找到符合你要求的对象");
        vipFuc.add(fucBean5);
        vipFunction.FucBean fucBean6 = new vipFunction.FucBean();
        fucBean6.setFucImg(R.mipmap.fuc_six);
        fucBean6.setFucTit("查看来访的Ta");
        fucBean6.setFucDes("可查看所有停留你主页的用户");
        vipFuc.add(fucBean6);
        vipFunction.FucBean fucBean7 = new vipFunction.FucBean();
        fucBean7.setFucImg(R.mipmap.fuc_seven);
        fucBean7.setFucTit("查看对你心动的Ta");
        fucBean7.setFucDes("可查看所有对你感兴趣的用户");
        vipFuc.add(fucBean7);
        // The data list is set on the wrapper and read back to hand to the banner.
        vipFunction.setFucData(vipFuc);
        // Each page inflates item_openvip_function and initBanner's adapter fills it from the
        // matching FucBean.
        openvipFucBanner.setBannerData(R.layout.item_openvip_function, vipFunction.getFucData());
        // position must be within 0 to 6, the seven pages built above.
        openvipFucBanner.setBannerCurrentItem(position);

        // Strike-through for the original prices of the second and third plans.
        vipOriPriTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        vipOriPriThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Initial highlight follows the retained pricePosi, so with the default of 1 the middle
        // plan starts selected.
        if (pricePosi == 0) {
            oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_no);
            oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_no);
            oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_no);
            oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_no);
            oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_yes);
        }

        // Each tile click stores its plan index in pricePosi and moves the highlight; no request
        // is sent until the buy button.
        oepnvipPriceOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 0;
                oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_no);
            }
        });

        oepnvipPriceTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_no);
            }
        });

        oepnvipPriceThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                oepnvipItemOne.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemTwo.setBackgroundResource(R.mipmap.openvip_no);
                oepnvipItemThree.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });

        // Buy closes this dialog and opens PayDialog with the chosen plan's price: 78.0 for 0,
        // 198.0 for 1, 488.0 for any other value.
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipDialog.cancel();
                // The price shown here and the sort_id sent by postAliPay and postWeiPay both key
                // off pricePosi, so they must change together.
                if (pricePosi == 0) {
                    //78.0
                    new PayDialog(RecSelectActivity_back.this).setData(78.0, 0)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    // payType 0 starts the WeChat flow and 1 the Alipay flow; any
                                    // other value does nothing.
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
                } else if (pricePosi == 1) {
                    //198.0
                    new PayDialog(RecSelectActivity_back.this).setData(198.0, 0)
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
                } else {
                    //488.0
                    new PayDialog(RecSelectActivity_back.this).setData(488.0, 0)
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

        // Closing only dismisses the dialog; pricePosi keeps the last selection.
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipDialog.cancel();
            }
        });
    }

    /**
     * Wires the feature banner: item clicks do nothing, and the adapter binds each FucBean's icon,
     * title and description into its page.
     */
    private void initBanner(XBanner xBanner) {

        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });

        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                // The model is cast to FucBean, so setBannerData must only be given FucBean lists.
                vipFunction.FucBean bean = (vipFunction.FucBean) model;
                SimpleDraweeView fucImg = view.findViewById(R.id.fuc_img);
                TextView fucTit = view.findViewById(R.id.fuc_tit);
                TextView fucDes = view.findViewById(R.id.fuc_des);
                fucImg.setImageResource(bean.getFucImg());
                fucTit.setText(bean.getFucTit());
                fucDes.setText(bean.getFucDes());
            }
        });
    }


    /**
     * Message code for the Alipay result posted to mHandler; distinct from the three city-load
     * codes.
     */
    private static final int PAY_CALLBACK = 4;

    /**
     * Requests an Alipay order for the chosen plan, runs the payment off the UI thread and routes
     * the result map back through mHandler.
     */
    private void postAliPay() {
        // The overlay is dismissed when the order response arrives or fails; the later result path
        // calls dismiss again on failure.
        LoadingUtils.showWith("加载中...");
        Map<String, String> params = new HashMap<>();
        // Plan mapping: pricePosi 0 sends sort_id "1", 1 sends "3", anything else "12"; r_type "2"
        // and channel_type "1" are the same for all three.
        if (pricePosi == 0) {
            params.put("sort_id", "1");
            params.put("r_type", "2");
            params.put("channel_type", "1");
        } else if (pricePosi == 1) {
            params.put("sort_id", "3");
            params.put("r_type", "2");
            params.put("channel_type", "1");
        } else {
            params.put("sort_id", "12");
            params.put("r_type", "2");
            params.put("channel_type", "1");
        }

        // The parameters are serialized to JSON and passed through EnctyUtils.getSignData before
        // posting.
        String payload = new Gson().toJson(params);
        Pay_Interface uploadFile_Interface = RetrofitServiceManager.getInstance().create(Pay_Interface.class);
        // Debug log of the processed request body.
        Log.d("33", "加密后:" + EnctyUtils.getSignData(payload));

        // The auth header is EnctyUtils.getSign of the user_id stored in MMKV, sent without the
        // "Bearer " prefix that getAreaCity adds.
        uploadFile_Interface.postPay(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), EnctyUtils.getSignData(payload)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }


            @Override
            public void onNext(ResponseBody responseBody) {
                // The loading view is dismissed before the payment UI opens.
                LoadingUtils.dismiss();
                try {
                    String s = new String(responseBody.bytes());
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(s);
                    // On code 200 the data field of the response is the order string passed to
                    // PayTask.
                    if ("200".equals(jsonObject.get("code").toString())) {
                        ComCallBackPay comCallBack = new Gson().fromJson(s, ComCallBackPay.class);

                        // payV2 blocks until the payment flow returns, so it runs on its own
                        // thread rather than on the UI thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RecSelectActivity_back.this);
                                // The result map is handed over unchanged; PayResults in mHandler
                                // reads the status out of it.
                                Map<String, String> result = alipay.payV2(comCallBack.getData(), true);

                                // A new Message carries the map; mHandler then processes it on the
                                // UI thread under PAY_CALLBACK.
                                Message msg = new Message();
                                msg.what = PAY_CALLBACK;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // A new thread per payment attempt; nothing here keeps a reference to join
                        // or stop it.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        // On a non-200 code the server message is logged and shown as a toast.
                        Log.d("33", "支付接口调用失败11：" + jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            // Request failures dismiss the overlay and show the throwable's text.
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
     * Requests a WeChat order for the chosen plan, builds and signs a PayReq from the response,
     * and hands it to the WeChat SDK; the outcome comes back only through the com.send.pay
     * receiver.
     */
    private void postWeiPay() {
        LoadingUtils.showWith("加载中...");
        Map<String, String> params = new HashMap<>();
        // Same plan mapping as postAliPay (sort_id "1", "3" or "12" for pricePosi 0, 1, other) but
        // with channel_type "2".
        if (pricePosi == 0) {
            params.put("sort_id", "1");
            params.put("r_type", "2");
            params.put("channel_type", "2");
        } else if (pricePosi == 1) {
            params.put("sort_id", "3");
            params.put("r_type", "2");
            params.put("channel_type", "2");
        } else {
            params.put("sort_id", "12");
            params.put("r_type", "2");
            params.put("channel_type", "2");
        }

        String payload = new Gson().toJson(params);
        // Same header and body scheme as postAliPay, with the JSON parameters passed through
        // EnctyUtils.getSignData.
        RetrofitServiceManager.getInstance().create(Pay_Interface.class).postPay(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")), EnctyUtils.getSignData(payload)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }


            @Override
            public void onNext(ResponseBody responseBody) {

                // The body is read as a string and checked for code 200 before the payment fields
                // are used.
                try {
                    String s = new String(responseBody.bytes());
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.get("code").toString())) {

                        // appid, mch_id, prepay_id and nonce_str come from the server's data
                        // object; only the timestamp is made locally.
                        WeiPay weiPay = new Gson().fromJson(s, WeiPay.class);
                        // Seconds since the epoch: 1234567890123 ms becomes "1234567890".
                        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        PayReq req = new PayReq();
                        req.appId = weiPay.getData().getAppid();
                        req.partnerId = weiPay.getData().getMch_id();
                        req.prepayId = weiPay.getData().getPrepay_id();
                        // Fixed package value; the same text goes into the signed string below.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = weiPay.getData().getNonce_str();
                        req.timeStamp = timeStamp;
                        // Parameters appear in ascending key order (appid, noncestr, package,
                        // partnerid, prepayid, timestamp) with the key appended last, so the
                        // signature depends on this exact order and spelling.
                        String aa = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=WXPAY_API_KEY_PLACEHOLDER";
                        // The lowercase hex from md5 is uppercased before it goes into req.sign.
                        req.sign = md5(aa).toUpperCase();
                        // sendReq hands the request to the WeChat client; this method does not
                        // wait for or read a result.
                        api.sendReq(req);
                    } else {
                        // On a non-200 code the server's message is logged and shown.
                        Log.d("33", "支付接口调用失败：" + jsonObject.get("message").toString());
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            // Request failures show the throwable's text.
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
     * Returns the MD5 digest of the string as 32 lowercase hex characters, or "" for null or empty
     * input or when the MD5 algorithm is unavailable.
     */
    public static String md5(String string) {
        // TextUtils.isEmpty covers both null and "", so neither is hashed.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes as that
            // charset encodes it.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0 to 255: -16 becomes 240, written
                // "f0".
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit values get a leading zero, so 5 becomes "05" and each byte adds
                // exactly two characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                // Sixteen digest bytes times two characters give the 32-character result.
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after NoSuchAlgorithmException.
        return "";
    }


    /**
     * Re-reads the user's profile after a payment and compares it with the cached VIP flag and
     * expiry to decide between opened, renewed and failed.
     */
    private void getUserInfo() {
        // Runs the request on Schedulers.io and handles the reply on the main thread so the banner
        // can be hidden there.
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())   //在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //在主线程处理返回的数据
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismisses any loading overlay still shown from the payment flow.
                        LoadingUtils.dismiss();

                        try {
                            String s = new String(responseBody.bytes());
                            Log.d("33", "个人信息:" + s);
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(s);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                MineInfo bean = new Gson().fromJson(s, MineInfo.class);

                                // New purchase: server VIP is 1 while the cache says "0". Example:
                                // cache "0", server vip 1 with expiry X leads to caching "1" and X
                                // and showing the opened toast.
                                if (bean.getData().getVip() == 1 && PreferencesUtils.getString(RecSelectActivity_back.this, "user_isvip", "0").equals("0")){
                                    oepnvipTip.setVisibility(View.GONE);
                                    PreferencesUtils.putString(RecSelectActivity_back.this, "user_isvip", "1");
                                    PreferencesUtils.putString(RecSelectActivity_back.this, "user_vipexpire", bean.getData().getVip_expire_at());
                                    showToastMsg("恭喜，VIP开通成功！");
                                } else {
                                    // Renewal: the cache already says VIP and the server's expiry
                                    // differs from the cached one. Example: cached Y, server Z
                                    // gives the renewed toast and caches Z.
                                    if (!bean.getData().getVip_expire_at().equals(PreferencesUtils.getString(RecSelectActivity_back.this, "user_vipexpire", "")) && PreferencesUtils.getString(RecSelectActivity_back.this, "user_isvip", "0").equals("1")){
                                        oepnvipTip.setVisibility(View.GONE);
                                        PreferencesUtils.putString(RecSelectActivity_back.this, "user_isvip", "1");
                                        PreferencesUtils.putString(RecSelectActivity_back.this, "user_vipexpire", bean.getData().getVip_expire_at());
                                        showToastMsg("恭喜，VIP续费成功！");
                                    } else{
                                        // Any other combination, such as server vip 0 or an
                                        // unchanged expiry, shows the failure toast and changes
                                        // nothing.
                                        showToastMsg("开通VIP失败");
                                    }
                                }

                            } else {
                                // On a non-200 code the server's message is shown instead.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Request failures dismiss the overlay and show the throwable's text.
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
     * Inner receiver, so it can call getUserInfo on this activity; the broadcast's contents are
     * ignored.
     */
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Handler belongs to the thread delivering the broadcast, normally the main
            // thread, and getUserInfo runs there 2000 ms later.
            new Handler().postDelayed(new Runnable() { //等待2秒
                public void run() {
                    getUserInfo();
                }
            }, 2000);
        }
    }

    /**
     * Unregisters the receiver registered in initView; super.onDestroy runs first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers the case where initView never ran, so the receiver was never
        // created or registered.
        if (yBroadCastReceiver2 != null) {
            unregisterReceiver(yBroadCastReceiver2);
        }
    }
}
