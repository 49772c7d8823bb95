/*
 * Answers notch questions for an activity by delegating to the NotchScreenManager singleton.
 * getNotchProperty packs the answer into an InnerNotchProperty and fills the safe-inset rectangle
 * and depth only when a notch is found. notchScreen runs that lookup in a runnable posted to the
 * decor view. It then hands the listener either the property or an ERROR_DETECT failure.
 */
package com.ixriza.sdk.component.util.notch;

import android.app.Activity;
import android.graphics.Rect;

import com.ixriza.sdk.component.toolkit.notch.NotchScreenManager;
import com.ixriza.sdk.component.util.notch.callback.InnerOnNotchScreenListener;
import com.ixriza.sdk.component.util.notch.model.InnerNotchProperty;

/** The notch of an activity's screen, as found by {@link NotchScreenManager}. */
public class InnerNotchScreenUtil {
    public static final int ERROR_DETECT = -1;

    public static boolean isNotchScreen(Activity activity) {
        return NotchScreenManager.getInstance().hasNotch(activity);
    }

    public static boolean isExtendNotchArea(Activity activity) {
        return NotchScreenManager.getInstance().isExtendNotchArea(activity);
    }

    public static InnerNotchProperty getNotchProperty(Activity activity) {
        InnerNotchProperty property = new InnerNotchProperty();
        property.setNotchScreen(isNotchScreen(activity));
        if (property.isNotchScreen()) {
            Rect rect = NotchScreenManager.getInstance().getSafeInsetRect(activity);
            property.setSafeInsetRect(rect);
            // The depth is the largest of the four insets: a top inset of 80 with left, right and
            // bottom at 0 gives 80, whichever edge the notch sits on.
            property.setNotchHeight(Math.max(Math.max(rect.left, rect.top), Math.max(rect.right, rect.bottom)));
        }
        return property;
    }

    /**
     * Detects the notch once the activity's window is laid out (the insets are known only then)
     * and reports to the listener on the main thread.
     */
    public static void notchScreen(final Activity activity, final InnerOnNotchScreenListener listener) {
        if (activity == null || activity.getWindow() == null) {
            // Reported at once on the calling thread, so listener is used here without a null
            // check.
            listener.onNotchError(ERROR_DETECT, "no window");
            return;
        }
        activity.getWindow().getDecorView().post(() -> {
            InnerNotchProperty property;
            try {
                property = getNotchProperty(activity);
            } catch (Exception e) {
                listener.onNotchError(ERROR_DETECT, String.valueOf(e.getMessage()));
                return;
            }
            listener.onNotchComplete(property);
        });
    }
}
