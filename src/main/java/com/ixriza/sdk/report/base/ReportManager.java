/*
 * Fans out analytics and attribution events to a list of registered IReportInstance objects held
 * by one shared ReportManager. Callers register instances first; each report method then walks the
 * list in registration order and calls the matching instance method. Many of them also write a row
 * to table l_sdk_reportevent through reportSdkReport under a fixed event name. Activation and
 * channel reports attach an optional media sub-tag, fetched by reflection and cached in a field.
 * Custom events are routed by platform tag rather than sent to every instance, and
 * advertising-strategy requests reach only instances whose platform is IXRIZA.
 */
package com.ixriza.sdk.report.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.callback.report.OnAdvertisingStrategyListener;
import com.ixriza.sdk.callback.report.OnDeeplinkListener;
import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.gameplayer.GamePlayerRoleManager;
import com.ixriza.sdk.core.util.GsonUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private constructor leaves the object built in InstanceHolder as the only one, so every
 * caller of getInstance shares the registered list and the cached fields.
 */
public class ReportManager {
    /**
     * Android 支持的三方归因渠道
     */
    public static final String TYPE_ADJUST = "adjust";
    public static final String TYPE_SE = "se";

    /**
     * Stays empty until getSubTag receives a non-empty String; after that the reflective lookup is
     * not repeated.
     */
    private String mediaSubTag = "";//用户渠道编号
    /**
     * Starts true and is set false after the first failed reflective call, so later calls return
     * the cached value without trying again.
     */
    private boolean hasOceanIntegrated = true;//是否集成了OceanEngine
    /**
     * Filled only by registerReportInstance, which skips null and equal entries; its order is the
     * order in which every report method calls the instances.
     */
    private List<IReportInstance> reportInstanceList = new ArrayList<>();
    /**
     * Only stored and returned here; no method of this class calls the listener.
     */
    private OnDeeplinkListener onDeeplinkListener;
    /**
     * mId and mIdType keep the last non-empty values given to reportChannel, so a later call with
     * empty arguments reuses them.
     */
    private String mId = "";//设备ID
    private String mIdType = "";//设备ID类型

    private ReportManager() {

    }

    /**
     * Calls the static no-argument getMediaSubTag of the named class by reflection (hence invoke
     * with a null target) and caches a String result. Any exception, such as the class being
     * absent, disables further attempts. A non-String or empty result leaves the cache empty, so
     * the next call tries again.
     */
    private String getSubTag() {
        if (hasOceanIntegrated && TextUtils.isEmpty(mediaSubTag)) {
            String reflectClassStr = "com.ixriza.sdk.report.oceanengine.HumeUtil";
            Object result;
            String subTag;
            try {
                Class clz = Class.forName(reflectClassStr);
                Method method = clz.getMethod("getMediaSubTag");
                result = method.invoke(null);
                if (result instanceof String) {
                    subTag = (String) result;
                    mediaSubTag = subTag;
                }
            } catch (Exception e) {
                hasOceanIntegrated = false;
                LogUtil.e("反射调用HumeUtil.getMediaSubTag失败: " + Log.getStackTraceString(e));
            }
        }
        return mediaSubTag;
    }

