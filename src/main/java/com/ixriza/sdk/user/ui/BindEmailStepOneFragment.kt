/*
 * Drives the first step of binding an email: the user types an address and taps next, and the
 * address is checked locally, then remotely through a view model shared with the hosting activity.
 * The remote result comes back through LiveData, and handleEmailCheckResult turns its flags into
 * either a toast or a call to openNextStep with a chosen set of booleans. A second LiveData of
 * integer action states switches the send button's progress and the mobile button on and off. When
 * the keyboard opens, a scroll offset is published to the same view model. Listeners and observers
 * exist only after setup has run.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.advert.admob.ReportViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IdentifyIdBindCheckResult
import com.ixriza.sdk.user.base.model.ScrollerViewByOffset
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.SendButton

internal class BindEmailStepOneFragment : BaseFragment() {

    /**
     * Both view models are scoped to the activity, so other fragments of that activity share the
     * same LiveData, such as the page change posted by onMobileClick and the scroll offset.
     */
    private val emailViewModel by viewModels<EmailAccountViewModel>(
        ownerProducer = {
            fragmentActivityOwner
        }
    )
    private val reportViewModel by viewModels<ReportViewModel>({ activityOwner })

    /**
     * Held in a field so that one observer instance is registered with the action-state LiveData.
     */
    private val operationObserver = Observer<Int> {
        handleOperationResult(it)
    }

    /**
     * Read from the arguments on first access only; false when the fragment has no arguments.
     */
    private val canChange: Boolean by lazy {
        canChangeArgument
    }

    // Views are looked up lazily, against the fragment while it has no view yet
    private val emailInput: EmailInputView by if (view == null) {
        FindViewLazy<EmailInputView>(this, R.id.llEmail)
    } else {
        FindViewLazy<EmailInputView>(view!!, R.id.llEmail)
    }
    private val sendButton: SendButton by if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnNext)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnNext)
    }
    val mobileButton: TextView by if (view == null) {
        FindViewLazy<TextView>(this, R.id.btnMobile)
    } else {
        FindViewLazy<TextView>(view!!, R.id.btnMobile)
    }

    private val activityOwner: ViewModelStoreOwner get() {
        return requireActivity()
    }

    private val fragmentActivityOwner: ViewModelStoreOwner get() {
        return requireActivity()
    }

    private val canChangeArgument: Boolean get() {
        return arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false
    }

    override fun layoutId(): Int {
        return R.layout.uc_bind_step_one_view
    }

    override fun setup() {
        emailInput?.toggleExpand(false)
        emailInput?.editText?.hint = getStringById(R.string.sdk_uc_email_inputbox)

        emailInput?.setImeActionDoneAndRelatedButton(sendButton)

        sendButton?.isEnabled = false
        sendButton?.addRelatedEditText(emailInput?.editText)
        sendButton.setOnClickListener {
            onNextClick(it)
        }

        // The switch to the mobile page is shown only when the arguments allow changing.
        mobileButton?.visibility = if (canChange) View.VISIBLE else View.GONE
        mobileButton?.setOnClickListener {
            onMobileClick(it)
        }

        emailViewModel.getIdentifyIdBindCheckLiveData().observe(this, Observer {
            handleEmailCheckResult(it)
        })
        emailViewModel.getActionStateLiveData().observe(this, operationObserver)

        mRootView?.let {
            // The root view's grandparent is cast to View and passed with the mobile button as the
            // auto-scroll configuration.
            emailInput?.setAutoScrollConfig(it.parent.parent as View, mobileButton)
        }
    }

    /**
     * In portrait, an empty email field gets focus and the keyboard; a filled one closes the
     * keyboard. Landscape does nothing.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (isLandscape) return
        if (TextUtils.isEmpty(emailInput?.email)) {
            emailInput?.editText?.requestFocus()
            openInput(emailInput?.editText)
        } else {
            closeInput()
        }
    }

    /**
     * When shown again in portrait, the focus logic is repeated and the scroll offset is
     * recomputed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (isLandscape) return
            onAnimationEnd(null)
            delayComputeScrollY()
        }
    }

    /**
     * Runs only while the email field holds focus. After 100 ms a null offset becomes 0. A zero
     * offset is dropped while the keyboard is visible, and otherwise ScrollerViewByOffset(0,
     * scrollY) is posted.
     */
    internal fun delayComputeScrollY() {
        val myInput = emailInput
        val myEdit = myInput?.editText
        if (myEdit != activity?.currentFocus) return
        postDelayed(100L, {
            val scrollY = ScrollerViewHelper.computeOpenedKeyboardScrollY(requireActivity(), mRootView, mobileButton) ?: 0
            if (scrollY == 0 && keyboardVisible) return@postDelayed
            emailViewModel.scrollerViewLiveData.value = ScrollerViewByOffset(0, scrollY)
        })
    }

    override fun onDestroyView() {
        // Page-hidden is reported only if the page was still visible when its view was destroyed.
        if (!isHidden) {
            reportViewModel.reportPageVisibility(false, StringFog.decrypt("", ""))
        }
        super.onDestroyView()
    }

    /**
     * The keyboard is closed and the click is reported before validation. An address that fails
     * isEmailValid shows the rule error and never reaches checkIdentifyId.
     */
    private fun onNextClick(view: View) {
        closeInput()

        reportViewModel.reportEvent(StringFog.decrypt("", ""), StringFog.decrypt("", ""))

        if (!emailViewModel.isEmailValid(requireActivity(), emailInput.email)) {
            emailInput?.setTextRuleError()
            return
        }

        emailViewModel.checkIdentifyId(requireActivity(), emailInput.email, StringFog.decrypt("", ""))
    }

    private fun onMobileClick(view: View?) {
        emailViewModel.emailMobilePageChangeLiveData.postValue(2)
    }

    /**
     * Order matters: passportcreated wins, then validflag, then bindflag. For example,
     * validflag=true with bindflag=true gives bindable=false and validatable=false.
     * validflag=false with bindflag=true sets all three flags to true. All false gives bindable
     * only.
     */
    private fun handleEmailCheckResult(it: IdentifyIdBindCheckResult) {
        mobileButton?.isEnabled = true
        when {
            it.passportcreated -> {
                val currentAccount = AccountManager.getInstance().getLoginedAccount()
                // With no logged-in account or a guest account, projectExisted shows a toast.
                // Otherwise validflag is cleared first, because openNextStep reads it into the
                // bundle.
                if (currentAccount == null || currentAccount.isGuest()) {
                    if (it.projectExisted) {
                        ToastUtil.showToast(activity, getStringById(R.string.sdk_uc_hint_reg_email_registered), 1)
                    } else {
                        it.validflag = false
                        openNextStep(it, bindable = true, validatable = true, fastregistable = false)
                    }
                } else {
                    ToastUtil.showToast(activity, getStringById(R.string.sdk_email_has_been_used_message), 1)
                }
            }
            it.validflag -> {
                if (it.bindflag) {
                    openNextStep(it, bindable = false, validatable = false, fastregistable = false)
                } else {
                    openNextStep(it, bindable = true, validatable = false, fastregistable = false)
                }
            }
            it.bindflag -> {
                openNextStep(it, bindable = true, validatable = true, fastregistable = true)
            }
            else -> {
                openNextStep(it, bindable = true, validatable = false, fastregistable = false)
            }
        }
    }

    private fun handleOperationResult(state: Int) {
        // State 1 disables the mobile button and starts the send button; every other value
        // reverses both.
        if (state == 1) {
            mobileButton?.isEnabled = false
            sendButton?.start()
        } else {
            mobileButton?.isEnabled = true
            sendButton?.stop()
        }
    }

    /**
     * The bundle carries the current email, result.validflag and the three given flags, so callers
     * must set validflag before calling.
     */
    fun openNextStep(result: IdentifyIdBindCheckResult, bindable: Boolean = true, validatable: Boolean = false, fastregistable: Boolean = false) {
        closeInput()

        openFragment(StringFog.decrypt("", ""), Bundle().apply {
            putString(StringFog.decrypt("", ""), emailInput?.email)
            putBoolean(StringFog.decrypt("", ""), result.validflag)
            putBoolean(StringFog.decrypt("", ""), bindable)
            putBoolean(StringFog.decrypt("", ""), validatable)
            putBoolean(StringFog.decrypt("", ""), fastregistable)
        })
    }
}
