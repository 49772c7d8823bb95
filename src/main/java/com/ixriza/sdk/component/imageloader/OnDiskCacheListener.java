package com.ixriza.sdk.component.imageloader;

/**
 * Hears of an image found in the disk cache.
 */
public interface OnDiskCacheListener {
}
