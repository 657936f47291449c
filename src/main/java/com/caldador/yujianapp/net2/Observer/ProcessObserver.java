/*
 * Shows the loading indicator when the request is subscribed and dismisses it before the item or
 * failure goes on to BaseObserver, so onSuccess and the error toast run with the indicator already
 * gone.
 */
package com.caldador.yujianapp.net2.Observer;

import com.wghcwc.everyshowing.LoadingUtils;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows the loading indicator while the request runs.
 */
public abstract class ProcessObserver<T> extends BaseObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
        LoadingUtils.showWith("加载中...");
    }

    @Override
    public void onNext(T t) {
        LoadingUtils.dismiss();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        LoadingUtils.dismiss();
        super.onError(e);
    }
}
