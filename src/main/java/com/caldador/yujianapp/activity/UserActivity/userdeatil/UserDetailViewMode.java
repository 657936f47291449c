/*
 * Holds the LiveData a user-detail screen observes, and each method starts one network request
 * built the same way: call RetrofitClient.api(), pass the stream through
 * RetrofitClient.baseTransformer for the response type, then subscribe a BaseObserver whose
 * onSuccess and onError write into the fields. Every method returns void, so callers see outcomes
 * only by observing these fields. Any request can write allError, which carries both failure
 * messages and fixed success texts, so a message alone does not tell which request it came from.
 * Results are posted with setValue, so the callbacks must run on the main thread.
 */
package com.caldador.yujianapp.activity.UserActivity.userdeatil;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.CompleteInfoBean;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.bean.TargetUserInfo;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailViewMode extends ViewModel {
    /**
     * Values posted to backListData: postUserBlack sets ADD_BLACK (1) and deleteUserBlack sets
     * CANCEL_BLACK (0), so the observer can tell which of the two calls succeeded.
     */
    static int ADD_BLACK =1;

    static int CANCEL_BLACK =0;
    /**
     * Set only when the profile response has a non-null data part; a null data part posts nothing
     * here.
     */
    MutableLiveData<TargetUserInfo.DataBean> targetData = new MutableLiveData<>();

    MutableLiveData<Integer> backListData = new MutableLiveData<>();

    /**
     * Shared message channel: failure messages from the requests, fixed texts from the successes
     * of changeWeChat, inviteMsg, applyWechat and postAvatarMap, and the empty-data case of
     * checkComplete.
     */
    MutableLiveData<String> allError = new MutableLiveData<>();

    MutableLiveData<Boolean> likeData = new MutableLiveData<>();

    /**
     * Receives 3 whenever postLike or cancelLike fails with code 2002; those failures skip
     * allError.
     */
    MutableLiveData<Integer> buyVip = new MutableLiveData<>();

    MutableLiveData<List<TagBean.DataBean>> tagData = new MutableLiveData<>();

    /**
     * Receives the raw error code of every failed changeWeChat call, whether or not its message is
     * also shown.
     */
    MutableLiveData<Integer> weChatIdData = new MutableLiveData<>();

    MutableLiveData<CompleteInfoBean.DataBean> completeData = new MutableLiveData<>();
    MutableLiveData<String> editWechatData = new MutableLiveData<>();
    /**
     * Result of getIsFriend: 200 on success, or 2002, 2003 or 2004 echoing those error codes; any
     * other failure goes to allError instead.
     */
    MutableLiveData<Integer> chatData = new MutableLiveData<>();


    /**
     * Receives the error code when getUserDetailInfo or getTag fails, next to the message in
     * allError.
     */
    MutableLiveData<Integer> empty=new MutableLiveData<>();

    public void getUserDetailInfo(String userId) {
        RetrofitClient.api().getUserCenterInfo(userId).compose(RetrofitClient.baseTransformer(TargetUserInfo.class)).subscribe(new BaseObserver<TargetUserInfo>() {
            @Override
            protected void onSuccess(TargetUserInfo targetUserInfo) {
                // A response without data leaves targetData unchanged, so an observer keeps
                // whatever it last received.
                if(targetUserInfo.getData()!=null){
                    targetData.setValue(targetUserInfo.getData());
                }

            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);
                // The message is posted before the code here, while getTag posts them in the
                // opposite order.
                empty.setValue(errorCode);

            }
        });

    }

    public void postUserBlack(String targetId) {
        RetrofitClient.api().postUserBlack(targetId).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                backListData.setValue(ADD_BLACK);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);

            }
        });
    }

    public void deleteUserBlack(String targetId) {
        RetrofitClient.api().postCancelUserBlack(targetId).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                backListData.setValue(CANCEL_BLACK);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);

            }
        });
    }
    /***
     * 喜欢
     */
    public void postLike(String targetId) {
        RetrofitClient.api().postUserLike(targetId).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                likeData.setValue(true);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                // Code 2002 is routed to buyVip with the value 3 instead of showing msg; every
                // other code shows msg. cancelLike below branches the same way.
                if(errorCode== 2002){
                    buyVip.setValue(3);
                }else {
                    allError.setValue(msg);
                }
            }
        });
    }

    /***
     * 取消喜欢
     */
    public void cancelLike(String targetId) {
        RetrofitClient.api().CancelLike(targetId).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                likeData.setValue(false);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                if(errorCode== 2002){
                    buyVip.setValue(3);
                }else {
                    allError.setValue(msg);
                }
            }
        });
    }


    public void getTag(String targetUser) {
        RetrofitClient.api().getTag(targetUser).compose(RetrofitClient.baseTransformer(TagBean.class)).subscribe(new BaseObserver<TagBean>() {
            @Override
            protected void onSuccess(TagBean tagBean) {
                // A null list and an empty list are both posted as null, so the observer has one
                // case for no tags; for example an empty list arrives as null.
                if(tagBean.getData()!=null&&!tagBean.getData().isEmpty()){
                    tagData.setValue(tagBean.getData());
                }else {
                    tagData.setValue(null);
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                empty.setValue(errorCode);
                allError.setValue(msg);
            }
        });
    }




        /**
         * Success posts a fixed notice to allError rather than to a dedicated field. On failure
         * weChatIdData always gets the code, and msg is shown only for codes up to 2001 or exactly
         * 2006; for example 2003 updates weChatIdData alone, while 1000 and 2006 also show msg.
         */
        void changeWeChat(String targetUser) {
            RetrofitClient.api().changeWeChat(targetUser).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object o) {
                    allError.setValue("前往消息中联系结果通知查看");
                }

                @Override
                protected void onError(int errorCode, String msg) {
                    weChatIdData.setValue(errorCode);
                    if(errorCode<=2001||errorCode==2006){
                        allError.setValue(msg);
                    }

                }
            });
        }

    /**
     * type is passed to the request unchanged; success posts a fixed message to allError and
     * failure posts msg.
     */
    void inviteMsg(String targetUser, int type) {
        RetrofitClient.api().inviteMsg(targetUser,type).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                allError.setValue("邀请成功");
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);
            }
        });
    }

    /**
     * Same pattern as inviteMsg: a fixed success text or the server's msg, both through allError.
     */
    void applyWechat(String targetUser) {
        RetrofitClient.api().getWechatInDetail(targetUser).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                allError.setValue("申请成功");
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);
            }
        });
    }

    /**
     * Sends a one-entry map keyed "wechat" and, on success, echoes the submitted value through
     * editWechatData so the observer receives the value that was saved.
     */
    public void postWechat(String wechat) {
        Map<String,String> map=new HashMap<>();
        map.put("wechat",wechat);
        RetrofitClient.api().postUserInfo(map).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                editWechatData.setValue(wechat);
            }

            @Override
            protected void onError(int errorCode, String msg) {

                allError.setValue(msg);

            }
        });
    }
        /**
         * Nothing is read from the response body; only success or the error code decides what
         * chatData gets.
         */
        void getIsFriend(String targetUser) {
        RetrofitClient.api().getIsFriend(targetUser).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                chatData.setValue(200);
            }

            @Override
            protected void onError(int errorCode, String msg) {

                if (errorCode==2002){
                    chatData.setValue(2002);
                }else if (errorCode==2003){
                    chatData.setValue(2003);
                }else if (errorCode==2004){
                    chatData.setValue(2004);
                }else  {
                    allError.setValue(msg);
                }
            }
        });
    }

    public void checkComplete() {
        // Always sends the fixed argument 10. A null data part becomes an allError message instead
        // of a null completeData, so completeData only receives non-null values.
        RetrofitClient.api().checkComplete(10).compose(RetrofitClient.baseTransformer(CompleteInfoBean.class)).subscribe(new BaseObserver<CompleteInfoBean>() {
            @Override
            protected void onSuccess(CompleteInfoBean completeInfoBean) {

                if(completeInfoBean.getData()!=null){
                    completeData.setValue(completeInfoBean.getData());
                }else {
                    allError.setValue("数据为空");
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);
            }
        });
    }

    /**
     * The map key is the avatar argument, not a fixed field name, so the caller picks which field
     * is updated; for example postAvatar("avatar", url) sends {avatar=url}.
     */
    void postAvatar(String avatar,String value) {
        Map<String,String> map=new HashMap<>();
        map.put(avatar,value);
        postAvatarMap(map);
    }
    /**
     * Logs the map before sending; success posts a fixed notice to allError and failure posts msg.
     */
    void postAvatarMap(Map<String,String> map) {
        Log.d("sss", "postLoveStandMap: "+map);
        RetrofitClient.api().postUserInfoAvatar(map).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object complete) {
                allError.setValue("上传成功,等待审核");
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);

            }
        });
    }
}
