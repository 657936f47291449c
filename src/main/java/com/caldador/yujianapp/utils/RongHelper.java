/*
 * Wraps the Rong IM calls the app uses behind one lazily created instance from msg(). It clears
 * unread status and connects to the IM server. It inserts notice and WeChat-card messages into
 * private conversations as outgoing messages already marked SENT, either at once or after an
 * RxJava timer. A successful connect sets the shared flag User.connectSuccess and fires the
 * "刷新会话列表" event so listeners can refresh the conversation list.
 */
package com.caldador.yujianapp.utils;

import android.content.Context;
import android.util.Log;

import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.ui.RongMessage.CopyWechatMsg;
import com.caldador.yujianapp.ui.RongMessage.NoticeMessageSend;
import com.wghcwc.eventpool2.EventPool;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.concurrent.TimeUnit;

/**
 * 融云帮助类
 */
public class RongHelper {

    private final String TAG = "RongHelper";
    /**
     * volatile makes double-checked locking work, because another thread then cannot see a
     * half-built instance.
     */
    private static volatile RongHelper defaultInstance;

    private RongHelper() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static RongHelper msg() {
        if (defaultInstance == null) {
            synchronized (RongHelper.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RongHelper();
                }
            }
        }
        return defaultInstance;
    }

    // 清除消息
    public void clearPrivateMsg(final String targetId) {
        clearMsg(Conversation.ConversationType.PRIVATE, targetId);
    }

    public void clearMsg(Conversation.ConversationType type, String targetId) {
        // Only the unread status is cleared, not the messages. The result arrives asynchronously
        // and is only logged.
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.d(TAG, "清除成功: " + targetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "清除失败; " + targetId + ": " + errorCode);
            }
        });
    }

    /**
     * 插入提示消息
     */
    public void insertNoticeMsg(String targetId, String leftString, int leftColor) {
        // The right part is left empty, with text "" and color 0.
        insertNoticeMsg(targetId, leftString, leftColor, "", 0);
    }

    /**
     * 插入提示消息
     *
     * @param time 延时毫秒数
     */
    public void insertNoticeMsgDelay(String targetId, String leftString, int leftColor, long time) {
        // Observable.timer emits once after time milliseconds, on RxJava's computation scheduler
        // by default, so the insert runs on a background thread. For example, time 1500 inserts
        // the notice about 1.5 seconds later.
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        insertNoticeMsg(targetId, leftString, leftColor, "", 0);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                    }
                });
    }

    /**
     * 插入复制消息
     *
     * @param time 延时毫秒数
     */
    public void insertCopyDelay(String targetId, final String userName, final String img, final String wetChat, long time) {
        // Uses the same one-shot timer as insertNoticeMsgDelay, then builds the WeChat card
        // through directShowWechat.
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        directShowWechat(targetId, userName, img, wetChat);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                    }
                });

    }

    /**
     * 插入提示消息
     */
    public void insertNoticeMsg(String targetId, String leftString, int leftColor, String rightString, int rightColor) {
        NoticeMessageSend noticeMessageSend = new NoticeMessageSend();
        noticeMessageSend.setLeftText(leftString);
        noticeMessageSend.setLeftColor(leftColor);

        noticeMessageSend.setRightText(rightString);
        noticeMessageSend.setRightColor(rightColor);
        // A null callback means the caller gets no result or error for this insert.
        insertMsg(targetId, noticeMessageSend, null);
    }

    public void insertMsg(String targetId, MessageContent messageContent, RongIMClient.ResultCallback<Message> resultCallback) {
        // The content is stored as an outgoing message already in SENT state in the private
        // conversation with targetId.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                Message.SentStatus.SENT, messageContent, resultCallback);
    }

    public void directShowWechat(String targetId, String userName, String img, String wetChat) {
        CopyWechatMsg copyWechatMsg = new CopyWechatMsg();
        copyWechatMsg.setWeChat(wetChat);
        copyWechatMsg.setImg(img);
        copyWechatMsg.setUserName(userName);
        // Inserted the same way as insertMsg, but with its own callback that only logs the result.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                Message.SentStatus.SENT, copyWechatMsg, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        Log.d("sss", "onSuccess: ");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("sss", "onSuccess: ");
                    }
                });
    }

    public void connect(Context context, String token) {
        // Connects only when the current process name equals the package name, which means the
        // app's main process. Any other process of the app skips the connect.
        if (context.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(context.getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String s) {
                    // Other code reads this static flag to know whether the IM connection
                    // succeeded.
                    User.connectSuccess = true;
                    RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
                    EventPool.callTag("刷新会话列表");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver iUnReadMessageObserver) {
        // The observer is told of unread-count changes counted over private, public-service and
        // system conversations together.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.SYSTEM);
    }
}
