/*
 * Turns off the account's security password. The entered password is first checked by
 * securityViewModel.verifyPassword and only then sent with closePassword. Progress and outcome
 * come back through the closePasswordResult LiveData into handleCloseResult, which drives the
 * confirm button's busy state. On success it shows a toast, disables back, and after 800 ms posts
 * a true SecurityPwdSwitchChangedResult, which the switchChangedResult observer answers by
 * finishing. The screen also offers a reset-password link and email or mobile alternatives, shown
 * according to the integrated login types and the account's stored email and mobile.
 */
package com.ixriza.sdk.component.advert.admob

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.FAQServiceManager
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.SecurityClosePasswordResult
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.showPreviousFromBackStack
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

class CloseSecurityPwdFragment : BaseUCFragment() {

    /**
     * Read once, on first use, from the arguments bundle, with a fixed fallback when there are no
     * arguments or no such key; back navigation hands it to showPreviousFromBackStack.
     */
    private val argument by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    /**
     * These holders are built during construction, when the fragment has no view yet, so
     * findViewLazy builds each one against the fragment itself; the properties below delegate to
     * them and are first read in setup.
     */
    private val tvContentTitleLazy = findViewLazy<TextView>(R.id.tvContentTitle)

    private val btnConfirmLazy = findViewLazy<SendButton>(R.id.btnConfirmBtn)

    private val llSecurityPwdLazy = findViewLazy<EmailPasswordView>(R.id.llSecurityPwd)

    private val tvResetSecurityPwdLazy = findViewLazy<TextView>(R.id.tvResetSecurityPwd)

    private val btnEmailLazy = findViewLazy<View>(R.id.btnEmail)

    private val btnMobileLazy = findViewLazy<View>(R.id.btnMobile)

    private val rlOperationLazy = findViewLazy<View>(R.id.rlOperation)

    private val llOtherLazy = findViewLazy<View>(R.id.llOther)

    private val rlBackgroundLazy = findViewLazy<View>(R.id.rl_background)

    private val tvContentTitle by tvContentTitleLazy

    val btnConfirm by btnConfirmLazy

    val llSecurityPwd by llSecurityPwdLazy

    val tvResetSecurityPwd by tvResetSecurityPwdLazy

    val btnEmail by btnEmailLazy

    val btnMobile by btnMobileLazy

    val rlOperation by rlOperationLazy

    val llOther by llOtherLazy

    private val rlBackground by rlBackgroundLazy

    // Looks the view up through the fragment, or through its view once it exists
    private fun <T : View> findViewLazy(id: Int): FindViewLazy<T> =
        if (view == null) FindViewLazy(this, id) else FindViewLazy(view!!, id)

    override fun layoutId(): Int {
        return R.layout.uc_close_security_pwd_fragment
    }

    /**
     * Runs after the layout from layoutId is in place: it wires the header, the password field and
     * buttons, and registers both result observers.
     */
    override fun setup() {

        hideTitle()

        tvContentTitle?.text = getStringById(R.string.sdk_close_security_pwd_title)

        showRightButton()

        // Back returns to the screen named by argument, then closes this one.
        llBack?.setOnClickListener {
            showPreviousFromBackStack(argument)
            finish()
        }

        ivRight?.setImageResource(R.drawable.uc_header_service)
        llRight?.setOnClickListener {
            FAQServiceManager.showFAQForCloseSecurityPwd(requireActivity(), StringFog.decrypt("", ""))
        }

        // The confirm button starts disabled and is linked to the password field's edit text and
        // to its IME done action.
        lastVisibleViewOpenedKeyboard = btnConfirm
        btnConfirm?.isEnabled = false
        btnConfirm?.addRelatedEditText(llSecurityPwd?.editText)
        btnConfirm?.setOnClickListener {
            submitPassword()
        }

        llSecurityPwd?.setTextHint(getStringById(R.string.sdk_set_new_security_pwd_inputbox))
        llSecurityPwd?.setDefaultVisible(true)
        llSecurityPwd?.setImeActionDoneAndRelatedButton(btnConfirm)

        llSecurityPwd?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)

