/*
 * Declares the report calls other modules make through the router. These are fixed events with no
 * arguments, events carrying one value, and generic events addressed by topic or path with map or
 * JSON data.
 */
package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/** The report module, as the other modules reach it through the router. */
public interface ReportProviderService extends IProvider {
    void reportStartup();

    void reportSession();

    void reportRegister();

    void reportLogin();

    void reportChannel(String channel);

    void reportOnline();

    void reportRegisterCN(String userName, boolean result);

    void reportRetention();

    void reportRoleGender(int gender);

    void reportAdRevenue(Map<String, Object> values);

    void reportPerformance(String performanceName, Map<String, Object> performData, String tag);

    void reportShare();

    void reportBusinessData(String topic, Map<String, Object> data);

    void reportPayDataToKafka(String topic, String eventName, Map<String, Object> data, String url, String payCurrency);

    void reportBusinessDataToKafka(String path, String topic, Map<String, Object> data);

    /**
     * Unlike the map-based methods, this one takes the event's parameters as a JSON string.
     */
    void reportKafkaEvent(String path, String topic, String event, String jsonParams, boolean isClient);
}
