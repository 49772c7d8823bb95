package com.ixriza.sdk.component.toolkit;

import android.app.Activity;
import android.content.Context;

public class NotchUtils {

    /** One of the Surface.ROTATION_* values of the activity's display. */
    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The system's status bar height, 0 when unknown; vendors size their notch by it. */
    static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
