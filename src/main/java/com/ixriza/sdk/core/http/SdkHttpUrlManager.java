/*
 * Resolves base URLs and monitor module tags for the SDK's HTTP modules, keyed by the string
 * constants declared below. A static initializer reads the HTTP environment once and fills
 * baseUrlMap with defaults for that environment, plus a fixed key-to-tag table in
 * monitorModuleMap. init can then replace defaults with per-environment hosts from SDK
 * configuration, record retry hosts in release builds, and rebuild the logger when the log-report
 * host changes. The getters only read these shared static maps, so values they return before init
 * are the compiled-in defaults.
 */
package com.ixriza.sdk.core.http;

import android.text.TextUtils;

import com.github.megatronking.stringfog.annotation.StringFogIgnore;
import com.ixriza.sdk.component.logger.LogConfig;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.serverconfig.LoggerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@StringFogIgnore
public class SdkHttpUrlManager {
    /**
     * Module keys used to look up baseUrlMap and baseRetryUrlMap; init matches each configured
     * item's name against these values, so changing a value here also changes which configuration
     * entries are accepted.
     */
    public static final String SDK_COMMON = "sdkCommon";
    public static final String USER_CENTER = "userCenter";
    public static final String ADVERT = "ad";
    public static final String PUSH = "push";
    public static final String COMMUNITY_H5 = "communityH5";
    public static final String FAQ_H5 = "faqH5";
    public static final String GAME_SUPPORT = "gameSupport";
    public static final String COMMUNITY = "community";
    public static final String FAQ = "faq";
    public static final String AVATAR = "avatar";
    public static final String AVATAR_PREFIX = "avatarPrefix";
    public static final String VOICE = "voice";
    public static final String PAY = "pay";
    public static final String BILLING = "billing";
    public static final String PAY_WEB = "pay_web";
    public static final String KAFKA_REPORT = "kafkaReport";
    public static final String DATA_REPORT = "dataReport";
    public static final String CTK_REPORT = "ctkReport";
    public static final String LOG_REPORT = "logReport";
    public static final String WEB_API = "webApi";
    public static final String AD_REPORT = "adReport";
    public static final String LONGLINK_WEB = "notificationWeb";
    public static final String LONGLINK_HOST = "notification";
    public static final String AUTH_CN = "id";
    public static final String RESOURCE_UPDATE = "resourceUpdate";
    public static final String COMMON_UPLOAD = "commonUpload";
    public static final String BILLING_SERVER = "billingServer";
    /**
     * Short tags returned by getMonitorModule; several share their text with module keys above
     * (for example "ad" and "push"), but they live in a separate map and do not collide.
     */
    public static final String MONITOR_SDK_COMMON = "common";
    public static final String MONITOR_USER_CENTER = "uc";
    public static final String MONITOR_ADVERT_API = "ad";
    public static final String MONITOR_PUSH = "push";
    public static final String MONITOR_COMMUNITY = "co";
    public static final String MONITOR_FAQ = "cs";
    public static final String MONITOR_GAME_SUPPORT = "event";
    public static final String MONITOR_AVATAR = "avatar";
    public static final String MONITOR_VOICE = "voice";

    public static final String MONITOR_PAY = "pay";
    public static final String MONITOR_WEB_API = "webapi";
    public static final String MONITOR_LONGLINK_WEB = "notificationWeb";
    public static final String MONITOR_CTK = "ctk";
    public static final String MONITOR_LONGLINK = "notification";
    public static final String MONITOR_AUTH_CN = "idcard";
    public static final String MONITOR_VS = "vs";
    public static final String MONITOR_NET_CHECK = "netChecker";

