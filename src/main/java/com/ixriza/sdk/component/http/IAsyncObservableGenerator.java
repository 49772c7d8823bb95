package com.ixriza.sdk.component.http;

import io.reactivex.Observable;

/** Makes the request's observable when the request runs (off the main thread). */
public interface IAsyncObservableGenerator<T> {
    Observable<T> generateObservable();
}
