/*
 * Static helpers for UI code: reading and restoring the autofill importance of an activity's root
 * layout, screen size and orientation checks, and string or id lookups that fall back instead of
 * throwing. getDefaultImportantForAutofill and setImportantForAutofillNo both work on the first
 * child of the android.R.id.content container, so a value read with the first can be put back with
 * the second. The screen size calls pass straight through to the component ScreenUtil.
 */
package com.ixriza.sdk.user.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixriza.sdk.core.IxriZaCore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResourceUtilKt {

    @Nullable
    public static final Integer getDefaultImportantForAutofill(@NotNull Activity activity) {
        // 返回activity的autofill默认值
        boolean supported;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            supported = true;
        } else {
            supported = false;
        }

        Integer result;
        if (supported) {
            View view = activity.findViewById(android.R.id.content);
            ViewGroup group;
            if (view instanceof ViewGroup) {
                group = (ViewGroup)view;
            } else {
                group = null;
            }

            if (group != null) {
                view = group.getChildAt(0);
            } else {
                view = null;
            }

            if (view instanceof ViewGroup) {
                group = (ViewGroup)view;
            } else {
                group = null;
            }

            if (group != null) {
                result = group.getImportantForAutofill();
            } else {
                result = null;
            }

            return result;
        } else {
            return null;
        }
    }

    public static final int getScreenHeight(@NotNull Activity activity) {
        return com.ixriza.sdk.component.util.ScreenUtil.getScreenHeight(activity);
    }

    public static final int getScreenWidth(@NotNull Activity activity) {
        return com.ixriza.sdk.component.util.ScreenUtil.getScreenWidth(activity);
    }

    @NotNull
    public static final String getStringById(@NotNull Fragment fragment, @StringRes int stringId) {
        String result;
        try {
            result = fragment.getResources().getString(stringId);
        } catch (IllegalStateException e) {
            result = IxriZaCore.getGameActivity().getResources().getString(stringId);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    @Nullable
    public static final Integer getWidgetId(@NotNull Context context, @NotNull String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * A fragment without a context falls back to the game activity's configuration. Orientation 2
     * is Configuration.ORIENTATION_LANDSCAPE, so a square or undefined orientation counts as not
     * landscape.
     */
    public static final boolean isLandscape(@NotNull Fragment fragment) {
        Resources resources;
        if (fragment.getContext() == null) {
            resources = IxriZaCore.getGameActivity().getResources();
        } else {
            resources = fragment.getResources();
        }

        boolean landscape;
        if (resources.getConfiguration().orientation == 2) {
            landscape = true;
        } else {
            landscape = false;
        }

        return landscape;
    }

    public static final boolean isLandscape(@NotNull Context context) {
        Resources resources = context.getResources();
        boolean landscape;
        if (resources.getConfiguration().orientation == 2) {
            landscape = true;
        } else {
            landscape = false;
        }

        return landscape;
    }

    /**
     * Applies the given importance value to the same first child that
     * getDefaultImportantForAutofill reads. It does nothing below API 26, when the value is null,
     * or when either level is not a ViewGroup.
     */
    public static final void setImportantForAutofillNo(@NotNull Activity activity, @Nullable Integer importantForAutofill) {
        boolean supported;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && importantForAutofill != null) {
            supported = true;
        } else {
            supported = false;
        }

        if (supported) {
            ViewGroup content = null;
            View view = activity.findViewById(android.R.id.content);
            if (view instanceof ViewGroup) {
                content = (ViewGroup)view;
            }

            if (content != null) {
                view = content.getChildAt(0);
            } else {
                view = null;
            }

            ViewGroup group = null;
            if (view instanceof ViewGroup) {
                group = (ViewGroup)view;
            }

            if (group != null) {
                group.setImportantForAutofill(importantForAutofill);
            }
        }

    }

    public static final boolean isLandscape(@NotNull Activity activity) {
        return activity.getResources().getConfiguration().orientation == 2;
    }

    @NotNull
    public static final String getStringById(@NotNull Context context, @StringRes int stringId) {
        String result;
        try {
            result = context.getResources().getString(stringId);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }
}
