/*
 * Hosts one of three login sub-pages under a mobile-number input area and swaps them on request.
 * Setup fills the input from the launch arguments and shows the first page. Later page changes
 * arrive through the activity-scoped view model's LiveData and take the same showPage path.
 * Picking a country is a round trip: onCountryClick opens a route and raises a flag, and
 * onCountryChanged acts only while that flag is set. The view model also toggles the save-autofill
 * dialog through an observer here.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.advert.admob.MobileAccountViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.SaveAutofillDialogToggle
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.cancelSaveAutofillDialog
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.showSaveAutofillDialog
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView

/**
 * 多账号管理的中转fragment,负责分发对应的登录
 */
internal open class LoginSwitchMobileFragment : BaseFragment() {

    /**
     * Scoped to the activity, so fragments that post to or observe the same LiveData share this
     * instance.
     */
    private val mobileViewModel by viewModels<MobileAccountViewModel>(ownerProducer = { requireActivity() })
    /**
     * The delegate source is chosen once, when the property initializer runs at construction,
     * depending on whether view exists at that moment.
     */
    val areaInputView: AreaMobileInputView? by if (view == null) {
        FindViewLazy<AreaMobileInputView>(this, R.id.llArea)
    } else {
        FindViewLazy<AreaMobileInputView>(view!!, R.id.llArea)
    }
    private var childFragment: Fragment? = null
    val hasPassportIntegrated: Boolean = LoginTypeMananger.hasPassportIntegrated()
    /**
     * Raised after the country picker opens and cleared on the first country result, so country
     * updates not started here are ignored.
     */
    private var awaitingCountryResult = false
    private var selectedCountry: CountryMobileAreaCodeInfo? = null
    /**
     * Whether the mobile field had focus when the picker opened; decides if the keyboard is
     * reopened afterwards.
     */
    private var wasInputFocused = false

    private val canChange by lazy { arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false }

    /**
     * First page to show; 6 when there are no arguments or the key is missing.
     */
    private val page by lazy { arguments?.getInt(StringFog.decrypt("", ""), 6) ?: 6 }

