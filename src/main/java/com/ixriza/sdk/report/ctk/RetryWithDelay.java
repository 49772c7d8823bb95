/*
 * Serves as a retryWhen handler for RxJava. Each upstream error is zipped with an attempt number
 * from 1 to maxRetries + 1. An IOException before the last attempt resubscribes after a growing
 * delay, while any other error, or the last attempt, ends the stream with that error.
 */
package com.ixriza.sdk.report.ctk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The rxJava retry on IO errors, with a growing delay
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    public int maxRetries = 2;
    public long retryDelayMillis = 1000;

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryAttempt>() {
                    @Override
                    public RetryAttempt apply(Throwable throwable, Integer attempt) throws Exception {
                        return new RetryAttempt(throwable, attempt);
                    }
                })
                .flatMap(new Function<RetryAttempt, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(RetryAttempt attempt) throws Exception {
                        Throwable error = attempt.error;
                        if (error instanceof IOException && attempt.attemptNumber < maxRetries + 1) {
                            // The delay grows linearly. With the defaults, attempt 1 waits 1000 ms
                            // and attempt 2 waits 2000 ms. Attempt 3 is not below maxRetries + 1,
                            // so it emits the error.
                            long nextDelay = retryDelayMillis + (attempt.attemptNumber - 1) * retryDelayMillis;
                            return Observable.timer(nextDelay, TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(error);
                    }
                });
    }

    public class RetryAttempt {
        public int attemptNumber;
        public Throwable error;

        public RetryAttempt(Throwable error, int attemptNumber) {
            this.attemptNumber = attemptNumber;
            this.error = error;
        }
    }
}
