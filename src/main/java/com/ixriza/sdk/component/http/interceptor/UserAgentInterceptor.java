/*
 * OkHttp interceptor that puts a single User-Agent header on each outgoing request. The header
 * value is a device-derived string cached in a static field that every instance shares.
 */
package com.ixriza.sdk.component.http.interceptor;

import android.text.TextUtils;

import com.ixriza.sdk.component.util.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    public static final String USER_AGENT_HEADER = "User-Agent";

    public static String userAgent;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // The value is fetched only while the cache is empty, so an empty result is retried on the
        // next request and that request goes out without the header being replaced.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = DeviceUtil.getUserAgent();
        }
        Request.Builder requestBuilder = originalRequest.newBuilder();
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.removeHeader(USER_AGENT_HEADER).addHeader(USER_AGENT_HEADER, userAgent);
        }
        return chain.proceed(requestBuilder.build());
    }
}
