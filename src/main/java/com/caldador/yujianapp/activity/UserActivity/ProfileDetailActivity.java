/*
 * Shows a read-only profile detail screen built from string extras on the launching Intent.
 * initView binds the views and sets up the toolbar, then fills or hides each row. Free-text extras
 * are hidden when empty. Coded extras (marital state, study, house, car, hometown) are hidden when
 * they equal "0" and otherwise become a fixed label. The hometown id is resolved to a name off the
 * main thread: initView posts MSG_LOAD_DATA to mHandler, which starts a worker running
 * initJsonData, and that worker posts MSG_LOAD_SUCCESS or MSG_LOAD_FAILED back so the handler
 * shows cityName or a toast. getAreaCity does the same lookup on a server response and passes that
 * response to CommonUtils.saveToSDCard.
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

public class ProfileDetailActivity extends BaseActivity {
    @BindView(R.id.iv_user_manage)
    ImageView ivUserManage;
    @BindView(R.id.user_manage_container)
    RelativeLayout userManageContainer;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;

    @BindView(R.id.prodetail_birthday)
    TextView prodetailBirthday;
    @BindView(R.id.prodetail_city)
    TextView prodetailCity;
    @BindView(R.id.prodetail_height)
    TextView prodetailHeight;
    @BindView(R.id.prodetail_salary)
    TextView prodetailSalary;
    @BindView(R.id.prodetail_job)
    TextView prodetailJob;

    @BindView(R.id.prodetail_hometown)
    TextView prodetailHometown;
    @BindView(R.id.prodetail_marrystate)
    TextView prodetailMarrystate;

    @BindView(R.id.prodetail_stduy)
    TextView prodetailStduy;
    @BindView(R.id.prodetail_house)
    TextView prodetailHouse;
    @BindView(R.id.prodetail_car)
    TextView prodetailCar;
    /**
     * Hometown name found by initJsonData or getAreaCity; it stays empty when no province or city
     * id matches, so the hometown row then shows only its label.
     */
    private String cityName = "";
    /**
     * Message codes handled by mHandler: LOAD_DATA starts the lookup worker, LOAD_SUCCESS writes
     * cityName into the hometown row, LOAD_FAILED shows a toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Worker that runs initJsonData, created on the first MSG_LOAD_DATA.
     */
    private Thread thread;


    @Override
    public void setRes() {
        // Chooses this screen's layout through the inherited res field.
        res = R.layout.activity_profile_detail;
    }

    @Override
    public void initView() {
        // Binding must come first, because setToolbar and every row below use bound views.
        ButterKnife.bind(this);

        // The toolbar is given to ImmersionBar as its title bar, and the builder is kept in the
        // inherited mImmersionBar field.
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarContainer);
        setToolbar();

        // Each free-text row is shown with a label prefix only when its extra is non-empty; for
        // example, a prodetailHeight extra of 170 shows 身高:170, while an empty extra hides the
        // row.
        if (!getIntent().getStringExtra("prodetailBirthday").equals("")) {
            prodetailBirthday.setText("出生日期:" + getIntent().getStringExtra("prodetailBirthday"));
            prodetailBirthday.setVisibility(View.VISIBLE);
        } else {
            prodetailBirthday.setVisibility(View.GONE);
        }
        if (!getIntent().getStringExtra("prodetailCity").equals("")) {
            prodetailCity.setText("所在地:" + getIntent().getStringExtra("prodetailCity"));
            prodetailCity.setVisibility(View.VISIBLE);
        } else {
            prodetailCity.setVisibility(View.GONE);
        }
        if (!getIntent().getStringExtra("prodetailHeight").equals("")) {
            prodetailHeight.setText("身高:" + getIntent().getStringExtra("prodetailHeight"));
            prodetailHeight.setVisibility(View.VISIBLE);
        } else {
            prodetailHeight.setVisibility(View.GONE);
        }

        // Salary is shown exactly as passed, with no label prefix.
        if (!getIntent().getStringExtra("prodetailSalary").equals("")) {
            prodetailSalary.setText(getIntent().getStringExtra("prodetailSalary"));
            prodetailSalary.setVisibility(View.VISIBLE);
        } else {
            prodetailSalary.setVisibility(View.GONE);
        }

        if (!getIntent().getStringExtra("prodetailJob").equals("")) {
            prodetailJob.setText("职业:" + getIntent().getStringExtra("prodetailJob"));
            prodetailJob.setVisibility(View.VISIBLE);

        } else {
            prodetailJob.setVisibility(View.GONE);
        }

        // Hometown is an id, with "0" meaning unset. The row is made visible now, but its text is
        // set only later, when the lookup posts MSG_LOAD_SUCCESS.
        if (!getIntent().getStringExtra("prodetailHometown").equals("0")) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            prodetailHometown.setVisibility(View.VISIBLE);
        } else {
            prodetailHometown.setVisibility(View.GONE);
        }
        // For coded rows, "0" hides the row and known codes map to fixed labels; for example,
        // marital state 2 gives 婚姻状况:离异. A non-zero code outside the known set still shows the row
        // and leaves its text unchanged.
        if (!getIntent().getStringExtra("prodetailMarrystate").equals("0")) {
            if (getIntent().getStringExtra("prodetailMarrystate").equals("1")) {
                prodetailMarrystate.setText("婚姻状况:未婚");
            } else if (getIntent().getStringExtra("prodetailMarrystate").equals("2")) {
                prodetailMarrystate.setText("婚姻状况:离异");
            }

            prodetailMarrystate.setVisibility(View.VISIBLE);
        } else {
            prodetailMarrystate.setVisibility(View.GONE);
        }

        // Study codes 1 through 5 each select one education label; for example, 3 gives 学历:本科.
        if (!getIntent().getStringExtra("prodetailStduy").equals("0")) {
            if (getIntent().getStringExtra("prodetailStduy").equals("1")) {
                prodetailStduy.setText("学历:高中");
            } else if (getIntent().getStringExtra("prodetailStduy").equals("2")) {
                prodetailStduy.setText("学历:专科");
            } else if (getIntent().getStringExtra("prodetailStduy").equals("3")) {
                prodetailStduy.setText("学历:本科");
            } else if (getIntent().getStringExtra("prodetailStduy").equals("4")) {
                prodetailStduy.setText("学历:硕士研究生");
            } else if (getIntent().getStringExtra("prodetailStduy").equals("5")) {
                prodetailStduy.setText("学历:博士研究生");
            }

            prodetailStduy.setVisibility(View.VISIBLE);
        } else {
            prodetailStduy.setVisibility(View.GONE);
        }

        if (!getIntent().getStringExtra("prodetailHouse").equals("0")) {
            if (getIntent().getStringExtra("prodetailHouse").equals("1")) {
                prodetailHouse.setText("买房情况:未买房");
            } else if (getIntent().getStringExtra("prodetailHouse").equals("2")) {
                prodetailHouse.setText("买房情况:已买房");
            }

            prodetailHouse.setVisibility(View.VISIBLE);
        } else {
            prodetailHouse.setVisibility(View.GONE);
        }

        if (!getIntent().getStringExtra("prodetailCar").equals("0")) {
            if (getIntent().getStringExtra("prodetailCar").equals("1")) {
                prodetailCar.setText("买车情况:未买车");
            } else if (getIntent().getStringExtra("prodetailCar").equals("2")) {
                prodetailCar.setText("买车情况:已买车");
            }

            prodetailCar.setVisibility(View.VISIBLE);
        } else {
            prodetailCar.setVisibility(View.GONE);
        }

    }


    @Override
    public void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setToolbar arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        // Clears the toolbar's own title text before it is installed as the support action bar.
        toolbarContainer.setTitle("");
        setSupportActionBar(toolbarContainer);
        ActionBar ab = getSupportActionBar();
        // 显示左侧的返回图标
        if (null != ab) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Created on the thread that builds the activity, so the view and toast work in
     * MSG_LOAD_SUCCESS and MSG_LOAD_FAILED runs there, even though initJsonData posts from the
     * worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // initView posts MSG_LOAD_DATA once, and only when the hometown extra is not
                    // "0", so this branch creates and starts the worker on that first message.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 在子线程中解析JSON数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:

                    prodetailHometown.setText("户籍:" + cityName);
                    break;
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
            }
        }
    };


    /**
     * Resolves the hometown id against the area data returned by SimulateNetAPI. An empty result
     * posts MSG_LOAD_FAILED. Otherwise provinces are scanned in order; a province with a matching
     * id wins, else its child cities are searched, and each match stores the name in cityName and
     * posts MSG_LOAD_SUCCESS. For example, with id 12 matching no province but a city under the
     * first province, that city's name is shown. If nothing matches, no message is posted.
     */
    private void initJsonData() {
        String cachData = SimulateNetAPI.getOriginalFundData(ProfileDetailActivity.this);
        if (cachData.equals("")) {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        } else {
            // Gson maps the whole JSON text onto AreaCity; its getData list holds provinces, each
            // with a getChildren list of cities.
            AreaCity areaCityData = new Gson().fromJson(cachData, AreaCity.class);
            for (int p = 0; p < areaCityData.getData().size(); p++) {
                if (getIntent().getStringExtra("prodetailHometown").equals(areaCityData.getData().get(p).getId())) {
                    cityName = areaCityData.getData().get(p).getName();
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    break;
                } else {
                    for (int c = 0; c < areaCityData.getData().get(p).getChildren().size(); c++) {
                        if (areaCityData.getData().get(p).getChildren().get(c).getId().equals(getIntent().getStringExtra("prodetailHometown"))) {
                            cityName = areaCityData.getData().get(p).getChildren().get(c).getName();
                            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            break;
                        }
                    }
                }
            }
        }

    }


    /**
     * Requests the area list from the server, passing the system header and a sign built from the
     * user_id stored in MMKV (an empty string when none is stored). The call runs on the io
     * scheduler and the callbacks run on the main thread, so onNext can set view text directly.
     */
    private void getAreaCity() {
        //省份城市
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
                            String responseString = null;
                            // The whole body is read into one string, because it is both parsed
                            // here and passed on for saving.
                            responseString = new String(responseBody.bytes());



                            Log.d("33", "获取省份城市数据:" + responseString);
                            JSONObject object = null;
                            object = new JSONObject(responseString);
                            // Only a response code of 200 is parsed as area data; any other code
                            // shows the response's message field as a toast.
                            if ("200".equals(object.get("code").toString())) {

                                AreaCity areaCityData = new Gson().fromJson(responseString, AreaCity.class);
                                // Uses the same province-then-city search as initJsonData, but
                                // sets the row text directly after the loop. With no match,
                                // cityName keeps its previous value.
                                for (int p = 0; p < areaCityData.getData().size(); p++) {
                                    if (getIntent().getStringExtra("prodetailHometown").equals(areaCityData.getData().get(p).getId())) {
                                        cityName = areaCityData.getData().get(p).getName();
                                        break;
                                    } else {
                                        for (int c = 0; c < areaCityData.getData().get(p).getChildren().size(); c++) {
                                            if (areaCityData.getData().get(p).getChildren().get(c).getId().equals(getIntent().getStringExtra("prodetailHometown"))) {
                                                cityName = areaCityData.getData().get(p).getChildren().get(c).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                prodetailHometown.setText("户籍:" + cityName);
                                // The raw response text is passed to CommonUtils.saveToSDCard
                                // under the name areaCityData.json, after the row is updated.
                                CommonUtils.saveToSDCard(ProfileDetailActivity.this, "areaCityData.json", responseString);


                            } else {
                                showToastMsg(object.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {
                            // Read and JSON failures are only printed, so the user sees no message
                            // for them.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors reach the user as a toast of the exception's text.
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
