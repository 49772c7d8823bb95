/*
 * Runs the user-center main screen in two layouts. In portrait it shows account status, a passport
 * bind entry, a switch-account entry and a third-party bind list, and each action opens a separate
 * page through RouteUtil.open; in landscape a left drawer of tabs (TabAdapter) loads sub-pages
 * into the flUCContainer child container. setup wires the click listeners and LiveData observers,
 * builds the landscape tabs, then runs refreshUi, updateGap and requestThirdPartyInfo, and every
 * account change re-runs refreshUi and updateGap. Bind flows share pendingPlatform: a click
 * records the target, a security-password check may be opened first, and
 * onVerifySecurityPwdSuccess resumes with either openBindPage or bindPendingThirdParty. After the
 * enter animation ends, handleFragmentSource acts once on the source argument, often by posting a
 * click on a drawer row.
 */
package com.ixriza.sdk.user.ui

import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixriza.sdk.component.advert.admob.ThirdPartyListAdapter
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.user.base.FAQServiceManager
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.UserEventReportManager
import com.ixriza.sdk.user.base.keyboardmonitor.KeyboardMonitor
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.LoginTypeInfo
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.FragmentAnimationUtil
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.cancelSaveAutofillDialog
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.hideNavigation
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.widget.CommonHorizontalDriverView
import com.ixriza.sdk.user.base.widget.EmailAccountStatusView
import com.ixriza.sdk.user.base.widget.ShadowDrawable
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView
import com.ixriza.sdk.user.base.widget.UCGridItemDecoration

/**
 * Most members branch on isLandscape(), so any change has to be checked in both orientations:
 * landscape drives the drawer tabs and child fragments, and portrait routes to standalone pages.
 */
@AnalyticsPVName(pvName = "mainview")
internal class UCMainFragment : BaseUCFragment() {

    /**
     * Tab constants double as adapter positions. onBindViewHolder and the click handler switch on
     * position, and the select helpers click rows 2 and 1 through findViewByPosition, so the order
     * here must match the drawer order.
     */
    companion object {
        const val TAB_BIND_ACCOUNT = 0
        const val TAB_SWITCH_ACCOUNT = 1
        const val TAB_SETTINGS = 2
    }

