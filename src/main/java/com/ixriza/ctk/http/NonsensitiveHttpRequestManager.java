/*
 * Singleton that holds the Retrofit service for the "ctkReport" base URL, which init builds. init
 * must run before request or requestSync, since both pass apiService to the config. request
 * subscribes on the io scheduler. requestSync adds no scheduler, so a call from the synchronous
 * RxJava2 adapter runs on the subscribing thread. Each returns the subscriber as a Disposable.
 */
package com.ixriza.ctk.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixriza.ctk.http.report.ReportApiService;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.report.base.v2.base.http.GzipRequestInterceptor;
import com.ixriza.sdk.report.ctk.RetryInterceptor;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class NonsensitiveHttpRequestManager {

    public static class NonsensitiveHttpRequestManagerHolder {
        public static final NonsensitiveHttpRequestManager instance = new NonsensitiveHttpRequestManager();
    }

    public static NonsensitiveHttpRequestManager getInstance() {
        return NonsensitiveHttpRequestManagerHolder.instance;
    }

    public void init() {
        OkHttpClient httpClient = generateOKHttpClient();
        // Sets the pattern Gson uses to convert Date fields in request and response bodies.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SdkHttpUrlManager.getBaseUrl("ctkReport"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ReportApiService.class);
    }

    private ReportApiService apiService;

    private NonsensitiveHttpRequestManager() {
    }

    /**
     * 网络请求 异步
     * @param httpRequestConfig 配置
     * @param httpResultSubscriber 结果处理
     */
    public Disposable request(HttpRequestConfig httpRequestConfig, HttpResultSubscriber httpResultSubscriber){
        return httpRequestConfig.getRequestObservable(apiService)
            .subscribeOn(Schedulers.io())
            .subscribeWith(httpResultSubscriber);
    }

    /**
     * 网络请求 同步
     * @param httpRequestConfig 配置
     * @param httpResultSubscriber 结果处理
     */
    public Disposable requestSync(HttpRequestConfig httpRequestConfig, HttpResultSubscriber httpResultSubscriber){
        return httpRequestConfig.getRequestObservable(apiService)
                .subscribeWith(httpResultSubscriber);
    }

    /**
     * In seconds; applied separately to the connect, read and write timeouts.
     */
    private static final long DEFAULT_TIMEOUT = 30L;
    /**
     * The array is passed to RetryInterceptor when init builds the client, so assigning a new
     * array to this field afterwards does not reach a client that already exists.
     */
    public static int[] INTERVALS = new int[]{};

    private OkHttpClient generateOKHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Turns off OkHttp's own retry on connection failure, so any retrying comes only from the
        // interceptors added below.
        clientBuilder.retryOnConnectionFailure(false);
        // OkHttp runs application interceptors in the order they are added, so the gzip
        // interceptor runs before the retry interceptor.
        clientBuilder.addInterceptor(new GzipRequestInterceptor());
        clientBuilder.addInterceptor(new RetryInterceptor(INTERVALS));

        return clientBuilder.build();
    }
}
