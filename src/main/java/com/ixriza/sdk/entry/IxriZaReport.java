/*
 * Static entry point that turns app-side reporting calls into calls on the ReportManager
 * singleton, with one forwarding method per event kind. Every method except reportEventUnchecked,
 * and reportUAC which delegates to it, first asks CheckUtil whether the SDK has reached a required
 * init level: logClient, logError and logEvent need basic initialization, and all the others need
 * full initialization. The forwarded call then runs inside a try block so that its failures are
 * logged instead of reaching the caller. NoClassDefFoundError goes to LogUtil as a stack trace,
 * and other failures go to IxriZaLogger under the tag "common". No method returns a value;
 * fetchAdStrategy hands its result back through a listener.
 */
package com.ixriza.sdk.entry;

import android.os.Bundle;
import android.util.Log;

import com.ixriza.sdk.callback.report.OnAdvertisingStrategyListener;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.CheckUtil;
import com.ixriza.sdk.report.base.ReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IxriZaReport {

    /**
     * Event ids kept as Strings because reportEvent and logEvent take the id as a String; each
     * constant's name spells out its own value, so changing a value means renaming the constant
     * too.
     */
    public static final String EVENT_ID_1000001 = "1000001";
    public static final String EVENT_ID_1000005 = "1000005";
    public static final String EVENT_ID_1000101 = "1000101";
    public static final String EVENT_ID_1000102 = "1000102";
    public static final String EVENT_ID_1000103 = "1000103";
    public static final String EVENT_ID_1000100 = "1000100";
    public static final String EVENT_ID_1000104 = "1000104";
    public static final String EVENT_ID_1110001 = "1110001";

    /**
     *  statis event report interface, without the initialization check
     */
    public static void reportEventUnchecked(String eventId, Map<String, String> eventMap) {
        // A null map is swapped for an empty HashMap so ReportManager always receives a non-null
        // map; a non-null map is passed on as the caller's own object.
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        try {
            // There is no CheckUtil call on this path, so it can run before initialization has
            // finished, which is what reportUAC relies on.
            ReportManager.getInstance().reportEvent(eventId, eventMap);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * The SDK's own start-up (UAC) events: reported unchecked, since they come before init ends.
     */
    public static void reportUAC(String eventId, Map<String, Object> params) {
        // The values are flattened to Strings because reportEventUnchecked only accepts
        // Map<String, String>.
        Map<String, String> eventMap = new HashMap<>();
        // params must be non-null: entrySet on null throws NullPointerException here, outside any
        // try block, so it reaches the caller.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns each value into text, so {"step": 3, "ok": true} becomes
            // {"step": "3", "ok": "true"}, and a null value becomes the four-letter string "null"
            // rather than a missing entry.
            eventMap.put(param.getKey(), String.valueOf(param.getValue()));
        }
        reportEventUnchecked(eventId, eventMap);
    }

    /**
    * 获取广告配置
    */
    public static void fetchAdStrategy(Map<String, Object> params, OnAdvertisingStrategyListener listener) {
        // The init check sits before the try, so anything CheckUtil raises is not caught by the
        // handlers below and reaches the caller.
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            // The strategy is delivered through listener; if this call throws, the handlers only
            // log it, and this method never calls the listener itself.
            ReportManager.getInstance().fetchAdStrategy(params, listener);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void logClient(String eventName, Map<String, Object> params) {
        // Needs only basic initialization, so client events can be logged earlier than the
        // full-init reporters below; params go through as Objects, without the String conversion
        // that reportUAC does.
        CheckUtil.mustCallAfterSdkBasicallyInitialize();
        try {
            ReportManager.getInstance().reportClientEvent(eventName, params);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Also needs only basic initialization; the tag and the message text are forwarded to
     * reportError unchanged.
     */
    public static void logError(String errorTag, String error) {
        CheckUtil.mustCallAfterSdkBasicallyInitialize();
        try {
            ReportManager.getInstance().reportError(errorTag, error);
        } catch (java.lang.NoClassDefFoundError err) {
            LogUtil.e(Log.getStackTraceString(err));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }


    /**
     *  statis event report interface
     */
    public static void logEvent(String eventId, Map<String, String> eventMap) {
        // Same flow as reportEventUnchecked, including the null-map substitution and the
        // Exception-only catch, but guarded by the basic-init check placed before the try.
        CheckUtil.mustCallAfterSdkBasicallyInitialize();

        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        try {
            ReportManager.getInstance().reportEvent(eventId, eventMap);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Deprecated overload taking a Map with varargs brands; a call such as report(name, map) that
     * passes no brands resolves here with an empty brand array.
     */
    @Deprecated
    public static void report(String eventName, Map<String, String> eventParams, String... eventBrand) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().report(eventName, eventParams, eventBrand);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Zero-argument reporters like this one pass no data of their own, so this layer only enforces
     * full initialization and logs failures.
     */
    public static void reportAddToCart() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportAddToCart();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportAlliance() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportAlliance();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportCancelPay() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportCancelPay();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportConsumerGold() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportConsumerGold();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Brands arrive as a List here, not as varargs, and go to reportCustomEvent with the name and
     * params unchanged.
     */
    public static void reportCustom(String eventName, Map<String, String> params, List<String> eventBrand) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportCustomEvent(eventName, params, eventBrand);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportEnterGameStore() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportEnterGameStore();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportEnterGiftBagStore() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportEnterGiftBagStore();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportFinishGuide() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportFinishGuide();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportGetGift() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportGetGift();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportJoinGroup() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportJoinGroup();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * The level is passed as a String, exactly as given; this layer does not parse or validate it.
     */
    public static void reportLevelUp(String level) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportLevelUp(level);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * The order id is forwarded unchanged; a failing call is only logged, so the caller gets no
     * signal that the payment report was lost.
     */
    public static void reportPay(String orderId) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportPay(orderId);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * page, params and action are passed straight to reportPerformance with no null substitution,
     * unlike logEvent.
     */
    public static void reportPerformance(String page, Map<String, Object> params, String action) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportPerformance(page, params, action);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Item id, name and params are forwarded as given; params keeps Object values, not Strings.
     */
    public static void reportPurchase(String itemId, String itemName, Map<String, Object> params) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportPurchase(itemId, itemName, params);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportPvp() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportPvp();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportShare() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportShare();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void reportStartCheckOut() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportStartCheckOut();
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Bundle counterpart of the varargs overload; a call with a literal null as the second
     * argument would be ambiguous between the Map and Bundle overloads and fail to compile without
     * a cast.
     */
    @Deprecated
    public static void report(String eventName, Bundle bundle, String... eventBrand) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().report(eventName, bundle, eventBrand);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * This overload carries extra params; the no-argument reportEnterGameStore above reaches a
     * different ReportManager overload.
     */
    public static void reportEnterGameStore(Map<String, Object> params) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().reportEnterGameStore(params);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }

    }

    /**
     * Deprecated Map variant taking brands as a List; it forwards to the matching report overload
     * on ReportManager.
     */
    @Deprecated
    public static void report(String eventName, Map<String, String> eventParams, List<String> eventBrand) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().report(eventName, eventParams, eventBrand);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Deprecated Bundle variant with List brands, the last of the four deprecated report
     * overloads; all four require full initialization.
     */
    @Deprecated
    public static void report(String eventName, Bundle bundle, List<String> eventBrand) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            ReportManager.getInstance().report(eventName, bundle, eventBrand);
        } catch (java.lang.NoClassDefFoundError error) {
            LogUtil.e(Log.getStackTraceString(error));
        } catch(Throwable e){
            IxriZaLogger.logError("common", e);
        }
    }

}
