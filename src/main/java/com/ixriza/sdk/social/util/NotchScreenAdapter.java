package com.ixriza.sdk.social.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Lets the page's window reach into a notch (display cutout) when the screen has one and the activity wants it. */
public final class NotchScreenAdapter {
    private NotchScreenAdapter() {
    }

    public static void adapt(Activity activity, boolean needNotchScreenAdapter, boolean shortEdges) {
        if (!needNotchScreenAdapter || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = shortEdges
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(params);
    }
}
