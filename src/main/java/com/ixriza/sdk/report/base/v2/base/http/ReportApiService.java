/*
 * Declares the Retrofit endpoints the report module calls. Each method builds a POST Call that
 * sends a caller-supplied RequestBody and expects an HttpResultModel reply. One endpoint takes its
 * full address at call time. The others fix a relative path, and four of them carry the ctkReport
 * host tag through SdkUrlInterceptor.UrlHostTagName.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ReportApiService {

    /**
     * Unlike the four endpoints below, this path carries no host tag annotation.
     */
    @POST("apiauth/sdk/1.0.0/report")
    @NotNull
    Call<HttpResultModel> report(@Body @NotNull RequestBody requestBody);

    /**
     * 上报到指定的 url
     */
    @POST
    @NotNull
    Call<HttpResultModel> reportEvent(@Url @NotNull String url, @Body @NotNull RequestBody requestBody);

    /**
     * 获取 event list
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "ctkReport")
    @POST("apiauth/client/2.0.0/event_list")
    @NotNull
    Call<HttpResultModel> runConfig(@Body @NotNull RequestBody requestBody);

    /**
     * 广告请求
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "ctkReport")
    @POST("apiauth/client/2.0.0/adstrategy")
    @NotNull
    Call<HttpResultModel> fetchAdStrategy(@Body @NotNull RequestBody requestBody);

    /**
     * 获取time_sync
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "ctkReport")
    @POST("apiauth/client/2.0.0/time_sync")
    @NotNull
    Call<HttpResultModel> timeSync(@Body @NotNull RequestBody requestBody);

    /**
     * 获取sip list
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "ctkReport")
    @POST("apiauth/client/2.0.0/sip_list")
    @NotNull
    Call<HttpResultModel> runSIPList(@Body @NotNull RequestBody requestBody);
}