    /**
     * Per-environment defaults, assigned exactly once in the static block before being copied into
     * baseUrlMap; later overrides from init change only the map, not these fields.
     */
    private static String DEFAULT_BASE_SDK_COMMON_URL;
    private static String DEFAULT_BASE_USER_CENTER_URL;
    private static String DEFAULT_BASE_AD_URL;
    private static String DEFAULT_BASE_PUSH_URL;
    private static String DEFAULT_BASE_COMMUNITY_H5_URL;
    private static String DEFAULT_BASE_FAQ_H5_URL;
    private static String DEFAULT_BASE_GAME_SUPPORT_URL;
    private static String DEFAULT_BASE_COMMUNITY_URL;
    private static String DEFAULT_BASE_FAQ_URL;
    private static String DEFAULT_BASE_AVATAR_URL;
    private static String DEFAULT_BASE_VOICE_URL;

    private static String DEFAULT_BASE_BILLING_URL;
    private static String DEFAULT_BASE_PAY_URL;
    private static String DEFAULT_BASE_PAY_WEB_URL;
    private static String DEFAULT_BASE_KAFKA_REPORT_URL;
    private static String DEFAULT_BASE_DATA_REPORT_URL;
    private static String DEFAULT_BASE_CTK_REPORT_URL;
    private static String DEFAULT_BASE_LOG_REPORT_URL;
    private static String DEFAULT_BASE_WEB_API_URL;
    private static String DEFAULT_BASE_ADVERT_URL;
    private static String DEFAULT_BASE_AVATAR_PREFIX_URL;
    private static String DEFAULT_LONGLINK_WEB_URL;
    private static String DEFAULT_LONGLINK_HOST;
    private static String DEFAULT_AUTH_CN;
    private static String DEFAULT_COMMON_UPLOAD;
    private static String DEFAULT_BILLING_SERVER;
    private static String DEFAULT_VS;
    /**
     * Module key to base URL; filled in full by the static block and then only overwritten by init
     * for keys already present, so the key set never grows after class loading.
     */
    private static HashMap<String, String> baseUrlMap = new HashMap<>(32);
    /**
     * Module key to retry base URL; starts empty and only receives entries from init in the
     * release branch, so in DEV, DEBUG and BETA getRetryBaseUrl always yields "".
     */
    private static HashMap<String, String> baseRetryUrlMap = new HashMap<>(32);
    /**
     * Module key to monitor tag; holds the 15 pairs put in the static block and is never changed
     * afterwards.
     */
    private static Map<String, String> monitorModuleMap = new HashMap<>(15);

