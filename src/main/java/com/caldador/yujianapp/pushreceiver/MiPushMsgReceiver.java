/*
 * Handles Xiaomi push events. A click parses the message content as a JSON object and opens a
 * screen chosen by its type field and by the login and auth values in MMKV. An arrival posts a
 * ShowUnreadDotEvent on EventBus for types 1 and 2. A successful register result stores the
 * registration id and, while a user is logged in, uploads it once, marking the upload with a flag.
 * Command results only copy their arguments into instance fields.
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
import com.caldador.yujianapp.event.ShowUnreadDotEvent;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMsgReceiver extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        try {
            // Content that is not a JSON object throws JSONException, which is printed, and no
            // screen opens.
            JSONObject object = new JSONObject(message.getContent());

            Log.d("33", "点击推送消息:" + object.toString());
            // Type "1" routing: an empty user_id opens the login screen; otherwise user_auth "1"
            // opens SeeMeActivity, and any other value, or none (default "0"), opens
            // PayAuthActivity. For example, user_id "42" with user_auth "0" goes to
            // PayAuthActivity.
            if (object.optString("type").equals("1")){
                if (!MMKV.defaultMMKV().decodeString("user_id", "").equals("")) {
                    if (MMKV.defaultMMKV().decodeString("user_auth","0").equals("1")) {
                        // A receiver context is not an Activity, so Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                        context.startActivity(new Intent(context, SeeMeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }else {
                        context.startActivity(new Intent(context,PayAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (object.optString("type").equals("2")){
                if (!MMKV.defaultMMKV().decodeString("user_id", "").equals("")) {
                    // optString returns "" for a missing post_id, and Integer.parseInt then throws
                    // NumberFormatException, which the catch below prints, and no screen opens.
                    context.startActivity(new Intent(context, FindetailActivity.class).putExtra("threadId", Integer.parseInt(object.optString("post_id")))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    context.startActivity(new Intent(context, LogAndRegActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }else{
                // Any other type, including a missing one (optString gives ""), opens HomeActivity
                // with tabposi passed as the string "1".
                context.startActivity(new Intent(context, HomeActivity.class).putExtra("tabposi", "1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        try {
            JSONObject object = new JSONObject(message.getContent());

            Log.d("33", "推送消息:" + object.toString());
            // Types other than "1" and "2" post no event, so no unread dot is shown for them.
            if (object.optString("type").equals("1")) {
                ShowUnreadDotEvent event = new ShowUnreadDotEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
            } else if (object.optString("type").equals("2")) {
                ShowUnreadDotEvent event = new ShowUnreadDotEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            Log.d("33", "异常:" + e.toString());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each argument is null when the list is null or too short, so a field below can be set to
        // null even on success.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 counts as success. On any other code the field keeps its previous
            // value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, taken in order as the start and end times.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.d("33", "regId:" + mRegId);
                //储存regid
                MMKV.defaultMMKV().encode("xiaomi_regid", mRegId);
                if (!MMKV.defaultMMKV().decodeString("user_id", "").equals("")) {
                    if (MMKV.defaultMMKV().decodeString("issavee_regid","").equals("")) {
                        postRegId(context, mRegId);
                    }
                }
            }
        }

    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        //此方法收到消息时 调用

    }

    private void postRegId(Context context, String regid) {
        // Only onSuccess is overridden, so the flag is set only after the server accepts the id. A
        // failed upload leaves it empty, and the next register result while logged in tries again.
        RetrofitClient.api().postRegId(regid).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                MMKV.defaultMMKV().encode("issavee_regid", "1");
            }
        });
    }
}
