// Stand-in for everyshowing (com.wghcwc.everyshowing): the list of living activities, newest last.
package com.wghcwc.everyshowing.activitystack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    static void add(Activity activity) {
        activities.add(activity);
    }

    static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** A resumed activity becomes the top one. */
    static void setTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    /** The activity the user sees, or null before any has been created; only this application's (a test host makes one per test). */
    public static Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && activity.getApplication() == ActivityLifecycle.getAppContext()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
