// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk): dispatches push intents to the app's receiver (nothing sends them here: no Xiaomi push service).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Intents carry the Serializable extra "message": a MiPushMessage with the string extra "event"
 * ("arrived", "clicked" or "pass_through"), or a MiPushCommandMessage (a "register" command also
 * goes to onReceiveRegisterResult).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof MiPushMessage) {
            String event = intent.getStringExtra("event");
            if ("clicked".equals(event)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            } else if ("arrived".equals(event)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
