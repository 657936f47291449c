// Stand-in for everyshowing (com.wghcwc.everyshowing): tracks the app's activities for ActivityStack, LoadingUtils and MyToast.
package com.wghcwc.everyshowing.activitystack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.wghcwc.everyshowing.LoadingUtils;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private static Context appContext;

    /** Called once from the Application's onCreate. */
    public static void init(Application application) {
        appContext = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycle());
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStack.setTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LoadingUtils.dismissOn(activity);
        ActivityStack.remove(activity);
    }
}
