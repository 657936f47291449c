/*
 * Loads the current user's tag categories and saves tag edits through the shared Retrofit API,
 * reporting results to the UI only through LiveData. getTag sends the user_id stored in MMKV and
 * publishes the returned list to listTag, while postTag sends the caller's map and signals success
 * on saveData. Both requests write any error message to errData, so one observer on errData covers
 * both calls.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.List;
import java.util.Map;

/**
 * edit tag
 */
public class EditTagViewModel extends ViewModel {

    private MutableLiveData<List<TagBean.DataBean>> listTag;
    /**
     * Used only as a completion signal: each successful postTag sets it to an empty string, so
     * observers should react to the change itself, not to the value.
     */
    MutableLiveData<String> saveData;
    /**
     * Shared by getTag and postTag, so an observer cannot tell which request failed.
     */
    MutableLiveData<String> errData;

    public EditTagViewModel() {
        this.listTag = new MutableLiveData<>();
        this.saveData = new MutableLiveData<>();
        this.errData = new MutableLiveData<>();
    }

    public MutableLiveData<List<TagBean.DataBean>> getListTag() {
        return listTag;
    }

    public void getTag() {
        // The user_id comes from MMKV at call time, so a later login change is picked up on the
        // next call; if the key is absent, the null id is passed straight to the API.
        RetrofitClient.api()
                .getTag(MMKV.defaultMMKV().decodeString("user_id"))
                .compose(RetrofitClient.baseTransformer(TagBean.class))
                .subscribe(new BaseObserver<TagBean>() {
                    @Override
                    protected void onSuccess(TagBean t) {
                        // Replaces the whole list with the response's data; the list is not merged
                        // with earlier results.
                        listTag.setValue(t.getData());
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        errData.setValue(errorMsg);
                    }
                });
    }


    /**
     * 标签
     */
    void postTag(Map<String, String> tagId) {
        // The map is forwarded unchanged, so the caller must build the exact request fields the
        // endpoint expects.
        RetrofitClient.api()
                .postEditTag(tagId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object t) {
                        saveData.setValue("");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        errData.setValue(errorMsg);
                    }
                });
    }


}
