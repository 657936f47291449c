/*
 * Handles each incoming IM message. It posts unread-dot or refresh events for specific system
 * sender ids, fetches profile data for ordinary senders, and sets the sender's private
 * conversation to do-not-disturb. onReceived returns false for every message.
 */
package com.caldador.yujianapp.listener;

import android.net.Uri;
import android.util.Log;

import com.caldador.yujianapp.bean.AvatarNameBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.caldador.yujianapp.utils.RongHelper;
import com.wghcwc.eventpool2.EventPool;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongRecMsgListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int i) {
        // Dot codes on ShowUnreadDotEvent are 1 for u10001, 3 for u10007 and 2 for u10002.
        if ("u10001".equals(message.getSenderUserId())) {
            EventPool.of(Integer.class, "ShowUnreadDotEvent").postValue(1);
        }
        if ("u10007".equals(message.getSenderUserId())) {
            EventPool.of(Integer.class, "ShowUnreadDotEvent").postValue(3);
            // Messages from u10007 are cleared right after their dot is raised.
            RongHelper.msg().clearPrivateMsg("u10007");

        }
        if ("u10002".equals(message.getSenderUserId())) {
            EventPool.of(Integer.class, "ShowUnreadDotEvent").postValue(2);
        }
        if ("u10003".equals(message.getSenderUserId())) {
            // u10003 triggers only a tag event and raises no unread dot.
            EventPool.postTag("刷新是否能够聊天");
        }
        if ("u10005".equals(message.getSenderUserId())) {
        }

        if ("u10006".equals(message.getSenderUserId())) {
        }
        String senderUserId = message.getSenderUserId();
        // The sender id must be a prefix character plus digits. The comparison is strict, so
        // "u10011" is fetched and "u10010" is not. A non-numeric remainder throws
        // NumberFormatException.
        if (Integer.parseInt(senderUserId.substring(1)) > 10010) {
            //此处请求数据 填入融云的数据中
            getUserInfo(senderUserId);
        }


        // Every sender, system or not, has its private conversation set to do-not-disturb on each
        // message, and the outcome is only logged.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                message.getSenderUserId(),
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        Log.d("33", "免打扰设置成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("33", "免打扰设置失败:" + errorCode.getMessage());

                    }
                });
        return false;
    }


    /**
     * Requests the user by the numeric part of uid, then puts the returned name and avatar into
     * RongIM's user-info cache under the full uid. Failures go to BaseObserver's default handling.
     */
    public void getUserInfo(final String uid) {
        RetrofitClient.api().getUserInfoById(uid.substring(1))
                .compose(RetrofitClient.baseTransformer(AvatarNameBean.class))
                .subscribe(new BaseObserver<AvatarNameBean>() {
                    @Override
                    protected void onSuccess(AvatarNameBean baseBean) {
                        UserInfo userInfo = new UserInfo(uid, baseBean.getData().getUsername(), Uri.parse(baseBean.getData().getAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                });
    }
}
