/*
 * Runs the main user-center page. In portrait it shows the account bind status, a bind hint and
 * the third-party channel list. In landscape it also shows a left drawer whose rows open child
 * fragments in flUCContainer. setup wires the listeners and LiveData observers, refreshes the
 * views, and then acts on the launch source read from the arguments. pendingSource carries the
 * chosen platform, or a decoded marker, across the security-password verification round trip, and
 * onVerifySecurityPwdSuccess resumes the bind from it. Account changes re-run refreshContent and
 * then updateSecondaryViewVisibility, in that order, because the second reads visibilities that
 * the first sets.
 */
package com.ixriza.sdk.user.ui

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.component.advert.admob.ThirdPartyListAdapter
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

@AnalyticsPVName(pvName = "mainview")
class UserCenterFragment : BaseUCFragment() {
    /**
     * Read lazily from the arguments under a decoded key, falling back to an empty string when
     * there are no arguments or the key is absent. setup and the drawer click handler compare it
     * against several decoded values to pick a launch action.
     */
    private val fragmentSource by lazy {
        arguments?.getString(StringFog.decrypt("")) ?: ""
    }

    /**
     * Holds the platform of the clicked third-party login type, or a decoded marker set by
     * bindClickListener. It must survive the password-verification route so
     * onVerifySecurityPwdSuccess can choose between opening the account route and binding that
     * platform. Most completion paths reset it to null.
     */
    private var pendingSource: String? = null
    /**
     * Every view property below follows one pattern. While the property is initialised, it picks a
     * FindViewLazy delegate built on the fragment if the fragment's view is null, or on the view
     * otherwise. The resulting properties are nullable, so every use goes through safe calls.
     */
    private val pageCloseView: ImageView? by if (view == null) {
        FindViewLazy<ImageView>(this, R.id.ivUCPageClose)
    } else {
        FindViewLazy<ImageView>(view!!, R.id.ivUCPageClose)
    }
    /**
     * Set when an email bind succeeds in landscape instead of refetching third-party info right
     * away. The next drawer click that changes the selected row clears it and performs the
     * refetch.
     */
    private var awaitingVerify = false
    private val logoView: ImageView? by if (view == null) {
        FindViewLazy<ImageView>(this, R.id.ivUCCommonLogo)
    } else {
        FindViewLazy<ImageView>(view!!, R.id.ivUCCommonLogo)
    }
    /**
     * The drawer adapter is created on first access through drawAdapter, which delegates to this
     * Lazy.
     */
    private val drawAdapterLazy = lazy {
        DrawerAdapter()
    }
    private val drawAdapter by drawAdapterLazy
    private val drawerRecyclerView: RecyclerView? by if (view == null) {
        FindViewLazy<RecyclerView>(this, R.id.rvUCDrawer)
    } else {
        FindViewLazy<RecyclerView>(view!!, R.id.rvUCDrawer)
    }
    private val accountStatusView: EmailAccountStatusView? by if (view == null) {
        FindViewLazy<EmailAccountStatusView>(this, R.id.llUCAccountStatus)
    } else {
        FindViewLazy<EmailAccountStatusView>(view!!, R.id.llUCAccountStatus)
    }
    private val passportBindView: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.llUCPassportBind)
    } else {
        FindViewLazy<View>(view!!, R.id.llUCPassportBind)
    }
    private val switchView: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.llUCSwitch)
    } else {
        FindViewLazy<View>(view!!, R.id.llUCSwitch)
    }
    private val bindHintView: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvUCBindHint)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvUCBindHint)
    }
    private val gapView: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.ucGap)
    } else {
        FindViewLazy<View>(view!!, R.id.ucGap)
    }
    private val thirdLabelView: CommonHorizontalDriverView? by if (view == null) {
        FindViewLazy<CommonHorizontalDriverView>(this, R.id.llUCThirdLabel)
    } else {
        FindViewLazy<CommonHorizontalDriverView>(view!!, R.id.llUCThirdLabel)
    }
    private val thirdPartyRecyclerView: ThirdPartyRecyclerView? by if (view == null) {
        FindViewLazy<ThirdPartyRecyclerView>(this, R.id.rvUCThird)
    } else {
        FindViewLazy<ThirdPartyRecyclerView>(view!!, R.id.rvUCThird)
    }
    private val thirdLayoutView: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.llUCThird)
    } else {
        FindViewLazy<View>(view!!, R.id.llUCThird)
    }
    private val emailButton: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.btnUCEmail)
    } else {
        FindViewLazy<TextView>(view!!, R.id.btnUCEmail)
    }
    /**
     * Both values are read once when the fragment is constructed and are not re-read on later
     * refreshes, so the channel list size and passport checks stay fixed for the fragment's
     * lifetime.
     */
    private val integratedThirdParties = LoginTypeMananger.getIntegratedThirdParties()
    private val passportIntegrated = LoginTypeMananger.hasPassportIntegrated()

    override fun isDialogStyle(): Boolean = false

    override fun layoutId(): Int = R.layout.uc_main_fragment

    /**
     * Wires listeners and observers first, then builds the drawer and refreshes the content.
     * updateSecondaryViewVisibility has to come after refreshContent because it reads the
     * visibilities that refreshContent sets. The launch-source handling runs last, so the drawer
     * adapter is already attached when a row click is posted.
     */
    override fun setup() {
        KeyboardMonitor.injectMonitor(requireActivity())
        reportViewModel.reportPageView()
        // In landscape the header is hidden, the root colour follows the screen rotation and the
        // page-close icon finishes the page. Portrait only hides the title.
        if (isLandscape()) {
            hideHeader()
            setRootBackgroundColor(getBackgroundColorRes())
            pageCloseView?.setOnClickListener {
                onCloseClicked(it)
            }
        } else {
            hideTitle()
        }
        setContentBackgroundColor(R.color.uc_main_bg)
        showRightButton()
        if (IxriZaCore.getChinaVersion()) {
            logoView?.setImageResource(R.drawable.uc_common_logo_cn)
        }
        ivRight?.setOnClickListener {
            onFaqClicked(it)
        }
        // In portrait, a successful email bind refetches third-party info immediately. In
        // landscape the refetch is deferred through awaitingVerify until the next drawer row
        // change.
        emailViewModel.bindSuccessLiveData.observe(this) {
            if (isLandscape()) {
                awaitingVerify = true
            } else {
                requestThirdPartyInfo()
            }
        }
        // The delete dialog opens only when the sync result's flag matches the decoded value and
        // the account is marked as deleted.
        thirdPartyViewModel.syncUserInfoData.observe(this) {
            if (it.flag == StringFog.decrypt("")) {
                if (it.isAccountDelete) {
                    openAccountDeleteDialog()
                }
            }
        }
        // The shared bind listener is attached only with passport integrated, to both the unbound
        // prompt and the bound status view, since updateAccountStatusViews shows just one of them.
        if (passportIntegrated) {
            passportBindView?.setOnClickListener(bindClickListener)
            accountStatusView?.setOnClickListener(bindClickListener)
        }
        switchView?.setOnClickListener {
            onSwitchAccountClicked(it)
        }
        setupLandscapeDrawer()
        refreshContent(true)
        updateSecondaryViewVisibility()
        requestThirdPartyInfo()
        // Only the first matching branch runs. The first two also require landscape and a visible
        // settings row. The click is posted because the drawer rows are not laid out yet during
        // setup, so findViewByPosition(2) would find nothing if called directly.
        if (fragmentSource == StringFog.decrypt("") && isLandscape() && shouldShowRightButton()) {
            UserEventReportManager.getInstance().reportSafePasswordAPIUsage(StringFog.decrypt(""), null)
            drawerRecyclerView?.post {
                clickDrawerItemForSafePwd()
            }
        } else if (fragmentSource == StringFog.decrypt("") && isLandscape() && shouldShowRightButton()) {
            val args = arguments
            // The usage report carries an extra string from the arguments, or an empty string when
            // there are no arguments or the key is missing.
            UserEventReportManager.getInstance().reportSafePasswordAPIUsage(StringFog.decrypt(""), args?.getString(StringFog.decrypt("")) ?: "")
            drawerRecyclerView?.post {
                clickDrawerItemForSafePwdArgs()
            }
        } else if (StringFog.decrypt("") == fragmentSource) {
            ToastUtil.showToastShort(requireContext(), R.string.sdk_uc_account_error_info)
        } else if (StringFog.decrypt("") == fragmentSource) {
            val activity = requireActivity()
            // The positive button opens a sub-fragment in the container with no arguments. The
            // negative listener runs no code of its own.
            val tipDialog = UCCommonTipDialog().apply {
                setTitleResId(true, R.string.sdk_tips_title)
                setContentResId(R.string.sdk_uc_account_error_info)
                setPositiveButton(R.string.sdk_uc_go_bind,
                    object : UCCommonTipDialog.OnPositiveButtonClickListener {
                        override fun onClick(v: View?) {
                            openSubFragment(StringFog.decrypt(""), null)
                        }
                    })
                setNegativeButton(R.string.sdk_uc_refused_button,
                    object : UCCommonTipDialog.OnNegativeButtonClickListener {
                        override fun onClick(v: View?) {
                        }
                    })
            }
            UCCommonTipDialog.show(activity, tipDialog)
        } else if (StringFog.decrypt("") == fragmentSource) {
            drawerRecyclerView?.post {
                clickDrawerItemForError()
            }
        } else if (StringFog.decrypt("") == fragmentSource) {
            openRouteWithBundle()
        }
    }

    /**
     * All three helpers click the row at position 2, the settings row (TAB_SETTINGS). The
     * safe-call chain makes each one do nothing when the layout manager or that row is absent.
     */
    private fun clickDrawerItemForSafePwd() {
        drawerRecyclerView?.layoutManager?.findViewByPosition(2)?.performClick()
    }
    private fun clickDrawerItemForError() {
        drawerRecyclerView?.layoutManager?.findViewByPosition(2)?.performClick()
    }
    private fun clickDrawerItemForSafePwdArgs() {
        drawerRecyclerView?.layoutManager?.findViewByPosition(2)?.performClick()
    }

    /**
     * Passes the fragment's full arguments bundle on to the route and then drops any pending
     * platform.
     */
    private fun openRouteWithBundle() {
        RouteUtil.open(requireActivity(), StringFog.decrypt(""), arguments)
        pendingSource = null
    }

    private fun onCloseClicked(view: View) {
        cancelSaveAutofillDialog()
        finish()
    }

    /**
     * In landscape it acts only while the settings row (index 2) is selected, and it reports no
     * event. In portrait it always opens the route and reports an event for this page.
     */
    private fun onFaqClicked(view: View) {
        if (isLandscape()) {
            val adapter = drawerRecyclerView?.adapter as DrawerAdapter?
            if (adapter?.getSelectedIndex() == 2) {
                FAQServiceManager.showFAQForSetting(requireActivity(), StringFog.decrypt(""))
            }
            return
        }
        RouteUtil.open(requireActivity(), StringFog.decrypt(""))
        reportViewModel.reportEvent(StringFog.decrypt(""), pageNameForPV)
    }

    /**
     * A guest, which includes a null account, must confirm a warning dialog before switching. A
     * registered account goes straight to the route.
     */
    private fun onSwitchAccountClicked(view: View) {
        if (isGuestAccount()) {
            showConfirmDialog {
                RouteUtil.open(requireActivity(), StringFog.decrypt(""))
            }
        } else {
            RouteUtil.open(requireActivity(), StringFog.decrypt(""))
        }
    }

    /**
     * Closes the keyboard first. It then drops the request if the throttle rejects it as a fast
     * repeat. Every dialog button, and the close icon, calls hideNavigation, but onConfirm runs
     * only from the positive button.
     */
    private fun showConfirmDialog(
        messageRes: Int = R.string.sdk_switch_account_for_no_data_tooltip,
        onConfirm: (() -> Unit)?
    ) {
        closeInput()
        if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt(""))) {
            return
        }
        val dialog = UCCommonTipDialog()
        dialog.setTitleResId(true, R.string.sdk_warning_title)
        dialog.setContentResId(messageRes)
        dialog.setPositiveButton(R.string.sdk_confirm_button,
            object : UCCommonTipDialog.OnPositiveButtonClickListener {
                override fun onClick(v: View?) {
                    hideNavigation()
                    onConfirm?.invoke()
                }
            })
        dialog.setNegativeButton(R.string.sdk_cancel_button,
            object : UCCommonTipDialog.OnNegativeButtonClickListener {
                override fun onClick(v: View?) {
                    hideNavigation()
                }
            })
        dialog.setCloseListener(object : UCCommonTipDialog.OnCloseButtonClickListener {
            override fun onClick(v: View?) {
                hideNavigation()
            }
        })
        UCCommonTipDialog.show(requireActivity(), dialog)
    }

    private fun openSubFragment(routePath: String, args: Bundle? = null, addToBackStack: Boolean = true) {
        RouteUtil.openSubFragment(this, routePath, R.id.flUCContainer, args, addToBackStack)
    }

    /**
     * Clicks are ignored while offline. The platform is stored first, so that when the
     * security-password switch is on, the verification route can run and
     * onVerifySecurityPwdSuccess can later bind this same platform. With the switch off, the bind
     * happens at once.
     */
    private val loginTypeListener = object : ItemClickListener<LoginTypeInfo> {
        override fun onItemClicked(position: Int, data: LoginTypeInfo) {
            if (!isNetworkConnected()) {
                return
            }
            pendingSource = data.platform
            val pwd = SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()
            if (pwd) {
                openRouteWithArguments()
            } else {
                bindPendingThirdParty()
            }
        }
    }

    /**
     * Returns early whenever a bound channel already covers an integrated one. For example, with
     * email and mobile both integrated and only email bound, the first check returns. With only
     * email integrated and only mobile bound, all three checks fail and the click continues. After
     * that, an account that has another third party bound and the password switch on goes to
     * verification with the marker stored. Otherwise the account route opens, but only when
     * online.
     */
    private val bindClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            pendingSource = null
            if (LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated() &&
                (accountInfo?.hasBoundEmail() == true || accountInfo?.hasBoundMobile() == true)
            ) {
                return
            }

            if (LoginTypeMananger.hasEmailIntegrated() &&
                accountInfo?.hasBoundEmail() == true
            ) {
                return
            }

            if (LoginTypeMananger.hasMobileIntegrated() &&
                accountInfo?.hasBoundMobile() == true
            ) {
                return
            }

            if (accountInfo?.hasBoundOtherThirdParty() == true && SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
                pendingSource = StringFog.decrypt("")
                openRouteWithArguments()
            } else {
                if (!isNetworkConnected()) {
                    return
                }
                openAccountRouteAndClear()
            }
        }
    }

    /**
     * Opens the account route and clears pendingSource, so a later verification result cannot
     * replay this action.
     */
    private fun openAccountRouteAndClear() {
        val activity = requireActivity()
        RouteUtil.open(activity, StringFog.decrypt(""))
        pendingSource = null
    }

    /**
     * Builds a bundle with one decoded key/value pair for the verification route. It leaves
     * pendingSource untouched, because the verification callback needs it.
     */
    private fun openRouteWithArguments() {
        val args = Bundle().apply {
            putString(StringFog.decrypt(""), StringFog.decrypt(""))
        }
        RouteUtil.open(requireActivity(), StringFog.decrypt(""), args)
    }

    /**
     * If the throttle rejects the call, it returns before clearing pendingSource, so the platform
     * stays pending. A null or empty platform skips the view-model calls but is still cleared. A
     * valid platform is first selected and then bound with the current user id, which may be null.
     */
    private fun bindPendingThirdParty() {
        if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt(""))) {
            return
        }
        val platform = pendingSource
        if (!platform.isNullOrEmpty()) {
            thirdPartyViewModel.selectPlatform(platform, StringFog.decrypt(""))
            thirdPartyViewModel.bindPlatform(requireActivity(), platform, accountInfo?.userId, StringFog.decrypt(""))
        }
        pendingSource = null
    }

    /**
     * In landscape the colour depends on which side the drawer sits, from the rotation and the
     * layout direction. For example, left-to-right at ROTATION_90 gives the left-nav colour, while
     * right-to-left at ROTATION_90 gives the main background. Portrait always uses the main
     * background.
     */
    private fun getBackgroundColorRes(): Int {
        if (isLandscape()) {
            val drawer = DeviceUtil.getScreenRotation(activity)
            return if (isRtl) {
                if (drawer == Surface.ROTATION_90) {
                    R.color.uc_main_bg
                } else {
                    R.color.uc_user_center_left_nav_bg
                }
            } else {
                if (drawer == Surface.ROTATION_90) {
                    R.color.uc_user_center_left_nav_bg
                } else {
                    R.color.uc_main_bg
                }
            }
        }
        return R.color.uc_main_bg
    }

    /**
     * Does nothing in portrait. The item decoration is added only once, and it captures
     * drawAdapter.itemCount at that moment, which is 2 or 3 depending on shouldShowRightButton. A
     * later change in that count is not reflected in the decoration.
     */
    private fun setupLandscapeDrawer() {
        if (!isLandscape()) {
            return
        }
        hideRightButton()
        setRightButtonBackground(null)
        RouteUtil.openSubFragment(this, StringFog.decrypt(""), R.id.flUCContainer)
        drawerRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        if (drawerRecyclerView?.itemDecorationCount == 0) {
            drawerRecyclerView?.addItemDecoration(
                UCGridItemDecoration(
                    0,
                    resources.getDimension(R.dimen.uc_bind_tab_item_vertical_space).toInt(),
                    1,
                    drawAdapter.itemCount
                )
            )
        }
        drawerRecyclerView?.adapter = drawAdapter
    }

    /**
     * A missing account is treated as a guest.
     */
    private fun isGuestAccount(): Boolean {
        return accountInfo?.isGuest() ?: true
    }

    /**
     * True when server config enables account deletion or passport is integrated. Otherwise it
     * needs both a channel binding and the security password enabled. It also decides whether the
     * drawer has a third, settings row.
     */
    private fun shouldShowRightButton(): Boolean {
        val accountDeleteAndroid = ServerConfigManager.getInstance().serverConfig.isAccountDeleteAndroid
        if (!accountDeleteAndroid && !LoginTypeMananger.hasPassportIntegrated()) {
            if (accountInfo?.hasBoundToChannel() != true || !SecurityPwdManager.getInstance().isSecurityPwdEnable()) {
                return false
            }
        }
        return true
    }

    // Third parties are shown as a compact horizontal row when there is no registered account and passport login is integrated
    private fun isThirdPartyCompact(): Boolean {
        // A null account falls through to the passport check, just like a guest.
        if (accountInfo != null && !accountInfo!!.isGuest()) {
            return false
        }
        return passportIntegrated
    }

    /**
     * Only applies with passport integrated. A bound email or mobile shows the status view.
     * Otherwise the bind prompt shows, with a label chosen by the integrated channels: both, email
     * only, or neither email. The shadow is applied only when the prompt ends up visible.
     */
    private fun updateAccountStatusViews() {
        if (!passportIntegrated) {
            return
        }
        if (accountInfo?.hasBoundEmail() == true || accountInfo?.hasBoundMobile() == true) {
            accountStatusView?.visibility = View.VISIBLE
            passportBindView?.visibility = View.GONE
            accountStatusView?.setAccountInfo(accountInfo)
        } else {
            accountStatusView?.visibility = View.GONE
            passportBindView?.visibility = View.VISIBLE

            if (LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated()) {
                emailButton?.text = getStringById(R.string.sdk_uc_bind_placeholder_title)
            } else if (LoginTypeMananger.hasEmailIntegrated()) {
                emailButton?.text = getStringById(R.string.sdk_uc_bind_btn_email)
            } else {
                emailButton?.text = getStringById(R.string.sdk_status_unbound_info)
            }
        }
        if (passportBindView?.visibility == View.VISIBLE) {
            ShadowDrawable.setShadowDrawable(
                passportBindView!!, resources.getColor(R.color.uc_account_unbind_btn_color),
                resources.getDimension(R.dimen.uc_account_unbind_btn_radius).toInt(),
                resources.getColor(R.color.uc_account_unbind_btn_shadow_color),
                resources.getDimension(R.dimen.uc_account_unbind_btn_radius).toInt(),
                0,
                resources.getDimension(R.dimen.uc_account_unbind_btn_shadowy).toInt()
            )
        }
    }

    /**
     * Updates the account views, the bind hint and the third-party list before deciding the right
     * button. In portrait the red-dot state goes to the header button, while in landscape the
     * drawer is rebound so the settings row can show its red-dot icon.
     */
    private fun refreshContent(fromSetup: Boolean) {
        updateAccountStatusViews()
        bindHintView?.visibility = if (isGuestAccount()) View.VISIBLE else View.GONE
        if (LoginTypeMananger.hasThirdPartyIntegrated()) {
            initThirdParties()
        }
        if (shouldShowRightButton()) {
            showRightButton()
            if (!isLandscape()) {
                setRedHodStatus(accountInfo)
            }
        } else {
            hideRightButton()
        }
        if (isLandscape()) {
            drawAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The gap shows only when the bind hint is visible and either the status view or the bind
     * prompt is visible. Every other case hides it.
     */
    private fun updateSecondaryViewVisibility() {
        if (bindHintView?.visibility != View.VISIBLE) {
            gapView?.visibility = View.GONE
            return
        }
        if (accountStatusView?.visibility == View.VISIBLE || passportBindView?.visibility == View.VISIBLE) {
            gapView?.visibility = View.VISIBLE
        } else {
            gapView?.visibility = View.GONE
        }
    }

    /**
     * Compact mode uses a horizontal row capped at 5, mirrored for right-to-left layouts. List
     * mode sets margins and full width, adds the decoration once and uses a max show count of 0. A
     * new adapter is created on every call, so it always uses the current accountInfo and compact
     * flag.
     */
    fun initThirdParties() {
        if (passportIntegrated) {
            thirdLabelView?.visibility = View.VISIBLE
            thirdLabelView?.setText(getStringById(R.string.sdk_uc_other_channel_info))
            thirdLabelView?.setShowDiverLine(!isGuestAccount())
        }
        thirdPartyRecyclerView?.visibility = View.VISIBLE
        val recyclerView = thirdPartyRecyclerView
        if (recyclerView != null) {
            if (isThirdPartyCompact()) {
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, this@UserCenterFragment.isRtl)
                recyclerView.setMaxShowCount(5)
            } else {
                val margin = resources.getDimension(R.dimen.uc_bind_common_horizontal_margin).toInt()
                (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    leftMargin = margin
                    rightMargin = margin
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(
                        UCGridItemDecoration(
                            0,
                            resources.getDimension(R.dimen.uc_bind_third_party_item_vertical_space).toInt(),
                            1,
                            integratedThirdParties.size
                        )
                    )
                }
                recyclerView.setMaxShowCount(0)
                (thirdLayoutView?.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
                    topMargin = if (isGuestAccount() || passportIntegrated) {
                        resources.getDimension(R.dimen.uc_bind_other_label_top_margin).toInt()
                    } else {
                        0
                    }
                }
            }
            recyclerView.adapter = ThirdPartyListAdapter(requireContext(), accountInfo, integratedThirdParties, isThirdPartyCompact(), 2, false, loginTypeListener)
        }
    }

    /**
     * The last argument is true only for a registered account, so a null account is sent as a
     * guest with a null user id.
     */
    private fun requestThirdPartyInfo() {
        thirdPartyViewModel.fetchThirdPartyInfo(accountInfo?.userId, StringFog.decrypt(""), false, !isGuestAccount())
    }

    /**
     * Both steps are needed, in this order, because the gap visibility reads the views that
     * refreshContent updates.
     */
    override fun onAccountInfoChanged(info: AccountInfo?) {
        refreshContent(false)
        updateSecondaryViewVisibility()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return FragmentAnimationUtil.createVerticalTransitAnimation(requireActivity(), tag, transit, enter, nextAnim)
    }

    /**
     * The background is recomputed before the base handling, since the drawer side changes with
     * the rotation.
     */
    override fun onDisplayOrientationChanged() {
        setRootBackgroundColor(getBackgroundColorRes())
        super.onDisplayOrientationChanged()
    }

    /**
     * Results from other sources are ignored. On failure, pendingSource is kept. On success, the
     * bind-listener marker opens the account route, and anything else is treated as a third-party
     * platform to bind.
     */
    override fun onVerifySecurityPwdSuccess(event: SecurityVerifyPasswordResult) {
        if (!TextUtils.equals(event.fragmentSource, StringFog.decrypt(""))) {
            return
        }
        if (event.verifySuccess) {
            if (pendingSource == StringFog.decrypt("")) {
                openAccountRouteAndClear()
            } else {
                bindPendingThirdParty()
            }
        }
    }

    /**
     * Drives the landscape drawer with 2 or 3 rows, tracking the selected position, which starts
     * at the bind row (0). Every bind styles the row's selection and resyncs the header's right
     * button with the current selection.
     */
    inner class DrawerAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        private var selectedIndex = 0

        fun getSelectedIndex(): Int = selectedIndex

        fun setSelectedIndexSilently(position: Int) {
            selectedIndex = position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.uc_main_left_list_item, parent, false)
            return object : BaseViewHolder(view) {}
        }

        /**
         * The settings row exists only while shouldShowRightButton is true, so positions 0 and 1
         * are always present.
         */
        override fun getItemCount(): Int = if (shouldShowRightButton()) 3 else 2

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            when (position) {
                0 -> {
                    holder.setImageSrc(R.drawable.uc_main_item_user_center_selector, R.id.ivIcon)
                    holder.setText(R.string.sdk_bind_account_button, R.id.tvName)
                }
                1 -> {
                    holder.setImageSrc(R.drawable.uc_main_item_switch_selector, R.id.ivIcon)
                    holder.setText(R.string.sdk_switch_account_button, R.id.tvName)
                }
                else -> {
                    holder.setText(R.string.sdk_uc_setup_tab_title, R.id.tvName)
                    if (accountInfo?.isShowRedHot == true) {
                        holder.setImageSrc(
                            R.drawable.uc_main_item_setting_redot_selector,
                            R.id.ivIcon
                        )
                    } else {
                        holder.setImageSrc(R.drawable.uc_main_item_setting_selector, R.id.ivIcon)
                    }
                }
            }
            // The selected row is marked as selected and gets a bold label, while the others reset
            // to normal.
            holder.itemView.isSelected = selectedIndex == position
            (holder.getView(R.id.tvName) as TextView?)?.setTypeface(
                if (selectedIndex == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            )
            holder.itemView.setOnClickListener {
                onDrawerItemClicked(position, this@UserCenterFragment, it)
            }
            // Runs on every bind, so the FAQ button stays visible only while settings (index 2) is
            // selected.
            if (selectedIndex == 2) {
                showRightButton()
            } else {
                hideRightButton()
            }
        }


        fun selectAndNotify(position: Int) {
            selectedIndex = position
            notifyDataSetChanged()
        }

        /**
         * A click on the already selected row is ignored. A deferred email-bind refetch runs on
         * the first row change. The autofill dialog is cancelled except when moving to the switch
         * row. The settings row forwards the launch source only when the page was opened for the
         * security password. A guest cancelling the switch confirmation leaves the selection
         * unchanged, because selectAndNotify runs only inside openDrawerFragment.
         */
        private fun onDrawerItemClicked(position: Int, fragment: UserCenterFragment, it: View) {
            if (selectedIndex == position) {
                return
            }
            if (fragment.awaitingVerify) {
                fragment.awaitingVerify = false
                fragment.requestThirdPartyInfo()
            }
            if (position != 1) {
                fragment.cancelSaveAutofillDialog()
            }
            if (position != 0) {
                if (position != 1) {
                    fragment.setRightButtonBackground(R.drawable.uc_header_help_faq)
                    var bundle: Bundle? = null
                    if ((fragment.fragmentSource == StringFog.decrypt("") || fragment.fragmentSource == StringFog.decrypt("")) && fragment.isLandscape() && fragment.shouldShowRightButton()) {
                        bundle = Bundle()
                        bundle.putString(StringFog.decrypt(""), fragment.fragmentSource)
                    }
                    openDrawerFragment(fragment, StringFog.decrypt(""), position, bundle)
                } else if (fragment.isGuestAccount()) {
                    fragment.showConfirmDialog {
                        openDrawerFragment(fragment, StringFog.decrypt(""), position)
                    }
                } else {
                    openDrawerFragment(fragment, StringFog.decrypt(""), position)
                }
            } else {
                openDrawerFragment(fragment, StringFog.decrypt(""), position)
            }
        }

        /**
         * Updates the selection and rebinds the rows before opening the route in the shared
         * container, replacing whatever child was shown there.
         */
        fun openDrawerFragment(fragment: Fragment, routePath: String, position: Int, args: Bundle? = null) {
            selectAndNotify(position)
            RouteUtil.openSubFragment(fragment, routePath, R.id.flUCContainer, args)
        }
    }

    /**
     * In landscape, an open keyboard is closed first and consumes the press. After that, the top
     * child handles the press if it is a BaseUCFragment reporting isShowBack. Otherwise, or when
     * there are no children, the base behaviour runs.
     */
    override fun handleBackPressed() {
        if (!isLandscape()) {
            super.handleBackPressed()
            return
        }
        val fragments = childFragmentManager.fragments
        if (fragments.isEmpty()) {
            super.handleBackPressed()
        } else {
            if (keyboardVisible) {
                closeInput()
                keyboardVisible = false
                return
            }
            val fragment = fragments.last() as? BaseUCFragment
            if (fragment == null) {
                super.handleBackPressed()
            } else if (fragment.isShowBack()) {
                fragment.handleBackPressed()
            } else {
                super.handleBackPressed()
            }
        }
    }

    /**
     * Drawer row positions: 0 bind, 1 switch, 2 settings. The adapter and click code use the
     * literal numbers rather than these constants.
     */
    companion object {
        const val TAB_SWITCH = 1
        const val TAB_SETTINGS = 2
        const val TAB_BIND = 0
    }
}