        lastEditText = llSecurityPwd?.editText
        tvResetSecurityPwd?.setOnClickListener {
            closeInput()
            accountInfo?.let {
                ResetPwdServiceManager.showResetSecurityPassword(this, it, StringFog.decrypt("", ""))
            }
        }

        btnEmail?.setOnClickListener {
            closeInput()
            openFragment(StringFog.decrypt("", ""))
        }

        btnMobile?.setOnClickListener {
            closeInput()
            openFragment(StringFog.decrypt("", ""))
        }

        // Both observers use the fragment as lifecycle owner, so results are delivered only while
        // it is active.
        securityViewModel.closePasswordResult().observe(this, Observer {
            result -> handleCloseResult(result)
        })

        // Fed by the delayed post in handleCloseResult; only a successful change closes the
        // screen.
        securityViewModel.switchChangedResult().observe(this, Observer {
            result -> if(result.isSuccess) {
                finish()
            }
        })

        // Without a bound passport the whole operation row is hidden, whatever the branches below
        // set.
        if (!hasPassportAndBind()) {
            rlOperation?.visibility = View.GONE
        }

        when {
            // Branch order matters: with email and mobile both integrated and filled, this first
            // branch shows both buttons. If the email-only branch came first, it would match that
            // case too and hide mobile.
            LoginTypeMananger.hasEmailIntegrated()
                    && !accountInfo?.email.isNullOrEmpty()
                    && LoginTypeMananger.hasMobileIntegrated()
                    && !accountInfo?.mobile.isNullOrEmpty() -> {
                llOther?.visibility = View.VISIBLE
                btnEmail?.visibility = View.VISIBLE
                btnMobile?.visibility = View.VISIBLE
            }

            LoginTypeMananger.hasEmailIntegrated()
                    && !accountInfo?.email.isNullOrEmpty() -> {
                llOther?.visibility = View.VISIBLE
                btnEmail?.visibility = View.VISIBLE
                btnMobile?.visibility = View.GONE
            }

            LoginTypeMananger.hasMobileIntegrated()
                    && !accountInfo?.mobile.isNullOrEmpty() -> {
                llOther?.visibility = View.VISIBLE
                btnMobile?.visibility = View.VISIBLE
                btnEmail?.visibility = View.GONE
            }

            else -> {
                llOther?.visibility = View.GONE
            }
        }

        llSecurityPwd?.setAutoScrollConfig(rlBackground, tvResetSecurityPwd)
    }

    /**
     * Hides the keyboard each time the screen becomes visible again, including on return from
     * reset or alternative screens.
     */
    override fun onResume() {
        super.onResume()
        closeInput()
    }

    /**
     * A password that fails the local rule check only marks the field with an error; no close
     * request is sent.
     */
    private fun submitPassword() {
        closeInput()

        val password = llSecurityPwd?.password
        if(!securityViewModel.verifyPassword(requireActivity(), password)) {
            llSecurityPwd?.setTextRuleError()
            return
        }

        securityViewModel.closePassword(requireActivity(), password)
    }


    /**
     * Flags are tested in order: start, completed, success. A result with both isCompleted and
     * isSuccess set therefore only stops the button and never reaches the toast branch.
     */
    fun handleCloseResult(result: SecurityClosePasswordResult){

        if(result.isStart){
            btnConfirm?.start()
        } else if(result.isCompleted){
            btnConfirm?.stop()
        } else if(result.isSuccess){
            ToastUtil.showToastShort(activity, R.string.sdk_close_security_pwd_success_message)
            // Back stays disabled for the 800 ms delay. The delayed value reaches the observer
            // registered in setup, which then finishes the fragment.
            llBack?.setEnabled(false)
            postDelayed(800L, {securityViewModel?.switchChangedResult()?.value = SecurityPwdSwitchChangedResult(true)}, runnableTaskHelper)
        }
    }
}
