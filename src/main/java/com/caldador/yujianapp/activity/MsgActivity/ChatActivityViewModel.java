/*
 * Holds the chat screen's network calls and hands each result to ChatActivity through a
 * MutableLiveData field that the activity observes. Every call goes through RetrofitClient.api()
 * with baseTransformer and a BaseObserver whose onSuccess and onError post values with setValue.
 * Each onError posts its message to errData. The user ids arrive as the prefixed target id and
 * lose their first character here, except in deleteUnFit, which takes the already parsed number.
 */
package com.caldador.yujianapp.activity.MsgActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.bean.WechatBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ChatActivityViewModel extends ViewModel {

    /**
     * The fields are package-private so ChatActivity can observe them directly; none of them holds
     * a value until a call posts one.
     */
    MutableLiveData<AvatarNameBean.DataBean> userInfoData = new MutableLiveData<>();
    MutableLiveData<String> wechatData = new MutableLiveData<>();
    MutableLiveData<Integer> wechaCodetData = new MutableLiveData<>();
    MutableLiveData<String> editWechatData = new MutableLiveData<>();
    MutableLiveData<String> errData = new MutableLiveData<>();
    MutableLiveData<String> removeUnFitData = new MutableLiveData<>();

    public void getUserInfo(String userId) {
        RetrofitClient.api()
                .getUserInfoById(userId.substring(1))
                .compose(RetrofitClient.baseTransformer(AvatarNameBean.class))
                .subscribe(new BaseObserver<AvatarNameBean>() {
                    @Override
                    protected void onSuccess(AvatarNameBean nameBean) {
                        // A response without data posts nothing, so the screen keeps its previous
                        // profile.
                        if(nameBean.getData()!=null){
                            userInfoData.setValue(nameBean.getData());
                        }
                    }

                    @Override
                    protected void onError(int errCode, String msg) {
                        errData.setValue(msg);
                    }
                });
    }

    //交换微信请求
    void changeWechat(String userId){
        RetrofitClient.api().getWechatChangeState(userId.substring(1))
                .compose(RetrofitClient.baseTransformer(WechatBean.class))
                .subscribe(new BaseObserver<WechatBean>() {
                    @Override
                    protected void onSuccess(WechatBean wechatBean) {
                        // A lookup that Utils.checkEmpty reports as empty posts 2006, which shows
                        // the "no WeChat" notice; any other value posts 210, which sends the
                        // exchange request.
                        String weChat = wechatBean.getData().getWechat();
                       if(Utils.checkEmpty(weChat)){
                           wechaCodetData.setValue(2006);
                       }else{
                           wechaCodetData.setValue(210);
                       }
                    }

                    @Override
                    protected void onError(int errCode, String msg) {
                        // The server's error code is passed on unchanged so the activity's switch
                        // can choose a dialog, and the message is shown through errData as well.
                        wechaCodetData.setValue(errCode);
                        errData.setValue(msg);
                    }
                });
    }

    public void postWechat(String wechat) {
        Map<String,String> params = new HashMap<>();
        // Only the wechat field is sent; on success the same value is echoed to editWechatData.
        params.put("wechat",wechat);
        RetrofitClient.api().postUserInfo(params)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        editWechatData.setValue(wechat);
                    }

                    @Override
                    protected void onError(int errCode, String msg) {
                        errData.setValue(msg);
                    }
                });
    }

    //移除不合适的人
    void deleteUnFit(int userId){
        RetrofitClient.api().deleteUnFit(userId)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The empty string only signals completion, and errData is reused to show
                        // the success text.
                        removeUnFitData.setValue("");
                        errData.setValue("移除不合适人成功");
                    }

                    @Override
                    protected void onError(int errCode, String msg) {
                        errData.setValue(msg);
                    }
                });
    }

}
