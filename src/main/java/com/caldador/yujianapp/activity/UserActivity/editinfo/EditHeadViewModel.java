/*
 * Runs the avatar and nickname save and the profile fetch for EditHeadActivity. It reports
 * outcomes through three LiveData fields: succData gets a success text, errData gets the failure
 * message, and targetData gets the fetched profile data. Every callback uses setValue, so the
 * callbacks have to arrive on the main thread.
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

public class EditHeadViewModel extends ViewModel {

    MutableLiveData<String> errData = new MutableLiveData<>();

    MutableLiveData<String> succData = new MutableLiveData<>();

    MutableLiveData<MyDataInfoBean.DataBean> targetData = new MutableLiveData<>();


    /**
     * Convenience form that sends a single field. For example, ("username", "nick") becomes
     * {username=nick}.
     */
    void postUserInfo(String key, String s) {

        Map<String, String> map = new HashMap<>();
        map.put(key, s);
        postUserInfo(map);
    }

    /**
     * Sends whatever keys the map holds to postUserInfoAvatar; EditHeadActivity fills the map with
     * username and avatarBase64.
     */
    void postUserInfo(Map<String, String> map) {
        Log.d("sss", "postLoveStandMap: " + map);
        RetrofitClient
                .api()
                .postUserInfoAvatar(map)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
                        succData.setValue("保存成功");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errData.setValue(msg);
                    }
                });

    }

    public void getUserDetailInfo() {
        RetrofitClient
                .api()
                .getMyInfo()
                .compose(RetrofitClient.baseTransformer(MyDataInfoBean.class))
                .subscribe(new BaseObserver<MyDataInfoBean>() {
                    @Override
                    protected void onSuccess(MyDataInfoBean obj) {
                        // A null data field leaves targetData unset, and no error is reported.
                        if (obj.getData() != null) {
                            targetData.setValue(obj.getData());
                        }

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errData.setValue(msg);
                    }
                });
    }


}
