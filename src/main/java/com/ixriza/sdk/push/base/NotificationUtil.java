package com.ixriza.sdk.push.base;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets the app post notifications. */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static boolean isNotificationEnable(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
