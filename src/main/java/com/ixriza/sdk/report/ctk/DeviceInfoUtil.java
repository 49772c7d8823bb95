/*
 * Answers each device fact that the v1 device model asks for under its own name. Every method
 * passes straight through to DeviceInfo, except the carrier, which comes from NetworkUtil. Memory
 * and storage are given in MB.
 */
package com.ixriza.sdk.report.ctk;

import android.content.Context;
import android.graphics.Point;

import com.ixriza.sdk.component.util.NetworkUtil;

/**
 * The device facts the v1 device model (DeviceModel) reads, under the names it calls them by:
 * each answers from DeviceInfo, memory and storage in MB.
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    /**
     * Free RAM in MB, from DeviceInfo.getAvailableMemoryMb.
     */
    public static long getAvailableMemory(Context context) {
        return DeviceInfo.getAvailableMemoryMb(context);
    }

    /**
     * Free storage in MB.
     */
    public static long getAvailableStorage() {
        return DeviceInfo.getAvailableStorageMb();
    }

    public static String getBasebandVersion() {
        return DeviceInfo.getBasebandVersion();
    }

    /**
     * The fallback baseband value is the radio version.
     */
    public static String getFallbackBasebandVersion() {
        return DeviceInfo.getRadioVersion();
    }

    public static int getBatteryLevel(Context context) {
        return DeviceInfo.getBatteryLevel(context);
    }

    public static String getBatteryStatus(Context context) {
        return DeviceInfo.getBatteryStatus(context);
    }

    public static String getBoard() {
        return DeviceInfo.getBoard();
    }

    public static String getCarrier(Context context) {
        // The one value taken from NetworkUtil rather than DeviceInfo.
        return NetworkUtil.getCarrier(context);
    }

    public static String getCpuModel() {
        return DeviceInfo.getCpuModel();
    }

    public static String getCpuType() {
        // The "CPU type" is the CPU ABI.
        return DeviceInfo.getCpuAbi();
    }

    /**
     * The media stream volume is the current volume.
     */
    public static int getCurrentVolume(Context context) {
        return DeviceInfo.getMediaVolume(context);
    }

    public static int getMaxVolume(Context context) {
        return DeviceInfo.getMaxMediaVolume(context);
    }

    public static String getDeviceFingerprint() {
        return DeviceInfo.getFingerprint();
    }

    public static String getDeviceModel() {
        return DeviceInfo.getDeviceModel();
    }

    /**
     * DeviceInfo.isRooted's int result is used as the jailbreak flag.
     */
    public static int getJailbreakFlag() {
        return DeviceInfo.isRooted();
    }

    public static String getNetworkType(Context context) {
        return DeviceInfo.getNetworkType(context);
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    public static String getPackageName(Context context) {
        return DeviceInfo.getPackageName(context);
    }

    /**
     * The screen resolution as a Point.
     */
    public static Point getScreenSize(Context context) {
        return DeviceInfo.getScreenResolution(context);
    }

    public static String getSerialNumber(Context context) {
        return DeviceInfo.getSerialNumber(context);
    }

    public static String getTimeZone() {
        return DeviceInfo.getTimeZoneName();
    }

    /**
     * Total RAM in MB.
     */
    public static long getTotalMemory() {
        return DeviceInfo.getTotalMemoryMb();
    }

    /**
     * Total storage in MB.
     */
    public static long getTotalStorage() {
        return DeviceInfo.getTotalStorageMb();
    }

    public static String getUserAgent() {
        return DeviceInfo.getUserAgent();
    }

    public static boolean isNotificationEnabled(Context context) {
        // Read through DeviceInfo.areNotificationsEnabled2, not through NotificationUtil.
        return DeviceInfo.areNotificationsEnabled2(context);
    }
}
