/*
 * Singleton registry that groups RxJava Disposables under an arbitrary tag object, so all of a
 * tag's subscriptions can be disposed at once. Callers add disposables to the set they get back,
 * cancelAll disposes them, and unRegist also drops the tag.
 */
package com.caldador.yujianapp.net2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RequestManager {
    private final HashMap<Object, Set<Disposable>> normalDisposables = new HashMap<>();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile RequestManager singleInstance;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (singleInstance == null) {
            synchronized (RequestManager.class) {
                if (singleInstance == null) {
                    singleInstance = new RequestManager();
                }
            }
        }

        return singleInstance;
    }

    /**
     * Reuses the tag's set or creates an empty one and stores it either way; cancelAll only sees
     * disposables added to this stored set.
     */
    public Set<Disposable> regist(Object tag) {
        Set<Disposable> disposables = this.normalDisposables.get(tag);
        if (disposables == null) {
            disposables = new HashSet<>();
        }

        this.normalDisposables.put(tag, disposables);
        return disposables;
    }

    public void unRegist(Object tag) {
        this.cancelAll(tag);
        this.normalDisposables.remove(tag);
    }

    /**
     * Unlike regist, an unknown tag yields a fresh set that is not stored, so anything added to it
     * is not tracked.
     */
    public Set<Disposable> get(Object tag) {
        Set<Disposable> disposables = this.normalDisposables.get(tag);
        return disposables == null ? new HashSet<>() : disposables;
    }

    /**
     * Disposes each live entry but leaves it in the set; an unregistered tag is ignored.
     */
    public void cancelAll(Object tag) {
        Set<Disposable> disposables = this.normalDisposables.get(tag);
        if (disposables == null) {
            return;
        }

        Iterator<Disposable> iterator = disposables.iterator();

        while(iterator.hasNext()) {
            Disposable disposable = iterator.next();
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

    }
}
