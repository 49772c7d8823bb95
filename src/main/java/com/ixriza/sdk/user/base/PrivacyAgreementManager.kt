package com.ixriza.sdk.user.base

import com.ixriza.sdk.core.serverconfig.ServerConfigManager

/**
 * The terms of service and privacy policy that the login screens offer: their addresses come from
 * the server config, and the acceptance row shows only when the config names both.
 */
object PrivacyAgreementManager {

    @JvmStatic
    fun isPrivacyAgreementLayoutVisible(): Boolean =
        getActualServiceUrl().isNotEmpty() && getActualPrivacyUrl().isNotEmpty()

    @JvmStatic
    fun getActualServiceUrl(): String =
        ServerConfigManager.getInstance().serverConfig?.termsForUsageUrl.orEmpty()

    @JvmStatic
    fun getActualPrivacyUrl(): String =
        ServerConfigManager.getInstance().serverConfig?.privacyPolicyUrl.orEmpty()
}
