/*
 * Gives the UI the privacy-agreement state by delegating each query to PrivacyAgreementManager,
 * and provides a Boolean LiveData for privacy-terms actions.
 */
package com.ixriza.sdk.user.viewmodels

import androidx.lifecycle.ViewModel
import com.ixriza.sdk.user.base.PrivacyAgreementManager
import com.ixriza.sdk.user.base.util.NoStickyLiveData

class PrivacyAgreementViewModel : ViewModel() {

    private val privacyTermsActionLiveDataLazy = lazy { NoStickyLiveData<Boolean>() }
    val privacyTermsActionLiveData get() = privacyTermsActionLiveDataLazy.value

    fun isPrivacyAgreementLayoutVisible(): Boolean = PrivacyAgreementManager.isPrivacyAgreementLayoutVisible()

    /**
     * Enabled and visible are currently the same check.
     */
    fun isPrivacyAgreementEnabled(): Boolean = isPrivacyAgreementLayoutVisible()

    fun actualServiceUrl(): String = PrivacyAgreementManager.getActualServiceUrl()

    fun actualPrivacyUrl(): String = PrivacyAgreementManager.getActualPrivacyUrl()
}
