package com.ixriza.sdk.component.advert.admob

import android.view.View
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.SecurityClosePasswordByEmailResult
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

/**
 * Closes the security password with a code sent to the account's bound email
 * (the email twin of CloseSecurityPwdByMobileFragment; layout uc_close_security_pwd_by_email_fragment).
 */
class PasswordSetFragment : BaseUCFragment() {

    private fun <T : View> lazyView(id: Int): FindViewLazy<T> =
        if (view == null) FindViewLazy(this, id) else FindViewLazy(view!!, id)

    private val tvContentTitle: TextView? by lazyView<TextView>(R.id.tvContentTitle)
    private val tvHint: TextView? by lazyView<TextView>(R.id.tvCloseSecurityPwdHint)
    private val llEmail: EmailInputView? by lazyView<EmailInputView>(R.id.llEmail)
    private val llEmailVerifyCode: EmailVerifyCodeView? by lazyView<EmailVerifyCodeView>(R.id.llEmailVerifyCode)
    private val btnConfirm: SendButton? by lazyView<SendButton>(R.id.btnConfirm)
    private val llRoot: View? by lazyView<View>(R.id.llRoot)

    // Falls back to the locally stored account when none was passed in
    private val currentAccountInfo: AccountInfo? by lazy {
        accountInfo ?: AccountManager.getInstance().accountFromSp
    }

    override fun layoutId(): Int = R.layout.uc_close_security_pwd_by_email_fragment

    override fun setup() {
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_close_security_pwd_title)
        tvHint?.text = getStringById(R.string.sdk_uc_close_security_pwd_by_email_hint)
        llBack?.setOnClickListener { finish() }
        lastVisibleViewOpenedKeyboard = btnConfirm
        llEmail?.setEmail(currentAccountInfo?.email.orEmpty())
        llEmail?.setCanEditable(false)
        llEmailVerifyCode?.sendText = getStringById(R.string.sdk_send_button)
        llEmailVerifyCode?.editText?.hint = getStringById(R.string.sdk_uc_emailCode_inputbox)
        llEmailVerifyCode?.setSendVerifyAction { closeInput(); sendVerifyCode() }
        llEmailVerifyCode?.setImeActionDoneAndRelatedButton(btnConfirm)
        llEmailVerifyCode?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        lastEditText = llEmailVerifyCode?.editText
        btnConfirm?.isEnabled = false
        btnConfirm?.addRelatedEditText(llEmailVerifyCode?.editText)
        btnConfirm?.setOnClickListener { submitVerifyCode() }
        securityViewModel.verifyCodeStatusLiveData.observe(this) { onVerifyCodeStatusChanged(it!!) }
        securityViewModel.closeResultLiveData.observe(this) { onCloseResultChanged(it!!) }
        securityViewModel.pwdSwitchResultLiveData.observe(this) { if (it.isSuccess) finish() }
        llRoot?.let { llEmailVerifyCode?.setAutoScrollConfig(it) }
    }

    // The code goes to the account's bound email
    private fun sendVerifyCode() {
        securityViewModel.sendVerifyCode(requireActivity(), StringFog.decrypt("", ""), StringFog.decrypt("", ""))
    }

    private fun submitVerifyCode() {
        closeInput()
        val verifyCode = llEmailVerifyCode?.verifyCode
        if (!securityViewModel.checkVerifyCode(requireActivity(), verifyCode)) {
            llEmailVerifyCode?.setTextRuleError()
            return
        }
        securityViewModel.closeSecurityPwd(requireActivity(), StringFog.decrypt("", ""), verifyCode)
    }

    private fun onVerifyCodeStatusChanged(status: Int) {
        when (status) {
            5 -> llEmailVerifyCode?.start()
            2 -> {
                ToastUtil.showToastShort(context, StringUtil.documentReplace(
                    getStringById(R.string.sdk_uc_verify_code_has_been_sent_email), currentAccountInfo?.email.orEmpty()))
                llEmailVerifyCode?.start()
            }
        }
    }

    private fun onCloseResultChanged(result: SecurityClosePasswordByEmailResult) {
        if (result.isStart) {
            btnConfirm?.start()
        } else if (result.isCompleted) {
            btnConfirm?.stop()
        } else if (result.isSuccess) {
            ToastUtil.showToastShort(activity, R.string.sdk_close_security_pwd_success_message)
            llBack?.isEnabled = false
            postDelayed(800L, {
                securityViewModel.pwdSwitchResultLiveData.value = SecurityPwdSwitchChangedResult(true)
            }, runnableTaskHelper)
        }
    }
}
