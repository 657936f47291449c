/*
 * Handles vivo push events. A click logs the message fields, parses the string form of its params
 * as a JSON object, and opens a screen chosen by the type field and by the login and auth values
 * in MMKV. This follows the same routing as the Xiaomi receiver's click handler. The registration
 * id is only logged and, unlike the other receivers, is not stored.
 */
package com.caldador.yujianapp.pushreceiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.activity.AuthActivity.PayAuthActivity;
import com.caldador.yujianapp.activity.FindActivity.FindetailActivity;
import com.caldador.yujianapp.activity.LogAndRegister.LogAndRegActivity;
import com.caldador.yujianapp.activity.UserActivity.SeeMeActivity;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Log.d("33", "vivo content:" + message.getContent());
        Log.d("33", "vivo title:" + message.getTitle());
        Log.d("33", "vivo targetContent:" + message.getTragetContent());
        Log.d("33", "vivo 参数:" + message.getParams().toString());
        Log.d("33", "vivo msgId:" + message.getMsgId());

        try {
            // Params whose string form does not parse throw JSONException, which is printed, and
            // no screen opens.
            JSONObject object = new JSONObject(message.getParams().toString());

            Log.d("33", "点击推送消息:" + object.toString());
            // Type "1": no user_id opens the login screen; with a user_id, user_auth "1" opens
            // SeeMeActivity and anything else opens PayAuthActivity.
            if (object.optString("type").equals("1")){
                if (!MMKV.defaultMMKV().decodeString("user_id", "").equals("")) {
                    if (MMKV.defaultMMKV().decodeString("user_auth","0").equals("1")) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not
                        // an Activity.
                        context.startActivity(new Intent(context, SeeMeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }else {
                        context.startActivity(new Intent(context, PayAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (object.optString("type").equals("2")){
                // Type "2" needs a login; for example, post_id "15" opens FindetailActivity with
                // threadId 15.
                if (!MMKV.defaultMMKV().decodeString("user_id", "").equals("")) {
                    // A missing post_id becomes "" and makes Integer.parseInt throw
                    // NumberFormatException, which the catch below prints, and no screen opens.
                    context.startActivity(new Intent(context, FindetailActivity.class).putExtra("threadId", Integer.parseInt(object.optString("post_id")))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }else{
                // Every other type, including a missing one, opens HomeActivity with tabposi set
                // to the string "1".
                context.startActivity(new Intent(context, HomeActivity.class).putExtra("tabposi", "1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceiveRegId(Context context, String s) {
        // The id is only logged here; it is not saved in MMKV or sent to the server.
        Log.d("33","vivo的regId:"+s);
    }
}
