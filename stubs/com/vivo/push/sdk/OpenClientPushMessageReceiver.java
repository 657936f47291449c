// Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push.sdk): dispatches push intents to the app's receiver (nothing sends them here: no vivo push service).
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/** Extras: "message" (a Serializable UPSNotificationMessage) → a click on it; "regId" (String) → onReceiveRegId. */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof UPSNotificationMessage) {
            onNotificationMessageClicked(context, (UPSNotificationMessage) message);
        }
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
