/*
 * Declares what one ad platform adapter must provide: setup through init and consent calls, test
 * and inspection tools, preloading and loading of ad units by ID, a readiness lookup, and audio
 * settings. Asynchronous outcomes come back through callback parameters, and every one of them is
 * nullable, so implementations must handle a missing callback.
 */
package com.ixriza.sdk.component.advert.base

import android.content.Context
import com.ixriza.sdk.component.advert.base.listener.OnAdLoadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo

interface IAdvertPlatformInstance {

    fun getAdvertPlatform(): String

    fun getPlacementId(): String?

    fun getConsentStatus(): Int

    fun hasLoadedAd(adUnitId: String): Boolean

    fun setTestDeviceIdentifiers(deviceIds: List<String>)

    fun openAdInspector(context: Context)

    fun openConsentTestModel(context: Context)

    fun setConsentStatus(consentStatus: Int)

    fun init(
        context: Context,
        extra: Map<String, Any>?,
        ext: Map<String, Any>?,
        callback: OnInitCompleteCallback?
    )

    fun checkConsent(context: Context, callback: OnCheckConsentCallback?)

    /**
     * Takes a batch of preload descriptors at once, and the optional callback receives the preload
     * outcome.
     */
    fun preLoadAds(adPreloadInfos: List<AdPreloadInfo>, callback: OnAdPreloadResultCallback?)

    fun startPreload()

    fun loadWithAdUnitID(adUnitId: String, callback: OnAdLoadResultCallback?, ext: Map<String, Any>? = null)

    /**
     * Returns the ready rewarded ad for this unit, placement and scene, or null, which callers
     * must handle. The ext argument defaults to null.
     */
    fun isReady(
        adUnitId: String,
        placemtId: String,
        scene: String,
        ext: Map<String, Any>? = null
    ): ADRewardedAd?

    fun setAppMuted(isMuted: Boolean)

    fun setAppVolume(volume: Float)
}
