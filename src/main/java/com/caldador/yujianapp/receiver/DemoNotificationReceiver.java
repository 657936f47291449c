/*
 * Push notification receiver that returns false for both a notification's arrival and its click,
 * doing nothing else, and passes third-party push state straight to the base class.
 */
package com.caldador.yujianapp.receiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DemoNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
            return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
    }

}