    static {
        // Read once when the class is first touched, so the environment must already be set by
        // then; a later change of environment does not re-pick these defaults, though init reads
        // it again.
        OneMTSDKHttpEnvironment environment = IxriZaCore.getHttpEnvironment();
        // DEV, DEBUG and BETA get their own host sets; any other value, including null, falls
        // through to the final else and uses the release hosts.
        if (environment == OneMTSDKHttpEnvironment.DEV) {
            DEFAULT_BASE_SDK_COMMON_URL = "https://apisdkcommondev.hosta.example/";
            DEFAULT_BASE_USER_CENTER_URL = "https://apiucdev.hostb.example/";
            DEFAULT_BASE_AD_URL = "https://addebug.hosta.example/";
            DEFAULT_BASE_PUSH_URL = "https://apipushdebug.hostb.example/";
            DEFAULT_BASE_COMMUNITY_H5_URL = "https://apicosdkdev.hosta.example";
            DEFAULT_BASE_FAQ_H5_URL = "https://apicssdkdev.hosta.example";
            DEFAULT_BASE_GAME_SUPPORT_URL = "https://eventtest.hosta.example/";
            DEFAULT_BASE_COMMUNITY_URL = "https://apicosdkdev.hosta.example/";
            DEFAULT_BASE_FAQ_URL = "https://apicssdkdev.hosta.example/";
            DEFAULT_BASE_AVATAR_URL = "https://avatarapibeta.hostc.example/";
            DEFAULT_BASE_VOICE_URL = "https://fileuploadbeta.hosta.example/";
            DEFAULT_BASE_BILLING_URL = "https://rechargedebug.hosta.example/";
            DEFAULT_BASE_PAY_URL = "https://rechargetest.hosta.example/";
            DEFAULT_BASE_PAY_WEB_URL = "https://rechargetest.hosta.example/pay/payment/recharge";
            DEFAULT_BASE_KAFKA_REPORT_URL = "https://gameapidebug.hosta.example/";
            DEFAULT_BASE_DATA_REPORT_URL = "https://datareporttest.hosta.example/";
            DEFAULT_BASE_CTK_REPORT_URL = "https://dgtest.hosta.example/";
            DEFAULT_BASE_LOG_REPORT_URL = "https://sdklogdebug.hostb.example";
            DEFAULT_BASE_WEB_API_URL = "https://testwebapi.hosta.example/";
            DEFAULT_BASE_ADVERT_URL = "https://adsdkbeta.hostb.example/";
            DEFAULT_BASE_AVATAR_PREFIX_URL = "https://sdkcoimagedebug.hosta.example/";
            DEFAULT_LONGLINK_WEB_URL = "https://nftest.hostb.example/";
            DEFAULT_LONGLINK_HOST = "nftest.hostb.example:8831";
            DEFAULT_AUTH_CN = "https://idcardsdkbeta.hostb.example/";
            DEFAULT_COMMON_UPLOAD = "http://apisdkcommondev.hosta.example/";
            DEFAULT_BILLING_SERVER = "http://iapcndev.hostb.example/";
            DEFAULT_VS = "https://sdkvsdev.hostb.example";
        } else if (environment == OneMTSDKHttpEnvironment.DEBUG) {
            // DEBUG shares many hosts with DEV but differs for sdkCommon, userCenter, the
            // community and FAQ hosts, commonUpload and billingServer.
            DEFAULT_BASE_SDK_COMMON_URL = "https://sdkcommondebug.hostb.example/";
            DEFAULT_BASE_USER_CENTER_URL = "https://apiucdebug.hostb.example/";
            DEFAULT_BASE_AD_URL = "https://addebug.hosta.example/";
            DEFAULT_BASE_PUSH_URL = "https://apipushdebug.hostb.example/";
            DEFAULT_BASE_COMMUNITY_H5_URL = "https://apicosdkdebug.hosta.example";
            DEFAULT_BASE_FAQ_H5_URL = "https://apicssdkdebug.hosta.example";
            DEFAULT_BASE_GAME_SUPPORT_URL = "https://eventtest.hosta.example/";
            DEFAULT_BASE_COMMUNITY_URL = "https://apicosdkdebug.hosta.example/";
            DEFAULT_BASE_FAQ_URL = "https://apicssdkdebug.hosta.example/";
            DEFAULT_BASE_AVATAR_URL = "https://avatarapibeta.hostc.example/";
            DEFAULT_BASE_VOICE_URL = "https://fileuploadbeta.hosta.example/";
            DEFAULT_BASE_BILLING_URL = "https://rechargedebug.hosta.example/";
            DEFAULT_BASE_PAY_URL = "https://rechargetest.hosta.example/";
            DEFAULT_BASE_PAY_WEB_URL = "https://rechargetest.hosta.example/pay/payment/recharge";
            DEFAULT_BASE_KAFKA_REPORT_URL = "https://gameapidebug.hosta.example/";
            DEFAULT_BASE_DATA_REPORT_URL = "https://datareporttest.hosta.example/";
            DEFAULT_BASE_CTK_REPORT_URL = "https://dgtest.hosta.example/";
            DEFAULT_BASE_LOG_REPORT_URL = "https://sdklogdebug.hostb.example";
            DEFAULT_BASE_WEB_API_URL = "https://testwebapi.hosta.example/";
            DEFAULT_BASE_ADVERT_URL = "https://adsdkbeta.hostb.example/";
            DEFAULT_BASE_AVATAR_PREFIX_URL = "https://sdkcoimagedebug.hosta.example/";
            DEFAULT_LONGLINK_WEB_URL = "https://nftest.hostb.example/";
            DEFAULT_LONGLINK_HOST = "nftest.hostb.example:8831";
            DEFAULT_AUTH_CN = "https://idcardsdkbeta.hostb.example/";
            DEFAULT_COMMON_UPLOAD = "http://sdkcommondebug.hostb.example";
            DEFAULT_BILLING_SERVER = "https://iapcnbeta.hostb.example/";
            DEFAULT_VS = "https://sdkvsdev.hostb.example";
        } else if (environment == OneMTSDKHttpEnvironment.BETA) {
            // BETA keeps several test hosts from DEBUG (pay, reports, webApi) while switching
            // sdkCommon, userCenter, ad, push, billing and the log host.
            DEFAULT_BASE_SDK_COMMON_URL = "https://sdkcommonbeta.hostb.example/";
            DEFAULT_BASE_USER_CENTER_URL = "https://apiucbeta.hostb.example/";
            DEFAULT_BASE_AD_URL = "https://adbeta.hosta.example/";
            DEFAULT_BASE_PUSH_URL = "https://apipushbeta.hostb.example/";
            DEFAULT_BASE_COMMUNITY_H5_URL = "https://apicosdkbeta.hosta.example";
            DEFAULT_BASE_FAQ_H5_URL = "https://apicssdkbeta.hosta.example";
            DEFAULT_BASE_GAME_SUPPORT_URL = "https://eventtest.hosta.example/";
            DEFAULT_BASE_COMMUNITY_URL = "https://apicosdkbeta.hosta.example/";
            DEFAULT_BASE_FAQ_URL = "https://apicssdkbeta.hosta.example/";
            DEFAULT_BASE_AVATAR_URL = "https://avatarapibeta.hostc.example/";
            DEFAULT_BASE_VOICE_URL = "https://fileuploadbeta.hosta.example/";
            DEFAULT_BASE_BILLING_URL = "https://iapdev.hostb.example/";
            DEFAULT_BASE_PAY_URL = "https://rechargetest.hosta.example/";
            DEFAULT_BASE_PAY_WEB_URL = "https://rechargetest.hosta.example/pay/payment/recharge";
            DEFAULT_BASE_KAFKA_REPORT_URL = "https://gameapidebug.hosta.example/";
            DEFAULT_BASE_DATA_REPORT_URL = "https://datareporttest.hosta.example/";
            DEFAULT_BASE_CTK_REPORT_URL = "https://dgtest.hosta.example/";
            DEFAULT_BASE_LOG_REPORT_URL = "https://sdklogbeta.hostb.example";
            DEFAULT_BASE_WEB_API_URL = "https://testwebapi.hosta.example/";
            DEFAULT_BASE_ADVERT_URL = "https://adsdkbeta.hostb.example/";
            DEFAULT_BASE_AVATAR_PREFIX_URL = "https://sdkcoimagedebug.hosta.example/";
            DEFAULT_LONGLINK_WEB_URL = "https://nftest.hostb.example/";
            DEFAULT_LONGLINK_HOST = "nftest.hostb.example:8831";
            DEFAULT_AUTH_CN = "https://idcardsdkbeta.hostb.example/";
            DEFAULT_COMMON_UPLOAD = "http://sdkcommonbeta.hostb.example";
            DEFAULT_BILLING_SERVER = "https://iapcnbeta.hostb.example/";
            DEFAULT_VS = "https://sdkvsdev.hostb.example";
        } else {
            // Release hosts; this branch is also the one init treats as release, where retry URLs
            // are recorded.
            DEFAULT_BASE_SDK_COMMON_URL = "https://sdkcommon.hostb.example/";
            DEFAULT_BASE_USER_CENTER_URL = "https://apiuc.hostb.example/";
            DEFAULT_BASE_AD_URL = "https://adapi.hosta.example/";
            DEFAULT_BASE_PUSH_URL = "https://api.push.hostb.example/";
            DEFAULT_BASE_COMMUNITY_H5_URL = "https://apicosdk.hosta.example";
            DEFAULT_BASE_FAQ_H5_URL = "https://apicssdk.hosta.example";
            DEFAULT_BASE_GAME_SUPPORT_URL = "https://eventnotice.hosta.example/";
            DEFAULT_BASE_COMMUNITY_URL = "https://apicosdk.hosta.example/";
            DEFAULT_BASE_FAQ_URL = "https://apicssdk.hosta.example/v2/";
            DEFAULT_BASE_AVATAR_URL = "https://avatarapi.hostb.example/";
            DEFAULT_BASE_VOICE_URL = "https://fileupload.hosta.example/";
            DEFAULT_BASE_BILLING_URL = "https://iap.hostb.example/";
            DEFAULT_BASE_PAY_URL = "https://pay.hosta.example/";
            DEFAULT_BASE_PAY_WEB_URL = "https://pay.hosta.example/pay/payment/recharge";
            DEFAULT_BASE_KAFKA_REPORT_URL = "https://gameapi.hosta.example/";
            DEFAULT_BASE_DATA_REPORT_URL = "https://datareport.hosta.example/";
            DEFAULT_BASE_CTK_REPORT_URL = "https://dgapi.hosta.example/";
            DEFAULT_BASE_LOG_REPORT_URL = "https://sdklog.hostb.example";
            DEFAULT_BASE_WEB_API_URL = "https://webapi.hosta.example/";
            DEFAULT_BASE_ADVERT_URL = "https://adsdk.hostb.example/";
            DEFAULT_BASE_AVATAR_PREFIX_URL = "https://avatarimage.hosta.example/";
            DEFAULT_LONGLINK_WEB_URL = "https://notification.hostb.example/";
            DEFAULT_LONGLINK_HOST = "nf.hostb.example:8831";
            DEFAULT_AUTH_CN = "https://idcardsdk.hostd.example/";
            DEFAULT_COMMON_UPLOAD = "https://sdkcommon.hostb.example/";
            DEFAULT_BILLING_SERVER = "https://iap.hoste.example/";
            DEFAULT_VS = "https://sdkvsge.hostb.example";
        }

        // Copies the chosen defaults into the lookup map; every module key gets an entry here
        // except KAFKA_REPORT's neighbours noted below, so getBaseUrl returns a non-empty default
        // for each listed key.
        baseUrlMap.put(SDK_COMMON, DEFAULT_BASE_SDK_COMMON_URL);
        baseUrlMap.put(USER_CENTER, DEFAULT_BASE_USER_CENTER_URL);
        // The "adReport" key receives DEFAULT_BASE_AD_URL, while the "ad" key (ADVERT) receives
        // DEFAULT_BASE_ADVERT_URL; the two fields hold different hosts in every environment.
        baseUrlMap.put(AD_REPORT, DEFAULT_BASE_AD_URL);
        baseUrlMap.put(PUSH, DEFAULT_BASE_PUSH_URL);
        baseUrlMap.put(COMMUNITY_H5, DEFAULT_BASE_COMMUNITY_H5_URL);
        baseUrlMap.put(FAQ_H5, DEFAULT_BASE_FAQ_H5_URL);
        baseUrlMap.put(GAME_SUPPORT, DEFAULT_BASE_GAME_SUPPORT_URL);
        baseUrlMap.put(COMMUNITY, DEFAULT_BASE_COMMUNITY_URL);
        baseUrlMap.put(FAQ, DEFAULT_BASE_FAQ_URL);
        baseUrlMap.put(AVATAR, DEFAULT_BASE_AVATAR_URL);
        baseUrlMap.put(VOICE, DEFAULT_BASE_VOICE_URL);
        baseUrlMap.put(PAY, DEFAULT_BASE_PAY_URL);
        baseUrlMap.put(BILLING, DEFAULT_BASE_BILLING_URL);
        baseUrlMap.put(PAY_WEB, DEFAULT_BASE_PAY_WEB_URL);
        baseUrlMap.put(KAFKA_REPORT, DEFAULT_BASE_KAFKA_REPORT_URL);
        baseUrlMap.put(DATA_REPORT, DEFAULT_BASE_DATA_REPORT_URL);
        baseUrlMap.put(CTK_REPORT, DEFAULT_BASE_CTK_REPORT_URL);
        baseUrlMap.put(LOG_REPORT, DEFAULT_BASE_LOG_REPORT_URL);
        baseUrlMap.put(WEB_API, DEFAULT_BASE_WEB_API_URL);
        baseUrlMap.put(ADVERT, DEFAULT_BASE_ADVERT_URL);
        baseUrlMap.put(AVATAR_PREFIX, DEFAULT_BASE_AVATAR_PREFIX_URL);
        baseUrlMap.put(LONGLINK_WEB, DEFAULT_LONGLINK_WEB_URL);
        // Unlike the other entries this value is a host with a port and no scheme, so callers must
        // not treat it as a URL prefix.
        baseUrlMap.put(LONGLINK_HOST, DEFAULT_LONGLINK_HOST);
        baseUrlMap.put(AUTH_CN, DEFAULT_AUTH_CN);
        baseUrlMap.put(COMMON_UPLOAD, DEFAULT_COMMON_UPLOAD);
        baseUrlMap.put(BILLING_SERVER, DEFAULT_BILLING_SERVER);
        // The resourceUpdate key is backed by DEFAULT_VS; there is no separate default field named
        // after the key.
        baseUrlMap.put(RESOURCE_UPDATE, DEFAULT_VS);

        // Only these 15 keys have tags; keys such as billing, adReport, kafkaReport or logReport
        // are absent, so getMonitorModule returns null for them.
        monitorModuleMap.put(SDK_COMMON, MONITOR_SDK_COMMON);
        monitorModuleMap.put(USER_CENTER, MONITOR_USER_CENTER);
        monitorModuleMap.put(PUSH, MONITOR_PUSH);
        monitorModuleMap.put(GAME_SUPPORT, MONITOR_GAME_SUPPORT);
        monitorModuleMap.put(COMMUNITY, MONITOR_COMMUNITY);
        monitorModuleMap.put(FAQ, MONITOR_FAQ);
        monitorModuleMap.put(AVATAR, MONITOR_AVATAR);
        monitorModuleMap.put(VOICE, MONITOR_VOICE);
        monitorModuleMap.put(PAY, MONITOR_PAY);
        monitorModuleMap.put(WEB_API, MONITOR_WEB_API);
        monitorModuleMap.put(ADVERT, MONITOR_ADVERT_API);
        monitorModuleMap.put(LONGLINK_WEB, MONITOR_LONGLINK_WEB);
        monitorModuleMap.put(AUTH_CN, MONITOR_AUTH_CN);
        monitorModuleMap.put(RESOURCE_UPDATE, MONITOR_VS);
        monitorModuleMap.put(CTK_REPORT, MONITOR_CTK);
    }

