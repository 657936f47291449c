/*
 * Collects the extra profile fields a new account needs (avatar, nickname, sex, birth date,
 * province and city, height, annual income band) and submits them in one registration request.
 * Each row click opens its own picker, dialog or image chooser, and the callback writes both the
 * visible text and a backing field. The submit click checks these fields in a fixed order before
 * regInfo sends them. A success response is stored in MMKV, the header template is rebuilt, every
 * activity is closed, and the user goes either to the real-name payment page or to the home
 * screen.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.app.Activity;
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
import com.luck.picture.lib.config.PictureConfig;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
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
import com.caldador.yujianapp.ui.view.OptionsPickerViewWrapper;
import com.caldador.yujianapp.ui.view.ShowEdtSWPopWindow;
import com.caldador.yujianapp.utils.CommonUtils;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.caldador.yujianapp.utils.HuaweiUtils;
import com.caldador.yujianapp.utils.SelectImgUtils;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;
import com.caldador.yujianapp.utils.User;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
 * 补充资料
 */
public class RegInfoActivity extends BaseTitleBarReginfo {
    /**
     * ButterKnife assigns these views in initView, so nothing may touch them before that bind call
     * has run.
     */
    @BindView(R.id.toolbar_logreg_container)
    Toolbar toolbarLogregContainer;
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
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    //1表示男，2表示女
    private int sex = -1;
    //头像
    private String avatarPath = "";
    //头像类型，image/png image/jpeg
    private String avatarType = "";
    //身高
    private String height = "";
    //工资
    private int salary = 0;

    //下拉选择器
    private OptionsPickerView heightOptions;//身高
    /**
     * Both pickers are built once in initView and reused on every click, so each one reopens on
     * whatever was last selected.
     */
    private OptionsPickerView salaryOptions;//工资级别

    /**
     * Supplies this screen's layout through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_reginfo;
    }

    @Override
    public void initView() {
        // Must run first, because everything after it uses the bound views.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(toolbarLogregContainer);
        // Fills 71 labels, from "140cm" through "210cm", before the height picker reads the list.
        for (int j = 140; j <= 210; j++) {
            minHeightItems.add(j + "cm");
        }
        // The picker is bound to minHeightItems, so it has to be built after that list is filled.
        initHeightOptionsPicker();
        // The order of these six labels sets the income code sent to the server: index 0 becomes
        // salary 1 and index 5 becomes salary 6.
        rankSalaryItems.add("10W以下");
        rankSalaryItems.add("10W-20W");
        rankSalaryItems.add("20W-30W");
        rankSalaryItems.add("30W-50W");
        rankSalaryItems.add("50W-100W");
        rankSalaryItems.add("100W以上");

        initSalaryOptionsPicker();
        // Loads the shared province, city and date lists that showCityPickerView and pickBirth
        // later read from SelectBean.
        SelectBean.getInstance().initCity();
        brand = Build.BRAND.toLowerCase();
    }

    @Override
    public void initData() {
        // pickBirth passes this listener to its picker, so birthday selection depends on initData
        // having set it.
        birthListener = (options11, optionsl, option2, v) -> {
            confirmBirth(options11,optionsl, option2);
        };
    }

    /**
     * Every row opens an editor that writes a backing field; only the submit button reads those
     * fields back.
     */
    @OnClick({R.id.reginfo_avatar, R.id.reginfo_name, R.id.reginfo_sex, R.id.reginfo_birthday,R.id.reginfo_location,
            R.id.reginfo_height, R.id.reginfo_weight, R.id.reginfo_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reginfo_avatar:
                //形象照
                selectAvatar();
                break;
            // The popup gets the userName view, and the submit check later reads the nickname from
            // that view's text.
            case R.id.reginfo_name:
                //名字
                popWindow = new ShowEdtSWPopWindow(activity, "nickname", userName);
                popWindow.showPopupWindow(userName);
                break;
            case R.id.reginfo_sex:
                //性别
                selectSex();
                break;
            case R.id.reginfo_birthday:
                //生日
                pickBirth();
                break;
            case R.id.reginfo_location:
                //地区
                showCityPickerView();
                break;
            case R.id.reginfo_height:
                //身高
                heightOptions.show();
                break;
            case R.id.reginfo_weight:
                //工资
                salaryOptions.show();
                break;
            // The checks run in screen order, so only the first missing field gets a toast, and
            // the request starts only when every field is set.
            case R.id.reginfo_submit_btn:
                //提交
                if (Utils.checkEmpty(avatarPath)) {
                    showToastMsg("形象照不能为空");
                } else if (Utils.checkEmpty(userName.getText().toString().trim()) || "未填".equals(userName.getText().toString().trim())) {
                    showToastMsg("昵称不能为空哦");
                } else if (sex == -1) {
                    showToastMsg("性别还没有选择哦");
                } else if (transferdate.equals("")) {
                    showToastMsg("生日还没有选择哦");
                } else if (areaCode.equals("")) {
                    showToastMsg("所在城市还没有选择哦");
                } else if (height.equals("")) {
                    showToastMsg("身高还没有选择哦");
                } else if (salary == 0) {
                    showToastMsg("年收入还没有选择哦");
                } else {
                    regInfo();
                }
                break;
        }
    }

