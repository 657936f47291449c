/*
 * Ties Huawei notification display to a lifecycle owner. HuaweiUtils.enableShow(false) runs on
 * every resume and enableShow(true) runs when the owner is destroyed. Start and stop events are
 * observed but do nothing, and a pause does not re-enable display.
 */
package com.caldador.yujianapp.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class HomeStateObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(LifecycleOwner owner){
        HuaweiUtils.enableShow(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(){
        HuaweiUtils.enableShow(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void  start(LifecycleOwner owner){
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop(LifecycleOwner owner){
    }
}
