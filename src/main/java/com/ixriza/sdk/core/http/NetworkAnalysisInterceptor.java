/*
 * OkHttp interceptor that passes each call and its response to HttpEventListener.responseBodyEnd,
 * then returns the response unchanged.
 */
package com.ixriza.sdk.core.http;

import okhttp3.Response;
import java.io.IOException;

import okhttp3.Interceptor;

public class NetworkAnalysisInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        HttpEventListener.responseBodyEnd(chain.call(), response);
        return response;
    }

}
