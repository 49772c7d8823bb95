package com.ixriza.sdk.component.advert.admob;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Makes the notification channels the SDK and the game post their notifications on. */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
