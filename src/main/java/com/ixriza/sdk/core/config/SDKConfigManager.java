package com.ixriza.sdk.core.config;

import android.content.Context;

import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.util.GsonUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.io.ByteStreamsKt;

/** The SDK's configuration: the app's asset onemt-sdk-config.json, read once at start. */
public final class SDKConfigManager {
    public static final String CONFIG_FILE = "onemt-sdk-config.json";
    /** The module routes that start with basic init, before consent; the others wait for full init. */
    private static final List<String> AUTO_INIT_ROUTES = Arrays.asList(
            "/omt_sdk_core/init", "/omt_sdk_report_base/init", "/omt_sdk_report_ctk_nonsensitive/init");

    private static SDKConfig sdkConfig;
    private static String sdkStr;

    private SDKConfigManager() {
    }

    /** Reads and parses the config; null (and logged) when the asset is missing or bad. */
    public static SDKConfig init(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            sdkStr = new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
            sdkConfig = GsonUtil.fromJsonStr(sdkStr, SDKConfig.class);
        } catch (Exception e) {
            LogUtil.e(LogUtil.getStackTraceString(e));
        }
        return sdkConfig;
    }

    public static SDKConfig getSDKConfig() {
        return sdkConfig;
    }

    /** The config as read, JSON text; null before init. */
    public static String getSDKStr() {
        return sdkStr;
    }

    public static String getChannel() {
        return sdkConfig == null || sdkConfig.appInfo == null ? "" : sdkConfig.appInfo.channel;
    }

    /** The init routes of the modules the config lists. */
    public static List<String> getCurrentModulesInitRouterPathList() {
        return sdkConfig == null || sdkConfig.modules == null ? Collections.emptyList() : sdkConfig.modules;
    }

    /** Those of the config's modules that start with basic init. */
    public static List<String> getAutoInitRouteList() {
        List<String> routes = new ArrayList<>();
        for (String route : getCurrentModulesInitRouterPathList()) {
            if (AUTO_INIT_ROUTES.contains(route)) {
                routes.add(route);
            }
        }
        return routes;
    }

    public static boolean isCmpIntegrated() {
        return sdkConfig != null && sdkConfig.Terms != null && sdkConfig.Terms.Cmp;
    }

    /** Whether the config lists the given SDK module among its dependencies. */
    public static boolean isSupported(String module) {
        return sdkConfig != null && sdkConfig.hasIxrizaDependency(module);
    }

    public static boolean isBillingIntegrated() {
        return sdkConfig != null && sdkConfig.hasIxrizaDependency("pay");
    }

    /** Whether the app ships the Firebase push module (its dependency is listed). */
    public static boolean hasFCMIntegrated() {
        return sdkConfig != null && sdkConfig.hasIxrizaDependency("push_firebase");
    }

    public static boolean hasBanDetectionIntegrated() {
        return sdkConfig != null && sdkConfig.securityConfig != null
                && (sdkConfig.securityConfig.areaBanSwitch || sdkConfig.securityConfig.deviceBanSwitch);
    }

    /** A preview build (appInfo.preview in the config): guests only, without the account screens. */
    public static boolean isPreViewVersion() {
        return sdkConfig != null && sdkConfig.appInfo != null && sdkConfig.appInfo.preview;
    }

    /** Whether the app ships the mainland real-name login (its aliAuth key is configured). */
    public static boolean hasAuthCNIntegrated() {
        return sdkConfig != null && sdkConfig.aliAuth != null && sdkConfig.aliAuth.appKey != null
                && !sdkConfig.aliAuth.appKey.isEmpty();
    }

    /** Whether the account settings show the personal-info entry (ucConfig.personalInfo in the config). */
    public static boolean isShowAccountInfo() {
        return sdkConfig != null && sdkConfig.ucConfig != null && sdkConfig.ucConfig.personalInfo;
    }
}
