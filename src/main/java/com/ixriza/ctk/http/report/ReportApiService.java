package com.ixriza.ctk.http.report;

import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * apiService
 */

public interface ReportApiService {

    /**
     * 获取投放策略
     *
     * @param url 请求的url
     * @param requestBody
     * @return Observable
     */
    @POST
    Observable<HttpResultModel> fetchAdvertingStrategy(@Url String url, @Body RequestBody requestBody);

    /**
     * 执行投放策略校验
     *
     * @param url 请求的url
     * @param requestBody
     * @return
     */
    @POST
    Observable<HttpResultModel> runAdvertingStrategyCheck(@Url String url, @Body RequestBody requestBody);

    /**
     *  执行sip定义列表
     *
     * @param url
     * @param requestBody
     * @return
     */
    @POST
    Observable<HttpResultModel> runSipList(@Url String url, @Body RequestBody requestBody);

    /**
     * 执行sip条件校验
     *
     * @param url
     * @param requestBody
     * @return
     */
    @POST
    Observable<HttpResultModel> runSipCheck(@Url String url, @Body RequestBody requestBody);

    /**
     * 执行事件列表
     *
     * @param url
     * @param requestBody
     * @return
     */
    @POST
    Observable<HttpResultModel> runEventList(@Url String url, @Body RequestBody requestBody);


    /**
     * 执行时间同步
     *
     * @param url
     * @param requestBody
     * @return
     */
    @POST
    Observable<HttpResultModel> runTimSync(@Url String url,@Body RequestBody requestBody);


    /**
     * CTK事件上报(在线事件)
     */
    @POST
    Observable<HttpResultModel> reportOnline(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(激活事件)
     */
    @POST
    Observable<HttpResultModel> reportActivate(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(登录事件)
     */
    @POST
    Observable<HttpResultModel> reportLogin(@Url String url, @Body RequestBody requestBody);
    /**
     * CTK sdkReport事件上报
     */
    @POST
    Observable<HttpResultModel> reportSdkReport(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(startup事件)
     */
    @POST
    Observable<HttpResultModel> reportStartup(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(客户端事件)
     */
    @POST
    Observable<HttpResultModel> reportClient(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(launch事件)
     */
    @POST
    Observable<HttpResultModel> reportLaunch(@Url String url, @Body RequestBody requestBody);


    /**
     * CTK事件上报(channel事件)
     */
    @POST
    Observable<HttpResultModel> reportChannel(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(错误事件)
     */
    @POST
    Observable<HttpResultModel> reportError(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(引导事件)
     */
    @POST
    Observable<HttpResultModel> reportGuide(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(nonsensitive事件)
     */
    @POST
    Observable<HttpResultModel> reportNonsensitive(@Url String url, @Body RequestBody requestBody);

    /**
     * CTK事件上报(event事件)
     */
    @POST
    Observable<HttpResultModel> reportEvent(@Url String url, @Body RequestBody requestBody);

}
