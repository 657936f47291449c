package com.caldador.yujianapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseLazyFragment;
import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.http.HeaderConfig;
import com.caldador.yujianapp.http.UserInfo_Interface;
import com.caldador.yujianapp.utils.EnctryUtils.EnctyUtils;
import com.caldador.yujianapp.utils.HttpUtils.RetrofitServiceManager;
import com.wghcwc.eventpool2.EventPool;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFragment extends BaseLazyFragment {
    /**
     * Root view kept after the view is destroyed, so a later onCreateView returns the same view
     * instead of inflating again.
     */
    private View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            // A view can have only one parent, so it is detached from its old container before the
            // fragment manager adds it again; otherwise adding it throws IllegalStateException.
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null) {
                p.removeView(v);
            }
            // Rebinding is needed because onDestroyView released the previous binding; lazyLoad is
            // not rerun here, so the event subscription is made only once.
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_msg, container, false);
            unbinder = ButterKnife.bind(this, v);
            // isPrepared must be true before lazyLoad runs, or the first call would skip initData.
            isPrepared = true;
            lazyLoad();
        }
        return v;
    }
    Unbinder unbinder;
    private RongConversationFragment conversationListFragment;
    private void initView() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String id) {
                // Drops the first character of the SDK id, e.g. "u42" becomes "42", and
                // findUserById adds the "u" back. The id must have at least one character or
                // substring throws.
                String uid=id.substring(1,id.length());
                Log.d("33", "setUserInfo:"+uid);
                findUserById(uid);
                // Returning null leaves the SDK without data for now; the reply handled in
                // findUserById fills it in later through refreshUserInfoCache.
                return null;
            }
        }, true);
        conversationListFragment = new RongConversationFragment();
        /* 融云会话类型，此处设置为 Conversation.ConversationType.PRIVATE（单聊） */
        String conversationType = Conversation.ConversationType.PRIVATE.getName();

        Uri uri = Uri.parse("rong://" + mActivity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(conversationType, "false") //设置单聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") //设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false") //设置公共服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false") //设置订阅号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false") //设置系统会话非聚合显示
                .build();
        conversationListFragment.setUri(uri);
        // commitAllowingStateLoss avoids an exception when this runs after the activity has saved
        // its state. In that case the transaction can be lost. Each post of the tag builds the
        // list anew, so the new one takes the place of the last.
        getChildFragmentManager().beginTransaction().replace(R.id.rong_content, conversationListFragment).commitAllowingStateLoss();
        // The conversation is pinned only when the SDK already has it; the posted event tells open
        // list views to redraw it at the top.
        if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, "u10000") != null) {
            RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, "u10000", true);
            RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.PRIVATE,"u10000",true));
        }
    }

    /**
     * lazy view
     */
    private boolean isPrepared = false;
    /**
     * Set on the first pass so that repeated lazyLoad calls do not subscribe to the tag again.
     */
    private boolean isReqest = false;
    @Override
    protected void lazyLoad() {
        // All three conditions must hold: the view exists, the fragment is visible (isVisible
        // comes from the base class), and no earlier pass has run.
        if (isPrepared && isVisible && !isReqest) {
            isReqest = true;
            initData();
        }
    }

    private void initData() {
        EventPool.getTag("刷新会话列表").observe(mActivity, o -> {
            initView();
        });
    }



    /**
     * When the conversation is missing, sends an empty text message to create it. On success it
     * pins the conversation and deletes that message both locally and on the server, so the
     * conversation exists without showing the message. Send errors are ignored.
     */
    private void initMessageListFragment() {
        if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, "u10000") != null) {
            RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, "u10000", true);
            RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.PRIVATE,"u10000",true));
        } else {
            TextMessage textMessage = TextMessage.obtain("");
            Message message = Message.obtain("u10000", Conversation.ConversationType.PRIVATE, textMessage);
            RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                    if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, "u10000") != null) {
                        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, "u10000", true);
                        RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.PRIVATE,"u10000",true));

                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);

                        RongIM.getInstance().deleteRemoteMessages(Conversation.ConversationType.PRIVATE,"u10000",new Message[]{message},null);
                    }
                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    private void findUserById(String id){
        // The sign is derived from the stored "user_id", or from an empty string when none is
        // stored; the request URL ends with the user id.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, EnctyUtils.getSign(MMKV.defaultMMKV().decodeString("user_id","")),
                "https://api.backend.example/v1/r-user-infos/"+id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body once; the same text is then parsed
                            // twice, as a JSONObject for the code check and by Gson into the bean.
                            String  responseBody1 = new String(responseBody.bytes());
                            Log.d("33", "根据用户Id查找用户信息:"+responseBody1);
                            JSONObject jsonObject = new JSONObject(responseBody1);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both pass; a missing code key throws JSONException, which the catch
                            // turns into a toast.
                            if ("200".equals(jsonObject.get("code").toString())){
                                AvatarNameBean avatarNameBean = new Gson().fromJson(responseBody1, AvatarNameBean.class);
                                // Restores the "u" prefix stripped in getUserInfo so the cached
                                // entry matches the SDK id, e.g. "42" becomes "u42".
                                UserInfo userInfo=new UserInfo("u"+id,avatarNameBean.getData().getUsername(), Uri.parse(avatarNameBean.getData().getAvatar()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the cached view is bound again on the next onCreateView.
        unbinder.unbind();
    }
}
