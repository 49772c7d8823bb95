/*
 * Gathers device and app facts for log records: memory and storage sizes, CPU hardware name,
 * carrier, root status, app version, thread limit and network type. The getters are independent
 * static calls, and the class keeps no state between them. The only shared input is
 * IxriZaLogger.context, which the context-based probes read directly. Values come from /proc
 * files, StatFs, a spawned cat process and Android system services. Sizes are reported in MiB
 * after integer division.
 */
package com.ixriza.sdk.component.logger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ixriza.sdk.component.logger.util.Utils;
import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Static probes of device and app state for log records. Most getters catch failures and return a
 * fallback (empty string, 0 or -1) instead of throwing; most read IxriZaLogger.context, so it must
 * be set first.
 */
public class InfoProvider {
    private static final long DEVICEINFO_UNKNOWN = -1;

    /**
     * Returns the ID from DeviceUtil, or an empty string when it is null or the lookup throws, so
     * callers never get null.
     */
    public static String getAndroidID() {
        try {
            String id = DeviceUtil.getAndroidId(IxriZaLogger.context);
            if (null != id) {
                return id;
            }
        } catch (Throwable t) {
            Utils.loge("获取Android ID 失败！");
            return "";
        }
        return "";
    }

    /**
     * Reports total RAM in MiB from the MemTotal line of /proc/meminfo. The text after the colon
     * is trimmed, its first space-separated token is parsed, and the kB figure is divided by 1024,
     * so 3809036 kB gives 3719. A read or parse failure leaves initialMemory at 0, and that
     * becomes the result.
     */
    public static long getTotalMemory() {
        try {
            long initialMemory = 0;
            try {
                FileReader localFileReader = new FileReader("/proc/meminfo");
                BufferedReader localBufferedReader = new BufferedReader(
                        localFileReader, 8192);
                String memTotal = "";
                String line;
                // Every line is scanned rather than stopping at the match, so if MemTotal appeared
                // more than once the last match would win.
                while ((line = localBufferedReader.readLine()) != null) {
                    if (line.contains("MemTotal")) {
                        memTotal = line.split(":")[1].trim();
                    }
                }
                localBufferedReader.close();
                // value is in kB, e.g. "3809036 kB"
                initialMemory = Long.parseLong(memTotal.split(" ")[0].trim());
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
            return initialMemory / 1024;
        } catch (Throwable t) {
            Utils.loge("获取设备总内存大小失败！");
            return 0;
        }
    }

    /**
     * Gives the size of the data partition in MiB. Block count and block size are held as long
     * before they are multiplied, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes,
     * which is 3906 after dividing by 1,048,576.
     */
    public static long getTotalSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize / (1024 * 1024);
        } catch (Throwable t) {
            Utils.loge("获取设备内存总空间大小失败！");
            return 0;
        }
    }

    /**
     * Returns the value of the first "Hardware" line in /proc/cpuinfo, or an empty string. Each
     * line is split on colons, and only the text between the first and second colon is kept as the
     * value. Spaces in keys are replaced by underscores before the comparison.
     */
    public static String getCPUName() {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String value = "";
            String line;
            while ((line = br.readLine()) != null) {
                String[] array = line.split(":");
                // Lines without a colon, such as blank separators, split into a single element and
                // are skipped.
                if (array.length <= 1) continue;
                String key = array[0].trim().replace(" ", "_");
                // value is overwritten on every keyed line, which is why a full pass with no match
                // must reset it afterwards.
                value = array[1].trim();
                if ("Hardware".equals(key)) {
                    break;
                }
            }
            // no "Hardware" entry found
            if (line == null) {
                value = "";
            }
            br.close();
            return value;
        } catch (Throwable t) {
            Utils.loge("获取CPU名称失败！");
            return "";
        }
    }

    /**
     * Delegates to NetworkUtil.getCarrier; any throwable is logged and turned into an empty
     * string.
     */
    public static String getNetworkOperator() {
        try {
            return NetworkUtil.getCarrier(IxriZaLogger.context);
        } catch (Throwable t) {
            Utils.loge("获取运营商编号失败！");
            return "";
        }
    }

    /**
     * Returns the carrier display name from TelephonyManager, or empty when the service or the
     * name is null. This method catches nothing, so exceptions from the context or the service
     * reach the caller.
     */
    public static String getNetworkOperatorName() {
        TelephonyManager telephonyManager = ((TelephonyManager) IxriZaLogger.context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
            return "";
        }
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        if (networkOperatorName != null) {
            return networkOperatorName;
        }
        return "";
    }

    /**
     * Gives the available space on external storage in MiB as a decimal string rather than a
     * number, and an empty string on failure. For example, 250,000 free blocks of 4096 bytes give
     * "976".
     */
    public static String getFreeStorageSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return String.valueOf(availableBlocks * blockSize / (1024 * 1024));
        } catch (Throwable t) {
            Utils.loge("获取空余的总空间大小失败！");
            return "";
        }
    }

    /**
     * Returns true as soon as a file named su exists in any of the listed directories, stopping at
     * the first hit. It returns false when none is found or when the file checks throw.
     */
    public static boolean isDeviceRooted() {
        try{
            String[] al = new String[] { "/system/bin/", "/system/xbin/",
                    "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
                    "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
            boolean result = false;
            for (String aL : al) {
                File file = new File(aL + "su");
                if (file.exists()) {
                    result = true;
                    break;
                }
            }
            return result;
        } catch (Throwable t) {
            Utils.loge("获取设备是否root信息失败！");
            return false;
        }
    }

    /**
     * True for null, empty or all-whitespace text; an empty string skips the loop and falls
     * through to true.
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the version code of the named package, or -1 for a blank name, an unknown package or
     * a null PackageInfo. Only NameNotFoundException is caught, so any other exception, such as
     * one from a null IxriZaLogger.context, propagates.
     */
    public static int getAppVersionCode(String packageName) {
        if (isSpace(packageName)) return -1;
        try {
            PackageManager pm = IxriZaLogger.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return -1;
    }

    /**
     * Looks up the host app's own version code through its package name.
     */
    public static int getAppVersionCode() {
        return getAppVersionCode(IxriZaLogger.context.getPackageName());
    }

    public static String getAppPackageName() {
        return IxriZaLogger.context.getPackageName();
    }

    /**
     * Returns null without ACCESS_NETWORK_STATE or when no ConnectivityManager is available. The
     * permission is checked at runtime before the call that the lint annotation covers.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        int checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        }
        return connectivity.getActiveNetworkInfo();
    }

    /**
     * Runs cat on /proc/sys/kernel/threads-max and parses the first output line as a long. The
     * result stays -1 when the output is empty or when starting the process, reading or parsing
     * fails.
     */
    public static long getThreadsLimit() {
        InputStream is = null;
        java.lang.Process process = null;
        long size = -1;
        try {
            String[] cmd = new String[]{"cat", "/proc/sys/kernel/threads-max"};
            process = Runtime.getRuntime().exec(cmd);
            is = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            String pidString = bufferedReader.readLine();
            bufferedReader.close();
            if (!TextUtils.isEmpty(pidString)) {
                size = Long.parseLong(pidString);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        } finally {
            // Closes all three process streams and destroys the process whether or not the read
            // succeeded, so no child process or pipe outlives the call; close errors are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                try {
                    process.getOutputStream().close();
                } catch (IOException e) {
                }
                try {
                    process.getErrorStream().close();
                } catch (IOException e) {
                }
                process.destroy();
            }
        }
        return size;
    }

    /**
     * Returns null, not NETWORK_NO, when ACCESS_NETWORK_STATE is not granted, so callers must
     * handle null. NETWORK_NO means there is no active network or it is not available. Any
     * available network other than ethernet, Wi-Fi or mobile is NETWORK_UNKNOWN.
     */
    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType(Context context) {
        int checkPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        NetworkType type = NetworkType.NETWORK_NO;
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NetworkType.NETWORK_ETHERNET;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes map to a generation by their TelephonyManager constant; subtypes
                // not listed fall back to name matching in the default branch.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case 17:    //TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetworkType.NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:    //TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    default:
                        // Unlisted subtypes are classed by subtype name, ignoring case: a subtype
                        // reporting "wcdma" counts as 3G, and any other name is unknown.
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return NetworkType.NETWORK_3G;
                        } else {
                            return NetworkType.NETWORK_UNKNOWN;
                        }
                }
            } else {
                return NetworkType.NETWORK_UNKNOWN;
            }
        }
        return type;
    }

    /**
     * Same as getNetworkType(Context) with IxriZaLogger.context, so it can also return null.
     */
    public static NetworkType getNetworkType() {
        return getNetworkType(IxriZaLogger.context);
    }

    /**
     * Network classes, each carrying the lowercase label that getNetType returns, such as "wifi"
     * for NETWORK_WIFI.
     */
    public enum NetworkType {
        NETWORK_ETHERNET("ethernet"),
        NETWORK_WIFI("wifi"),
        NETWORK_4G("4g"),
        NETWORK_3G("3g"),
        NETWORK_2G("2g"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("no");

        private String netType;

        NetworkType(String netType) {
            this.netType = netType;
        }

        public String getNetType() {
            return netType;
        }
    }
}
