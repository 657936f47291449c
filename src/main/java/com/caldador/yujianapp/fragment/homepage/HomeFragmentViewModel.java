/*
 * Holds the LiveData that the home list fragments observe, and runs the RetrofitClient calls that
 * fill them. Each request method takes a flag, 0 or 1, and posts its result to the matching
 * LiveData, so fragments that share this instance each see only their own list. Filter choices
 * stored in MMKV are read fresh on every getHomeData call and sent with the page number. The
 * complete LiveData is shared by the list, like and chat requests, so any of them that finishes
 * fires the same completion observers.
 */
package com.caldador.yujianapp.fragment.homepage;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.bean.ChatInfo;
import com.caldador.yujianapp.bean.HomeRec;
import com.caldador.yujianapp.bean.LikeData;
import com.caldador.yujianapp.bean.RecommendsBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentViewModel extends ViewModel {
    private MutableLiveData<RecommendsBean.DataBean> homeTopInfo = new MutableLiveData<>();
    private MutableLiveData<HomeRec> sameCityData = new MutableLiveData<>();
    private MutableLiveData<HomeRec> noobData = new MutableLiveData<>();
    /**
     * Posted with an empty string; observers only react to it firing.
     */
    private MutableLiveData<String> complete = new MutableLiveData<>();
    /**
     * Set, always to an empty string, when page 1 of the flag-0 list comes back with no users.
     */
    private MutableLiveData<String> sameNoUser = new MutableLiveData<>();
    private MutableLiveData<String> NoobNoUser = new MutableLiveData<>();
    private MutableLiveData<LikeData> smaePostLike = new MutableLiveData<>();
    private MutableLiveData<LikeData> noobPostLike = new MutableLiveData<>();
    private MutableLiveData<ChatInfo> sameChatInfoData = new MutableLiveData<>();
    private MutableLiveData<ChatInfo> noobChatInfoData = new MutableLiveData<>();
    /**
     * Package-private so fragments read it directly; it carries the flag of the list whose request
     * failed.
     */
    MutableLiveData<Integer> loadError = new MutableLiveData<>();

    public MutableLiveData<RecommendsBean.DataBean> getHomeTopInfo() {
        return homeTopInfo;
    }

    public MutableLiveData<String> getComplete() {
        return complete;
    }

    public MutableLiveData<HomeRec> getSameCityData() {
        return sameCityData;
    }

    public MutableLiveData<HomeRec> getNoobData() {
        return noobData;
    }

    public MutableLiveData<String> getSameNoUser() {
        return sameNoUser;
    }

    public MutableLiveData<String> getNoobNoUser() {
        return NoobNoUser;
    }

    public MutableLiveData<LikeData> getSmaePostLike() {
        return smaePostLike;
    }

    public MutableLiveData<LikeData> getNoobPostLike() {
        return noobPostLike;
    }

    public MutableLiveData<ChatInfo> getSameChatInfoData() {
        return sameChatInfoData;
    }

    public MutableLiveData<ChatInfo> getNoobChatInfoData() {
        return noobChatInfoData;
    }

    public void getHomeRecommends() {
        RetrofitClient.api().getHomeRecommends().compose(RetrofitClient.baseTransformer(RecommendsBean.class)).subscribe(new BaseObserver<RecommendsBean>() {
            @Override
            protected void onSuccess(RecommendsBean recommendsBean) {
                // A null data field leaves homeTopInfo unchanged.
                if (recommendsBean.getData() != null) {
                    homeTopInfo.setValue(recommendsBean.getData());
                }
            }
        });
    }

    public void getHomeData(boolean refresh, int page, int flag) {
        Map<String, String> map = new HashMap<>();
        // Each filter comes from MMKV. An unset text filter is sent as the empty string, and an
        // unset number reads as -1 and is sent as 0: a stored super_car of 2 goes out as
        // car_status "2", and an absent one as "0".
        String age_range = MMKV.defaultMMKV().decodeString("age_range", "");
        map.put("age_range", age_range);
        String height_range = MMKV.defaultMMKV().decodeString("height_range", "");
        map.put("height_range", height_range);
        int base_salary = MMKV.defaultMMKV().decodeInt("base_salary", -1);
        map.put("yearly_salary_range", "" + (base_salary == -1 ? 0 : base_salary));
        String address = MMKV.defaultMMKV().decodeString("super_city_res", "");
        map.put("address", address);
        int marryStatus = MMKV.defaultMMKV().decodeInt("super_marry", -1);
        map.put("marry_status", "" + (marryStatus == -1 ? 0 : marryStatus));
        int eduStatus = MMKV.defaultMMKV().decodeInt("super_study", -1);
        map.put("edu_status", "" + (eduStatus == -1 ? 0 : eduStatus));
        int houseStatus = MMKV.defaultMMKV().decodeInt("super_house", -1);
        map.put("house_status", "" + (houseStatus == -1 ? 0 : houseStatus));
        int carStatus = MMKV.defaultMMKV().decodeInt("super_car", -1);
        map.put("car_status", "" + (carStatus == -1 ? 0 : carStatus));
        map.put("page", "" + page);
        RetrofitClient.api().getHomeRec(map).compose(RetrofitClient.baseTransformer(HomeRec.class)).subscribe(new BaseObserver<HomeRec>() {
            @Override
            protected void onSuccess(HomeRec homeRec) {
                // Flag 0 routes to the same-city LiveData and flag 1 to the noob ones; any other
                // flag posts nothing. On page 1 an empty list posts the no-user signal instead of
                // data, while on later pages any non-null list, even an empty one, is posted as
                // data.
                if (flag == 0) {
                    if (page == 1 && Utils.checkEmpty(homeRec.getData())) {
                        sameNoUser.setValue("");
                    } else {
                        if (homeRec.getData() != null) {
                            sameCityData.setValue(homeRec);
                        }
                    }
                }
                if (flag == 1) {
                    if (page == 1 && Utils.checkEmpty(homeRec.getData())) {
                        NoobNoUser.setValue("");
                    } else {
                        if (homeRec.getData() != null) {
                            noobData.setValue(homeRec);
                        }

                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                // The base handler runs first. loadError then carries the flag, so each list
                // fragment can tell whether its own page failed.
                Log.e("sss", "error: " + code);
                super.onError(code, msg);
                loadError.setValue(flag);
            }

            @Override
            public void onComplete() {
                // Stops the home tab's spinner and the page's load-more.
                complete.setValue("");
            }
        });

    }

    /**
     * Marks likeData as liked only after the server accepts it, then hands the same object to the
     * flag's LiveData so the list updates the item at its stored position.
     */
    public void postLike(LikeData likeData, int flag) {
        RetrofitClient.api().postUserLike("" + likeData.getData().getUser_id())
                .compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                likeData.setLike(true);
                if (flag == 0) smaePostLike.setValue(likeData);
                if (flag == 1) noobPostLike.setValue(likeData);
            }

            @Override
            protected void onError(int code, String msg) {
                // Code 2002 fires the event tag with 3 instead of the base error handling; other
                // codes go to BaseObserver.
                if (code == 2002) EventPool.callInt("购买会员弹窗", 3);
                else super.onError(code, msg);
            }

            @Override
            public void onComplete() {
                complete.setValue("");
            }
        });
    }

    public void cancelLike(LikeData likeData, int flag) {
        RetrofitClient.api().CancelLike("" + likeData.getData().getUser_id())
                .compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                // Same routing as postLike, but clears the like.
                likeData.setLike(false);
                if (flag == 0) smaePostLike.setValue(likeData);
                if (flag == 1) noobPostLike.setValue(likeData);
            }

            @Override
            protected void onError(int code, String msg) {
                if (code == 2002) EventPool.callInt("购买会员弹窗", 3);
                else super.onError(code, msg);
            }

            @Override
            public void onComplete() {
                complete.setValue("");
            }
        });
    }

    public void getIsFriend(ChatInfo chatInfo, int flag) {
        // Success means the chat may start, and the ChatInfo passed in is reposted unchanged for
        // the observing fragment to open.
        RetrofitClient.api().getIsFriend(chatInfo.getUid()).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                if (flag == 0) {
                    sameChatInfoData.setValue(chatInfo);
                }
                if (flag == 1) {
                    noobChatInfoData.setValue(chatInfo);
                }

            }

            @Override
            protected void onError(int code, String msg) {
                // Every error code is sent on the event tag first. The base handler also runs, but
                // only for codes up to 2001 and for 2006, so other codes are left to the event
                // listeners.
                EventPool.callInt("聊天-能否", code);
                if (code <= 2001 || code == 2006) {
                    super.onError(code, msg);
                }
            }

            @Override
            public void onComplete() {
                complete.setValue("");
            }
        });
    }
}
