/*
 * Wraps Huawei push (HMSAgent) and launcher badge calls behind a brand check, so every public
 * action except isHuawei returns immediately on non-Huawei devices. Callers connect with an
 * Activity first. connectAndToken chains connect and getToken so the token is only requested after
 * a successful connect.
 */
package com.caldador.yujianapp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.wghcwc.everyshowing.toast.MyToast;

import io.rong.push.platform.hms.HMSAgent;
import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.EnableReceiveNotifyMsgHandler;

public class HuaweiUtils {

    /**
     * Evaluated once at class load by comparing Build.BRAND case-insensitively. All later checks
     * read this cached flag.
     */
    public  static boolean huawei = "huawei".equals(Build.BRAND.toLowerCase());
    private static final String  TAG="HUAWEI";

    public static void enableShow(boolean is){
        if(!huawei){
            return;
        }

        // Notification display is only switched on when a "xiaomi_regid" string is stored in the
        // default MMKV. Without one, false is passed whatever the argument is.
        HMSAgent.Push.enableReceiveNotifyMsg(
                MMKV.defaultMMKV().decodeString("xiaomi_regid")==null?false:is,new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int i) {
                Log.d("ss","onResult: "+i);
            }
        });
    }

    public static void connect(Activity activity,ConnectHandler handler) {


        if(!huawei){
            return;
        }
        HMSAgent. connect(activity,handler);

    }

    public static void connect(Activity activity) {
        connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int i) {
                Log.d(TAG, "onConnect:  "+i);
            }
        });

    }


    public static void getToken() {
        if(!huawei){
            return;
        }
        // A nonzero result code counts as failure. It is shown as a toast and reported to Bugly as
        // a caught exception; success is silent.
        HMSAgent.Push.getToken(i -> {
            if (i != 0) {
                MyToast.show("华为token获取失败: "+i);
                CrashReport.postCatchedException(new IllegalStateException("华为token获取失败: "+i));
            }
        });
    }

    public static void connectAndToken(Activity activity) {
        connect(activity, i -> {
            // Result code 0 means the connect succeeded, and only then is a token requested.
            if (i == 0) {
                getToken();
            }
        });
    }

    public static void setBadgeNum(Context context, int a) {

        if(!huawei){
            return;
        }

          try {
            Bundle bunlde = new Bundle();
            String launcherClassName = "com.caldador.yujianapp.activity.SplashActivity";
            String packageName = "com.caldador.yujianapp";
            bunlde.putString("package", packageName);
            bunlde.putString("class", launcherClassName);
            bunlde.putInt("badgenumber", a);
            // Asks the Huawei launcher's settings provider to set the badge count for the launcher
            // activity. Any exception, such as on launchers without this provider, is logged and
            // swallowed.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {
            Log.e("33", "设置角标异常:" + e.toString());
        }
    }

    public static boolean  isHuawei(){
        return huawei;
    }
}
