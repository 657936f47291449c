/*
 * Fragment screen for viewing and editing a set of partner criteria: age and height ranges,
 * location, registered home place, income, marital status, marriage timing, education, house and
 * car. On its first visible lazy load it fetches the user's profile, turns the saved codes into
 * wheel-picker indexes, builds the pickers and fills the labels. Location names and the two-level
 * city lists come from a JSON string parsed on worker threads, which report back through mHandler.
 * Each picker's confirm callback updates its label, stores the choice in a curr* or select* field,
 * then posts that one criterion to the server. Some successful posts broadcast an
 * UpdateUserInfoSignle.
 */
package com.caldador.yujianapp.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.CityData;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.event.UpdateUserInfoSignle;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads once per instance. isPrepared, the base class's isVisible and isReqest together gate
 * lazyLoad, and the cached root view v lets a recreated view hierarchy reuse the already-built
 * lists and pickers.
 */
@Deprecated
public class LoveStandFragment extends BaseLazyFragment {

    /**
     * Each criterion has two bound views: a TextView that shows the current value and a
     * LinearLayout container that onViewClicked uses as the tap target for opening that
     * criterion's picker.
     */
    @BindView(R.id.stand_age)
    TextView standAge;
    @BindView(R.id.stand_age_container)
    LinearLayout standAgeContainer;
    @BindView(R.id.stand_height)
    TextView standHeight;
    @BindView(R.id.stand_height_container)
    LinearLayout standHeightContainer;
    @BindView(R.id.stand_city)
    TextView standCity;
    @BindView(R.id.stand_city_container)
    LinearLayout standCityContainer;
    @BindView(R.id.stand_salary)
    TextView standSalary;
    @BindView(R.id.stand_salary_container)
    LinearLayout standSalaryContainer;
    @BindView(R.id.stand_marrystate)
    TextView standMarrystate;
    @BindView(R.id.stand_marrystate_container)
    LinearLayout standMarrystateContainer;
    @BindView(R.id.stand_marrytime)
    TextView standMarrytime;
    @BindView(R.id.stand_marrytime_container)
    LinearLayout standMarrytimeContainer;
    @BindView(R.id.stand_huji)
    TextView standHuji;
    @BindView(R.id.stand_huji_container)
    LinearLayout standHujiContainer;
    @BindView(R.id.stand_edu)
    TextView standEdu;
    @BindView(R.id.stand_edu_container)
    LinearLayout standEduContainer;
    @BindView(R.id.stand_house)
    TextView standHouse;
    @BindView(R.id.stand_house_container)
    LinearLayout standHouseContainer;
    @BindView(R.id.stand_car)
    TextView standCar;
    @BindView(R.id.stand_car_container)
    LinearLayout standCarContainer;
    /**
     * The height of this container is the scroll target of the one-off scroll played on first
     * entry in getUserInfo.
     */
    @BindView(R.id.love_stand_container)
    LinearLayout loveStandContainer;
    /**
     * Scrolled down and back up once, on first entry, from the delayed runnables in getUserInfo.
     */
    @BindView(R.id.sv_love_stand)
    ScrollView svLoveStand;

    /**
     * Reassigned on every onCreateView and released in onDestroyView, so it always belongs to the
     * current binding of v.
     */
    Unbinder unbinder;
    /**
     * Inflated once and kept after onDestroyView; later onCreateView calls reattach this same view
     * instead of inflating a new layout.
     */
    private View v;

    /**
     * Set only after the layout is inflated and bound, so lazyLoad never runs getUserInfo against
     * unbound views.
     */
    private boolean isPrepared = false;// 加载完标识
    /**
     * Set before the first profile request is sent, so getUserInfo runs at most once for this
     * fragment instance, even if that request fails.
     */
    private boolean isReqest = false;//是否请求过

    /**
     * Saved province and city ids from the profile. initJsonData uses them to find a display name;
     * a city id of "0" means only a province is stored.
     */
    private String areaCode = "";
    private String cityCode = "";
    /**
     * Saved registered-home id from the profile. initJsonDataAdd matches it against both province
     * ids and city ids.
     */
    private String cityCodeAdd = "";
    /**
     * Written by a parse thread, then read on the handler's thread when MSG_LOAD_SUCCESS or
     * MSG_LOAD_SUCCESSADD arrives, because the parse thread itself does not touch views.
     */
    private String cityName = "";
    private String cityNameadd = "";
    /**
     * Ids picked in the location picker and sent by postCity. The city id stays "" when the chosen
     * province has no cities.
     */
    private String selectAreaCode = "";
    private String selecCityCode = "";
    /**
     * Ids picked in the registered-home picker. postHuJi sends the city id if one is set,
     * otherwise the province id.
     */
    private String selectAreaCodeAdd = "";
    private String selecCityCodeAdd = "";

    /**
     * Worker threads created on demand by mHandler, one per parse job: name plus lists,
     * registered-home name only, and lists only.
     */
    private Thread thread;
    private Thread threadadd;
    private Thread threadaddadd;

    /**
     * Wheel item lists filled once by initView. A wheel index is what the confirm callbacks store
     * and, for most criteria, what is sent to the server.
     */
    private ArrayList<String> minAgeItems = new ArrayList<>();
    private ArrayList<String> maxAgeItems = new ArrayList<>();
    private ArrayList<String> minHeightItems = new ArrayList<>();
    private ArrayList<String> maxHeightItems = new ArrayList<>();
    private ArrayList<String> rankSalaryItems = new ArrayList<>();
    private ArrayList<String> rankMarryStateItems = new ArrayList<>();
    private ArrayList<String> rankMarryTimeItems = new ArrayList<>();
    private ArrayList<String> rankStudyItems = new ArrayList<>();
    private ArrayList<String> rankHouseItems = new ArrayList<>();
    private ArrayList<String> rankCarItems = new ArrayList<>();

