/*
 * Fetches a time offset from the server and keeps it in static volatile fields that other code
 * reads through the getters. syncServerTime builds a parameter map and sorts it by key. It joins
 * the entries into a "key=value&..." string, appends the origin app key, and signs that string
 * with HMAC-SHA256 using the same key. It then posts the parameters as JSON through a Retrofit
 * service that is built lazily, on the RxJava IO scheduler. A successful reply stores the returned
 * offset and sets the updated flag; until then the offset stays 0 and the flag false.
 */
package com.ixriza.sdk.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.api.TimeSyncApiService;
import com.ixriza.sdk.core.http.model.SyncTimeResult;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class TimeSynchronizer {
    /**
     * Volatile because it is written from the IO thread that runs the observer and read from other
     * threads.
     */
    private static volatile long timeDiff;
    /**
     * Set to true only after a successful reply; only setHasUpdated turns it back off.
     */
    private static volatile boolean hasUpdated = false;
    /**
     * In seconds; used for the connect, write and read timeouts of the shared client.
     */
    public static final long DEFAULT_TIMEOUT = 3;

    /**
     * Observer of the most recent request; replaced on every call to syncServerTime.
     */
    @Nullable
    private static volatile DisposableObserver<SyncTimeResult> disposable;

    private TimeSynchronizer() {
    }

    public static boolean getHasUpdated() {
        return hasUpdated;
    }

    public static long getTimeDiff() {
        return timeDiff;
    }

    public static void setHasUpdated(boolean hasUpdated) {
        TimeSynchronizer.hasUpdated = hasUpdated;
    }

    public static void setTimeDiff(long timeDiff) {
        TimeSynchronizer.timeDiff = timeDiff;
    }

    public static void syncServerTime() {
        Map<String, Object> params = new HashMap<>();
        // ts is in milliseconds while the nested time is in seconds, and the two are read
        // separately, so they can differ slightly.
        params.put("ts", System.currentTimeMillis());
        params.put("app_id", IxriZaCore.getGameAppId());
        params.put("bundleid", IxriZaCore.getApplication().getPackageName());
        params.put("sign_type", "HMAC-SHA256");
        Map<String, Long> paramsTime = new HashMap<>();
        paramsTime.put("time", System.currentTimeMillis() / 1000);
        params.put("params", GsonUtil.toJsonStr(paramsTime));
        // The signature needs a fixed order, so the keys become app_id, bundleid, params,
        // sign_type, ts.
        Map<String, Object> sortedParams = INSTANCE.sortMapByKey(params);
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key).append("=").append(value).append("&");
        }

        // Turns "a=1&b=2&" into "a=1&b=2"; the check only matters for an empty builder.
        int lastIndex = stringBuilder.lastIndexOf("&");
        if (lastIndex >= 0) {
            stringBuilder.deleteCharAt(lastIndex);
        }
        stringBuilder.append(IxriZaDaemonUtil.getOriginAppKey());
        // sign is added after the string is built, so it is not part of its own input; the JSON
        // body itself comes from the unsorted HashMap.
        params.put("sign", INSTANCE.hmacSHA256(stringBuilder.toString(), IxriZaDaemonUtil.getOriginAppKey()));

        // No observeOn is applied, so onNext and onError run on the IO thread rather than the main
        // thread.
        TimeSynchronizer.disposable = INSTANCE.getTimeSyncApiService().syncServerTime(
                (IxriZaCore.isChinaV2() ? "apiauth/data.report.run.time" : "apiauth/ixriza.data.report.run.time") + "/1.0.0/sync",
                RequestBody.Companion.create(
                        GsonUtil.toJsonStr(params),
                        MediaType.Companion.parse("application/json")))
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<SyncTimeResult>() {
                    @Override
                    public void onNext(SyncTimeResult syncTimeResult) {
                        Objects.toString(syncTimeResult);
                        // A reply that is not a success leaves the previous offset and flag
                        // unchanged.
                        if (syncTimeResult.isSuccess()) {
                            setTimeDiff(syncTimeResult.getData().getDtime());
                            setHasUpdated(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures, including the three-second timeouts, are only printed;
                        // nothing here retries.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Static methods use this instance to reach the private helpers.
     */
    public static final TimeSynchronizer INSTANCE = new TimeSynchronizer();

    /**
     * Built on first use, so the base URL is read once at that moment and later changes to it are
     * not picked up.
     */
    private static final Lazy<TimeSyncApiService> timeSyncApiServiceLazy = LazyKt.lazy(() -> {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient httpClient = okHttpClientBuilder.build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        return new Retrofit.Builder()
                .baseUrl(SdkHttpUrlManager.getBaseUrl("ctkReport"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(TimeSyncApiService.class);
    });

    private TimeSyncApiService getTimeSyncApiService() {
        return timeSyncApiServiceLazy.getValue();
    }

    /**
     * An empty map is returned as is; otherwise the result is a TreeMap copy, so iteration follows
     * the comparator's key order.
     */
    private Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map.isEmpty()) {
            return map;
        } else {
            Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
            sortMap.putAll(map);
            return sortMap;
        }
    }

    /**
     * Plain String.compareTo ordering by UTF-16 code unit, so uppercase sorts before lowercase
     * ("Z" before "a").
     */
    public static final class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * Returns the digest as uppercase hex (64 characters), or an empty string if any exception is
     * thrown.
     */
    private String hmacSHA256(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secretKeySpec);
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                // & 0xFF removes sign extension and | 0x100 forces three hex digits, so 0x0A gives
                // "10a" and then "0a", and -1 gives "1ff" and then "ff", which keeps leading
                // zeros.
                String temp = Integer.toHexString(b & 0xFF | 0x100);
                hash.append(temp.substring(1, 3));
            }
            return hash.toString().toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }
}
