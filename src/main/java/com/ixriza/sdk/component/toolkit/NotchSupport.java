package com.ixriza.sdk.component.toolkit;

import android.app.Activity;

/** One way of finding and using a screen notch (the platform's, or a vendor's before API 28). */
public interface NotchSupport {
    boolean hasNotch(Activity activity);

    /** Whether the app is set up to draw into the notch area. */
    boolean isNotchAreaEnabled(Activity activity);

    /** Lets the activity's window draw into the notch area; true if that was done. */
    boolean applyNotchArea(Activity activity);

    /** {width, height} of the notch, or {left, top, right, bottom} safe insets on the platform's path. */
    int[] getNotchSize(Activity activity);
}
