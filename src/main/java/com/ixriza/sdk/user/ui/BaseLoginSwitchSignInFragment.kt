package com.ixriza.sdk.user.ui

import com.ixriza.sdk.user.base.PassportManager
import com.ixriza.sdk.user.base.model.UserListInfo

/**
 * Base of the sign-in pages of the account switch (email and mobile): the chosen cached account,
 * its stored auto-login session (shown as a placeholder password) and the login result.
 */
abstract class BaseLoginSwitchSignInFragment : BaseLoginSwitchFragment() {
    var currentSelectedEmail: String? = null
    var isAutoLogin = false
    var isRemoveAll = false
    var isResetPassword = false
    var autoUserId: String? = null
    var autoSessionId: String? = null

    /** Stands in the password box while a stored session logs the account in. */
    val defaultPassword: String = PLACEHOLDER_PASSWORD

    val isLaunchLogin: Boolean by lazy { arguments?.getBoolean(KEY_LAUNCH_LOGIN) ?: false }
    val selectUserId: String? by lazy { arguments?.getString(KEY_SELECT_USER_ID) }
    val autofillPassword: String? by lazy { arguments?.getString(KEY_AUTOFILL_PASSWORD) }

    override fun setup() {
        super.setup()
        emailViewModel.loginResultLiveData.observe(viewLifecycleOwner) { loginOperationResult(it ?: 0) }
        mobileViewModel.loginResultLiveData.observe(viewLifecycleOwner) { loginOperationResult(it ?: 0) }
    }

    /** A login's state: the view-models' result codes (started, succeeded, failed). */
    open fun loginOperationResult(resultCode: Int) {
    }

    /** The stored "userId + separator + sessionId" of the account: saved under its name, or under its user id for a mobile account. */
    fun getAutoLoginSession(info: UserListInfo?): String? {
        info ?: return null
        val passport = PassportManager.getInstance()
        return passport.getAutoLoginSession(info.name) ?: passport.getAutoLoginSession(info.userid)
    }

    fun removeAutoLoginSession(info: UserListInfo?) {
        info ?: return
        PassportManager.getInstance().removeAutoLoginSession(info.name)
        PassportManager.getInstance().removeAutoLoginSession(info.userid)
    }

    companion object {
        const val KEY_LAUNCH_LOGIN = "isLaunchLogin"
        const val KEY_SELECT_USER_ID = "selectUserId"
        const val KEY_AUTOFILL_PASSWORD = "autofillPassword"
        private const val PLACEHOLDER_PASSWORD = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022"
    }
}