    public static String getAvatarPrefixUrl() {
        ServerConfig serverConfig = ServerConfigManager.getInstance().getServerConfig();
        // A prefix from the server config takes precedence over the map; a missing config is
        // treated the same as an empty prefix.
        String url = serverConfig == null ? "" : serverConfig.getAvatarPrefix();
        // Empty or null server value falls back to the environment default or an init override
        // stored under avatarPrefix.
        if (TextUtils.isEmpty(url)) {
            url = getBaseUrl(AVATAR_PREFIX);
        }
        // Only the avatar prefix gets a trailing slash added; getBaseUrl returns stored values as
        // they are, and some defaults (logReport, the H5 hosts, resourceUpdate) have no trailing
        // slash.
        if (url != null && !url.endsWith("/")) {
            return url + "/";
        }
        return url != null ? url : "";
    }

    /**
     * Looks up the current base URL for a module key, reflecting any override applied by init.
     */
    public static String getBaseUrl(String module) {
        String url = baseUrlMap.get(module);
        // Unknown keys yield "" rather than null, so callers can concatenate without a null check
        // but must test for emptiness to detect an unknown module.
        if (url == null) {
            return "";
        }
        return url;
    }

    /**
     * Unlike the URL getters this passes null through for keys without a tag.
     */
    public static String getMonitorModule(String module) {
        return monitorModuleMap.get(module);
    }

