/*
 * Callback delivering the per-item results of a preload as a non-null list.
 */
package com.ixriza.sdk.component.advert.base.listener;

import com.ixriza.sdk.component.advert.base.model.AdPreloadResult;

public interface OnAdPreloadResultCallback {

    void onPreloadComplete(@org.jetbrains.annotations.NotNull java.util.List<AdPreloadResult> result);

}
