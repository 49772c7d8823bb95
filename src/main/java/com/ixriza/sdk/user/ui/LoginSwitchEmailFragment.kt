/*
 * Hosts an email login screen whose lower area swaps between child fragments for pages 3, 4 and 5.
 * setup registers observers on an activity-scoped EmailAccountViewModel, prefills the email field
 * from a stored user found by id or from a passed email, and then calls applyPageChange with the
 * starting page. Later page changes arrive through the view model's LiveData and take the same
 * path. Each change builds a fresh Bundle from this fragment's launch flags and the change
 * options, then replaces the child in subContainer.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.SaveAutofillDialogToggle
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.cancelSaveAutofillDialog
import com.ixriza.sdk.user.base.util.showSaveAutofillDialog
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.widget.EmailInputEnableAutofillView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView

internal open class LoginSwitchEmailFragment : BaseFragment() {

    private val emailInputView: FindViewLazy<EmailInputEnableAutofillView> =
        if (view == null) { FindViewLazy(this, R.id.llEmailName) } else { FindViewLazy(view!!, R.id.llEmailName) }

    private val emailPasswordView: FindViewLazy<EmailPasswordView> =
        if (view == null) { FindViewLazy(this, R.id.etAutofillPassword) } else { FindViewLazy(view!!, R.id.etAutofillPassword) }
    private val findEmailInputView
        get() = emailInputView.value
    /**
     * Scoped to the activity, so fragments in the same activity share these LiveData instances.
     */
    private val emailViewModel: EmailAccountViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Each lazy argument is read once, on first access; with no arguments Bundle the elvis
     * fallback applies.
     */
    private val canChange: Boolean by lazy {
        arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false
    }

    /**
     * Defaults to 3 when absent, which selects the first branch in applyPageChange.
     */
    private val page: Int by lazy { arguments?.getInt(StringFog.decrypt("", ""), 3) ?: 3 }

    private val email: String by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }

    private val userId: String by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }

    private val initialValidFlag: Boolean by lazy { arguments?.getBoolean(StringFog.decrypt("", "")) ?: false }

    val isLaunchLogin: Boolean by lazy {
        arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false
    }

    private val autofillPassword: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }
    private var subFragment: Fragment? = null

    /**
     * A true isCommit shows the autofill save dialog; a false one cancels it.
     */
    private val saveAutofillObserver = Observer<SaveAutofillDialogToggle> {
        if(it.isCommit) {
            showSaveAutofillDialog()
        } else {
            cancelSaveAutofillDialog()
        }
    }

    /**
     * Evaluated once, when the fragment is constructed.
     */
    val hasPassportIntegrated: Boolean = LoginTypeMananger.hasPassportIntegrated()

    override fun layoutId() = R.layout.uc_login_switch_email

    override fun setup() {
        emailViewModel.loginSwitchEmailPageChangeLiveData.observe(this) {
            // The !! throws if a null options value is ever posted.
            applyPageChange(it!!)
        }
        emailViewModel.saveAutofillDialogToggleLiveData.observe(
            this, saveAutofillObserver
        )
        findEmailInputView?.toggleExpand(true)
        var userInfo: UserListInfo? = null
        // userId wins over email; when both are empty nothing is prefilled. If the id lookup finds
        // no user, setEmail gets null and userInfo stays null.
        if(userId.isNotEmpty()) {
            userInfo = findEmailInputView?.findUserInfoById(userId)
            findEmailInputView?.setEmail(userInfo?.name)
        } else if(email.isNotEmpty()) {
            findEmailInputView?.setEmail(email)
        }
        // The start page goes through the same path as later changes, with initialValidFlag
        // wrapped in a fresh check result.
        applyPageChange(
            LoginSwitchPageChangeOptions(
                page = page,
                checkResult = PassportAccountCheckResult().apply {
                    this.isValidFlag = initialValidFlag
                },
                selectedUser = userInfo,
                password = autofillPassword
            )
        )
    }

    fun getEmailInputView(): EmailInputView? {
        return findEmailInputView
    }

    fun getEmailPasswordView() = emailPasswordView.value

    override fun onAnimationEnd(animation: Animation?) {

    }

    /**
     * Returns the same view as getEmailPasswordView.
     */
    fun getPasswordView(): EmailPasswordView? {
        return getEmailPasswordView()
    }

    /**
     * Example: page 4 with a selected user, a check result and a null password gives a bundle with
     * both flags, the user id and the valid flag, but no password entry.
     */
    fun applyPageChange(options: LoginSwitchPageChangeOptions) {
        val page = options.page
        // 添加参数
        val arg = Bundle().apply {
            putBoolean(
                StringFog.decrypt("", ""),
                canChange
            )
            putBoolean(
                StringFog.decrypt("", ""),
                isLaunchLogin
            )
            options.selectedUser?.let { userInfo ->
                putString(StringFog.decrypt("", ""), userInfo.userid)
            }
            options.checkResult?.let { result ->
                putBoolean(StringFog.decrypt("", ""), result.isValidFlag)
            }
            // Null or empty passwords are skipped, so the child sees a missing key rather than an
            // empty value.
            if(options.password?.isNotEmpty() == true) {
                putString(StringFog.decrypt("", ""), options.password)
            }
        }
        // 更换容器里的子fragment
        findEmailInputView?.reSet()
        findEmailInputView?.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Any page other than 3, 4 or 5 keeps the current child and subFragment, though the input
        // is still reset.
        when (page) {
            3 -> {
                subFragment = RouteUtil.replaceSubFragment(this, StringFog.decrypt("", ""), R.id.subContainer, arg)
            }
            4 -> {
                subFragment = RouteUtil.replaceSubFragment(
                    this, StringFog.decrypt("", ""),
                    R.id.subContainer,
                    arg
                )
            }
            5 -> {
                subFragment = RouteUtil.replaceSubFragment(
                    this, StringFog.decrypt("", ""),
                    R.id.subContainer,
                    arg
                )
            }
        }
        // Posted for every page, including unmatched ones; postValue delivers on the main thread
        // later, not inline.
        emailViewModel.commonHintLiveData.postValue(page)
    }

    /**
     * Does nothing when there is no child yet or the child is not a BaseLoginSwitchFragment.
     */
    internal fun delayComputeScrollY() {
        (subFragment as? BaseLoginSwitchFragment)?.delayComputeScrollY()
    }
}
