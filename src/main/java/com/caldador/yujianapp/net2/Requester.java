/*
 * Lazily created singleton that issues two one-shot calls through RetrofitClient. Each response
 * goes through RetrofitClient.baseTransformer and is subscribed with a BaseObserver. senResult
 * posts the user's answer to a WeChat request and discards the reply. getAuth fetches the user's
 * auth flags and caches them in the default MMKV store.
 */
package com.caldador.yujianapp.net2;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.bean.AuthCenterBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.ui.RongMessage.GetWeChatMsgSend;

public class Requester {
    private static volatile Requester defaultInstance;

    /**
     * Double-checked locking on the volatile field, so at most one Requester is built.
     */
    public static Requester api() {
        if (defaultInstance == null) {
            synchronized (Requester.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Requester();
                }
            }
        }
        return defaultInstance;
    }

    private Requester() {
    }

    /**
     * Sends data's user id as lanuch_user_id, chosed as result, and its askfor_id; the empty
     * onSuccess ignores the response body.
     */
    public void senResult(GetWeChatMsgSend data, int chosed) {
        RetrofitClient.api().wechatResult(data.getUserId(), chosed, data.getAskfor_id())
                .compose(RetrofitClient.<Object>baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object o) {

                }

            });
    }

    /**
     * Each of the four auth values is written under its own MMKV key, so later code can read it
     * without another request.
     */
    public void getAuth() {
        RetrofitClient.api().getAuth()
                .compose(RetrofitClient.<AuthCenterBean>baseTransformer(AuthCenterBean.class))
                .subscribe(new BaseObserver<AuthCenterBean>() {
                    @Override
                    protected void onSuccess(AuthCenterBean data) {

                        MMKV.defaultMMKV().encode("id_auth",data.getData().getId_auth());
                        MMKV.defaultMMKV().encode("edu_auth",data.getData().getEdu_auth());
                        MMKV.defaultMMKV().encode("car_auth",data.getData().getCar_auth());
                        MMKV.defaultMMKV().encode("house_auth",data.getData().getHouse_auth());

                    }

                });

    }

}
