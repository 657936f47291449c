/*
 * Reports a message as intercepted only when its sender id equals "u10005"; any other sender, or a
 * null sender id, returns false.
 */
package com.caldador.yujianapp.pushreceiver;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class MyMessageInterceptor implements RongIM.MessageInterceptor {

    @Override
    public boolean intercept(Message message) {
        if ("u10005".equals(message.getSenderUserId())) {

            return true;
        }
        return false;
    }

}
