/*
 * Reads screen facts from the context's current resources, so the values follow that context's
 * configuration: width and height in pixels, orientation, and dp/px conversion by display density.
 */
package com.ixriza.sdk.component.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which Math.round makes 28.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Any orientation other than landscape, including an undefined one, reads as false.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Pixels to density-independent pixels, rounded. */
    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** The screen's width and height in pixels. */
    public static Point getScreenSize(Context context) {
        return new Point(getScreenWidth(context), getScreenHeight(context));
    }
}
