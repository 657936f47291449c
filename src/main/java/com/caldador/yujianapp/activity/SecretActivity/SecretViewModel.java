/*
 * Holds the privacy settings for SecretActivity. getSecretConfig fetches them and publishes the
 * result through settingData, and postSecretConfig sends one changed flag.
 */
package com.caldador.yujianapp.activity.SecretActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.MySettingBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

public class SecretViewModel extends ViewModel {
    MutableLiveData<MySettingBean> settingData=new MutableLiveData<>();

    public void postSecretConfig(String key,int isOpen){
            RetrofitClient.api().postSecretConfig(key,isOpen)
                    .compose(RetrofitClient.baseTransformer(Object.class))
                    .subscribe(new BaseObserver<Object>() {
                        // The reply is not used, since the caller has already updated the switch
                        // and MMKV.
                        @Override
                        protected void onSuccess(Object info) {
                        }
                    });
    }

    public void getSecretConfig(){
        RetrofitClient.api().getSecretConfig()
                .compose(RetrofitClient.baseTransformer(MySettingBean.class))
                .subscribe(new BaseObserver<MySettingBean>() {
                    @Override
                    protected void onSuccess(MySettingBean info) {
                        // Replaces the whole bean, so the observer resets all three switches at
                        // once.
                        settingData.setValue(info);
                    }
                });
    }
}
