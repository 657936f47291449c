package com.caldador.yujianapp.receiver;

import android.content.Context;
import android.util.Log;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Arrival only logs and returns false, so the library shows the notification; click does nothing
 * but returns true, reporting the click as handled here.
 */
public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.e("33","收到融云推送");
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        Log.e("33","收到融云推送11");
        super.onThirdPartyPushState(pushType, s, l);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return true;
    }
}
