/*
 * Exposes the report base module as a ReportProviderService registered with ARouter under the
 * route path, so it can be looked up by that route. Most calls are forwarded to the shared
 * ReportManager; retention goes to RetentionManager, and business and Kafka data go to
 * SDKDataTransHub. init does nothing, so no call has to come before the others.
 */
package com.ixriza.sdk.report.base;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.report.base.v2.base.core.RetentionManager;
import com.ixriza.sdk.report.base.v2.sdk.SDKDataTransHub;
import com.ixriza.sdk.service.provider.ReportProviderService;

import java.util.Map;

@Route(path = "/omt_sdk_report_base/action")
public class ReportProviderServiceImpl implements ReportProviderService {
    /**
     * 初始化方法
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void reportStartup() {
        ReportManager.getInstance().reportStartup();
    }

    @Override
    public void reportSession() {
        ReportManager.getInstance().reportSession();
    }

    @Override
    public void reportRegister() {
        ReportManager.getInstance().reportRegister();
    }

    @Override
    public void reportLogin() {
        ReportManager.getInstance().reportLogin();
    }

    @Override
    public void reportChannel(String channel) {
        // Passing empty id arguments makes ReportManager keep the device id and id type stored by
        // an earlier reportChannel call.
        ReportManager.getInstance().reportChannel(channel, "", "");
    }

    @Override
    public void reportOnline() {
        ReportManager.getInstance().reportOnline();
    }

    @Override
    public void reportRegisterCN(String userName, boolean result) {
        ReportManager.getInstance().reportRegisterCN(userName, result);
    }

    @Override
    public void reportRetention() {
        // Goes to RetentionManager, not to ReportManager.reportRetentions.
        RetentionManager.reportRetention();
    }

    @Override
    public void reportRoleGender(int gender) {
        ReportManager.getInstance().reportRoleGender(gender);
    }

    @Override
    public void reportAdRevenue(Map<String, Object> values) {
        ReportManager.getInstance().reportAdRevenue(values);
    }

    @Override
    public void reportPerformance(String performanceName, Map<String, Object> performData, String tag) {
        ReportManager.getInstance().reportPerformance(performanceName, performData, tag);
    }

    @Override
    public void reportShare() {
        ReportManager.getInstance().reportShare();
    }

    @Override
    public void reportBusinessData(String topic, Map<String, Object> data) {
        // topic and data are handed over unchanged.
        SDKDataTransHub.report(topic, data);
    }

    @Override
    public void reportPayDataToKafka(String topic, String eventName, Map<String, Object> data, String url, String payCurrency) {
        // The zone and role are the game's (SDKRequestFactory falls back to the player's role for
        // an empty one); the order's URL and currency are not a zone and a role.
        String zoneId = IxriZaCore.getZoneId();
        SDKDataTransHub.reportPay(eventName, data, zoneId == null ? "" : zoneId, "");
    }

    @Override
    public void reportBusinessDataToKafka(String topic, String event, Map<String, Object> data) {
        // ReportProvider hands over (topic, event, data): the event is the name, and the Kafka
        // topic goes with it as the event's biz type.
        SDKDataTransHub.report(event, GsonUtil.toJsonStr(data), "", topic, false);
    }

    @Override
    public void reportKafkaEvent(String path, String topic, String event, String jsonParams, boolean isClient) {
        // All five arguments map straight onto SDKDataTransHub.report; reportBusinessDataToKafka
        // calls it with an empty path and isClient false.
        SDKDataTransHub.report(event, jsonParams, path, topic, isClient);
    }
}
