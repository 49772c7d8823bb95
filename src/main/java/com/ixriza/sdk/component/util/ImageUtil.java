package com.ixriza.sdk.component.util;

import android.content.Context;

/** Looks up the app's pictures by name. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** The id of the app's drawable of that name, 0 when the app has none. */
    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
