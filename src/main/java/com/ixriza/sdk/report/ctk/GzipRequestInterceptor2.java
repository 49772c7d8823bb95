/*
 * OkHttp interceptor that gzips request bodies. A request with a body and no Content-Encoding
 * header is given "Content-Encoding: gzip", and its body is compressed by streamingGzipBody and
 * then fully buffered by bufferedGzipBody so that its length is known. Every other request passes
 * through unchanged.
 */
package com.ixriza.sdk.report.ctk;

import okio.Buffer;
import okio.GzipSink;
import okhttp3.MediaType;
import okio.Okio;
import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class GzipRequestInterceptor2 implements Interceptor {

    public GzipRequestInterceptor2() {
    }

    /**
     * Writing the body into the buffer at construction runs the compression right away, so
     * contentLength reports the compressed size and any IOException surfaces in intercept.
     */
    public final RequestBody bufferedGzipBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // readByteArray drains the buffer as it writes.
                sink.write(buffer.readByteArray());
            }
        };
    }

    public final RequestBody streamingGzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing the gzip sink writes the gzip trailer; without it the compressed stream
                // would be incomplete.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // -1 tells OkHttp that the length is unknown; the buffering wrapper supplies the
                // real one.
                return -1L;
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The header check keeps a body that is already encoded from being compressed a second
        // time.
        if (originalRequest.body() != null && originalRequest.header("Content-Encoding") == null) {
            Request compressedRequest = originalRequest.newBuilder().header("Content-Encoding", "gzip").method(originalRequest.method(), bufferedGzipBody(streamingGzipBody(originalRequest.body()))).build();
            return chain.proceed(compressedRequest);
        } else {
            return chain.proceed(originalRequest);
        }
    }
}