    /**
     * 头像相关
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with PictureConfig.CHOOSE_REQUEST changes the avatar; other
        // results leave avatarPath as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //CHOOSE_REQUEST为图片选择的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first selected item is used.
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            Log.d("33", "是否压缩正常:" + images.get(0).isCompressed());
            Log.d("33", "是否裁剪正常:" + images.get(0).isCut());
            // Prefers the compressed file when compression succeeded, otherwise falls back to the
            // original path.
            if (images.get(0).isCompressed()) {
                avatarPath = images.get(0).getCompressPath();
                Log.d("33", "压缩后路径:" + images.get(0).getCompressPath());

            } else {
                avatarPath = images.get(0).getPath();
                Log.d("33", "原图路径:" + images.get(0).getPath());
            }
            // The MIME type is kept for the "data:<type>;base64," prefix that regInfo builds.
            avatarType = images.get(0).getMimeType();
            reginfoAvatar.setImageURI(Uri.parse("file://" + avatarPath));
        }
    }

    /**
     * Builds a directory path under the app cache and creates it if missing; the trailing slash is
     * part of the returned string.
     */
    private String getPath() {
        String imagePath;
        imagePath = getCacheDir() + "/unipiccompress/image/";
        File file = new File(imagePath);
        // mkdirs returns false when the directory already exists, and the path is returned either
        // way.
        if (file.mkdirs()) {
        }

        return imagePath;
    }

