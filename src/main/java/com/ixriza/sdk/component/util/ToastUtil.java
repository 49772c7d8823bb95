/*
 * Shows SDK messages either in one shared system toast or as a view laid inside a given parent.
 * Every overload without a parent ends in showToast. showToast moves to the main thread and builds
 * the IToast from the application context on first use, so later calls reuse it. The parent
 * variant inflates its own view and removes it after two seconds. cancelToast acts only on the
 * shared toast.
 */
package com.ixriza.sdk.component.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixriza.sdk.component.util.toast.IToast;
import com.ixriza.sdk.component.util.toast.impl.SystemToast;

/** Shows the SDK's messages in one toast, made once on the application context and reused. */
public final class ToastUtil {
    private static final long SHORT_DURATION_MS = 2000L;
    private static IToast toast;

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg, int duration) {
        AppUtil.executeOnMainThread(() -> {
            if (toast == null) {
                // The application context keeps the long-lived static toast from holding on to the
                // calling activity.
                toast = new SystemToast(context.getApplicationContext());
            }
            toast.showToast(msg, duration);
        });
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Shows msg for a short while inside parent (the screen the message belongs to), laid over its
     * other views; without a parent, as the usual toast.
     */
    public static void showToastShort(Context context, String msg, ViewGroup parent) {
        if (parent == null) {
            showToastShort(context, msg);
            return;
        }
        AppUtil.executeOnMainThread(() -> {
            View view = LayoutInflater.from(context).inflate(R.layout.sdk_custom_toast, parent, false);
            ((TextView) view.findViewById(R.id.tv_content)).setText(msg);
            parent.addView(view);
            // The removal is posted on the new view and runs on the main thread after
            // SHORT_DURATION_MS. A second call adds a second view beside the first.
            view.postDelayed(() -> parent.removeView(view), SHORT_DURATION_MS);
        });
    }

    public static void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancelToast();
        }
    }
}
