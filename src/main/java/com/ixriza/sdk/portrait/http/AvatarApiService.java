/*
 * Retrofit declaration of the avatar endpoints, each a POST tagged with the host name "avatar"
 * through SdkUrlInterceptor.UrlHostTagName; the relative paths resolve against the base URL of the
 * Retrofit instance that implements this interface. Each method returns an RxJava Observable, so
 * no request is sent until it is subscribed. Four endpoints take a single JSON-style request body;
 * uploadSubmit is multipart, with a "request" part plus one file part.
 */
package com.ixriza.sdk.portrait.http;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 头像接口
 */
public interface AvatarApiService {

    /**
     * 获取当前用户最新的头像信息
     * @param body  请求参数
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "avatar")
    @POST("avatar/getLatestAvatarInfo")
    Observable<SdkHttpResult> getLatestAvatarInfo(@Body RequestBody body);

    /**
     * 获取当前用户当前被冻结的次数
     * @param body  请求参数
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "avatar")
    @POST("avatar/getFrozenTime")
    Observable<SdkHttpResult> getFrozenTime(@Body RequestBody body);

    /**
     * Unlike the other endpoints, this one emits the raw response as a String rather than
     * SdkHttpResult, so callers must parse it themselves.
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "avatar")
    @POST("sys/getSettings")
    Observable<String> getSettings(@Body RequestBody body);

    /**
     * 上报头像
     * @param body  请求参数
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "avatar")
    @POST("avatar/report")
    Observable<SdkHttpResult> reportAvatar(@Body RequestBody body);

    /**
     * 保存头像
     * @param body  请求参数
     * @param file  头像文件
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "avatar")
    @Multipart
    @POST("avatar/uploadSubmit")
    Observable<SdkHttpResult> uploadSubmit(@Part("request") RequestBody body, @Part MultipartBody.Part file);
}
