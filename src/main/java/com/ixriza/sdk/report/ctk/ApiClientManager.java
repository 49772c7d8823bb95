/*
 * Holds the single Retrofit-backed ReportApiService that the ctk requests use and runs
 * HttpRequestConfig requests against it. initApi must run before any request: it builds an OkHttp
 * client with 30-second timeouts, no connection retry and user-agent and gzip interceptors, then a
 * Retrofit service with a Gson converter and an RxJava2 call adapter, and finally sets the init
 * flag. Each request config turns the service into an Observable, which is subscribed with the
 * given subscriber either on the caller's thread or on the io scheduler.
 */
package com.ixriza.sdk.report.ctk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.util.Constants;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixriza.sdk.component.http.interceptor.UserAgentInterceptor;
import com.ixriza.sdk.report.base.v2.base.http.GzipRequestInterceptor;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import retrofit2.Retrofit;

/**
 * HTTP 客户端与接口访问管理器
 */
public class ApiClientManager {
    /**
     * Applied separately to the connect, write and read phases, so one call can take longer than
     * 30 seconds in total.
     */
    public static final long TIMEOUT_SECONDS = 30;
    public ReportApiService apiService;
    /**
     * Set only by initApi; nothing in the code resets it to false.
     */
    public boolean bInit = false;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization keeps that creation to a single instance.
     */
    public static class ApiClientHolder {
        public static final ApiClientManager INSTANCE = new ApiClientManager();
    }

    public static ApiClientManager getInstance() {
        return ApiClientHolder.INSTANCE;
    }

    public final OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // With retries off, a failed call reaches the subscriber's onFailed instead of being
        // silently resent by OkHttp.
        builder.retryOnConnectionFailure(false);
        // Application interceptors run in the order they are added, so the user-agent header is
        // set before the gzip step rewrites the body.
        builder.addInterceptor(new UserAgentInterceptor());
        builder.addInterceptor(new GzipRequestInterceptor());

        return builder.build();
    }


    /**
     * 创建一个使用系统默认证书校验的 SSLSocketFactory
     */
    public SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            // 使用系统默认的信任管理器
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and trust managers make the context fall back to the platform
            // defaults; if creating the context fails, the method returns null.
            sslContext.init(null, null, new SecureRandom());

            sSLSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }


    /**
     * A second call replaces apiService with a service built on a fresh client.
     */
    public void initApi() {
        OkHttpClient client = buildHttpClient();
        // The pattern applies only to Date fields that the converter reads or writes.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        apiService = new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ReportApiService.class);
        bInit = true;
    }

    public boolean isInitialized() {
        return bInit;
    }

    /**
     * RxJava2CallAdapterFactory.create() makes synchronous calls, so without subscribeOn the
     * network call runs and blocks on the calling thread.
     */
    public Disposable requestSync(HttpRequestConfig httpConfig, HttpResultSubscriber subscriber) {
        Observable<HttpResultModel> observable = httpConfig.getRequestObservable(apiService);
        return observable.subscribeWith(subscriber);
    }

    public Disposable requestAsync(HttpRequestConfig httpConfig, HttpResultSubscriber subscriber) {
        Observable<HttpResultModel> observable = httpConfig.getRequestObservable(apiService);
        // Same as requestSync, but the subscription and the blocking call move to the io
        // scheduler, so the subscriber's callbacks run there.
        return observable.subscribeOn(Schedulers.io()).subscribeWith(subscriber);
    }

}
