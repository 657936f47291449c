/*
 * Lets the user edit partner requirements (age, height, residence, income, marital status,
 * household registration, education, housing and car) by tapping a row and choosing in a wheel
 * picker. Each choice is written to the row's text and into a shared map of field name to submit
 * value. The map holds only the fields changed on this screen. The toolbar's right text posts the
 * map through the view model, and the left icon asks to save first if the map is not empty.
 * Current values arrive from a detail fetch or through EventPool and only set row text. After a
 * successful post the screen fires "refresh edit page" and closes.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.OptionsPickerViewWrapper;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditLoveStandardActivity extends BaseActivity {
    @BindView(R.id.tb_love_standard)
    MyToolBar tbLoveStandard;
    @BindView(R.id.tv_age)
    DrawableTextView tvAge;
    @BindView(R.id.tv_high)
    DrawableTextView tvHigh;
    @BindView(R.id.tv_live)
    DrawableTextView tvLive;
    @BindView(R.id.tv_income)
    DrawableTextView tvIncome;
    @BindView(R.id.tv_marry)
    DrawableTextView tvMarry;
    @BindView(R.id.tv_country)
    DrawableTextView tvCountry;
    @BindView(R.id.tv_degree)
    DrawableTextView tvDegree;
    @BindView(R.id.tv_estate)
    DrawableTextView tvEstate;
    @BindView(R.id.tv_car)
    DrawableTextView tvCar;

    /**
     * Each listener is created in initListener and handed to a new picker on every tap. The picker
     * callback passes three column indexes, and these listeners use only the first one or two.
     */
    private OnOptionsSelectListener ageListener;
    private OnOptionsSelectListener highListener;
    private OnOptionsSelectListener liveListener;
    private OnOptionsSelectListener yearIncomeListener;
    private OnOptionsSelectListener countryListener;
    private OnOptionsSelectListener marryStateListener;
    private OnOptionsSelectListener degreeListener;
    private OnOptionsSelectListener estateListener;
    private OnOptionsSelectListener carListener;


    /**
     * Option lists are reloaded from SelectBean each time their picker opens and read back by
     * index in the matching select callback, so each callback relies on its show method having run
     * first.
     */
    private List<String> ageList;
    private List<String> highList;
    /**
     * Province list and per-province city lists, loaded on first use and shared by the residence
     * picker, the registration picker and getCitySelect. options2Items is indexed by the same
     * province index as options1Items.
     */
    private List<AreaCity.DataBean> options1Items;
    private List<List<AreaCity.DataBean.ChildrenBean>> options2Items;

    private List<String> yearIncomeList;
    private List<String> marryStateList;
    private List<String> degreeList;
    private List<String> carList;
    private List<String> estateList;
    /**
     * Field name to submit value for everything changed since the screen opened; an empty map
     * means there is nothing to save.
     */
    private Map<String, String> map;
    private EditLoveStandardViewModel viewModel;

    @Override
    public void setRes() {
        res = R.layout.activity_edit_love_standard;
    }

    @Override
    public void initView() {
        bind();
    }

    @Override
    public void initData() {
        viewModel = ViewModelProviders.of(this).get(EditLoveStandardViewModel.class);

        // Current details are fetched only when the caller sets the "need" extra; otherwise they
        // are expected through the EventPool tag observed in addDataObserver.
        if (getIntent().getBooleanExtra("need", false)) {
            viewModel.getUserDetailInfo();
        }
        // The map must exist before initListener, because the toolbar lambdas read it.
        map = new HashMap<>();
        initListener();
        addDataObserver();
    }

    private void initListener() {

        tvAge.setOnClickListener(v -> showAgePicker());
        ageListener = (options1, options2, options3, v) -> ageSelectListener(options1, options2);

        tvHigh.setOnClickListener(v -> showHighPicker());
        highListener = (options1, options2, options3, v) -> highSelectListener(options1, options2);

        tvLive.setOnClickListener(v -> showLivePicker());
        liveListener = (options1, options2, options3, v) -> liveSelectListener(options1, options2);

        tvIncome.setOnClickListener(v -> showIncomePicker());
        yearIncomeListener = (options1, options2, options3, v) -> incomeSelectListener(options1);

        tvMarry.setOnClickListener(v -> showMarryPicker());
        marryStateListener = (options1, options2, options3, v) -> marrySelectListener(options1);

        tvCountry.setOnClickListener(v -> showCountryPicker());
        countryListener = (options1, options2, options3, v) -> showCountryPicker(options1, options2);

        tvDegree.setOnClickListener(v -> showDegreePicker());
        degreeListener = (options1, options2, options3, v) -> degreeSelectListener(options1);

        tvEstate.setOnClickListener(v -> showEstatePicker());
        estateListener = (options1, options2, options3, v) -> estateSelectListener(options1);

        tvCar.setOnClickListener(v -> showCarPicker());
        carListener = (options1, options2, options3, v) -> CarSelectPicker(options1);


        // With no changes, the right toolbar text only shows a "not modified" toast and posts
        // nothing.
        tbLoveStandard.setRightTextListener(v -> {
            if (map.isEmpty()) {
                showToastMsg("未修改");
                return;
            }
            viewModel.postLoveStandMap(map);

        });

        // With unsaved changes the back icon opens the save prompt; otherwise the screen closes
        // directly.
        tbLoveStandard.setLeftIconListener(v -> {
            if (!(map.isEmpty()))
                showDialog();
            else
                finish();
        });


    }

    private void addDataObserver() {
        //个人详情
        viewModel.targetData.observe(this, dataBean -> setData(dataBean));
        //修改数据通过EventPool传回来的数据
        EventPool.of(MyDataInfoBean.DataBean.class, "user info edit data").observe(this, dataBean -> setData(dataBean));

        // A failed post shows its message as a toast, and the screen stays open with the map
        // intact.
        viewModel.errData.observe(this, msg -> showToastMsg(msg));

        // Other screens are told to refresh, and this one is finished, only after a successful
        // save.
        viewModel.succData.observe(this, str -> {
            showToastMsg(str);
            EventPool.callTag("refresh edit page");
            finish();
        });
    }


    /**
     * Picker index 1 is submitted as "2"; any other index is submitted as its own decimal value,
     * e.g. index 0 gives "0".
     */
    private void CarSelectPicker(int options1) {
        tvCar.setText(carList.get(options1));
        if (options1 == 1) {
            map.put("car_status", "2");
        } else
            map.put("car_status", options1 + "");
    }


    private void showCarPicker() {
        carList = SelectBean.getInstance().getCarList();
        getPickView(carListener, "买车情况").setPicker(carList).show();
    }

    /**
     * Same encoding as the car picker: index 1 is sent as "2", and any other index as itself.
     */
    private void estateSelectListener(int options1) {
        tvEstate.setText(estateList.get(options1));
        if (options1 == 1)
            map.put("house_status", "2");
        else
            map.put("house_status", options1 + "");
    }

    private void showEstatePicker() {
        estateList = SelectBean.getInstance().getHouseList();
        getPickView(estateListener, "买房情况").setPicker(estateList).show();
    }


    /**
     * Education, marital status and income send the picked index itself, e.g. the third entry
     * sends "2".
     */
    private void degreeSelectListener(int options1) {
        tvDegree.setText(degreeList.get(options1));
        map.put("edu_status", options1 + "");
    }

    private void showDegreePicker() {
        degreeList = SelectBean.getInstance().getDegreeList();
        getPickView(degreeListener, "学历").setPicker(degreeList).show();
    }


    /**
     * This overload is the registration picker's select callback, and s[3] is the display name
     * from getCitySelect. With the first ("no limit") entry, both ids are empty strings, so an
     * empty value is stored either way.
     */
    private void showCountryPicker(int options1, int options2) {
        String[] s = getCitySelect(options1, options2);
        tvCountry.setText(s[3]);
        if (Utils.checkEmpty(s[2]))
            map.put("census_register", s[0]);//没有子类就传id
        else
            map.put("census_register", s[2]);//如果有子类就传子类id
    }

    /**
     * 选户籍
     */
    private void showCountryPicker() {
        // The lists load only when either one is missing, so whichever location picker opens first
        // fills both.
        if (options1Items == null || options2Items == null) {
            options1Items = SelectBean.getInstance().getProviceList();
            options2Items = SelectBean.getInstance().getCityList();
        }
        getPickView(countryListener, "户籍").setPicker(options1Items, options2Items).show();
    }


    private void marrySelectListener(int options1) {
        tvMarry.setText(marryStateList.get(options1));
        map.put("marital_status", options1 + "");
    }

    /**
     * 选择婚姻
     */
    private void showMarryPicker() {
        marryStateList = SelectBean.getInstance().getMarryList();
        getPickView(marryStateListener, "婚姻状况").setPicker(marryStateList).show();
    }

    /**
     * 选择年收入之后的操作，不用选取子类
     */
    private void incomeSelectListener(int options1) {
        tvIncome.setText(yearIncomeList.get(options1));
        map.put("yearly_salary_range", options1 + "");
    }


    /**
     * 选择年收入，不用选取子类
     */
    private void showIncomePicker() {
        yearIncomeList = SelectBean.getInstance().getIncomeList();
        getPickView(yearIncomeListener, "年收入").setPicker(yearIncomeList).show();
    }

    /**
     * 选择所在地
     */
    private void liveSelectListener(int options1, int option2) {
        // Province and city ids are stored separately. The first ("no limit") entry stores two
        // empty strings, and a province without cities stores its id with an empty city.
        String[] s = getCitySelect(options1, option2);
        tvLive.setText(s[3]);
        map.put("province", s[0]);
        map.put("city", s[2]);

    }


    /**
     * 选择所在地
     */
    private void showLivePicker() {
        if (options1Items == null || options2Items == null) {
            options1Items = SelectBean.getInstance().getProviceList();
            options2Items = SelectBean.getInstance().getCityList();
        }
        getPickView(liveListener, "生活在").setPicker(options1Items, options2Items).show();
    }


    /**
     * 选择了身高之后的操作
     */
    private void highSelectListener(int option1, int option2) {


        // Both columns show the full height list. A null result means the lower bound is above the
        // upper bound, and the old key is removed so that a stale range is not submitted.
        String[] strings = getStringRange(option1, option2, highList, false);
        if (strings == null) {
            map.remove("height_range");
            showToastMsg("请重新选择身高范围");
            return;
        }
        // The submit value drops every "cm", and the display text drops the "&" separators.
        map.put("height_range", strings[0].replace("cm", ""));
        tvHigh.setText(strings[1].replace("&", ""));

    }


    /**
     * 选择身高
     */
    private void showHighPicker() {
        highList = SelectBean.getInstance().getHeightList();
        // setNPicker gives two independent columns from the same list, with the lower bound on the
        // left and the upper bound on the right.
        getPickView(highListener, "身高").setNPicker(highList, highList).show();

    }


    /**
     * 选择年龄之后的操作
     */
    private void ageSelectListener(int option1, int option2) {
        // Same range rules as height, but for display each "&" becomes the age unit. For example,
        // with entries "25" and "30", "25&~30&" shows as "25岁~30岁".
        String[] s = getStringRange(option1, option2, ageList, true);
        if (s == null) {
            map.remove("age_range");
            showToastMsg("请重新选择年龄范围");
            return;
        }
        map.put("age_range", s[0]);
        tvAge.setText(s[1].replace("&", "岁"));
    }

    /**
     * 选择年龄
     */
    private void showAgePicker() {
        ageList = SelectBean.getInstance().getAgeList();
        getPickView(ageListener, "年龄").setNPicker(ageList, ageList).show();
    }


    /**
     * 返回选择的值的提交字符串和显示字符串
     * 范围start    start~end
     */
    private String[] getStringRange(int option1, int option2, List<String> list, boolean isAge) {
        String string;
        String string1 = "不限";
        // Index 0 in either column means open-ended. With both at 0 the result is the full default
        // range, displayed as "no limit". With only the right column at 0, the range runs from the
        // picked lower bound to the default top (71 for age, 211cm for height). With only the left
        // column at 0, it runs from the default bottom (17, or 139cm) to the picked upper bound.
        if (option2 == 0) {
            if (option1 == 0) {
                string = isAge ? "17&71" : "139&211";
                return new String[]{string, string1};
            }
            string1 = list.get(option1) + "&以上";
            string = isAge ? list.get(option1) + "&71" : list.get(option1) + "&211cm";
            return new String[]{string, string1};

        } else {
            if (option1 == 0) {
                string1 = list.get(option2) + "&以下";
                string = isAge ? "17&" + list.get(option2) : "139cm&" + list.get(option2);
                return new String[]{string, string1};
            }
            // A lower bound above the upper bound is rejected with null; equal bounds such as
            // indexes 4 and 4 are accepted.
            if (option1 > option2) {
                return null;
            }
            // Example: with "25" at index 2 and "30" at index 5, the submit value is "25&30" and
            // the display text is "25&~30&".
            string1 = list.get(option1) + "&~" + list.get(option2) + "&";
            string = list.get(option1) + "&" + list.get(option2);
        }
        return new String[]{string, string1};
    }


    /**
     * 返回字符串数组：父类id、父类name、子类id、显示的name
     * 如果只有一层，就去第一个的值
     * 如果两层，取第二个的值
     */
    public String[] getCitySelect(int option1, int option2) {
        // The province bean is read before the index-0 check, so index 0 must also exist in
        // options1Items.
        AreaCity.DataBean dataBean = options1Items.get(option1);
        String name = "不限";
        String id = "";
        //不限    都赋值为空
        if (option1 == 0) {
            return new String[]{id, name, id, name};
        }
        //不需要分类，选择父类就行
        if (options2Items.size() == 0) {
            id = dataBean.getId();
            name = dataBean.getName();
            return new String[]{id, name, "", "不限"};
        }
        //有下一个子类
        List<AreaCity.DataBean.ChildrenBean> childrenBeans = options2Items.get(option1);
        if (childrenBeans != null && !childrenBeans.isEmpty()) {
            AreaCity.DataBean.ChildrenBean childrenBean = childrenBeans.get(option2);
            name = childrenBean.getName();
            id = childrenBean.getId();
        } else {
            name = dataBean.getName();
        }
        return new String[]{dataBean.getId(), dataBean.getName(), id, name};
    }


    private void setData(MyDataInfoBean.DataBean data) {

        // Only the love-standard section is used, and a missing section leaves the rows untouched.
        // Only row text is set and the map is not changed, so loaded values never count as edits.
        MyDataInfoBean.DataBean.LoveStandardBean loveStandardBean = data.getLoveStandard();
        if (loveStandardBean == null)
            return;
        tvAge.setNoNoneText(loveStandardBean.getAge_range());
        tvHigh.setNoNoneText(loveStandardBean.getHeight_range());
        tvLive.setNoNoneText(loveStandardBean.getAddress());
        tvIncome.setNoNoneText(loveStandardBean.getYearly_salary_range());
        tvMarry.setNoNoneText(loveStandardBean.getMarital_status());

        tvCountry.setNoNoneText(loveStandardBean.getCensus_register());
        tvDegree.setNoNoneText(loveStandardBean.getEdu_status());
        tvEstate.setNoNoneText(loveStandardBean.getHouse_status());
        tvCar.setNoNoneText(loveStandardBean.getCar_status());

    }


    private OptionsPickerViewWrapper getPickView(OnOptionsSelectListener listener, String text) {
        // A fresh picker is built for each tap, titled with text. setSelectOptions(0, 0) makes
        // every column start at its first entry.
        OptionsPickerViewWrapper pickView = new OptionsPickerViewWrapper<>(new OptionsPickerBuilder(this, listener)
                .setTitleText(text)
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build());
        return pickView;
    }


    public void showDialog() {
        // Save posts the pending map and leaves closing to the success observer; cancel discards
        // the changes and closes.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("资料有变更，是否保存？")
                .setPositiveButton("保存 ", (dialog, which) -> {
                    dialog.dismiss();
                    viewModel.postLoveStandMap(map);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show();
    }
}