    /**
     * Wheel indexes derived from the profile's saved codes. Each single-wheel init method applies
     * its value with setSelectOptions, so these must be set before the pickers are built.
     */
    private int defAge1 = 0;
    private int defAge2 = 0;
    private int defHeight1 = 0;
    private int defHeight2 = 0;
    private int defSalary = 0;
    private int defMarryState = 0;
    private int defMarryTime = 0;
    private int defEdu = 0;
    private int defHouse = 0;
    private int defCar = 0;

    /**
     * Indexes most recently confirmed or scrolled to. The range pickers also compare against them
     * to tell which wheel moved. currHouse and currCar hold server codes, not indexes.
     */
    private int currAgePosi1 = 0;
    private int currAgePosi2 = 0;
    private int currHeiPosi1 = 0;
    private int currHeiPosi2 = 0;
    private int currSalary = 0;
    private int currMarryState = 0;
    private int currMarryTime = 0;
    private int currStduy = 0;
    private int currHouse = 0;
    private int currCar = 0;

    /**
     * Messages to mHandler. The three LOAD_DATA* values start parse threads. The two SUCCESS
     * values put a resolved name into a label, and FAILED shows an error toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_DATAADD = 0x0004;
    private static final int MSG_LOAD_DATAADDADD = 0x0006;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_SUCCESSADD = 0x0005;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Lists that back the city pickers, kept parallel by index. options1Items holds provinces with
     * a leading 不限 entry, options2Items the city names per province, and options3Items the same
     * cities with their ids.
     */
    private List<AreaCity.DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<CityData>> options3Items = new ArrayList<>();
    /**
     * volatile, because a parse thread writes true after filling the three lists and the main
     * thread reads it on a tap. Seeing true therefore also makes the finished lists visible.
     */
    private volatile boolean cityListsReady = false;

    //年龄范围
    private OptionsPickerView ageOptions;
    //身高范围
    private OptionsPickerView heightOptions;
    //年收入范围
    private OptionsPickerView salaryOptions;
    //婚姻状态
    private OptionsPickerView marryStateOptions;
    //期望结婚时间
    private OptionsPickerView marryTimeOptions;
    //学历
    private OptionsPickerView studyOptions;
    //买房情况
    private OptionsPickerView houseOptions;
    //买车情况
    private OptionsPickerView carOptions;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Parse
     * threads send their results here so that label updates run on that thread rather than on the
     * worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by getUserInfo when a location is saved. The thread both resolves cityName
                // and builds the picker lists.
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
                    break;
                // cityName was assigned by initJsonData before it sent this message.
                case MSG_LOAD_SUCCESS:
                    standCity.setText(cityName);
                    break;

