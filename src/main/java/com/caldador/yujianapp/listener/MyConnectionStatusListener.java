/*
 * Handles the IM connection being kicked offline by another client. It logs out of RongIM, wipes
 * local storage except for a few keys, opens the login screen and finishes every tracked activity.
 * All other connection states are ignored.
 */
package com.caldador.yujianapp.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.activity.LogAndRegister.LoginActivity;
import com.caldador.yujianapp.base.AppManager;
import com.caldador.yujianapp.utils.HuaweiUtils;
import com.wghcwc.everyshowing.activitystack.ActivityStack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    private Context mContext;

    public MyConnectionStatusListener(Context context) {
        mContext = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                RongIM.getInstance().logout();
                //开辟事务执行登录页，清空整个栈
                String user_phone = MMKV.defaultMMKV().decodeString("user_phone", "");
                boolean firstBoolean = MMKV.defaultMMKV().decodeBool("pay认证第一次弹出",true);
                String xiaomi_regid = MMKV.defaultMMKV().decodeString("xiaomi_regid", "");
                // This preferences file is taken from the current activity, not from mContext, and
                // it is emptied rather than deleted.
                SharedPreferences sharedPreferences = AppManager.AppManager.currentActivity().getSharedPreferences("UNI", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.apply();
                MMKV.defaultMMKV().clearAll();
                HuaweiUtils.enableShow(false);
                MMKV.defaultMMKV().encode("xiaomi_regid", xiaomi_regid);
                MMKV.defaultMMKV().encode("last_phone", user_phone);
                MMKV.defaultMMKV().encode("pay认证第一次弹出",firstBoolean);
                // NEW_TASK is needed because mContext may not be an activity. The login screen
                // starts before the old activity stacks are finished.
                mContext.startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                AppManager.AppManager.finishAllActivity();
                ActivityStack.finishAllActivity();
                break;

        }
    }
}
