package com.ixriza.sdk.component.toolkit;

import android.app.Activity;

/** Oppo before API 28: a system feature flag and a notch of fixed size. */
public class OppoNotchSupport implements NotchSupport {
    @Override
    public boolean hasNotch(Activity activity) {
        return activity != null && activity.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        return false;
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        return false;
    }

    /** 324 x 80 px, the size Oppo gives for its notch. */
    @Override
    public int[] getNotchSize(Activity activity) {
        return new int[]{324, 80};
    }
}
