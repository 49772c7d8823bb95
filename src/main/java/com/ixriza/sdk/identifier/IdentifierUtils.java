/*
 * Static helpers for the identifier classes: a main-thread check, MD5 hex digests, a phone-state
 * permission check, wrappers around DeviceUtil, and an id filter that rejects empty values and
 * values made of one repeated character. Failures are logged and turned into a neutral result
 * instead of being thrown.
 */
package com.ixriza.sdk.identifier;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.component.util.LogUtil;

import java.security.MessageDigest;
import java.util.regex.Pattern;

class IdentifierUtils {
    public static boolean isMainThread() {
        // True only when the calling thread's looper is the main looper, so threads without a
        // looper give false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * MD5加密，返回小写十六进制字符串
     */
    public static String md5Hex(String original) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] pon;
        try {
            // getBytes uses the platform default charset. A null input throws here and ends in the
            // catch, which gives "".
            pon = original.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pon);
            byte[] bytes = md5.digest();
            int len = bytes.length;
            char[] chars = new char[len << 1];
            for (int i = 0, k = 0; i < len; i++) {
                byte b = bytes[i];
                // The byte is sign-extended to int, so & 0xf keeps just the high nibble. For
                // example, (byte)0xA5 gives 'a' then '5', and a 16-byte digest yields 32
                // characters.
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * MD5加密，返回大写十六进制字符串
     */
    public static String md5HexUpper(String original) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] pon;
        try {
            pon = original.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pon);
            byte[] bytes = md5.digest();
            int len = bytes.length;
            char[] chars = new char[len << 1];
            for (int i = 0, k = 0; i < len; i++) {
                byte b = bytes[i];
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            // Same digest as md5Hex, uppercased at the end.
            return new String(chars).toUpperCase();
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return "";
    }

    public static boolean hasPhoneStatePermission(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            int targetSdkVersion = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).applicationInfo.targetSdkVersion;
            int check;
            // Apps targeting API 23 or above use the runtime permission check. Older targets use
            // PermissionChecker, which also consults app ops.
            if (targetSdkVersion >= 23) {
                check = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            } else {
                check = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            }
            return check == PackageManager.PERMISSION_GRANTED;
        } catch (Exception ex) {
            LogUtil.e(Log.getStackTraceString(ex));
            // A missing package or any other failure counts as not granted.
            return false;
        }
    }

    public static String getAndroidId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }

    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            // Example: " 00-00_00 " becomes "000000", which the pattern matches, so the id is
            // invalid. "a1-b2" becomes "a1b2" and is valid.
            String chkId = id.trim().toLowerCase().replaceAll("-", "").replaceAll("_", "");
            // An id made only of spaces, '-' or '_', such as "--", strips to "" and is invalid.
            if (chkId.length() > 0) {
                Pattern pattern = Pattern.compile("^(.)\\1*$");
                return !pattern.matcher(chkId).matches();
            }
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
            // If the check itself fails, the id is accepted.
            return true;
        }
        return false;
    }

    public @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    static String getImei(Context context) {
        try {
            return DeviceUtil.getImei(context);
        } catch (Throwable e) {
            LogUtil.e("获取设备ID失败!");
        }
        // Any throwable from DeviceUtil gives "".
        return "";
    }

    /**
     * 返回空字符串
     */
    public static String getPlaceholderId(Context context) {
        return "";
    }
}