    /**
     * Evaluated once when the fragment is constructed; its size also supplies the item count to
     * the third-party list decoration in initThirdParties.
     */
    private val integratedThirdParties = LoginTypeMananger.getIntegratedThirdParties()
    /**
     * Cached at construction. It gates the passport bind listeners in setup,
     * updateAccountStatusViews and the label and layout choice in initThirdParties, while
     * isAccountDeleteEnabled queries LoginTypeMananger directly.
     */
    private val passportIntegrated = LoginTypeMananger.hasPassportIntegrated()
    /**
     * Lazy, so onResume and onDestroy always pass the same instance; the fragment manager can only
     * remove the exact object it was given.
     */
    private val backStackListener: FragmentManager.OnBackStackChangedListener by lazy { BackStackChangeListener() }
    /**
     * Target of the current bind flow: a third-party platform from the list, a decrypted marker
     * for the passport bind, or null. It must survive the security-password round trip so that
     * onVerifySecurityPwdSuccess can resume the right action.
     */
    private var pendingPlatform: String? = null
    /**
     * Empty when there are no arguments or the key is absent. It is read by handleFragmentSource
     * after the enter animation and by the settings tab click.
     */
    private val fragmentSource: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }
    /**
     * Checked only by the switch-account tab, which shows guests a confirm dialog only when this
     * is true.
     */
    private val notDefaultSource: Boolean by lazy {
        fragmentSource != StringFog.decrypt("", "")
    }
    /**
     * Cleared by handleFragmentSource, so later animation ends do not repeat the source action.
     */
    private var pendingAnimationAction = true
    /**
     * Stays null until onViewCreated stores the rotation; while it is null, onResume skips the
     * orientation lock.
     */
    private var lastScreenRotation: Int? = null
    /**
     * Property initializers run during construction, before the fragment has a view, so each of
     * these lookups takes the first branch and hands the fragment itself to FindViewLazy. The
     * types are nullable, and every use goes through ?. so a missing view is tolerated.
     */
    private val closeIcon: ImageView? by (if (view == null) FindViewLazy<ImageView>(this, R.id.ivUCPageClose) else FindViewLazy<ImageView>(view!!, R.id.ivUCPageClose))
    private val commonLogo: ImageView? by (if (view == null) FindViewLazy<ImageView>(this, R.id.ivUCCommonLogo) else FindViewLazy<ImageView>(view!!, R.id.ivUCCommonLogo))
    private val drawerRecycler: RecyclerView? by (if (view == null) FindViewLazy<RecyclerView>(this, R.id.rvUCDrawer) else FindViewLazy<RecyclerView>(view!!, R.id.rvUCDrawer))
    private val accountStatusView: EmailAccountStatusView? by (if (view == null) FindViewLazy<EmailAccountStatusView>(this, R.id.llUCAccountStatus) else FindViewLazy<EmailAccountStatusView>(view!!, R.id.llUCAccountStatus))
    private val passportBindLayout: View? by (if (view == null) FindViewLazy<View>(this, R.id.llUCPassportBind) else FindViewLazy<View>(view!!, R.id.llUCPassportBind))
    private val switchLayout: View? by (if (view == null) FindViewLazy<View>(this, R.id.llUCSwitch) else FindViewLazy<View>(view!!, R.id.llUCSwitch))
    private val bindHintView: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.tvUCBindHint) else FindViewLazy<TextView>(view!!, R.id.tvUCBindHint))
    private val gapView: View? by (if (view == null) FindViewLazy<View>(this, R.id.ucGap) else FindViewLazy<View>(view!!, R.id.ucGap))
    private val thirdPartyLabel: CommonHorizontalDriverView? by (if (view == null) FindViewLazy<CommonHorizontalDriverView>(this, R.id.llUCThirdLabel) else FindViewLazy<CommonHorizontalDriverView>(view!!, R.id.llUCThirdLabel))
    private val thirdPartyRecycler: ThirdPartyRecyclerView? by (if (view == null) FindViewLazy<ThirdPartyRecyclerView>(this, R.id.rvUCThird) else FindViewLazy<ThirdPartyRecyclerView>(view!!, R.id.rvUCThird))
    private val thirdPartyLayout: View? by (if (view == null) FindViewLazy<View>(this, R.id.llUCThird) else FindViewLazy<View>(view!!, R.id.llUCThird))
    private val emailButton: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.btnUCEmail) else FindViewLazy<TextView>(view!!, R.id.btnUCEmail))
    /**
     * Set when an email bind succeeds in landscape. The next switch to a different tab consumes it
     * and calls requestThirdPartyInfo, instead of refreshing right away while a sub-page is on
     * screen.
     */
    private var pendingBindFlag = false
    /**
     * Single instance shared by setupLandscapeTabs (which installs it), refreshUi (which rebinds
     * it) and the row click handler.
     */
    private val tabAdapter: TabAdapter by lazy { TabAdapter() }

    /**
     * The background colour depends on rotation and layout direction, so it is recomputed before
     * the base class handles the change.
     */
    override fun onDisplayOrientationChanged() {
        setRootBackgroundColor(getRootBackgroundColorRes())
        super.onDisplayOrientationChanged()
    }

    /**
     * updateGap has to run after refreshUi because it reads the visibilities that refreshUi has
     * just set.
     */
    override fun onAccountInfoChanged(accountInfo: AccountInfo?) {
        refreshUi(false)
        updateGap()
    }

    /**
     * Only results whose fragmentSource matches this screen's decrypted key are handled. A
     * successful result resumes the action saved in pendingPlatform: the passport marker opens the
     * bind page, and any other value, null included, goes to bindPendingThirdParty, which skips
     * the bind and only clears the field when the platform is null or empty.
     */
    override fun onVerifySecurityPwdSuccess(pwdResult: SecurityVerifyPasswordResult) {
        if (!TextUtils.equals(pwdResult.fragmentSource, StringFog.decrypt("", ""))) {
            return
        }
        if (pwdResult.verifySuccess) {
            if (pendingPlatform == StringFog.decrypt("", "")) {
                openBindPage()
            } else {
                bindPendingThirdParty()
            }
        }
    }

    /**
     * This fragment registers itself as the animation listener so that onAnimationEnd can start
     * the one-time source action. When the utility returns null there is no animation and no
     * listener is set.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return FragmentAnimationUtil.createVerticalTransitAnimation(requireActivity(), tag, transit, enter, nextAnim)?.apply {
            setAnimationListener(this@UCMainFragment)
        }
    }

    /**
     * Thanks to the guard, only the first animation end after creation triggers
     * handleFragmentSource.
     */
    override fun onAnimationEnd(animation: Animation?) {
        super.onAnimationEnd(animation)
        if (pendingAnimationAction) {
            handleFragmentSource()
        }
    }

    // Runs once after the enter animation, acting on the page that opened this fragment
    fun handleFragmentSource() {
        // Cleared before any branch runs, so a later animation end cannot start it again.
        pendingAnimationAction = false
        // Each branch compares the source with a decrypted key. An unmatched source falls through
        // every branch and nothing happens.
        when (fragmentSource) {
            StringFog.decrypt("", "") -> {
                // Landscape shows settings as a drawer tab; portrait opens a separate route and
                // passes this fragment's arguments on unchanged.
                if (isLandscape()) {
                    postSelectSettingsTab()
                } else {
                    RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), arguments)
                }
            }
            StringFog.decrypt("", "") -> {
                postSelectSettingsTab()
            }
            StringFog.decrypt("", "") -> {
                // Both conditions are needed: the settings row at position 2 exists only when
                // isAccountDeleteEnabled makes getItemCount return 3.
                if (isLandscape() && isAccountDeleteEnabled()) {
                    UserEventReportManager.getInstance().reportSafePasswordAPIUsage(StringFog.decrypt("", ""), null)
                    // Posted so the click runs after the RecyclerView has laid out its rows;
                    // before layout findViewByPosition returns null and the click is skipped.
                    drawerRecycler?.post { selectSettingsTab() }
                }
            }
            StringFog.decrypt("", "") -> {
                if (isLandscape() && isAccountDeleteEnabled()) {
                    // The extra value comes from the arguments and is sent as an empty string when
                    // it is missing.
                    UserEventReportManager.getInstance().reportSafePasswordAPIUsage(StringFog.decrypt("", ""), arguments?.getString(StringFog.decrypt("", "")) ?: "")
                    drawerRecycler?.post { reselectSettingsTab() }
                }
            }
            StringFog.decrypt("", "") -> {
                // The positive listener keeps both the dialog and this fragment, so it can choose
                // a landscape sub-page or the portrait bind page when it is clicked.
                UCCommonTipDialog.addToActivity(requireActivity(), UCCommonTipDialog().apply {
                    setTitleResId(true, R.string.sdk_tips_title)
                    setContentResId(R.string.sdk_uc_account_error_info)
                    setPositiveButton(R.string.sdk_uc_go_bind, GoBindClickListener(this, this@UCMainFragment))
                    setNegativeButton(R.string.sdk_uc_refused_button, EmptyNegativeClickListener())
                })
            }
            StringFog.decrypt("", "") -> {
                ToastUtil.showToastShort(requireContext(), R.string.sdk_uc_account_error_info)
            }
            StringFog.decrypt("", "") -> {
                // Has no effect in landscape; see openBindPageInPortrait.
                openBindPageInPortrait()
            }
            StringFog.decrypt("", "") -> {
                // Posted for the same layout reason as the settings clicks. It sets helpEnabled
                // and then clicks the switch-account row at position 1.
                drawerRecycler?.post {
                    markAndSelectSwitchTab(drawerRecycler, this)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This rotation becomes the reference that onResume compares against.
        lastScreenRotation = DeviceUtil.getScreenRotation(activity)
    }

    override fun onResume() {
        super.onResume()
        // Example: a page created at ROTATION_90 and resumed at ROTATION_0 gets
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE. ROTATION_0 or ROTATION_180 at creation maps to
        // sensor portrait, and any other value gives UNSPECIFIED.
        val screenRotation = DeviceUtil.getScreenRotation(activity)
        // Lock the orientation back to the one the page was created in
        lastScreenRotation?.let { lastRotation ->
            if (lastRotation != screenRotation) {
                activity?.requestedOrientation = when (lastRotation) {
                    Surface.ROTATION_0, Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    Surface.ROTATION_90, Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
        // The back-stack listener is used only in portrait, where tab page views are reported from
        // the activity's back stack.
        if (!isLandscape()) {
            // Each resume adds it, so a copy left from the last resume goes first.
            requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
            requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        }
    }

    /**
     * Mirrors the portrait-only registration in onResume.
     */
    override fun onDestroy() {
        if (!isLandscape()) {
            requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        }
        super.onDestroy()
    }

    override fun layoutId(): Int = R.layout.uc_main_fragment

    /**
     * In landscape the page reports its own page view through the base class; in portrait,
     * reporting goes through reportTabPV from BackStackChangeListener.
     */
    override fun reportPagePV(isVisible: Boolean) {
        if (isLandscape()) {
            super.reportPagePV(isVisible)
        }
    }

    /**
     * Order matters: listeners and observers are wired first, then setupLandscapeTabs installs the
     * adapter that refreshUi notifies, and updateGap reads the visibilities that refreshUi sets.
     */
    override fun setup() {
        KeyboardMonitor.injectMonitor(requireActivity())
        reportViewModel.onSetup()
        // Landscape hides the header and relies on its own close icon; portrait keeps the header
        // and only hides its title.
        if (isLandscape()) {
            hideHeader()
            setRootBackgroundColor(getRootBackgroundColorRes())
            // Any pending autofill save prompt is cancelled before the screen finishes.
            closeIcon?.setOnClickListener {
                cancelSaveAutofillDialog()
                finish()
            }
        } else {
            hideTitle()
        }
        setContentBackgroundColor(R.color.uc_main_bg)
        // Shown by default. refreshUi hides it when account deletion is disabled, and in landscape
        // onBindViewHolder shows it only while the settings tab is selected.
        showRightButton()
        if (IxriZaCore.getChinaVersion()) {
            commonLogo?.setImageResource(R.drawable.uc_common_logo_cn)
        }
        // In landscape the button opens the settings FAQ only while the settings tab is selected
        // and otherwise does nothing; in portrait it opens a routed page and reports the click.
        llRight?.setOnClickListener {
            if (isLandscape()) {
                // The nullable cast yields null when no adapter has been set, and the FAQ branch
                // is then skipped.
                val adapter = drawerRecycler?.adapter as TabAdapter?
                if (adapter != null && adapter.selectedTab == TAB_SETTINGS) {
                    FAQServiceManager.showFAQForSetting(requireActivity(), StringFog.decrypt("", ""))
                }
            } else {
                RouteUtil.open(requireActivity(), StringFog.decrypt("", ""))
                reportViewModel.reportClick(StringFog.decrypt("", ""), pageNameForPV)
            }
        }

        // Landscape defers the third-party refresh through pendingBindFlag until the next tab
        // change; portrait refreshes at once.
        emailViewModel.bindSuccessLiveData.observe(this) {
            if (isLandscape()) {
                pendingBindFlag = true
            } else {
                requestThirdPartyInfo()
            }
        }

        thirdPartyViewModel.syncUserInfoResult().observe(this) { syncUserInfoResult ->
            if (syncUserInfoResult.flag == StringFog.decrypt("", "") && syncUserInfoResult.isAccountDelete) {
                openAccountDeleteDialog()
            }
        }
        // A single listener serves both the bind layout and the status view, and it is attached
        // only when passport login is integrated.
        if (passportIntegrated) {
            val viewOnClickListener = View.OnClickListener {
                // Cleared first so that a third-party platform left over from an earlier flow
                // cannot be resumed by a later verification.
                pendingPlatform = null
                // Returns early when nothing is left to bind. With email and mobile both
                // integrated, either bound contact is enough to stop; with only one integrated,
                // only that contact counts.
                when {
                    LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated() -> {
                        if (accountInfo?.hasBoundEmail() == true) {
                            return@OnClickListener
                        }
                        if (accountInfo?.hasBoundMobile() == true) {
                            return@OnClickListener
                        }
                    }
                    LoginTypeMananger.hasEmailIntegrated() -> {
                        if (accountInfo?.hasBoundEmail() == true) {
                            return@OnClickListener
                        }
                    }
                    LoginTypeMananger.hasMobileIntegrated() -> {
                        if (accountInfo?.hasBoundMobile() == true) {
                            return@OnClickListener
                        }
                    }
                }

                // An account that already has another third party bound, with the
                // security-password switch on, must verify first. The decrypted marker in
                // pendingPlatform tells onVerifySecurityPwdSuccess to open the bind page
                // afterwards.
                if (accountInfo?.hasBoundOtherThirdParty() == true && SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked) {
                    pendingPlatform = StringFog.decrypt("", "")
                    openSecurityWithBundle()
                    return@OnClickListener
                }
                // Clicks made while offline are ignored without any message.
                if (isNetworkConnected()) {
                    openBindPage()
                }
            }
            passportBindLayout?.setOnClickListener(viewOnClickListener)
            accountStatusView?.setOnClickListener(viewOnClickListener)
        }
        switchLayout?.setOnClickListener {
            // Guests must confirm in a tip dialog, and the route opens only from the confirm
            // button; other accounts go straight to it.
            if (isGuestAccount()) {
                showTipDialog(R.string.sdk_switch_account_for_no_data_tooltip) {
                    RouteUtil.open(requireActivity(), StringFog.decrypt("", ""))
                }
            } else {
                RouteUtil.open(requireActivity(), StringFog.decrypt("", ""))
            }
        }

        setupLandscapeTabs()
        refreshUi(true)
        updateGap()
        requestThirdPartyInfo()
    }

    /**
     * Landscape only: it hides the right button, loads the default sub-page into flUCContainer and
     * installs the vertical tab list.
     */
    fun setupLandscapeTabs() {
        if (isLandscape()) {
            hideRightButton()
            setRightButtonBackground(null)
            RouteUtil.openSubFragment(this, StringFog.decrypt("", ""), R.id.flUCContainer, arguments)

            drawerRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The decoration is added only once so repeated calls do not stack spacing. Its count
            // comes from tabAdapter.itemCount at that moment, 3 or 2, and is not updated if
            // deletion support changes later.
            if (drawerRecycler?.itemDecorationCount == 0) {
                drawerRecycler?.addItemDecoration(UCGridItemDecoration(0, resources.getDimension(R.dimen.uc_bind_tab_item_vertical_space).toInt(), 1, tabAdapter.itemCount))
            }
            drawerRecycler?.adapter = tabAdapter
        }
    }

    /**
     * Sends the user id, which is null when there is no account info, and whether the account is a
     * non-guest. Results arrive through the syncUserInfoResult observer registered in setup.
     */
    fun requestThirdPartyInfo() {
        thirdPartyViewModel.syncUserInfo(accountInfo?.userId, StringFog.decrypt("", ""), false, !isGuestAccount())
    }

    private fun isGuestAccount(): Boolean {
        // Missing account info counts as a guest, so both the hint and the guest-only paths apply
        // before the account loads.
        return accountInfo?.isGuest() ?: true
    }

    fun isAccountDeleteEnabled(): Boolean {
        // True if the server config enables deletion, passport is integrated, or the account is
        // bound to a channel and the security password is enabled. It sets the tab count (3 or 2),
        // the right-button visibility and the source-driven settings jumps.
        return ServerConfigManager.getInstance().serverConfig.isAccountDeleteAndroid || LoginTypeMananger.hasPassportIntegrated() || (accountInfo?.hasBoundToChannel() == true && SecurityPwdManager.getInstance().isSecurityPwdEnable)
    }

    /**
     * The keyboard is closed before anything else. Fast repeated calls are dropped by the
     * throttler under a decrypted key, so only the first call opens a dialog. Every button hides
     * the navigation again, and only confirm runs onConfirm.
     */
    fun showTipDialog(tipResId: Int = R.string.sdk_switch_account_for_no_data_tooltip, onConfirm: (() -> Unit)?) {
        closeInput()
        if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
            return
        }
        val dialog = UCCommonTipDialog()
        dialog.setTitleResId(true, R.string.sdk_warning_title)
        dialog.setContentResId(tipResId)
        dialog.setPositiveButton(R.string.sdk_confirm_button, object : UCCommonTipDialog.OnPositiveButtonClickListener {
            override fun onClick(view: View?) {
                hideNavigation()
                onConfirm?.invoke()
            }
        })
        dialog.setNegativeButton(R.string.sdk_cancel_button, object : UCCommonTipDialog.OnNegativeButtonClickListener {
            override fun onClick(view: View?) {
                hideNavigation()
            }
        })
        dialog.setCloseListener(object : UCCommonTipDialog.OnCloseButtonClickListener {
            override fun onClick(view: View?) {
                hideNavigation()
            }
        })
        UCCommonTipDialog.addToActivity(requireActivity(), dialog)
    }

    /**
     * Called from setup and on every account change. It refreshes the status rows, the guest hint,
     * the third-party list and the right button, and in landscape it rebinds all tabs so the
     * settings red dot and the tab count follow the account.
     */
    fun refreshUi(init: Boolean) {
        updateAccountStatusViews()
        bindHintView?.visibility = if (isGuestAccount()) View.VISIBLE else View.GONE
        if (LoginTypeMananger.hasThirdPartyIntegrated()) {
            initThirdParties()
        }
        if (isAccountDeleteEnabled()) {
            showRightButton()
            if (!isLandscape()) {
                // In portrait the red-dot state is shown on the right button; in landscape the
                // settings tab icon shows it instead.
                setRedHodStatus(accountInfo)
            }
        } else {
            hideRightButton()
        }

        if (isLandscape()) {
            tabAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Landscape back handling runs in this order: close the keyboard if it is visible, then let
     * the top child page handle back when isShowBack() is true, otherwise pass to the base.
     * Portrait and an empty child list always go straight to the base.
     */
    override fun handleBackPressed() {
        if (isLandscape()) {
            val allFragments = childFragmentManager.fragments
            if (allFragments.isEmpty()) {
                super.handleBackPressed()
            } else {
                if (keyboardVisible) {
                    closeInput()
                    keyboardVisible = false
                    return
                }
                // The last entry of childFragmentManager.fragments is treated as the top page; a
                // non-BaseUCFragment there also falls back to the base.
                val lastFragment = allFragments.lastOrNull()
                val baseFragment: BaseUCFragment? = (lastFragment as? BaseUCFragment)
                if (baseFragment == null) {
                    super.handleBackPressed()
                } else if (baseFragment.isShowBack()) {
                    baseFragment.handleBackPressed()
                } else {
                    super.handleBackPressed()
                }
            }
        } else {
            super.handleBackPressed()
        }
    }

    /**
     * Clicks row 2 without setting helpEnabled, so the settings page receives no source bundle
     * unless the flag was already set.
     */
    private fun selectSettingsTab() {
        (drawerRecycler?.layoutManager?.findViewByPosition(2))?.performClick()
    }

    /**
     * Same click on row 2; the caller posts it so the row exists first.
     */
    private fun reselectSettingsTab() {
        (drawerRecycler?.layoutManager?.findViewByPosition(2))?.performClick()
    }

    /**
     * Posted so the drawer has laid out row 2 before it is clicked.
     */
    fun postSelectSettingsTab() {
        drawerRecycler?.post {
            markAndSelectSettings(drawerRecycler, this)
        }
    }

    /**
     * Landscape does nothing here; the bind page opens only in portrait.
     */
    fun openBindPageInPortrait() {
        if (!isLandscape()) {
            openBindPageWithArgs()
        }
    }

    private fun markAndSelectSettings(recyclerView: RecyclerView?, fragment: UCMainFragment) {
        (recyclerView?.adapter as TabAdapter?)?.helpEnabled = true
        (fragment.drawerRecycler?.layoutManager?.findViewByPosition(2))?.performClick()
    }

    private fun markAndSelectSwitchTab(recyclerView: RecyclerView?, fragment: UCMainFragment) {
        (recyclerView?.adapter as TabAdapter?)?.helpEnabled = true
        (fragment.drawerRecycler?.layoutManager?.findViewByPosition(1))?.performClick()
    }

    /**
     * Loads destination into the landscape container; addToBack defaults to true and data defaults
     * to null.
     */
    fun openSubFragment(destination: String, data: Bundle? = null, addToBack: Boolean = true) {
        RouteUtil.openSubFragment(this, destination, R.id.flUCContainer, data, addToBack)
    }

    fun reportTabPV(select: Boolean) {
        reportViewModel.reportPV(select, pageNameForPV)
    }

    /**
     * Runs only with passport integrated. A bound email or mobile shows the status view; otherwise
     * the bind layout appears with a label chosen by the integrated channels: both gives the
     * placeholder title, email only gives the email bind text, and anything else gives the unbound
     * text.
     */
    private fun updateAccountStatusViews() {
        if (!passportIntegrated) {
            return
        }
        if (accountInfo?.hasBoundEmail() == true || accountInfo?.hasBoundMobile() == true) {
            accountStatusView?.visibility = View.VISIBLE
            passportBindLayout?.visibility = View.GONE
            accountStatusView?.setAccountInfo(accountInfo)
        } else {
            accountStatusView?.visibility = View.GONE
            passportBindLayout?.visibility = View.VISIBLE

            emailButton?.text = when {
                LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated() -> {
                    getStringById(R.string.sdk_uc_bind_placeholder_title)
                }

                LoginTypeMananger.hasEmailIntegrated() -> {
                    getStringById(R.string.sdk_uc_bind_btn_email)
                }

                else -> {
                    getStringById(R.string.sdk_status_unbound_info)
                }
            }
        }
        // The shadow background is applied again on every refresh while the bind layout is
        // visible, using the same corner radius value in two places and the shadowy dimension as
        // the last argument.
        if (passportBindLayout?.visibility == View.VISIBLE) {
            listOf(passportBindLayout).forEach { view ->
                view?.let {
                    val shadowColor =
                        resources.getColor(R.color.uc_account_unbind_btn_shadow_color)
                    val color = resources.getColor(R.color.uc_account_unbind_btn_color)
                    val corner = resources.getDimension(R.dimen.uc_account_unbind_btn_radius).toInt()
                    val shadowy =
                        resources.getDimension(R.dimen.uc_account_unbind_btn_shadowy).toInt()

                    ShadowDrawable.setShadowDrawable(
                        it,
                        color,
                        corner,
                        shadowColor,
                        corner,
                        0,
                        shadowy
                    )
                }
            }
        }
    }

    /**
     * The gap shows only when the guest hint and an account row are both visible. Example: a guest
     * with the bind layout visible gets VISIBLE; a non-guest, whose hint is GONE, gets GONE.
     */
    private fun updateGap() {
        if (bindHintView?.visibility == View.VISIBLE && (accountStatusView?.visibility == View.VISIBLE || passportBindLayout?.visibility == View.VISIBLE)) {
            gapView?.visibility = View.VISIBLE
        } else {
            gapView?.visibility = View.GONE
        }
    }

    /**
     * Portrait always uses the main background. In landscape, ROTATION_90 gives the nav colour in
     * LTR and the main colour in RTL, and every other rotation gives the reverse.
     */
    fun getRootBackgroundColorRes(): Int {
        return if (isLandscape()) {
            val screenRotation = DeviceUtil.getScreenRotation(activity)
            if (isRtl) {
                if (screenRotation == Surface.ROTATION_90) {
                    R.color.uc_main_bg
                } else {
                    R.color.uc_user_center_left_nav_bg
                }
            } else {
                if (screenRotation == Surface.ROTATION_90) {
                    R.color.uc_user_center_left_nav_bg
                } else {
                    R.color.uc_main_bg
                }
            }
        } else {
            R.color.uc_main_bg
        }
    }

    /**
     * With passport integrated the label is shown, and its divider appears only for non-guests.
     * Guests with passport get a horizontal row capped at 5, reversed in RTL; every other case
     * gets a full-width vertical list with side margins and a spacing decoration added only once.
     */
    private fun initThirdParties() {
        val isSocialInfo = passportIntegrated
        if (isSocialInfo) {
            thirdPartyLabel?.visibility = View.VISIBLE
            thirdPartyLabel?.setText(getStringById(R.string.sdk_uc_other_channel_info))
            thirdPartyLabel?.setShowDiverLine(!isGuestAccount())
        }
        thirdPartyRecycler?.visibility = View.VISIBLE
        val isSocialHorizontal = isSocialInfo && isGuestAccount()
        thirdPartyRecycler?.apply {
            if (isSocialHorizontal) {
                layoutManager =
                    LinearLayoutManager(this@UCMainFragment.context, RecyclerView.HORIZONTAL, this@UCMainFragment.isRtl)
                setMaxShowCount(5)
            } else {
                val marginLeftRight =
                    this@UCMainFragment.resources.getDimension(R.dimen.uc_bind_common_horizontal_margin).toInt()
                val rvParams = layoutParams
                if (rvParams is ViewGroup.MarginLayoutParams) {
                    rvParams.leftMargin = marginLeftRight
                    rvParams.rightMargin = marginLeftRight
                    rvParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                layoutManager =
                    LinearLayoutManager(this@UCMainFragment.context, RecyclerView.VERTICAL, false)

                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        UCGridItemDecoration(
                            0,
                            this@UCMainFragment.resources.getDimension(R.dimen.uc_bind_third_party_item_vertical_space)
                                .toInt(), LinearLayoutManager.VERTICAL, integratedThirdParties.size
                        )
                    )
                }
                setMaxShowCount(0)

                val layoutParams = thirdPartyLayout?.layoutParams as ViewGroup.MarginLayoutParams?
                if (layoutParams != null) {
                    // This branch runs when not (passport and guest), so the margin is applied to
                    // a guest without passport, or to a non-guest with passport, and is 0
                    // otherwise.
                    layoutParams.topMargin =
                        if (isGuestAccount() || isSocialInfo) this@UCMainFragment.resources.getDimension(R.dimen.uc_bind_other_label_top_margin)
                            .toInt() else 0
                }
            }

            // A new adapter is built on every refresh, so it always holds the current accountInfo
            // and the horizontal or vertical choice.
            adapter =
                ThirdPartyListAdapter(requireContext(), accountInfo, integratedThirdParties, isSocialHorizontal, 2, false, platformClickListener)
        }
    }

    /**
     * Offline clicks are ignored. The clicked platform is stored first, so a required
     * security-password check can hand it back to bindPendingThirdParty through
     * onVerifySecurityPwdSuccess; without the check the bind starts at once.
     */
    private val platformClickListener = object : ItemClickListener<LoginTypeInfo> {
        override fun onItemClicked(position: Int, item: LoginTypeInfo) {
            if (!isNetworkConnected()) {
                return
            }
            pendingPlatform = item.platform
            if (SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked) {
                openSecurityWithBundle()
                return
            }
            bindPendingThirdParty()
        }
    }

    override fun isDialogStyle(): Boolean {
        return false
    }

    /**
     * Drawer adapter for landscape. Positions map to the TAB_ constants, the selection lives in
     * selectedTab, and selectTab rebinds every row.
     */
    inner class TabAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        var selectedTab = TAB_BIND_ACCOUNT
        /**
         * One-shot flag set by the markAndSelect helpers before a programmatic click. Only the
         * settings branch reads it, and the handler clears it after the tab opens.
         */
        var helpEnabled = false

        override fun getItemCount(): Int {
            // The settings tab exists only when account deletion is enabled; otherwise only the
            // bind and switch tabs show.
            return if (isAccountDeleteEnabled()) 3 else 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val item = LayoutInflater.from(context)
                .inflate(R.layout.uc_main_left_list_item, parent, false)
            return TabViewHolder(item)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            when(position) {
                TAB_BIND_ACCOUNT -> {
                    holder.setImageSrc(R.drawable.uc_main_item_user_center_selector, R.id.ivIcon)
                    holder.setText(R.string.sdk_bind_account_button, R.id.tvName)
                }
                TAB_SWITCH_ACCOUNT -> {
                    holder.setImageSrc(R.drawable.uc_main_item_switch_selector, R.id.ivIcon)
                    holder.setText(R.string.sdk_switch_account_button, R.id.tvName)
                }
                else -> {
                    holder.setText(R.string.sdk_uc_setup_tab_title, R.id.tvName)
                    // The settings icon switches to its red-dot variant when the account reports
                    // one.
                    if(accountInfo?.isShowRedHot() == true) {
                        holder.setImageSrc(R.drawable.uc_main_item_setting_redot_selector, R.id.ivIcon)
                    } else {
                        holder.setImageSrc(R.drawable.uc_main_item_setting_selector, R.id.ivIcon)
                    }
                }
            }

            // Selected state and bold text both come from selectedTab, so only
            // notifyDataSetChanged can move them.
            holder.itemView.isSelected = (selectedTab == position)
            (holder.getView<View>(R.id.tvName) as TextView?)?.apply {
                typeface = if (selectedTab == position) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
            }
            holder.itemView.setOnClickListener(View.OnClickListener {
                // A click on the tab that is already selected is ignored, so its page is not
                // reloaded.
                if(this.selectedTab == position) {
                    return@OnClickListener
                }
                // Consumes the deferred refresh from an email bind that succeeded in landscape.
                if (pendingBindFlag) {
                    pendingBindFlag = false
                    requestThirdPartyInfo()
                }

                // Cancels any pending autofill save prompt unless the switch tab was clicked.
                if (position != TAB_SWITCH_ACCOUNT) {
                    cancelSaveAutofillDialog()
                }

                when (position) {
                    TAB_BIND_ACCOUNT -> {
                        openTabPage(this@UCMainFragment, StringFog.decrypt("", ""), position)
                    }

                    TAB_SWITCH_ACCOUNT -> {
                        // A guest coming from a non-default source must confirm first. The
                        // selection changes only on confirm, and this early return also skips the
                        // helpEnabled reset below.
                        if (isGuestAccount() && notDefaultSource) {
                            showTipDialog(R.string.sdk_switch_account_for_no_data_tooltip) {
                                openTabPage(this@UCMainFragment, StringFog.decrypt("", ""), position)
                            }
                            return@OnClickListener
                        }
                        openTabPage(this@UCMainFragment, StringFog.decrypt("", ""), position)
                    }

                    else -> {
                        // The right button gets the FAQ background; onBindViewHolder shows the
                        // button while settings is selected.
                        setRightButtonBackground(R.drawable.uc_header_help_faq)
                        openTabPage(
                            this@UCMainFragment,
                            StringFog.decrypt("", ""),
                            position,
                            if ((fragmentSource == StringFog.decrypt("", "") || fragmentSource == StringFog.decrypt("", "") || fragmentSource == StringFog.decrypt("", "")) && isLandscape() && isAccountDeleteEnabled() && helpEnabled) {
                                Bundle().apply {
                                    putString(StringFog.decrypt("", ""), fragmentSource)
                                }
                            } else {
                                null
                            }
                        )
                    }
                }
                helpEnabled = false
            })

            // Runs on every bind, so after selectTab rebinds the rows the right button follows the
            // new selection.
            if (selectedTab == TAB_SETTINGS) {
                showRightButton()
            } else {
                hideRightButton()
            }
        }

        fun selectTab(index: Int) {
            this.selectedTab = index
            notifyDataSetChanged()
        }

        /**
         * The tab is selected before routing, so the highlight and right button update together
         * with the page load.
         */
        fun openTabPage(fragment: Fragment, destination: String, index: Int, backData: Bundle? = null) {
            selectTab(index)
            RouteUtil.openSubFragment(fragment, destination, R.id.flUCContainer, backData)
        }
    }

    class TabViewHolder(itemRootView: View) : BaseViewHolder(itemRootView)

    open class EmptyNegativeClickListener : UCCommonTipDialog.OnNegativeButtonClickListener {
        override fun onClick(view: View?) {
            // do nothing
        }
    }

    /**
     * Landscape loads the sub-page into the container without a bundle; portrait opens the full
     * bind page, which also clears pendingPlatform.
     */
    open class GoBindClickListener(
        private val dialog: UCCommonTipDialog,
        private val fragment: UCMainFragment
    ) : UCCommonTipDialog.OnPositiveButtonClickListener {
        override fun onClick(view: View?) {
            if (dialog.isLandscape()) {
                fragment.openSubFragment(StringFog.decrypt("", ""), null)
            } else {
                fragment.openBindPage()
            }
        }
    }

    /**
     * Registered only in portrait. It reports a tab page view as visible when the top back-stack
     * entry's name matches a decrypted key and as hidden for any other name; an empty stack
     * reports nothing. The body runs inside tryCatch because requireActivity throws once the
     * fragment is detached.
     */
    inner class BackStackChangeListener : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            tryCatch({
                val fragmentManager = requireActivity().supportFragmentManager
                val backStackEntryCount = fragmentManager.backStackEntryCount
                if (backStackEntryCount > 0) {
                    val backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
                    if (backStackEntry.name == StringFog.decrypt("", "")) {
                        reportTabPV(true)
                    } else {
                        reportTabPV(false)
                    }
                }
            })
        }
    }

    /**
     * Throttled under a decrypted key; a rejected call returns before pendingPlatform is cleared.
     * A null or empty platform skips the bind but still clears the field.
     */
    private fun bindPendingThirdParty() {
        if (!ThrottlerFastClicksHelper.isEffectiveClick(
                StringFog.decrypt("", "")
            )
        ) {
            return
        }

        if (!pendingPlatform.isNullOrEmpty()) {
            // prepareBind runs before bindThirdParty with the same platform. The non-null
            // assertions rely on the isNullOrEmpty check above, and nothing between them changes
            // the field.
            thirdPartyViewModel.prepareBind(
                pendingPlatform!!, StringFog.decrypt("", "")
            )
            thirdPartyViewModel.bindThirdParty(
                requireActivity(),
                pendingPlatform!!,
                accountInfo?.userId,
                StringFog.decrypt("", "")
            )
        }
        pendingPlatform = null
    }

    /**
     * Opens the security-password route with a bundle holding one decrypted key and value.
     * pendingPlatform must already be set, because the success callback reads it to decide what to
     * resume.
     */
    private fun openSecurityWithBundle() {
        val data = Bundle().apply {
            putString(
                StringFog.decrypt("", ""), StringFog.decrypt("", "")
            )
        }
        RouteUtil.open(
            requireActivity(), StringFog.decrypt("", ""), data
        )
    }

    /**
     * Forwards this fragment's arguments to the bind route and then clears pendingPlatform.
     */
    private fun openBindPageWithArgs() {
        RouteUtil.open(
            requireActivity(),
            StringFog.decrypt("", ""),
            arguments
        )
        pendingPlatform = null
    }

    /**
     * Clears pendingPlatform after routing, so a later verification success cannot reopen the bind
     * page.
     */
    private fun openBindPage() {
        RouteUtil.open(requireActivity(), StringFog.decrypt("", ""))
        pendingPlatform = null
    }

}
