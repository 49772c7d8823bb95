/*
 * Declares the Retrofit calls of the security-password feature. Each posts a prepared RequestBody
 * and yields an RxJava Observable of SdkHttpResult. Each is marked with the host tag userCenter.
 * Like any Retrofit Observable, nothing is sent until it is subscribed, and each subscription
 * sends the request again.
 */
package com.ixriza.sdk.user.base.http;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user centre's security-password calls. Each takes the SDK's signed body.
 * The paths are this project's own: the server's are not known here.
 */
public interface SecurityPwdApiService {
    /**
     * Every path here is relative and starts with safepass/, so under Retrofit's rules it resolves
     * against the base URL, which has to end with a slash.
     */
    @POST("safepass/isNeedSpCheck")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> isNeedSpCheck(@Body RequestBody body);

    /**
     * The path, not the method name, is what reaches the server: this getEmailVc posts to
     * safepass/getEmailVc, while the method of the same name in UserBaseApiService posts to
     * user/getEmailVc.
     */
    @POST("safepass/getEmailVc")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getEmailVc(@Body RequestBody body);

    @POST("safepass/getUserSafePassStatus")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getUserSafePassStatus(@Body RequestBody body);

    @POST("safepass/checkSafePassword")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> checkSafePassword(@Body RequestBody body);

    @POST("safepass/setUserSafePass")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> setUserSafePass(@Body RequestBody body);

    /**
     * The three close calls here and below are separate endpoints with their own paths; changing
     * one string moves only that call.
     */
    @POST("safepass/closeBySafePass")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> closeBySafePass(@Body RequestBody body);

    @POST("safepass/modifySafePassword")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> modifySafePassword(@Body RequestBody body);

    @POST("safepass/resetSafePassword")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> resetSafePassword(@Body RequestBody body);

    @POST("safepass/closeByEmailVc")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> closeByEmailVc(@Body RequestBody body);

    @POST("safepass/closeBySafePassVc")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> closeBySafePassVc(@Body RequestBody body);

    /**
     * The annotations are the whole contract: a method renamed here still reaches the same
     * endpoint, while an edited path string reaches a different one.
     */
    @POST("safepass/getSafePassVc")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "userCenter")
    Observable<SdkHttpResult> getSafePassVc(@Body RequestBody body);
}
