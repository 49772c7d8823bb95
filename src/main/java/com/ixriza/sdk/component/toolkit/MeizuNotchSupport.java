/*
 * Detects a Flyme notch by reading a static feature flag through reflection, and reads its on/off
 * state from a global setting. The notch height comes from a system dimen resource. Drawing into
 * the fringe only adds a window flag, so it never touches the cutout mode.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/** Meizu (Flyme) before API 28: FlymeFeature.IS_FRINGE_DEVICE and the "fringe_height" dimen. */
public class MeizuNotchSupport implements NotchSupport {
    @Override
    public boolean hasNotch(Activity activity) {
        try {
            // On other ROMs this class does not exist, and the exception is caught and becomes
            // false.
            Class<?> feature = Class.forName("flyme.config.FlymeFeature");
            // A null receiver reads the field as static.
            return feature.getDeclaredField("IS_FRINGE_DEVICE").getBoolean(null);
        } catch (Exception e) {
            return false;
        }
    }

    /** The user has not hidden the fringe ("mz_fringe_hide" is 0). */
    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        // A device without this setting counts as enabled, because the default 0 means not hidden.
        return activity != null
                && Settings.Global.getInt(activity.getContentResolver(), "mz_fringe_hide", 0) == 0;
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return false;
        }
        // This flag lets the window extend past the screen decorations, including the fringe area.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        return true;
    }

    @Override
    public int[] getNotchSize(Activity activity) {
        // getIdentifier returns 0 when the resource is absent, and the height then falls back to
        // 0.
        int id = activity.getResources().getIdentifier("fringe_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The width is the whole screen width, not the width of the fringe itself.
        return new int[]{activity.getResources().getDisplayMetrics().widthPixels, height};
    }
}
