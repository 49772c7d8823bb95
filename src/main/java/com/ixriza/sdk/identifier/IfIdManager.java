/*
 * Lazily computes the IfId and caches it in memory. It uses the Android ID when
 * IxriZaIdentifierV2.useAndroidId is set and the advertising id otherwise, falls back to the SDK
 * UUID, and uppercases the result.
 */
package com.ixriza.sdk.identifier;

import android.content.Context;
import android.text.TextUtils;

/**
 * IfId 获取，结果缓存在内存中
 */
public class IfIdManager {
    private static volatile IfIdManager instance;
    private static final String sdkVersion = "1.0.0";
    private Context context;
    private String ifId;

    /**
     * Only the first caller's context is kept, and later contexts are ignored.
     */
    public static IfIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IfIdManager.class) {
                if (instance == null) {
                    instance = new IfIdManager(context);
                }
            }
        }
        return instance;
    }

    private IfIdManager(Context context) {
        this.context = context;
    }

    public String getIfId() {
        // An empty result is recomputed on the next call, so only a non-empty id is effectively
        // cached.
        if (TextUtils.isEmpty(ifId)) {
            if (IxriZaIdentifierV2.useAndroidId) {
                //使用Android ID
                ifId = IdentifierUtils.getAndroidId(context);
            } else {
                // The Android ID path has no main-thread restriction; only the advertising-id path
                // throws there.
                if (IdentifierUtils.isMainThread()) {
                    throw new RuntimeException("不能在主线程中调用getIfId方法来获取IfId !!!");
                }
                AdIdSource adIdSource = AdIdSourceFactory.selectSource(context);
                ifId = adIdSource.getAdId();
            }
            if (TextUtils.isEmpty(ifId)) {
                //尝试使用sdk内部的UUID
                ifId = UuidManager.getInstance().getUuid();
            }
            if (!TextUtils.isEmpty(ifId)) {
                ifId = ifId.toUpperCase();
            }
        }
        return ifId;
    }

    public String getCachedIfId() {
        // Null until getIfId has run.
        return ifId;
    }

    /**
     * 获取IFID SDK的版本号
     */
    public static String getVersion() {
        return sdkVersion;
    }
}
