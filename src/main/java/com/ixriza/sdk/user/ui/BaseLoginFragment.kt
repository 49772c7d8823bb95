package com.ixriza.sdk.user.ui

import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.isNetworkConnected

/**
 * Base of the launch login screen: follows the email and mobile login results and starts a
 * third-party login through the third-party view-model.
 */
abstract class BaseLoginFragment : BaseUCFragment() {

    override fun setup() {
        emailViewModel.loginResultLiveData.observe(viewLifecycleOwner) { loginOperationResult(it ?: 0) }
        mobileViewModel.loginResultLiveData.observe(viewLifecycleOwner) { loginOperationResult(it ?: 0) }
    }

    /** A login's state: the view-models' result codes (started, succeeded, failed). */
    open fun loginOperationResult(code: Int) {
    }

    /** Logs in with the given third-party platform, once per click and only when online. */
    fun loginWithThird(platform: String?) {
        if (!isNetworkConnected()) {
            return
        }
        if (!ThrottlerFastClicksHelper.isEffectiveClick(ThrottlerFastClicksHelper.FLAG_LOGIN_THIRD)) {
            return
        }
        thirdPartyViewModel.loginThirdParty(requireActivity(), platform, pageNameForPV)
    }
}
