/*
 * Sends the verification-code and registration requests and reports their outcomes to the screen
 * through two LiveData fields. A sent code posts 200, and server error 2002 is posted unchanged.
 * Any other error falls back to ProcessObserver's default handling. A successful registration
 * posts an empty string as a signal.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.net2.Observer.ProcessObserver;
import com.caldador.yujianapp.net2.Result;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.wghcwc.everyshowing.toast.MyToast;

public class RegisterViewModel extends ViewModel {

    /**
     * Package-private so RegisterActivity, in the same package, observes it directly; LiveData
     * keeps the last value and delivers it to any observer that becomes active later.
     */
    MutableLiveData<String> registerData = new MutableLiveData<>();

    MutableLiveData<Integer> sendTypeData = new MutableLiveData<>();
    public void sendCode(String mobile) {
        RetrofitClient.api().sendCode(mobile)
                .compose(RetrofitClient.baseTransformer(Result.class))
                .subscribe(new ProcessObserver<Result>() {
                    @Override
                    protected void onSuccess(Result data) {
                        MyToast.show(data.message);
                        // Posts the fixed value 200 rather than a code taken from the response.
                        sendTypeData.setValue(200);
                    }

                    @Override
                    protected void onError(int code,String msg) {
                        // Only 2002 reaches the screen, which shows its already-registered dialog;
                        // every other code goes to the default handling.
                        if(code == 2002){
                            sendTypeData.setValue(code);
                        }
                        else{
                            super.onError(code,msg);
                        }
                    }
                });
    }

    public void register(String mobile,String code) {
        RetrofitClient.api().register(mobile,code)
                .compose(RetrofitClient.baseTransformer(Result.class))
                .subscribe(new ProcessObserver<Result>() {
                    @Override
                    protected void onSuccess(Result data) {
                        // Errors are not overridden here, so registration failures never post
                        // anything.
                        registerData.setValue("");
                    }
                });
    }
}
