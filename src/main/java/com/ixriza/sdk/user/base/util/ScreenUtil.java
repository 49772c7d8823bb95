/*
 * Static helpers for converting between dp and px and for reading screen, status bar, title bar
 * and navigation bar sizes, orientation and tablet class, plus two system settings about gesture
 * navigation. Most size getters return dp by passing a pixel value through px2dp, which divides by
 * the display density. Navigation bar queries first look for the window's navigationBarBackground
 * view and fall back to system dimension resources. getNavigationBarHeightIfRoom chains
 * navigationGestureEnabled, whose settings key comes from getDeviceInfo, with
 * isNavigationBarShown. The only shared state is the cached conversation width.
 */
package com.ixriza.sdk.user.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.user.base.StringFog;

public class ScreenUtil {

    /**
     * Cached result of getLandscapeConversationWidth; 0 means not yet computed, and it is never
     * reset, so it keeps the value from the first call's screen width.
     */
    private static int CONVERSATION_WIDTH;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * scale + 0.5f);
    }

    public static int gestureBarMode(Context context) {
        try {
            // Reads an integer from secure settings under a decrypted key name; returns -1 when
            // the setting is absent or the read fails.
            return Settings.Secure.getInt(context.getContentResolver(), StringFog.decrypt("", ""));
        } catch (Exception e) {
            IxriZaLogger.logError(StringFog.decrypt("", ""), e);
            return -1;
        }
    }

    /**
     * Height of the navigation bar if it is shown, otherwise 0
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * Returns the name of the global setting that navigationGestureEnabled reads, chosen by device
     * brand compared ignoring case; an empty brand and an unmatched brand each get their own fixed
     * result.
     */
    public static String getDeviceInfo() {
        String manufacturer = Build.BRAND;
        if (TextUtils.isEmpty(manufacturer)) {
            return StringFog.decrypt("", "");
        } else if (manufacturer.equalsIgnoreCase(StringFog.decrypt("", ""))) {
            return StringFog.decrypt("", "");
        } else if (manufacturer.equalsIgnoreCase(StringFog.decrypt("", ""))) {
            return StringFog.decrypt("", "");
        } else if (manufacturer.equalsIgnoreCase(StringFog.decrypt("", ""))) {
            return StringFog.decrypt("", "");
        } else if (manufacturer.equalsIgnoreCase(StringFog.decrypt("", ""))) {
            return StringFog.decrypt("", "");
        }
        return StringFog.decrypt("", "");
    }

    /**
     * 获取当前手机的密度
     */
    public static float getDeviceScale(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale;
    }

    public static int getLandscapeConversationWidth(Context context) {
        if (CONVERSATION_WIDTH == 0) {
            // 0.75 / 5 * 3 takes 45% of the screen width, truncated: 1080px gives 810, then 162,
            // then 486.
            CONVERSATION_WIDTH = (int)(getScreenWidth(context) * 0.75 / 5 * 3);
        }
        return CONVERSATION_WIDTH;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        //获取横屏的状态
        boolean isLandscape = isLandscape(activity);
        View navigationBarBackgound = activity.findViewById(android.R.id.navigationBarBackground);
        if (null != navigationBarBackgound) {
            // The smaller side of the bar's view is its thickness whether the bar sits at the
            // bottom or at the side; this is the measured size in pixels, and it is 0 before
            // layout.
            return Math.min(navigationBarBackgound.getMeasuredWidth(), navigationBarBackgound.getMeasuredHeight());
        }

        int resourceId;
        // Without that view, a system dimension resource chosen by orientation is used;
        // getIdentifier returns 0 when nothing matches, which leaves the height at 0.
        if (isLandscape) {
            resourceId = resources.getIdentifier(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        } else {
            resourceId = resources.getIdentifier(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        }
        int navigationBarHeight = 0;
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            // On this path the result is converted to dp.
            navigationBarHeight = px2dp(activity, navigationBarHeight);
        }
        return navigationBarHeight;
    }

    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        } else {
            // The context must be an Activity, since it is cast for the view lookup.
            return getCurrentNavigationBarHeight((Activity) context);
        }
    }

    public static int getRotateAngle(Context context) {
        int rotateAngle;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt("", ""));
            // getRotation gives a Surface.ROTATION_* index from 0 to 3, not degrees; any failure,
            // including a null or wrongly typed service, yields 0.
            rotateAngle = windowManager.getDefaultDisplay().getRotation();
        } catch (Exception e) {
            rotateAngle = 0;
        }
        return rotateAngle;
    }

    /**
     * 获取手机的高度
     */
    public static int getScreenHeight(Context context){
        return com.ixriza.sdk.component.util.ScreenUtil.getScreenHeight(context);
    }

    /**
     * 获取手机的宽度
     */
    public static int getScreenWidth(Context context) {
        return com.ixriza.sdk.component.util.ScreenUtil.getScreenWidth(context);
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        int result = resources.getDimensionPixelSize(resourceId);
        // Converted to dp, like the other bar heights here.
        result = px2dp(context, result);
        return result;
    }

    /**
     * 获取标题栏的高度
     */
    public static int getTitleBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // resolveAttribute returns false when the theme defines no action bar size, leaving the
        // result at 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            actionBarHeight = px2dp(context, actionBarHeight);
        }
        return actionBarHeight;
    }

    public static int getViewHeight(View view, Context context) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the view take its natural size; this overwrites the view's
        // measured dimensions, and the height is returned in dp.
        view.measure(width, height);
        return px2dp(context, view.getMeasuredHeight());
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getVirtualNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // Unlike getNavigationBarHeight, there is no resource fallback: without the view the
        // result is 0, and with it the size is in pixels.
        View navigationBarBackgound = activity.findViewById(android.R.id.navigationBarBackground);
        if (null != navigationBarBackgound) {
            return Math.min(navigationBarBackgound.getMeasuredWidth(), navigationBarBackgound.getMeasuredHeight());
        }
        return 0;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNavigationBarShown(Activity activity) {
        View navigationBarBackgound = activity.findViewById(android.R.id.navigationBarBackground);
        if (null == navigationBarBackgound) {
            return false;
        } else {
            return navigationBarBackgound.getVisibility() == View.VISIBLE;
        }
    }

    // 判断是否是pad设备
    public static boolean isPad(Context cx) {
        android.content.res.Configuration cfg = cx.getResources().getConfiguration();
        // Masking keeps only the size class, so both large and xlarge layouts count as a pad.
        return (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean navigationGestureEnabled(Context context) {
        // A missing setting defaults to 0, which is read as gestures off.
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 301px at density 3 gives 100.33 + 0.5, truncated to 100.
        return (int) (px / scale + 0.5f);
    }
}
