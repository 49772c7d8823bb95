/*
 * Runs a mobile-number registration form that sits inside a parent mobile login fragment. Setup
 * borrows the parent's area-code mobile input, hides the parent's password view, and wires this
 * layout's code field, password field and register button. Code requests go through
 * submitMobileBind to the view model, and one also fires one second after setup. Registration goes
 * through submitRegister, which checks the inputs in a fixed order before calling the view model.
 * Two view-model LiveData streams feed back: the status stream drives the register button, and the
 * send-code stream starts the code view.
 */
package com.ixriza.sdk.user.ui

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

@AnalyticsPVName(pvName = "mobileregview")
internal class LoginSwitchMobileRegisterFragment : BaseLoginSwitchFragment() {

    /**
     * Looked up by id through FindViewLazy and read through the delegated property sendButton
     * declared further down.
     */
    private val sendButtonLazy: Lazy<SendButton?> =
            if (view == null) FindViewLazy(this, R.id.btnReg) else FindViewLazy(view!!, R.id.btnReg)

    private val passwordViewLazy: Lazy<EmailPasswordView?> =
            if (view == null) FindViewLazy(this, R.id.llPwd) else FindViewLazy(view!!, R.id.llPwd)

    private val verifyCodeViewLazy: Lazy<EmailVerifyCodeView?> =
            if (view == null) FindViewLazy(this, R.id.llVerifyCode) else FindViewLazy(view!!, R.id.llVerifyCode)

    private val pwdHintViewLazy: Lazy<TextView?> =
            if (view == null) FindViewLazy(this, R.id.tvPwdHint) else FindViewLazy(view!!, R.id.tvPwdHint)

    /**
     * Copied from the parent's mobile input during setup. Its region code and regex feed both
     * mobile validation and the code request. It stays null when the parent is not a
     * LoginSwitchMobileFragment.
     */
    private var countryInfo: CountryMobileAreaCodeInfo? = null

    private var mobileInput: AreaMobileInputView? = null

    private var parentPasswordView: EmailPasswordView? = null

    /**
     * The state!! means a null value throws here, while the send-code observer maps null to 0.
     */
    private val sendStateObserver = Observer<Int> { state -> setSendButtonState(state!!) }

    /**
     * Status 1 calls start() on the register button. Every other value, including 0, calls stop().
     */
    private fun setSendButtonState(state: Int) {
        when (state) {
            1 -> sendButton?.start()
            else -> sendButton?.stop()
        }
    }

    /**
     * Only states 2 and 5 start the code view. All other values are ignored, so a null mapped to 0
     * does nothing.
     */
    private fun onVerifyCodeSent(state: Int) {
        when (state) {
            2 -> verifyCodeView?.start()
            5 -> verifyCodeView?.start()
            else -> {
                //do nothing
            }
        }
    }

