/*
 * Groups static reporting operations that each take an IReportInstance; in the code shown, the
 * three void methods have empty bodies and getReportValue returns an empty string for any
 * instance.
 */
package com.ixriza.sdk.component.advert.admob;

import com.ixriza.sdk.callback.report.OnAdvertisingStrategyListener;
import com.ixriza.sdk.report.base.IReportInstance;

import java.util.Map;

public final class AdvertReportHelper {
    public static void requestAdvertisingStrategy(IReportInstance iReportInstance, Map params, OnAdvertisingStrategyListener listener) {
    }

    public static String getReportValue(IReportInstance iReportInstance) {
        return "";
    }

    public static void reportEvent(IReportInstance iReportInstance, String eventName, Map params, String tag) {
    }

    public static void resetInstance(IReportInstance iReportInstance) {
    }
}
