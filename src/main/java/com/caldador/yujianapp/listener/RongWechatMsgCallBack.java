/*
 * Reduces RongIM's send-message callback to a simpler pair. Subclasses must implement success and
 * may override failure, and onAttached does nothing.
 */
package com.caldador.yujianapp.listener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public abstract class RongWechatMsgCallBack implements IRongCallback.ISendMessageCallback {
    @Override
    public void onAttached(Message message) {

    }

    /**
     * 消息发送成功时执行。
     *
     * @param message 消息实体对象{@link Message}。
     */
    @Override
    public void onSuccess(Message message) {
        success(message);
    }

    /**
     * 消息发送失败时执行。
     *
     * @param message   消息实体对象，{@link Message}。
     * @param errorCode 错误码，{@link io.rong.imlib.RongIMClient.ErrorCode}。
     */
    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        failure(message, errorCode);
    }

    public abstract void success(Message message);

    /**
     * Does nothing by default, so send errors are silently dropped unless a subclass overrides
     * this method.
     */
    public void failure(Message message, RongIMClient.ErrorCode errorCode) {
    }
}