    /**
     * The click is reported before any check, so rejected attempts are reported too. The checks
     * run mobile, then password, then code, and each failure marks only its own field and returns.
     * For example, an invalid mobile with an empty code flags only the mobile input.
     */
    private fun submitRegister() {
        reportViewModel.reportClick(StringFog.decrypt(""),pageNameForPV)
        val areaCode = mobileInput?.areaCode
        val mobile = mobileInput?.mobile
        val password = passwordView?.password
        val verifyCode = verifyCodeView?.verifyCode

        if (!mobileViewModel.isMobileValid(
                        requireActivity(), areaCode, mobile, countryInfo?.regionCode
                        , countryInfo?.regex)) {
            mobileInput?.setTextRuleError()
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

        mobileViewModel.registerWithMobile(requireActivity(), areaCode, mobile, countryInfo?.regionCode, password, verifyCode
                ,pageNameForPV)
    }

    /**
     * Sends the current mobile and area code, with the region code as zone, the game player name
     * as role, and the country regex.
     */
    private fun submitMobileBind() {
        val role = IxriZaCore.getGamePlayerName()
        val zone = countryInfo?.regionCode
        mobileViewModel.sendMobileVerifyCodeBasic(requireActivity(), mobileInput?.mobile, mobileInput?.areaCode, zone
                , role, countryInfo?.regex)
    }

    override fun setup() {
        super.setup()

        lastVisibleViewOpenedKeyboard = sendButton
        lastEditText = passwordView?.editText

        // Everything tied to the shared mobile input is set up only when the parent is a
        // LoginSwitchMobileFragment. Otherwise mobileInput and countryInfo stay null, and
        // registration checks receive null values.
        val baseFragment = this.parentFragment
        if (baseFragment is LoginSwitchMobileFragment) {
            mobileInput = baseFragment.getAreaMobileInputView()
            mobileInput?.apply {
                setImeActionDoneAndRelatedButton(sendButton)
                // Picking a saved user closes the keyboard and removes the text-change listener
                // set below before the item reaches setSelectedUserInfo. After that, edits to the
                // number no longer post option 6.
                setSelectedListener(object : EmailInputView.EmailSelectedListener {
                    override fun onEmailSelected(item: UserListInfo) {
                        closeInput()
                        mobileInput?.apply {
                            setEditTextAfterTextChanged(null)
                        }

                        setSelectedUserInfo(item)
                    }

                })
                // Each edit to the mobile number posts page-change option 6 to the shared view
                // model LiveData.
                setEditTextAfterTextChanged(object : BaseInputView.EditTextAfterTextChanged {
                    override fun onAfterTextChanged(text: String?) {
                        mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(6)
                    }
                })
                setImeActionNext()
                setNextFocusEditText(verifyCodeView?.editText)
            }

            countryInfo = mobileInput?.country

            parentPasswordView = baseFragment.getEmailPasswordView()
            // The parent's own password view is hidden and its text listener removed, because this
            // layout supplies its own password field.
            showLoginInputPasswordView(parentPasswordView, false)
            parentPasswordView?.setEditTextAfterTextChanged(null)

            (baseFragment.parentFragment as LoginSwitchFragment?)?.let {
                it.llSwitchAccountArea.apply {
                    mobileInput?.setAutoScrollConfig(this)
                    passwordView?.setAutoScrollConfig(this, pwdHintView)
                    verifyCodeView?.setAutoScrollConfig(this)
                }
            }
        }

        passwordView?.setDefaultVisible(true)
        passwordView?.setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The password hint shows only while the password field has focus. The event is
                // then forwarded to the base class's focus listener.
                pwdHintView?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                onLastEditTextFocusChangeListener.onFocusChange(v, hasFocus)
            }
        })
        passwordView?.setImeActionDoneAndRelatedButton(sendButton)

        verifyCodeView?.setSendText(getStringById(R.string.sdk_send_button))
        verifyCodeView?.editText?.hint=getStringById(R.string.sdk_uc_mobileCode_inputbox)
        verifyCodeView?.setImeActionNext()
        // Focus moves from mobile to code to password, and the Done action on the password and
        // mobile fields is tied to the register button.
        verifyCodeView?.setNextFocusEditText(passwordView?.editText)
        verifyCodeView?.setSendVerifyAction {
            closeInput()
            submitMobileBind()
        }

        // The button starts disabled, and the three input fields are registered with it through
        // addRelatedEditText.
        sendButton?.apply {
            isEnabled = false
            addRelatedEditText(mobileInput?.editText)
            addRelatedEditText(verifyCodeView?.editText)
            addRelatedEditText(passwordView?.editText)
            setOnClickListener {
                closeInput()
                submitRegister()
            }
        }

        // Both observers use this fragment as their lifecycle owner.
        mobileViewModel.getStatusLiveData().observe(this@LoginSwitchMobileRegisterFragment, sendStateObserver)
        mobileViewModel.getSendCodeStateLiveData()
                .observe(this@LoginSwitchMobileRegisterFragment, Observer { onVerifyCodeSent(it ?: 0) })
        // One second after setup a code is requested without any tap, scheduled through
        // runnableTaskHelper.
        postDelayed(1000, { submitMobileBind() }, runnableTaskHelper)

        requestEditFocusAndOpenKeyboardWhenOpen(verifyCodeView?.editText)


    }


    private val sendButton: SendButton? by sendButtonLazy


    override fun layoutId(): Int {
        return R.layout.uc_login_switch_mobile_register
    }

    private val verifyCodeView: EmailVerifyCodeView? by verifyCodeViewLazy

    /**
     * Only a user with a non-null mobile is taken: it becomes currentSelectedUser, and option 7
     * carrying that user is posted. A null info, or a user without a mobile, changes nothing.
     */
    override fun setSelectedUserInfo(info: UserListInfo?) {
        if (info?.mobile != null) {
            var selectedUser = info
            currentSelectedUser = selectedUser

            val arguments = Bundle()
            arguments.putString(StringFog.decrypt(""), currentSelectedUser?.userid)
            mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(7, null, currentSelectedUser)
        }
    }

    /**
     * Each access to these views in the code above goes through ?., so a view that is not found is
     * skipped rather than throwing.
     */
    private val passwordView: EmailPasswordView? by passwordViewLazy
    private val pwdHintView: TextView? by pwdHintViewLazy
}
