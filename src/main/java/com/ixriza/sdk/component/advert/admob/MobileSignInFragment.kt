/*
 * Runs a mobile-number-and-password sign-in page nested inside LoginSwitchMobileFragment, using
 * that parent's mobile and password input views rather than its own. setup wires those inputs, the
 * sign-in button, the forget-password link and two reset-password observers. Picking a saved user
 * through setSelectedUserInfo may fill a placeholder password and turn on auto login from a stored
 * session. The inherited flags isAutoLogin, isRemoveAll and isResetPassword are shared by the
 * text-change, delete-key and observer callbacks. They decide whether a sign-in uses the stored
 * session, whether delete wipes it, and whether an edited number moves to the next page.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseLoginSwitchSignInFragment
import com.ixriza.sdk.user.ui.LoginSwitchFragment
import com.ixriza.sdk.user.ui.LoginSwitchMobileFragment

@AnalyticsPVName(pvName = "mobileloginview")
class MobileSignInFragment : BaseLoginSwitchSignInFragment() {
    /**
     * Set only in setup when the parent is a LoginSwitchMobileFragment; otherwise these stay null
     * and every use below does nothing through the safe calls.
     */
    private var areaMobileInput: AreaMobileInputView? = null
    private var passwordInput: EmailPasswordView? = null
    /**
     * Mobile present at setup. When no user is selected, a text change moves to the next page only
     * once the number differs from this value.
     */
    private var cachedMobile: String? = null

    /**
     * If the reset number is the selected user's, only the placeholder password and auto login are
     * dropped. Otherwise the number is written into the input with isResetPassword set, so the
     * text change this causes is absorbed by goToNextLoginPage instead of navigating.
     */
    private val resetPasswordObserver = Observer { result: PassportResetPasswordResult ->
        if (result.isSuccess && !result.userName.isNullOrEmpty()) {
            if (TextUtils.equals(currentSelectedEmail, result.userName)) {
                clearPasswordAndAutoLogin()
            } else {
                isResetPassword = true
                passwordInput?.setPassword(null)
                areaMobileInput?.setMobile(result.userName)
            }
            areaMobileInput?.country = result.country
        }
    }
    /**
     * Lazy, so arguments are read on first use; missing arguments or a missing key give false. It
     * is only used in the session sign-in path of doSignIn.
     */
    private val autoLoginArgument: Boolean by lazy {
        arguments?.getBoolean(
                StringFog.decrypt("", "")
        )
                ?: false
    }
    /**
     * Which lookup is used depends on whether the fragment already has a view when this instance
     * is created.
     */
    private val forgetPasswordView: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvForgetPassword)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvForgetPassword)
    }
    private val signInButton: SendButton? by if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnSignIn)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnSignIn)
    }

    /**
     * Checks run in order: mobile rule, password rule, already-logged-in account, stored session,
     * then password login. Each failure returns early, so isRemoveAll is set only when a password
     * login is actually sent.
     */
    private fun doSignIn() {
        reportViewModel.reportEvent(StringFog.decrypt("", ""), pageNameForPV)
        val mobile = areaMobileInput?.mobile
        val password = passwordInput?.password

        // only validate the mobile when it differs from the selected user's
        if (!TextUtils.equals(mobile, currentSelectedUser?.mobile)
                && !mobileViewModel.isMobileNumberValid(requireActivity(), mobile)) {
            areaMobileInput?.setTextRuleError()
            return
        }

        // check whether the password meet the requirement
        if (!mobileViewModel.checkLoginPasswordRule(requireActivity(), password)) {
            passwordInput?.setTextRuleError()
            return
        }
        // Compares both the plain and the encrypted mobile against the logged-in account; this
        // check is skipped when isLaunchLogin is true.
        val account = AccountManager.getInstance().loginedAccount
        if (!isLaunchLogin && (TextUtils.equals(mobile, account?.mobile)
                        || TextUtils.equals(encryptMobile(mobile), account?.encryptMobile))) {
            ToastUtil.showToastLong(requireActivity(), R.string.sdk_mobile_is_logged_in_tooltip)
            return
        }

        // if it's auto login and the password is default password, then use the sessionId to login
        if (isAutoLogin && TextUtils.equals(defaultPassword, password)) {
            // The field still holds defaultPassword, which setSelectedUserInfo filled in, so the
            // stored autoUserId and autoSessionId are sent instead of a password.
            mobileViewModel.verifySessionId2(activity, currentSelectedUser?.encryptMobile,
                    currentSelectedUser?.mobile,
                    autoUserId,
                    autoSessionId,
                    true,
                    autoLoginArgument,
                    true,
                    pageNameForPV)
            return
        }
        isRemoveAll = true

        // use the password to login
        if (TextUtils.equals(mobile, currentSelectedUser?.mobile)) {
            // the mobile is the current selected user's,
            // so log in with the current selected user's info.
            mobileViewModel.loginWithMobile2(requireActivity(), false, "",
                    currentSelectedUser?.encryptMobile, currentSelectedUser?.mobile, password, pageNameForPV)
        } else {
            // A typed number that is not the selected user's is passed as both the encrypted and
            // the plain mobile, with the flag true.
            mobileViewModel.loginWithMobile2(requireActivity(), true, "",
                    mobile, mobile, password, pageNameForPV)
        }
    }

    override fun layoutId(): Int = R.layout.uc_login_switch_mobile_sign_in

    override fun setup() {
        super.setup()
        getParentFragment()?.let {
            if (it is LoginSwitchMobileFragment) {
                areaMobileInput = it.getAreaMobileInputView()
                passwordInput = it.getEmailPasswordView()
                cachedMobile = areaMobileInput?.mobile
                val loginSwitchFragment = it.parentFragment as LoginSwitchFragment?
                if (loginSwitchFragment != null) {
                    areaMobileInput?.setAutoScrollConfig(loginSwitchFragment.llSwitchAccountArea)
                    passwordInput?.setAutoScrollConfig(loginSwitchFragment.llSwitchAccountArea, forgetPasswordView)
                }
            }
        }
        // These let the base class track the last view and field involved in keyboard handling.
        lastVisibleViewOpenedKeyboard = signInButton
        lastEditText = passwordInput?.editText
        areaMobileInput?.apply {
            setSelectedListener(object : EmailInputView.EmailSelectedListener {
                override fun onEmailSelected(info: UserListInfo) {
                    this@MobileSignInFragment.closeInput()
                    this@MobileSignInFragment.setSelectedUserInfo(info)
                }
            })
            setEditTextAfterTextChanged(object : BaseInputView.EditTextAfterTextChanged {
                override fun onAfterTextChanged(s: String?) {
                    // Example: the selected user's mobile is 123 and the user types 1234. The
                    // texts differ, so auto login is cleared and the page may change; typing back
                    // to 123 turns auto login on again.
                    if (currentSelectedEmail != null) {
                        // selected email
                        if (TextUtils.equals(areaMobileInput?.mobile, currentSelectedEmail)) {
                            // is the selected user
                            passwordInput?.clearFocus()
                            isAutoLogin = true
                            isRemoveAll = true
                        } else {
                            if (isAutoLogin) {
                                // is not the selected user
                                clearPasswordAndAutoLogin()
                            }
                            goToNextLoginPage()
                        }
                    } else {
                        if (!TextUtils.equals(cachedMobile, areaMobileInput?.mobile)) {
                            goToNextLoginPage()
                        }
                    }

                }
            })
            setImeActionNext()
            setNextFocusEditText(passwordInput?.editText)
        }

        passwordInput?.apply {
            showLoginInputPasswordView(this, true)
            // Returning false lets the key event reach the field, so ordinary deletion still
            // happens when isRemoveAll is false.
            setEditTextKeyListener { _, keyCode, _ -> // when have email and click del key to removeAll password
                // only the del key removes the saved session
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // In the auto-login state, one delete press clears the whole placeholder,
                    // forgets the selected user's stored session and drops the selection, instead
                    // of removing one character.
                    if (isRemoveAll) {
                        this.password = null
                        isRemoveAll = false
                        isAutoLogin = false
                        removeAutoLoginSession(currentSelectedUser)
                        currentSelectedEmail = null
                    }
                    this.setEditTextRequestFocus()
                }
                false
            }
            setImeActionDoneAndRelatedButton(signInButton)
        }

        signInButton?.apply {
            // Starts disabled; both edit texts are registered with the button as related inputs.
            setEnabled(false)
            addRelatedEditText(areaMobileInput?.editText)
            addRelatedEditText(passwordInput?.editText)
            setOnClickListener(View.OnClickListener { v ->
                closeInput()
                // When offline, the click only closes the keyboard.
                if (!isNetworkConnected()) {
                    return@OnClickListener
                }
                doSignIn()
            })
        }

        bindForgetPasswordClick()

        mobileViewModel.resetPasswordLiveData.observe(this, resetPasswordObserver)

        // Results from the email view model matter only when the reset name equals the selected
        // user's name while auto login is on.
        emailViewModel.resetPasswordLiveData.observe(this) {
            if (it.isSuccess && !it.userName.isNullOrEmpty()) {
                // if here's auto login, and the reset user is the same as the selected user, then clear the password and auto login
                if (it.userName == currentSelectedUser?.name && isAutoLogin) {
                    clearPasswordAndAutoLogin()
                }
            }
        }

        if (!selectUserId.isNullOrEmpty()) {
            // a user has been selected, fill in its info
            areaMobileInput?.country = null
            // The country is cleared first. If no user matches the id, setSelectedUserInfo takes
            // its null branch and the country stays null.
            setSelectedUserInfo(areaMobileInput?.findUserInfoById(selectUserId))
        } else {
            // fill in the autofill password
            val autofillPassword = autofillPassword
            if (!autofillPassword.isNullOrEmpty()) {
                areaMobileInput?.country = CountryManager.getInstance().cacheCountry
                passwordInput?.setPassword(autofillPassword)
            }
        }

        // focus the password input and open the keyboard when opened
        requestEditFocusAndOpenKeyboardWhenOpen(passwordInput?.editText)
    }

    override fun loginOperationResult(state: Int) {
        // 1 starts the button's progress state, 4 clears the password and leaves the button as it
        // is, and any other state stops the button.
        when (state) {
            1 -> {
                signInButton?.start()
            }
            4 -> {
                passwordInput?.password = null
            }
            else -> {
                signInButton?.stop()
            }
        }
    }

    /**
     * Only a user with a mobile is accepted. Null info or a null mobile just clears the country
     * and leaves the current selection unchanged.
     */
    override fun setSelectedUserInfo(info: UserListInfo?) {
        info?.mobile?.let {
            currentSelectedUser = info
            currentSelectedEmail = it
            val autoLoginSession = getAutoLoginSession(info)
            if (TextUtils.isEmpty(autoLoginSession)) {
                // no auto login session id
                passwordInput?.password = null
                isAutoLogin = false
                isRemoveAll = true
            } else {
                try {
                    autoLoginSession?.let {
                        // Index 1 throws when the stored value splits into fewer than two parts.
                        // The catch then deletes that stored session, and the emptiness check
                        // below decides the state.
                        autoUserId = it.split(StringFog.decrypt("", ""))[0]
                        autoSessionId = it.split(StringFog.decrypt("", ""))[1]
                    }
                } catch (e: Exception) {
                    LogUtil.e(Log.getStackTraceString(e))
                    removeAutoLoginSession(info)
                }
                // Any empty part falls back to manual password entry, the same as having no stored
                // session.
                if (TextUtils.isEmpty(autoUserId) || TextUtils.isEmpty(autoSessionId)) {
                    passwordInput?.password = null
                    isAutoLogin = false
                    isRemoveAll = true
                } else {
                    // has auto login session
                    passwordInput?.password = defaultPassword
                    passwordInput?.clearFocus()
                    isAutoLogin = true
                    isRemoveAll = true
                }
            }
            val country = CountryManager.getInstance().getCountryByRegionCode(info?.regionCode)
            areaMobileInput?.country = country
        } ?: run {
            areaMobileInput?.country = null
        }
    }

    /**
     * Unlike the delete-key path, this keeps both the stored session and the current selection.
     */
    private fun clearPasswordAndAutoLogin() {
        passwordInput?.password = null
        isRemoveAll = false
        isAutoLogin = false
    }

    /**
     * isResetPassword is one-shot: it suppresses exactly one page change and then resets.
     */
    private fun goToNextLoginPage() {
        if (isResetPassword) {
            // when isResetPassword, don't go to next login page
            isResetPassword = false
        } else {
            // Focus and keyboard are dropped only when the mobile field itself is not focused.
            if (areaMobileInput?.editText?.isFocused == false) {
                passwordInput?.editText?.clearFocus()
                closeInput()
            }
            // Posts page-change option 6 to the shared live data; whatever observes it performs
            // the switch.
            mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(6)
        }
    }

    /**
     * Mobile, region code and area code are put in the bundle only when a mobile is entered. The
     * encrypted mobile is added only when the typed number equals the selected user's, and the
     * last two entries are always added.
     */
    private fun bindForgetPasswordClick() {
        forgetPasswordView?.setOnClickListener {
            closeInput()
            val bundle = Bundle()
            val mobile = areaMobileInput?.mobile
            if (!mobile.isNullOrEmpty()) {
                bundle.putString(StringFog.decrypt("", ""), mobile)
                bundle.putString(StringFog.decrypt("", ""), currentSelectedUser?.regionCode)
                bundle.putString(StringFog.decrypt("", ""), areaMobileInput?.areaCode)
                if (TextUtils.equals(mobile, currentSelectedUser?.mobile)) {
                    bundle.putString(StringFog.decrypt("", ""), currentSelectedUser?.encryptMobile
                            ?: "")
                }
            }
            bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            bundle.putBoolean(StringFog.decrypt("", ""), isLaunchLogin)
            openFragment(StringFog.decrypt("", ""), bundle)
            reportViewModel.reportEvent(StringFog.decrypt("", ""), pageNameForPV)
        }
    }
}