    private val mobileArg by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }

    private val regionCode by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }

    private val userId by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }

    private val validFlag by lazy { arguments?.getBoolean(StringFog.decrypt("", "")) ?: false }

    /**
     * 这个 mobile login fragment 是从哪里来的 比如 register/login
     */
    val isLaunchLogin by lazy<Boolean> { arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false }

    /**
     * 自动填充邮箱密码
     */
    private val autofillPassword: String by lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }

    private val autofillPasswordView: EmailPasswordView? by if (view == null) {
        FindViewLazy<EmailPasswordView>(this, R.id.etAutofillPassword)
    } else {
        FindViewLazy<EmailPasswordView>(view!!, R.id.etAutofillPassword)
    }

    /**
     * Observers use the fragment as lifecycle owner. The input is then prefilled by priority: a
     * user id wins over a passed mobile, which wins over the default country.
     */
    override fun setup() {
        mobileViewModel.loginSwitchMobilePageChangeLiveData.observe(this, Observer {
            onPageChange(it)
        })
        mobileViewModel.getCountryCodeLiveData().observe(this, Observer {
            onCountryChanged(it)
        })
        mobileViewModel.saveAutofillDialogToggleLiveData.observe(this, saveAutofillObserver)
        areaInputView?.editText?.hint = getStringById(R.string.sdk_uc_mobile_next_inputbox)
        areaInputView?.toggleExpand(true)
        areaInputView?.setCountryClickListener {
            onCountryClick()
        }
        var selectedMobileInfo: UserListInfo? = null
        // A stored user supplies only the number, so the area code and icon are cleared.
        if (userId.isNotEmpty()) {
            selectedMobileInfo = areaInputView?.findUserInfoById(userId)
            areaInputView?.setAreaCode("")
            areaInputView?.setAreaIcon(null)
            areaInputView?.setMobile(selectedMobileInfo?.mobile)
        } else {
            if (mobileArg.isNotEmpty()) {
                selectedCountry = CountryManager.getInstance().getCountryByRegionCode(regionCode)
                areaInputView?.setCountry(selectedCountry)
                areaInputView?.setMobile(mobileArg)
            } else {
                selectedCountry = CountryManager.getInstance().getDefaultCountry()
                areaInputView?.setCountry(selectedCountry)
            }
        }
        // Only the validity flag from the arguments is carried into the first page; other check
        // fields keep their defaults.
        val checkResult = PassportAccountCheckResult()
        checkResult.isValidFlag = validFlag
        showPage(LoginSwitchPageChangeOptions(page, checkResult, selectedMobileInfo, password = autofillPassword))
    }

    override fun layoutId(): Int {
        return R.layout.uc_login_switch_mobile
    }

    private fun onPageChange(options: LoginSwitchPageChangeOptions) {
        showPage(options)
    }

    private fun onCountryChanged(item: CountryMobileAreaCodeInfo?) {
        if (!awaitingCountryResult) {
            return
        }
        awaitingCountryResult = false
        if (item != null) {
            // Setting value notifies the observer from setup at once when it is active, so
            // showPage for page 6 runs with the old selectedCountry and the new one is applied
            // just below. Choosing the same region skips the page reset and only refreshes the
            // country.
            if (item.regionCode != areaInputView?.country?.regionCode) {
                mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(6)
            }
            selectedCountry = item
            areaInputView?.setCountry(selectedCountry)
        }
        // The flag was captured in onCountryClick before the picker opened.
        if (wasInputFocused) {
            // Wait for the country picker transition before reopening the keyboard
            postDelayed(resources.getInteger(R.integer.uc_country_picker_transitAnimTime).toLong(), {
                reopenMobileInput()
            })
        }
    }

    private fun reopenMobileInput() {
        focusMobileInput()
    }

    private fun focusMobileInput() {
        // Focus and keyboard are applied only while the number is empty, so a filled-in number is
        // left alone.
        if (TextUtils.isEmpty(areaInputView?.mobile)) {
            areaInputView?.editText?.requestFocus()
            openInput(areaInputView?.editText)
        }
    }

    /**
     * Focus is read before the route opens. The flag is raised after, and onCountryChanged
     * consumes both.
     */
    private fun onCountryClick() {
        wasInputFocused = areaInputView?.editText?.isFocused == true
        // Landscape and portrait open different route paths.
        val path = if (isLandscape()) {
            StringFog.decrypt("", "")
        } else {
            StringFog.decrypt("", "")
        }
        RouteUtil.open(requireActivity(), path)
        awaitingCountryResult = true
    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    /**
     * Builds a fresh argument bundle for the child from this fragment's own flags plus the
     * options, resets the input view, then replaces the child in subContainer. User id and
     * password are put only when present, so otherwise the child finds no such key.
     */
    private fun showPage(options: LoginSwitchPageChangeOptions) {
        val page = options.page
        val checkResult = options.checkResult
        val userInfo = options.selectedUser
        val clearMobile = options.clearMobile
        if (clearMobile) {
            areaInputView?.setMobile("")
        }
        val arguments = Bundle()
        arguments.putBoolean(StringFog.decrypt("", ""), this.canChange)
        arguments.putBoolean(StringFog.decrypt("", ""), isLaunchLogin)
        if (userInfo != null) {
            arguments.putString(StringFog.decrypt("", ""), userInfo.userid)
        }
        if (checkResult != null) {
            arguments.putBoolean(StringFog.decrypt("", ""), checkResult.isValidFlag)
        }
        if (!options.password.isNullOrEmpty()) {
            arguments.putString(StringFog.decrypt("", ""), options.password)
        }
        areaInputView?.reSet()
        areaInputView?.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // A page other than 6, 7 or 8 replaces no child and keeps the previous childFragment, but
        // its number is still posted below.
        when (page) {
            6 -> {
                childFragment = RouteUtil.replaceSubFragment(this, StringFog.decrypt("", ""), R.id.subContainer, arguments)
                // Page 6 makes sure a country is shown, falling back to the default when none was
                // picked.
                if (selectedCountry == null) {
                    selectedCountry = CountryManager.getInstance().getDefaultCountry()
                }
                areaInputView?.setCountry(selectedCountry)
            }

            7 -> {
                childFragment = RouteUtil.replaceSubFragment(this, StringFog.decrypt("", ""), R.id.subContainer, arguments)
            }

            8 -> {
                childFragment = RouteUtil.replaceSubFragment(this, StringFog.decrypt("", ""), R.id.subContainer, arguments)
            }
        }
        // postValue delivers later on the main thread, after the child has already been replaced.
        mobileViewModel.commonHintLiveData.postValue(page)
    }

    /**
     * Forwards only when the current child is a BaseLoginSwitchFragment. Otherwise nothing
     * happens, including before any page has been shown.
     */
    internal fun delayComputeScrollY() {
        when (val childFragment = childFragment) {
            is BaseLoginSwitchFragment -> {
                childFragment.delayComputeScrollY()
            }
        }
    }

    /**
     * A commit toggle shows the save-autofill dialog; any other toggle cancels it.
     */
    private val saveAutofillObserver = Observer<SaveAutofillDialogToggle> {
        if (it.isCommit) {
            showSaveAutofillDialog()
        } else {
            cancelSaveAutofillDialog()
        }
    }

    /**
     * Returns the delegated view as it is, which may be null.
     */
    fun getAreaMobileInputView(): AreaMobileInputView? {
        return areaInputView
    }

    fun getEmailPasswordView(): EmailPasswordView? {
        return autofillPasswordView
    }
}
