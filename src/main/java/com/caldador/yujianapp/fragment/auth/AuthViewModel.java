/*
 * Runs the auth network requests and publishes each outcome through a LiveData field for an
 * observer to read. getAuth fills authResData, or authErrData with the error code on failure.
 * postAuth and postPayAuthInfo share postData: 1 marks an accepted postAuth, and 2 marks a
 * postPayAuthInfo that ended with no usable url or with code 210.
 */
package com.caldador.yujianapp.fragment.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.base.PayAuthInfoBean;
import com.caldador.yujianapp.bean.AuthResState;
import com.caldador.yujianapp.bean.PayAuthBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.Observer.ProcessObserver;
import com.caldador.yujianapp.net2.Result;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.Utils;

import java.util.Map;

public class AuthViewModel extends ViewModel {
    MutableLiveData<AuthResState> authResData = new MutableLiveData<>();
    MutableLiveData<Integer> authErrData = new MutableLiveData<>();
    MutableLiveData<Integer> postData = new MutableLiveData<>();
    MutableLiveData<PayAuthInfoBean.DataBean> infoData = new MutableLiveData<>();
    MutableLiveData<String> urlData = new MutableLiveData<>();

    public void getAuth(int auth) {
        RetrofitClient.api().getIsAuth(auth).compose(RetrofitClient.baseTransformer(AuthResState.class))
                .subscribe(new ProcessObserver<AuthResState>() {
                    @Override
                    protected void onSuccess(AuthResState user) {
                        authResData.setValue(user);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        authErrData.setValue(code);
                    }
                });
    }

    public void postAuth(Map<String, String> parms) {
        RetrofitClient.api().postAuth(parms).compose(RetrofitClient.baseTransformer(Result.class))
                .subscribe(new ProcessObserver<Result>() {
                    @Override
                    protected void onSuccess(Result user) {
                        postData.setValue(1);
                    }
                });
    }

    void getInfo() {
        RetrofitClient.api().getAuthPayInfo().subscribe(new BaseObserver<PayAuthInfoBean>() {
            @Override
            protected void onSuccess(PayAuthInfoBean info) {
                // Null data is skipped, so infoData observers never receive null from this call.
                if (info.getData() != null) {
                    infoData.setValue(info.getData());
                }
            }
        });
    }

    void postPayAuthInfo(String cardNum, String realName) {
        RetrofitClient.api().postIdInfo(cardNum, realName).subscribe(new ProcessObserver<PayAuthBean>() {
            @Override
            protected void onSuccess(PayAuthBean user) {
                String url = user.getData().getUrl();
                // A url counts only if it is non-empty and contains "http"; e.g. a url beginning
                // with "https" goes to urlData, while an empty url sets postData to 2.
                if (!Utils.checkEmpty(url) && url.contains("http")) {
                    urlData.setValue(url);
                } else {
                    postData.setValue(2);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                // Code 210 is treated like a reply with no url and sets postData to 2; code 201
                // swaps in a fixed message before the base handler runs, and every other code
                // passes the server message through.
                if (code == 210) {
                    postData.setValue(2);
                } else if (code == 201) {
                    super.onError(code, "出现错误，请稍后再试");
                } else {
                    super.onError(code, msg);
                }
            }
        });
    }
}
