package com.ixriza.sdk.user.base

import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.serverconfig.ServerConfigManager

/**
 * The terms of service and privacy policy that the login screens offer: their addresses come from
 * the server config (else from the app's own config), and the acceptance row shows only when both are known.
 */
object PrivacyAgreementManager {

    @JvmStatic
    fun isPrivacyAgreementLayoutVisible(): Boolean =
        getActualServiceUrl().isNotEmpty() && getActualPrivacyUrl().isNotEmpty()

    @JvmStatic
    fun getActualServiceUrl(): String =
        ServerConfigManager.getInstance().serverConfig?.termsForUsageUrl.takeUnless { it.isNullOrEmpty() }
            ?: SDKConfigManager.getSDKConfig()?.appInfo?.terms.orEmpty()

    @JvmStatic
    fun getActualPrivacyUrl(): String =
        ServerConfigManager.getInstance().serverConfig?.privacyPolicyUrl.takeUnless { it.isNullOrEmpty() }
            ?: SDKConfigManager.getSDKConfig()?.appInfo?.policy.orEmpty()
}
