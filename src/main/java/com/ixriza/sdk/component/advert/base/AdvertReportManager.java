/*
 * Sends ad analytics events to ReportProvider's Kafka business-data channel. Each public method
 * rejects a null params map, then forwards it under its fixed event name: play, preload, rewards
 * arrived, cancelled play, skip, consent option change and consent status. All events go to one
 * topic, and the single instance comes from getInstance or Companion.getInstance.
 */
package com.ixriza.sdk.component.advert.base;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.provider.ReportProvider;

import java.util.Map;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class AdvertReportManager {

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Shared topic for every event sent by this class.
     */
    private static final String KAFKA_TOPIC = "sdk_basic";
    //打点事件_广告是否投放
    private static final String EVENT_AD_PLAY = "Adplay";
    //打点事件_广告是否预加载成功
    private static final String EVENT_AD_PRELOAD = "Adpreload";
    //打点事件_广告是否下发
    private static final String EVENT_AD_REWARD = "Adrewardsarrived";
    //打点事件_用户是否取消看广告
    private static final String EVENT_AD_CANCEL_PLAY = "Canceladplay";
    //打点事件_用户是否跳过广告
    private static final String EVENT_AD_SKIP = "skip";
        //打点事件 cmp 选项广告融合
    private static final String EVENT_AD_CMP_OPTION = "cmpoption";
        //打点事件 Consent 中枢状态 广告融合
    private static final String EVENT_AD_CMP_CONSENTSTATUS = "consentstatus";


    /**
     * AdvertReportManager的单例获取
     */
    @JvmStatic
    @NotNull
    public final static AdvertReportManager getInstance() {
        return manager;
    }

    private final void reportKafka(String event, Map<String, ?> params) {
        // The raw Map cast only satisfies the ReportProvider signature; keys and values go through
        // as the caller built them.
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, event, (Map) params);
    }

    /**
     * 统计是否取消播放广告
     */
    public final void reportAdCancelPlay(@NotNull Map<String, ?> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Every public method follows this pattern, differing only in the event name.
        reportKafka(EVENT_AD_CANCEL_PLAY, params);
    }

    /**
     * 运行期间是否成功更改consent中枢的选项
     */
    public final void reportAdCmpOption(@NotNull Map<String, ?> params){
        Intrinsics.checkNotNullParameter(params, "params");
        reportKafka(EVENT_AD_CMP_OPTION, params);
    }

    /**
     * consent中枢状态
     */
    public final void reportAdConsentStatus(@NotNull Map<String, ?> params){
        Intrinsics.checkNotNullParameter(params, "params");
        reportKafka(EVENT_AD_CMP_CONSENTSTATUS, params);
    }

    /**
     * 统计是否播放广告
     */
    public final void reportAdPlay(@NotNull Map<String, ?> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        reportKafka(EVENT_AD_PLAY, params);
    }

    /**
     * 统计是否预加载广告
     */
    public final void reportAdPreload(@NotNull Map<String, ?> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        reportKafka(EVENT_AD_PRELOAD, params);
    }

    /**
     * 统计是否下发奖励
     */
    public final void reportAdReward(@NotNull Map<String, ?> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        reportKafka(EVENT_AD_REWARD, params);
    }

    /**
     * 统计是否跳过广告
     */
    public final void reportAdSkip(@NotNull Map<String, ?> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        reportKafka(EVENT_AD_SKIP, params);
    }

    /**
     * Private so the eagerly built manager below stays the only instance.
     */
    private AdvertReportManager() {

    }

    @NotNull
    private final static AdvertReportManager manager = new AdvertReportManager();

    public static final class Companion {

        private Companion() {
        }

        @JvmStatic
        @NotNull
        public final AdvertReportManager getInstance() {
            return manager;
        }
    }

}
