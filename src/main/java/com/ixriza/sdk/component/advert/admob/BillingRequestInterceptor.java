/*
 * Adds two headers to every outgoing OkHttp request: the game's app id and a signature, made with
 * the app key, over the request body read as UTF-8 text. A request without a body is signed as an
 * empty string.
 */
package com.ixriza.sdk.component.advert.admob;

import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.core.IxriZaCore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/** Signs a billing request: the app id, and the body signed with the app key. */
public final class BillingRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        String content = "";
        if (body != null) {
            Buffer buffer = new Buffer();
            // The body is serialized into a buffer to get the exact bytes that will be sent.
            body.writeTo(buffer);
            content = buffer.readUtf8();
        }
        String appId = IxriZaCore.getGameAppId();
        String sign = IxriZaDaemonUtil.signWithAppKey(content);
        // header() replaces any same-named header already set; a null app id or signature goes out
        // as an empty value.
        return chain.proceed(request.newBuilder()
                .header("appid", appId == null ? "" : appId)
                .header("sign", sign == null ? "" : sign)
                .build());
    }
}
