// Stand-in for everyshowing's MyToast (com.wghcwc.everyshowing.toast): a short Toast on the app context, from any thread.
package com.wghcwc.everyshowing.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wghcwc.everyshowing.activitystack.ActivityLifecycle;

public class MyToast {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> show(msg));
            return;
        }
        Toast.makeText(ActivityLifecycle.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
