/*
 * Holds one process-wide HTTP setup: an OkHttp client builder and a Retrofit builder that callers
 * adjust through chained setters, then turn into a Retrofit instance and cached API service
 * proxies. The OkHttp client is built only once, on the first getRetrofit call, so client settings
 * made after that do not reach it, while Retrofit-side settings still apply to later builds.
 * Service proxies are cached in a static map keyed by interface name, optionally prefixed by a
 * base URL. The execute overloads run Rx observables through RxUtil.io_main() and can tie a
 * subscription to an Activity's lifecycle.
 */
package com.ixriza.sdk.component.http.config;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.GsonBuilder;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.http.interceptor.HeadersInterceptor;
import com.ixriza.sdk.component.http.interceptor.UserAgentInterceptor;
import com.ixriza.sdk.component.http.util.RxUtil;
import com.ixriza.sdk.component.http.util.SslUtil;
import com.ixriza.sdk.component.http.util.Util;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class GlobalHttpConfig {

    /**
     * Milliseconds; the constructor applies it to the connect, read and write timeouts, and
     * SingleHttpConfig falls back to it when its own timeout is zero or negative.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Starting values for the retry settings; in this file they are only stored and handed out
     * through the getters.
     */
    public static final int DEFAULT_RETRY_COUNT = 3;
    public static final long DEFAULT_RETRY_DELAY = 1000;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile GlobalHttpConfig mInstance;
    /**
     * Static and never cleared, so once a service is created here, later configuration changes do
     * not rebuild it.
     */
    private static final ConcurrentHashMap<String, Object> createdServices = new ConcurrentHashMap<>();
    private String baseUrl;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private long retryDelay = DEFAULT_RETRY_DELAY;

    /**
     * Replaced by setHeaders and returned as is by getHeaders; the interceptor added in setHeaders
     * holds its own reference to the map.
     */
    private Map<String,String> headers = new LinkedHashMap<>();

    //Interceptors
    protected final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * These lists record what the add methods passed to the builders, in call order.
     */
    protected final List<Interceptor> networkInterceptors = new ArrayList<>();
    //Converter.Factory  categories
    protected final List<Converter.Factory> converterFactories = new ArrayList<>();
    //CallAdapter.Factory categories
    protected final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    /**
     * Built lazily from okHttpClientBuilder on the first getRetrofit call and reused for every
     * later Retrofit.
     */
    private OkHttpClient okHttpClient;
    private OkHttpClient.Builder okHttpClientBuilder;
    private Retrofit.Builder retrofitBuilder;

    public static GlobalHttpConfig getInstance() {
        if (mInstance == null) {
            synchronized (GlobalHttpConfig.class) {
                if (mInstance == null) {
                    mInstance = new GlobalHttpConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * UserAgentInterceptor is added first, so it runs before any interceptor added later, since
     * OkHttp runs application interceptors in the order they were added.
     */
    private GlobalHttpConfig() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.addInterceptor(new UserAgentInterceptor());
        // Gson's converter accepts every type, and Retrofit uses the first factory that accepts a
        // type, so converter factories added later through addConverterFactory only get types
        // placed ahead of it.
        retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create()));
    }

    /**
     * Like every client setter here, this affects requests only if called before the first
     * getRetrofit builds the client.
     */
    public GlobalHttpConfig setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    public GlobalHttpConfig setOkHttpProxy(Proxy proxy) {
        okHttpClientBuilder.proxy(Util.checkNotNull(proxy, "proxy == null"));
        return this;
    }

    /**
     * Asks SslUtil for parameters with no certificate input and installs the socket factory and
     * trust manager as a pair.
     */
    public GlobalHttpConfig setSslCertificates() {
        SslUtil.SSLParams sslParams = SslUtil.getSslSocketFactory();
        okHttpClientBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        return this;
    }

    /**
     * Passing false adds nothing and does not remove a logging interceptor added by an earlier
     * true call; each true call adds another one.
     */
    public GlobalHttpConfig setLogEnabled(boolean enabled) {
        if (enabled) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    // Log output is discarded
                    String tag = IxriZaHttp.TAG;
                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            addInterceptor(httpLoggingInterceptor);
        }
        return this;
    }

    /**
     * Overrides the 30000 ms default; the value is taken as milliseconds.
     */
    public GlobalHttpConfig setWriteTimeout(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public GlobalHttpConfig setReadTimeout(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        return this;
    }

    public GlobalHttpConfig setConnectTimeout(long connectTimeOut) {
        okHttpClientBuilder.connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * A null interceptor is silently ignored; otherwise it is recorded and added to the client
     * builder, behind the user-agent interceptor.
     */
    public GlobalHttpConfig addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        interceptors.add(interceptor);
        okHttpClientBuilder.addInterceptor(Util.checkNotNull(interceptor, "interceptor == null"));
        return this;
    }

    public GlobalHttpConfig addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        networkInterceptors.add(interceptor);
        okHttpClientBuilder.addNetworkInterceptor(Util.checkNotNull(interceptor, "interceptor == null"));
        return this;
    }

    /**
     * OkHttp keeps a single event listener factory, so a later call replaces the earlier one.
     */
    public <T> GlobalHttpConfig addEventListenerFactory(EventListener.Factory eventListenerFactory) {
        okHttpClientBuilder.eventListenerFactory(eventListenerFactory);
        return this;
    }


    /**
     * Null is ignored; the factory is placed after the Gson converter set up in the constructor.
     */
    public GlobalHttpConfig addConverterFactory(Converter.Factory factory) {
        if (factory == null) {
            return this;
        }
        converterFactories.add(factory);
        retrofitBuilder.addConverterFactory(Util.checkNotNull(factory, "factory == null"));
        return this;
    }

    public GlobalHttpConfig addCallAdapterFactory(CallAdapter.Factory factory) {
        if (factory == null) {
            return this;
        }
        callAdapterFactories.add(factory);
        retrofitBuilder.addCallAdapterFactory(Util.checkNotNull(factory, "factory == null"));
        return this;
    }


    /**
     * The certificate streams go straight to SslUtil, which builds the socket factory and trust
     * manager.
     */
    public GlobalHttpConfig setSslCertificates(InputStream... certificates) {
        SslUtil.SSLParams ssLParams = SslUtil.getSslSocketFactory(certificates);
        okHttpClientBuilder.sslSocketFactory(ssLParams.sSLSocketFactory, ssLParams.trustManager);
        return this;
    }

    public GlobalHttpConfig setSslCertificates(InputStream bksCertificates, String password, InputStream... certificates) {
        SslUtil.SSLParams ssLParams = SslUtil.getSslSocketFactory(bksCertificates, password, certificates);
        okHttpClientBuilder.sslSocketFactory(ssLParams.sSLSocketFactory, ssLParams.trustManager);
        return this;
    }

    /**
     * A null URL throws from checkNotNull; Retrofit's builder also rejects a string it cannot
     * parse as an HTTP URL.
     */
    public GlobalHttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = Util.checkNotNull(baseUrl, "baseUrl == null");
        retrofitBuilder.baseUrl(this.baseUrl);
        return this;
    }

    /**
     * Only negative values throw, so zero is accepted and stored.
     */
    public GlobalHttpConfig setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount 必须大于0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public GlobalHttpConfig setRetryDelay(long retryDelay) {
        if (retryDelay < 0) {
            throw new IllegalArgumentException("retryDelay 必须大于0");
        }
        this.retryDelay = retryDelay;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    /**
     * A null or empty map leaves the current headers untouched; each non-empty call adds another
     * HeadersInterceptor, and the ones added earlier stay in the builder.
     */
    public GlobalHttpConfig setHeaders(Map<String,String> headers) {
        if (headers == null || headers.isEmpty()) {
            return this;
        }
        this.headers = headers;
        okHttpClientBuilder.addInterceptor(new HeadersInterceptor(headers));
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Changes made through the returned builder reach requests only before the client is first
     * built.
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    /**
     * Each call builds a new Retrofit, but all of them share the one cached OkHttp client.
     */
    public Retrofit getRetrofit() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return retrofitBuilder.client(okHttpClient).build();
    }
    /**
     * The base URL is set on the shared Retrofit builder, so it stays in place for later calls to
     * getRetrofit() without an argument.
     */
    public Retrofit getRetrofit(String baseUrl) {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return retrofitBuilder.baseUrl(baseUrl).client(okHttpClient).build();
    }

    /**
     * The method synchronizes on the instance, so two callers cannot both create the same service;
     * the key is the interface's binary name, for example "com.x.Api".
     */
    public synchronized <T> T getApiService(Class<T> service) {
        final String key = service.getName();
        T retrofitService = (T) createdServices.get(key);
        if (retrofitService == null) {
            retrofitService = getRetrofit().create(service);
            createdServices.putIfAbsent(key, retrofitService);
        }
        return retrofitService;
    }

    /**
     * Uses the cache of getApiService(Class), keyed by the base URL as well.
     */
    public synchronized <T> T getApiService(String baseUrl,Class<T> service) {
        final String key = baseUrl + service.getName();
        T retrofitService = (T) createdServices.get(key);
        if (retrofitService == null) {
            retrofitService = getRetrofit(baseUrl).create(service);
            createdServices.putIfAbsent(key, retrofitService);
        }
        return retrofitService;
    }

    /**
     * Only attaches the RxUtil.io_main() transformer; nothing subscribes until the caller does.
     */
    public <T> Observable<T> execute( Observable<T> observable){
        return observable.compose(RxUtil.io_main());
    }

    /**
     * subscribeWith returns the observer itself, which serves as the Disposable.
     */
    public <T> Disposable execute( Observable<T> observable, DisposableObserver observer){
        return  observable.compose(RxUtil.io_main()).subscribeWith(observer);
    }

    @SuppressLint("CheckResult")
    public <T>void execute(IAsyncObservableGenerator<T> observableGenerator, final DisposableObserver observer) {
        // Passing a null activity means the subscription is never bound to a lifecycle.
        execute(null,observableGenerator,observer);
    }

    @SuppressLint("CheckResult")
    public <T>void execute(final Activity activity,IAsyncObservableGenerator<T> observableGenerator, final DisposableObserver observer) {
        // A null generator returns without calling the observer at all.
        if (observableGenerator == null) {
            return;
        }
        // Wraps the generator call in an outer observable, so generateObservable runs under the
        // schedulers that RxUtil.io_main() sets, and the outer observable emits at most one inner
        // observable.
        Observable.create(new ObservableOnSubscribe<Observable<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Observable<T>> emitter) throws Exception {
                try {
                    // If this throws or returns null, the error goes to the consumer below, which
                    // prints the stack trace and passes the error on to the observer.
                    Observable<T> generateObservable = observableGenerator.generateObservable();
                    if (generateObservable == null) {
                        emitter.onError(new Exception("observable is null!"));
                        return;
                    }

                    emitter.onNext(generateObservable);
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        })
                .compose(RxUtil.<Observable<T>>io_main())
                .subscribe(new Consumer<Observable<T>>() {
                    @Override
                    public void accept(Observable<T> observable) throws Exception {
                        // The instanceof test alone already fails on null. With a LifecycleOwner,
                        // AutoDispose disposes the subscription when the lifecycle reaches the end
                        // event matching the state it subscribed in.
                        if (activity != null && activity instanceof LifecycleOwner){
                            observable.compose(RxUtil.<T>io_main())
                                    .as(AutoDispose.<T>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) activity)))
                                    .subscribe(observer);
                        }else{
                            observable.compose(RxUtil.<T>io_main())
                                    .subscribe(observer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is printed first and then handed to the same observer that
                        // would have received the inner observable's results.
                        throwable.printStackTrace();
                        observer.onError(throwable);
                    }
                });
    }
}
