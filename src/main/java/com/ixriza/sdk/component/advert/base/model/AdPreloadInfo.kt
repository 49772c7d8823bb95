/*
 * Describes one ad unit to preload, with optional extra parameters.
 */
package com.ixriza.sdk.component.advert.base.model

import java.util.concurrent.atomic.AtomicBoolean

data class AdPreloadInfo(
    val adUnitID: String,
    val ext: Map<String, Any?>? = null
) {
    val preloadedCount = 1
    /**
     * This property is declared in the class body, so equals, hashCode and copy ignore it, and
     * each copy gets a new false flag.
     */
    var isLoading = AtomicBoolean(false)
    override fun toString(): String {
        return "AdPreloadInfo(adUnitID=$adUnitID, ext=$ext)"
    }
}
