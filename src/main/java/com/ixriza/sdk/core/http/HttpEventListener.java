/*
 * Collects per-request network timing for OkHttp calls and decides which finished calls are
 * reported. callStart loads sampling settings from the server config and creates an HttpMetric for
 * the call in a static map shared by all listener instances. Each later OkHttp event looks that
 * metric up and forwards its arguments to it, and the static responseXxxBodyEnd entry points do
 * the same for callers holding a Call and Response. On callEnd or callFailed the metric is closed
 * and reported when the request's API is in the configured list and the sampling counter allows
 * it. It is then dropped from the map.
 */
package com.ixriza.sdk.core.http;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Invocation;
import okhttp3.Response;
import okhttp3.Request;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.JvmStatic;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HttpEventListener extends EventListener {

    /**
     * Keyed by Call and shared across instances, so an entry lives from callStart until callEnd or
     * callFailed removes it; events for a call without an entry are ignored.
     */
    private static final ConcurrentHashMap<Call, HttpMetric> httpMetricMap = new ConcurrentHashMap<>();

    private final String moduleName; // 模块名
    /**
     * Counts calls that passed needReport on this instance; getAndIncrement gives concurrent calls
     * distinct values.
     */
    private final AtomicLong count;
    /**
     * -1 means settings are not loaded yet, and setUp keeps reloading while it is -1.
     */
    private int apiLogRate; // API上报采样率
    /**
     * Module name to the API entries eligible for reporting; its keys decide which monitor modules
     * needReport considers at all.
     */
    private Map<String, List<String>> apiLogList; // 采样记录API列表
    /**
     * Module name to API entries skipped even if listed; a module with no entry yields null.
     */
    private Map<String, List<String>> excludeApiList; // 排除不采样API列表
    /**
     * Copied from apiLogRate in setUp; stays 0 until a config is loaded, and 0 disables reporting
     * in reportConditionSatisfied.
     */
    private int mod; // 周期采样时频率

    public final static Companion Companion = new Companion();

    public HttpEventListener(final String module) {
        moduleName = module;
        apiLogRate = -1;
        count = new AtomicLong(0);
        LogUtil.d(StringDecryptor.decrypt("", ""), "init: " + count.get());
    }

    /**
     * Lets code outside the listener hand a finished Response to the metric of its call; does
     * nothing if the call has no metric, for example after callEnd removed it.
     */
    @JvmStatic
    public static final void responseBodyEnd(@NotNull Call call, @NotNull Response response) {
        Companion.responseBodyEnd(call, response);
    }

    @JvmStatic
    public static final void responseCTKBodyEnd(@NotNull Call call, @NotNull Response response) {
        Companion.responseCTKBodyEnd(call, response);
    }

    @JvmStatic
    public static final void responseNetCheckBodyEnd(@NotNull Call call, @NotNull Response response) {
        Companion.responseNetCheckBodyEnd(call, response);
    }

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final ConcurrentHashMap<Call, HttpMetric> getHttpMetricMap$core_release() {
            return HttpEventListener.httpMetricMap;
        }

        @JvmStatic
        public final void responseBodyEnd(@NotNull Call call, @NotNull Response response) {
            // checkNotNullParameter throws when the argument is null, so a null call or response
            // fails here before the map lookup.
            Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
            Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("", ""));

            HttpMetric httpMetric = getHttpMetricMap$core_release().get(call);
            if (httpMetric != null) {
                httpMetric.responseBodyEnd(response);
            }
        }

        @JvmStatic
        public final void responseCTKBodyEnd(@NotNull Call call, @NotNull Response response) {
            // Same lookup as responseBodyEnd, routed to the metric's responseCTKBodyEnd.
            Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
            Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("", ""));

            HttpMetric httpMetric = getHttpMetricMap$core_release().get(call);
            if (httpMetric != null) {
                httpMetric.responseCTKBodyEnd(response);
            }
        }

        @JvmStatic
        public final void responseNetCheckBodyEnd(@NotNull Call call, @NotNull Response response) {
            // Same lookup again, routed to the metric's responseNetCheck.
            Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
            Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("", ""));

            HttpMetric httpMetric = getHttpMetricMap$core_release().get(call);
            if (httpMetric != null) {
                httpMetric.responseNetCheck(response);
            }
        }

    }

    /**
     * Order matters: the metric is closed first so report() sees the final timings, and the map
     * entry is removed last, after any report; the sampling counter only advances for calls that
     * needReport accepts.
     */
    @Override
    public void callEnd(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "callEnd, call: " + call);
        // A call whose callStart was not seen has no metric, so only the cleanup below runs.
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.callEnd(call);
        }
        if (needReport(call.request())) {
            if (reportConditionSatisfied()) {
                httpMetric = httpMetricMap.get(call);
                if (httpMetric != null) {
                    httpMetric.report();
                }
            }
        }
        // Removing the entry on every end path keeps the static map from growing with finished
        // calls.
        httpMetricMap.remove(call);
    }

    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException exception) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(exception, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "callFailed, call: " + call + ", exception: " + exception.getMessage());
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.callFailed(call, exception);
        }
        if (needReport(call.request())) {
            if (reportConditionSatisfied()) {
                httpMetric = httpMetricMap.get(call);
                if (httpMetric != null) {
                    httpMetric.report();
                }
            }
        }
        httpMetricMap.remove(call);
    }

    @Override
    public void callStart(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        setUp();
        HttpMetric httpMetric = new HttpMetric();
        httpMetricMap.put(call, httpMetric);
        LogUtil.d(StringDecryptor.decrypt("", ""), "callStart, call: " + call);
    }

    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                           @NotNull Proxy proxy, @Nullable Protocol protocol) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(inetSocketAddress, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(proxy, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "connectEnd, call: " + call + ", inetSocketAddress: " + inetSocketAddress
                + ", proxy: " + proxy + ", protocol: " + protocol);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.connectEnd(inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                              @NotNull Proxy proxy, @Nullable Protocol protocol,
                              @NotNull IOException exception) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(inetSocketAddress, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(proxy, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(exception, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "connectFailed, call: " + call + ", inetSocketAddress: " + inetSocketAddress
                + ", proxy: " + proxy + ", protocol: " + protocol + ", exception: " + exception.getMessage());
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.connectFailed(inetSocketAddress, proxy, protocol, exception);
        }
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                             @NotNull Proxy proxy) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(inetSocketAddress, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(proxy, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "connectStart, call: " + call + ", inetSocketAddress: " + inetSocketAddress
                + ", proxy: " + proxy);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.connectStart(inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectionAcquired(@NotNull Call call, @NotNull Connection connection) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(connection, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "connectionAcquired, call: " + call + ", connection: " + connection + " hash:" + connection.hashCode());
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.connectionAcquired(connection);
        }
    }

    @Override
    public void connectionReleased(@NotNull Call call, @NotNull Connection connection) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(connection, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "connectionReleased, call: " + call + ", connection: " + connection);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.connectionReleased(connection);
        }
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(domainName, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(inetAddressList, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "dnsEnd, call: " + call + ", domainName: " + domainName + ", inetAddressList size: " + inetAddressList.size());
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.dnsEnd(domainName, inetAddressList);
        }
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String domainName) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(domainName, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "dnsStart, call: " + call + ", domainName: " + domainName);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.dnsStart(domainName);
        }
    }

    /**
     * Decides from the Retrofit method behind the request. Invocation is the tag Retrofit attaches
     * to requests it builds, and that method's UrlHostTagName gives a host tag, which
     * SdkHttpUrlManager maps to a monitor module. Requests without the tag or annotation pass null
     * to getMonitorModule. Only a non-empty module that is a key of apiLogList is then checked by
     * NetworkAnalysisManager, using the full URL against its API list and exclude list. Anything
     * else returns false.
     */
    public boolean needReport(@NotNull final Request request) {
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt("", ""));
        boolean needReport = false;
        Invocation invocation = request.tag(Invocation.class);
        Method method = null;
        SdkUrlInterceptor.UrlHostTagName annotation = null;
        if (invocation != null) {
            method = invocation.method();
        }
        if (method != null) {
            annotation = method.getAnnotation(SdkUrlInterceptor.UrlHostTagName.class);
        }
        String monitorModule = SdkHttpUrlManager.getMonitorModule(annotation != null ? annotation.hostTagName() : null);
        // apiLogList stays null until setUp loads a config, so reporting is off until then; a null
        // excludeApiList passes null as the exclude list.
        if (!TextUtils.isEmpty(monitorModule) && (apiLogList != null) && (apiLogList.containsKey(monitorModule))) {
            Intrinsics.checkNotNull(apiLogList);
            needReport = NetworkAnalysisManager.getInstance().isTraceReportApiLog(monitorModule,
                    request.url().toString(),
                    apiLogList.get(monitorModule),
                    excludeApiList != null ? excludeApiList.get(monitorModule) : null);
        }
        LogUtil.d(StringDecryptor.decrypt("", ""), "needReport: " + needReport);
        return needReport;
    }

    @Override
    public void requestBodyEnd(@NotNull Call call, long byteCount) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "requestBodyEnd, call: " + call + ", byteCount: " + byteCount);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.requestBodyEnd(byteCount);
        }
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "requestBodyStart, call: " + call);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.requestBodyStart();
        }
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "requestHeadersEnd, call: " + call + ", request: " + request);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.requestHeadersEnd(request);
        }
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "requestHeadersStart, call: " + call);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.requestHeadersStart();
        }
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "responseBodyStart, call: " + call);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.responseBodyStart();
        }
    }

    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "responseHeadersEnd, call: " + call + ", response: " + response);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.responseHeadersEnd(response);
        }
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "responseHeadersStart, call: " + call);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.responseHeadersStart();
        }
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @Nullable Handshake handshake) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "secureConnectEnd, call: " + call + ", handshake: " + handshake);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.secureConnectEnd(handshake);
        }
    }

    @Override
    public void secureConnectStart(@NotNull Call call) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "secureConnectStart, call: " + call);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.secureConnectStart();
        }
    }

    @Override
    public void responseBodyEnd(@NotNull Call call, long byteCount) {
        Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt("", ""));
        LogUtil.d(StringDecryptor.decrypt("", ""), "responseBodyEnd, call: " + call + ", byteCount: " + byteCount);
        HttpMetric httpMetric = httpMetricMap.get(call);
        if (httpMetric != null) {
            httpMetric.responseBodyEnd(byteCount);
        }
    }

    /**
     * Periodic sampling: every call that reaches this advances the counter, and it reports when
     * the pre-increment value is a multiple of mod. With mod = 5 the counter values 0, 5 and 10
     * report, which means the first call and then every fifth. With mod = 0 nothing is reported,
     * but the counter still advances.
     */
    private boolean reportConditionSatisfied() {
        long countLocal = count.getAndIncrement();
        if (mod != 0 && countLocal % mod == 0L) {
            return true;
        }

        LogUtil.d(StringDecryptor.decrypt("", ""), "未达到上报要求，当前值：" + countLocal);
        return false;
    }

    /**
     * Reloads from ServerConfigManager unless a rate has been loaded and the API list is
     * non-empty. With no config, or with a config whose list is empty, it re-reads on every
     * callStart. A null config leaves all four fields as they were.
     */
    private void setUp() {
        if (!(apiLogRate != -1 && apiLogList != null && !apiLogList.isEmpty())) {
            ServerConfig cfg = ServerConfigManager.getInstance().getServerConfig();
            if (cfg != null) {
                apiLogRate = cfg.getApiLogRate();
                // mod follows the rate, so a rate of 1 reports every call that passes needReport,
                // since any count modulo 1 is 0.
                mod = apiLogRate;
                apiLogList = cfg.getApiLogList();
                excludeApiList = cfg.getExcludeApiList();
            }
        }
    }

}
