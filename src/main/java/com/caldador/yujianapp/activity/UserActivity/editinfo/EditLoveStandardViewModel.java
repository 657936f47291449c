/*
 * Talks to the server for the love-standard screen and reports results through three LiveData
 * fields that the activity observes: the fetched profile, a success message and an error message.
 * Posting sends a field map through RetrofitClient, and fetching loads the user's details.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class EditLoveStandardViewModel extends ViewModel {
    /**
     * Holds the error text from a failed post, which the activity shows as a toast.
     */
    MutableLiveData<String> errData = new MutableLiveData<>();
    MutableLiveData<String> succData = new MutableLiveData<>();
    MutableLiveData<MyDataInfoBean.DataBean> targetData = new MutableLiveData<>();

    /**
     * Wraps a single changed field in a new one-entry map and posts it.
     */
    void postLoveStand(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        postLoveStandMap(map);
    }


    void postLoveStandMap(Map<String, String> map) {
        Log.d("sss", "postLoveStandMap: "+map);
        RetrofitClient.api().postLoveStandard(map).compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
                        // This fixed success text is what the activity toasts before it fires the
                        // refresh tag and closes.
                        succData.setValue("保存成功");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errData.setValue(msg);
                    }
                });

    }

    /**
     * 获取个人详情
     */
    public void getUserDetailInfo() {
        RetrofitClient.api().getMyInfo().compose(RetrofitClient.baseTransformer(MyDataInfoBean.class))
                .subscribe(new BaseObserver<MyDataInfoBean>() {
                    @Override
                    protected void onSuccess(MyDataInfoBean obj) {
                        // A response without data is dropped, so observers keep their previous
                        // value. Fetch errors are ignored as well.
                        if (obj.getData() != null)
                            targetData.setValue(obj.getData());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                    }
                });
    }
}
