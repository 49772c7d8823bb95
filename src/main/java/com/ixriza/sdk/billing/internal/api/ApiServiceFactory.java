/*
 * Creates the Retrofit interfaces for billing. create2 picks a base URL in three steps: the URL
 * manager's entry for the billing host tag, then a matching host in the SDK config for the current
 * HTTP environment, then ApiManager's built-in addresses. It binds that URL to the given OkHttp
 * client with an RxJava2 call adapter and a Gson converter. createReportService instead asks
 * IxriZaHttp for a report service on another tagged base URL.
 */
package com.ixriza.sdk.billing.internal.api;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

import java.util.List;

import retrofit2.Retrofit;

public class ApiServiceFactory {
    /**
     * Host tag looked up both in the URL manager and in the SDK config's host list.
     */
    public static final String hostTagName = StringDecoder.decode("","");

    /**
     * Each call builds a new Retrofit instance; ApiManager calls it once for each of its two
     * clients.
     */
    static public BillingApiService create2(OkHttpClient httpClient) {
        String baseUrl = SdkHttpUrlManager.getBaseUrl(hostTagName);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = resolveBaseUrl();
        }
        // Fall back to the built-in address for the current environment
        if (TextUtils.isEmpty(baseUrl)) {
            // Prod is the default; only the BETA and DEBUG environments switch to their own
            // address.
            baseUrl = ApiManager.prodBaseUrl;
            if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.BETA) {
                baseUrl = ApiManager.betaBaseUrl;
            } else if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.DEBUG) {
                baseUrl = ApiManager.debugBaseUrl;
            }
        }
        if (IxriZaCore.getApplication() == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("", ""));
        }
        // The Gson converter uses a fixed date format for Date fields in request and response
        // bodies.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().
                                setDateFormat(StringDecoder.decode("","")).create()));
        Retrofit.Builder appBuilder = builder.client(httpClient);
        // Retrofit.Builder methods return the same builder, so the base URL set through appBuilder
        // also applies to builder.build().
        appBuilder.baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        return retrofit.create(BillingApiService.class);
    }

    static public BillingReportService createReportService() {
        return IxriZaHttp.getApiService(
                SdkHttpUrlManager.getBaseUrl(StringDecoder.decode("","")),
                BillingReportService.class);
    }

    /**
     * Scans the SDK config's host list for entries named with the billing tag and returns the URL
     * field for the current environment; when several entries match, the last one wins. Returns ""
     * when nothing matches, the list is null or reading the config throws, and the exception is
     * only printed.
     */
    public static String resolveBaseUrl() {
        String url = "";
        try {
            SDKConfig config = SDKConfigManager.getSDKConfig();
            List<SDKConfig.UrlHostConfig> urlHosts = config.urlHosts;
            if (urlHosts != null) {
                for (SDKConfig.UrlHostConfig hostConfig : urlHosts) {
                    if (TextUtils.equals(hostConfig.name, hostTagName)) {
                        if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.BETA) {
                            url = hostConfig.betaUrl;
                        } else if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.DEBUG) {
                            url = hostConfig.debugUrl;
                        } else {
                            url = hostConfig.url;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
