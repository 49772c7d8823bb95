package com.ixriza.sdk.component.http.observer;

import io.reactivex.observers.DisposableObserver;

/** An observer of one request: its start, its result, its error and its end, each in its own hook. */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    public abstract void doOnStart();

    public abstract void doOnNext(T t);

    public abstract void doOnError(Throwable e);

    public abstract void doOnComplete();

    @Override
    protected void onStart() {
        doOnStart();
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e);
    }

    @Override
    public void onComplete() {
        doOnComplete();
    }
}
