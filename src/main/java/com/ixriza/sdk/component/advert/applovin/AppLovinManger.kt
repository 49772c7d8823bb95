/*
 * Sets up the AppLovin SDK from a parameter map, through one shared instance. init reads the key,
 * the sound flag and the consent flags from the map. It applies the GDPR consent flag through
 * AppLovinPrivacySettings before it starts the SDK, and it starts initialization only when a key
 * is present. setSdkKey may supply the key before init runs.
 */
package com.ixriza.sdk.component.advert.applovin

import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.ixriza.sdk.component.util.LogUtil

class AppLovinManger private constructor() {

    companion object {
        private const val TAG = "applovin"

        private const val SDK_KEY = "sdk_key"
        private const val SOUND_ENABLE = "sound_enable"
        private const val GDPR_ENABLE = "gdpr_enable"
        private const val AGE_RESTRICTED_ENABLE = "ageRestricted_enable"

        private val manager = AppLovinManger()

        @JvmStatic
        fun getInstance(): AppLovinManger {
            return manager
        }
    }

    private var sdkKey: String? = ""
    private var isInit = false
    private var gdprEnable: Boolean? = null
    private var ageRestrictedEnable: Boolean? = null

    /**
     * Java callers read this property through isSoundEnabled().
     */
    @get:JvmName("isSoundEnabled")
    var soundEnabled = true

    fun hasInit(): Boolean {
        return isInit
    }

    fun init(context: Context, param: Map<String, Any>?) {
        if (param != null) {
            val key = param[SDK_KEY]
            // A missing, empty or non-String key leaves in place any key set earlier by setSdkKey
            // or by a previous init.
            if (key is String && key.isNotEmpty()) {
                sdkKey = key
            }
            // When a map is present but has no sound_enable entry, sound turns off. When param is
            // null, the earlier value (true by default) stays.
            soundEnabled = if (param[SOUND_ENABLE] != null) param[SOUND_ENABLE] as Boolean else false
            ageRestrictedEnable = if (param[AGE_RESTRICTED_ENABLE] != null) param[AGE_RESTRICTED_ENABLE] as Boolean else null
            gdprEnable = if (param[GDPR_ENABLE] != null) param[GDPR_ENABLE] as Boolean else null
        }
        try {
            // Consent is pushed to the SDK only when the map gave an explicit value, so a null
            // entry leaves the SDK's own setting untouched.
            gdprEnable?.also {
                AppLovinPrivacySettings.setHasUserConsent(it, context)
            }
            if (sdkKey.isNullOrEmpty()) {
                LogUtil.d(TAG, "init applovin failed: no sdk_key")
            } else {
                AppLovinSdk.getInstance(context).let {
                    val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey!!).build()
                    it.initialize(initConfig) { configuration ->
                        LogUtil.d(TAG, "init applovin $configuration")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
        // This is set even when no key was found or an exception was caught, so hasInit means that
        // init ran, not that the SDK started.
        isInit = true
    }

    fun setSdkKey(sdkKey: String?) {
        sdkKey?.let { this.sdkKey = it }
    }
}
