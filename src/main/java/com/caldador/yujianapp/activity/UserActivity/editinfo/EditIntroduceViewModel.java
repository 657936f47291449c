/*
 * Saves the user's introduction by sending a one-entry map, {introduce=text}, through
 * postUserInfo, and posts "保存成功" to success when the server accepts it.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class EditIntroduceViewModel extends ViewModel {
    MutableLiveData<String> success = new MutableLiveData<>();

    void postIntroduce(String introduce) {
        Map<String, String> map = new HashMap<>();
        map.put("introduce", introduce);
        RetrofitClient
                .api()
                .postUserInfo(map)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
                        // This value is what makes EditIntroduceActivity show its toast, call the
                        // refresh tag and close.
                        success.setValue("保存成功");
                    }
                });
    }
}
