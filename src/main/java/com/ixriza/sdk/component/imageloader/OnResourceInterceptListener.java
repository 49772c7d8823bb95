package com.ixriza.sdk.component.imageloader;

/**
 * Hears how a load into a view ended, before the view shows the result.
 */
public interface OnResourceInterceptListener {

    void onLoadFailed();

    void onResourceReady(Object resource);
}
