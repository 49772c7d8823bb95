/*
 * Adapts the SDK's reporting interface to CTKLibrary. configure picks the HTTP environment and
 * hostname, pushes language and version data into CTK and then calls initCTK. Each report method
 * then builds a parameter map from account, core and device state and hands it to the matching
 * CTKLibrary call. Many named events share reportSdkReport with table "l_sdk_reportevent" and an
 * event name, and free-form arguments travel as a JSON string under "eventargs". Most methods
 * catch and log failures themselves; reportPerformance and reportSession do not.
 */
package com.ixriza.sdk.report.ctk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixriza.ctk.CTKLibrary;
import com.ixriza.ctk.listener.AdvertisingStrategyListener;
import com.ixriza.ctk.model.AdvertisingStrategyModel;
import com.ixriza.sdk.callback.report.OnAdvertisingStrategyListener;
import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;
import com.ixriza.sdk.component.advert.admob.AdvertReportHelper;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.util.DateTimeUtil;
import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.component.util.ExtensionsKt;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.report.base.IReportChannelDeviceInfoInstance;
import com.ixriza.sdk.report.base.IReportInstance;
import com.ixriza.sdk.report.base.ReportBaseInfoUtils;
import com.ixriza.sdk.report.base.ReportChannelDeviceInfoManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Report channel that forwards SDK report calls to the CTK library under the IXRIZA data platform.
 * Methods whose body only holds a comment send nothing through this channel.
 */
public class CtkReportInstance implements IReportInstance {

    /**
     * Lazily created singleton; it is volatile so the double-checked lock in getInstance hands
     * other threads a fully built object.
     */
    public static volatile CtkReportInstance instance = null;

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static CtkReportInstance getInstance() {
        if (instance == null) {
            synchronized (CtkReportInstance.class) {
                if (instance == null) {
                    instance = new CtkReportInstance();
                }
            }
        }
        return instance;
    }

