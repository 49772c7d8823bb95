/*
 * An OkHttp interceptor that repeats the same request up to intervals.length + 1 times. Before
 * each attempt after the first, it sleeps for that attempt's interval. A successful response
 * returns at once. The loop keeps the last unsuccessful response or the last IOException,
 * whichever came last, to hand back when the attempts run out.
 */
package com.ixriza.sdk.report.ctk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a request again after each of the given intervals (seconds) while it fails with an
 * IOException or an unsuccessful answer; the last failure goes back to the caller.
 */
public class RetryInterceptor implements Interceptor {
    private final int[] intervals;

    public RetryInterceptor(int[] intervals) {
        // A null array means no retries, so the request gets a single attempt.
        this.intervals = intervals == null ? new int[0] : intervals;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException lastError = null;
        Response response = null;
        // With intervals {1, 5} the loop runs attempts 0, 1 and 2. It waits 1 s before attempt 1
        // and 5 s before attempt 2.
        for (int attempt = 0; attempt <= intervals.length; attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(intervals[attempt - 1] * 1000L);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so callers can still see it. The loop then
                    // stops early and hands back whatever the last attempt left.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            // The earlier unsuccessful response is closed before the next call, because OkHttp
            // needs each response closed to release its connection.
            if (response != null) {
                response.close();
            }
            try {
                response = chain.proceed(chain.request());
                lastError = null;
                if (response.isSuccessful()) {
                    return response;
                }
            } catch (IOException e) {
                response = null;
                lastError = e;
            }
        }
        // After the last attempt or an interrupted wait, the last unsuccessful response is
        // returned unchanged. Otherwise the last IOException is thrown.
        if (response != null) {
            return response;
        }
        throw lastError == null ? new IOException("request interrupted") : lastError;
    }
}