                // Sent when the local area JSON string is empty, so neither names nor lists could
                // be built.
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
                // Sent when a registered-home code other than "0" is saved. This job only looks up
                // the name and leaves the picker lists alone.
                case MSG_LOAD_DATAADD:
                    if (threadadd == null) {//如果已创建就不再重新创建子线程了
                        threadadd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonDataAdd();
                            }
                        });
                        threadadd.start();
                    } else {
                        threadadd.start();
                    }
                    break;
                // cityNameadd was set by initJsonDataAdd just before it sent this message.
                case MSG_LOAD_SUCCESSADD:
                    standHuji.setText(cityNameadd);
                    break;
                // Sent when no location is saved or the profile has no criteria at all. It builds
                // the picker lists without any name lookup. In getUserInfo, each branch triggers
                // exactly one of DATA and DATAADDADD, so the lists are built once.
                case MSG_LOAD_DATAADDADD:
                    if (threadaddadd == null) {//如果已创建就不再重新创建子线程了
                        threadaddadd = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonDataAddAdd();
                            }
                        });
                        threadaddadd.start();
                    } else {
                        threadaddadd.start();
                    }
                    break;
            }
        }
    };

    /**
     * On the first call this inflates the layout, binds it, fills the item lists and tries the
     * lazy load. Later calls reuse v, so initView never runs twice and the lists are never
     * duplicated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            // A view that still has a parent cannot be added to a new container, so the cached
            // root is detached from its old parent first.
            if ((ViewGroup) v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            // Rebinding is needed because onDestroyView unbound the fields from the previous pass.
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_love_stand, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Must be set before lazyLoad below; otherwise that call would return early.
            isPrepared = true;
            initView();
            // If the fragment is not yet visible, lazyLoad returns here and the request waits for
            // a later lazyLoad call.
            lazyLoad();
        }
        return v;
    }

    /**
     * Both age lists map index k to age 17 + k, except that index 0 is 不限. That gives 54 entries:
     * index 1 is "18", index 53 is "70" and index 10 is "27".
     */
    private void initView() {
        for (int i = 17; i < 71; i++) {
            if (i == 17)
                minAgeItems.add("不限");
            else
                minAgeItems.add("" + i);
        }

        for (int i = 17; i < 71; i++) {
            if (i == 17)
                maxAgeItems.add("不限");
            else
                maxAgeItems.add("" + i);
        }

        // Height lists map index k to (139 + k) cm, with index 0 as 不限. That gives 72 entries:
        // index 1 is "140cm" and index 71 is "210cm". postStandHeight depends on the two-character
        // cm suffix.
        for (int i = 139; i < 211; i++) {
            if (i == 139)
                minHeightItems.add("不限");
            else
                minHeightItems.add(i + "cm");
        }

        for (int i = 139; i < 211; i++) {
            if (i == 139)
                maxHeightItems.add("不限");
            else
                maxHeightItems.add(i + "cm");
        }

        // Indexes 0–5 match the income codes that getUserInfo parses directly into defSalary, so
        // the wheel index is sent as the code.
        rankSalaryItems.add("不限");
        rankSalaryItems.add("10W以上");
        rankSalaryItems.add("20万以上");
        rankSalaryItems.add("30万以上");
        rankSalaryItems.add("50万以上");
        rankSalaryItems.add("100W以上");

        // Indexes 0–2 match the marital-status codes 0–2 used by getUserInfo.
        rankMarryStateItems.add("不限");
        rankMarryStateItems.add("未婚");
        rankMarryStateItems.add("离异");

        // Indexes 0–3 are sent unchanged as the marriage-time code.
        rankMarryTimeItems.add("视情况而定");
        rankMarryTimeItems.add("一年内");
        rankMarryTimeItems.add("两年内");
        rankMarryTimeItems.add("三年内");

        // Indexes 0–5 match the education codes getUserInfo maps to labels.
        rankStudyItems.add("不限");
        rankStudyItems.add("高中以上");
        rankStudyItems.add("专科学历以上");
        rankStudyItems.add("本科学历以上");
        rankStudyItems.add("硕士研究生学历以上");
        rankStudyItems.add("博士研究生及以上");

        // Only two entries. Index 1 stands for server code 2, which is why the house and car
        // callbacks and getUserInfo translate between 1 and 2.
        rankHouseItems.add("不限");
        rankHouseItems.add("已购房");

        rankCarItems.add("不限");
        rankCarItems.add("已买车");

    }

    @OnClick({R.id.stand_age_container, R.id.stand_height_container, R.id.stand_city_container,
            R.id.stand_salary_container, R.id.stand_marrystate_container, R.id.stand_marrytime_container, R.id.stand_huji_container,
            R.id.stand_edu_container, R.id.stand_house_container, R.id.stand_car_container})
    public void onViewClicked(View view) {
        // All pickers except the two city pickers are built only in getUserInfo's success path.
        // Until then they are null and taps on their containers do nothing.
        switch (view.getId()) {
            case R.id.stand_age_container:
                if (ageOptions != null) ageOptions.show();
                break;
            case R.id.stand_height_container:
                if (heightOptions != null) heightOptions.show();
                break;
            case R.id.stand_city_container:
                // options1Items is filled by a background parse thread. Until it has finished
                // filling the lists, the city pickers have nothing to show.
                if (cityListsReady) {
                    showCityPickerView();
                } else {
                    showToastMsg("城市列表还未初始化完成，稍等下");
                }
                break;
            case R.id.stand_huji_container:
                if (cityListsReady) {
                    showCityPickerViewADD();
                } else {
                    showToastMsg("城市列表还未初始化完成，稍等下");
                }
                break;
            case R.id.stand_salary_container:
                if (salaryOptions != null) salaryOptions.show();
                break;
            case R.id.stand_marrystate_container:
                if (marryStateOptions != null) marryStateOptions.show();
                break;
            case R.id.stand_marrytime_container:
                if (marryTimeOptions != null) marryTimeOptions.show();
                break;
            case R.id.stand_edu_container:
                if (studyOptions != null) studyOptions.show();
                break;
            case R.id.stand_house_container:
                if (houseOptions != null) houseOptions.show();
                break;
            case R.id.stand_car_container:
                if (carOptions != null) carOptions.show();
                break;
        }
    }

    /**
     * Requires a bound layout, a visible fragment and no earlier request.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || isReqest) {
            return;
        }

        // The flag is set before the call, so overlapping or repeated lazyLoad calls cannot send a
        // second profile request.
        isReqest = true;
        getUserInfo();
    }

    /**
     * Builds a new two-wheel province/city picker on each tap from the shared lists. Confirming
     * stores the chosen ids, updates the label and posts the location.
     */
    private void showCityPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The ids come from the same indexes in options1Items and options3Items, which
                // were built in one loop and so line up. Province 不限 has no cities, so its city id
                // is "".
                selectAreaCode = options1Items.size() > 0 ? options1Items.get(options1).getId() : "";
                // The inner size check covers provinces with no cities, for example the leading 不限
                // entry, where get(options2) would otherwise go out of range.
                selecCityCode = options3Items.size() > 0 && options3Items.get(options1).size() > 0
                        ? options3Items.get(options1).get(options2).getId() : "";

                String areaTx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String cityTx = options2Items.size() > 0 && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2) : "";

                // With no city the label is the province name plus a trailing space, for example
                // "不限 ".
                standCity.setText(areaTx + " " + cityTx);

                // postCity reads selectAreaCode and selecCityCode, so it must follow the two
                // assignments above.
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
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000)
                .build();

        // Two linked lists give two wheels; the city wheel follows the selected province.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Same picker as showCityPickerView, but it writes the *Add ids and standHuji and then posts
     * through postHuJi.
     */
    private void showCityPickerViewADD() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The province id here is "0" or "", depending on which parse method built the 不限
                // entry.
                selectAreaCodeAdd = options1Items.size() > 0 ? options1Items.get(options1).getId() : "";
                selecCityCodeAdd = options3Items.size() > 0 && options3Items.get(options1).size() > 0
                        ? options3Items.get(options1).get(options2).getId() : "";

                String areaTx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String cityTx = options2Items.size() > 0 && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2) : "";

                standHuji.setText(areaTx + " " + cityTx);

                // postHuJi turns the two *Add fields into one code, so they must be set first.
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
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000)
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    //年龄范围选择器
    private void initAgeOptionsPicker() {
        //条件选择器
        ageOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            // Stores both confirmed indexes before postStandAge, which builds the request string
            // from currAgePosi1 and currAgePosi2.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currAgePosi1 = options1;
                currAgePosi2 = options2;
                // Both ends can read 不限, giving a label such as "不限-30"; the request string
                // replaces 不限 with 18 or 70.
                standAge.setText(minAgeItems.get(options1) + "-" + maxAgeItems.get(options2));
                // Called only after the label and indexes are updated, so the request and the
                // later broadcast match what is shown.
                postStandAge();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            // Keeps the minimum at or below the maximum while the wheels scroll, ignoring either
            // end that is at index 0 (不限). For example, max at 5 ("22") and min scrolled to 12
            // ("29") moves both wheels to 12.
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // The stored positions tell which wheel moved. They must be kept current in every
                // branch, or the next scroll would be taken as a move of the wrong wheel.
                if (options1 != currAgePosi1) {//滚轮1变化了
                    if (options2 != 0) {
                        if (options1 > options2) {
                            // Pulls the max wheel up to the new minimum; both stored positions
                            // then take that index.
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
                } else if (options2 != currAgePosi2) {//滚轮2变化了
                    // Checked only when both ends are bounded. An index 0 on either wheel means no
                    // limit, so there is no conflict to clamp.
                    if (options1 != 0 && options2 != 0) {
                        if (options1 > options2) {
                            // Example: min at index 10 ("27") and max moved to 8 ("25") puts both
                            // at 8. Max at 不限 (0) leaves min free, so no clamp is done.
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

        // setNPicker gives two independent wheels, so the max list does not change with the min
        // selection, and null leaves out a third wheel. The builder opens both wheels at 0.
        ageOptions.setNPicker(minAgeItems, maxAgeItems, null);
    }

    //身高范围选择器
    private void initHeightOptionsPicker() {
        // Same min-not-above-max rule as the age picker, using the height lists. For example, min
        // at 31 ("170cm") with max moved to 21 ("160cm") puts both wheels at 21.
        heightOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currHeiPosi1 = options1;
                currHeiPosi2 = options2;
                standHeight.setText(minHeightItems.get(options1) + "-" + maxHeightItems.get(options2));
                postStandHeight();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

                // The stored positions tell which wheel moved; all branches update them so the
                // next scroll event compares against the current state.
                if (options1 != currHeiPosi1) {//滚轮1变化了
                    if (options2 != 0) {
                        if (options1 > options2) {
                            // Raises the max wheel to the new minimum when the max is bounded and
                            // below it.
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
                } else if (options2 != currHeiPosi2) {//滚轮2变化了
                    if (options1 != 0 && options2 != 0) {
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

        // Two independent wheels with no third level; the builder starts both at index 0.
        heightOptions.setNPicker(minHeightItems, maxHeightItems, null);
    }

    //年收入范围选择器
    private void initSalaryOptionsPicker() {
        // Single-wheel picker whose index is the income code. Confirming stores it, shows the
        // label and posts it.
        salaryOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currSalary = options1;
                standSalary.setText(rankSalaryItems.get(options1));
                postStandSalary();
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
        // The item list must be set before setSelectOptions, which positions the wheel within it.
        salaryOptions.setPicker(rankSalaryItems);
        // Opens on the saved income; defSalary is still 0 when the profile has no criteria.
        salaryOptions.setSelectOptions(defSalary);
    }

    //婚姻状态范围选择器
    private void initMarryStateOptionsPicker() {
        // Single wheel; the index 0–2 is sent as the marital-status code.
        marryStateOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currMarryState = options1;
                standMarrystate.setText(rankMarryStateItems.get(options1));
                postStandMarryState();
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
        // Set the list first so the default index below has items to select.
        marryStateOptions.setPicker(rankMarryStateItems);
        marryStateOptions.setSelectOptions(defMarryState);
    }

    //期望结婚时间范围选择器
    private void initMarryTimeOptionsPicker() {
        // Single wheel; the index 0–3 is sent as the marriage-time code.
        marryTimeOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currMarryTime = options1;
                standMarrytime.setText(rankMarryTimeItems.get(options1));
                postStandMarryTime();
            }
        })
                .setTitleText("期望结婚时间选择")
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
        // The items must be in place before defMarryTime is applied.
        marryTimeOptions.setPicker(rankMarryTimeItems);
        marryTimeOptions.setSelectOptions(defMarryTime);
    }

    //学历范围选择器
    private void initStudyOptionsPicker() {
        // Single wheel; the index 0–5 is sent as the education code, and the label text is later
        // broadcast by postStandEdu.
        studyOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currStduy = options1;
                standEdu.setText(rankStudyItems.get(options1));
                postStandEdu();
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
        // List before selection, so that defEdu positions the wheel.
        studyOptions.setPicker(rankStudyItems);
        studyOptions.setSelectOptions(defEdu);
    }

    //买房情况选择器
    private void inityHousOptionsPicker() {
        // Index 1 (已购房) is sent as code 2 and index 0 as 0, the reverse of getUserInfo's mapping
        // from code 2 to defHouse 1.
        houseOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 1)
                    currHouse = 2;
                else
                    currHouse = options1;
                // The label uses the wheel index, not the translated code, so index 1 still shows
                // 已购房.
                standHouse.setText(rankHouseItems.get(options1));
                postStandHouse();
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
        // defHouse is already an index (0 or 1) at this point.
        houseOptions.setPicker(rankHouseItems);
        houseOptions.setSelectOptions(defHouse);
    }

    //买车情况选择器
    private void inityCarOptionsPicker() {
        // Index 1 (已买车) is sent as code 2, matching getUserInfo's reverse mapping into defCar.
        carOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 1)
                    currCar = 2;
                else
                    currCar = options1;
                standCar.setText(rankCarItems.get(options1));
                postStandCar();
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
        // Opens on the saved car choice as an index 0 or 1.
        carOptions.setPicker(rankCarItems);
        carOptions.setSelectOptions(defCar);
    }

    //获取个人信息
    private void getUserInfo() {
        // The loading indicator stays up until onNext or onError dismisses it. The request is
        // signed with the user id stored in MMKV's default instance.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getMineInfo(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")));
        // Network I/O runs on the io scheduler; callbacks are delivered on the main thread because
        // they set views and create Handlers.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        // Dismissed before parsing, so the indicator closes even if reading or
                        // parsing the body throws.
                        LoadingUtils.dismiss();
                        try {
                            // new String with no charset uses the platform default, which is UTF-8
                            // on Android.
                            String result = new String(resp.bytes());
                            Log.d("33", "个人信息:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            // toString on the code field lets both a numeric 200 and a string
                            // "200" match.
                            if ("200".equals(resultJ.get("code").toString())) {
                                MineInfo mineInfo = new Gson().fromJson(result, MineInfo.class);
                                //初始各项数据
                                if (mineInfo.getData().getLoveStandard() != null) {
                                    //年收入范围
                                    defSalary = Integer.parseInt(mineInfo.getData()
                                            .getLoveStandard().getYearly_salary_range());
                                    //婚姻状态
                                    defMarryState = Integer.parseInt(mineInfo.getData().getLoveStandard().getMarital_status());
                                    //期望结婚时间
                                    defMarryTime = Integer.parseInt(mineInfo.getData().getLoveStandard().getHope_marry_time());
                                    //学历
                                    defEdu = Integer.parseInt(mineInfo.getData().getLoveStandard().getEdu_status());
                                    //买房情况
                                    if (Integer.parseInt(mineInfo.getData().getLoveStandard().getHouse_status()) == 2)
                                        defHouse = 1;
                                    else
                                        defHouse = Integer.parseInt(mineInfo.getData().getLoveStandard().getHouse_status());
                                    //买车情况
                                    if (Integer.parseInt(mineInfo.getData().getLoveStandard().getCar_status()) == 2)
                                        defCar = 1;
                                    else
                                        defCar = Integer.parseInt(mineInfo.getData().getLoveStandard().getCar_status());

                                    // At this point the def* fields hold wheel indexes: income,
                                    // marital status, marriage time and education codes are used
                                    // unchanged, and a house or car code of 2 becomes index 1.
                                    // Each init method applies its def value, so the pickers are
                                    // built only after these assignments.
                                    initAgeOptionsPicker();
                                    initHeightOptionsPicker();
                                    initSalaryOptionsPicker();
                                    initMarryStateOptionsPicker();
                                    initMarryTimeOptionsPicker();
                                    initStudyOptionsPicker();
                                    inityHousOptionsPicker();
                                    inityCarOptionsPicker();
                                    //年龄范围
                                    if (!mineInfo.getData().getLoveStandard().getAge_range().equals(""))
                                        standAge.setText(mineInfo.getData().getLoveStandard()
                                                .getAge_range().replace("&", "-"));
                                    else
                                        standAge.setText("不限");
                                    //身高范围
                                    if (!mineInfo.getData().getLoveStandard().getHeight_range().equals(""))
                                        standHeight.setText(mineInfo.getData().getLoveStandard()
                                                .getHeight_range().replace("&", "-"));
                                    else
                                        standHeight.setText("不限");

                                    //所在地
                                    areaCode = mineInfo.getData().getLoveStandard().getProvince();
                                    cityCode = mineInfo.getData().getLoveStandard().getCity();
                                    // When both province and city are "0", no location is stored:
                                    // the label shows 不限 and only the lists are built. Otherwise
                                    // the parse job also resolves the saved name.
                                    if (mineInfo.getData().getLoveStandard().getCity().equals("0") &&
                                            mineInfo.getData().getLoveStandard().getProvince().equals("0")) {
                                        // The city picker still needs its lists even when no
                                        // location is stored.
                                        mHandler.sendEmptyMessage(MSG_LOAD_DATAADDADD);
                                        standCity.setText("不限");
                                    } else {
                                        // The label stays as it is until MSG_LOAD_SUCCESS delivers
                                        // the resolved name.
                                        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                                    }

                                    //年收入范围
                                    if (!mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("0")) {
                                        if (mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("0"))
                                            standSalary.setText("不限");
                                        else if (mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("1"))
                                            standSalary.setText("10w以上");
                                        else if (mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("2"))
                                            standSalary.setText("20w以上");
                                        else if (mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("3"))
                                            standSalary.setText("30w以上");
                                        else if (mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("4"))
                                            standSalary.setText("50w以上");
                                        else if (mineInfo.getData().getLoveStandard().getYearly_salary_range().equals("5"))
                                            standSalary.setText("100w以上");
                                    } else {
                                        // Income code "0" shows 不限.
                                        standSalary.setText("不限");
                                    }

                                    //婚姻状态
                                    if (!mineInfo.getData().getLoveStandard().getMarital_status().equals("0")) {
                                        // Codes 1 and 2 map to the same labels as wheel indexes 1
                                        // and 2.
                                        if (mineInfo.getData().getLoveStandard().getMarital_status().equals("1"))
                                            standMarrystate.setText("未婚");
                                        else if (mineInfo.getData().getLoveStandard().getMarital_status().equals("2"))
                                            standMarrystate.setText("离异");
                                    } else {
                                        standMarrystate.setText("不限");
                                    }

                                    //期望结婚时间
                                    if (!mineInfo.getData().getLoveStandard().getHope_marry_time().equals("0")) {
                                        if (mineInfo.getData().getLoveStandard().getHope_marry_time().equals("0"))
                                            standMarrytime.setText("视情况而定");
                                        else if (mineInfo.getData().getLoveStandard().getHope_marry_time().equals("1"))
                                            standMarrytime.setText("一年内");
                                        else if (mineInfo.getData().getLoveStandard().getHope_marry_time().equals("2"))
                                            standMarrytime.setText("两年内");
                                        else if (mineInfo.getData().getLoveStandard().getHope_marry_time().equals("3"))
                                            standMarrytime.setText("三年内");
                                    } else {
                                        standMarrytime.setText("不限");
                                    }

                                    //获取城市名
                                    cityCodeAdd = mineInfo.getData().getLoveStandard().getCensus_register();
                                    // "0" means no registered home is stored. Any other code is
                                    // resolved by name lookup only; the picker lists come from the
                                    // location branch above.
                                    if (!mineInfo.getData().getLoveStandard().getCensus_register().equals("0")) {
                                        // initJsonDataAdd matches this code against both province
                                        // and city ids.
                                        mHandler.sendEmptyMessage(MSG_LOAD_DATAADD);
                                    } else {
                                        standHuji.setText("不限");
                                    }
                                    //学历
                                    if (!mineInfo.getData().getLoveStandard().getEdu_status().equals("0")) {
                                        // Codes 1–5 map to the same labels as education wheel
                                        // indexes 1–5.
                                        if (mineInfo.getData().getLoveStandard().getEdu_status().equals("1"))
                                            standEdu.setText("高中以上");
                                        else if (mineInfo.getData().getLoveStandard().getEdu_status().equals("2"))
                                            standEdu.setText("专科学历以上");
                                        else if (mineInfo.getData().getLoveStandard().getEdu_status().equals("3"))
                                            standEdu.setText("本科学历以上");
                                        else if (mineInfo.getData().getLoveStandard().getEdu_status().equals("4"))
                                            standEdu.setText("硕士研究生学历以上");
                                        else if (mineInfo.getData().getLoveStandard().getEdu_status().equals("5"))
                                            standEdu.setText("博士研究生及以上");
                                    } else {
                                        standEdu.setText("不限");
                                    }
                                    //买房情况
                                    if (!mineInfo.getData().getLoveStandard().getHouse_status().equals("0")) {
                                        // Only code 2 has a label here, matching the two-entry
                                        // house list in which index 1 stands for code 2.
                                        if (mineInfo.getData().getLoveStandard().getHouse_status().equals("2"))
                                            standHouse.setText("已购房");
                                    } else {
                                        standHouse.setText("不限");
                                    }
                                    //买车情况
                                    if (!mineInfo.getData().getLoveStandard().getCar_status().equals("0")) {
                                        // Code 2 maps to 已买车, the entry at index 1 of the car
                                        // list.
                                        if (mineInfo.getData().getLoveStandard().getCar_status().equals("2"))
                                            standCar.setText("已买车");
                                    } else {
                                        standCar.setText("不限");
                                    }
                                } else {
                                    // No saved criteria: all def* values are still 0, so every
                                    // picker opens at its first entry and the labels keep their
                                    // layout text.
                                    initAgeOptionsPicker();
                                    initHeightOptionsPicker();
                                    initSalaryOptionsPicker();
                                    initMarryStateOptionsPicker();
                                    initMarryTimeOptionsPicker();
                                    initStudyOptionsPicker();
                                    inityHousOptionsPicker();
                                    inityCarOptionsPicker();
                                    // The lists-only parse, so the two city pickers can still be
                                    // opened.
                                    mHandler.sendEmptyMessage(MSG_LOAD_DATAADDADD);
                                }

                                // 首次进入时滚动展示整个页面
                                if (PreferencesUtils.getString(getActivity(), "is_love_stand", "0").equals("0")) {
                                    // Created inside onNext, which runs on the main thread, so
                                    // both runnables run on the main looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            svLoveStand.smoothScrollTo(0, 0);
                                        }
                                    }, 1000L);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            svLoveStand.smoothScrollTo(0, loveStandContainer.getHeight());
                                        }
                                    }, 500L);

                                    // Stores "1" under the key is_love_stand in MMKV's default
                                    // instance.
                                    MMKV.defaultMMKV().encode("is_love_stand", "1");
                                }
                            } else {
                                // A non-200 reply shows the server's message and builds no
                                // pickers.
                                showToastMsg(resultJ.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // On a read or JSON error the pickers are not built either, so only
                            // the city containers react to taps.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the indicator and shows the error text; isReqest stays true, so
                        // this fragment sends no retry.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Json数据解析
    //要获取Json中的内容的方法。 用于在子线程中操作，所以是耗时操作
    private void initJsonData() {
        // Runs on a worker thread. It resolves the saved location name, then builds the three
        // parallel picker lists, and finally sets cityListsReady.
        String result = SimulateNetAPI.getOriginalFundData(getActivity());
        // An empty string means no data: FAILED is reported, and the lists and ready flag stay
        // untouched.
        if (!result.equals("")) {
            AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
            // A city id of "0" means only a province was saved, so the search covers provinces.
            // Otherwise the search covers every province's cities for cityCode. If nothing
            // matches, no SUCCESS message is sent.
            if (cityCode.equals("0")) {
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    if (areaCode.equals(areaCity.getData().get(i).getId())) {
                        cityName = areaCity.getData().get(i).getName();
                        // cityName is assigned before the message is sent, so the handler shows
                        // the matched name.
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < areaCity.getData().size(); i++) {
                    for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                        if (areaCity.getData().get(i).getChildren().get(j).getId().equals(cityCode)) {
                            cityName = areaCity.getData().get(i).getChildren().get(j).getName();
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            break;
                        }
                    }
                }
            }

            // Provinces are appended first, then a 不限 entry with id "0" and no children goes in at
            // index 0. Picker index i is therefore province i - 1 in the parsed data.
            options1Items.addAll(areaCity.getData());
            AreaCity.DataBean dataBean = new AreaCity.DataBean();
            dataBean.setName("不限");
            dataBean.setId("0");
            dataBean.setChildren(new ArrayList<>());
            // Picking this entry gives postCity area "0" and city "".
            options1Items.add(0, dataBean);

            // One pass per province builds the name list and the id list together, keeping
            // options2Items and options3Items aligned with options1Items. The 不限 entry yields two
            // empty lists at index 0.
            for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<CityData> CityList1 = new ArrayList<>();//该省的城市列表（第二级）

                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    String CityName = options1Items.get(i).getChildren().get(c).getName();
                    CityList.add(CityName);//添加城市
                    CityData data = new CityData();
                    data.setId(options1Items.get(i).getChildren().get(c).getId());
                    data.setName(CityName);
                    CityList1.add(data);
                }
                options2Items.add(CityList);
                options3Items.add(CityList1);
            }
            // Set last, after all three lists are complete, so a tap that sees true finds full
            // lists.
            cityListsReady = true;
        } else {
            // Nothing was built, so the city pickers keep showing the not-ready toast.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * Worker-thread name lookup for the registered-home code. It does not touch the shared picker
     * lists.
     */
    private void initJsonDataAdd() {
        String result = SimulateNetAPI.getOriginalFundData(getActivity());
        if (!result.equals("")) {
            AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
            // Each province's own id is checked before its cities. A province-level match stops
            // the whole search, so a code can name either a province or a city.
            for (int i = 0; i < areaCity.getData().size(); i++) {
                if (cityCodeAdd.equals(areaCity.getData().get(i).getId())) {
                    cityNameadd = areaCity.getData().get(i).getName();
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                    break;
                }
                for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                    if (areaCity.getData().get(i).getChildren().get(j).getId().equals(cityCodeAdd)) {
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

    /**
     * Builds the picker lists with no name lookup. It is used when no location is saved or no
     * criteria exist.
     */
    private void initJsonDataAddAdd() {
        String result = SimulateNetAPI.getOriginalFundData(getActivity());
        if (!result.equals("")) {
            AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
            options1Items.addAll(areaCity.getData());
            AreaCity.DataBean dataBean = new AreaCity.DataBean();
            dataBean.setName("不限");
            dataBean.setId("");
            // Unlike initJsonData, this 不限 entry has id "". Choosing it in the registered-home
            // picker makes postHuJi send "".
            dataBean.setChildren(new ArrayList<>());
            options1Items.add(0, dataBean);

            for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<CityData> CityList1 = new ArrayList<>();//该省的城市列表（第二级）

                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    String CityName = options1Items.get(i).getChildren().get(c).getName();
                    CityList.add(CityName);//添加城市
                    CityData data = new CityData();
                    data.setId(options1Items.get(i).getChildren().get(c).getId());
                    data.setName(CityName);
                    CityList1.add(data);
                }
                options2Items.add(CityList);
                options3Items.add(CityList1);
            }
            // Written after all three lists are filled, so the volatile read in onViewClicked sees
            // complete lists.
            cityListsReady = true;
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    //获取地区城市
    private void getAreaCity() {
        // Fetches the area list from the server instead of the local string and resolves cityName
        // the same way as initJsonData. Here a city id of "" marks a province-only location.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
                                // The empty-string test here differs from the "0" test in
                                // initJsonData; the two use different markers for a province-only
                                // location.
                                if (cityCode.equals("")) {
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        if (areaCode.equals(areaCity.getData().get(i).getId())) {
                                            cityName = areaCity.getData().get(i).getName();
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < areaCity.getData().size(); i++) {
                                        for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                                            if (areaCity.getData().get(i).getChildren().get(j).getId().equals(cityCode)) {
                                                cityName = areaCity.getData().get(i).getChildren().get(j).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // This callback runs on the main thread, so the label is set
                                // directly, without mHandler.
                                standCity.setText(cityName);

                                // Saves the raw response as areaCityData.json through
                                // CommonUtils.saveToSDCard.
                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", result);
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //获取地区城市
    private void getAreaCityAdd() {
        // Server-backed counterpart of initJsonDataAdd: it matches cityCodeAdd at province or city
        // level and sets standHuji directly on the main thread.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
                                for (int i = 0; i < areaCity.getData().size(); i++) {
                                    if (cityCodeAdd.equals(areaCity.getData().get(i).getId())) {
                                        cityNameadd = areaCity.getData().get(i).getName();
                                        break;
                                    }
                                    for (int j = 0; j < areaCity.getData().get(i).getChildren().size(); j++) {
                                        if (areaCity.getData().get(i).getChildren().get(j).getId().equals(cityCodeAdd)) {
                                            cityNameadd = areaCity.getData().get(i).getChildren().get(j).getName();
                                            break;
                                        }
                                    }
                                }
                                // If no id matched, cityNameadd keeps its previous value, which is
                                // "" at first.
                                standHuji.setText(cityNameadd);

                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", result);
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //获取地区城市
    private void getAreaCityAddAdd() {
        // Builds the three picker lists from the server's area data. Unlike the local parsers, it
        // inserts no 不限 entry at index 0.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "获取省份城市数据:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
                                // The main thread appends here, while the local parse threads
                                // append to the same lists from their own threads.
                                options1Items.addAll(areaCity.getData());

                                for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                                    ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                                    ArrayList<CityData> CityList1 = new ArrayList<>();//该省的城市列表（第二级）

                                    for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                                        String CityName = options1Items.get(i).getChildren().get(c).getName();
                                        CityList.add(CityName);//添加城市
                                        CityData data = new CityData();
                                        data.setId(options1Items.get(i).getChildren().get(c).getId());
                                        data.setName(CityName);
                                        CityList1.add(data);
                                    }
                                    options2Items.add(CityList);
                                    options3Items.add(CityList1);
                                }
                                // Set after the lists are filled and before the file is saved.
                                cityListsReady = true;
                                CommonUtils.saveToSDCard(getActivity(), "areaCityData.json", result);
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准年龄
    private void postStandAge() {
        // Builds "min&max", replacing an unbounded end with 18 or 70. For example, indexes (0, 8)
        // give "18&25", (10, 0) give "27&70", (10, 8) give "27&25", and (0, 0) give "18&70".
        LoadingUtils.showWith("加载中...");
        String ageStr = "";
        // Index 0 on either wheel is 不限 and is never sent as text.
        if (currAgePosi1 == 0 && currAgePosi2 != 0)
            ageStr = "18" + "&" + maxAgeItems.get(currAgePosi2);
        else if (currAgePosi1 != 0 && currAgePosi2 == 0)
            ageStr = minAgeItems.get(currAgePosi1) + "&70";
        else if (currAgePosi1 != 0 && currAgePosi2 != 0)
            ageStr = minAgeItems.get(currAgePosi1) + "&" +
                    maxAgeItems.get(currAgePosi2);
        else
            ageStr = "18&70";

        Log.d("33", "年龄段:" + ageStr);
        // ageStr is reassigned above, so it is not effectively final. This copy is what the
        // anonymous Observer can capture.
        String resAgeStand = ageStr;
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandAge(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), ageStr);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准年龄:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                //更新数据
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(4);
                                // Broadcast as type 4 with & replaced by ~, for example "18~25".
                                updateUserInfoSignle.setContent(resAgeStand.replace("&", "~"));
                                // Posted both to EventBus and to the EventPool entry keyed "update
                                // user info single", so listeners on either receive it.
                                EventBus.getDefault().post(updateUserInfoSignle);
                                EventPool.of(UpdateUserInfoSignle.class, "update user info single")
                                        .setValue(updateUserInfoSignle);

                                showToastMsg("年龄修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准身高
    private void postStandHeight() {
        // Strips the two-character cm suffix from the height labels and replaces an unbounded end
        // with 140 or 210.
        LoadingUtils.showWith("加载中...");
        String heightStr = "";
        // This log line also runs for index 0: 不限 has length 2, so substring(0, 0) yields "" and
        // no exception is thrown.
        Log.d("33", "height:" + minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length() - 2) +
                "-" + maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length() - 2));
        // For example, indexes (0, 31) give "140&170", (21, 0) give "160&210", and (0, 0) give
        // "140&210".
        if (currHeiPosi1 == 0 && currHeiPosi2 != 0)
            heightStr = "140" + "&" + maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length() - 2);
        else if (currHeiPosi1 != 0 && currHeiPosi2 == 0)
            heightStr = minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length() - 2) + "&210";
        else if (currHeiPosi1 != 0 && currHeiPosi2 != 0)
            heightStr = minHeightItems.get(currHeiPosi1).substring(0, minHeightItems.get(currHeiPosi1).length() - 2) + "&" +
                    maxHeightItems.get(currHeiPosi2).substring(0, maxHeightItems.get(currHeiPosi2).length() - 2);
        else
            heightStr = "140&210";

        // Effectively final copy of heightStr, which the inner Observer can capture.
        String resHeightStand = heightStr;
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandHeight(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), heightStr);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准身高:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                //更新数据
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(5);
                                // Broadcast as type 5, for example "140~170".
                                updateUserInfoSignle.setContent(resHeightStand.replace("&", "~"));
                                EventBus.getDefault().post(updateUserInfoSignle);
                                EventPool.of(UpdateUserInfoSignle.class, "update user info single")
                                        .setValue(updateUserInfoSignle);

                                showToastMsg("身高修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准年收入
    private void postStandSalary() {
        // Sends currSalary, which is both the wheel index and the income code.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandSalary(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), currSalary);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准年收入:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                //更新数据
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(7);
                                // Reads the label set by the confirm callback before this method
                                // was called, so it carries the chosen text and not the code.
                                updateUserInfoSignle.setContent(standSalary.getText().toString());
                                EventBus.getDefault().post(updateUserInfoSignle);
                                EventPool.of(UpdateUserInfoSignle.class, "update user info single")
                                        .setValue(updateUserInfoSignle);

                                showToastMsg("年收入修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准婚姻状态
    private void postStandMarryState() {
        // Sends the index 0–2 as the code. On success only a toast is shown; no broadcast is made.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandMarryState(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), currMarryState);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准婚姻状况:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                // No UpdateUserInfoSignle is sent for marital status.
                                showToastMsg("婚姻状况修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准结婚时间
    private void postStandMarryTime() {
        // Sends the index 0–3. The sign here uses the user id read through PreferencesUtils;
        // success gives only a toast.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandMarryTime(HeaderConfig.system, EnctyUtils.getSign(
                        PreferencesUtils.getString(getActivity(), "user_id", "")), currMarryTime);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准结婚时间:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                showToastMsg("期望结婚时间修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准学历
    private void postStandEdu() {
        // Sends currStduy as the education code and, on success, broadcasts the label text as type
        // 6.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandEdu(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), currStduy);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准学历:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                //更新数据
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                updateUserInfoSignle.setType(6);
                                // The label text was set in the confirm callback before this post
                                // started.
                                updateUserInfoSignle.setContent(standEdu.getText().toString());
                                EventBus.getDefault().post(updateUserInfoSignle);
                                EventPool.of(UpdateUserInfoSignle.class, "update user info single")
                                        .setValue(updateUserInfoSignle);

                                showToastMsg("学历修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准买房情况
    private void postStandHouse() {
        // Sends currHouse, which is 2 when 已购房 was picked and 0 for 不限; success gives only a
        // toast.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandHouse(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), currHouse);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱买房情况:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                showToastMsg("买房情况修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改恋爱标准买车情况
    private void postStandCar() {
        // Sends currCar, which is 0 or 2 after the callback's translation from index 1.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandCar(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")), currCar);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准买车情况:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                showToastMsg("买车情况修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改所在地
    private void postCity() {
        // Sends province and city ids as two parameters; the city id is "" when the chosen
        // province has no cities.
        LoadingUtils.showWith("加载中...");
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandCity(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")),
                        selectAreaCode, selecCityCode);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准生活在:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                //更新数据
                                UpdateUserInfoSignle updateUserInfoSignle = new UpdateUserInfoSignle();
                                // Broadcast as type 3 with the label text, for example "不限 " when
                                // no city was chosen.
                                updateUserInfoSignle.setType(3);
                                updateUserInfoSignle.setContent(standCity.getText().toString());
                                EventBus.getDefault().post(updateUserInfoSignle);
                                EventPool.of(UpdateUserInfoSignle.class, "update user info single")
                                        .setValue(updateUserInfoSignle);

                                showToastMsg("所在地修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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

    //修改户籍地
    private void postHuJi() {
        // Collapses the two picked ids into one code: the city id if present, otherwise the
        // province id, otherwise "". For example, province 不限 gives "0" with lists from
        // initJsonData and "" with lists from initJsonDataAddAdd.
        LoadingUtils.showWith("加载中...");
        String cityCodeStr = "";
        // Assigned first, so that a non-empty city id below overrides it.
        if (!selectAreaCodeAdd.equals(""))
            cityCodeStr = selectAreaCodeAdd;
        if (!selecCityCodeAdd.equals(""))
            cityCodeStr = selecCityCodeAdd;
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postStandHuji(HeaderConfig.system, EnctyUtils.getSign(
                        MMKV.defaultMMKV().decodeString("user_id", "")),
                        cityCodeStr);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resp) {
                        LoadingUtils.dismiss();
                        try {
                            String result = new String(resp.bytes());
                            Log.d("33", "修改恋爱标准户籍:" + result);
                            JSONObject resultJ = new JSONObject(result);
                            if ("200".equals(resultJ.get("code").toString())) {
                                showToastMsg("户籍修改成功!");
                            } else {
                                showToastMsg(resultJ.get("message").toString());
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
     * The root view v stays cached after this, and the next onCreateView binds it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings of the current pass; unbinder is replaced on every onCreateView.
        unbinder.unbind();
    }
}
