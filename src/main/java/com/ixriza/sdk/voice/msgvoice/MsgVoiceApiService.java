/*
 * Retrofit declarations for the voice file service, each tagged with host tag "voice" for
 * SdkUrlInterceptor. Upload and the download lookup carry appid, timestamp and sign query
 * parameters and return an SdkHttpResult. The second download streams raw bytes from a full URL.
 */
package com.ixriza.sdk.voice.msgvoice;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MsgVoiceApiService {
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "voice")
    @Multipart
    @POST("file/upload")
    Observable<SdkHttpResult> upload(@Query("appid") String appId, @Query("timestamp") String timestamp,
                                     @Query("sign") String sign, @Part MultipartBody.Part part);

    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "voice")
    @POST("file/download")
    Observable<SdkHttpResult> download(@Query("appid") String appId, @Query("timestamp") String timestamp,
                                       @Query("fileid") String fileId, @Query("sign") String sign);

    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "voice")
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);

}
