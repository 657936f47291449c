package com.caldador.yujianapp.net2.Observer;

import com.caldador.yujianapp.net2.ApiException;
import com.wghcwc.everyshowing.toast.MyToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each item to onSuccess and every failure to onError(code, msg): a reply with a code other
 * than 200 arrives with the server's code and message, any other Throwable with code -1.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(e instanceof ApiException ? ((ApiException) e).code : -1, e instanceof ApiException ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    protected void onError(int code, String msg) {
        MyToast.show(msg);
    }
}
