/*
 * Collects a new user's profile (avatar, nickname, sex, birthday, city, height and income band)
 * through pickers and sheet dialogs, then submits it in one request. initView binds the views and
 * builds the birthday, height and income pickers once, and onViewClicked routes each row tap to
 * its picker or dialog. Each picker callback writes its choice into a field (avatarPath,
 * avatarType, sex, transferdate, height, salary), and regInfo reads all of them together with
 * areaCode and cityCode. regInfo sends the avatar as a base64 data URI on the io scheduler. When
 * the reply code is "200" it stores the returned account fields in MMKV, rebuilds
 * HeaderConfig.system, closes every activity and opens HomeActivity.
 */
package com.caldador.yujianapp.back;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.base.AppContext;
import com.caldador.yujianapp.base.AppManager;
import com.caldador.yujianapp.base.BaseTitleBarReginfo;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.RegInfo;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.LogAndReg_Interface;
import com.caldador.yujianapp.ui.SheetDialog.SelectAvatarSheetDialog;
import com.caldador.yujianapp.ui.SheetDialog.SheetDialog;
import com.caldador.yujianapp.ui.view.ShowEdtSWPopWindow;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.caldador.yujianapp.utils.User;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.push.platform.hms.HMSAgent;
import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setRes, initView and initData override hooks of BaseTitleBarReginfo. The fields res, activity
 * and mImmersionBar, and the method showToastMsg, are inherited from that class.
 */
public class RegInfoActivity_back extends BaseTitleBarReginfo {


