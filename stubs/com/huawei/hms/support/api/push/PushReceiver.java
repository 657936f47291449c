// Stand-in for Huawei push's PushReceiver (com.huawei.hms.support.api.push): dispatches push intents to the app's receiver (nothing sends them here: no HMS).
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Extras: "device_token" (String) → onToken; "msg_data" (byte[]) → onPushMsg; "push_state"
 * (boolean) → onPushState; "event" (an Event name) → onEvent. The intent's extras are passed on.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("device_token")) {
            onToken(context, extras.getString("device_token"), extras);
        }
        if (extras.containsKey("msg_data")) {
            onPushMsg(context, extras.getByteArray("msg_data"), extras);
        }
        if (extras.containsKey("push_state")) {
            onPushState(context, extras.getBoolean("push_state"));
        }
        if (extras.containsKey("event")) {
            onEvent(context, Event.valueOf(extras.getString("event")), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** true when the message was handled. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
