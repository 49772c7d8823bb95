package com.ixriza.sdk.component.advert.admob;

import com.ixriza.sdk.billing.internal.exception.BillingHttpException;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The retry policy of a purchase verification: while the server asks to try again
 * ({@link BillingHttpException}) the request goes again, a second later, at most {@link #MAX_RETRIES}
 * times; any other error ends the verification at once.
 */
public final class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    public static final int MAX_RETRIES = 3;
    public static long delayMillis = 1000L;
    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (error instanceof BillingHttpException && ++retries <= MAX_RETRIES) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
