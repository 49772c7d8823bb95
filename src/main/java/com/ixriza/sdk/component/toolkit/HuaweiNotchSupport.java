/*
 * HuaweiNotchSupport reaches vendor classes only through reflection, so the code compiles and
 * loads without them. On a device that lacks them, each call catches the exception and falls back
 * to no notch: false or {0, 0}. Detection and size come from static vendor methods, and
 * applyNotchArea sets a vendor flag on the window's layout params.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

/** Huawei's notch API before API 28 (HwNotchSizeUtil, LayoutParamsEx), reached by reflection. */
public class HuaweiNotchSupport implements NotchSupport {
    /**
     * This is the flag value handed to the vendor's addHwFlags method.
     */
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            // The class is loaded through the activity's class loader. When it is missing, the
            // exception leads to false.
            Class<?> util = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /** The app declares in its manifest meta-data "android.notch_support" that it draws into the notch. */
    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key counts as not enabled.
            return info.metaData != null && info.metaData.getBoolean("android.notch_support", false);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Class<?> ex = Class.forName("com.huawei.android.view.LayoutParamsEx");
            // The vendor wrapper is built around the window's own params, so addHwFlags changes lp
            // itself.
            Object layoutParamsEx = ex.getConstructor(WindowManager.LayoutParams.class).newInstance(lp);
            ex.getMethod("addHwFlags", int.class).invoke(layoutParamsEx, FLAG_NOTCH_SUPPORT);
            // setAttributes pushes the changed params back to the window. Without it the flag
            // would not reach the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int[] getNotchSize(Activity activity) {
        try {
            Class<?> util = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // The vendor's array is returned as is. A missing class or a failing call gives {0,
            // 0}.
            return (int[]) util.getMethod("getNotchSize").invoke(null);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }
}