    public void configure(SDKConfig sdkConfig) {
        String domain = "";
        SDKConfig.UrlHostConfig ctkUrlHostConfig = null;
        List<SDKConfig.UrlHostConfig> urlHostConfigList = sdkConfig.urlHosts;
        // Uses the first url host entry named "ctkReport". If no entry matches, domain stays empty
        // in every environment.
        if (urlHostConfigList != null && urlHostConfigList.size() > 0) {
            for (SDKConfig.UrlHostConfig config : urlHostConfigList) {
                if (TextUtils.equals(config.name, "ctkReport")) {
                    ctkUrlHostConfig = config;
                    break;
                }
            }
        }

        // DEBUG and BETA switch CTK to that environment with debug on and take debugUrl or
        // betaUrl. RELEASE only takes url, and any other environment leaves domain empty.
        if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.DEBUG) {
            CTKLibrary.getInstance().setDebugEnvironment();
            CTKLibrary.getInstance().setDebug(true);
            if (ctkUrlHostConfig != null) {
                domain = ctkUrlHostConfig.debugUrl;
            }
        } else if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.BETA) {
            CTKLibrary.getInstance().setBetaEnvironment();
            CTKLibrary.getInstance().setDebug(true);
            if (ctkUrlHostConfig != null) {
                domain = ctkUrlHostConfig.betaUrl;
            }
        } else if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.RELEASE) {
            if (ctkUrlHostConfig != null) {
                domain = ctkUrlHostConfig.url;
            }
        }

        // China mode is only switched on here and never explicitly off.
        if (IxriZaCore.getChinaVersion()) {
            CTKLibrary.getInstance().setChinaVersion(true);
        }
        CTKLibrary.getInstance().setGameLang(IxriZaCore.getGameLanguageStr());
        CTKLibrary.getInstance().setDeviceLang(ReportBaseInfoUtils.getDeviceLanguageForAdReport());
        CTKLibrary.getInstance().setAppVersion(IxriZaCore.getAppVersion());
        CTKLibrary.getInstance().setSdkVersion(IxriZaCore.getSdkVersion());
        CTKLibrary.getInstance().setGameVersion(IxriZaCore.getGameVersion());
        // The hostname is overridden only for a non-empty domain. For example, RELEASE with no
        // "ctkReport" entry leaves CTKLibrary's hostname untouched.
        if (!TextUtils.isEmpty(domain)) {
            CTKLibrary.setApiHostname(domain);
        }
        // Runs after all the setters above, with the application, game app id, origin app key and
        // game channel.
        CTKLibrary.getInstance().initCTK(IxriZaCore.getApplication(),
                IxriZaCore.getGameAppId(), IxriZaDaemonUtil.getOriginAppKey(), IxriZaCore.getGameChannel());
    }

    @Override
    public IxriZaDataPlatform getPlatformName() {
        return IxriZaDataPlatform.IXRIZA;
    }

    /**
     * Maps the CTK model to the listener as the success flag, flag == 1 as a boolean (so 0 or 2
     * give false) and the model's item. A null listener drops the result, and exceptions thrown
     * synchronously by the call are logged.
     */
    @Override
    public void fetchAdStrategy(Map<String, Object> paramsMap, final OnAdvertisingStrategyListener strategyListener) {
        try {
            CTKLibrary.getInstance().fetchAdStrategy(paramsMap, new AdvertisingStrategyListener() {
                        @Override
                        public void advertisingStrategy(AdvertisingStrategyModel model) {
                            if (strategyListener != null) {
                                strategyListener.onAdvertisingStrategy(model.isSuccess(), model.getFlag() == 1,
                                        model.getItem());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Same mapping as fetchAdStrategy, but the listener always gets a null item.
     */
    @Override
    public void getAdvertisingStrategy(Map<String, Object> paramsMap, final OnAdvertisingStrategyListener strategyListener) {
        try {
            CTKLibrary.getInstance().getAdvertisingStrategy(paramsMap, new AdvertisingStrategyListener() {
                        @Override
                        public void advertisingStrategy(AdvertisingStrategyModel model) {
                            if (strategyListener != null) {
                                strategyListener.onAdvertisingStrategy(model.isSuccess(), model.getFlag() == 1, null);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * The start time comes from DateTimeUtil.getCurrentTimeBySecond, and partner_deviceid is the
     * adid of the partner's device-info instance. A null user id, a null adid or a missing
     * instance is sent as an empty string. Only the CTK call is guarded, so a failure while
     * building the map reaches the caller.
     */
    @Override
    public void reportStartup() {
        final String partnerStr = ReportChannelDeviceInfoManager.getInstance().getPartnerName();
        Map<String, Object> paramsMap = new HashMap<>();
        String startTime = String.valueOf(DateTimeUtil.getCurrentTimeBySecond());
        String userId = AccountProvider.getUserId();
        String adid = null;
        IReportChannelDeviceInfoInstance instance = ReportChannelDeviceInfoManager.getInstance().getChannelDeviceInfoInstance(partnerStr);
        if (instance != null) {
            adid = instance.getAdid();
        }
        paramsMap.put("starttime", startTime);
        paramsMap.put("userid", userId == null ? "" : userId);
        paramsMap.put("partner", partnerStr);
        paramsMap.put("partner_deviceid", adid == null ? "" : adid);
        try {
            CTKLibrary.getInstance().reportStartup(paramsMap);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Catches Throwable, not only Exception, so errors raised by CTK are logged too.
     */
    @Override
    public void reportChannel(Map<String, Object> paramsMap, String partner, String partnerDeviceId) {
        try {
            CTKLibrary.getInstance().reportChannel(paramsMap, partner, partnerDeviceId);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Each login gets a fresh upper-cased random UUID such as
     * "3F2504E0-4F89-11D3-9A0C-0305E82C3301". The user id is put as is, even when null.
     */
    @Override
    public void reportLogin() {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString().toUpperCase();
            paramsMap.put("userid", AccountProvider.getUserId());
            paramsMap.put("uuid", uuid);
            CTKLibrary.getInstance().reportLogin(paramsMap);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reportOnline() {
        // Refreshes the game version in its own try and drops any exception, so a failure here
        // never stops the online report below.
        try {
            CTKLibrary.getInstance().setGameVersion(IxriZaCore.getGameVersion());
        } catch (Exception e) {
        }

        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("userid", AccountProvider.getUserId());
            paramsMap.put("serverid", IxriZaCore.getGameServerId());
            paramsMap.put("gameuserid", IxriZaCore.getGamePlayerId());
            paramsMap.put("hmsversion", DeviceUtil.getHmsVersion(IxriZaCore.getApplicationContext()));
            // The notification state is sent as the integer 1 or 0.
            paramsMap.put("push_on", DeviceInfo.areNotificationsEnabled2(IxriZaCore.getApplicationContext()) ? 1 : 0);
            CTKLibrary.getInstance().reportOnline(paramsMap);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Sends the same identity fields as the online report, without the device fields, to CTK's
     * guide report.
     */
    @Override
    public void reportFinishGuide() {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("userid", AccountProvider.getUserId());
            paramsMap.put("serverid", IxriZaCore.getGameServerId());
            paramsMap.put("gameuserid", IxriZaCore.getGamePlayerId());
            CTKLibrary.getInstance().reportGuide(paramsMap);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Copies the caller's map so the formatted amount does not overwrite theirs. It then turns
     * amount into a decimal string and wraps the whole map as the JSON eventargs of an ad_revenue
     * row in l_sdk_reportevent. Everything runs inside ExtensionsKt.tryCatch with null as the
     * second argument.
     */
    @Override
    public void reportAdRevenue(Map<String, Object> paramsMap) {
        ExtensionsKt.tryCatch(() -> {
            Map<String, Object> params = new HashMap<>(paramsMap);

            // Cast the amount to a double value for formatting it.
            double amount = 0;
            // The value under "amount" must be a Double. When the key is absent, 0 is formatted.
            if (params.containsKey("amount")) {
                amount = (Double) params.get("amount");
            }

            // Keeps up to seven fraction digits, drops trailing zeros and, because of Locale.US,
            // always uses a dot separator. For example, 2.0 gives "2" and 1.123456789 gives
            // "1.1234568".
            DecimalFormat decimalFormat = new DecimalFormat("#.#######", DecimalFormatSymbols.getInstance(Locale.US));
            String formatedAmount = decimalFormat.format(amount);
            params.put("amount", formatedAmount);

            // The event args are sent as a JSON string.
            String eventargs = GsonUtil.toJsonStr(params);

            Map<String, Object> paramsMap1 = new HashMap<>();
            // report ad_revenue event.
            paramsMap1.put("eventargs", eventargs);
            paramsMap1.put("tablename", "l_sdk_reportevent");
            paramsMap1.put("eventname", "ad_revenue");
            CTKLibrary.getInstance().reportSdkReport(paramsMap1);
            return null;
        }, null);
    }

    @Override
    public void reportAddToCart() {
        reportSdkReport("l_sdk_reportevent", "AddtoCart");
    }

    @Override
    public void reportAlliance() {
        // 暂不处理
    }

    @Override
    public void reportCancelPay() {
        // 暂不处理
    }

    @Override
    public void reportClientEvent(String eventName, Map<String, Object> paramsMap) {
        try {
            CTKLibrary.getInstance().reportClient(eventName, paramsMap);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reportConsumerGold() {
        // 暂不处理
    }

    /**
     * Copies each non-null Bundle value into eventargs, so null values and a null or empty bundle
     * add nothing. The result is serialised to JSON and sent as an l_sdk_reportevent row under
     * eventName.
     */
    @Override
    public void reportCustomEvent(String eventName, Bundle bundle) {
        try {
            Map<String, Object> eventargs = new HashMap<>(16);
            Map<String, Object> paramsMap = new HashMap<>(3);
            if (bundle != null && bundle.size() > 0) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        eventargs.put(key, value);
                    }
                }
            }
            String eventArgs = GsonUtil.toJsonStr(eventargs);
            paramsMap.put("eventargs", eventArgs);
            paramsMap.put("tablename", "l_sdk_reportevent");
            paramsMap.put("eventname", eventName);
            CTKLibrary.getInstance().reportSdkReport(paramsMap);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reportEnterGameStore() {
        // 暂不处理
    }

    @Override
    public void reportEnterGameStore(Map<String, Object> paramsMap) {
        // 暂不处理
    }

    @Override
    public void reportEnterGiftBagStore() {
        // 暂不处理
    }

    /**
     * Keys eventName and message go to CTK's logError, null values included.
     */
    @Override
    public void reportError(String eventName, String message) {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("eventName", eventName);
            paramsMap.put("message", message);
            CTKLibrary.getInstance().logError(paramsMap);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * A null map sends an empty one. The string values are widened into an Object map for
     * logEvent.
     */
    @Override
    public void reportEvent(String eventName, Map<String, String> paramsMap) {
        Map<String, Object> objectMap = new HashMap<>();
        try {
            if (paramsMap != null)
                objectMap.putAll(paramsMap);

            CTKLibrary.getInstance().logEvent(eventName, objectMap);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reportGetGift() {
        // 暂不处理
    }

    @Override
    public void reportJoinGroup() {
        // 暂不处理
    }

    @Override
    public void reportLevelUp(String level) {
        // 暂不处理
    }

    @Override
    public void reportPay(String price) {
        // 暂不处理
    }

    @Override
    public void reportPurchase(String productId, String price, Map<String, Object> paramsMap) {
        // 暂不处理
    }

    @Override
    public void reportPvp() {
        // 暂不处理
    }

    @Override
    public void reportRegisterCN(String partner, boolean success) {
        // 暂不处理
    }

    @Override
    public void reportRegister() {
        // 暂不处理
    }

    @Override
    public void reportRetentions(int retention) {
        // 暂不处理
    }

    @Override
    public void reportRetention(String eventName) {
        reportSdkReport("l_sdk_reportevent", eventName);
    }

    @Override
    public void reportShare() {
        // 暂不处理
    }

    @Override
    public void reportStartCheckOut() {
        // 暂不处理
    }

    /**
     * Only 1 and 2 map to an event; any other value reports nothing.
     */
    @Override
    public void reportRoleGender(int roleGender) {
        if (roleGender == 1) {
            reportSdkReport("l_sdk_reportevent", "MaleFirstOnline");
        } else if (roleGender == 2) {
            reportSdkReport("l_sdk_reportevent", "FemaleFirstOnline");
        }
    }

    /**
     * The event name comes from ReportBaseInfoUtils, and an empty or null name sends nothing.
     */
    @Override
    public void reportRoleGenderRetention(int roleGender, int retention) {
        String retentionEventName = ReportBaseInfoUtils.roleGenderRetentionEventName(roleGender, retention);
        if (!TextUtils.isEmpty(retentionEventName)) {
            reportSdkReport("l_sdk_reportevent", retentionEventName);
        }
    }

    /**
     * Unlike most methods here, this call has no try, so exceptions from CTK reach the caller;
     * reportSession below behaves the same.
     */
    @Override
    public void reportPerformance(String eventName, Map<String, Object> paramsMap, String message) {
        CTKLibrary.getInstance().reportPerformance(eventName, paramsMap, message);
    }

    @Override
    public void reportSession() {
        CTKLibrary.getInstance().reportSession();
    }

    /**
     * Shared path for the fixed-name events above. It sends a map holding only tablename and
     * eventname, and any Throwable is logged.
     */
    @Override
    public void reportSdkReport(String tableName, String eventName) {
        try {
            Map<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("tablename", tableName);
            paramsMap.put("eventname", eventName);
            CTKLibrary.getInstance().reportSdkReport(paramsMap);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reportSdkReport(Map<String, Object> paramsMap) {
        try {
            CTKLibrary.getInstance().reportSdkReport(paramsMap);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Adds hmsversion and push_on to the given map, so a non-null map is changed in place. It then
     * sends that map as the activate report, sends the Install event and starts the Gainadid
     * thread, in that order. If an earlier step throws, the later ones are skipped.
     */
    @Override
    public void reportActivate(Map<String, Object> install) {
        if (install == null) {
            install = new HashMap<>();
        }

        try {
            install.put("hmsversion", DeviceUtil.getHmsVersion(IxriZaCore.getApplicationContext()));
            install.put("push_on", DeviceInfo.areNotificationsEnabled2(IxriZaCore.getApplicationContext()) ? 1 : 0);
            CTKLibrary.getInstance().reportActivate(install);
            reportSdkReport("l_sdk_reportevent", "Install");
            // 在后台线程中上报 l_sdk_reportevent/Gainadid
            ThreadPool.newNamedThread("ctk-Gainadid", new Runnable() {
                @Override
                public void run() {
                    // The identifiers, including the real-time adid, are read on the
                    // "ctk-Gainadid" thread rather than the caller's thread. The row then goes
                    // through reportSdkReport(Map), which logs its own failures.
                    Map<String, Object> map = new HashMap<>(16);
                    map.put("sdid", IxriZaIdentifierV2.getInstance().getSdId());
                    map.put("sdidsource", IxriZaIdentifierV2.getInstance().getSdidSource());
                    map.put("adid", IxriZaIdentifierV2.getInstance().getRealTimeAdId());
                    map.put("tablename", "l_sdk_reportevent");
                    map.put("eventname", "Gainadid");
                    reportSdkReport(map);
                }
            }).start();
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * The value comes from AdvertReportHelper for this channel.
     */
    @Override
    public String getMediaSubTag() {
        return AdvertReportHelper.getReportValue(this);
    }
}
