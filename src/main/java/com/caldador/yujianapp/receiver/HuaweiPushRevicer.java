package com.caldador.yujianapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.caldador.yujianapp.utils.StorageUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为
 */
public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";

    /**
     * 更新UI使用的消息通道
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";

    /**
     * 推送消息回调接口列表
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<IPushCallback>();
    /**
     * Every access to pushCallbacks goes through CALLBACK_LOCK, because registration and dispatch
     * can come from different threads.
     */
    private final static Object CALLBACK_LOCK = new Object();

    /**
     * Duplicates are not filtered. A callback registered twice receives each intent twice, and one
     * unregister removes only one copy.
     */
    public static void registerPushCallback(IPushCallback libPushCallback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(libPushCallback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback libPushCallback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(libPushCallback);
        }
    }
    /**
     * 当push服务器有token更改的时候回调此函数，保存新的token
     *
     * @param context context
     * @param s token
     * @param bundle extras
     */
    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        Log.e("33","华为广播返回detokend"+s);
        // This uses the same preferences key as the Mi regId, so the latest token from either
        // service overwrites the other.
        PreferencesUtils.putString(context,"xiaomi_regid",s);
    }

    /**
     * 收到透传消息时回调，只打印内容
     * @param context current active application context
     * @param bytes a new byte[] received from push server
     * @param bundle extras
     * @return 总是false
     */
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        Log.e("33","华为接收");
        // Decoding errors are swallowed, and the method returns false in every case.
        try {
            String content = new String(bytes, "UTF-8");
            Log.e("33","收到华为推送:"+content);
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * this method is called when the huawei push service is connected or disconnected
     * @param context current active application context
     * @param event  enumitem {@link Event}
     * @param bundle extras
     */
    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        Log.e("33","华为接收event:"+bundle.getString("pushMsg"));
    }


    @Override
    public void onPushState(Context context, boolean b) {
        Log.e("33","华为接收状态");
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "The Push connection status is:" + b);
        callBack(intent);
    }

    /**
     * 接口定义
     */
    public interface IPushCallback {
        void onReceive(Intent paramIntent);
    }

    /**
     * 回调
     *
     * @param paramIntent params to send
     */
    private static void callBack(Intent paramIntent) {
        // Callbacks run while the lock is held. A callback that registers or unregisters during
        // dispatch changes the list mid-iteration and throws ConcurrentModificationException.
        synchronized (CALLBACK_LOCK) {
            for (IPushCallback pushCallback : pushCallbacks) {
                if(pushCallback != null) {
                    pushCallback.onReceive(paramIntent);
                }
            }
        }
    }
}
