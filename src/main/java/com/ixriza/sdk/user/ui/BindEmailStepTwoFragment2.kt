/*
 * Second step of an account binding flow: the phone number, area code, country code and extra
 * parameter come from the fragment arguments and are shown read-only in llArea. setup wires the
 * input views, subscribes to two LiveData streams of mobileViewModel and sends the first
 * verification code after a delay. sendCodeStateLiveData starts the code countdown, and
 * statusLiveData drives the bind button and the success path. Tapping btnBind checks the password
 * (when required) and the code locally, then hands everything to mobileViewModel.bindMobile.
 */
package com.ixriza.sdk.user.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton

/**
 * 绑定手机号流程二界面
 */
@AnalyticsPVName("mobilebindview")
class BindEmailStepTwoFragment2 : BaseEmailFragment() {

    private val tvContentTitle: TextView? by FindViewLazy(this, R.id.tvContentTitle)
    private val btnBind: SendButton? by FindViewLazy(this, R.id.btnBind)
    private val llArea: AreaMobileInputView? by FindViewLazy(this, R.id.llArea)
    private val llPwd: EmailPasswordView? by FindViewLazy(this, R.id.llPwd)
    private val tvPwdHint: TextView? by FindViewLazy(this, R.id.tvPwdHint)
    private val llVerifyCode: EmailVerifyCodeView? by FindViewLazy(this, R.id.llVerifyCode)
    val rlBackground: View? by FindViewLazy(this, R.id.rl_background)

    /**
     * Each argument is read once, on first access; a missing bundle or key gives an empty string,
     * so later calls pass "" rather than null.
     */
    val mobile: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    val areaCode: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so the true default applies only when the
     * fragment has no arguments at all.
     */
    val passwordRequired by lazy {
        arguments?.getBoolean(StringFog.decrypt("", "")) ?: true
    }

    val countryCode: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    val extraParam: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    override fun layoutId(): Int {
        return R.layout.uc_bind_mobile_step_two_view
    }

    /**
     * Only send types 2 and 5 start the code view's countdown; any other type leaves it unchanged.
     */
    override fun onVerifyCodeSent(sendVerifyCodeType: Int) {
        if (sendVerifyCodeType == 2
            || sendVerifyCodeType == 5
        ) {
            llVerifyCode?.start()
        }
    }

    private val verifyCodeSentObserver = Observer<Int> {
        updateSendButton(it)
    }

    /**
     * Maps bind status to the UI: 1 starts the button's progress state, 2 shows the success toast
     * with the phone number filled into the string, and any other value (for example 0 or 3) stops
     * the button.
     */
    private fun updateSendButton(state: Int) {
        when (state) {
            1 -> {
                btnBind?.start()
            }

            2 -> {
                ToastUtil.showToastShort(
                    activity, StringUtil.documentReplace(
                        getStringById(R.string.sdk_uc_bind_email_suc), mobile
                    )
                )
                // The 800 ms delay gives the toast time to show before bindEmailLiveData is set to
                // true, and the task runs through runnableTaskHelper.
                postDelayed(800, {
                    mobileViewModel?.bindEmailLiveData?.value = true
                }, runnableTaskHelper)
            }

            else -> {
                btnBind?.stop()
            }
        }
    }

    override fun setup() {
        super.setup()
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_bind_account_for_email_title)
        llBack?.setOnClickListener {
            finish()
        }
        lastVisibleViewOpenedKeyboard = btnBind
        llArea?.apply {
            setCanEditable(false)
            toggleExpand(false)
            setMobile(this@BindEmailStepTwoFragment2.mobile)
            setAreaCode(this@BindEmailStepTwoFragment2.areaCode)
            country = countryViewModel.findCountry(this@BindEmailStepTwoFragment2.countryCode)
        }
        llPwd?.setDefaultVisible(true)
        llPwd?.setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                tvPwdHint?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                commonEditTextFocusChangeListener.onFocusChange(v, hasFocus)
            }
        })
        llVerifyCode?.setSendText(getStringById(R.string.sdk_send_button))
        llVerifyCode?.editText?.hint = getStringById(R.string.sdk_uc_mobileCode_inputbox)
        llVerifyCode?.setSendVerifyAction {
            closeInput()
            submitBindRequest()
        }
        llVerifyCode?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        // With a password, the code field's Next moves focus to the password field, whose Done is
        // tied to btnBind, and the button also watches the password text; without it, the code
        // field is last and its Done goes to btnBind.
        if (passwordRequired) {
            llPwd?.visibility = View.VISIBLE
            llPwd?.setImeActionDoneAndRelatedButton(btnBind)
            llVerifyCode?.setImeActionNext()
            llVerifyCode?.setNextFocusEditText(llPwd?.editText)
            btnBind?.addRelatedEditText(llPwd?.editText)
            lastEditText = llPwd?.editText
        } else {
            llPwd?.visibility = View.GONE
            llVerifyCode?.setImeActionDoneAndRelatedButton(btnBind)
            lastEditText = llVerifyCode?.editText
        }
        btnBind?.isEnabled = false
        btnBind?.addRelatedEditText(llVerifyCode?.editText)
        btnBind?.setOnClickListener {
            closeInput()
            submitBind()
        }
        // Both observers are bound to this fragment's lifecycle, so updates stop when it is
        // destroyed.
        mobileViewModel.statusLiveData.observe(this, verifyCodeSentObserver)
        mobileViewModel.sendCodeStateLiveData.observe(this) {
            onVerifyCodeSent(it)
        }
        // The first code is requested automatically 1000 ms after setup; the send action on
        // llVerifyCode calls the same method again to resend.
        postDelayed(1000, {
            submitBindRequest()
        }, runnableTaskHelper)
        rlBackground?.let { llPwd?.setAutoScrollConfig(it, tvPwdHint) }
    }

    private fun submitBindRequest() {
        // The current player name from IxriZaCore is sent along with the argument values.
        val accountName = IxriZaCore.getGamePlayerName()
        mobileViewModel.sendMobileVerifyCode(
            requireActivity(), mobile, areaCode, countryCode, accountName, extraParam
        )
    }

    fun submitBind() {
        reportViewModel.report(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        val pwd = llPwd?.password ?: ""
        val verifyCode = llVerifyCode?.verifyCode ?: ""
        // The password is checked first, and only when required, then the code; the first failure
        // marks its field and returns without binding. For example, with passwordRequired false
        // and an empty password field, only the code is checked and "" is passed as pwd.
        if (passwordRequired && !mobileViewModel.checkNewPasswordRule(requireActivity(), pwd)) {
            llPwd?.setTextRuleError()
            return
        }
        if (!mobileViewModel.checkVerifyCodeRule(requireActivity(), verifyCode)) {
            llVerifyCode?.setTextRuleError()
            return
        }
        mobileViewModel.bindMobile(
            requireActivity(), areaCode, mobile, countryCode, pwd,
            verifyCode, passwordRequired, pageNameForPV
        )
    }
}
