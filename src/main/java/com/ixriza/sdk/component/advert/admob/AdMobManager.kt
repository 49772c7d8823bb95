/*
 * Adapts the Google Mobile Ads SDK to IAdvertPlatformInstance as a singleton. init must run first:
 * it gives the reward ad repository its context, applies AdMobConfig around MobileAds.initialize,
 * then initializes registered sub-modules. Loading, preloading, readiness checks and removal all
 * go to one AdMobRewardAdRepository. Consent calls go to AdMobConsentManager. Audio settings go to
 * MobileAds, and mute is also forwarded to the sub-modules.
 */
package com.ixriza.sdk.component.advert.admob

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.ixriza.sdk.component.advert.base.BaseAdvertRepository
import com.ixriza.sdk.component.advert.base.IAdvertPlatformInstance
import com.ixriza.sdk.component.advert.base.listener.OnAdLoadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo
import com.ixriza.sdk.component.advert.base.util.AdvertPlatform

class AdMobManager private constructor() : IAdvertPlatformInstance {

    companion object {

        @JvmStatic
        val instance = AdMobManager()

    }

    /**
     * Only modules registered before init receive initModule from it; modules registered later
     * still receive setAppMuted.
     */
    private val moduleInstanceList = mutableListOf<IAdMobModuleInstance>()

    private val rewardAdRepository: BaseAdvertRepository = AdMobRewardAdRepository()

    var adMobConfig = AdMobConfig()

    /**
     * Overwritten by every isReady call, so it holds the placement of the latest readiness check
     * and is "" before any.
     */
    internal var placementId: String = ""

    override fun getPlacementId(): String? {
        return placementId
    }

    open fun getRegisteredModuleInstance(): List<IAdMobModuleInstance> {
        // Returns a copy, so callers cannot change the registered list through it.
        return moduleInstanceList.toList()
    }

    open fun registerModuleInstance(instance: IAdMobModuleInstance) {
        moduleInstanceList.add(instance)
    }

    private fun initAdMobSubModule(context: Context, params: Map<String, Any>?) {
        for (moduleInstance in moduleInstanceList) {
            moduleInstance.initModule(context, params)
        }
    }

    override fun getAdvertPlatform(): String {
        return AdvertPlatform.AdMob.getPlatformName()
    }

    override fun init(
        context: Context,
        advertAccessInfo: Map<String, Any>?,
        advertPlatformConfig: Map<String, Any>?,
        initCompleteCallback: OnInitCompleteCallback?
    ) {
        rewardAdRepository.context = context
        adMobConfig.initConfig(advertPlatformConfig)
        adMobConfig.setConfigBeforeInit()
        // initialize returns at once and the listener runs later, so setConfigAfterInit and the
        // sub-module init below run before initialization completes.
        MobileAds.initialize(context,
            OnInitializationCompleteListener { initializationStatus ->
                val statusMap = initializationStatus.adapterStatusMap
                val adapterStateMap = mutableMapOf<String, Int>()
                val reportStatusMap = mutableMapOf<String, String>()
                // True once any adapter is READY and never reset. Adapters {A: READY, B:
                // NOT_READY} give true with {A: 1, B: 0}. An empty status map gives false and
                // empty maps.
                var hasAdapterReady = false
                if (statusMap.isNotEmpty()) {
                    for (entry in statusMap.entries) {
                        val key = entry.key
                        val status = entry.value
                        if (!hasAdapterReady) {
                            hasAdapterReady = status.initializationState == AdapterStatus.State.READY
                        }
                        adapterStateMap[key] = if (status.initializationState == AdapterStatus.State.READY) {
                            1
                        } else {
                            0
                        }
                        // Produces, e.g., "state = READY; " followed by the adapter's description.
                        reportStatusMap[key] = "state = ${status.initializationState}; ${status.description}"
                    }
                }
                reportInitES(context, reportStatusMap)
                initCompleteCallback?.onInitComplete(hasAdapterReady, adapterStateMap)
            })
        adMobConfig.setConfigAfterInit()

        //初始化子Module
        initAdMobSubModule(context, advertAccessInfo)
    }

    private fun reportInitES(context: Context, states: Map<String, String>) {
        val packageName = context.getPackageName()
        // Stays "" if reading the metadata throws, including when metaData is null; a missing key
        // gives null. The report is sent either way.
        var adMobId: String? = ""
        try {
            val applicationInfo = context.getPackageManager()
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            adMobId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID")
        } catch (e: Exception) {
        }
        AdMobReportES.reportAdInit(adMobId, states)
    }

    override fun checkConsent(
        context: Context,
        checkConsentCallback: OnCheckConsentCallback?
    ) {
        AdMobConsentManager.instance.checkConsentStatus(context, checkConsentCallback)
    }

    override fun getConsentStatus(): Int {
        return AdMobConsentManager.instance.getConsentStatus()
    }

    override fun setConsentStatus(status: Int) {
        AdMobConsentManager.instance.setConsentStatus(status)
    }

    override fun openAdInspector(context: Context) {
        // The empty lambda ignores any inspector error.
        MobileAds.openAdInspector(context) { }
    }

    override fun preLoadAds(
            adPreloadInfos: List<AdPreloadInfo>,
            onPreloadResultCallback: OnAdPreloadResultCallback?
    ) {
        rewardAdRepository.preloadAds(adPreloadInfos, onPreloadResultCallback)
    }

    override fun setAppMuted(mute: Boolean) {
        MobileAds.setAppMuted(mute)
        for (moduleInstance in moduleInstanceList) {
            moduleInstance.setAppMuted(mute)
        }
    }

    override fun setAppVolume(scale: Float) {
        MobileAds.setAppVolume(scale)
    }

    override fun setTestDeviceIdentifiers(testDeviceIds: List<String>) {
        // toBuilder keeps the other request settings and replaces only the test device ids.
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    override fun hasLoadedAd(adUnitID: String): Boolean {
        return rewardAdRepository.hasLoadedAd(adUnitID)
    }

    override fun loadWithAdUnitID(
        adUnitID: String,
        onAdLoadResultCallback: OnAdLoadResultCallback?,
        params: Map<String, Any>?
    ) {
        rewardAdRepository.loadWithAdUnitID(adUnitID, onAdLoadResultCallback)
    }

    override fun openConsentTestModel(context: Context) {
        // Uses the context stored by init rather than the argument; if the repository has no
        // context, nothing opens.
        this.rewardAdRepository.context?.let {
            AdMobConsentManager.instance.openConsentTestModel(it)
        }
    }

    override fun startPreload() {
        this.rewardAdRepository.startPreload()
    }

    internal fun preloadWithUnitID(adUnitID: String) {
        this.rewardAdRepository.preloadWithUnitID(adUnitID)
    }

    override fun isReady(adUnitID: String, placementId: String, uuid: String, params: Map<String, Any>?): ADRewardedAd? {
        // Side effect: records this placement for getPlacementId before the readiness check.
        this.placementId = placementId
        return this.rewardAdRepository.isReady(adUnitID, placementId, uuid)
    }

    internal fun removeAd(adRewardedAd: ADRewardedAd) {
        this.rewardAdRepository.removeAd(adRewardedAd)
    }

}
