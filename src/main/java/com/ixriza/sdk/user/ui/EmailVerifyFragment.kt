/*
 * Drives a screen where the user confirms or types an email address and asks for a verification
 * mail to be sent. setup links the input view and send button and observes the view model's send
 * results. A send click checks the address, then either opens a security-password route or calls
 * verifyEmail directly. The password outcome returns through onVerifySecurityPwdSuccess, and send
 * results go to handleSendResult, which drives the button, shows a confirmation dialog and reports
 * analytics. After sending or going back, the source argument decides whether toggleLiveData on
 * the shared view model is set or the screen finishes.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.EmailSendVerifyResult
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isAddedFragmentByTag
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.SendButton

@AnalyticsPVName(pvName = "emailbindverifyview")
class EmailVerifyFragment : BaseEmailFragment() {

    /**
     * Set in setup and later reported as the original address next to whatever is currently typed.
     */
    private var email: String = ""
    private val contentTitle: TextView? by findViewLazy<TextView>(R.id.tvContentTitle)
    private val email_input: EmailInputView? by findViewLazy<EmailInputView>(R.id.llEmail)
    private val hint: TextView? by findViewLazy<TextView>(R.id.tvHint)
    val verifyArea: View? by findViewLazy<View>(R.id.llVerifyEmailArea)
    private val send_button: SendButton? by findViewLazy<SendButton>(R.id.btnNext)

    /**
     * Read from arguments once, on first access, and empty when absent; it selects the back and
     * post-send navigation and the reported page name.
     */
    val source by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }
    val bindFlag by lazy { arguments?.getBoolean(StringFog.decrypt("", "")) ?: false }

    // 是否是从Login页进入的，不传当作不是
    private val launchLogin by lazy { arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false }

    // 视图未创建时按Fragment查找，否则按已有的View查找
    private fun <T : View> findViewLazy(id: Int): FindViewLazy<T> {
        // Property delegates are built while the fragment is constructed, when view is still null,
        // so the fields above get the fragment-based lookup.
        val root = view
        return if (root == null) FindViewLazy(this, id) else FindViewLazy(root, id)
    }

    override fun layoutId(): Int {
        return R.layout.uc_verify_email_fragment
    }

    override fun setup() {
        super.setup()
        // 当前账号邮箱
        email = arguments?.getString(StringFog.decrypt("", "")) ?: accountInfo?.name ?: ""
        hideTitle()
        contentTitle?.text = getStringById(R.string.sdk_email_verification_title)
        llBack?.setOnClickListener { onBackClicked(it) }

        if (isRtl) {
            contentTitle?.gravity = Gravity.RIGHT
            hint?.gravity = Gravity.RIGHT
        }

        email_input?.toggleExpand(false)
        email_input?.editText?.setHint(getStringById(R.string.sdk_uc_email_inputbox))
        email_input?.setEmail(email)
        email_input?.setImeActionDoneAndRelatedButton(send_button)

        send_button?.addRelatedEditText(email_input?.editText)
        send_button?.setOnClickListener { onSendClicked(it) }

        // The observer is bound to the fragment's own lifecycle, and every emitted result goes to
        // handleSendResult.
        emailViewModel.sendVerifyResultLiveData.observe(this) {
            handleSendResult(it)
        }

        // 使用mRootView实现EditText自动上滑至安全区域的功能
        mRootView?.let {
            email_input?.setAutoScrollConfig(it)
        }
    }

    override fun resetDimension() {
        // Padding is changed only in landscape when opened from login; otherwise the layout's
        // padding stays.
        if (isLandscape() && isLaunchLogin()) {
            val padding = resources.getDimension(R.dimen.uc_login_expire_content_area_lr_margin).toInt()
            verifyArea?.setPadding(padding, 0, padding, 0)
        }
    }

    private fun isLaunchLogin(): Boolean {
        return launchLogin
    }

    private fun onBackClicked(view: View) {
        if (source == StringFog.decrypt("", "")) {
            emailViewModel.toggleLiveData.value = true
        } else {
            finish()
        }
        // Runs after either branch, so leaving always reports a result with success false.
        reportSendResult(success = false)
    }

    private fun onSendClicked(view: View) {
        closeInput()
        reportViewModel.reportClick(
            StringFog.decrypt("", ""), pageNameForPV
        )
        // An invalid address sends nothing and only marks the input with a rule error.
        if (emailViewModel.isEmailValid(requireActivity(), email_input?.email)) {
            proceedVerify()
        } else {
            email_input?.setTextRuleError()
        }
    }

    fun proceedVerify() {
        // For one source value the password gate is skipped even when the switch is on; otherwise
        // the bundle tags the request so the returned result can be matched.
        if (source != StringFog.decrypt("", "") && SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
            val fragment_param = Bundle()
            fragment_param.putString(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
            )
            RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), fragment_param)
        } else {
            emailViewModel.verifyEmail(requireActivity(), email_input?.email)
        }
    }

    override fun onVerifySecurityPwdSuccess(result: SecurityVerifyPasswordResult) {
        // Results whose fragmentSource differs from the tag set in proceedVerify are ignored, and
        // a failed verification sends nothing.
        if (!TextUtils.equals(result.fragmentSource, StringFog.decrypt("", ""))) {
            return
        }
        if (result.verifySuccess) {
            emailViewModel.verifyEmail(requireActivity(), email_input?.email)
        }
    }

    fun handleSendResult(result: EmailSendVerifyResult) {
        // Code 1 calls start on the button, 2 shows the sent dialog, 4 only reports the error, and
        // any other code, for example 3, calls stop on the button.
        when (result.result) {
            1 -> {
                send_button?.start()
            }
            2 -> {
                var message = getStringById(R.string.sdk_email_confirmation_link_sent_tooltip)
                email_input?.email.let {
                    message = StringUtil.documentReplace(message, it)
                }
                val dialog = UCCommonTipDialog()
                dialog.setTitleResId(true, R.string.sdk_tips_title)
                dialog.setContent(message)
                // Confirming and closing both call navigateAfterSend, so the screen is left the
                // same way however the dialog is dismissed.
                dialog.setPositiveButton(R.string.sdk_confirm_button, object : UCCommonTipDialog.OnPositiveButtonClickListener {
                    override fun onClick(view: View?) {
                        navigateAfterSend()
                    }
                })
                dialog.setCloseListener(object :UCCommonTipDialog.OnCloseButtonClickListener{
                    override fun onClick(view: View?) {
                        navigateAfterSend()
                    }
                })
                UCCommonTipDialog.show(requireActivity(), dialog)
                reportSendResult(success = true, reason = StringFog.decrypt("", ""))
                reportEvent(StringFog.decrypt("", ""))
            }
            4 -> {
                // Without a server message the connection-error text is reported instead.
                var message = result.errorMsg ?: getStringById(R.string.sdk_internet_connection_error_tooltip)
                reportSendResult(success = true, reason = StringFog.decrypt("", ""), errMsg = message)
                reportEvent(StringFog.decrypt("", ""), message)
            }
            else -> {
                send_button?.stop()
            }
        }
    }

    fun navigateAfterSend() {
        if (StringFog.decrypt("", "") == source) {
            emailViewModel.toggleLiveData.setValue(true)
            // Auto-login is requested when the tagged fragment is not added, and always in
            // landscape.
            if (!isAddedFragmentByTag(StringFog.decrypt("", "")) || isLandscape()) {
                emailViewModel.autoLoginLiveData.setValue(true)
            }
        } else if (StringFog.decrypt("", "") == source) {
            emailViewModel.toggleLiveData.value = true
        } else {
            finish()
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Focus and keyboard are requested only when the field is still empty after the enter
        // animation, so a prefilled address opens no keyboard.
        if (TextUtils.isEmpty(email_input?.email)) {
            email_input?.editText?.requestFocus()
            openInput(email_input?.editText)
        }
    }

    fun reportSendResult(
        success: Boolean, reason: String? = null, errMsg: String? = null
    ) {
        // Starts from a default page name that two source values replace.
        var pageName: String = StringFog.decrypt("", "")
        if (source == StringFog.decrypt("", "")) {
            pageName = StringFog.decrypt("", "")
        } else if (source == StringFog.decrypt("", "")) {
            pageName = StringFog.decrypt("", "")
        }
        // Success sends a fixed marker as the result; failure sends an empty string.
        val result = if (success) StringFog.decrypt("", "") else ""
        reportViewModel.reportResult(
            pageName,
            email,
            email_input?.email,
            result,
            reason,
            errMsg
        )
    }

    /**
     * Event and description default to null, so callers may pass only the event.
     */
    fun reportEvent(event: String? = null, desc: String? = null) {
        reportViewModel.reportPageEvent(
            StringFog.decrypt("", ""), pageNameForPV, event, desc
        )
    }

}
