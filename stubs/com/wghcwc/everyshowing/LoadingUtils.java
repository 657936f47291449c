// Stand-in for everyshowing's LoadingUtils (com.wghcwc.everyshowing): a modal loading overlay (spinner and text) over the current activity.
package com.wghcwc.everyshowing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wghcwc.everyshowing.activitystack.ActivityLifecycle;
import com.wghcwc.everyshowing.activitystack.ActivityStack;

public class LoadingUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Dialog dialog;
    private static Activity owner;
    private static TextView label;

    public static void showWith() {
        showWith(null);
    }

    public static void showWith(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showWith(msg));
            return;
        }
        Activity activity = ActivityStack.currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null || owner != activity) {
            dismiss();
            create(activity);
        }
        label.setText(msg);
        label.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(LoadingUtils::dismiss);
            return;
        }
        if (dialog != null) {
            // an overlay left by an earlier application (a test host makes one per test) has no window to leave
            if (dialog.isShowing() && !owner.isDestroyed() && owner.getApplication() == ActivityLifecycle.getAppContext()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
            label = null;
        }
    }

    /** Drops the overlay of an activity that is going away. */
    public static void dismissOn(Activity activity) {
        if (owner == activity) {
            dismiss();
        }
    }

    private static void create(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(activity));
        label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(0, pad / 2, 0, 0);
        box.addView(label);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
        }
        owner = activity;
    }
}
