/*
 * Builds signed JSON bodies for report requests. Both factory methods fill a flat map with
 * identity fields and a millisecond ts, and add the business map as a JSON string under params
 * when it is non-empty. They then sign the map with calcSign and serialize it into a
 * JsonRequestBody. calcSign must run before sign is put into the map, because it signs every
 * non-empty entry; JsonRequestBody.reGenerateData drops the old sign before calling it for the
 * same reason.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import kotlin.collections.MapsKt;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.identifier.IxriZaIdentifier;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import kotlin.jvm.JvmStatic;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BaseRequestFactory {
   @NotNull
   private static final String signType = "HMAC-SHA256";
   @NotNull
   public static final BaseRequestFactory INSTANCE = new BaseRequestFactory();

   private BaseRequestFactory() {
   }

   @JvmStatic
   @NotNull
   public static final RequestBody createRequestBody(@Nullable HashMap<String, Object> businessMap) {
      // A null app id, channel or device id becomes an empty string. calcSign leaves it out of the
      // signed text, but it still appears in the JSON.
      HashMap<String, Object> params = new HashMap<>();
      String appId = IxriZaCore.getGameAppId();
      if (appId == null) {
         appId = "";
      }

      params.put("app_id", appId);
      String bundleId = IxriZaCore.getGameActivity().getPackageName();
      params.put("bundleid", bundleId);
      String channel = IxriZaCore.getGameChannel();
      if (channel == null) {
         channel = "";
      }

      params.put("channel", channel);
      String deviceId = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).getSdId();
      if (deviceId == null) {
         deviceId = "";
      }

      params.put("deviceid", deviceId);
      params.put("platform", "android");
      params.put("sign_type", "HMAC-SHA256");
      params.put("ts", System.currentTimeMillis());
      if (businessMap != null && !businessMap.isEmpty()) {
         // The business map is nested as one JSON string value, so only the outer keys are sorted
         // for signing. Date values inside it are written with the fixed pattern.
         Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
         params.put("params", gson.toJson(businessMap));
      }

      params.put("sign", INSTANCE.calcSign(params));
      return new JsonRequestBody(INSTANCE.sortMapToJson(params));
   }

   @JvmStatic
   @NotNull
   public static final RequestBody createTimeSyncRequestBody(@Nullable HashMap<String, Object> businessMap) {
      // Carries fewer fields than createRequestBody: it has no channel, deviceid or platform, and
      // bundleid comes from the application context rather than the game activity.
      HashMap<String, Object> params = new HashMap<>();
      String it = IxriZaCore.getGameAppId();
      if (it == null) {
         it = "";
      }

      params.put("app_id", it);
      it = IxriZaCore.getApplicationContext().getPackageName();
      params.put("bundleid", it);
      params.put("sign_type", "HMAC-SHA256");
      params.put("ts", System.currentTimeMillis());
      if (businessMap != null && !businessMap.isEmpty()) {
         Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
         params.put("params", gson.toJson(businessMap));
      }

      params.put("sign", INSTANCE.calcSign(params));
      return new JsonRequestBody(INSTANCE.sortMapToJson(params));
   }

   @NotNull
   public final String calcSign(@NotNull HashMap<String, Object> params) {
      // Example: {ts=5, app_id="", platform="android"} sorts to app_id, platform, ts. app_id is
      // skipped as empty, giving platform=android&ts=5; the app key is then appended, and the
      // whole text is HMAC-SHA256 keyed with that same app key.
      Map<String, Object> sortedMap = this.sortMapByKey(params);
      StringBuilder buffer = new StringBuilder();

      for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
         if (!this.shouldSkip(entry.getValue())) {
            buffer.append(entry.getKey());
            buffer.append("=");
            buffer.append(entry.getValue());
            buffer.append("&");
         }
      }

      // Removes the trailing separator; when no entry is kept the buffer is empty and nothing is
      // removed.
      int index = buffer.lastIndexOf("&");
      if (index >= 0) {
         buffer.deleteCharAt(index);
      }

      String payload = (new StringBuilder()).append(buffer).append(IxriZaDaemonUtil.getOriginAppKey()).toString();
      String appKey = IxriZaDaemonUtil.getOriginAppKey();
      String signature = EncryptUtil.hmacSha256(payload, appKey);
      return Objects.requireNonNull(signature);
   }

   public final boolean shouldSkip(@Nullable Object value) {
      // Only null values and empty strings are skipped; zero, false and empty collections still
      // take part in the signature.
      boolean skip = true;
      if (value != null) {
         if (value instanceof String) {
            if (!TextUtils.isEmpty((CharSequence)value)) {
               skip = false;
            }
         } else {
            skip = false;
         }
      }

      return skip;
   }

   @NotNull
   public final Map<String, Object> sortMapByKey(@NotNull Map<String, ? extends Object> map) {
      // An empty input returns MapsKt.emptyMap() instead of a new TreeMap; callers here only
      // iterate the result.
      if (map.isEmpty()) {
         return MapsKt.emptyMap();
      } else {
         TreeMap<String, Object> sortMap = new TreeMap<>(new BaseRequestFactory.MapKeyComparator());
         sortMap.putAll(map);
         return sortMap;
      }
   }

   @NotNull
   public final String sortMapToJson(@NotNull Map<String, ? extends Object> businessMap) {
      // Serializes the map in its own iteration order without HTML escaping, so characters such as
      // = and & inside values stay literal. The signature does not depend on this order.
      Gson gson = (new GsonBuilder()).disableHtmlEscaping().create();
      return gson.toJson(businessMap);
   }

   public static final class MapKeyComparator implements Comparator<String> {
      @Override
      public int compare(@NotNull String o1, @NotNull String o2) {
         return o1.compareTo(o2);
      }
   }
}
