/*
 * Sends a request up to four times until a response is successful, changing the body and the
 * target on each retry. Each retry rebuilds a JSON or protobuf body so its timestamp and signature
 * are fresh. Host switches go first to the configured retry host and then to the fastest IP that
 * SIPManager knows for the original host, with the Host header set to the ctkReport domain. The
 * outcome of the last attempt decides what is returned or thrown.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.report.base.v2.base.core.SIPManager;

import java.io.IOException;
import java.net.URI;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 请求失败时的重试逻辑，最多请求4次，请求成功后不再重试：
 *  1. 第一次请求：使用原始请求
 *  2. 第二次请求：重新生成请求体，使用原请求地址
 *  3. 第三次请求：如果有备选域名，则以备选域名替换请求地址的host，并把header中的Host设为ctkReport的域名
 *  4. 第四次请求：以最快的备选ip替换请求地址的host，并把header中的Host设为ctkReport的域名；没有备选ip则不再请求
 */
public final class HostInterceptor implements Interceptor {
    @NotNull
    private final String TAG;
    @NotNull
    private final String retryUrl;
    private final int DEFAULT_MAX_REQUEST_COUNT = 4;

    @NotNull
    public final String getRetryUrl() {
        return this.retryUrl;
    }

    public HostInterceptor(@NotNull String retryUrl) {
        super();
        this.retryUrl = retryUrl;
        this.TAG = "HostInterceptor";
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        Thread.currentThread().getName();
        Request request = chain.request();
        // Captured before any retry rewrites the URL, so the IP lookup on the last attempt still
        // uses the original host.
        String domain = request.url().host();
        RequestBody requestBody = request.body();
        Response response = null;
        IOException hostException = null;
        int changedCount = 0;

        retryLoop:
        while (changedCount < this.DEFAULT_MAX_REQUEST_COUNT) {
            if (changedCount > 0) {
                RequestBody newBody;
                if (requestBody instanceof ProtobufRequestBody) {
                    newBody = ((ProtobufRequestBody) requestBody).reGenerateData();
                } else if (requestBody instanceof JsonRequestBody) {
                    newBody = ((JsonRequestBody) requestBody).reGenerateData();
                } else {
                    // Other body types are resent as they are. A request with no body leaves
                    // newBody null, so the switch is skipped: every retry resends the unchanged
                    // request to the original host and never reaches the IP step.
                    newBody = requestBody;
                }

                if (newBody != null) {
                    switch (changedCount) {
                        case 1:
                            request = request.newBuilder().method(request.method(), newBody).build();
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(this.retryUrl)) {
                                HttpUrl newUrl = request.url().newBuilder().host(this.retryUrl).build();
                                String realityDomain = "";
                                try {
                                    String baseUrl = SdkHttpUrlManager.getBaseUrl("ctkReport");
                                    realityDomain = (new URI(baseUrl)).getHost();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The Host header keeps the ctkReport domain while the URL points
                                // elsewhere; if that domain cannot be read, the request goes out
                                // with only the new URL.
                                if (!TextUtils.isEmpty(realityDomain)) {
                                    request = request.newBuilder()
                                            .removeHeader("Host")
                                            .addHeader("Host", realityDomain)
                                            .url(newUrl)
                                            .method(request.method(), newBody)
                                            .build();
                                } else {
                                    request = request.newBuilder().url(newUrl).method(request.method(), newBody).build();
                                }
                            } else {
                                request = request.newBuilder().method(request.method(), newBody).build();
                            }
                            break;
                        case 3: {
                            HttpUrl url = request.url();
                            String fastestIP = SIPManager.INSTANCE.getFastestIP(domain);
                            if (TextUtils.isEmpty(fastestIP)) {
                                // With no known IP the loop stops after three attempts, and the
                                // result of the retry-host attempt stands.
                                break retryLoop;
                            }

                            // Only the host changes; the scheme, port, path and query stay from
                            // the current URL.
                            HttpUrl newUrl = url.newBuilder().host(fastestIP).build();
                            String realityDomain = "";
                            try {
                                String baseUrl = SdkHttpUrlManager.getBaseUrl("ctkReport");
                                realityDomain = (new URI(baseUrl)).getHost();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!TextUtils.isEmpty(realityDomain)) {
                                request = request.newBuilder()
                                        .removeHeader("Host")
                                        .addHeader("Host", realityDomain)
                                        .url(newUrl)
                                        .method(request.method(), newBody)
                                        .build();
                            } else {
                                request = request.newBuilder().url(newUrl).method(request.method(), newBody).build();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            ++changedCount;

            try {
                Objects.toString(request.url());
                // The previous failed response is closed before proceeding again so its connection
                // is released. An earlier response is therefore never returned once a later
                // attempt runs.
                if (response != null) {
                    response.close();
                }

                response = chain.proceed(request);
                // A later success clears an exception from an earlier attempt, so only the last
                // attempt's exception can be thrown.
                hostException = null;
            } catch (IOException e) {
                hostException = e;
            }

            boolean successResponse;
            if (response != null && response.isSuccessful()) {
                successResponse = true;
            } else {
                successResponse = false;
            }

            if (successResponse) {
                break;
            }
        }

        // Example: attempt one returns 500 and attempt two throws an IOException, so that
        // exception is thrown and the closed 500 response is dropped. If the last attempt got a
        // response, even an unsuccessful one after four tries, that response is returned.
        if (hostException != null) {
            hostException.toString();
            throw hostException;
        } else if (response != null) {
            return response;
        } else {
            throw new NullPointerException();
        }
    }
}
