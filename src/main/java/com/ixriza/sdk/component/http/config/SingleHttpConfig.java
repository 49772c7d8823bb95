/*
 * Collects per-request HTTP settings and turns them into a one-off Retrofit service, falling back
 * to GlobalHttpConfig where a setting is left empty. Setters only store values; nothing is built
 * until createApi, which builds a new OkHttp client and Retrofit on every call. Unset timeouts
 * fall back to DEFAULT_TIMEOUT, and an empty base URL falls back to the global one. When no
 * converter or call adapter factories are given, the global ones are copied. Filling those in
 * calls the global getRetrofit, which builds the global client if it does not exist yet.
 */
package com.ixriza.sdk.component.http.config;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.http.interceptor.HeadersInterceptor;
import com.ixriza.sdk.component.http.util.SslUtil;

import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class SingleHttpConfig {
    /**
     * Zero by default, which generateOkHttpClientBuilder treats as unset and replaces with
     * DEFAULT_TIMEOUT.
     */
    protected long readTimeout;
    protected long writeTimeout;
    protected long connectTimeout;
    protected int retryCount;
    protected int retryDelay;
    /**
     * Starts empty; whatever map is set here goes to the HeadersInterceptor.
     */
    private Map<String,String> headers = new LinkedHashMap<>();
    protected final List<Interceptor> interceptors = new ArrayList<>();
    protected final List<Interceptor> networkInterceptors = new ArrayList<>();
    protected final List<Converter.Factory> converterFactories = new ArrayList<>();
    protected final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    protected String baseUrl;
    /**
     * When set, createApi uses this client as is, so the timeouts, headers, logging, proxy, SSL
     * and interceptor settings in this object are not applied.
     */
    protected OkHttpClient okHttpClient;
    /**
     * Each sslSocketFactory overload overwrites this, so the last call wins.
     */
    protected SslUtil.SSLParams sslParams;
    protected Proxy proxy;
    private boolean logEnabled = false;
    protected HostnameVerifier hostnameVerifier;
    protected EventListener.Factory eventListenerFactory;

    private SingleHttpConfig() {
    }

    /**
     * Returns a new object on every call, so settings never carry over between callers.
     */
    public static SingleHttpConfig getInstance() {
        return new SingleHttpConfig();
    }


    public SingleHttpConfig readTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public SingleHttpConfig writeTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public SingleHttpConfig connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public SingleHttpConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Only negative values throw; zero is stored.
     */
    public SingleHttpConfig retryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount要大于0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public SingleHttpConfig retryDelay(int retryDelay) {
        if (retryDelay < 0) {
            throw new IllegalArgumentException("retryDelay要大于0");
        }
        this.retryDelay = retryDelay;
        return this;
    }

    public SingleHttpConfig headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Adding any factory here stops generateRetrofitBuilder from copying the global converter
     * factories.
     */
    public SingleHttpConfig addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public SingleHttpConfig addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return this;
    }

    public SingleHttpConfig addEventListenerFactory(EventListener.Factory eventListenerFactory) {
        this.eventListenerFactory = eventListenerFactory;
        return this;
    }

    /**
     * No null check; interceptors are added to the client in this list's order, after the headers
     * and logging interceptors.
     */
    public SingleHttpConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public SingleHttpConfig addNetworkInterceptor(Interceptor networkInterceptor) {
        networkInterceptors.add(networkInterceptor);
        return this;
    }

    public SingleHttpConfig okHttpClient(OkHttpClient httpClient) {
        this.okHttpClient = httpClient;
        return this;
    }

    public SingleHttpConfig sslSocketFactory() {
        this.sslParams = SslUtil.getSslSocketFactory();
        return this;
    }

    public SingleHttpConfig sslSocketFactory(InputStream... certificates) {
        this.sslParams = SslUtil.getSslSocketFactory(certificates);
        return this;
    }

    public SingleHttpConfig sslSocketFactory(InputStream bksCertificates, String password, InputStream... certificates) {
        this.sslParams = SslUtil.getSslSocketFactory(bksCertificates, password, certificates);
        return this;
    }

    public SingleHttpConfig proxy(Proxy proxy) {
        this.proxy = proxy;
        return this;
    }

    public SingleHttpConfig logEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public SingleHttpConfig hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    /**
     * Interceptor order is headers first, then logging, then the caller's interceptors, and OkHttp
     * runs application interceptors in that order.
     */
    private OkHttpClient.Builder generateOkHttpClientBuilder() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // A readTimeout of 0 gives 30000 ms, while 5000 stays 5000 ms.
        okHttpClientBuilder.readTimeout(readTimeout > 0 ? readTimeout : GlobalHttpConfig.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(writeTimeout > 0 ? writeTimeout : GlobalHttpConfig.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(connectTimeout > 0 ? connectTimeout : GlobalHttpConfig.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.addInterceptor(new HeadersInterceptor(headers));
        if (logEnabled) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    // Log output is discarded
                    String tag = IxriZaHttp.TAG;
                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        }
        if (proxy != null) {
            okHttpClientBuilder.proxy(proxy);
        }
        if (sslParams != null) {
            okHttpClientBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }
        if (hostnameVerifier != null) {
            okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
        }
        if (eventListenerFactory != null) {
            okHttpClientBuilder.eventListenerFactory(eventListenerFactory);
        }
        for (Interceptor interceptor : interceptors) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            okHttpClientBuilder.addNetworkInterceptor(interceptor);
        }
        return okHttpClientBuilder;
    }

    private Retrofit.Builder generateRetrofitBuilder() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

      // TextUtils.isEmpty treats null and "" alike, so either one takes the global base URL.
      retrofitBuilder.baseUrl(TextUtils.isEmpty(baseUrl) ? GlobalHttpConfig.getInstance().getBaseUrl() : baseUrl);
        Retrofit client = null;
        // getRetrofit on the global config builds the global OkHttp client if needed, which fixes
        // that client's settings.
        if (converterFactories.isEmpty()) {
            client = GlobalHttpConfig.getInstance().getRetrofit();
            for (Converter.Factory converterFactory : client.converterFactories()) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }
        } else {
            for (Converter.Factory converterFactory : converterFactories) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }
        }
        if (callAdapterFactories.isEmpty()) {
            // Reuses the Retrofit fetched for the converters, so the global one is built at most
            // once per call.
            if (client == null) {
                client = GlobalHttpConfig.getInstance().getRetrofit();
            }
            for (CallAdapter.Factory callAdapterFactory : client.callAdapterFactories()) {
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            }
        } else {
            for (CallAdapter.Factory callAdapterFactory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            }
        }
        return retrofitBuilder;
    }

    /**
     * Nothing is cached, so each call makes a new Retrofit and, unless a client was supplied, a
     * new OkHttp client.
     */
    public <T> T createApi(Class<T> service) {
        Retrofit.Builder retrofitBuilder = generateRetrofitBuilder();
        retrofitBuilder.client(this.okHttpClient == null ? generateOkHttpClientBuilder().build() : this.okHttpClient);
        return retrofitBuilder.build().create(service);
    }
}
