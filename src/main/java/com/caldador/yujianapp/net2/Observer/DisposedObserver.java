/*
 * Replaces BaseObserver's onSubscribe with an empty body, so the Disposable is dropped.
 */
package com.caldador.yujianapp.net2.Observer;

import io.reactivex.disposables.Disposable;

public abstract class DisposedObserver extends BaseObserver {
    @Override
    public void onSubscribe(Disposable d) {
        //不管理订阅
    }
}