    /**
     * Returns the retry host recorded by init, or "" when none was recorded, which is every key
     * outside the release environment.
     */
    public static String getRetryBaseUrl(String module) {
        String url = baseRetryUrlMap.get(module);
        if (url == null) {
            return "";
        }
        return url;
    }

    /**
     * Applies host overrides from SDK configuration to baseUrlMap and baseRetryUrlMap. Calling it
     * again layers new overrides on top of earlier ones, since nothing is reset first.
     */
    public static void init(List<SDKConfig.UrlHostConfig> urlHostConfigList) {
        // A null or empty list leaves all defaults and any earlier overrides untouched.
        if (urlHostConfigList != null && urlHostConfigList.size() > 0) {
            boolean isNeedUpdateLog = false;
            OneMTSDKHttpEnvironment environment = IxriZaCore.getHttpEnvironment();
            // DEV ignores configuration entirely and keeps the compiled-in DEV hosts.
            if (environment == OneMTSDKHttpEnvironment.DEV) {
                return;
            }
            // Items are applied in list order, so if two items share a name the later non-empty
            // value wins.
            for (SDKConfig.UrlHostConfig item : urlHostConfigList) {
                // Null items and items without a name are skipped rather than failing the whole
                // list.
                if (item == null || TextUtils.isEmpty(item.name)) {
                    continue;
                }
                // Names not already in the map are ignored, so configuration cannot add new
                // modules, only replace hosts of known ones.
                if (baseUrlMap.containsKey(item.name)) {
                    // Each environment reads a different field of the item; an empty field keeps
                    // the current value instead of clearing it.
                    if (environment == OneMTSDKHttpEnvironment.DEBUG) {
                        //DEBUG环境使用debugUrl
                        if (!TextUtils.isEmpty(item.debugUrl)) {
                            baseUrlMap.put(item.name, item.debugUrl);
                            // The log host is also stored in the logger's static configuration for
                            // this environment, and the flag defers rebuilding the logger until
                            // after the loop so it happens at most once per call.
                            if (TextUtils.equals(item.name, LOG_REPORT)) {
                                LogConfig.URL_DEBUG = item.debugUrl;
                                isNeedUpdateLog = true;
                            }
                        }
                    } else if (environment == OneMTSDKHttpEnvironment.BETA) {
                        //BETA环境使用betaUrl
                        if (!TextUtils.isEmpty(item.betaUrl)) {
                            baseUrlMap.put(item.name, item.betaUrl);
                            if (TextUtils.equals(item.name, LOG_REPORT)) {
                                LogConfig.URL_BETA = item.betaUrl;
                                isNeedUpdateLog = true;
                            }
                        }
                    } else {//RELEASE环境使用url，并记录retryUrl
                        // Release uses the plain url field; the same log-report handling as above
                        // applies to the release logger URL.
                        if (!TextUtils.isEmpty(item.url)) {
                            baseUrlMap.put(item.name, item.url);
                            if (TextUtils.equals(item.name, LOG_REPORT)) {
                                LogConfig.URL_RELEASE = item.url;
                                isNeedUpdateLog = true;
                            }
                        }
                        // The retry host is stored independently of url, so an item with only
                        // retryUrl set still records a retry host while the primary host stays at
                        // its default.
                        if (!TextUtils.isEmpty(item.retryUrl)) {
                            baseRetryUrlMap.put(item.name, item.retryUrl);
                        }
                    }
                }
            }

            // Runs only when a log-report item supplied a non-empty host for the current
            // environment.
            if (isNeedUpdateLog) {//更新Logger URL配置
                // The new logger configuration takes its switches, batch size and interval from a
                // fresh LoggerConfig instance; the interval is multiplied by 1000 to give
                // pushIntervalMs, so a value of 30 becomes 30000 ms.
                LoggerConfig config = new LoggerConfig();
                LogConfig logConfig = new LogConfig.Builder()
                        .errorEnable(config.isErrorEnable())
                        .infoEnable(config.isInfoEnable())
                        .pushThresholdCount(config.getLoggerSize())
                        .pushIntervalMs(config.getLoggerInterval() * 1000L)
                        .create();
                // Pushes the rebuilt configuration to the logger, which picks up the URL written
                // into LogConfig above.
                IxriZaLogger.updateLogConfig(logConfig);
            }
        }
    }
}
