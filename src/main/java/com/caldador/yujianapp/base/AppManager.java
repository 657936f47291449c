package com.caldador.yujianapp.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, newest last. The base activities add themselves in onCreate and leave in
 * onDestroy.
 */
public class AppManager {

    public static final AppManager AppManager = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The newest open activity, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