    /**
     * Offers camera or gallery; either way the chosen image arrives in onActivityResult and not
     * here.
     */
    private void selectAvatar() {
        new SelectAvatarSheetDialog(this, "取消").builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black, new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //拍照
                        SelectImgUtils.getImgByCamera(RegInfoActivity.this);
                    }
                }).addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black, new SelectAvatarSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //相册
                SelectImgUtils.getImgByGallery(RegInfoActivity.this);
            }
        }).show();


    }
    /**
     * Male sets sex to 1 and female to 2; cancelling leaves sex at -1, which the submit check
     * rejects.
     */
    private void selectSex(){
        SheetDialog dialog=new SheetDialog(this,"取消").builder();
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
        }).show();

    }

    /**
     * 新的选日期控件
     *
     */
    private List<String> yearList;
    /**
     * Indexed by year position and then month position; dayList adds a day position as a third
     * level.
     */
    private List<List<String>> monthList;
    private List<List<List<String>>> dayList;
    /**
     * Created in initData and handed to getPickView each time the birthday row is clicked.
     */
    private OnOptionsSelectListener birthListener;
    /**
     * Reloads the three linked lists from SelectBean on every open, then restores the starting
     * positions saved in MMKV under the "基本资料" keys.
     */
    private void pickBirth() {
        yearList = SelectBean.getInstance().getYear();
        monthList = SelectBean.getInstance().getMonth();
        dayList = SelectBean.getInstance().getDay();
        // With no saved year position, the default index is 1990 - (Y - 60) for current year Y;
        // this is position 1990 only when the year list starts 60 years before Y.
        int firstYear = MMKV.defaultMMKV().decodeInt("基本资料,年位置",1990-(Calendar.getInstance().get(Calendar.YEAR)-60));

        int firstMonth = MMKV.defaultMMKV().decodeInt("基本资料,月位置",0);
        int firstDay = MMKV.defaultMMKV().decodeInt("基本资料,日位置",0);
        getPickView(birthListener, "请选择出生日期").setPicker(yearList, monthList, dayList).setPosition(firstYear, firstMonth, firstDay).show();
    }

    /**
     * Takes the three picker positions, strips the 年, 月 and 日 suffixes, and joins the parts as
     * yyyy-MM-dd.
     */
    private void confirmBirth(int options11,int optionsl, int option2) {
        String year = yearList.get(options11).split("年")[0];
        String month = monthList.get(options11).get(optionsl).split("月")[0];
        // Zero-pads single digits so the string matches yyyy-MM-dd: a pick of "1990年", "3月", "5日"
        // becomes "1990-03-05".
        month = month.length() == 1 ? "0" + month : month;
        String day = dayList.get(options11).get(optionsl).get(option2).split("日")[0];
        day = day.length() == 1 ? "0" + day : day;
        String date=year + "-" + month + "-" + day;
        userBirthday.setText(date);
        // Writes the same string to the label and to transferdate, which the submit check and
        // regInfo read.
        transferdate=date;
    }
    /**
     * 普通时间选择器
     */
    private TimePickerView pvTime;
    /**
     * Holds the chosen birth date as yyyy-MM-dd; the empty string means not chosen.
     */
    String transferdate="";
    /**
     * Builds a date-only time picker limited to 1 January 1950 through 12 December of the year 19
     * years back, opening on 1 January 1990.
     */
    private void getBir() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is January here and 11 is December for the end date.
        startDate.set(1950, 0, 1);

        Calendar endDate = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        endDate.set((year - 19), 11, 12);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //普通的选日期
                int age;
                age=getAgeFromBirthTime(date);
                // Ages under 18 only show a toast and keep the previous birthday, even though the
                // range end already lies about 18 to 19 years back.
                if (age<18){
                    showToastMsg("年龄必须大于等于18岁哦");
                }
                else {
                    userBirthday.setText(getTime(date));
                    transferdate = getTime(date);
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("生日选择")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTitleBgColor(0xFF333333)//标题背景颜色 Night mode
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色 Night mode
                .isCenterLabel(true) //是否只显示中间选中项的label文字
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)//点击外部dismiss default true
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)//默认选中
                .build();

    }


    /**
     * 根据生日返回年龄
     *
     * @param birth
     * @return
     */
    public static int getAgeFromBirthTime(Date birth) {
        // Counts whole years since birth, taking one off when this year's birthday has not come
        // yet; a null date returns 0.
        if (birth != null) {
            // 当前时间
            Calendar calendar = Calendar.getInstance();

            int yearNow = calendar.get(Calendar.YEAR);
            int monthNow = calendar.get(Calendar.MONTH) + 1;
            int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

            // 生日
            calendar.setTime(birth);
            int yearBirth = calendar.get(Calendar.YEAR);
            int monthBirth = calendar.get(Calendar.MONTH) + 1;
            int dayBirth = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, a 20-year difference with birth on the 15th of the current month,
            // checked on the 10th, gives monthAge 0 and dayAge -5, so the result is 19.
            int age = yearNow - yearBirth;
            int monthAge = monthNow - monthBirth;
            int dayAge = dayNow - dayBirth;
            // The clamp happens before the month and day adjustment, so a birth date later in the
            // current year clamps to 0 and then returns -1.
            if (age <= 0) {
                age = 0;
            }
            if (monthAge < 0) {
                age = age - 1;
            } else if (monthAge == 0) {
                if (dayAge < 0) {
                    age = age - 1;
                }
            }
            return age;
        } else {
            return 0;
        }
    }
    /**
     * Formats in the device's default locale as yyyy-MM-dd, the same shape confirmBirth produces.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 新身高选择控件
     */
    private ArrayList<String> minHeightItems = new ArrayList<>();
    /**
     * Only the first wheel is used; the callback reads options1 as an index into minHeightItems.
     */
    private void initHeightOptionsPicker() {
        //无连动效果选项选择器初始化
        heightOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Drops the two-character "cm" suffix, so "170cm" sends "170" while the label keeps
            // "170cm".
            height = minHeightItems.get(options1).substring(0, minHeightItems.get(options1).length() - 2);
            userHeight.setText(minHeightItems.get(options1));
        })
                .setTitleText("身高选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF000000)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        heightOptions.setPicker(minHeightItems);
    }

    /**
     * 新年收入选择控件
     */
    private ArrayList<String> rankSalaryItems = new ArrayList<>();
    /**
     * A single-wheel picker over rankSalaryItems.
     */
    private void initSalaryOptionsPicker() {
        salaryOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Turns the 0-based position into a 1-based code: "20W-30W" at index 2 gives salary 3,
            // which keeps 0 free to mean unset.
            salary = options1 + 1;
            userWeight.setText(rankSalaryItems.get(options1));
        })
                .setTitleText("年收入选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF000000)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        salaryOptions.setPicker(rankSalaryItems);
    }
    /**
     * 新的城市选择控件
     */
    private String brand;
    //省市二级联动
    private List<AreaCity.DataBean> optionsProvices = new ArrayList();//省份
    private List<List<AreaCity.DataBean.ChildrenBean>> optionsCity = new ArrayList();//城市

    private String areaCode="";
    private String cityCode="";
    /**
     * Builds a new two-level picker on every click from the lists SelectBean prepared in initView.
     */
    private void showCityPickerView() {
        optionsProvices = SelectBean.getInstance().getMyProviceList();
        optionsCity = SelectBean.getInstance().getMyCityList();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是两个级别的选中位置
                areaCode= optionsProvices.size() > 0 ? optionsProvices.get(options1).getId() : "";
                // Each size check returns "" instead of indexing an empty list; for example, a
                // province with no cities sets cityCode to "" and shows only the province name.
                cityCode = optionsCity.size() > 0 && optionsCity.get(options1).size()>0?
                        optionsCity.get(options1).get(options2).getId():"";
                String opt1tx = optionsProvices.size() > 0 ? optionsProvices.get(options1).getPickerViewText() : "";
                String opt2tx = optionsCity.size() > 0 && optionsCity.get(options1).size()>0
                        ? optionsCity.get(options1).get(options2).getPickerViewText() : "";
                userLocation.setText(opt1tx + " " + opt2tx);
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF000000)
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();

        // The city list is indexed by province position, so the second wheel follows the first.
        pvOptions.setPicker(optionsProvices, optionsCity);//二级选择器
        pvOptions.show();
    }

    /**
     * 出生日期用的联动选择器
     */
    private OptionsPickerViewWrapper getPickView(OnOptionsSelectListener onOptionsSelectListener, String title) {
        // Wraps the built view in OptionsPickerViewWrapper so pickBirth can chain setPicker,
        // setPosition and show; it differs from the other pickers only in its white title bar with
        // black text.
        return new OptionsPickerViewWrapper(new OptionsPickerBuilder(this, onOptionsSelectListener)
                .setTitleText(title)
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
                .build());
    }

    /**
     * Encodes the avatar, sends every collected field in one editInfo call on the IO scheduler,
     * and handles the reply on the main thread; each exit path dismisses the loading indicator.
     */
    private void regInfo() {
        LoadingUtils.showWith("加载中...");
        // bitmapToString returning "nobitmap" is reported as a missing avatar, and "" as a failed
        // conversion; both stop before any network call.
        String formatAvatar = CommonUtils.bitmapToString(avatarPath);
        if (formatAvatar.equals("nobitmap")){
            LoadingUtils.dismiss();
            showToastMsg("形象照不能为空");
            return;
        } else if (formatAvatar.equals("")){
            LoadingUtils.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        // The sign is made from the stored user_id, the password comes from the launching intent's
        // "user_pwd" extra, and HeaderConfig.system is read at call time, before the success
        // branch rebuilds it.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .editInfo(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id", "")),
                        PreferencesUtils.getString(RegInfoActivity.this, "user_phone", ""),
                        MMKV.defaultMMKV().decodeString("user_code", ""),
                        getIntent().getStringExtra("user_pwd"),
                        transferdate,
                        userName.getText().toString(), "data:" + avatarType + ";base64," + formatAvatar, "" + sex,
                        "" + salary, areaCode, cityCode, height,
                        MMKV.defaultMMKV().decodeString("xiaomi_regid", ""),
                        9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Dismissed before parsing, so a parse exception below only prints a stack
                        // trace and leaves no indicator on screen.
                        LoadingUtils.dismiss();
                        try {
                            String json = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code field is compared as a string, so both the number 200 and
                            // the text "200" count as success.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {//成功
                                // Gson parses the same JSON text a second time into RegInfo to
                                // read the data block.
                                RegInfo bean = new Gson().fromJson(json, RegInfo.class);
                                //保存用户信息
                                MMKV.defaultMMKV().encode("user_id", bean.getData().getUser_id());
                                // Runs after user_id is written so the init reads the new id; the
                                // other fields are written only after it.
                                User.init();//立马初始化用户信息到内存
                                MMKV.defaultMMKV().encode("user_token", bean.getData().getAuth_key());
                                MMKV.defaultMMKV().encode("user_avatar", bean.getData().getAvatar());
                                MMKV.defaultMMKV().encode("user_name", bean.getData().getUsername());
                                MMKV.defaultMMKV().encode("user_city", bean.getData().getCity());
                                MMKV.defaultMMKV().encode("user_birthday", bean.getData().getBirthday());
                                MMKV.defaultMMKV().encode("user_height", bean.getData().getHeight());
                                MMKV.defaultMMKV().encode("user_isvip", bean.getData().getVip());
                                MMKV.defaultMMKV().encode("user_vipexpire", bean.getData().getVip_expire_at());
                                MMKV.defaultMMKV().encode("we_chat", bean.getData().getWechat());
                                MMKV.defaultMMKV().encode("user_phone", bean.getData().getCellphone());
                                // user_auth is written only when authInfo is present; otherwise
                                // whatever value was stored before stays.
                                if (bean.getData().getAuthInfo() != null) {
                                    MMKV.defaultMMKV().encode("user_auth", "1");
                                }

                                //重新初始化华为推送并获取token
                                HuaweiUtils.connectAndToken(RegInfoActivity.this);

                                // Rebuilt from the just-stored user_id, so later requests carry
                                // the new uid, platform "4", the app version and the device brand.
                                HeaderConfig.system = "{\"uid\":\"" + MMKV.defaultMMKV().decodeString("user_id", "")
                                        + "\",\"platform\":\"4\",\"version\":\"" + CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext())
                                        + "\",\"model\":\"" + Build.BRAND + "\"}";

                                // Closes every open activity, this one included, before starting
                                // the next screen, so back cannot return to the registration flow.
                                AppManager.AppManager.finishAllActivity();

                                // A flag value of 1 sends the user to the real-name payment page
                                // without the token extra; any other value opens home with the
                                // auth key passed as "token".
                                if (bean.getData().getIs_auth_servive_open()==1) {
                                    //需要实名认证
                                    startActivity(new Intent(RegInfoActivity.this, PayAuthActivity.class));//跳转到实名认证支付页面
                                } else {
                                    showToastMsg("注册成功!");
                                    startActivity(new Intent(RegInfoActivity.this, HomeActivity.class).
                                            putExtra("token",bean.getData().getAuth_key()));
                                }

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Body-read and JSON errors only print a stack trace, so the user sees
                            // no message and stays on this screen.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures show the raw Throwable text as the toast.
                        LoadingUtils.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    //昵称编辑弹窗
    private ShowEdtSWPopWindow popWindow;
}
