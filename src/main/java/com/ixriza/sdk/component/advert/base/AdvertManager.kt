/*
 * Forwards ad loading, preloading, readiness, consent and audio calls to one registered platform
 * implementation, and supplies fallbacks when none is registered. registerPlatformInstance must
 * run before init; otherwise init reports failure, and later calls return null, false or 2, report
 * an error to their callback, or do nothing. init also stores the context that
 * openConsentTestModel, openAdInspector and checkConsentStatus pass on. It also reads a preload
 * timeout from the server configuration through reflection.
 */
package com.ixriza.sdk.component.advert.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.listener.OnAdLoadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo
import com.ixriza.sdk.component.advert.base.report.AdvertReportES
import com.ixriza.sdk.component.advert.base.util.AdvertPlatform
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.core.util.Reflection
import com.ixriza.sdk.core.util.ThreadPool
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit

class AdvertManager private constructor() {

    companion object {
        const val TAG = "advert"

        private val manager = AdvertManager()

        @JvmStatic
        fun getInstance() = manager
    }

    /**
     * Only init sets this, so reading it earlier (for example from openAdInspector) throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private var adPlatformInstance: IAdvertPlatformInstance? = null

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created on first use. The arguments ask for no core threads, no practical thread cap and a
     * 60-second keep-alive, with a SynchronousQueue that never holds waiting tasks.
     */
    val infrequentlyExecutor: ExecutorService by lazy {
        ThreadPool.newCustomExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            "advert_loader",
            null
        )
    }


    /**
     * Measured in seconds. It stays at 120 unless the server configuration supplies a positive
     * value during init.
     */
    var adLoadTimeoutSeconds: Int = 120
        private set


    fun init(
        context: Context,
        sdkAdInfoMap: Map<String, Any>?,
        param: Map<String, Any>?,
        callback: OnInitCompleteCallback?
    ) {
        this.context = context
        setAdPreloadTimeoutBySetting()
        val instance = adPlatformInstance
        // Without a registered platform, the caller hears failure with a null second argument, and
        // the failure is reported. The union id fetch below runs in either case.
        if (instance == null) {
            callback?.onInitComplete(false, null)
            reportInitFail()
        } else {
            instance.init(this.context, sdkAdInfoMap, param, callback)
        }
        AdvertUnionIdManager.getInstance().fetchUnionId(this.context)
    }

    fun setTestDeviceIdentifiers(testDeviceIds: List<String>) {
        adPlatformInstance?.setTestDeviceIdentifiers(testDeviceIds)
    }

    private fun setAdPreloadTimeoutBySetting() {
        try {
            val time = Reflection.invokeInstanceMethod(ServerConfigManager.getInstance().getServerConfig(),
                "getAdPreloadTimeout", null)
            // Only a String that parses to a positive Int is used: "30" sets 30, while "0", "abc"
            // or a non-String result keep the current value. Reflection failures are logged and
            // ignored.
            if (time != null && (time is String)) {
                time.toIntOrNull()?.let {
                    if (it > 0) {
                        adLoadTimeoutSeconds = it
                    }
                }
            }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "getAdPreloadTimeout error: $e")
        }

    }

    fun setAppVolume(volume: Float) {
        adPlatformInstance?.setAppVolume(volume)
    }

    fun setAppMuted(mute: Boolean) {
        adPlatformInstance?.setAppMuted(mute)
    }

    fun registerPlatformInstance(instance: IAdvertPlatformInstance) {
        adPlatformInstance = instance
    }

    fun hasLoadedAd(adUnitID: String): Boolean {
        return adPlatformInstance?.hasLoadedAd(adUnitID) ?: false
    }

    fun startPreload() {
        adPlatformInstance?.startPreload()
    }

    fun preLoadAd(adPreloadInfo: AdPreloadInfo, callback: OnAdPreloadResultCallback?) {
        preLoadAds(listOf(adPreloadInfo), callback)
    }

    fun preLoadAds(adPreloadInfos: List<AdPreloadInfo>, callback: OnAdPreloadResultCallback?) {
        adPlatformInstance?.preLoadAds(adPreloadInfos, callback)
    }

    fun loadWithAdUnitID(
        adUnitID: String,
        callback: OnAdLoadResultCallback?,
        requestParam: Map<String, Any>? = null
    ) {
        val instance = adPlatformInstance
        if (instance == null) {
            // With no platform, the error goes to the callback with code -1 instead of being
            // thrown.
            callback?.onLoadComplete(null, AdvertError(-1, "ad platform is null!!"))
        } else {
            instance.loadWithAdUnitID(adUnitID, callback, requestParam)
        }
    }

    fun isReady(adUnitID: String, placementId: String, uuid: String, custom: Map<String, Any>? = null): ADRewardedAd? {
        val instance = adPlatformInstance ?: return null
        return instance.isReady(adUnitID, placementId, uuid, custom)
    }

    fun openConsentTestModel() {
        adPlatformInstance?.openConsentTestModel(context)
    }

    fun openAdInspector() {
        adPlatformInstance?.openAdInspector(context)
    }

    fun checkConsentStatus(callback: OnCheckConsentCallback?) {
        if (adPlatformInstance == null) {
            // With no platform, the answer comes synchronously on the calling thread with result
            // false and status 2, which matches getConsentStatus's fallback.
            callback?.onCheckConsentStatus(false, 2)
            return
        }
        adPlatformInstance?.checkConsent(context, callback)
    }

    fun setConsentStatus(consentStatus: Int) {
        adPlatformInstance?.setConsentStatus(consentStatus)
    }

    fun getConsentStatus(): Int {
        return adPlatformInstance?.getConsentStatus()?: 2
    }

    fun getPlacementId(): String? {
        return adPlatformInstance?.getPlacementId()
    }

    fun reportInitFail() {
        val sdkConfig = SDKConfigManager.getSDKConfig()
        var platform = AdvertPlatform.AdMob.getPlatformName()
        // The platform defaults to the AdMob name. Any configured module whose name contains
        // "huawei" in any case, such as "HuaweiAds", switches it to the Huawei name.
        sdkConfig?.modules?.forEach {
            if (it.contains("huawei", ignoreCase = true)) {
                platform = AdvertPlatform.AdHuawei.getPlatformName()
            }
        }
        val exception = Exception("初始化广告平台失败：确认是否有配置")
        AdvertReportES.reportAdPlatformInit(platform, exception)

    }
}
