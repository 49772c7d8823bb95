/*
 * Retrofit service interface for the ad backend: one POST endpoint returns the union id as an
 * RxJava Observable of SdkHttpResult, tagged with the "ad" host name for SdkUrlInterceptor.
 */
package com.ixriza.sdk.component.advert.api;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdvertApiService {

    /**
     * 获取广告联盟id
     *
     * @param requestBody 请求参数
     * @return 广告联盟id
     */
    @NotNull
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "ad")
    @POST("/ad/getUnionId")
    Observable<SdkHttpResult> getUnionId(@NotNull @Body RequestBody requestBody);

}