    @BindView(R.id.reginfo_avatar)
    SimpleDraweeView reginfoAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.user_location)
    TextView userLocation;
    @BindView(R.id.user_height)
    TextView userHeight;
    @BindView(R.id.user_weight)
    TextView userWeight;
    @BindView(R.id.reginfo_submit_btn)
    ImageView reginfoSubmitBtn;
    @BindView(R.id.toolbar_logreg_container)
    Toolbar toolbarLogregContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * A new popup is created on every nickname tap and anchored to userName.
     */
    private ShowEdtSWPopWindow popWindow;
    /**
     * Built once in getBir. The birthday tap only calls show(), so getBir must run before any
     * click arrives.
     */
    private TimePickerView pvTime;
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * -1 means not chosen, which blocks submit. selectSex sets 1 for male or 2 for female, and
     * regInfo sends it as a string.
     */
    private int sex = -1;

    /**
     * Set from the image picker result in onActivityResult. While it is empty, submit stops at the
     * avatar check.
     */
    private String avatarPath = "";     //用户头像
    /**
     * Forms the prefix of the uploaded data URI, e.g. "data:image/png;base64," followed by the
     * encoded image.
     */
    private String avatarType = "";     //用户头像类型,是image/jpeg类型还是image/png类型
    /**
     * Holds only the number from the chosen item, e.g. "175" for "175cm". It stays empty until the
     * height picker is confirmed.
     */
    private String height = "";         //用户身高

    /**
     * 0 means not chosen. Otherwise it is the picker index plus one, so "20W-30W" at index 2 is
     * sent as 3.
     */
    private int salary = 0;
    /**
     * Filled in initView with 71 entries, "140cm" through "210cm". Index 0 is 140cm.
     */
    private ArrayList<String> minHeightItems = new ArrayList<>();

    /**
     * Six income bands whose order fixes the numeric salary codes 1 to 6.
     */
    private ArrayList<String> rankSalaryItems = new ArrayList<>();

    //city
    private List<AreaCity.DataBean> optionsProvices = new ArrayList<>();
    /**
     * Second level of the city picker, one inner list per province and in the same order as
     * optionsProvices. Both lists are re-read from SelectBean each time the picker opens.
     */
    private List<List<AreaCity.DataBean.ChildrenBean>> optionsCity = new ArrayList<>();
    /**
     * Sent with cityCode in the request. An empty areaCode stops submit at the city check.
     */
    private String areaCode = "";
    private String cityCode = "";

    /**
     * Both pickers are built once in initView and reused on each tap, so they keep their last
     * position.
     */
    private OptionsPickerView heightOptions;
    private OptionsPickerView salaryOptions;


    @Override
    public void setRes() {
        res = R.layout.activity_reginfo;
    }

    @Override
    public void initView() {
        // Must come before any use of a bound view, including the picker callbacks that write into
        // userHeight and userWeight.
        ButterKnife.bind(this);


        //设置状态栏目的间距
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarLogregContainer);


        // Builds pvTime.
        getBir();
        // The upper bound 211 is exclusive, so heights run from 140 to 210 cm.
        for (int i = 140; i < 211; i++) {
            minHeightItems.add(i + "cm");
        }
        // Runs after the list is filled, because initHeightOptionsPicker hands this same list to
        // setPicker.
        initHeightOptionsPicker();
        // Adding in this order keeps each band's position equal to its salary code minus one.
        rankSalaryItems.add("10W以下");
        rankSalaryItems.add("10W-20W");
        rankSalaryItems.add("20W-30W");
        rankSalaryItems.add("30W-50W");
        rankSalaryItems.add("50W-100W");
        rankSalaryItems.add("100W以上");
        initSalaryOptionsPicker();

        // Runs during setup, before any city picker can open and read the province and city lists
        // from the same SelectBean singleton.
        SelectBean.getInstance().initCity();



        //华为推送
        if (Build.BRAND.toLowerCase().equals("huawei")) {
            // Reached only when the device brand, lowercased, equals "huawei". The connect result
            // is only logged.
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.d("33", "HMS connecy end:" + rst);
                }
            });
            // Issued right after connect without waiting for onConnect. The callback only logs the
            // result code.
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rst) {
                    Log.d("33", "华为token:" + rst);

                }
            });

        }


    }


    @Override
    public void initData() {


    }


    /**
     * The weight row opens the income picker, and the income choice is shown in userWeight.
     */
    @OnClick({R.id.reginfo_avatar, R.id.reginfo_birthday, R.id.reginfo_height, R.id.reginfo_location, R.id.reginfo_name, R.id.reginfo_sex, R.id.reginfo_submit_btn, R.id.reginfo_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reginfo_avatar:
                selectAvatar();
                break;
            case R.id.reginfo_birthday:
                pvTime.show();
                break;
            case R.id.reginfo_height:
                heightOptions.show();
                break;
            case R.id.reginfo_weight:
                salaryOptions.show();
                break;
            case R.id.reginfo_location:
                showCityPickerView();
                break;
            case R.id.reginfo_name:
                //设置名称
                popWindow = new ShowEdtSWPopWindow(activity, "nickname", userName);
                //显示PopupWindow
                popWindow.showPopupWindow(userName);

                break;
            case R.id.reginfo_sex:
                selectSex();
                break;
            // Checks run in a fixed order: avatar, nickname, sex, birthday, city, height, income.
            // The first missing value shows a toast and returns, and regInfo is reached only when
            // all pass.
            case R.id.reginfo_submit_btn:

                if(avatarPath.equals("")){
                    showToastMsg("头像不能为空哦");
                    return;
                }

                // A blank nickname is rejected, and so is the placeholder "未填" ("not filled").
                if(Utils.checkEmpty(userName.getText().toString().trim()) || "未填".equals(userName.getText().toString().trim())){
                    showToastMsg("昵称不能为空哦");
                    return;
                }

                if(sex == -1){
                    showToastMsg("性别还没有选择哦");
                    return;
                }

                // transferdate is set only by a birthday that passes the 18-year check in the time
                // picker callback.
                if(transferdate.equals("")){
                    showToastMsg("生日还没有选择哦");
                    return;
                }

                if(areaCode.equals("")){
                    showToastMsg("所在城市还没有选择哦");
                    return;
                }

                if(height.equals("")){
                    showToastMsg("身高还没有选择哦");
                    return;
                }

                if(salary==0){
                    showToastMsg("年收入还没有选择哦");
                    return;
                }
                regInfo();

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched, leaving any earlier avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the first selected item is used.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    Log.d("33","是否压缩正常:"+ selectList.get(0).isCompressed());
                    Log.d("33","是否裁剪正常:"+ selectList.get(0).isCut());
                    // The compressed file is preferred when present, so the smaller image is the
                    // one later base64-encoded in regInfo.
                    if (selectList.get(0).isCompressed()) {
                        avatarPath = selectList.get(0).getCompressPath();
                        Log.d("33","压缩后路径:"+ selectList.get(0).getCompressPath());
                    }else{
                        avatarPath = selectList.get(0).getPath();
                        Log.d("33","原图路径:"+ selectList.get(0).getPath());
                    }
                    avatarType = selectList.get(0).getMimeType();
                    reginfoAvatar.setImageURI(Uri.parse("file://" + avatarPath));
                    break;
            }

        }
    }


    /**
     * 获取压缩图片存储路径
     */
    private String getPath() {
        // Builds a cache subdirectory path that ends with a slash. mkdirs returns false when the
        // directory already exists, and that result is ignored.
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * 上传头像弹出框
     */
    private void selectAvatar() {

        // Offers camera or gallery. Either choice comes back through onActivityResult rather than
        // through this dialog.
        new SelectAvatarSheetDialog(this, "取消")
                .builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black, new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        SelectImgUtils.getImgByCamera(RegInfoActivity_back.this);
                    }
                })
                .addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black, new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        SelectImgUtils.getImgByGallery(RegInfoActivity_back.this);
                    }
                })
                .show();


    }

    /**
     * 选择性别
     */
    private void selectSex() {

        // Each item's listener sets both the sex code and the visible label, so the two stay in
        // step.
        SheetDialog dialog = new SheetDialog(this, "取消").builder();
        dialog.setTitle("请选择性别");
        dialog.addSheetItem("男", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sex = 1;
                userSex.setText("男");
            }
        }).addSheetItem("女", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sex = 2;
                userSex.setText("女");
            }
        });

        dialog.show();
    }


    /**
     * 日期选择器
     */
    private void getBir() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so (1950, 0, 1) is January 1st, the earliest selectable
        // date.
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable date is December 12th of the year 19 years before now. If the
        // current year is Y, that is 12 December of Y-19.
        endDate.set(Calendar.getInstance().get(Calendar.YEAR) - 19, 11, 12);
        Calendar selectedDate = Calendar.getInstance();
        // Sets where the wheels start when the picker first opens. The position lies inside the
        // allowed range.
        selectedDate.set(1990, 0, 1);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // The range already limits the dates, but the age check still runs. An age under
                // 18 shows a toast and leaves the previous birthday unchanged.
                if (getAgeFromBirthTime(date) < 18) {
                    //年龄小于18岁
                    showToastMsg("年龄必须大于等于18岁哦");
                } else {
                    userBirthday.setText(getTime(date));
                    // The same yyyy-MM-dd text is both shown and sent as the birthday.
                    transferdate = getTime(date);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("生日选择")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTitleBgColor(0xFF333333)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .build();

    }

    /**
     * Counts whole years: the year difference, minus one when this year's birthday is still ahead.
     * For example, if today is 10 March and the birthday is 15 March twenty years earlier, the
     * months are equal and 10 < 15, so the result is 19. A null date returns 0.
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        // 根据用户生日计算年龄
        if (birthTime != null) {
            Calendar cal = Calendar.getInstance();
            int yearNow = cal.get(Calendar.YEAR);  //当前年份
            int monthNow = cal.get(Calendar.MONTH) + 1;  //当前月份
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
            cal.setTime(birthTime);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            int age = yearNow - yearBirth;   //计算整岁数
            // Clamps a zero or negative year difference to 0 before the month and day adjustment.
            if (age <= 0) {
                age = 0;
            }
            // Subtracts one when the birth month is later than the current month, or the months
            // match and the day is later.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) age--; //当前日期在生日之前，年龄减一
                } else {
                    age--; //当前月份在生日之前，年龄减一
                }
            }
            return age;
        }
        return 0;
    }


    /*格式化时间*/
    String transferdate = "";

    /**
     * A new formatter is made on each call. It yields a four-digit year, a two-digit month and a
     * two-digit day joined by hyphens.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Single-column picker that opens on index 0 (140cm). isRestoreItem resets the default
     * selection when switching.
     */
    private void initHeightOptionsPicker() {//条件选择器
        //条件选择器
        heightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Cuts the two-character "cm" suffix: "175cm" has length 5, so substring(0, 3) gives
            // "175".
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                height = minHeightItems.get(options1).substring(0,minHeightItems.get(options1).length()-2);
                userHeight.setText(minHeightItems.get(options1));

            }
        }).setTitleText("身高选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF000000)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置背景蒙清色
                .build();
        // Passing one list makes it a one-level picker.
        heightOptions.setPicker(minHeightItems);
    }

    private void initSalaryOptionsPicker() {//条件选择器
        //条件选择器
        salaryOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Stores index+1 so that 0 can mean not chosen. The label is shown from the same list
            // position.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                salary = options1+1;
                userWeight.setText(rankSalaryItems.get(options1));
            }
        }).setTitleText("年收入选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF000000)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置背景蒙清色
                .build();
        salaryOptions.setPicker(rankSalaryItems);
    }



    /*城市选择器*/
    private void showCityPickerView() {// 弹出选择器

        // A new picker is built on every tap, so it always opens at the first province and city.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }
        })
                .setTitleText("城市选择")//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF000000)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x50000000) //设置背景蒙清色
                .build();

        // The lists are replaced on each open with whatever SelectBean currently holds.
        optionsProvices = SelectBean.getInstance().getProviceList();
        optionsCity = SelectBean.getInstance().getCityList();
        //二级选择器
        pvOptions.setPicker(optionsProvices, optionsCity);
        pvOptions.show();

    }


    /**
     * The loading dialog shown first is dismissed on every exit path: both early returns, onNext
     * and onError.
     */
    private void regInfo() {
        LoadingUtils.showWith("加载中...");

        // CommonUtils.bitmapToString returns the base64 text, or one of the two sentinel strings
        // handled just below.
        String avatarBase64 = CommonUtils.bitmapToString(avatarPath);

        // "nobitmap" is reported as a missing photo, and an empty result as a failed conversion.
        // Both stop before any request is sent.
        if (avatarBase64.equals("nobitmap")) {
            LoadingUtils.dismiss();
            showToastMsg("形象照不能为空");
            return;
        } else if (avatarBase64.equals("")) {
            LoadingUtils.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }

        // The request carries the current header, a sign computed from the stored user_id, the
        // phone, code and password saved from earlier steps, all profile fields (sex and salary as
        // strings), and the stored push id. The call runs on the io scheduler, and the reply is
        // handled on the main thread.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).editInfo(HeaderConfig.system,
                EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                PreferencesUtils.getString(RegInfoActivity_back.this, "user_phone", ""),
                MMKV.defaultMMKV().decodeString("user_code", ""),
                MMKV.defaultMMKV().decodeString("user_pwd", ""),
                transferdate, userName.getText().toString(), "data:" + avatarType + ";base64," + avatarBase64, sex + "", salary + "", areaCode, cityCode,
                height, PreferencesUtils.getString(RegInfoActivity_back.this, "xiaomi_regid", ""), 9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {

                        // Dismissed before parsing, so a parse failure below does not leave the
                        // loading dialog on screen.
                        LoadingUtils.dismiss();
                        try {
                            String response = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            // The code is compared as text, so a numeric 200 and a string "200"
                            // are both accepted.
                            if ("200".equals(code)) {
                                RegInfo regInfo = new Gson().fromJson(response, RegInfo.class);
                                // The new user_id is written before User.init is called.
                                MMKV.defaultMMKV().encode("user_id", regInfo.getData().getUser_id());
                                User.init();
                                MMKV.defaultMMKV().encode("user_token", regInfo.getData().getAuth_key());
                                MMKV.defaultMMKV().encode("user_avatar", regInfo.getData().getAvatar());
                                MMKV.defaultMMKV().encode("user_name", regInfo.getData().getUsername());
                                MMKV.defaultMMKV().encode("user_city", regInfo.getData().getCity());
                                MMKV.defaultMMKV().encode("user_birthday", regInfo.getData().getBirthday());
                                MMKV.defaultMMKV().encode("user_height", regInfo.getData().getHeight());
                                MMKV.defaultMMKV().encode("user_isvip", regInfo.getData().getVip());
                                MMKV.defaultMMKV().encode("user_vipexpire", regInfo.getData().getVip_expire_at());
                                MMKV.defaultMMKV().encode("we_chat", regInfo.getData().getWechat());
                                MMKV.defaultMMKV().encode("user_phone", regInfo.getData().getCellphone());
                                // user_auth is written only when auth info is present. Otherwise
                                // any earlier value stays as it was.
                                if (regInfo.getData().getAuthInfo() != null) {
                                    //已经上传过认证信息了
                                    MMKV.defaultMMKV().encode("user_auth", "1");
                                }

                                // Rebuilds the shared header JSON with the new uid, platform "4",
                                // the app version name and the device brand, e.g.
                                // {"uid":"42","platform":"4","version":"1.0","model":"HUAWEI"}.
                                HeaderConfig.system = "{"
                                        + "\"uid\":" + "\"" + MMKV.defaultMMKV().decodeString("user_id", "") + "\","
                                        + "\"platform\":" + "\"4\","
                                        + "\"version\":" + "\"" + CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext()) + "\","
                                        + "\"model\":" + "\"" + Build.BRAND + "\""
                                        + "}";

                                showToastMsg("注册成功!");
                                //关闭所有页面
                                AppManager.AppManager.finishAllActivity();
                                // Started after all activities are finished, so HomeActivity
                                // becomes the only screen. It receives the auth key as "token" and
                                // isReg "1".
                                startActivity(new Intent(RegInfoActivity_back.this, HomeActivity.class)
                                        .putExtra("token",regInfo.getData().getAuth_key())
                                        .putExtra("isReg", "1"));
                            } else {
                                // A non-200 code shows the server's message field and stays on
                                // this screen.
                                showToastMsg(jsonObject.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            // Read or parse errors are only printed, and no toast is shown.
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP errors show the exception's text as the toast.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
