package com.ixriza.sdk.component.util;

import android.content.Context;
import android.provider.Settings;

/** Facts about the device. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getUserAgent() {
        return UserAgentUtil.getUserAgent();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
