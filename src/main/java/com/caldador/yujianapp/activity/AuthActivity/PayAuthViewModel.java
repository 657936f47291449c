/*
 * Runs the two payment-verification requests for PayAuthActivity and reports their results through
 * three LiveData streams that the activity observes: the saved name and ID number, a URL to open,
 * and a signal to go home. The streams are package-private, so the activity in the same package
 * reads them directly.
 */
package com.caldador.yujianapp.activity.AuthActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.base.PayAuthInfoBean;
import com.caldador.yujianapp.bean.PayAuthBean;
import com.caldador.yujianapp.net2.Observer.ProcessObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.everyshowing.toast.MyToast;

public class PayAuthViewModel extends ViewModel {

    MutableLiveData<String> urlData = new MutableLiveData<>();
    MutableLiveData<String> directToHome = new MutableLiveData<>();
    MutableLiveData<PayAuthInfoBean.DataBean> infoData=new MutableLiveData<>();
    void postPayAuthInfo(String username, String idNum) {
                    RetrofitClient.api().postIdInfo(username, idNum).subscribe(new ProcessObserver<PayAuthBean>(){
                        @Override
                        protected void onSuccess(PayAuthBean value) {
                            // An empty URL in a successful reply only shows a toast, and no web
                            // page opens.
                            if (Utils.checkEmpty(value.getData().getUrl())){
                                MyToast.show("链接获取失败");
                            }else {
                                urlData.setValue(value.getData().getUrl());
                            }
                        }

                        @Override
                        protected void onError(int status, String msg) {
                           // Status 210 sends the user home instead of showing an error. setValue
                           // notifies observers even when it repeats the same empty string, so
                           // each such reply triggers one move.
                           if (status==210){
                               directToHome.setValue("");
                           }else {
                               super.onError(status, msg);
                           }
                        }
                    });

    }

    void getInfo(){
        // The loading shown by the screen ends with this request.
        RetrofitClient.api().getAuthPayInfo().subscribe(new ProcessObserver<PayAuthInfoBean>() {
            @Override
            protected void onSuccess(PayAuthInfoBean value) {
                // A reply without data leaves the fields as they are.
                if (value.getData()!=null) {
                    infoData.setValue(value.getData());
                }
            }
        });
    }
}
