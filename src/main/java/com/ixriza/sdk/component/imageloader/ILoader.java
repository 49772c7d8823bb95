/*
 * Declares what an image engine offers: requests built from ImageLoaderOptions, either
 * asynchronous or blocking with an Object result, cache lookup and clearing on disk and in memory,
 * and lifecycle and memory-pressure hooks. IxriZaImageLoader calls init, with the disk cache size,
 * before it hands over any request.
 */
package com.ixriza.sdk.component.imageloader;

import android.content.Context;
import android.view.View;

import java.io.File;

/**
 * An image loading engine; {@link IxriZaImageLoader} hands its work to one.
 */
public interface ILoader {

    void getCacheFromDisk(String url, OnDiskCacheListener diskCacheListener);

    File getCacheFromDisk(String url);

    void clearDiskCache();

    void clearMemoryCache();

    void clearMemoryCacheByUrl(String url);

    void clearMemoryCacheByView(View targetView);

    void clearCacheByUrl(String url);

    long getMemoryCacheSize();

    boolean isCached(String url);

    void onPause();

    void onResume();

    void onTrimMemory(int level);

    void onLowMemory();

    void init(Context context, int diskCacheSize);

    void request(ImageLoaderOptions options);

    Object requestWithSync(ImageLoaderOptions options);
}
