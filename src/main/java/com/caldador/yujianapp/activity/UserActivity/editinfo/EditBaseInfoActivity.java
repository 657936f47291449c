/*
 * Lets the user edit a basic profile. Each field view opens a wheel picker or a text popup, and
 * the confirmed choice is shown in the view and stored in one of two pending maps. Basic-info
 * changes go into map and the hoped marriage time into loveMap. Saving posts loveMap first; the
 * LoveData observer then posts map, or closes the page and fires the refresh tag if map is empty.
 * Loaded profile data fills the views, saves auth states to MMKV and can swap a field's click
 * listener for a toast.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.content.Intent;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.AuthActivity.AuthActivity;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.AreaCity;
import com.caldador.yujianapp.bean.BaseInfoEditBean;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.ui.view.DrawableTextView;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.ui.view.OptionsPickerViewWrapper;
import com.caldador.yujianapp.ui.view.ShowEdtSWPopWindow;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBaseInfoActivity extends BaseActivity {
    @BindView(R.id.tb_edit_base)
    MyToolBar tbEditBase;

    //居住
    @BindView(R.id.tv_live)
    DrawableTextView tvLive;
    /**
     * Province level of the area picker. It is shared with options2Items by the residence and
     * household-register pickers and loaded from SelectBean on first use.
     */
    private List<AreaCity.DataBean> options1Items;
    /**
     * City lists indexed by province position. An empty or null entry means the province has no
     * city level, so the confirm handlers fall back to the province itself.
     */
    private List<List<AreaCity.DataBean.ChildrenBean>> options2Items;
    private OnOptionsSelectListener liveCityListener;
    /**
     * Shared by confirmCity and confirmCountry; it holds the id from whichever of the two
     * confirmed last.
     */
    private String cityId;

    //职业
    @BindView(R.id.tv_job)
    DrawableTextView tvJob;

    //期望结婚时间
    @BindView(R.id.tv_marry_date)
    DrawableTextView tvMarryDate;
    private List<String> hopeMarryList;
    private OnOptionsSelectListener hopeMarryListener;

    //年收入
    @BindView(R.id.tv_year_income)
    DrawableTextView tvYearIncome;
    private List<String> yearIncome;
    private OnOptionsSelectListener yearIncomeListener;

    //身高
    @BindView(R.id.tv_high)
    DrawableTextView tvHigh;
    /**
     * Height entries. confirmHigh keeps all but their last two characters as the value it sends.
     */
    private List<String> hightList;
    private OnOptionsSelectListener hightListener;

    //是否已确认过“仅可修改一次”的提示弹窗
    private int[] firstDialog;
    /**
     * Values passed to showOnceDialog to pick which flag to set and which picker to open.
     */
    private static final int HIGH = 1;
    private static final int COUNTRY = 2;
    private static final int MARRY_STATE = 3;

    //户籍
    @BindView(R.id.tv_country)
    DrawableTextView tvCountry;
    private OnOptionsSelectListener countryListener;

    //婚姻状况
    @BindView(R.id.tv_marry_state)
    DrawableTextView tvMarryState;
    private List<String> marryStateList;
    private OnOptionsSelectListener marryStateListener;

    //社交账号
    @BindView(R.id.tv_social_count)
    DrawableTextView tvSocialCount;
    private ShowEdtSWPopWindow popWxHaoWindow;

    //出生日期
    @BindView(R.id.tv_birth)
    DrawableTextView tvBirth;
    private List<String> yearList;
    private List<List<String>> monthList;
    /**
     * Day labels indexed by year, then month, then day, so each month can hold its own day count.
     */
    private List<List<List<String>>> dayList;
    private OnOptionsSelectListener birthListener;

    //学历
    @BindView(R.id.tv_degree)
    DrawableTextView tvDegree;
    private List<String> degreeList;
    private OnOptionsSelectListener degreeListener;

    //购车情况
    @BindView(R.id.tv_car)
    DrawableTextView tvCar;
    private List<String> carList;
    private OnOptionsSelectListener carListener;

    //购房情况
    @BindView(R.id.tv_estate)
    DrawableTextView tvEstate;
    private List<String> estateList;
    private OnOptionsSelectListener estateListener;

    @BindView(R.id.tv_degree_label)
    MultipleText tvDegreeLabel;

    @BindView(R.id.tv_car_label)
    MultipleText tvCarLabel;

    @BindView(R.id.tv_estate_label)
    MultipleText tvEstateLabel;

    @BindView(R.id.tv_birth_label)
    MultipleText tvBirthLabel;

    private EditBaseInfoViewModel baseInfoViewModel;

    /**
     * Pending basic-info changes keyed by request parameter name. A non-empty map is posted
     * through postInfoMap after the love-standard post succeeds.
     */
    Map<String, String> map;
    /**
     * Pending love-standard changes. Only hope_marry_time is ever put here.
     */
    Map<String, String> loveMap;
    Map<String, String> backMap;

    @Override
    public void setRes() {
        res = R.layout.activity_edit_base_info;
    }

    @Override
    public void initView() {
        bind();
    }

    @Override
    public void initData() {
        // The maps are created before anything can click or observe, because leftClick and the
        // LoveData observer read them.
        map = new HashMap<>();
        loveMap = new HashMap<>();
        backMap = new HashMap<>();
        // All three flags start at 0, so each once-only field asks for confirmation unless setData
        // finds it empty.
        firstDialog = new int[3];
        baseInfoViewModel = ViewModelProviders.of(this).get(EditBaseInfoViewModel.class);
        // Listeners are set before the observers are added. setData and setEditState can later
        // replace some of these click listeners, and the later listener wins.
        initListener();

        // Details are fetched only when the caller passes need=true. Otherwise the data is
        // expected through the "user info edit data" event.
        if (getIntent().getBooleanExtra("need", false)) {
            baseInfoViewModel.getUserDetailInfo();
        }
        // Asks which once-only fields were already changed; the answer arrives through editData to
        // setEditState.
        baseInfoViewModel.getIsEdit();
        addDataObserver();
        addEventObserver();
    }

    private void initListener() {
        //居住在
        tvLive.setOnClickListener(view -> pickCity());
        liveCityListener = (options1, option2, options3, v) -> confirmCity(options1, option2);
        //职业
        tvJob.setOnClickListener(view -> editJob());
        //期望结婚时间
        tvMarryDate.setOnClickListener(view -> pickMarry());
        hopeMarryListener = (options1, option2, options3, v) -> confirmMarry(options1);
        //年收入
        tvYearIncome.setOnClickListener(view -> pickYearIncom());
        yearIncomeListener = (options1, option2, options3, v) -> confirmYearIncom(options1);
        //身高
        tvHigh.setOnClickListener(view -> pickHigh());
        hightListener = (options1, option2, options3, v) -> confirmHigh(options1);
        //户籍
        tvCountry.setOnClickListener(view -> pickCountry());
        countryListener = (options1, option2, options3, v) -> confirmCountry(options1, option2);
        //婚姻状况
        tvMarryState.setOnClickListener(view -> pickMarryState());
        marryStateListener = (options1, option2, options3, v) -> confirmMarryState(options1);

        //社交账号
        tvSocialCount.setOnClickListener(view -> editWechat());

        //年月日
        tvBirth.setOnClickListener(view -> pickBirth());
        birthListener = (options1, option2, options3, v) -> confirmBirth(options1, option2, options3);

        //学历
        tvDegree.setOnClickListener(view -> pickDegree());
        degreeListener = (options1, options2, options3, v) -> confirmDgree(options1);

        //购车
        tvCar.setOnClickListener(view -> pickCar());
        carListener = (options1, options2, options3, v) -> confirmCar(options1);

        //购房
        tvEstate.setOnClickListener(view -> pickEstate());
        estateListener = (options1, options2, options3, v) -> confirmEstate(options1);

        // Saving always starts with the love-standard post, even when loveMap is empty, because
        // the LoveData observer is what chains the basic-info post.
        tbEditBase.setRightTextListener(view ->
                //提交心动标准
                baseInfoViewModel.postLoveStand(loveMap));

        tbEditBase.setLeftIconListener(view -> leftClick());
    }

    private void addDataObserver() {
        baseInfoViewModel.targetData.observe(this, this::setData);
        baseInfoViewModel.errData.observe(this, this::showToastMsg);
        // After the basic-info post succeeds, the page closes and other pages are told to refresh.
        baseInfoViewModel.succData.observe(this, s -> {
            finish();
            EventPool.callTag("refresh edit page");
        });
        baseInfoViewModel.LoveData.observe(this, s -> {
                    // Reached after the love-standard post. When there are no basic-info changes,
                    // nothing more is posted and the page closes at once.
                    if (!map.isEmpty()) {
                        baseInfoViewModel.postInfoMap(map);
                    } else {
                        finish();
                        EventPool.callTag("refresh edit page");
                    }
                }
        );

        baseInfoViewModel.editData.observe(this, this::setEditState);
    }

    private void addEventObserver() {
        // Profile data sent through the event pool fills the views the same way as data from the
        // view model.
        EventPool.of(MyDataInfoBean.DataBean.class, "user info edit data").observe(this, this::setData);
        // When a verification changes elsewhere, the details are fetched again so the auth labels
        // and locks update.
        EventPool.getTag("刷新我的认证").unSticky(this, o -> baseInfoViewModel.getUserDetailInfo());
    }

    private void setData(MyDataInfoBean.DataBean data) {
        tvJob.setNoNoneText(data.getIndustry());
        tvLive.setNoNoneText(data.getAddress());
        tvMarryDate.setNoNoneText(data.getMarital_status());
        tvYearIncome.setNoNoneText(data.getYearly_salary());
        tvSocialCount.setNoNoneText(data.getWechat());
        // authInfo comes only once a verification exists, as setAuthData expects
        if (data.getAuthInfo() != null) {
            MMKV.defaultMMKV().encode("id_auth", data.getAuthInfo().getId_auth());
            MMKV.defaultMMKV().encode("edu_auth", data.getAuthInfo().getEdu_auth());
            MMKV.defaultMMKV().encode("car_auth", data.getAuthInfo().getCar_auth());
            MMKV.defaultMMKV().encode("house_auth", data.getAuthInfo().getHouse_auth());
        }

        //设置hight
        tvHigh.setNoNoneText(data.getHeight());
        // An empty or "未填写" height means the field has not been set yet. In that case the first
        // choice needs no "only once" confirmation, so the flag is marked as already confirmed.
        if (Utils.checkEmpty(data.getHeight()) || "未填写".equals(data.getHeight())) {
            firstDialog[0] = 1;
        }

        //设置户籍
        tvCountry.setNoNoneText(data.getCensus_register());
        if (Utils.checkEmpty(data.getCensus_register()) || "未填写".equals(data.getCensus_register())) {
            firstDialog[1] = 1;
        }

        //设置婚姻状态
        tvMarryState.setNoNoneText(data.getMarital_status());
        if (Utils.checkEmpty(data.getMarital_status()) || "未填写".equals(data.getMarital_status())) {
            firstDialog[2] = 1;
        }
        //学历
        tvDegree.setNoNoneText(subSplit(data.getEdu_status()));
        //购房状态
        tvEstate.setNoNoneText(subSplit(data.getHouse_status()));
        //购车状态
        tvCar.setNoNoneText(subSplit(data.getCar_status()));
        //出生年月
        tvBirth.setNoNoneText(subSplit(data.getBirthday()));

        //设置认证信息
        setAuthData(data.getAuthInfo(), data);
        //设置心动标准
        MyDataInfoBean.DataBean.LoveStandardBean bean = data.getLoveStandard();
        // Overwrites the marital status text set into tvMarryDate above, so the hoped marriage
        // time is what stays shown.
        tvMarryDate.setNoNoneText(bean.getHope_marry_time());

    }

    /**
     * Returns the text before the first "(", for example "A(B)" gives "A". Text without "(" comes
     * back whole, and empty input gives null.
     */
    public String subSplit(String str) {
        if (!Utils.checkEmpty(str)) {
            String[] temp = str.split("\\(");
            return temp[0];
        }
        return null;

    }


    private void setAuthData(MyDataInfoBean.DataBean.AuthInfoBean authInfo, MyDataInfoBean.DataBean data) {
        if (authInfo == null) {
            return;
        }
        // The last argument is the position passed to AuthActivity as "cur": 0 identity for birth
        // date, 1 education, 2 car, 3 house.
        setAuthState(tvBirthLabel, authInfo.getId_auth(), 0);
        setToastMsg(tvBirth, authInfo.getId_auth());

        setAuthState(tvDegreeLabel, authInfo.getEdu_auth(), 1);
        setToastMsg(tvDegree, authInfo.getEdu_auth());

        setAuthState(tvCarLabel, authInfo.getCar_auth(), 2);
        setToastMsg(tvCar, authInfo.getCar_auth());

        setAuthState(tvEstateLabel, authInfo.getHouse_auth(), 3);
        setToastMsg(tvEstate, authInfo.getHouse_auth());
    }

    /**
     * For state 1 or 2 the field's picker listener is replaced by a toast, so it can no longer be
     * edited. Other states leave the existing listener in place.
     */
    private void setToastMsg(DrawableTextView mdgTv, int auth_state) {
        if (auth_state == 1) {
            mdgTv.setOnClickListener(v -> showToastMsg("资料审核中，无法修改"));
        }

        if (auth_state == 2) {
            mdgTv.setOnClickListener(v -> showToastMsg("资料已认证，无法修改"));
        }
    }

    /**
     * @param auth      显示认证状态的标签
     * @param authState 认证状态
     * @param cur       当前的位置
     */
    public void setAuthState(MultipleText auth, int authState, int cur) {
        // 0 and 3 both show the red "go verify" label that opens AuthActivity at position cur. Any
        // value outside 0 to 3 leaves the label unchanged.
        switch (authState) {
            case 0:
            case 3:
                auth.setRightText("(去认证)", 0xFFFE474C);
                auth.setOnClickListener(view -> startActivity(new Intent(this, AuthActivity.class).putExtra("cur", cur)));
                break;
            case 1:
                auth.setRightText("(审核中)", 0xFF333333);
                break;
            case 2:
                auth.setRightText("(已认证)", 0xFF333333);
                break;

        }
    }


    /**
     * A value of 1 means the once-only field was already changed on the server. Its picker
     * listener is replaced by a toast, so even a confirmed dialog can no longer reach it.
     */
    private void setEditState(BaseInfoEditBean.DataBean data) {
        if (data.getHeight_is_updated() == 1) {
            tvHigh.setOnClickListener(view -> showToastMsg("该资料已无法修改"));

        }

        if (data.getCensus_register_is_updated() == 1) {
            tvCountry.setOnClickListener(view -> showToastMsg("该资料已无法修改"));

        }

        if (data.getMarital_status_is_updated() == 1) {
            tvMarryState.setOnClickListener(view -> showToastMsg("该资料已无法修改"));
        }
    }

    /**
     * Every picker shares this styling. The initial selection is 0,0, and callers move it with
     * setPosition where they remember a last choice.
     */
    private OptionsPickerViewWrapper getPickView(OnOptionsSelectListener listener, String title) {
        return new OptionsPickerViewWrapper<>(new OptionsPickerBuilder(this, listener)
                .setTitleText(title)//标题
                .setContentTextSize(20)//滚轮字体大小
                .setDividerColor(Color.LTGRAY)//分割线颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)

                .build());

    }

    private void leftClick() {
        // Leaves without asking only when neither map holds a pending change.
        if (map.isEmpty() && loveMap.isEmpty()) {
            finish();
        } else {
            showDialog();
        }
    }

    private void confirmEstate(int options1) {
        // The chosen index is saved so the next pickEstate opens on it. The value sent is the
        // index plus one; for example, index 2 is sent as "3".
        MMKV.defaultMMKV().encode("房产位置", options1);
        tvEstate.setText(estateList.get(options1));
        int myPos = options1 + 1;
        map.put("house_status", "" + myPos);
    }

    private void pickEstate() {
        // Defaults to the first entry when no position has been saved yet.
        int pos = MMKV.defaultMMKV().decodeInt("房产位置", 0);
        estateList = SelectBean.getInstance().getEstateList();
        getPickView(estateListener, "请选择买房情况")
                .setPosition(pos)
                .setPicker(estateList).show();
    }

    private void confirmCar(int options1) {
        // Same scheme as the estate picker: the saved index sets the next initial position, and
        // the sent code is one-based.
        MMKV.defaultMMKV().encode("买车位置", options1);
        tvCar.setText(carList.get(options1));
        int myPos = options1 + 1;
        map.put("car_status", "" + myPos);
    }

    private void pickCar() {
        int carPos = MMKV.defaultMMKV().decodeInt("买车位置", 0);
        carList = SelectBean.getInstance().getEditCarList();
        getPickView(carListener, "请选择买车情况")
                .setPosition(carPos)
                .setPicker(carList)
                .show();
    }

    private void confirmDgree(int options1) {
        // The saved index reopens the picker on the same degree, and edu_status is sent as index
        // plus one.
        MMKV.defaultMMKV().encode("学历位置", options1);
        tvDegree.setText(degreeList.get(options1));
        int myPos = options1 + 1;
        map.put("edu_status", "" + myPos);
    }

    private void pickDegree() {
        degreeList = SelectBean.getInstance().getEditDegreeList();
        int degreePos = MMKV.defaultMMKV().decodeInt("学历位置", 0);
        getPickView(degreeListener, "请选择学历")
                .setPosition(degreePos)
                .setPicker(degreeList)
                .show();
    }

    private void confirmBirth(int options1, int option2, int options3) {
        MMKV.defaultMMKV().encode("基本资料,年位置", options1);
        MMKV.defaultMMKV().encode("基本资料,月位置", option2);
        MMKV.defaultMMKV().encode("基本资料,日位置", options3);

        // Each label's unit suffix is split off before the date is built; the year keeps all text
        // before "年".
        String year = (yearList.get(options1)).split("年")[0];
        String month1 = (monthList.get(options1)).get(option2);
        String month = month1.split("月")[0];
        //单独处理月日位数不足2位前面有0的情况
        if (month.length() == 1) {
            month = "0" + month;
        }
        String day1 = dayList.get(options1).get(option2).get(options3);
        String day0 = day1.split("日")[0];
        // The day is padded the same way, so "5日" becomes "05".
        String day = day0.length() == 1 ? "0" + day0 : day0;

        String date = year + "-" + month + "-" + day;
        tvBirth.setText(date);

        // The birthday is the only field here sent as a formatted string and not as a list index.
        map.put("birthday", date);
    }

    private void pickBirth() {
        yearList = SelectBean.getInstance().getYear();
        monthList = SelectBean.getInstance().getMonth();
        dayList = SelectBean.getInstance().getDay();
        // Computes 1990 minus the year sixty years before now. This is the default year index when
        // no birth year position has been saved.
        int defYearPos = 1990 - (Calendar.getInstance().get(Calendar.YEAR) - 60);
        int yearPos = MMKV.defaultMMKV().decodeInt("基本资料,年位置", defYearPos);
        int monthPos = MMKV.defaultMMKV().decodeInt("基本资料,月位置", 0);
        int dayPos = MMKV.defaultMMKV().decodeInt("基本资料,日位置", 0);
        getPickView(birthListener, "请选择出生日期")
                .setPicker(yearList, monthList, dayList)
                .setPosition(yearPos, monthPos, dayPos)
                .show();
    }

    private void editWechat() {
        // A new popup is built on each tap and kept in a field, because the send handler reads its
        // edit text.
        popWxHaoWindow = new ShowEdtSWPopWindow(this, "wxhao", tvSocialCount);
        popWxHaoWindow.showPopupWindow(tvSocialCount);
        popWxHaoWindow.getTvSend().setOnClickListener(view -> {
            String editTxt = popWxHaoWindow.editText.getText().toString().trim();
            // Trimmed empty input clears the value: the view shows "未填写" and an empty wechat value
            // is queued.
            if (!Utils.checkEmpty(editTxt)) {
                tvSocialCount.setText(editTxt);
                map.put("wechat", editTxt);
            } else {
                tvSocialCount.setText("未填写");
                map.put("wechat", "");
            }
            popWxHaoWindow.dismiss();
        });

    }

    private void confirmMarryState(int options1) {
        // Unlike degree or car, the chosen position is not saved, so this picker always opens on
        // the first entry. The code sent is one-based.
        tvMarryState.setText(marryStateList.get(options1));
        int myPos = options1 + 1;
        map.put("marital_status", "" + myPos);
    }

    private void pickMarryState() {
        // Until the one-time confirmation is given, a tap shows the dialog. Its confirm button
        // then opens this same picker.
        if (firstDialog[2] == 0) {
            showOnceDialog(MARRY_STATE);
        } else {
            marryStateList = SelectBean.getInstance().getMyMarryList();
            getPickView(marryStateListener, "婚姻状况")
                    .setPicker(marryStateList).show();
        }
    }

    private void confirmCountry(int options1, int options2) {
        // Picks the city when the province has cities, otherwise the province. The chosen id is
        // the single census_register value.
        List<AreaCity.DataBean.ChildrenBean> options2Items_index = options2Items.get(options1);
        if (options2Items_index == null || options2Items_index.isEmpty()) {
            tvCountry.setText(options1Items.get(options1).getName());
            cityId = options1Items.get(options1).getId();
        } else {
            tvCountry.setText(options2Items_index.get(options2).getName());
            cityId = options2Items_index.get(options2).getId();
        }
        map.put("census_register", cityId);
    }

    private void pickCountry() {
        //同上
        if (firstDialog[1] == 0) {
            showOnceDialog(COUNTRY);
        } else {
            // Loads the area lists only if the residence picker has not loaded them already.
            if (options1Items == null || options2Items == null) {
                options1Items = SelectBean.getInstance().getMyProviceList();
                options2Items = SelectBean.getInstance().getMyCityList();
            }
            getPickView(countryListener, "户籍").setPicker(options1Items, options2Items).show();
        }
    }

    private void confirmHigh(int options1) {
        tvHigh.setText(hightList.get(options1));
        String high = hightList.get(options1);
        // Drops the last two characters of the label; an entry such as "170cm" would be sent as
        // "170".
        String myHigh = high.substring(0, high.length() - 2);
        map.put("height", myHigh);
    }

    private void pickHigh() {
        //首次修改，先弹窗确认仅可修改一次
        if (firstDialog[0] == 0) {
            showOnceDialog(HIGH);
        } else {
            hightList = SelectBean.getInstance().getMyHeightList();
            getPickView(hightListener, "身高")
                    .setPicker(hightList).show();
        }
    }

    private void confirmYearIncom(int options1) {
        tvYearIncome.setText(yearIncome.get(options1));
        // The income code sent is the list index plus one.
        int myPos = options1 + 1;
        map.put("yearly_salary", "" + myPos);
    }

    private void pickYearIncom() {
        yearIncome = SelectBean.getInstance().getEditIncomeList();
        getPickView(yearIncomeListener, "年收入")
                .setPicker(yearIncome).show();
    }

    private void confirmMarry(int options1) {
        tvMarryDate.setText(hopeMarryList.get(options1));
        // This index is sent zero-based and not plus one like the basic-info codes, and it goes to
        // loveMap.
        loveMap.put("hope_marry_time", "" + options1);
    }

    private void pickMarry() {
        hopeMarryList = SelectBean.getInstance().getHopeMarryTimeList();
        getPickView(hopeMarryListener, "期望结婚时间")
                .setPicker(hopeMarryList).show();
    }

    private void confirmCity(int options1, int option2) {
        List<AreaCity.DataBean.ChildrenBean> options2Items_index = options2Items.get(options1);
        // For a province without cities, the city is sent as an empty string next to the province
        // id. Otherwise both ids are sent.
        if (options2Items_index == null || options2Items_index.isEmpty()) {
            tvLive.setText(options1Items.get(options1).getName());
            cityId = "";
        } else {
            tvLive.setText(options2Items_index.get(option2).getName());
            cityId = options2Items_index.get(option2).getId();
        }
        String proviceId = options1Items.get(options1).getId();
        map.put("province", proviceId);
        map.put("city", cityId);
    }

    private void editJob() {
        // Works like editWechat but keeps the popup in a local variable, which the send lambda
        // captures.
        ShowEdtSWPopWindow popJobWindow = new ShowEdtSWPopWindow(this, "job", tvJob);
        popJobWindow.showPopupWindow(tvJob);
        popJobWindow.getTvSend().setOnClickListener(view -> {
            String editTxt = popJobWindow.editText.getText().toString().trim();
            // Empty trimmed input shows "未填写" and queues an empty industry value to clear it.
            if (!Utils.checkEmpty(editTxt)) {
                tvJob.setText(editTxt);
                map.put("industry", editTxt);
            } else {
                tvJob.setText("未填写");
                map.put("industry", "");
            }
            popJobWindow.dismiss();
        });

    }


    private void pickCity() {
        // Loads the province and city lists lazily, sharing them with the household-register
        // picker.
        if (options1Items == null || options2Items == null) {
            options1Items = SelectBean.getInstance().getMyProviceList();
            options2Items = SelectBean.getInstance().getMyCityList();
        }
        getPickView(liveCityListener, "生活在").setPicker(options1Items, options2Items).show();
    }


    public void showDialog() {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("资料有变更，是否保存？")
                .setPositiveButton("保存 ", (dialog, which) -> {
                    dialog.dismiss();
                    //提交数据
                    baseInfoViewModel.postLoveStand(loveMap);
                }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            finish();
        }).create().show();
    }

    /**
     * Asks before the first edit of a once-only field. Confirming sets its flag and opens its
     * picker right away. Cancelling leaves the flag at 0, so the next tap asks again.
     */
    public void showOnceDialog(final int type) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("该资料仅可修改一次，是否确认修改？")
                .setPositiveButton("确定 ", (dialog, which) -> {
                    dialog.dismiss();
                    switch (type) {
                        case HIGH:
                            // Once this flag is set, later taps on height go straight to the
                            // picker for the rest of this screen's life.
                            firstDialog[0] = 1;
                            hightList = SelectBean.getInstance().getMyHeightList();
                            getPickView(hightListener, "身高")
                                    .setPicker(hightList).show();
                            break;
                        case COUNTRY:
                            firstDialog[1] = 1;
                            // The same lazy load as in pickCountry, needed because this path can
                            // be the first to use the area lists.
                            if (options1Items == null || options2Items == null) {
                                options1Items = SelectBean.getInstance().getMyProviceList();
                                options2Items = SelectBean.getInstance().getMyCityList();
                            }
                            getPickView(countryListener, "户籍")
                                    .setPicker(options1Items, options2Items).show();
                            break;
                        case MARRY_STATE:
                            firstDialog[2] = 1;
                            marryStateList = SelectBean.getInstance().getMyMarryList();
                            getPickView(marryStateListener, "婚姻状况")
                                    .setPicker(marryStateList).show();
                            break;
                    }
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }


}
