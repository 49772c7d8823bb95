package com.ixriza.sdk.component.util;

import android.content.Context;
import android.widget.Toast;

import com.ixriza.sdk.component.util.toast.IToast;
import com.ixriza.sdk.component.util.toast.impl.SystemToast;

/** Shows the SDK's messages in one toast, made once on the application context and reused. */
public final class ToastUtil {
    private static IToast toast;

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg, int duration) {
        AppUtil.executeOnMainThread(() -> {
            if (toast == null) {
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
