package com.ixriza.sdk.core.http.api;

import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SdkBaseApiService {

    /**
     * 下载文件
     *
     * @param url
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * 获取服务器返回的数据
     *
     * @param url         url
     * @return
     */
    @GET
    Observable<SdkHttpResult> get(@Url String url);

    /**
     * 请求服务器
     *
     * @param url         请求的url(已包含host)
     * @param requestBody
     * @return
     */
    @POST
    Observable<SdkHttpResult> post(@Url String url, @Body RequestBody requestBody);

    /**
     * 请求服务器
     *
     * @param url         请求的url(已包含host)
     * @param requestBody
     * @return
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "netChecker")
    @POST
    Observable<SdkHttpResult> netCheck(@Url String url, @Body RequestBody requestBody);

    /**
     * 上传文件
     *
     * @param request  request链接
     * @param filePart 上传的文件
     * @return 上传结果
     */
    @SdkUrlInterceptor.UrlHostTagName(hostTagName = "sdkCommon")
    @Multipart
    @POST(value = "common/upload")
    Observable<SdkHttpResult> upload(@Part("request") RequestBody request, @Part MultipartBody.Part filePart);

}
