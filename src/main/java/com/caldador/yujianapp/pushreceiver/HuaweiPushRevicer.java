/*
 * Receives Huawei push callbacks. The push token is stored in MMKV under the same key the Xiaomi
 * receiver uses for its registration id. Pass-through payloads are only decoded and logged.
 * Connection-state changes are wrapped in an ACTION_UPDATEUI Intent and handed to every listener
 * registered through the static register methods. Adding, removing and dispatching all hold
 * CALLBACK_LOCK, so listeners from any thread share one list.
 */
package com.caldador.yujianapp.pushreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HuaweiPushRevicer extends PushReceiver {

    /**
     * Static, so the list is shared by every receiver instance. A callback registered twice is
     * called twice, and each unregister removes one occurrence.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<IPushCallback>();
    private static final Object CALLBACK_LOCK = new Object();
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";
    public static final String TAG = "HuaweiPushRevicer";


    public interface IPushCallback {
        void onReceive(Intent intent);
    }


    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(callback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }


    /**
     * 重写onToken方法，保存机器token。
     *
     * @param context 已注册receiver的上下文
     * @param token   推送token
     * @param extras  附加信息
     */

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d("33","华为广播返回tokend"+token);
        // The key is shared with MiPushMsgReceiver, so whichever SDK reports last overwrites the
        // stored id.
        MMKV.defaultMMKV().encode("xiaomi_regid",token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {

        Log.d("33", "华为接收");
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content = new String(bytes, "UTF-8");
            Log.d("33", "收到华为推送:"+content);
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

        Log.d("33", "华为接收状态");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        // The state reaches listeners only as text in the "log" extra, for example "The Push
        // connection status is:true".
        intent.putExtra("log", "The Push connection status is:" + pushState);
        callBack(intent);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
    }

    private static void callBack(final Intent intent) {
        synchronized (CALLBACK_LOCK) {
            // The lock is held while listeners run, so a listener must not register or unregister
            // from inside onReceive: that would change the list during this loop.
            for (IPushCallback callback : pushCallbacks) {
                if (callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }
}
