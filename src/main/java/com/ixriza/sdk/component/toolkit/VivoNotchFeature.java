/*
 * Implements NotchSupport with a fixed notch size and a reflective feature query, and never
 * reports or applies a notch-area setting. hasNotch asks the android.util.FtFeature class through
 * its isFeatureSupport method and caches the answer in featureSupported.
 */
package com.ixriza.sdk.component.toolkit;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

public class VivoNotchFeature implements NotchSupport{

    /**
     * Stays null until the FtFeature call returns. Failures leave it null, so the query runs again
     * on the next call.
     */
    public Boolean featureSupported = null;

    /**
     * Fixed dp values converted to pixels for the given context; nothing is read from the device.
     */
    public static int getNotchHeight(Context context) {
        return NotchUtils.dpToPx(context, 27);
    }

    public static int getNotchWidth(Context context) {
        return NotchUtils.dpToPx(context, 100);
    }

    /**
     * Always false, so NotchScreenManager.needAdaptiveNotch never reaches applyNotchArea for this
     * implementation.
     */
    @Override
    public boolean isNotchAreaEnabled(Activity activity) {
        return false;
    }

    @Override
    public boolean applyNotchArea(Activity activity) {
        return false;
    }

    @Override
    public boolean hasNotch(Activity activity) {
        if (featureSupported != null) {
            return featureSupported;
        }
        if (activity == null) {
            return false;
        }
        try {
            // The class is loaded through the activity's class loader and its methods are matched
            // by name, ignoring case. The first match is invoked and its answer is cached; if
            // nothing matches, the result is false and is not cached.
            ClassLoader cl = activity.getClassLoader();
            Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
            Method[] methods = ftFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        Boolean bool = (Boolean) method.invoke(ftFeature, 0x00000020);
                        featureSupported = bool;
                        return bool;
                    }
                }
            }
            return false;

        } catch (Exception e) {
            // Any exception, such as the class being absent, gives false without caching.
            return false;
        }
    }

    @Override
    public int[] getNotchSize(Activity activity) {
        int width = getNotchWidth((Context) activity);
        int height = getNotchHeight((Context) activity);
        return new int[]{width, height};
    }
}
