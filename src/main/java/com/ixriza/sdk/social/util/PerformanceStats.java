package com.ixriza.sdk.social.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Moves a piece of the bridge's work onto the main thread: one item (0) observed there. */
public final class PerformanceStats {
    private PerformanceStats() {
    }

    public static Observable<Integer> observeOnMain() {
        return Observable.just(0).observeOn(AndroidSchedulers.mainThread());
    }
}
