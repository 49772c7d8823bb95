package com.ixriza.sdk.component.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.system.OsConstants;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Device facts. Every getter gives a fallback ("", false, 0) instead of throwing.
 */
public class DeviceUtil {
    private static final String PKG_HMS = "com.huawei.hwid";
    private static final String PKG_GMS = "com.google.android.gms";
    private static final String PKG_PLAY_STORE = "com.android.vending";

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable t) {
            return "";
        }
    }

    /** Needs READ_PHONE_STATE, and on Android 10+ a privileged app; "" otherwise. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }

    /** The WebView user agent read at start (UserAgentUtil), else the system's default HTTP one. */
    public static String getUserAgent() {
        String agent = UserAgentUtil.getUserAgent();
        return agent == null ? "" : agent;
    }

    public static String getHmsVersion(Context context) {
        return versionName(context, PKG_HMS);
    }

    public static String getGmsVersion(Context context) {
        return versionName(context, PKG_GMS);
    }

    public static String getPlayStoreVersion(Context context) {
        return versionName(context, PKG_PLAY_STORE);
    }

    /** True on HarmonyOS, whose build class reports the OS brand "harmony". */
    public static boolean isHarmony(Context context) {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(getOsBrand.invoke(buildEx)));
        } catch (Throwable t) {
            return false;
        }
    }

    /** The HarmonyOS version, "" elsewhere. */
    public static String getHarmonyVersion(Context context) {
        if (!isHarmony(context)) return "";
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(properties, "hw_sc.build.platform.version");
            return value == null ? "" : value.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
    }

    /** The memory page size in bytes, 0 when it cannot be read. */
    public static long getPageSize() {
        try {
            return Os.sysconf(OsConstants._SC_PAGESIZE);
        } catch (Throwable t) {
            return 0;
        }
    }

    private static String versionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** Rooted: a build signed with test keys, or an su binary in one of the usual places. */
    public static boolean isJailbreak() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The device serial; "" without the permission to read it (Android 10+ for most apps). */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber(Context context) {
        try {
            String serial = Build.getSerial();
            return serial == null ? "" : serial;
        } catch (Throwable t) {
            return "";
        }
    }

    /** The platform name pages and reports take. */
    public static String getOS() {
        return "android";
    }

    /** The device's language code, e.g. "ar". */
    public static String getDeviceLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /** The display's rotation (Surface.ROTATION_0 to ROTATION_270); ROTATION_0 without a context. */
    public static int getScreenRotation(Context context) {
        if (context == null) {
            return android.view.Surface.ROTATION_0;
        }
        android.view.WindowManager windowManager = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? android.view.Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
    }
}
