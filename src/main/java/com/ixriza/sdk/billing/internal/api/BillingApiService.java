/*
 * Declares the billing server's POST endpoints as a Retrofit interface; each takes a prebuilt
 * request body and yields an Observable of SdkHttpResult. Paths are relative to the base URL
 * chosen in ApiServiceFactory, and each method carries a host tag for SdkUrlInterceptor.
 */
package com.ixriza.sdk.billing.internal.api;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface BillingApiService {
    /**
     * Status polling and order creation are tagged billingServer; verification and subscription
     * calls are tagged pay.
     */
    @POST("pay/app/result")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "billingServer")
    Observable<SdkHttpResult> queryOrderStatus(@Body RequestBody itemRawJsonDate);

    @POST("pay/app/order")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "billingServer")
    Observable<SdkHttpResult> createOrder(@Body RequestBody itemRawJsonDate);

    @POST("iap/verify")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "pay")
    Observable<SdkHttpResult> requestValidate(@Body RequestBody itemRawJsonDate);

    @POST("iap/subscription")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "pay")
    Observable<SdkHttpResult> requestValidateForSubs(@Body RequestBody itemRawJsonDate);

    @POST("reward/verify")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "pay")
    Observable<SdkHttpResult> requestValidateForReward(@Body RequestBody itemRawJsonDate);

    @POST("iap/subQuery")
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "pay")
    Observable<SdkHttpResult> querySubs(@Body RequestBody itemRawJsonDate);
}
