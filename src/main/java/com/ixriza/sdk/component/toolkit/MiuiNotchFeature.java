/*
 * Implements NotchSupport by reading framework dimens for the notch size, the app's manifest
 * meta-data for the notch setting, a hidden system property for notch presence, and a reflected
 * Window method to apply the setting. Only hasNotch keeps state: it caches its first successful
 * answer in miuiNotchEnabled, while the other methods recompute on each call. The reflective and
 * package lookups turn their failures into false instead of throwing.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.ixriza.sdk.component.util.LogUtil;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class MiuiNotchFeature implements NotchSupport {

    /**
     * Tri-state cache for hasNotch: null means not yet known. It is set only after the property is
     * read successfully, so a failed lookup is retried on the next call.
     */
    public Boolean miuiNotchEnabled = null;

    /**
     * Looks up the notch_height dimen in the android package. A null context or a missing resource
     * (identifier 0) gives 0 pixels.
     */
    public static int getNotchHeight(Context context) {
        if (context != null) {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static int getNotchWidth(Context context) {
        if (context != null) {
            int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        String notchConfig = "";

        try {
            // GET_META_DATA is needed here; without it info.metaData is null and the config is
            // never read.
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // getString returns null when the key is absent. TextUtils.isEmpty below covers
                // that case, and the method then returns false.
                notchConfig = info.metaData.getString("notch.config");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        // find() matches anywhere in the value, so portrait, landscape or portrait|landscape all
        // count as enabled.
        Pattern nameRegex = Pattern.compile("portrait|landscape");
        return !TextUtils.isEmpty(notchConfig) && nameRegex.matcher(notchConfig).find();
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }

        try {
            // addExtraFlags is not public Window API, so it is found at run time. If it is missing
            // or the call throws, the catch reports false and no flags are set.
            Method addExtraFlagsMethod = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlagsMethod.invoke(window, 0x00000100 | 0x00000400 | 0x00000200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int[] getNotchSize(Activity activity) {
        // Returns {width, height} in pixels, both 0 when the dimens are absent. NotchScreenManager
        // reads index 1 as the inset depth.
        int width = getNotchWidth((Context) activity);
        int height = getNotchHeight((Context) activity);
        return new int[]{width, height};
    }

    @Override
    public boolean hasNotch(Activity activity) {
        if (miuiNotchEnabled != null) {
            return miuiNotchEnabled;
        }

        try {
            Class<?> classSystemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden framework class, so getInt is reached by reflection.
            // With the default 0, a device without ro.miui.notch reports no notch, and only the
            // value 1 counts.
            Method getIntMethod = classSystemProperties.getDeclaredMethod("getInt", String.class, int.class);
            getIntMethod.setAccessible(true);
            boolean ret = (int) getIntMethod.invoke(null, "ro.miui.notch", 0) == 1;
            miuiNotchEnabled = ret;
            return ret;
        } catch (Exception e) {
            return false;
        }
    }
}
