/*
 * Runs a mobile-number registration page that lives inside a parent switch fragment. setup takes
 * the area/mobile input and the password view from the parent LoginSwitchMobileFragment, links the
 * mobile, verify-code and password fields for keyboard navigation, and binds the register button
 * to submitRegister. submitRegister checks the fields through mobileViewModel before it calls
 * registerWithMobile. Sending a verification code goes through loginWithGameName, which the code
 * view's send action calls and which also runs once about a second after setup. Two LiveData
 * streams from mobileViewModel drive the send button and the code view.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseLoginSwitchFragment
import com.ixriza.sdk.user.ui.LoginSwitchFragment
import com.ixriza.sdk.user.ui.LoginSwitchMobileFragment

@AnalyticsPVName(pvName = "mobileregview")
class MobileRegisterFragment : BaseLoginSwitchFragment() {
    /**
     * Set in setup from the area input view's country. Its regionCode and regex feed validation,
     * registration and code sending, so before setup they are passed as null.
     */
    var countryInfo: CountryMobileAreaCodeInfo? = null

    /**
     * Taken from the parent fragment in setup rather than found in this layout. If the parent is
     * not a LoginSwitchMobileFragment it stays null, and the mobile and area code are then read as
     * null.
     */
    private var areaMobileInputView: AreaMobileInputView? = null

    private var emailPasswordView: EmailPasswordView? = null

    /**
     * Held in a field so that the same observer instance is registered on the status LiveData in
     * setup.
     */
    private val verifyCodeSentObserver = Observer<Int> { type -> updateSendButton(type) }

    private val sendButton: SendButton?
        get() = sendButtonLazy.value

    val passwordView: EmailPasswordView?
        get() = passwordViewLazy.value

    val verifyCodeView: EmailVerifyCodeView?
        get() = verifyCodeViewLazy.value

    private val pwdHintView: TextView?
        get() = pwdHintViewLazy.value

    // Views are looked up lazily, from the fragment itself while its view does not exist yet
    private val sendButtonLazy =
        if (view == null) FindViewLazy<SendButton>(this, R.id.btnReg) else FindViewLazy<SendButton>(view!!, R.id.btnReg)

    private val passwordViewLazy =
        if (view == null) FindViewLazy<EmailPasswordView>(this, R.id.llPwd) else FindViewLazy<EmailPasswordView>(view!!, R.id.llPwd)

    private val verifyCodeViewLazy =
        if (view == null) FindViewLazy<EmailVerifyCodeView>(this, R.id.llVerifyCode) else FindViewLazy<EmailVerifyCodeView>(view!!, R.id.llVerifyCode)

    private val pwdHintViewLazy = if (view == null) FindViewLazy<TextView>(this, R.id.tvPwdHint) else FindViewLazy<TextView>(view!!, R.id.tvPwdHint)

    /**
     * Status 1 starts the send button and any other value stops it. Nothing happens if the button
     * was not found.
     */
    private fun updateSendButton(type: Int) {
        if (type == 1) {
            sendButton?.start()
        } else {
            sendButton?.stop()
        }
    }

    /**
     * Codes 2 and 5 both start the verify-code view; every other code is ignored.
     */
    private fun onVerifyCodeSent(type: Int) {
        when (type) {
            2 -> {
                verifyCodeView?.start()
            }
            5 -> {
                verifyCodeView?.start()
            }
        }
    }

    /**
     * The report is sent before any check, so every attempt is recorded. The checks run in order:
     * mobile, then password, then verify code. Only the first failing field is marked and the
     * method returns, so with a bad mobile the password and code are never checked.
     */
    fun submitRegister() {
        reportViewModel.reportEvent(StringFog.decrypt("", ""), pageNameForPV)
        val areaCode = areaMobileInputView?.areaCode
        val mobile = areaMobileInputView?.mobile
        val password = passwordView?.password
        val verifyCode = verifyCodeView?.verifyCode
        if (!mobileViewModel.isMobileValid(requireActivity(), areaCode, mobile, countryInfo?.regionCode, countryInfo?.regex)) {
            areaMobileInputView?.setTextRuleError()
            return
        }
        if (!mobileViewModel.checkNewPasswordRule(requireActivity(), password)) {
            passwordView?.setTextRuleError()
            return
        }

        if (!mobileViewModel.checkVerifyCodeRule(requireActivity(), verifyCode)) {
            verifyCodeView?.setTextRuleError()
            return
        }
        mobileViewModel.registerWithMobile(requireActivity(), areaCode, mobile, countryInfo?.regionCode, password, verifyCode, pageNameForPV)
    }

    /**
     * Requests a verification code for the current mobile and area code, along with the game
     * player name from IxriZaCore and the country's regionCode and regex. The outcome comes back
     * through the two LiveData observed in setup.
     */
    fun loginWithGameName() {
        val gamePlayerName = IxriZaCore.getGamePlayerName()
        val regionCode = countryInfo?.regionCode
        mobileViewModel.sendMobileVerifyCodeBasic(
            requireActivity(),
            areaMobileInputView?.mobile,
            areaMobileInputView?.areaCode,
            regionCode,
            gamePlayerName,
            countryInfo?.regex
        )
    }

    override fun layoutId(): Int {
        return R.layout.uc_login_switch_mobile_register
    }

    /**
     * Only users with a mobile number are accepted. For any other user currentSelectedUser is left
     * unchanged. Option 7 carries the selected user to whoever observes the page-change LiveData.
     */
    override fun setSelectedUserInfo(info: UserListInfo?) {
        if (info?.mobile != null) {
            currentSelectedUser = info
            val bundle = Bundle()
            bundle.putString(
                StringFog.decrypt("", ""),
                currentSelectedUser?.userid
            )
            mobileViewModel.loginSwitchMobilePageChangeLiveData.value =
                LoginSwitchPageChangeOptions(
                    7,
                    selectedUser = currentSelectedUser
                )
        }
    }

    override fun setup() {
        super.setup()
        lastVisibleViewOpenedKeyboard = sendButton
        lastEditText = passwordView?.editText
        (parentFragment as? LoginSwitchMobileFragment)?.let {
            areaMobileInputView = it.areaInputView
            areaMobileInputView?.let {
                it.setImeActionDoneAndRelatedButton(sendButton)
                it.setSelectedListener(object : EmailInputView.EmailSelectedListener {
                    override fun onEmailSelected(info: UserListInfo) {
                        closeInput(this@MobileRegisterFragment)
                        // The text-change listener is removed before the selected user is applied,
                        // so later edits to the mobile field no longer post option 6.
                        areaMobileInputView?.setEditTextAfterTextChanged(null)
                        setSelectedUserInfo(info)
                    }
                })
                it.setEditTextAfterTextChanged(object : BaseInputView.EditTextAfterTextChanged {
                    override fun onAfterTextChanged(text: String?) {
                        // Every text change in the mobile field posts page-change option 6.
                        mobileViewModel.loginSwitchMobilePageChangeLiveData.value =
                            LoginSwitchPageChangeOptions(6)
                    }
                })
                areaMobileInputView?.setImeActionNext()
                areaMobileInputView?.setNextFocusEditText(verifyCodeView?.editText)
            }
            countryInfo = areaMobileInputView?.country
            emailPasswordView = it.getEmailPasswordView()
            showLoginInputPasswordView(emailPasswordView, false)
            emailPasswordView?.setEditTextAfterTextChanged(null)

            (it.parentFragment as LoginSwitchFragment?)?.let {
                it.llSwitchAccountArea?.let {
                    areaMobileInputView?.setAutoScrollConfig(it)
                    passwordView?.setAutoScrollConfig(it, pwdHintView)
                    verifyCodeView?.setAutoScrollConfig(it)
                }
            }
        }

        passwordView?.setDefaultVisible(true)

        passwordView?.setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The password hint is shown only while the password field has focus. The event is
                // then passed on to onLastEditTextFocusChangeListener so the base class still sees
                // it.
                pwdHintView?.visibility = if (hasFocus) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                onLastEditTextFocusChangeListener.onFocusChange(v, hasFocus)
            }
        })
        passwordView?.setImeActionDoneAndRelatedButton(sendButton)
        verifyCodeView?.setSendText(getStringById(this@MobileRegisterFragment, R.string.sdk_send_button))
        verifyCodeView?.editText?.hint = getStringById(this@MobileRegisterFragment, R.string.sdk_uc_mobileCode_inputbox)
        verifyCodeView?.setImeActionNext()
        verifyCodeView?.setNextFocusEditText(passwordView?.editText)
        verifyCodeView?.setSendVerifyAction {
            closeInput(this@MobileRegisterFragment)
            loginWithGameName()
        }
        // The button starts disabled. If the parent lookup failed, the area input's edit text
        // passed here is null.
        sendButton?.isEnabled = false
        sendButton?.addRelatedEditText(areaMobileInputView?.editText)
        sendButton?.addRelatedEditText(verifyCodeView?.editText)
        sendButton?.addRelatedEditText(passwordView?.editText)
        sendButton?.setOnClickListener {
            closeInput(this@MobileRegisterFragment)
            submitRegister()
        }
        // Both observers are tied to this fragment's lifecycle, so updates stop when it is
        // destroyed.
        mobileViewModel.getStatusLiveData().observe(this, verifyCodeSentObserver)
        // The non-null assertion throws if the LiveData ever emits null.
        mobileViewModel.getSendCodeStateLiveData().observe(this, Observer { type ->
            onVerifyCodeSent(type!!)
        })

        // A verification code is requested automatically 1000 ms after setup, with no user action
        // needed.
        postDelayed(this@MobileRegisterFragment, 1000,
            {
                loginWithGameName()
            }, runnableTaskHelper)

        // When the page opens, focus and the keyboard go to the verify-code field, not the mobile
        // field.
        requestEditFocusAndOpenKeyboardWhenOpen(verifyCodeView?.editText)
    }
}
