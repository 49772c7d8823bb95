package com.ixriza.sdk.component.advert.admob;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/** How a window lays itself out around the display cutout (notch). */
public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
