/*
 * Static facade that forwards analytics and report events to ReportProviderService, looked up
 * through RouterHelper.create on every call. Arguments pass through unchanged. When no service is
 * found the event is dropped, with no queueing or retry.
 */
package com.ixriza.sdk.core.provider;

import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.service.provider.ReportProviderService;

import java.util.Map;

public class ReportProvider {

    /**
     * Generic business event; the Kafka variant below also takes a topic.
     */
    public static void reportBusinessData(String event, Map<String, Object> data) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportBusinessData(event, data);
        }
    }

    /**
     * Same as reportBusinessData but with an explicit topic passed first.
     */
    public static void reportBusinessDataToKafka(String topic, String event, Map<String, Object> data) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportBusinessDataToKafka(topic, event, data);
        }
    }

    /**
     * orderId is forwarded as is; nothing here checks it for null or empty.
     */
    public static void reportChannel(String orderId) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportChannel(orderId);
        }
    }

    /**
     * This event and the other parameterless ones below carry nothing but the call itself to the
     * service.
     */
    public static void reportLogin() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportLogin();
        }
    }

    public static void reportOnline() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportOnline();
        }
    }

    /**
     * Payment variant that carries orderId and bizType alongside topic, event and data.
     */
    public static void reportPayDataToKafka(String topic, String event, Map<String, Object> data, String orderId, String bizType) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportPayDataToKafka(topic, event, data, orderId, bizType);
        }
    }

    /**
     * params, indicatorData and category are forwarded in that order with no validation.
     */
    public static void reportPerformance(String params, Map<String, Object> indicatorData, String category) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportPerformance(params, indicatorData, category);
        }
    }

    public static void reportRegister() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportRegister();
        }
    }

    /**
     * Passes type and the isInitiativeReport flag straight through.
     */
    public static void reportRegisterCN(String type, boolean isInitiativeReport) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportRegisterCN(type, isInitiativeReport);
        }
    }

    public static void reportRetention() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportRetention();
        }
    }

    /**
     * gender is forwarded as a raw int; no range is checked here.
     */
    public static void reportRoleGender(int gender) {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportRoleGender(gender);
        }
    }

    public static void reportSession() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportSession();
        }
    }

    public static void reportShare() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportShare();
        }
    }

    public static void reportStartup() {
        ReportProviderService service = RouterHelper.create(ReportProviderService.class);
        if (service != null) {
            service.reportStartup();
        }
    }
}
