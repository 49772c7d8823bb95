package com.ixriza.sdk.component.toolkit;

import android.app.Activity;
import android.text.TextUtils;

/** Samsung before API 28: the system resource describing the built-in display cutout. */
public class SamsungNotchSupport implements NotchSupport {
    @Override
    public boolean hasNotch(Activity activity) {
        try {
            int id = activity.getResources().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            return id > 0 && !TextUtils.isEmpty(activity.getResources().getString(id));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        return false;
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        return false;
    }

    /** The cutout sits in the status bar: {screen width, status bar height}. */
    @Override
    public int[] getNotchSize(Activity activity) {
        return new int[]{activity.getResources().getDisplayMetrics().widthPixels,
                NotchUtils.statusBarHeight(activity)};
    }
}
