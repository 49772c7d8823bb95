/*
 * Holds the consent record behind the consent dialog, opens the policy and terms pages in a web
 * view, and applies the user's choices. Privacy and collection flags passed to updateConsent
 * change only the in-memory record. The record is saved to IxriZaConsentManager and posted to
 * consentStateLiveData only when the same call, or a later one, supplies an authedState.
 */
package com.ixriza.sdk.cmp.ixriza.viewmodel

import androidx.lifecycle.ViewModel
import com.ixriza.sdk.cmp.ixriza.IxriZaConsent
import com.ixriza.sdk.cmp.ixriza.IxriZaConsentManager
import com.ixriza.sdk.cmp.ixriza.dialog.ConsentState
import androidx.lifecycle.MutableLiveData
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.social.gamesupport.GameSupportManager

class ConsentViewModel : ViewModel() {

    internal val consentStateLiveData: MutableLiveData<IxriZaConsent> by lazy {
        NoStickyLiveData<IxriZaConsent>()
    }

    /**
     * Read once on first access; updateConsent changes this same instance rather than reading it
     * again from IxriZaConsentManager.
     */
    val consent: IxriZaConsent by lazy {
        IxriZaConsentManager.getConsent()
    }

    /**
     * Read once on first access, so later changes in IxriZaConsentManager are not seen by this
     * instance.
     */
    val isFirstRequest: Boolean by lazy {
        IxriZaConsentManager.isFirstRequest()
    }

    private fun openH5(url: String) {
        tryCatch {
            // An empty url opens nothing; the return leaves only the tryCatch block.
            if (url.isNullOrEmpty()) return@tryCatch
            // A trailing slash is added before the query when missing, e.g. "…/policy" becomes
            // "…/policy/?packageName=…&appId=…&lang=…".
            val openUrl = if (url.toString().endsWith("/")) {
                url.toString()
            } else {
                url.toString() + "/"
            } + "?packageName=" + IxriZaCore.getApplication().packageName + "&appId=" + IxriZaCore.getGameAppId() + "&lang=" + IxriZaCore.getGameLanguage().lang
            GameSupportManager.getInstance().showH5Page(openUrl)
        }
    }

    /**
     * 隐私政策
     */
    fun openPolicy() {
        val url = SDKConfigManager.getSDKConfig().appInfo.policy
        openH5(url)
    }

    /**
     * 用户协议
     */
    fun openTerms() {
        val url = SDKConfigManager.getSDKConfig().appInfo.terms
        openH5(url)
    }


    /**
     * 更新用户授权状态
     */
    fun updateConsent(
        authedState: ConsentState? = null,
        privacyState: Boolean? = null,
        collectState: Boolean? = null
    ) {
        authedState?.let {
            consent.authedState = it
        }
        privacyState?.let {
            consent.privacyState = it
        }
        collectState?.let {
            consent.collectState = it
        }
        // Only an authedState triggers saving, so updateConsent(privacyState = true) alone changes
        // the record but neither saves it nor notifies observers.
        if (authedState != null) {
            IxriZaConsentManager.updateConsent(consent)
            // postValue may be called from any thread; observers receive the value on the main
            // thread.
            consentStateLiveData.postValue(consent)
        }

    }
}
