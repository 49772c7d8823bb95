/*
 * Runs an account login and switch screen that either embeds an email or mobile sub-page in a
 * container or, when no passport login is integrated, shows a list of third-party logins with
 * privacy terms. setup picks one of these branches and subscribes to the email and mobile view
 * models' LiveData. Page requests go through applyPageChange, which sends page numbers to
 * navigateToEmail or navigateToMobile or only changes the hint title. currentPage and currentTab
 * are shared state read by the back button, keyboard handling and animations, and the typed email
 * or mobile input is carried across tab switches. setupPageObservers relies on setup having read
 * currentPage from the arguments first.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixriza.sdk.user.viewmodels.PrivacyAgreementViewModel
import com.ixriza.sdk.component.advert.admob.ThirdPartyLoginAdapter
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.keyboardmonitor.KeyboardMonitor
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.LoginTypeInfo
import com.ixriza.sdk.user.base.model.ScrollerViewByOffset
import com.ixriza.sdk.user.base.util.FragmentAnimationUtil
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.cancelSaveAutofillDialog
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.defaultImportantForAutofill
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.hideNavigation
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.util.setImportantForAutofillNo
import com.ixriza.sdk.user.base.widget.PrivacyAgreementAcceptView
import com.ixriza.sdk.user.base.widget.UCGridItemDecoration

open class LoginSwitchFragment : BaseUCFragment() {
    /**
     * Read once when the fragment is constructed. It selects between the embedded-page branch and
     * the third-party list branch in setup and onDestroyView.
     */
    private val passportIntegrated = LoginTypeMananger.hasPassportIntegrated()

    /**
     * Resolved on first use. When the arguments lack the key, fallbackPageType supplies 1 or 2.
     */
    private val pageType by lazy { readPageTypeArgument() }

    /**
     * Compared against keys from StringFog.decrypt to choose the title, the back button rule,
     * landscape padding and animations.
     */
    private val currentPageTag by lazy { readCurrentPageArgument() }

    val privacyAgreementView: PrivacyAgreementAcceptView? by findViewLazy<PrivacyAgreementAcceptView?>(
        R.id.thirdLoginPrivacyTerms
    )

    private val tvContentTitle: TextView by findViewLazy<TextView>(
        R.id.tvContentTitle
    )
    val flContainer: View? by findViewLazy<View?>(R.id.flContainer)

    /**
     * Holds whichever sub-fragment was last routed to. At most one of emailFragment and
     * mobileFragment is non-null after a navigation, because each navigate method clears the
     * other.
     */
    var emailFragment: Fragment? = null
    var mobileFragment: Fragment? = null


    /**
     * Email text saved from the email page when switching to mobile, so onMobilePageChanged can
     * hand it back to the next page.
     */
    private var emailAddress: String? = null

    /**
     * Mobile number and region code saved from the mobile page when switching to email, and passed
     * on by onEmailPageChanged.
     */
    private var mobileNumber: String? = null

    private var regionCode: String? = null

    var integratedThirdParties = LoginTypeMananger.getIntegratedThirdParties()


    private val llThirdLogin: View? by findViewLazy<View?>(R.id.llThirdLogin)
    val svSwitch: View? by findViewLazy<View?>(R.id.svSwitch)
    val tvCommonHint: TextView? by findViewLazy<TextView?>(R.id.tvCommonHint)
    val rvThirdNoEmail: RecyclerView? by findViewLazy<RecyclerView?>(
        R.id.rvThirdNoEmail
    )
    val llSwitchAccountArea: View by findViewLazy<View>(
        R.id.llSwitchAccountArea
    )
    /**
     * True only when both email and mobile are integrated. applyPageChange puts it into every page
     * bundle.
     */
    private val canChange by lazy { hasEmailAndMobileIntegrated() }

    val accountNameArgument: String by lazy { readAccountNameArgument() }

    val mobileNumberArgument: String by lazy { readMobileNumberArgument() }

    private val emailArgument: String by lazy { readEmailArgument() }

    val countryCodeArgument: String by lazy { readCountryCodeArgument() }

    private val autoLoginArgument: Boolean by lazy { readAutoLoginArgument() }

    private val autofillPassword: String by lazy { readAutofillPasswordArgument() }

    /**
     * Records which tab is shown. The navigate methods set it, and keyboardVisibleChanged and
     * switchPage compare it.
     */
    private var currentTab: String = StringFog.decrypt("", "")

    /**
     * Index of the shown sub-page, starting at -1 for none. Values 3 and 6 are treated as the
     * first email and mobile pages by updateBackButton, onBackClicked and onAnimationEnd.
     */
    private var currentPage = -1

    /**
     * Finds the view lazily, through the fragment while its view does not exist yet.
     */
    private fun <T : View?> findViewLazy(id: Int): Lazy<T> {
        // The delegated view properties are created while the fragment is constructed, before it
        // has a view, so they take the branch that resolves through the fragment.
        val rootView = view
        return if (rootView == null) FindViewLazy(this, id) else FindViewLazy(rootView, id)
    }

    override fun layoutId(): Int {
        return R.layout.uc_login_switch_fragment
    }

    override fun isDialogStyle(): Boolean {
        return false
    }

    override fun resetActivityImportantForAutofill() {
        // Restores the value saved in disableActivityImportantForAutofill.
        activity?.setImportantForAutofillNo(activityImportantForAutofill)
    }

    override fun disableActivityImportantForAutofill() {
        // The current activity setting is saved before being overridden so that
        // resetActivityImportantForAutofill can put it back.
        activityImportantForAutofill = activity?.defaultImportantForAutofill
        // 8: IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        activity?.setImportantForAutofillNo(8)
    }

    override fun setup() {
        // A missing argument or absent arguments leaves -1. setupPageObservers later replaces -1
        // with the default first page.
        currentPage = arguments?.getInt(StringFog.decrypt("", "")) ?: -1

        hideTitle()
        if (StringFog.decrypt("", "") == currentPageTag) {
            tvContentTitle.text =
                getStringById(R.string.sdk_uc_account_login_title)
            // The keyboard monitor is injected only for this page tag. That tag also gets the
            // account login title.
            KeyboardMonitor.injectMonitor(requireActivity())

        } else {
            tvContentTitle.text =
                getStringById(R.string.sdk_switch_account_for_email_title)
        }
        llBack?.setOnClickListener {
            onBackClicked(it)
        }

        if (passportIntegrated) {
            flContainer?.visibility = View.VISIBLE
            llThirdLogin?.visibility = View.GONE

            // Passport branch: sub-pages are routed into flContainer, and the third-party list
            // stays hidden.
            setupPageObservers()

        } else {
            flContainer?.visibility = View.GONE
            llThirdLogin?.visibility = View.VISIBLE

            (svSwitch?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                // Drops the weighted height so the scroll area only wraps the third-party list
                // instead of filling the remaining space.
                weight = 0f
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            initThirdParties()
            privacyAgreementView?.visibility = if (privacyAgreementViewModel.isPrivacyAgreementEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            privacyAgreementView?.setViewModel(privacyAgreementViewModel)

            // Here passportIntegrated is always false in this branch, so only the visibility check
            // decides whether the bottom margin is applied.
            if (!passportIntegrated
                && privacyAgreementView?.visibility == View.VISIBLE
            ) {
                (privacyAgreementView?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    bottomMargin = resources.getDimension(R.dimen.ucprivacy_terms_entry_bottom_margin)
                        .toInt()
                }
            }
            // Paired with the false report in onDestroyView, which is guarded by the same
            // passportIntegrated check.
            reportViewModel.reportVisibility(true, StringFog.decrypt("", ""))
        }
        updateBackButton()

        // These observers run in both branches. The page-option observers keep currentPage and the
        // back button in step with the pages, including the values that switchPage posts.
        emailViewModel.loginSwitchEmailPageChangeLiveData.observe(this,
            Observer { onEmailPageOptionsChanged(it) })

        mobileViewModel.loginSwitchMobilePageChangeLiveData.observe(this,
            Observer { onMobilePageOptionsChanged(it) })

        emailViewModel.accountDeletedLiveData.observe(this, Observer {
            onEmailAccountDeleted(it)
        })

        mobileViewModel.accountDeletedLiveData.observe(this, Observer {
            onMobileAccountDeleted(it)
        })

        emailViewModel.commonHintLiveData.observe(this,
            Observer {
                onEmailCommonHint(it)
            })

        mobileViewModel.commonHintLiveData.observe(this,
            Observer {
                onMobileCommonHint(it)
            })
    }

    /**
     * Scoped to the activity, so other fragments of the same activity that use this scope share
     * the instance and its privacy acceptance state.
     */
    private val privacyAgreementViewModel: PrivacyAgreementViewModel by viewModels({ requireActivity() })

    override fun handleBackPressed() {
        val llBack = this.llBack
        // With the back button visible, base handling applies. In landscape on other page tags,
        // the host fragment is closed. Otherwise the press is only logged.
        if (llBack != null && llBack.visibility == View.VISIBLE) {
            super.handleBackPressed()
        } else if (isLandscape && StringFog.decrypt("", "") != currentPageTag) {
            (parentFragment as? LoginHostFragment)?.finish()
        } else {
            LogUtil.d(StringFog.decrypt("", ""))
        }
    }

    override fun resetDimension() {
        // Only in landscape and for one page tag does the switch-account area get left and right
        // padding, with zero top and bottom.
        if (isLandscape && TextUtils.equals(currentPageTag, StringFog.decrypt("", ""))) {
            val horizontalMargin =
                resources.getDimension(R.dimen.uc_login_expire_content_area_lr_margin).toInt()
            val layoutSwitchAccount = llSwitchAccountArea
            layoutSwitchAccount?.setPadding(
                horizontalMargin,
                0,
                horizontalMargin,
                0
            )

        }
    }

    override fun onDestroyView() {
        // Mirrors the visibility report made in setup's third-party branch.
        if (!passportIntegrated) {
            reportViewModel.reportVisibility(false, StringFog.decrypt("", ""))
        }
        super.onDestroyView()
    }

    /**
     * 键盘可见或不可见时 更新视图的显示
     *
     * @param visible whether keyboard show
     */
    override fun keyboardVisibleChanged(visible: Boolean) {
        // Ignored when the root view is not yet created.
        if (mRootView == null) {
            return
        }
        if (visible) {
            // On show, the fragment of the active tab recomputes its scroll position after a
            // delay. On hide, navigation is hidden and field focus is cleared. handleBackView runs
            // in both cases.
            if (StringFog.decrypt("", "") == currentTab) {
                (emailFragment as? LoginSwitchEmailFragment)?.delayComputeScrollY()
            } else if (StringFog.decrypt("", "") == currentTab) {
                (mobileFragment as? LoginSwitchMobileFragment)?.delayComputeScrollY()
            }
        } else {
            hideNavigation()
            clearEditTextFocus()
        }
        handleBackView()
    }

    private fun initThirdParties() {
        // Nothing happens if the list view is absent from the layout.
        val rvThirdNoEmail = rvThirdNoEmail ?: return
        rvThirdNoEmail.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The spacing decoration is added only once, so repeated calls do not stack spacing. The
        // layout manager and adapter are replaced on every call.
        if (rvThirdNoEmail.itemDecorationCount == 0) {
            val dividerHeight = resources
                .getDimension(R.dimen.uc_bind_third_party_item_vertical_space).toInt()
            rvThirdNoEmail.addItemDecoration(
                UCGridItemDecoration(
                    0, dividerHeight,
                    1, integratedThirdParties.size
                )
            )
        }
        rvThirdNoEmail.adapter =
            ThirdPartyLoginAdapter(
                requireContext(),
                accountViewModel.accountInfo,
                integratedThirdParties, passportIntegrated,
                1, false, itemClickListener
            )
    }

    private val itemClickListener = object : ItemClickListener<LoginTypeInfo> {
        override fun onItemClicked(position: Int, target: LoginTypeInfo) {
            // Order matters: the click is reported before the privacy check, so it is recorded
            // even when terms are not accepted. A null privacy view does not block the click. The
            // throttle then drops rapid repeats before the login starts.
            if (!isNetworkConnected()) {
                return
            }
            thirdPartyViewModel.onThirdPartyClicked(target.platform, StringFog.decrypt("", ""))
            if (privacyAgreementView?.isAcceptPrivacyTerms == false) {
                return
            }
            if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
                return
            }
            thirdPartyViewModel.loginThirdParty(
                requireActivity(), target.platform,
                StringFog.decrypt("", "")
            )
        }
    }

    private fun hasEmailAndMobileIntegrated(): Boolean {
        return LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated()
    }

    /**
     * Observes page changes and scroll requests of the email and mobile pages and shows the first page
     */
    fun setupPageObservers() {

        // Page requests from each sub-page receive the other tab's kept input. Scroll requests
        // from both pages go to scrollStubView.
        emailViewModel.loginSwitchPageChangeLiveData.observe(this,
            Observer { onEmailPageChanged(it) })

        mobileViewModel.loginSwitchPageChangeLiveData.observe(this,
            Observer { onMobilePageChanged(it) })

        emailViewModel.scrollerViewLiveData.observe(this,
            Observer { onEmailScrollRequested(it) })

        mobileViewModel.scrollerViewLiveData.observe(this,
            Observer { onMobileScrollRequested(it) })

        val pageIntoData = Bundle()
        // Default first page when none was passed: pageType 1 gives 3, pageType 2 gives 6, and any
        // explicit currentPage is kept. For example, with no arguments and email integrated,
        // pageType is 1 and currentPage becomes 3.
        if (pageType == 1) {
            if (currentPage == -1) {
                currentPage = 3
            }
        } else if (pageType == 2 && currentPage == -1) {
            currentPage = 6
        }
        pageIntoData.putString(StringFog.decrypt("", ""), accountNameArgument)
        pageIntoData.putString(StringFog.decrypt("", ""), mobileNumberArgument)
        pageIntoData.putString(StringFog.decrypt("", ""), emailArgument)
        pageIntoData.putString(StringFog.decrypt("", ""), countryCodeArgument)
        pageIntoData.putString(StringFog.decrypt("", ""), autofillPassword)
        pageIntoData.putBoolean(StringFog.decrypt("", ""), autoLoginArgument)
        pageIntoData.putInt(StringFog.decrypt("", ""), currentPage)
        // The options are built from pageType. A page of 1 routes to the email fragment and a page
        // of 2 routes to the mobile fragment.
        applyPageChange(LoginSwitchPageChangeOptions(pageType), pageIntoData)
    }

    /**
     * Changes the page requested by the email page, passing the kept mobile input
     *
     * @param options
     */
    fun onEmailPageChanged(options: LoginSwitchPageChangeOptions?) {
        val pageIntoData: Bundle = Bundle().also {
            it.putString(StringFog.decrypt("", ""), mobileNumber)
            it.putString(StringFog.decrypt("", ""), regionCode)
        }
        // A null options value from the LiveData throws a NullPointerException here. The same
        // holds for the other page and scroll handlers.
        applyPageChange(options!!, pageIntoData)
    }

    fun onMobilePageChanged(options: LoginSwitchPageChangeOptions?) {
        val pageIntoData = Bundle().also {
            it.putString(StringFog.decrypt("", ""), emailAddress)
        }
        applyPageChange(options!!, pageIntoData)
    }

    fun onEmailScrollRequested(offset: ScrollerViewByOffset?) {
        scrollStubView(offset!!)
    }

    fun onMobileScrollRequested(offset: ScrollerViewByOffset?) {
        scrollStubView(offset!!)
    }

    private fun onEmailPageOptionsChanged(options: LoginSwitchPageChangeOptions) {
        // Both tabs feed the same currentPage, which updateBackButton reads right away.
        currentPage = options.page
        updateBackButton()
    }

    private fun onMobilePageOptionsChanged(options: LoginSwitchPageChangeOptions) {
        currentPage = options.page
        updateBackButton()
    }

    fun readAccountNameArgument(): String = arguments?.getString(StringFog.decrypt("", "")).orEmpty()

    fun readPageTypeArgument(): Int = arguments?.let { bundle ->
        if (bundle.containsKey(StringFog.decrypt("", ""))) {
            // The key is present here, so the default of 1 only applies if the stored value is not
            // an Int.
            bundle.getInt(StringFog.decrypt("", ""), 1)
        } else {
            fallbackPageType()
        }
    } ?: fallbackPageType()

    private fun fallbackPageType(): Int {
        // Email takes priority: 1 when email is integrated, otherwise 2.
        return if (LoginTypeMananger.hasEmailIntegrated()) 1 else 2
    }

    fun readMobileNumberArgument(): String = arguments?.getString(StringFog.decrypt("", "")).orEmpty()

    fun readEmailArgument(): String = arguments?.getString(StringFog.decrypt("", "")).orEmpty()

    fun readCountryCodeArgument(): String = arguments?.getString(StringFog.decrypt("", "")).orEmpty()

    fun readAutofillPasswordArgument(): String =
        arguments?.getString(StringFog.decrypt("", "")).orEmpty()

    /**
     * Absent arguments or a missing key both yield false.
     */
    fun readAutoLoginArgument(): Boolean = arguments?.getBoolean(StringFog.decrypt("", "")) ?: false

    fun readCurrentPageArgument(): String =
        arguments?.getString(StringFog.decrypt("", "")).orEmpty()

    fun updateBackButton() {
        // One page tag always shows the back button. A second tag, or any tag in landscape, hides
        // it on pages -1, 3 and 6. Any other case shows it.
        if (StringFog.decrypt("", "") == currentPageTag) {
            showBack()
            return
        }
        if (StringFog.decrypt("", "") == currentPageTag || isLandscape) {
            // Hidden on the first email and mobile pages
            when (currentPage) {
                -1, 3, 6 -> {
                    hideBack()
                }
                else -> showBack()
            }
        } else {
            showBack()
        }
    }

    fun applyPageChange(
        options: LoginSwitchPageChangeOptions,
        pageIntoData: Bundle?
    ) {
        // The keyboard is closed before every page change, including changes that only update the
        // title.
        this.closeInput()
        val page = options.page
        // Put custom parameters
        pageIntoData?.apply {
            // Every page bundle gets canChange and whether the page tag matches, even when the
            // caller passed only tab input.
            putBoolean(StringFog.decrypt("", ""), canChange)
            putBoolean(StringFog.decrypt("", ""), StringFog.decrypt("", "") == currentPageTag)
        }

        when (page) {
            // Pages 1, 4 and 5 load the email fragment, and pages 2, 7 and 8 load the mobile
            // fragment. Any other value, for example 3, only updates the hint title.
            1, 4, 5 -> {
                navigateToEmail(page, pageIntoData)
            }

            2, 7, 8 -> {
                navigateToMobile(page, pageIntoData)
            }

            else -> {
                updateTitleForPage(page)
            }
        }
    }

    /**
     * pageIntoData may be null
     *
     * @param page
     */
    private fun navigateToEmail(
        page: Int,
        pageIntoData: Bundle?
    ) {
        emailFragment = RouteUtil.replaceSubFragment(
            this,
            StringFog.decrypt("", ""),
            R.id.flContainer,
            pageIntoData
        )
        // Reads the mobile input from the old fragment reference before that reference is cleared,
        // so onEmailPageChanged can pass it back later.
        this@LoginSwitchFragment.mobileNumber =
            (mobileFragment as? LoginSwitchMobileFragment)?.areaInputView?.getMobile()
        this@LoginSwitchFragment.regionCode =
            (mobileFragment as? LoginSwitchMobileFragment)?.areaInputView?.getCountry()?.regionCode
        mobileFragment = null
        currentTab = StringFog.decrypt("", "")
        updateTitleForPage(page)
    }

    /**
     * pageIntoData may be null
     *
     * @param page
     */
    private fun navigateToMobile(
        page: Int,
        pageIntoData: Bundle?
    ) {
        mobileFragment = RouteUtil.replaceSubFragment(
            this,
            StringFog.decrypt("", ""),
            R.id.flContainer,
            pageIntoData
        )

        // Saves the typed email from the old email fragment before dropping the reference.
        emailAddress =
            (emailFragment as? LoginSwitchEmailFragment)?.getEmailInputView()?.getEmail()
        emailFragment = null
        currentTab = StringFog.decrypt("", "")
        updateTitleForPage(page)
    }

    private fun onEmailAccountDeleted(accountName: String?) {
        switchPage(false)
    }

    private fun onMobileAccountDeleted(accountName: String?) {
        // A null name counts as not matched. The result is passed as the last option field for
        // page 6.
        val matched = accountName?.matches(
            StringFog.decrypt("", "").toRegex()
        ) ?: false

        switchPage(matched)
    }

    fun switchPage(matchedAccountType: Boolean = false) {
        if (StringFog.decrypt("", "") == currentTab) {
            // Posting to the page-option LiveData returns the active tab to its first page, 3 for
            // email and 6 otherwise. The observers registered in setup receive the same value. The
            // keyboard is closed only when the input field is not focused.
            emailViewModel.loginSwitchEmailPageChangeLiveData.value =
                LoginSwitchPageChangeOptions(3)
            currentPage = 3
            val inputFocused =
                (emailFragment as? LoginSwitchEmailFragment)?.getEmailInputView()?.editText?.isFocused
            if (inputFocused != true) {
                closeInput()
            }
        } else {
            mobileViewModel.loginSwitchMobilePageChangeLiveData.value =
                LoginSwitchPageChangeOptions(6, null, null, null, null, matchedAccountType)
            currentPage = 6
            val inputFocused =
                (emailFragment as? LoginSwitchMobileFragment)?.areaInputView?.editText?.isFocused
            if (inputFocused != true) {
                closeInput()
            }
        }
        updateBackButton()
    }

    private fun onEmailCommonHint(integer: Int?) {
        updateTitleForPage(integer!!)
    }

    private fun onMobileCommonHint(integer: Int?) {
        updateTitleForPage(integer!!)
    }

    fun updateTitleForPage(integer: Int) {
        val resId: Int

        // For example, 4 or 7 shows the login title, 5 or 8 the register title, and any other
        // value, such as 3 or 6, the switch-account title.
        when (integer) {
            4, 7 -> {
                resId = R.string.sdk_uc_loginaccount_title
            }
            5, 8 -> {
                resId = R.string.sdk_uc_registeraccount_title
            }
            else -> resId = R.string.sdk_uc_switchaccount_title
        }
        tvCommonHint?.text = getStringById(resId)

    }

    private fun scrollStubView(offset: ScrollerViewByOffset) {
        // Scroll requests arriving after the screen finished, or without a stub view, are dropped.
        if (finished) {
            return
        }
        val stubView: View = stubView ?: return
        val oldScrollY = stubView.scrollY
        var dy = offset.dy
        // A non-zero delta is added to the current scroll, and the result is clamped at 0. For
        // example, with old 40 and dy 30 the value is 70. With old 40 and dy -60 it is -20,
        // clamped to 0. A dy of 0 stays 0 whatever the old scroll is.
        if (dy != 0 && oldScrollY > 0) {
            dy += oldScrollY
        }
        if (dy < 0) {
            dy = 0
        }

        ScrollerViewHelper.startScrollByY(stubView, dy) { onScrollComplete() }
    }

    /**
     * Called when the scroll of the stub view ends
     */
    fun onScrollComplete() {
        // After each stub scroll finishes, the content title is refreshed.
        updateTvContentTitle()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // In landscape, one page tag gets a vertical transition and other tags get null. In
        // portrait, base handling applies.
        return if (isLandscape) {
            if (StringFog.decrypt("", "") == currentPageTag) {
                FragmentAnimationUtil.createVerticalTransitAnimation(
                    requireActivity(),
                    tag,
                    transit,
                    enter,
                    nextAnim
                )
            } else null
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The animation end is forwarded only on the first email or mobile page, and only to the
        // child of that tab.
        when (currentPage) {
            3 -> {
                (emailFragment as? BaseFragment)?.onAnimationEnd(animation)
            }

            6 -> {
                (mobileFragment as? BaseFragment)?.onAnimationEnd(animation)
            }
        }
    }

    private fun onBackClicked(v: View?) {
        // On a deeper page, back returns to the active tab's first page. On -1, 3 or 6 it clears
        // the scroll helper's view, cancels the autofill save dialog and closes the screen.
        if (currentPage != -1 && currentPage != 3 && currentPage != 6) {
            switchPage(false)
        } else {
            scrollerViewHelper.scrollView = null
            cancelSaveAutofillDialog()
            finish()
        }
    }

}
