/*
 * Shows a profile's marriage requirements. Each one comes from an Intent string extra and either
 * fills a labelled TextView or hides it. Location and hometown arrive as area ids and need a name
 * lookup. initView posts MSG_LOAD_DATA or MSG_LOAD_DATAADD to mHandler, which starts a worker
 * thread to parse area-city JSON from SimulateNetAPI. The worker stores the matched name in
 * cityName or cityNameadd and posts a success message, so the main-thread handler can set the
 * text. getAreaCity and getAreaCityAdd do the same lookup from a server response and also write
 * that response to areaCityData.json.
 */
package com.caldador.yujianapp.activity.UserActivity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SimulateNetAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every extra that initView reads must be present in the Intent, because calling equals on a null
 * getStringExtra result throws NullPointerException.
 */
public class MarryBaseActivity extends BaseActivity {
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;
    @BindView(R.id.prodetail_age)
    TextView prodetailAge;
    @BindView(R.id.prodetail_height)
    TextView prodetailHeight;
    @BindView(R.id.prodetail_city)
    TextView prodetailCity;
    @BindView(R.id.prodetail_salary)
    TextView prodetailSalary;
    @BindView(R.id.prodetail_marry)
    TextView prodetailMarry;
    @BindView(R.id.prodetail_marrytime)
    TextView prodetailMarrytime;
    @BindView(R.id.prodetail_hometown)
    TextView prodetailHometown;
    @BindView(R.id.prodetail_stduy)
    TextView prodetailStduy;
    @BindView(R.id.prodetail_house)
    TextView prodetailHouse;
    @BindView(R.id.prodetail_car)
    TextView prodetailCar;

