/*
 * Builds consent-related analytics events and sends them through ReportProvider to the "sdk_basic"
 * topic. logCmpConsents and logCmpReadyStatus each assemble a parameter map and pass it to
 * writeEventToBigData, which does the sending.
 */
package com.ixriza.sdk.cmp.base;

import com.ixriza.sdk.cmp.base.entity.Consent;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.provider.ReportProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CmpEventAnalytics {

    /**
     * SOURCE_* values are passed as the source argument of logCmpConsents and recorded under
     * "optsource".
     */
    public static final int SOURCE_UNKNOWN = 0;

    /**
     * 启动自动弹出
     */
    public static final int SOURCE_AUTO = 1;

    /**
     * 广告播放前管理授权弹窗提示
     */
    public static final int SOURCE_AD = 2;

    /**
     * 游戏内主动调用
     */
    public static final int SOURCE_GAME = 3;

    /**
     * AREA_* values are passed as the area argument of logCmpReadyStatus.
     */
    public static final int AREA_EEA = 1;

    public static final int AREA_NON_EEA = 2;

    private static final String TOPIC = "sdk_basic";

    private static final String EVENT_CMP_QUERY = "cmpquery";

    private static final String EVENT_CMP_CONSENT = "cmpauthorize";


    public static final CmpEventAnalytics INSTANCE = new CmpEventAnalytics();

    private CmpEventAnalytics() {
    }

    @JvmStatic
    public static <T> void logCmpConsents(@NotNull List<? extends Consent<T>> consents, int source) {
        Pair<String, Integer> pair2 = TuplesKt.to("optsource", source);
        // For a List, collectionSizeOrDefault returns its size, so the list is presized exactly.
        // The 10 is used only for collections that have no known size.
        List<String> messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(consents, 10));
        Iterator<? extends Consent<T>> iterator = consents.iterator();
        while (iterator.hasNext()) {
            messages.add(iterator.next().toJson());
        }
        Pair<String, List<String>> pair1 = TuplesKt.to("message", messages);
        writeEventToBigData(EVENT_CMP_CONSENT, MapsKt.mapOf(pair2, pair1));
    }

    @JvmStatic
    public static void logCmpReadyStatus(boolean result, int area, @NotNull String countryCode, boolean status, @Nullable String errMsg) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Map<String, Object> eventMap = MapsKt.mapOf(
                TuplesKt.to("result", result ? 1 : 0),
                TuplesKt.to("area",  area),
                TuplesKt.to("countrycode", countryCode),
                TuplesKt.to("status", status),
                TuplesKt.to("errmsg", errMsg)
        );

        writeEventToBigData(EVENT_CMP_QUERY, eventMap);
    }

    @JvmStatic
    public static void writeEventToBigData(@NotNull String eventName, @NotNull Map<String, ?> eventParams) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        // The topic is written as a literal here rather than through TOPIC, so both must be
        // changed together.
        ReportProvider.reportBusinessDataToKafka("sdk_basic", eventName, (Map) eventParams);
    }
}
