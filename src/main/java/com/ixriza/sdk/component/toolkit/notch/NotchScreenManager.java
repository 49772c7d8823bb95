package com.ixriza.sdk.component.toolkit.notch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.ixriza.sdk.component.toolkit.DefaultNotchSupport;
import com.ixriza.sdk.component.toolkit.HuaweiNotchSupport;
import com.ixriza.sdk.component.toolkit.MeizuNotchSupport;
import com.ixriza.sdk.component.toolkit.MiuiNotchFeature;
import com.ixriza.sdk.component.toolkit.NotchOfficialImpl;
import com.ixriza.sdk.component.toolkit.NotchSupport;
import com.ixriza.sdk.component.toolkit.NotchUtils;
import com.ixriza.sdk.component.toolkit.OppoNotchSupport;
import com.ixriza.sdk.component.toolkit.SamsungNotchSupport;
import com.ixriza.sdk.component.toolkit.VivoNotchFeature;

public class NotchScreenManager {

    /**
     * Read once at class load. The vendor checks use it, except isSamsung, which checks the
     * fingerprint first.
     */
    public static String manufacturer = Build.MANUFACTURER;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile NotchScreenManager instance;


    /**
     * Set from isNotchStatusDefault each time getNotchInsetRect runs while isHuawei() is true.
     */
    public static Boolean huaweiNotchCache;

    /**
     * The tablet result is computed from the first context passed and then reused for all later
     * calls.
     */
    public static boolean tabletChecked;
    public static boolean tablet;

    public NotchSupport notchSupport = null;

    /**
     * Check screen is large.
     * <p>
     * 平板大屏，手机小屏
     *
     * @param context The context.
     * @return boolean true: large screen
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) return false;
        Configuration config = context.getResources().getConfiguration();
        // The LARGE and XLARGE size buckets both count as large.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static boolean isNotchStatusDefault(Context context) {
        if (context == null) return false;

        // A missing setting reads as 0, which counts as the default status.
        int notchStatus = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        return notchStatus == 0;
    }

    /**
     * Index 1 of getNotchSize (the height in the {width, height} vendor arrays) becomes the inset.
     */
    public final Rect getBottomInsetRect(Activity activity) {
        Rect rect = new Rect();
        int[] positionInfo = notchSupport.getNotchSize(activity);
        if (positionInfo != null
                && positionInfo.length > 1) {
            rect.top = 0;
            rect.bottom = positionInfo[1];
        }
        return rect;
    }

    public final Rect getLeftInsetRect(Activity activity) {
        Rect rect = new Rect();
        int[] positionInfo = notchSupport.getNotchSize(activity);
        if (positionInfo != null
                && positionInfo.length > 1) {
            rect.left = 0;
            rect.right = positionInfo[1];
        }
        return rect;
    }

    public final Rect getNotchInsetRect(Activity activity) {
        // Huawei lets the user hide the notch area; remember the current setting
        if (isHuawei()) {
            huaweiNotchCache = isNotchStatusDefault(activity);
        }
        // Picks the edge holding the notch: 90 gives right, 180 bottom, 270 left, and 0 or any
        // other value gives top.
        int rotation = NotchUtils.getRotation(activity);
        if (rotation == Surface.ROTATION_90) {
            return getRightInsetRect(activity);
        } else if (rotation == Surface.ROTATION_180) {
            return getBottomInsetRect(activity);
        } else if (rotation == Surface.ROTATION_270) {
            return getLeftInsetRect(activity);
        } else {
            return getTopInsetRect(activity);
        }
    }

    public final Rect getRightInsetRect(Activity activity) {
        Rect rect = new Rect();
        int[] positionInfo = notchSupport.getNotchSize(activity);
        if (positionInfo != null
                && positionInfo.length > 1) {
            rect.left = positionInfo[1];
            rect.right = 0;
        }
        return rect;
    }

    public final Rect getTopInsetRect(Activity activity) {
        Rect rect = new Rect();
        int[] positionInfo = notchSupport.getNotchSize(activity);
        if (positionInfo != null
                && positionInfo.length >= 1) {
            rect.top = positionInfo[1];
            rect.bottom = 0;
        }
        return rect;
    }

    /**
     * The first match wins. On API 28 and up the official implementation is chosen even when a
     * vendor check would match.
     */
    public NotchScreenManager() {
        if (isNotchOfficialSupport()) {
            notchSupport = new NotchOfficialImpl();

        } else if (isHuawei()) {
            notchSupport = new HuaweiNotchSupport();

        } else if (isVivo()) {
            notchSupport = new VivoNotchFeature();

        } else if (isOppo()) {
            notchSupport = new OppoNotchSupport();

        } else if (isXiaomi()) {
            notchSupport = new MiuiNotchFeature();

        } else if (isMeizu()) {
            notchSupport = new MeizuNotchSupport();

        } else if (isSamsung()) {
            notchSupport = new SamsungNotchSupport();

        } else {
            notchSupport = new DefaultNotchSupport();
        }
    }

