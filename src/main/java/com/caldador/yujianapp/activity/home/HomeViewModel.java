/*
 * Runs the home screen's network requests through the shared Retrofit client and posts each result
 * into its own LiveData: user info, the profile-completion check, the chat check and the avatar
 * upload. Both empty responses and the upload's success message go into allError, so that channel
 * carries status text and not only failures. No observer here overrides onError, so request
 * failures are handled by BaseObserver's default.
 */
package com.caldador.yujianapp.activity.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.ChatBean;
import com.caldador.yujianapp.bean.CompleteInfoBean;
import com.caldador.yujianapp.bean.MineInfo;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class HomeViewModel extends ViewModel {
    MutableLiveData<Integer> authData = new MutableLiveData<>();
    MutableLiveData<Integer> buyVip = new MutableLiveData<>();
    MutableLiveData<MineInfo.DataBean> mineData = new MutableLiveData<>();
    MutableLiveData<String> allError = new MutableLiveData<>();
    MutableLiveData<ChatBean.DataBean> chatBean = new MutableLiveData<>();
    public final static String BUY_VIP = "购买会员弹窗";
    MutableLiveData<CompleteInfoBean.DataBean> completeData = new MutableLiveData<CompleteInfoBean.DataBean>();

    public void getUserInfo(){
        RetrofitClient.api().getUserInfo()
                .compose(RetrofitClient.baseTransformer(MineInfo.class))
                .subscribe(new BaseObserver<MineInfo>() {
                    @Override
                    protected void onSuccess(MineInfo data) {
                        // A response without data leaves mineData unchanged and reports nothing.
                        if (data.getData() != null) {
                            mineData.setValue(data.getData());
                        }
                    }
                });
    }


    public void checkComplete(){
        RetrofitClient.api().checkComplete(10)
                .compose(RetrofitClient.baseTransformer(CompleteInfoBean.class))
                .subscribe(new BaseObserver<CompleteInfoBean>() {
                    @Override
                    protected void onSuccess(CompleteInfoBean data) {
                        if (data.getData() != null) {
                            completeData.setValue(data.getData());
                        } else {
                            allError.setValue("数据为空");
                        }
                    }
                });
    }

    public void checkChat() {
        RetrofitClient.api().getCanChat(1)
                .compose(RetrofitClient.baseTransformer(ChatBean.class))
                .subscribe(new BaseObserver<ChatBean>() {
                    @Override
                    protected void onSuccess(ChatBean data) {
                        if (data.getData() != null) {
                            chatBean.setValue(data.getData());
                        } else {
                            // Unlike checkComplete, a missing payload here is passed to the
                            // observer's own onError with code 400. It goes wherever BaseObserver
                            // sends errors, not into allError.
                            onError(400, "数据为空");
                        }
                    }
                });
    }

    /**
     * Sends a single field, with path as the map key and arg as its value. For example,
     * postAvatar("avatar", url) sends {avatar=url}.
     */
    void postAvatar(String path,String arg){
        Map<String,String> map = new HashMap<>();
        map.put(path,arg);
        postAvatarMap(map);
    }

    void postAvatarMap(Map<String,String> map){
        // Logs the whole map, including every value being sent, under the tag "sss" before the
        // request goes out.
        Log.d("sss", "postLoveStandMap: "+map);
        RetrofitClient.api().postUserInfoAvatar(map)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Success is reported through allError with an upload-succeeded,
                        // awaiting-review message, so the observer of allError shows it like any
                        // other status text.
                        allError.setValue("上传成功,等待审核");
                    }
                });
    }
}