    /**
     * 上报激活事件
     */
    public void reportActivate() {
        // Both media fields are added only when a sub-tag exists; otherwise every instance gets an
        // empty map. The same map object is handed to each instance.
        String subTag = getSubTag();
        HashMap<String, Object> pramMap = new HashMap<>();
        if (!TextUtils.isEmpty(subTag)) {
            pramMap.put("media_source", "oceanengine");
            pramMap.put("media_sub_tag", subTag);
        }
        for (IReportInstance reportInstance : reportInstanceList) {
            // Each instance has its own try, so an exception from one is logged and the remaining
            // instances are still called.
            try {
                reportInstance.reportActivate(pramMap);
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报渠道
     *
     * @param channel 渠道号，如果是从intent或uri获取，注意使用URLDecoder.decode(value)进行解码
     * @param mId     设备ID，为空时沿用上次的值
     * @param mIdType 设备ID类型，为空时沿用上次的值
     */
    public void reportChannel(final String channel, final String mId, final String mIdType) {
        // The stored id is updated before the params are built. For example, after
        // reportChannel("c", "d1", "t1"), a call reportChannel("c", "", "") still sends
        // ext_deviceid as {t1=d1} and passes d1 as the device id.
        try {
            if (!TextUtils.isEmpty(mId)) {
                this.mId = mId;
            }
            if (!TextUtils.isEmpty(mIdType)) {
                this.mIdType = mIdType;
            }
            Map<String, Object> pramMap = new HashMap<>();
            Map<String, String> tmpMap = new HashMap<>();
            tmpMap.put(this.mIdType, this.mId);
            pramMap.put("ext_deviceid", tmpMap);

            String subTag = getSubTag();
            if (!TextUtils.isEmpty(subTag)) {
                pramMap.put("media_source", "oceanengine");
                pramMap.put("media_sub_tag", subTag);
            }

            // One try wraps the whole loop, so an exception from one instance skips every instance
            // registered after it.
            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportChannel(pramMap, channel, this.mId);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报客户端事件
     *
     * @param eventName
     * @param eventArgs
     */
    public void reportClientEvent(final String eventName, final Map<String, Object> eventArgs) {
        try {

            // Same outer-try pattern as reportChannel; eventName and eventArgs go to each instance
            // unchanged.
            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportClientEvent(eventName, eventArgs);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报启动事件
     */
    public void reportStartup() {
        try {

            // There is no SDK table row here, unlike reportOnline or reportRegister.
            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportStartup();
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报活跃事件
     */
    public void reportSession() {
        try {

            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportSession();
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报平台活跃事件
     */
    public void reportOnline() {
        LogUtil.d("上报online，上报平台列表数量:" + (reportInstanceList == null ? 0 : reportInstanceList.size()));
        // The platform call comes before the "Online" row, so if reportOnline throws for an
        // instance, that instance's row is skipped as well.
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportOnline();
                reportInstance.reportSdkReport("l_sdk_reportevent", "Online");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报注册账号事件
     */
    public void reportRegister() {
        LogUtil.d("上报register，上报平台列表数量:" + (reportInstanceList == null ? 0 : reportInstanceList.size()));
        // If reportRegister throws for an instance, the "Register" row for that instance is not
        // written.
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportRegister();
                reportInstance.reportSdkReport("l_sdk_reportevent", "Register");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报登录事件
     */
    public void reportLogin() {
        // Only the platform call is made; no row is written to l_sdk_reportevent for logins.
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportLogin();
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报支付接口调用
     */
    public void reportStartCheckOut() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportStartCheckOut();
                reportInstance.reportSdkReport("l_sdk_reportevent", "InitiatedCheckout");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报完成支付事件
     * @param price 商品价格
     */
    public void reportPay(String price){
        // The empty currency takes the region default and eventArgs is null. For example,
        // reportPay("6") reports price "6" in USD when isChinaV2 is false.
        reportPurchase(price, "", null);
    }

    /**
     * 上报完成支付事件
     * @param price 商品价格，只能是纯数字
     * @param currency  货币种类，为空时按地区取CNY或USD
     * @param eventArgs 支付details
     * */
    public void reportPurchase(String price, String currency, Map<String, Object> eventArgs){
        // An empty or null currency becomes CNY when IxriZaCore.isChinaV2() is true, and USD
        // otherwise.
        if (TextUtils.isEmpty(currency)){
            if (IxriZaCore.isChinaV2()){
                currency = "CNY";
            }else {
                currency = "USD";
            }
        }
        // The parse only validates: the parsed value is discarded and price is forwarded as the
        // original string. A value such as "$6" fails, is logged together with its currency and
        // args, shows a toast outside release mode, and is still reported below.
        try {
            Double.valueOf(price);
        } catch (Exception e) {
            try {
                // Copies eventArgs so the caller's map gets no price or currency keys added.
                Map<String, Object> map = new HashMap<>();
                if (eventArgs != null) {
                    map.putAll(eventArgs);
                }
                map.put("price", price);
                map.put("currency", currency);
                Map<String, String> logMap = new HashMap<>();
                logMap.put("where", "ReportManager|reportPay");
                logMap.put("what", GsonUtil.toJsonStr(map));
                IxriZaLogger.logInfo("common", "reportPayFailed", logMap);
            } catch (Throwable t) {
                LogUtil.e(Log.getStackTraceString(t));
            }
            if (!IxriZaCore.isHttpEnvironmentReleaseMode()) {
                ToastUtil.showToastLong(IxriZaCore.getApplicationContext(), "传入的付费金额有错误，只能是纯数字，不能包含货币字符串！");
            }
        }
        // data is eventArgs plus the resolved currency and only feeds the eventargs JSON. The
        // instances' reportPurchase receives the caller's eventArgs as given, which holds currency
        // only if the caller put it there.
        Map<String, Object> data = new HashMap<>();
        if (eventArgs != null){
            data.putAll(eventArgs);
        }
        data.put("currency", currency);
        String json = GsonUtil.toJsonStr(data);
        // Sized so that the four entries fit without the map growing.
        Map<String, Object> extra = new HashMap<>(5, 1);
        extra.put("tablename", "l_sdk_reportevent");
        extra.put("eventname", "Pay");
        extra.put("price", price);
        extra.put("eventargs", json);
        // The same extra map is passed to every instance, and the price in it is the unparsed
        // string.
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportPurchase(price, currency, eventArgs);
                reportInstance.reportSdkReport(extra);
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }
    /**
     * 上报中国运营注册事件
     *
     * @param userName
     * @param result
     */
    public void reportRegisterCN(String userName, boolean result) {
        LogUtil.d("上报register，上报平台列表数量:" + (reportInstanceList == null ? 0 : reportInstanceList.size()));
        // Writes the same "Register" row as reportRegister, after the instance's reportRegisterCN
        // call.
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportRegisterCN(userName, result);
                reportInstance.reportSdkReport("l_sdk_reportevent", "Register");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }


    /**
     * 上报留存
     */
    public void reportRetentions() {
        // Each time the callback is invoked, it reads the first-created role gender again and
        // then, for every instance, reports the retention days, writes a row named by eventName,
        // and reports the gender retention only when a gender is known.
        RetentionReport.a(IxriZaCore.getApplicationContext(), new RetentionReport.RetentionCallback() {
            @Override
            public void report(String eventName, int days) {
                int firstCreateRoleGender = GamePlayerRoleManager.getFirstCreateRoleGender(IxriZaCore.getApplicationContext());
                for (IReportInstance reportInstance : reportInstanceList) {
                    try {
                        reportInstance.reportRetentions(days);
                        reportInstance.reportSdkReport("l_sdk_reportevent", eventName);
                        // -1 表示没有首次创建角色的性别
                        if (firstCreateRoleGender != -1) {
                            reportInstance.reportRoleGenderRetention(days, firstCreateRoleGender);
                        }
                    } catch (Exception e) {
                        IxriZaLogger.logError("common", e);
                    }
                }
            }
        });
    }

    /**
     * 获取deeplink监听
     */
    public OnDeeplinkListener getOnDeeplinkListener() {
        return onDeeplinkListener;
    }

    public void setOnDeeplinkListener(OnDeeplinkListener onDeeplinkListener) {
        this.onDeeplinkListener = onDeeplinkListener;
    }

    /**
     * 遍历第三方上报渠道，触发上报事件
     *
     * @param eventName 事件名称
     * @see #report(String, Map, List)
     */

    public void reportEvent(String eventName, Map<String, String> values) {
        try {

            // Goes to every registered instance whatever its platform, unlike the report overloads
            // and reportCustomEvent, which route by platform tag.
            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportEvent(eventName, values);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报广告收入事件
     *
     * @param values
     */

    public void reportAdRevenue(Map<String, Object> values) {
        try {
            // Outer try: an exception from one instance skips the instances after it.
            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportAdRevenue(values);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报性能监控事件
     *
     * @param performanceName
     * @param performData
     * @param tag
     */

    public void reportPerformance(String performanceName, Map<String, Object> performData, String tag) {
        try {

            for (IReportInstance reportInstance : reportInstanceList) {
                // performanceName, performData and tag are passed through unchanged to each
                // instance.
                reportInstance.reportPerformance(performanceName, performData, tag);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报添加购物车事件
     */

    public void reportAddToCart() {
        try {
            for (IReportInstance reportInstance : reportInstanceList) {
                reportInstance.reportAddToCart();
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报角色等级升级事件 事件名：LevelUp + level
     *
     * @param param 角色等级
     */
    public void reportLevelUp(String param) {
        // A null or empty level returns before any instance is called.
        if (StringUtil.isEmpty(param)) {
            return;
        }
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportLevelUp(param);
                // Two rows are written per instance: one named LevelUp that carries the level in
                // citylvl, and one whose name has the level appended, such as "LevelUp12" for
                // param "12". A new map is built for each instance.
                Map<String, Object> map = new HashMap<>();
                map.put("citylvl", param);
                map.put("tablename", "l_sdk_reportevent");
                map.put("eventname", "LevelUp");
                reportInstance.reportSdkReport(map);
                reportInstance.reportSdkReport("l_sdk_reportevent", "LevelUp"+param);
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报完成引导事件
     */
    public void reportFinishGuide() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportFinishGuide();
                // The row name differs from the method name: finishing the guide is written as
                // "Tutorial".
                reportInstance.reportSdkReport("l_sdk_reportevent", "Tutorial");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报加入工会事件
     */
    public void reportJoinGroup() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportJoinGroup();
                // The platform call comes before the "JoinGroup" row, so a throw from it skips the
                // row for that instance.
                reportInstance.reportSdkReport("l_sdk_reportevent", "JoinGroup");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报联盟事件
     */
    public void reportAlliance() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportAlliance();
                reportInstance.reportSdkReport("l_sdk_reportevent", "Alliance");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报领取礼包事件
     */
    public void reportGetGift() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportGetGift();
                reportInstance.reportSdkReport("l_sdk_reportevent", "GetGift");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报 角色性别
     *
     * @param gender
     */
    public void reportRoleGender(int gender) {

        try {

            for (IReportInstance reportInstance : reportInstanceList) {
                // Only the platform call is made, with no SDK row, inside one outer try.
                reportInstance.reportRoleGender(gender);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 上报取消支付事件
     */
    public void reportCancelPay() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportCancelPay();
                // If the platform call throws, the "CancelPay" row for that instance is not
                // written.
                reportInstance.reportSdkReport("l_sdk_reportevent", "CancelPay");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报花费付费货币事件
     */
    public void reportConsumerGold() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportConsumerGold();
                // Spending paid currency is written under the row name "SpendVirtualCurrency".
                reportInstance.reportSdkReport("l_sdk_reportevent", "SpendVirtualCurrency");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报从游戏内商店购买商品事件
     */
    public  void  reportEnterGameStore() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportEnterGameStore();
                // The row name is "SelectContent", the same name the map overload uses.
                reportInstance.reportSdkReport("l_sdk_reportevent", "SelectContent");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }

    }

    /**
     *
     * @param createRole 上报参数
     */
    public void reportEnterGameStore(Map<String, Object> createRole) {
        // The JSON is built once before the loop; each instance receives the original map, and its
        // row carries that JSON as eventargs.
        String json =GsonUtil.toJsonStr(createRole);
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportEnterGameStore(createRole);
                Map<String, Object> extra = new HashMap<>();
                extra.put("tablename", "l_sdk_reportevent");
                extra.put("eventname", "SelectContent");
                extra.put("eventargs", json);
                reportInstance.reportSdkReport(extra);
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    /**
     * 上报从节日礼包商店购买商品事件
     */
    public void reportEnterGiftBagStore() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportEnterGiftBagStore();
                // The row name for the gift bag store is "PresentOffer".
                reportInstance.reportSdkReport("l_sdk_reportevent", "PresentOffer");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    public void reportPvp() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportPvp();
                // PvP is written under the row name "PostScore".
                reportInstance.reportSdkReport("l_sdk_reportevent", "PostScore");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    public void reportShare() {
        for (IReportInstance reportInstance : reportInstanceList) {
            try {
                reportInstance.reportShare();
                // The platform call comes first; a throw from it skips the "Share" row for that
                // instance.
                reportInstance.reportSdkReport("l_sdk_reportevent", "Share");
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    public void reportError(String tag, String message) {
        try {

            for (IReportInstance reportInstance : reportInstanceList) {
                // Outer try: an exception from one instance stops the loop for the rest.
                reportInstance.reportError(tag, message);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 遍历第三方上报渠道，触发上报自定义事件
     *
     * @param eventName 自定义事件名称
     * @param values    参数
     * @deprecated 不建议使用此方法上报，建议使用
     * {@link #reportCustomEvent(String, Map, List)}
     * {@link #reportPerformance(String, Map, String)}
     * 这两个方法
     */
    @Deprecated
    public void report(String eventName, Map<String, String> values, String... platformNames) {
        // Returns silently when no platform is named or the event name is null or empty; nothing
        // is logged.
        if (platformNames == null || platformNames.length == 0) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // The map becomes one Bundle, and that same Bundle object is passed for every named
        // platform.
        Bundle bundle = mapToBundle(values);
        for (String platformName : platformNames) {
            internalReport(eventName, bundle, IxriZaDataPlatform.getIxriZaDataPlatform(platformName));
        }
    }

    /**
     * 遍历第三方上报渠道，触发上报自定义事件
     *
     * @param eventName 自定义事件名称
     * @param values    参数
     * @deprecated 不建议使用此方法上报，建议使用
     * {@link #reportCustomEvent(String, Map, List)}
     * {@link #reportPerformance(String, Map, String)}
     * 这两个方法
     */
    @Deprecated
    public void report(String eventName, Bundle values, String... platformNames) {
        if (platformNames == null || platformNames.length == 0) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // The Bundle is passed on as given, including null, because no conversion takes place.
        for (String platformName : platformNames) {
            internalReport(eventName, values, IxriZaDataPlatform.getIxriZaDataPlatform(platformName));
        }
    }

    /**
     * 遍历第三方上报渠道，触发上报自定义事件
     *
     * @param eventName 自定义事件名称
     * @param values    参数
     * @deprecated 不建议使用此方法上报，建议使用
     * {@link #reportCustomEvent(String, Map, List)}
     * {@link #reportPerformance(String, Map, String)}
     * 这两个方法
     */
    @Deprecated
    public void report(String eventName, Bundle values, List<String> platformNames) {
        // Same checks as the varargs overloads; only the container type of the platform names
        // differs.
        if (platformNames == null || platformNames.size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        for (String platformName : platformNames) {
            internalReport(eventName, values, IxriZaDataPlatform.getIxriZaDataPlatform(platformName));
        }
    }

    /**
     * 遍历第三方上报渠道，触发上报自定义事件
     *
     * @param eventName 自定义事件名称
     * @param values    参数
     * @deprecated 不建议使用此方法上报，建议使用
     * {@link #reportCustomEvent(String, Map, List)}
     * {@link #reportPerformance(String, Map, String)}
     * 这两个方法
     */
    @Deprecated
    public void report(String eventName, Map<String, String> values, List<String> platformNames) {
        if (platformNames == null || platformNames.size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Converted once and shared across platforms, as in the varargs Map overload.
        Bundle bundle = mapToBundle(values);
        for (String platformName : platformNames) {
            internalReport(eventName, bundle, IxriZaDataPlatform.getIxriZaDataPlatform(platformName));
        }
    }

    /**
     * 上报自定义事件
     *
     * @param eventName     自定义事件名称
     * @param eventProperty 参数
     * @param tagsNames     第三方通道标签
     */
    public void reportCustomEvent(String eventName, Map<String, String> eventProperty, List<String> tagsNames) {
        // Same checks and routing as the report overloads; this is the non-deprecated entry point.
        if (tagsNames == null || tagsNames.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Bundle bundle = mapToBundle(eventProperty);
        for (String platform : tagsNames) {
            internalReport(eventName, bundle, IxriZaDataPlatform.getIxriZaDataPlatform(platform));
        }

    }

    /**
     * A null map gives an empty Bundle, and every value is stored with putString, including null
     * values.
     */
    private Bundle mapToBundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * Routes a custom event by platform tag. For IXRIZA, every registered instance reporting that
     * platform receives it. Matching compares getPlatformName() by identity.
     */
    private void internalReport(String eventName, Bundle data, IxriZaDataPlatform tagName) {
        try {
            // Each platform name is resolved by getIxriZaDataPlatform; a tag that matches no
            // registered instance reaches nobody, and nothing reports the miss.
            if (tagName == IxriZaDataPlatform.IXRIZA) {
                for (IReportInstance reportInstance : reportInstanceList) {
                    try {
                        if (reportInstance.getPlatformName() == tagName) {
                            reportInstance.reportCustomEvent(eventName, data);
                        }
                    } catch (Exception e) {
                        IxriZaLogger.logError("common", e);
                    }
                }
            } else {
                // 非ONEMT平台只上报给第一个匹配的实例
                for (IReportInstance reportInstance : reportInstanceList) {
                    try {
                        // An exception thrown by a matching instance is caught before the break,
                        // so the loop goes on to the next instance with the same tag.
                        if (reportInstance.getPlatformName() == tagName) {
                            reportInstance.reportCustomEvent(eventName, data);
                            break;
                        }
                    } catch (Exception e) {
                        IxriZaLogger.logError("common", e);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes which
     * instances every report method reaches.
     */
    public List<IReportInstance> getReportInstanceList() {
        return reportInstanceList;
    }

    /**
     * 注册数据服务
     *
     * @param reportInstances
     */

    public void registerReportInstance(IReportInstance... reportInstances) {
        // Null entries and entries already present by equals are skipped; repeats within one call
        // are skipped too, because contains sees the earlier adds.
        if (reportInstances != null && reportInstances.length > 0) {
            for (IReportInstance reportInstance : reportInstances) {
                if (reportInstance != null && !reportInstanceList.contains(reportInstance)) {
                    reportInstanceList.add(reportInstance);
                }
            }
        }

    }

    /**
     * 注册数据服务
     *
     * @param reportInstance
     */

    public void registerReportInstance(IReportInstance reportInstance) {
        // Same rule as the varargs overload: null and equal instances are not added twice.
        if (reportInstance != null && !reportInstanceList.contains(reportInstance)) {
            reportInstanceList.add(reportInstance);
        }
    }

    /**
     * 获取广告策略
     *
     * @param params
     * @param onAdvertisingStrategyListener
     */
    public void getAdvertisingStrategy(Map<String, Object> params, OnAdvertisingStrategyListener onAdvertisingStrategyListener) {
        try {

            // Only IXRIZA instances are asked. Each matching instance receives the same listener,
            // and nothing is invoked when none is registered.
            for (IReportInstance reportInstance : reportInstanceList) {
                if (reportInstance.getPlatformName() == IxriZaDataPlatform.IXRIZA) {
                    reportInstance.getAdvertisingStrategy(params, onAdvertisingStrategyListener);
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 获取广告策略
     *
     * @param onAdvertisingStrategyListener
     */
    public void getAdvertisingStrategy(OnAdvertisingStrategyListener onAdvertisingStrategyListener) {
        // Passes null params, so each IXRIZA instance receives null for them.
        getAdvertisingStrategy(null, onAdvertisingStrategyListener);
    }

    /**
     * 获取广告策略。与 {@link ReportManager#getAdvertisingStrategy(Map, OnAdvertisingStrategyListener)} 功能一致
     *
     * @param params
     * @param onAdvertisingStrategyListener
     */
    public void fetchAdStrategy(Map<String, Object> params, OnAdvertisingStrategyListener onAdvertisingStrategyListener){
        try {
            // This uses the same IXRIZA-only filter and single outer try as getAdvertisingStrategy.
            // An exception from one instance skips the instances after it.
            for (IReportInstance reportInstance : reportInstanceList) {
                if (reportInstance.getPlatformName() == IxriZaDataPlatform.IXRIZA) {
                    reportInstance.fetchAdStrategy(params, onAdvertisingStrategyListener);
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }


    /**
     * The instance is created when the holder class is initialised on the first getInstance call,
     * and JVM class initialisation makes that happen only once.
     */
    public static class InstanceHolder {
        private static final ReportManager instance = new ReportManager();

        private InstanceHolder() {
        }

        public static ReportManager getInstance() {
            return instance;
        }
    }

    public static ReportManager getInstance() {
        return InstanceHolder.getInstance();
    }

}