    /**
     * Double-checked locking: only the first caller on a null instance takes the lock.
     */
    public static NotchScreenManager getInstance() {
        if (instance == null) {
            synchronized (NotchScreenManager.class) {
                if (instance == null) {
                    instance = new NotchScreenManager();
                }
            }
        }

        return instance;
    }

    public static boolean isHuawei() {
        // Case-insensitive substring match; a null or empty manufacturer gives false.
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei");
    }

    public static boolean isMeizu() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("meizu");
    }

    public static boolean isNotchOfficialSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("oppo");
    }

    /**
     * The fingerprint is checked, falling back to MANUFACTURER only when it is empty.
     * StorageSizes.convertBytes also relies on this.
     */
    public static boolean isSamsung() {
        String sysFinger = Build.FINGERPRINT;
        if (TextUtils.isEmpty(sysFinger)) sysFinger = Build.MANUFACTURER;
        return !TextUtils.isEmpty(sysFinger) && sysFinger.toLowerCase().contains("samsung");
    }

    public static boolean isTablet(Context context) {
        if (tabletChecked) {
            return tablet;
        } else {
            tablet = isLargeScreen(context);
            tabletChecked = true;
            return tablet;
        }
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("vivo");
    }

    public static boolean isXiaomi() {
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("xiaomi");
    }

    /**
     * Get the safe inset rect. The safe inset rect is the area without notch area.
     * <p>
     * <p>If there is a notch in the Top / Bottom / Left / Right of the screen,
     * the notch area will be excluded.
     * If the device has no notch, an empty rect is returned.
     *
     * @param activity One of the activities in the current app interface, usually the topmost activity.
     * @return the safe inset rect
     */
    public Rect getSafeInsetRect(Activity activity) {
        Rect rect = new Rect();
        // With no notch, an all-zero rect is returned.
        if (!hasNotch(activity)) return rect;

        if (isNotchOfficialSupport()) {
            int[] positionInfo = notchSupport.getNotchSize(activity);
            // The official path expects exactly four values, as left, top, right, bottom. Any
            // other length leaves the rect empty.
            if (positionInfo != null
                    && positionInfo.length == 4) {
                rect.left = positionInfo[0];
                rect.top = positionInfo[1];
                rect.right = positionInfo[2];
                rect.bottom = positionInfo[3];
            }

        } else {
            // Vendor path: the notch height is applied to the edge matching the current rotation.
            rect = getNotchInsetRect(activity);
        }

        return rect;
    }

    /**
     * Determine if current device has a notch.
     *
     * @param activity The activity.
     * @return True, if current device has a notch and false otherwise.
     */
    public boolean hasNotch(Activity activity) {
        return notchSupport.hasNotch(activity);
    }

    /**
     * Check whether the window of the activity extends into the notch area.
     *
     * @param activity The activity on which to check the window
     * @return True, if the window of the activity extends into the notch area and false otherwise.
     */
    public boolean isExtendNotchArea(Activity activity) {
        if (activity == null) {
            return false;
        }

        boolean isExtendNotch = false;
        if (isNotchOfficialSupport()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Only SHORT_EDGES counts as extending; every other cutout mode gives false.
            isExtendNotch = lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        } else if (isHuawei() || isMeizu() || isXiaomi()) {
            isExtendNotch = notchSupport.isNotchAreaEnabled(activity);

        } else if (isSamsung() || isOppo() || isVivo()) {
            // For these vendors, having a notch and a window is enough to report true. The
            // getSystemUiVisibility result is discarded.
            if (notchSupport.hasNotch(activity)) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.getDecorView().getSystemUiVisibility();
                    isExtendNotch = true;
                }
            }

        } else {
            isExtendNotch = false;
        }

        return isExtendNotch;
    }

    /**
     * Check whether adaptation between different manufacturers is required.
     *
     * @param buttonlessFromActivity The activity whose notch configuration is checked
     * @param activity               The activity.
     * @return True, if the notch adaptation was applied.
     */
    public boolean needAdaptiveNotch(Activity buttonlessFromActivity, Activity activity) {
        if (buttonlessFromActivity == null || activity == null) {
            return false;
        }

        boolean isAdaptiveNotch = false;
        if (isNotchOfficialSupport()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The official path always writes cutout mode 1 to the activity's window and reports
            // true. buttonlessFromActivity is only null-checked here.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
            isAdaptiveNotch = true;

        } else if (notchSupport.isNotchAreaEnabled(buttonlessFromActivity)) {
            isAdaptiveNotch = notchSupport.applyNotchArea(activity);
        }

        return isAdaptiveNotch;
    }
}
