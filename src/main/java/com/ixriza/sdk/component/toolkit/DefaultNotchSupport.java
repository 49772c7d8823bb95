/*
 * DefaultNotchSupport is a fallback that reports no notch: both queries return false,
 * applyNotchArea leaves the window untouched and returns false, and the size is a new two-element
 * array of zeros.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.Activity;

/** Devices with no known notch API: no notch. */
public class DefaultNotchSupport implements NotchSupport {
    @Override
    public boolean hasNotch(Activity activity) {
        return false;
    }

    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        return false;
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        return false;
    }

    @Override
    public int[] getNotchSize(Activity activity) {
        return new int[]{0, 0};
    }
}