    /**
     * Worker for the location lookup; it is created on the first MSG_LOAD_DATA, and threadadd
     * plays the same role for the hometown lookup.
     */
    private Thread thread;
    private Thread threadadd;
    /**
     * Message codes for mHandler; only their distinctness matters, and each success code pairs
     * with one load code.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_DATAADD = 0x0004;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_SUCCESSADD = 0x0005;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Written on a worker thread before MSG_LOAD_SUCCESS is posted and read by the handler
     * afterwards, so sending the message orders the write before the read; it stays empty until a
     * match is found.
     */
    private String cityName="";
    private String cityNameadd="";
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, the main thread here
     * because the activity's field initializers run there, so handleMessage may touch views.
     */
    private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The parsing runnable is only built here, when no worker exists yet.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
//                                 注意：解析数据是耗时的操作，所以要放在子线程里进行操作
                                initJsonData();
                            }
                        });
                        thread.start();
                    }else{
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Runs on the main thread after the worker has set cityName, so the TextView
                    // can be updated safely from here.
                    prodetailCity.setText("所在地:"+cityName);
                    break;
                case MSG_LOAD_DATAADD:
                    if (threadadd == null) {//如果已创建就不再重新创建子线程了
                        threadadd = new Thread(new Runnable() {
                            @Override
                            public void run() {
//                                 注意：解析数据是耗时的操作，所以要放在子线程里进行操作
                                initJsonDataAdd();
                            }
                        });
                        threadadd.start();
                    }else{
                        threadadd.start();
                    }
                    break;
                case MSG_LOAD_SUCCESSADD:
                    prodetailHometown.setText("户籍:"+cityNameadd);
                    break;
                // Both lookups report a failed data read through this one toast.
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
            }
        }
    };


    @Override
    public void setRes() {
        // Layout resource for this screen, stored in the inherited res field.
        res=R.layout.activity_marry_base;
    }

    @Override
    public void initView() {
        // Views must be bound before any @BindView field is used; until then they are null.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).titleBar(toolbarContainer);
        setToolbar();
        // An empty string hides the row, and "&" joins a range, so "25&30" shows as "年龄:25-30".
        if (!getIntent().getStringExtra("prodetailAge").equals("")) {
            prodetailAge.setText("年龄:"+getIntent().getStringExtra("prodetailAge").replace("&","-"));
            prodetailAge.setVisibility(View.VISIBLE);
        } else {
            prodetailAge.setVisibility(View.GONE);
        }
        if (!getIntent().getStringExtra("prodetailHeight").equals("")) {
            prodetailHeight.setText("身高:"+getIntent().getStringExtra("prodetailHeight").replace("&","-"));
            prodetailHeight.setVisibility(View.VISIBLE);
        } else {
            prodetailHeight.setVisibility(View.GONE);
        }
        // The location row is hidden only when both city and province are "0". Otherwise it stays
        // visible with its layout text until MSG_LOAD_SUCCESS supplies the name.
        if (getIntent().getStringExtra("prodetailCity").equals("0")&&getIntent().getStringExtra("prodetailProvice").equals("0")) {
            prodetailCity.setVisibility(View.GONE);
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            prodetailCity.setVisibility(View.VISIBLE);
        }

        // "0" hides the row. Codes "1" to "5" map to annual-income floors in units of 10,000, so
        // "3" shows "年收入:30w以上". Any other code keeps the layout text but still shows the row.
        if (!getIntent().getStringExtra("prodetailSalary").equals("0")) {
            if (getIntent().getStringExtra("prodetailSalary").equals("0")) {
                prodetailSalary.setText("不限");
            }else if (getIntent().getStringExtra("prodetailSalary").equals("1")) {
                prodetailSalary.setText("年收入:10w以上");
            }  else if (getIntent().getStringExtra("prodetailSalary").equals("2")) {
                prodetailSalary.setText("年收入:20w以上");
            }  else if (getIntent().getStringExtra("prodetailSalary").equals("3")) {
                prodetailSalary.setText("年收入:30w以上");
            }else if (getIntent().getStringExtra("prodetailSalary").equals("4")) {
                prodetailSalary.setText("年收入:50w以上");
            }else if (getIntent().getStringExtra("prodetailSalary").equals("5")) {
                prodetailSalary.setText("年收入:100w以上");
            }

            prodetailSalary.setVisibility(View.VISIBLE);
        } else {
            prodetailSalary.setVisibility(View.GONE);
        }


        // "1" means unmarried and "2" means divorced; other non-zero codes leave the layout text
        // visible.
        if (!getIntent().getStringExtra("prodetailMarry").equals("0")) {
            if (getIntent().getStringExtra("prodetailMarry").equals("1")) {
                prodetailMarry.setText("婚姻状况:未婚");
            }else if (getIntent().getStringExtra("prodetailMarry").equals("2")) {
                prodetailMarry.setText("婚姻状况:离异");
            }
            prodetailMarry.setVisibility(View.VISIBLE);
        } else {
            prodetailMarry.setVisibility(View.GONE);
        }

        // Unlike the neighbouring fields, this one hides on an empty string, and "0" means
        // "depends on circumstances".
        if (!getIntent().getStringExtra("prodetailMarrytime").equals("")) {
            if (getIntent().getStringExtra("prodetailMarrytime").equals("0")) {
                prodetailMarrytime.setText("期望结婚时间:视情况而定");
            }else if (getIntent().getStringExtra("prodetailMarrytime").equals("1")) {
                prodetailMarrytime.setText("期望结婚时间:一年内");
            }else if (getIntent().getStringExtra("prodetailMarrytime").equals("2")) {
                prodetailMarrytime.setText("期望结婚时间:两年内");
            }else if (getIntent().getStringExtra("prodetailMarrytime").equals("3")) {
                prodetailMarrytime.setText("期望结婚时间:三年内");
            }
            prodetailMarrytime.setVisibility(View.VISIBLE);
        } else {
            prodetailMarrytime.setVisibility(View.GONE);
        }
        // Only starts the hometown lookup. This row's visibility is not changed here, and its text
        // arrives later with MSG_LOAD_SUCCESSADD.
        if (!getIntent().getStringExtra("prodetailHometown").equals("0")) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATAADD);
        }

        // Education floors run from "1" (high school) to "5" (doctorate); "0" hides the row.
        if (!getIntent().getStringExtra("prodetailStduy").equals("0")) {
            if (getIntent().getStringExtra("prodetailStduy").equals("1")) {
                prodetailStduy.setText("学历:高中以上");
            }else if (getIntent().getStringExtra("prodetailStduy").equals("2")) {
                prodetailStduy.setText("学历:专科学历以上");
            }else if (getIntent().getStringExtra("prodetailStduy").equals("3")) {
                prodetailStduy.setText("学历:本科学历以上");
            }else if (getIntent().getStringExtra("prodetailStduy").equals("4")) {
                prodetailStduy.setText("学历:硕士研究生学历以上");
            }else if (getIntent().getStringExtra("prodetailStduy").equals("5")) {
                prodetailStduy.setText("学历:博士研究生及以上");
            }
            prodetailStduy.setVisibility(View.VISIBLE);
        } else {
            prodetailStduy.setVisibility(View.GONE);
        }

        // "0" shows "no requirement" instead of hiding the row, and "2" shows "already owns a
        // home". Any other code keeps the layout text visible.
        if (!getIntent().getStringExtra("prodetailHouse").equals("0")) {
            if (getIntent().getStringExtra("prodetailHouse").equals("2")) {
                prodetailHouse.setText("买房情况:已买房");
            }
            prodetailHouse.setVisibility(View.VISIBLE);
        } else {
            prodetailHouse.setText("买房情况:不限");
            prodetailHouse.setVisibility(View.VISIBLE);
        }
        // Same rules as the house row: "0" means no requirement and "2" means already owns a car.
        if (!getIntent().getStringExtra("prodetailCar").equals("0")) {
            if (getIntent().getStringExtra("prodetailCar").equals("2")) {
                prodetailCar.setText("买车情况:已买车");
            }
            prodetailCar.setVisibility(View.VISIBLE);
        } else {
            prodetailCar.setText("买车情况:不限");
            prodetailCar.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home, and that closes this screen; the item
        // is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is cleared so the toolbar shows no activity label. Enabling home-as-up produces
     * the android.R.id.home item handled above.
     */
    private void setToolbar() {
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Runs on the worker thread. When the city id is "0", it matches the province id against the
     * top-level entries. Otherwise it scans every province's children for the city id. A province
     * match posts success and returns at once. A city match breaks out of that province's child
     * loop only, and the outer loop continues. If nothing matches, no message is sent and the row
     * keeps its layout text.
     */
    private void initJsonData() {
        String jsonData_str = SimulateNetAPI.getOriginalFundData(this);
        // "0" from SimulateNetAPI is treated as "no data" and reported through MSG_LOAD_FAILED.
        if (!jsonData_str.equals("0")) {

        AreaCity bean = new Gson().fromJson(jsonData_str, AreaCity.class);

        // For example, city "0" with province "11" picks the name of the top-level entry whose id
        // is "11".
        if (getIntent().getStringExtra("prodetailCity").equals("0")) {
            for (int i = 0; i < bean.getData().size(); i++) {
                if (getIntent().getStringExtra("prodetailProvice").equals(bean.getData().get(i).getId())) {
                    cityName = bean.getData().get(i).getName();
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    return;
                }
            }
        } else {
            for (int j = 0; j < bean.getData().size(); j++) {
                for (int k = 0; k < bean.getData().get(j).getChildren().size(); k++) {

                    if (bean.getData().get(j).getChildren().get(k).getId().equals(getIntent().getStringExtra("prodetailCity"))) {
                        cityName = bean.getData().get(j).getChildren().get(k).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                        break;
                    }
                }

            }
        }
        }else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * Resolves the hometown id at either level. Each province's own id is checked first, then its
     * children. A province match posts and returns. A child match stops that province's child
     * loop, and the scan moves on to the next province. Here an empty string, not "0", counts as
     * missing data.
     */
    private void initJsonDataAdd() {
        String jsonData_str = SimulateNetAPI.getOriginalFundData(this);
        if (!jsonData_str.equals("")) {
        AreaCity bean = new Gson().fromJson(jsonData_str, AreaCity.class);
        for (int i = 0; i < bean.getData().size(); i++) {

            if (getIntent().getStringExtra("prodetailHometown").equals(bean.getData().get(i).getId())) {
                cityNameadd = bean.getData().get(i).getName();
                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                return;
            } else {
                for (int j = 0; j < bean.getData().get(i).getChildren().size(); j++) {
                    if (bean.getData().get(i).getChildren().get(j).getId().equals(getIntent().getStringExtra("prodetailHometown"))) {
                        cityNameadd = bean.getData().get(i).getChildren().get(j).getName();
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSADD);
                        break;
                    }

                }

            }
        }
        }else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * Fetches area data from the server, signed with the stored user_id (empty if absent). The
     * request runs on the io scheduler and is observed on the main thread, so onNext can set text
     * directly. Here the location prefix is "生活在:", unlike the handler's "所在地:".
     */
    private void getAreaCity() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() consumes the body, and new String uses the platform default
                            // charset.
                            String res = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + res);
                            JSONObject jso = new JSONObject(res);
                            // Comparing toString forms accepts the code whether the JSON holds it
                            // as the number 200 or the string "200".
                            if ("200".equals(jso.get("code").toString())) {
                                AreaCity bean = new Gson().fromJson(res, AreaCity.class);

                                if (getIntent().getStringExtra("prodetailCity").equals("0")) {
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        if (getIntent().getStringExtra("prodetailProvice").equals(bean.getData().get(i).getId())) {
                                            cityName = bean.getData().get(i).getName();
                                            break;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < bean.getData().size(); j++) {
                                        for (int k = 0; k < bean.getData().get(j).getChildren().size(); k++) {

                                            if (bean.getData().get(j).getChildren().get(k).getId().equals(getIntent().getStringExtra("prodetailCity"))) {
                                                cityName = bean.getData().get(j).getChildren().get(k).getName();
                                                break;
                                            }
                                        }

                                    }
                                }

                                // If no id matched, cityName keeps its previous value, which
                                // starts out empty.
                                prodetailCity.setText("生活在:"+cityName);
                                // The raw response is saved to a file named areaCityData.json
                                // through CommonUtils.
                                CommonUtils.saveToSDCard(MarryBaseActivity.this, "areaCityData.json", res);
                            }else {
                                showToastMsg(jso.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network failures show the throwable's text as a toast.
                        showToastMsg(t.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Same request and response handling as getAreaCity, but it resolves the hometown id at either
     * level and fills prodetailHometown.
     */
    private void getAreaCityAdd() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAreaCity(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.d("33", "获取省份城市数据:" + res);
                            JSONObject jso = new JSONObject(res);
                            if ("200".equals(jso.get("code").toString())) {
                                AreaCity bean = new Gson().fromJson(res, AreaCity.class);
                                for (int i = 0; i < bean.getData().size(); i++) {

                                    // The top-level id is checked before that province's children,
                                    // so a province id wins over an equal child id found later.
                                    if (getIntent().getStringExtra("prodetailHometown").equals(bean.getData().get(i).getId())) {
                                        cityNameadd = bean.getData().get(i).getName();
                                        break;
                                    } else {
                                        for (int j = 0; j < bean.getData().get(i).getChildren().size(); j++) {
                                            if (bean.getData().get(i).getChildren().get(j).getId().equals(getIntent().getStringExtra("prodetailHometown"))) {
                                                cityNameadd = bean.getData().get(i).getChildren().get(j).getName();
                                                break;
                                            }

                                        }

                                    }
                                }

                                // If no id matched, this shows the previous cityNameadd.
                                prodetailHometown.setText("户籍:"+cityNameadd);
                                CommonUtils.saveToSDCard(MarryBaseActivity.this, "areaCityData.json", res);
                            }else {
                                showToastMsg(jso.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        showToastMsg(t.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
