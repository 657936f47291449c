/*
 * Fetches the authentication status and publishes its data object through authData, which
 * MyAuthActivity observes; each getAuth call issues a new request.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.AuthCenterBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

public class MyAuthViewModel extends ViewModel {
    MutableLiveData<AuthCenterBean.DataBean> authData = new MutableLiveData<>();
    public void getAuth(){
        RetrofitClient.api().getAuth()
                .compose(RetrofitClient.baseTransformer(AuthCenterBean.class))
                .subscribe(new BaseObserver<AuthCenterBean>() {
                    @Override
                    protected void onSuccess(AuthCenterBean bean) {
                        // A reply with null data is dropped, so observers keep the previous value
                        // and never receive null.
                        if (bean.getData()!=null){
                            authData.setValue(bean.getData());
                        }
                    }
                });
    }
}
