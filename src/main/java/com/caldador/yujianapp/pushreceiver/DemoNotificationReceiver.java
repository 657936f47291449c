/*
 * Receives push-library callbacks and acts on none of them. The third-party push state goes
 * straight to the parent, and arrival and click both return false without doing anything else.
 */
package com.caldador.yujianapp.pushreceiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DemoNotificationReceiver extends PushMessageReceiver {

    @Override
    public void onThirdPartyPushState(PushType pushType, String token, long resultCode) {
        // Passes the push type, token and result code to the parent unchanged, and keeps no copy
        // here.
        super.onThirdPartyPushState(pushType, token, resultCode);
    }

    /**
     * Both callbacks only return false, whereas SealNotificationReceiver returns true from the
     * click callback.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        //消息接收
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        //消息点击
        return false;
    }
}
