/*
 * Builds the HTTP/1.1 request line for an OkHttp Request. The target is the full URL only for
 * plain-HTTP requests over an HTTP proxy; otherwise it is the encoded path plus any query.
 * buildRequestLine reaches the other two helpers through the INSTANCE singleton.
 */
package com.ixriza.sdk.component.advert.admob;

import java.net.Proxy;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestLineBuilder {

    @NotNull
    public static final RequestLineBuilder INSTANCE = new RequestLineBuilder();

    /**
     * True only for a non-HTTPS request with an HTTP proxy type. HTTPS through an HTTP proxy, or
     * any direct or SOCKS connection, gives false.
     */
    public final boolean isHttpProxyRequest(Request request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    @NotNull
    public final String buildRequestLine(@NotNull Request request, @NotNull Proxy.Type proxyType) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(proxyType, "proxyType");
        StringBuilder sb = new StringBuilder();
        sb.append(request.method());
        sb.append(' ');
        RequestLineBuilder requestLineBuilder = INSTANCE;
        // Example: for a plain-HTTP GET of path /a with query b=1, an HTTP proxy puts the full URL
        // after GET, while a direct connection gives "GET /a?b=1 HTTP/1.1".
        if (requestLineBuilder.isHttpProxyRequest(request, proxyType)) {
            sb.append(request.url());
        } else {
            sb.append(requestLineBuilder.buildRequestTarget(request.url()));
        }
        sb.append(" HTTP/1.1");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }

    @NotNull
    public final String buildRequestTarget(@NotNull HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        String path = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();
        // encodedQuery is null when the URL has no '?', so no separator is added. A URL ending in
        // a bare '?' has an empty query and yields the path followed by '?'.
        if (query != null) {
            return path + '?' + query;
        } else {
            return path;
        }
    }
}
