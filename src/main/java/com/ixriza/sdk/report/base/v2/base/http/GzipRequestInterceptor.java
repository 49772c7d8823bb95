/*
 * Compresses outgoing request bodies with gzip as they are written and adds a Content-Encoding:
 * gzip header. Requests without a body, or already carrying a Content-Encoding, pass through
 * unchanged, so nothing is compressed twice.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import okio.GzipSink;
import okhttp3.MediaType;
import okio.Okio;
import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class GzipRequestInterceptor implements Interceptor {

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // 无法提前知道压缩后的数据大小
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink flushes the remaining compressed data and writes the gzip
                // trailer; without it the server would receive a truncated stream.
                gzipSink.close();
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        // The method and content type are kept; only the body is swapped for the compressing
        // wrapper.
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }
}
