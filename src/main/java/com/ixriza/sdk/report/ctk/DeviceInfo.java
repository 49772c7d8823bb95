/*
 * Collects device, system and network facts for CTK reports as independent static lookups that
 * return strings, megabyte counts, ints or a Point. Many lookups catch their own failures and
 * return a fallback such as "", 0, "unknown", true or null, so callers must read those values as
 * "not known". Others, such as getAvailableStorageMb, let exceptions reach the caller. Values come
 * from Context services, from /proc files, from hidden system properties read by reflection, or
 * straight from Build fields. The class holds no state, so every call reads afresh.
 */
package com.ixriza.sdk.report.ctk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.ixriza.sdk.component.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
    /**
     * get android id
     */
    public static String getAndroidId(Context context) {
        // If the lookup throws, the error is logged and "" is returned; otherwise the provider's
        // value is returned unchanged.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return androidId;
    }

    /**
     * get available system memory
     *
     * @param context
     * @return unit: megabyte
     */
    public static long getAvailableMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division truncates: 1,610,612,736 free bytes give 1536 MB, and less than one MiB
        // gives 0. The ActivityManager calls are not guarded, so a failure reaches the caller.
        return memoryInfo.availMem / 1024 / 1024;
    }

    public static int getBatteryLevel(Context context) {
        // Registering a null receiver for the sticky battery broadcast only reads its last value,
        // without subscribing. The raw EXTRA_LEVEL is returned without dividing by EXTRA_SCALE; -1
        // means there was no broadcast or no level extra.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent == null ? -1 : batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        return level;
    }

    public static String getCpuAbi() {
        String cpuAbi;
        // SUPPORTED_ABIS is ordered by preference, so element 0 is the primary ABI. CPU_ABI is
        // used only when the array is null or empty.
        String ABIS[] = Build.SUPPORTED_ABIS;
        if (ABIS != null && ABIS.length != 0) {
            cpuAbi = ABIS[0];
        } else {
            cpuAbi = Build.CPU_ABI;
        }
        return cpuAbi;
    }

    public static String getCpuModel() {
        String model = "";
        RandomAccessFile reader = null;

        try {
            reader = new RandomAccessFile("/proc/cpuinfo", "r");
            String line;
            // Returns the trimmed text after the first colon of the first line whose key contains
            // "model name" or "Hardware". A matching line without a colon throws; that is caught
            // and leads to the fallback below.
            while ((line = reader.readLine()) != null) {
                String[] cpuinfo = line.split(":");

                if (cpuinfo[0].contains("model name")
                        || cpuinfo[0].contains("Hardware")) {
                    reader.close();
                    return cpuinfo[1].trim();
                }
            }
        } catch (Exception exception) {
            CtkLogger.logError(Log.getStackTraceString(exception));
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
                CtkLogger.logError(Log.getStackTraceString(e));
            }
        }

        // Reached when no line matched or reading failed, so the result can still be "" if the
        // property lookup also fails.
        model = getBoardPlatform(); //当无法从cpuinfo中获取model信息时，使用反射方式获取
        return model;
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) by reflection; the class object passed
     * as receiver is ignored because get is static. Any failure returns "" and goes to
     * printStackTrace rather than to CtkLogger, unlike the other lookups here.
     */
    public static String getBoardPlatform() {
        String boardPlatform = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
            Object object = getMethod.invoke(systemProperties, "ro.board.platform", "");
            boardPlatform = (String) object;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return boardPlatform;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            imei = DeviceUtil.getImei(context);
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return imei;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Maps the active connection to wifi, 2g, 3g, 4g or 5g, and counts IWLAN as 4g. "unknown"
     * covers no active or connecting network, any type other than Wi-Fi or mobile, an unlisted
     * mobile subtype, and any Throwable, which is swallowed without logging.
     */
    public static String getNetworkType(Context ctx) {
        String network = "unknown";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(ctx.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                switch (activeNetInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        network = "wifi";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (activeNetInfo.getSubtype()) {

                            case TelephonyManager.NETWORK_TYPE_LTE://13
                            case TelephonyManager.NETWORK_TYPE_IWLAN://18
                            case 19://TelephonyManager.NETWORK_TYPE_LTE_CA
                                network = "4g";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0://5
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B://12
                            case TelephonyManager.NETWORK_TYPE_EHRPD://14
                            case TelephonyManager.NETWORK_TYPE_HSPAP://15
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA://17
                                network = "3g";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA://4
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN://11
                            case TelephonyManager.NETWORK_TYPE_GSM://16
                                network = "2g";
                                break;
                            case 20://TelephonyManager.NETWORK_TYPE_NR
                                network = "5g";
                                break;
                        }
                }
            }
        } catch (Throwable e) {
        }
        return network;
    }


    /**
     * Returns a bare language code and drops the country except for Chinese. zh with TW, MO, SG or
     * HK becomes zh-TW; any other zh, including one with no country, becomes zh-CN. in becomes id.
     * For example, en-US gives en and zh-HK gives zh-TW.
     */
    public static String getLanguageTag() {
        Locale locale = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Resources.getSystem().getConfiguration().locale;
            }
        } catch (Exception e) {
            // The process default locale is used only when the system configuration cannot be
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                locale = Locale.getDefault();
            }
        }
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language)) {
            if ("TW".equals(country) || "MO".equals(country) || "SG".equals(country) || "HK".equals(country)) {
                language = language + "-TW";
            } else {
                language = language + "-CN";
            }
        }
        if ("in".equals(language)) {
            language = "id";
        }
        return language;
    }


    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机分辨率-高
     *
     * @param context
     * @return
     */
    @Deprecated
    public static int getScreenHeight(Context context) {
        // Uses the default display's metrics and returns 0 if the WindowManager call fails; the
        // width variant below works the same way. getScreenResolution reports the full display
        // size instead.
        int height = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return height;
    }

    /**
     * 获取手机分辨率-宽
     *
     * @param context
     * @return
     */
    @Deprecated
    public static int getScreenWidth(Context context) {
        int width = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return width;
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        // Same pattern as getImei: any Throwable is logged and "" is returned.
        String serialNumber = "";
        try {
            serialNumber = DeviceUtil.getSerialNumber(context);
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return serialNumber;
    }

    /**
     * 获取设备总内存
     *
     * @return 设备总内存(单位：MB)
     */
    public static long getTotalMemoryMb() {
        // Reads /proc/meminfo, where MemTotal is given in kB, and keeps the number from the last
        // line containing MemTotal. For example, "MemTotal:  3809240 kB" gives 3809240 / 1024 =
        // 3719 MB. If no line matches, content stays null, the split throws, and the method
        // returns 0.
        long totalMem = 0;
        String path = "/proc/meminfo";
        String content = null;
        BufferedReader br = null;
        try {
            FileReader fileReader = new FileReader(path);
            br = new BufferedReader(fileReader, 8192);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("MemTotal")) {
                    content = line.split(":")[1].trim();
                }
            }
            br.close();
            String sMem = content.split(" ")[0].trim();
            totalMem = Long.parseLong(sMem);
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return totalMem / 1024;
    }

    public static String getUserAgent() {
        return DeviceUtil.getUserAgent();
    }

    /**
     * 判断设备是否rooted
     */
    public static int isRooted() {
        // Returns 1 as soon as a file named su exists in any of the five directories, and 0
        // otherwise. Existence alone counts; an exception also yields 0.
        try {
            String binPaths[] = {
                    "/system/bin/",
                    "/system/xbin/",
                    "/system/sbin/",
                    "/sbin/",
                    "/vendor/bin/"
            };
            for (int i = 0; i < binPaths.length; i++) {
                String path = binPaths[i] + "su";
                if (new File(path).exists()) return 1;
            }
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }

        return 0;
    }

    public static String getWifiIpAddress(Context ctx) {
        // Uses the WifiManager address only while Wi-Fi is enabled, and an address int of 0
        // formats as 0.0.0.0. With Wi-Fi off it scans the network interfaces instead, which can
        // return null.
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (wm.isWifiEnabled()) {
            WifiInfo wi = wm.getConnectionInfo();
            int ipAddress = wi.getIpAddress();
            return formatIpAddress(ipAddress);
        } else {
            return getLocalIpAddress();
        }
    }

    public static String getWifiSsid(Context context) {
        // Returns the SSID string exactly as WifiInfo gives it, or "" when the lookup throws.
        String ssid = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            //获得连接的wifi信息
            WifiInfo wifiConnectionInfo = wifi.getConnectionInfo();
            ssid = wifiConnectionInfo.getSSID();
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return ssid;
    }

    public static int getMediaVolume(Context context) {
        // Current STREAM_MUSIC index, or 0 on failure. Read it against getMaxMediaVolume (for
        // example 7 of 15), not as a percentage.
        int volume = 0;
        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return volume;
    }

    /**
     * The target SDK picks the check: ContextCompat at 23 or above, PermissionChecker below. If
     * the package lookup throws, ContextCompat is used whatever the target. Only
     * PERMISSION_GRANTED returns true.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetVersion>=23
                if (ContextCompat.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // targetVersion<23
                if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
            //异常，直接判断扩展版本
            if (ContextCompat.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
    }


    public static String getBoard() {
        return Build.BOARD;
    }


    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 获得磁盘总容量
     *
     * @return 磁盘总容量(单位：MB)
     */
    public static long getTotalStorageMb() {
        // Total size of the data partition as block count times block size, multiplied in long
        // before dividing. For example, 2,000,000 blocks of 4096 bytes give 7812 MB after
        // truncation. StatFs errors reach the caller.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize / 1024 / 1024;
    }

    /**
     * 获取基带版本(设备的modem版本，又名baseband版本)
     *
     * @return
     */
    public static String getBasebandVersion() {
        // Reads gsm.version.baseband through SystemProperties.get(key, default); the null receiver
        // works because get is static. A missing property gives "no message", and a reflection
        // failure gives "".
        String basebandVersion = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Object instance = null;
            Method get = clz.getMethod("get", String.class, String.class);
            basebandVersion = (String) get.invoke(instance, "gsm.version.baseband", "no message");
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return basebandVersion;
    }

    public static String getBatteryStatus(Context context) {
        String status = "unknown";
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // -1 when the extra is absent, or on a device that has no battery broadcast (no battery),
        // which maps to "unknown" through the default case.
        int chargingStatus = batteryIntent == null ? -1 : batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only the four known states get their own label; BATTERY_STATUS_UNKNOWN and every other
        // value return unknown.
        switch (chargingStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = "discharging";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = "not_charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = "full";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                status = "unknown";
                break;
            default:
                status = "unknown";
                break;
        }
        return status;
    }

    public static boolean areNotificationsEnabled2(Context context) {
        // Starts as true, so a failed query reports notifications as enabled.
        boolean result = true;
        try {
            result = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * With a display mode, returns its physical width and height as given. Without one, it reads
     * the maximum window bounds on API S and above, or the real display size below, and then puts
     * the larger side in y: 2400 by 1080 becomes 1080 by 2400. Any exception is logged and returns
     * null.
     */
    public static Point getScreenResolution(Context context) {
        try {
            Display d = ((WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int sdk = Build.VERSION.SDK_INT;
            Display.Mode mode = d.getMode();
            if (mode == null) {
                Point pt = new Point();
                if (sdk >= Build.VERSION_CODES.S) {
                    // size is the same object as pt, so setting size.x and size.y fills pt for the
                    // orientation check below.
                    Point size = pt;
                    Context windowContext = context.createWindowContext(d, WindowManager.LayoutParams.TYPE_APPLICATION, null);
                    WindowMetrics wm = windowContext.getSystemService(WindowManager.class).getMaximumWindowMetrics();
                    size.x = wm.getBounds().width();
                    size.y = wm.getBounds().height();
                } else {
                    d.getRealSize(pt);
                }
                if (pt.y > pt.x) {
                    return pt;
                }
                return new Point(pt.y, pt.x);
            }
            return new Point(mode.getPhysicalWidth(), mode.getPhysicalHeight());
        } catch (Exception e) {
            CtkLogger.logError("获取屏幕尺寸错误，错误信息为：" + e);
            return null;
        }
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    /**
     * 获取时区名字
     *
     * @return
     */
    public static String getTimeZoneName() {
        // Short name of the default zone in standard time, ignoring daylight saving. An
        // AssertionError returns "" without logging; other exceptions are logged and also end in
        // "".
        TimeZone timeZone = TimeZone.getDefault();
        try {
            return timeZone.getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            return "";
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return "";
    }


    /**
     * 获得磁盘可用容量
     *
     * @return 磁盘容量(单位：MB)
     */
    public static long getAvailableStorageMb() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Counts the blocks available to the app rather than all free blocks, and uses the same
        // long arithmetic and truncation as getTotalStorageMb.
        return availableBlocks * blockSize / 1024 / 1024;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the host address of the first address that is neither loopback nor
            // link-local, taking interfaces and then addresses in enumeration order; this may be
            // an IPv6 address. Returns null when none is found or the enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return null;
    }

    public static int getMaxMediaVolume(Context context) {
        int volume = 0;
        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Maximum STREAM_MUSIC index, or 0 on failure, so check for 0 before dividing by it.
            volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            CtkLogger.logError(Log.getStackTraceString(e));
        }
        return volume;
    }
    
    /**
     * The lowest byte holds the first octet, so 0x0100A8C0 gives 192.168.0.1. Masking each shifted
     * value with 0xFF keeps the sign-extended top byte positive.
     */
    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    

        
    public static String getSimOperator2(Context context)
    {
        String str = null;
        try
        {
            // "phone" names the telephony service. The SIM operator's MCC+MNC string is returned
            // unchanged; a null value or any Throwable gives "".
            str = ((TelephonyManager)context.getSystemService("phone")).getSimOperator();
            if (str == null) {
                return "";
            }
        }
        catch (Throwable e)
        {
            CtkLogger.logError(Log.getStackTraceString(e));
            return "";
        }
        return str;
    }

    public static String getPackageName(Context context)
    {
        return context.getPackageName();
    }


}
