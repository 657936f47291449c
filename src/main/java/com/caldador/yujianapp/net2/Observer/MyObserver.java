package com.caldador.yujianapp.net2.Observer;

/**
 * Observer for local streams such as timers: onSuccess per item, failures as in BaseObserver.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
}
