/*
 * Declares the Retrofit POST calls to the push server: token registration, push-open reports, and
 * reading and writing push switches. Each call takes a ready-made body and returns an Rx
 * Observable of SdkHttpResult. The host tag on every method routes the request to the host
 * registered as "push".
 */
package com.ixriza.sdk.push.base.http;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The push server's calls, on the host registered under the "push" tag. */
public interface PushApiService {
    /**
     * SdkUrlInterceptor picks the host from this tag; the path is relative to it.
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "push")
    @POST("device/register")
    Observable<SdkHttpResult> registerDevice(@Body RequestBody requestBody);

    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "push")
    @POST("device/messageOpen")
    Observable<SdkHttpResult> messageOpen(@Body RequestBody requestBody);

    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "push")
    @POST("switch/get")
    Observable<SdkHttpResult> getSwitch(@Body RequestBody requestBody);

    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "push")
    @POST("switch/set")
    Observable<SdkHttpResult> setSwitch(@Body RequestBody requestBody);
}
