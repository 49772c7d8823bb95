/*
 * Declares the Retrofit POST endpoint that asks the server for a voice channel token; the caller
 * builds the service against the base URL registered as sdkCommon.
 */
package com.ixriza.sdk.voice.rtvoice.agora;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface AgoraRTVoiceApiService {

    /**
     * 获取声网Token
     *
     * @param body requestBody
     * @return Observable
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "sdkCommon")
    @POST("rtvoice/getToken")
    Observable<SdkHttpResult> getToken(@Body RequestBody body);
}
