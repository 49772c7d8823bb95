/*
 * Provides a per-install union id from three levels: the in-memory field, then the "union_id"
 * entry in the "advert_union_id" preferences, then a value generated from IxriZaIdentifier's UUID
 * or a random UUID. fetchUnionId requests the id from the ad backend only when preferences hold
 * nothing, and stores a non-empty server value in preferences. Call order matters: getUnionId
 * stores its generated id, so a later fetchUnionId sends no request. A server value stored after
 * getUnionId has filled the field is not returned by this instance.
 */
package com.ixriza.sdk.component.advert.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonPrimitive;
import kotlin.jvm.internal.Intrinsics;

import com.ixriza.sdk.component.advert.api.AdvertApiService;
import com.ixriza.sdk.component.advert.api.AdvertApiServiceFactory;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.identifier.IxriZaIdentifier;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.JvmStatic;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdvertUnionIdManager {

    @NotNull
    public static final Companion Companion = new Companion();

    @Nullable
    private String unionId = "";

    private final void cacheUnionId(Context context, String unionId) {
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, SP_NAME);
        sharedPrefUtil.putString(SP_KEY, unionId);
    }

    /**
     * Trace: "123E4567-E89B-12D3-A456-426614174000" lowercases, loses dashes to 32 chars, drops
     * the first to 31, and becomes "u23e4567e89b12d3a456426614174000"; input must keep at least
     * one non-dash character or substring(1) throws.
     */
    private final String formatUnionId(String unionId) {
        String lowerCase = unionId.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String substring = lowerCase.replace("-", "").substring(1);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return "u" + substring;
    }

    private final String generalUnionId(Context context) {
        IxriZaIdentifier instance = IxriZaIdentifier.getInstance(context.getApplicationContext());
        String uuid = instance.getUUID();
        // A random fallback is reproduced nowhere else; it lasts only because getUnionId writes it
        // to preferences.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
        }
        return formatUnionId(uuid);
    }

    private final boolean hasCacheUnionId(Context context) {
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, SP_NAME);
        CharSequence string = sharedPrefUtil.getString(SP_KEY);
        // A null or empty stored value counts as no cache.
        return !(string == null || string.length() == 0);
    }

    public final void fetchUnionId(@NotNull final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any cached value skips the request, including one generated locally by getUnionId.
        if (hasCacheUnionId(context)) {
            return;
        }
        IxriZaHttp.execute(() -> {
            HashMap<String, Object> hashMap = new HashMap<>();
            AdvertApiService advertApiService = AdvertApiServiceFactory.INSTANCE.getAdvertApiService();
            // The request carries an empty parameter map, so the body holds no caller-specific
            // fields.
            RequestBody createRequestBody = SdkRequestBodyFactory.createRequestBody(hashMap);
            Intrinsics.checkNotNullExpressionValue(createRequestBody, "createRequestBody(...)");
            return advertApiService.getUnionId(createRequestBody);
        }, new SdkHttpResultObserver(false) {
            @Override
            public void onFailed(@NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onFailed(e);
                LogUtil.e("advert", "fetch union id fail: " + e);
            }

            @Override
            public void onSuccess(@NotNull String result) throws Exception {
                Intrinsics.checkNotNullParameter(result, "result");
                // An empty body or "{}" is logged as a failure and nothing is stored.
                if (TextUtils.isEmpty(result) || "{}".equals(result)) {
                    LogUtil.e("advert", "fetch union id fail");
                    return;
                }
                // A missing "unionId" key gives null, which falls through to the failure log
                // below.
                JsonPrimitive jsonPrimitive = (JsonPrimitive) GsonUtil.parseToMap(result).get("unionId");
                String asString = jsonPrimitive != null ? jsonPrimitive.getAsString() : null;
                if (!TextUtils.isEmpty(asString)) {
                    // Writes preferences only; this.unionId is not updated, so a value already
                    // loaded in memory stays as it was.
                    cacheUnionId(context, asString);
                } else {
                    LogUtil.e("advert", "fetch union id fail: " + result);
                }
            }
        });
    }

    @NotNull
    public final String getUnionId(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = this.unionId;
        if (str == null || str.length() == 0) {
            SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, SP_NAME);
            // Defaults to "" so a missing key and an empty value take the same branch.
            String string = sharedPrefUtil.getString(SP_KEY, "");
            if (string == null || string.length() == 0) {
                string = generalUnionId(context);
                // Persisting right away means later calls and fetchUnionId both see a cached id.
                cacheUnionId(context, string);
            }
            this.unionId = string;
        }
        String str2 = this.unionId;
        // The branch above always leaves a non-empty value here, so this check passes.
        Intrinsics.checkNotNull(str2);
        return str2;
    }

    @JvmStatic
    @NotNull
    public final static AdvertUnionIdManager getInstance() {
        return manager;
    }

    @NotNull
    private final static AdvertUnionIdManager manager = new AdvertUnionIdManager();

    @NotNull
    private static final String SP_KEY = "union_id";
    @NotNull
    private static final String SP_NAME = "advert_union_id";

    private AdvertUnionIdManager() {
    }

    public static final class Companion {

        private Companion() {
        }

        @JvmStatic
        @NotNull
        public final AdvertUnionIdManager getInstance() {
            return manager;
        }
    }

}
