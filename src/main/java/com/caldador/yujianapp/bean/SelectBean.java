/*
 * Serves option lists from one lazily created singleton: each getter builds its list on the first
 * call, caches it in a field and returns that same instance afterwards. Filter variants, which
 * start with "不限", are copies of the matching personal lists with that entry inserted at index 0,
 * so the base lists stay unprefixed. Province and city lists depend on initCity, which parses area
 * data off the main thread; until it completes, those getters start a load and return null.
 * Birth-date options come from getYear, which fills three aligned nested lists for year, month and
 * day in one pass.
 */
package com.caldador.yujianapp.bean;

import com.google.gson.Gson;
import com.caldador.yujianapp.base.AppContext;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.utils.SimulateNetAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectBean {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile SelectBean instance;
    private List<String> ageItems;
    private List<String> heightItems;
    private List<String> jobItems;
    private List<String> myHeightItems;
    private List<String> myAgeItems;
    private List<String> marryList, myMarryList;
    private List<String> hopeMarryTimeList;
    private List<String> houseList;
    private List<String> carList;
    private List<String> degreeList;
    private List<String> myDegreeList;

    private List<String> incomeList, myIncomeList, editIncomeList;

    private List<AreaCity.DataBean> provinceList;
    private List<List<AreaCity.DataBean.ChildrenBean>> cityList;
    private List<AreaCity.DataBean> myProvinceList;
    private List<List<AreaCity.DataBean.ChildrenBean>> myCityList;
    private List<String> year;
    private List<List<List<String>>> day;
    private List<List<String>> month;
    private List<String> rankStudyItems;
    private List<String> rankHouseItems;
    private List<String> rankCarItems;
    private boolean initFinish;
    private VipPowerBean.DataBean vipPower;

    private SelectBean() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the first one from each creating an instance.
     */
    public static SelectBean getInstance() {
        if (instance == null) {
            synchronized (SelectBean.class) {
                if (instance == null) {
                    instance = new SelectBean();
                }
            }
        }
        return instance;
    }

    /**
     * The cached list object itself is returned, so a caller that modifies it changes it for every
     * later caller.
     */
    public List<String> getIncomeList() {
        if (incomeList == null) {
            incomeList = new ArrayList<>();
            incomeList.add("不限");
            incomeList.add("10w以上");
            incomeList.add("20w以上");
            incomeList.add("30w以上");
            incomeList.add("50w以上");
            incomeList.add("100w以上");
        }
        return incomeList;
    }

    public List<String> getMyIncomeList() {
        if (myIncomeList == null) {
            myIncomeList = new ArrayList<>();
            myIncomeList.add("保密");
            myIncomeList.add("10W以下");
            myIncomeList.add("10W-20W");
            myIncomeList.add("20W-30W");
            myIncomeList.add("30W-50W");
            myIncomeList.add("50W-100W");
            myIncomeList.add("100W以上");
        }
        return myIncomeList;
    }

    public List<String> getEditIncomeList() {
        if (editIncomeList == null) {
            editIncomeList = new ArrayList<>();
            editIncomeList.add("10W以下");
            editIncomeList.add("10W-20W");
            editIncomeList.add("20W-30W");
            editIncomeList.add("30W-50W");
            editIncomeList.add("50W-100W");
            editIncomeList.add("100W以上");
        }
        return editIncomeList;
    }

    public List<String> getMyMarryList() {
        if (myMarryList == null) {
            myMarryList = new ArrayList<>();
            myMarryList.add("未婚");
            myMarryList.add("离异");
        }
        return myMarryList;
    }

    public List<String> getMarryList() {
        if (marryList == null) {
            // Copied rather than wrapped, so inserting "不限" here does not also prepend it to
            // myMarryList.
            marryList = new ArrayList<>(getMyMarryList());
            marryList.add(0, "不限");
        }
        return marryList;
    }

    public List<String> getHopeMarryTimeList() {
        if (hopeMarryTimeList == null) {
            hopeMarryTimeList = new ArrayList<>();
            hopeMarryTimeList.add("视情况而定");
            hopeMarryTimeList.add("一年内");
            hopeMarryTimeList.add("两年内");
            hopeMarryTimeList.add("三年内");
        }
        return hopeMarryTimeList;
    }

    public List<String> getDegreeList() {
        if (degreeList == null) {
            degreeList = new ArrayList<>();
            degreeList.add("不限");
            degreeList.add("高中及以下");
            degreeList.add("中专");
            degreeList.add("大专");
            degreeList.add("大学本科");
            degreeList.add("硕士");
            degreeList.add("博士");
        }
        return degreeList;
    }

    public List<String> getMyDegreeList() {
        if (myDegreeList == null) {
            myDegreeList = new ArrayList<>();
            myDegreeList.add("高中");
            myDegreeList.add("专科");
            myDegreeList.add("本科");
            myDegreeList.add("硕士研究生");
            myDegreeList.add("博士研究生");
        }
        return myDegreeList;
    }

    public List<String> getHouseList() {
        if (houseList == null) {
            houseList = new ArrayList<>();
            houseList.add("不限");
            houseList.add("已购房");
        }
        return houseList;
    }

    public List<String> getCarList() {
        if (carList == null) {
            carList = new ArrayList<>();
            carList.add("不限");
            carList.add("已购车");
        }
        return carList;
    }

    public List<String> getHeightList() {
        if (heightItems == null) {
            heightItems = new ArrayList<>(getMyHeightList());
            heightItems.add(0, "不限");
        }
        return heightItems;
    }

    public List<String> getMyHeightList() {
        if (myHeightItems == null) {
            myHeightItems = new ArrayList<>();
            // The bounds 140 inclusive to 211 exclusive give 71 entries, "140cm" through "210cm";
            // getHeightList then has 72.
            for (int i = 140; i < 211; i++) {
                myHeightItems.add(i + "cm");
            }
        }
        return myHeightItems;

    }

    public List<String> getAgeList() {
        if (ageItems == null) {
            ageItems = new ArrayList<>(getMyAgeList());

            ageItems.add(0, "不限");
        }
        return ageItems;

    }

    public List<String> getMyAgeList() {
        if (myAgeItems == null) {
            myAgeItems = new ArrayList<>();
            // Ages 18 through 70 give 53 entries; getAgeList adds "不限" for 54.
            for (int i = 18; i < 71; i++) {
                myAgeItems.add(i + "");
            }
        }
        return myAgeItems;
    }

    public List<String> getJobList() {
        if (jobItems == null) {
            jobItems = new ArrayList<>();
            jobItems.add("交通运输");
            jobItems.add("咨询/顾问");
            jobItems.add("传媒/艺术");
            jobItems.add("物流/仓储");
            jobItems.add("销售");
            jobItems.add("政府机构");
            jobItems.add("法律");
            jobItems.add("生物/制药");
            jobItems.add("商贸/采购");
            jobItems.add("客户服务");
            jobItems.add("军人/警察");
            jobItems.add("财会/审计");
            jobItems.add("医疗/护理");
            jobItems.add("人事/行政");
            jobItems.add("计算机/互联网");
            jobItems.add("农林牧渔");
            jobItems.add("教育/科研");
            jobItems.add("金融/银行/保险");
            jobItems.add("高级管理");
            jobItems.add("通信/电子");
            jobItems.add("自由职业");
            jobItems.add("服务业");
            jobItems.add("建筑/房地产");
            jobItems.add("广告/市场");
            jobItems.add("生产/制造");
            jobItems.add("在校学生");
            jobItems.add("其他");
        }
        return jobItems;
    }

    /**
     * Nothing here loads this value; it stays null until setVipPower is called.
     */
    public VipPowerBean.DataBean getVipPower() {
        return vipPower;
    }

    public void setVipPower(VipPowerBean.DataBean vipPower) {
        this.vipPower = vipPower;
    }

    /**
     * Returns null while loading; because initCity works asynchronously, the caller gets data only
     * on a later call, after onComplete has set initFinish.
     */
    public List<AreaCity.DataBean> getMyProviceList() {
        if (!initFinish) {
            initCity();
            return null;
        } else {
            return myProvinceList;
        }
    }

    public List<String> getEditCarList() {
        if (rankCarItems == null) {
            rankCarItems = new ArrayList<>();
            rankCarItems.add("未买车");
            rankCarItems.add("已买车");
        }
        return rankCarItems;
    }

    public List<String> getEstateList() {
        if (rankHouseItems == null) {
            rankHouseItems = new ArrayList<>();
            rankHouseItems.add("未购房");
            rankHouseItems.add("已购房");
        }
        return rankHouseItems;
    }

    public List<String> getEditDegreeList() {
        if (rankStudyItems == null) {
            rankStudyItems = new ArrayList<>();
            rankStudyItems.add("高中");
            rankStudyItems.add("专科");
            rankStudyItems.add("本科");
            rankStudyItems.add("硕士研究生");
            rankStudyItems.add("博士研究生");
        }
        return rankStudyItems;
    }

    public List<List<AreaCity.DataBean.ChildrenBean>> getMyCityList() {
        if (!initFinish) {
            initCity();
            return null;
        } else {
            return myCityList;
        }
    }

    public List<AreaCity.DataBean> getProviceList() {
        if (!initFinish) {
            initCity();
            return null;
        } else {
            // Built once from the loaded provinces; reaching this branch means initFinish is true,
            // so getMyProviceList returns the list rather than null.
            if (provinceList == null) {
                provinceList = new ArrayList<>(getMyProviceList());
                AreaCity.DataBean dataBean = new AreaCity.DataBean();
                dataBean.setName("不限");
                // A name-only placeholder goes first and shifts every real province up by one
                // index; getCityList inserts a matching entry so the two lists stay aligned.
                provinceList.add(0, dataBean);
            }
            return provinceList;
        }
    }

    public List<String> getYear() {
        if (year == null) {
            year = new ArrayList<>();
            day = new ArrayList<>();
            month = new ArrayList<>();
            // Calendar.MONTH is zero-based, so month1 is the current 1-based month plus one, used
            // as an exclusive bound; day is likewise today's day of the month plus one.
            int month1 = Calendar.getInstance().get(Calendar.MONTH) + 2;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1;
            // Years run from 60 years back to 18 years back inclusive, because end is exclusive,
            // which makes 43 years in all.
            int end = Calendar.getInstance().get(Calendar.YEAR) - 17;
            int start = Calendar.getInstance().get(Calendar.YEAR) - 60;
            for (int j = start; j < end; j++) {
                year.add(j + "年");
                month.add(new ArrayList<>());
                this.day.add(new ArrayList<>());
                // The last year stops at the current month and the first year starts at it. With
                // current month 3 and day 15, month1 is 4 and day is 16, so the last year lists
                // months 1 to 3 and the first year lists months 3 to 12.
                int i1 = end - 1 == j ? month1 : 13;
                int k1 = start == j ? month1 - 1 : 1;
                for (int i = k1; i < i1; i++) {
                    month.get(j - start).add(i + "月");
                    this.day.get(j - start).add(new ArrayList<>());
                    int k = getMaxDayByYearMonth(j, i) + 1;
                    // In the final month of the last year, days stop at today: continuing the
                    // example, k becomes 16 and the days run 1 to 15.
                    if (end - 1 == j && i == i1 - 1)
                        k = day;
                    // In the first month of the first year, days start at today: l is 15 and the
                    // range runs to that month's maximum, so the whole span reaches from exactly
                    // 60 years back to exactly 18 years back.
                    int l = start == j && i == k1 ? day - 1 : 1;
                    for (int m = l; m < k; m++) {
                        // The month index is i - k1 rather than i - 1 because the first year's
                        // month list does not start at 1.
                        this.day.get(j - start).get(i - k1).add(m + "日");
                    }
                }

            }
        }
        return year;
    }

    /**
     * Takes a 1-based month and returns its number of days, for example 30 for month 4, or 28 or
     * 29 for month 2 depending on the year.
     */
    public int getMaxDayByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Setting the day to 1 first keeps a current day such as 31 from rolling the date into the
        // next month when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * month and day are filled only by getYear, so a null here means none of the three lists has
     * been built yet.
     */
    public List<List<String>> getMonth() {
        if (this.month == null) {
            getYear();
        }
        return this.month;
    }

    public List<List<List<String>>> getDay() {
        if (this.day == null) {
            getYear();
        }
        return this.day;
    }

    public List<List<AreaCity.DataBean.ChildrenBean>> getCityList() {
        if (!initFinish) {
            initCity();
            return null;
        } else {
            if (cityList == null) {
                // Copies the loaded city lists and puts a one-item "不限" list at index 0, so index
                // n here still holds the cities for index n of getProviceList.
                cityList = new ArrayList<>(getMyCityList());
                List<AreaCity.DataBean.ChildrenBean> list = new ArrayList<>();
                AreaCity.DataBean.ChildrenBean dataBean = new AreaCity.DataBean.ChildrenBean();
                dataBean.setName("不限");
                list.add(dataBean);
                cityList.add(0,list);
            }
            return cityList;
        }
    }

    public void initCity() {
        if (initFinish) return;
        // The string is read on an io thread and parsed on the main thread; null or empty content
        // is sent as an error instead of a value.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String originalFundData = SimulateNetAPI.getOriginalFundData(AppContext.getInstance());
            if (originalFundData != null && !"".equals(originalFundData)) {
                emitter.onNext(originalFundData);
            } else emitter.onError(new Exception());
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // myCityList is built in the same order as myProvinceList, so entry i
                        // holds the children of province i.
                        AreaCity areaCity = new Gson().fromJson(result, AreaCity.class);
                        myProvinceList = new ArrayList<>(areaCity.getData());
                        myCityList = new ArrayList<>();
                        for (AreaCity.DataBean dataBean : myProvinceList) {
                            myCityList.add(dataBean.getChildren());
                        }
                        // The source emits one value but never signals completion, so onSuccess
                        // calls onComplete itself; without this call initFinish would stay false
                        // and every area getter would keep returning null.
                        this.onComplete();
                    }

                    @Override
                    protected void onError(int code, String errMsg) {
                        // Keeping the flag false lets a later getter call start another load.
                        initFinish = false;
                    }

                    @Override
                    public void onComplete() {
                        initFinish = true;
                    }
                });
    }
}
