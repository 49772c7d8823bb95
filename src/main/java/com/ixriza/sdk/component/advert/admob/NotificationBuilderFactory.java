package com.ixriza.sdk.component.advert.admob;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Makes the notification builders (API 26 on) that post on a channel. */
public final class NotificationBuilderFactory {
    private NotificationBuilderFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
