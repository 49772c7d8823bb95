package com.ixriza.sdk.component.advert.admob;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives an order request one id for all its tries, so that the server can tell a request sent
 * again from a new one.
 */
public final class OrderRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("request-id") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("request-id", UUID.randomUUID().toString()).build());
    }
}
