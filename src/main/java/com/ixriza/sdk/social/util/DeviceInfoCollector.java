/*
 * Gathers device facts into one flat JSON object: the OS and SDK level, maker and model, screen
 * size and density from the context's display metrics, the device language, and "connected" or
 * "none" for the network. Each call builds a new object.
 */
package com.ixriza.sdk.social.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.core.util.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The device facts a page may show or send with a report. */
public class DeviceInfoCollector {
    public JSONObject collect(Context context) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("os", DeviceUtil.getOS());
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        // Sizes are raw pixels and density is the dp scale, so 1080 px at density 3.0 is 360 dp.
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        info.put("density", metrics.density);
        info.put("deviceLang", DeviceUtil.getDeviceLanguage());
        info.put("network", NetWorkUtil.isConnected() ? "connected" : "none");
        return info;
    }
}
