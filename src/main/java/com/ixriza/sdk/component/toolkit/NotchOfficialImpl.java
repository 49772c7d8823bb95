/*
 * Reads the cutout from the decor view's root window insets and switches the window to short-edges
 * cutout mode. The private cutout helper feeds both hasNotch and getNotchSize. Until the decor
 * view is attached to a window, the insets are null. A notch then reads as absent, and its size
 * reads as zeros.
 */
package com.ixriza.sdk.component.toolkit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/** The platform's display cutout API (API 28 and later). */
@TargetApi(Build.VERSION_CODES.P)
public class NotchOfficialImpl implements NotchSupport {

    /**
     * Returns null for a missing activity or window, or when no insets are available yet, so each
     * caller handles one null case.
     */
    private static DisplayCutout cutout(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        // getRootWindowInsets is null while the decor view is detached, so calls made before the
        // window is attached see no cutout.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    @Override
    public boolean hasNotch(Activity activity) {
        // A non-null cutout from the insets means the display has one.
        return cutout(activity) != null;
    }

    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        // Only SHORT_EDGES counts as enabled. The default and other modes read as false.
        return activity != null && activity.getWindow() != null
                && activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        // Changing the attributes object has no effect until setAttributes hands it back to the
        // window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
        return true;
    }

    /** {left, top, right, bottom} safe insets; all 0 without a cutout. */
    @Override
    public int[] getNotchSize(Activity activity) {
        // The returned array holds the same four insets that the platform reports for content.
        DisplayCutout cutout = cutout(activity);
        if (cutout == null) {
            return new int[]{0, 0, 0, 0};
        }
        return new int[]{cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()};
    }
}
