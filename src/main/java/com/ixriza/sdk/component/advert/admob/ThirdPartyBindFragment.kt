/*
 * Shows the account binding screen: a passport (email or mobile) bind button or an account status
 * card, a hint for guests, and a list of the integrated third-party platforms. Both setup and
 * onAccountInfoChanged call refreshThirdPartyViews and then refreshGapVisibility, so the gap is
 * worked out from the visibilities just set. Tapping a platform stores it in pendingPlatform. If
 * the security password switch is on, openRoute runs first, and onVerifySecurityPwdSuccess later
 * resumes either the next fragment or the bind for the stored platform; otherwise binding starts
 * at once. pendingPlatform is the shared state between these paths and is cleared after each bind
 * or fragment open.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.LoginTypeInfo
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.widget.CommonHorizontalDriverView
import com.ixriza.sdk.user.base.widget.EmailAccountStatusView
import com.ixriza.sdk.user.base.widget.ShadowDrawable
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView
import com.ixriza.sdk.user.base.widget.UCGridItemDecoration
import com.ixriza.sdk.user.ui.BaseUCFragment
import com.ixriza.sdk.user.ui.ItemClickListener
import com.ixriza.sdk.user.ui.UCMainFragment

class ThirdPartyBindFragment : BaseUCFragment() {

    /**
     * Read once when the fragment is built, so later calls in this instance see the same value.
     */
    private val passportIntegrated = LoginTypeMananger.hasPassportIntegrated()

    /**
     * Holds the platform from the last tap across security password verification; a decoded marker
     * value here means the passport flow should continue instead of a bind.
     */
    private var pendingPlatform: String? = null

    private val thirdPartyClickListener = object : ItemClickListener<LoginTypeInfo> {
        override fun onItemClicked(position: Int, data: LoginTypeInfo) {
            // Offline taps are dropped before any platform is stored.
            if (!isNetworkConnected()) return
            pendingPlatform = data.platform
            // When the switch is on, the bind waits for verification and the platform stays stored
            // until onVerifySecurityPwdSuccess runs.
            if (SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
                openRoute()
            } else {
                bindPendingThirdParty()
            }
        }
    }

    private val bindClickListener = View.OnClickListener {
        // Cleared first so a later verification result cannot bind a platform left over from an
        // earlier tap.
        pendingPlatform = null
        // When both email and mobile are integrated, an account bound to either one ignores the
        // tap.
        if (LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated()) {
            if (
                accountInfo?.hasBoundEmail() == true
                || accountInfo?.hasBoundMobile() == true) return@OnClickListener
        }
        // When only one passport type is integrated, an account already bound to that type ignores
        // the tap.
        if (LoginTypeMananger.hasEmailIntegrated() && accountInfo?.hasBoundEmail() == true) return@OnClickListener
        if (LoginTypeMananger.hasMobileIntegrated() && accountInfo?.hasBoundMobile() == true) return@OnClickListener
        // An account bound to another third party must pass the security password first; the
        // stored marker makes onVerifySecurityPwdSuccess open the next fragment instead of
        // binding.
        if (accountInfo?.hasBoundOtherThirdParty() == true && SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
            pendingPlatform = StringFog.decrypt("", "")
            openRoute()
            return@OnClickListener
        }
        // The network check only guards the direct path; the verification route above opens even
        // when offline.
        if (!isNetworkConnected()) return@OnClickListener
        openNextFragment()
    }

    private val rvThird: ThirdPartyRecyclerView? by findViewLazy<ThirdPartyRecyclerView>(R.id.rvThird)

    val llThird: View? by findViewLazy<View>(R.id.llThird)

    /**
     * Empty when there are no arguments or the key is missing; refreshThirdPartyViews compares it
     * to decide whether to forward straight to the next fragment.
     */
    val sourceArg: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    /**
     * Lazy, so integratedThirdParties, which is declared further down, is already set when this
     * first runs after construction.
     */
    val gridDecoration: UCGridItemDecoration by lazy {
        UCGridItemDecoration(
            resources.getDimension(R.dimen.uc_bind_third_party_item_horizontal_space).toInt(),
            resources.getDimension(R.dimen.uc_bind_third_party_item_vertical_space).toInt(),
            2, integratedThirdParties.size
        )
    }

    val verticalGridDecoration: UCGridItemDecoration by lazy {
        UCGridItemDecoration(
            0,
            resources.getDimension(R.dimen.uc_bind_third_party_item_vertical_space).toInt(),
            1, integratedThirdParties.size
        )
    }

    /**
     * The same list feeds the adapter items and the item count given to each decoration.
     */
    private val integratedThirdParties = LoginTypeMananger.getIntegratedThirdParties()

    val passportBindView: View? by findViewLazy<View>(R.id.llPassportBind)
    val accountStatusView: EmailAccountStatusView? by findViewLazy<EmailAccountStatusView>(R.id.llAccountStatus)
    val tvBindHint: TextView? by findViewLazy<TextView>(R.id.tvBindHint)
    val gap: View? by findViewLazy<View>(R.id.gap)
    val btnEmail: TextView? by findViewLazy<TextView>(R.id.btnEmail)

    val llThirdLabel: CommonHorizontalDriverView? by findViewLazy<CommonHorizontalDriverView>(R.id.llThirdLabel)

    // Binds to the fragment while its view is not created yet, otherwise to the existing view
    private fun <T : View> findViewLazy(id: Int): FindViewLazy<T> {
        val root = view
        return if (root == null) FindViewLazy(this, id) else FindViewLazy(root, id)
    }

    override fun layoutId(): Int {
        return R.layout.uc_bind_fragment
    }

    override fun isDialogStyle(): Boolean = false

    /**
     * In landscape the header and backgrounds are removed; the bind click listener goes on both
     * passport views only when passport is integrated.
     */
    override fun setup() {
        if (isLandscape()) {
            hideHeader()
            setRootBackground(null)
            setContentBackgroundColor(null)
        }
        if (passportIntegrated) {
            passportBindView?.setOnClickListener(bindClickListener)
            accountStatusView?.setOnClickListener(bindClickListener)
        }
        // This order matters, because refreshGapVisibility reads the visibilities that
        // refreshThirdPartyViews has just set.
        refreshThirdPartyViews()
        refreshGapVisibility()
    }

    /**
     * A full rebuild is needed because the adapter takes accountInfo when it is created.
     */
    override fun onAccountInfoChanged(accountInfo: AccountInfo?) {
        refreshThirdPartyViews()
        refreshGapVisibility()
    }

    fun refreshThirdPartyViews() {
        refreshBindStatus()
        // A null account counts as a guest, so the hint also shows before account info arrives.
        tvBindHint?.visibility = if (isGuestAccount()) View.VISIBLE else View.GONE
        if (LoginTypeMananger.hasThirdPartyIntegrated()) {
            initThirdParties()
        }
        // Runs on every refresh, including each account change, so a matching source argument
        // forwards to the next fragment each time.
        if (StringFog.decrypt("", "") == sourceArg) {
            openNextFragment()
        }
    }

    fun refreshGapVisibility() {
        // Example: a guest with the bind button visible gets the gap; a bound non-guest has the
        // hint GONE, so the gap is GONE too.
        val show = tvBindHint?.visibility == View.VISIBLE
                && (accountStatusView?.visibility == View.VISIBLE || passportBindView?.visibility == View.VISIBLE)
        gap?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun refreshBindStatus() {
        // Without passport integration both passport views keep whatever visibility the layout
        // gives them.
        if (!passportIntegrated) return
        // An account bound to email or mobile gets the status card. Otherwise the bind button
        // shows, labelled by integration: both types gives the placeholder title, email only gives
        // the email button, and anything else gives the unbound info text.
        if (accountInfo?.hasBoundEmail() == true || accountInfo?.hasBoundMobile() == true) {
            accountStatusView?.visibility = View.VISIBLE
            passportBindView?.visibility = View.GONE
            accountStatusView?.setAccountInfo(accountInfo)
            accountStatusView?.setIconVisible(!isLandscape())
        } else {
            accountStatusView?.visibility = View.GONE
            passportBindView?.visibility = View.VISIBLE
            when {
                LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated() -> {
                    btnEmail?.text = getStringById(R.string.sdk_uc_bind_placeholder_title)
                }
                LoginTypeMananger.hasEmailIntegrated() -> {
                    btnEmail?.text = getStringById(R.string.sdk_uc_bind_btn_email)
                }
                else -> {
                    btnEmail?.text = getStringById(R.string.sdk_status_unbound_info)
                }
            }
        }
        // A local copy lets the delegated property be smart-cast; the shadow is only drawn while
        // the button is visible.
        val bindView = passportBindView
        if (bindView != null && bindView.visibility == View.VISIBLE) {
            ShadowDrawable.setShadowDrawable(
                    bindView,
                    resources.getColor(R.color.uc_account_unbind_btn_color),
                    resources.getDimension(R.dimen.uc_account_unbind_btn_radius).toInt(),
                    resources.getColor(R.color.uc_account_unbind_btn_shadow_color),
                    resources.getDimension(R.dimen.uc_account_unbind_btn_radius).toInt(),
                    0,
                    resources.getDimension(R.dimen.uc_account_unbind_btn_shadowy).toInt()
            )
        }
    }

    private fun initThirdParties() {
        // The label appears only with passport integration; its divider is always on in landscape,
        // and in portrait only for non-guests.
        if (passportIntegrated) {
            llThirdLabel?.visibility = View.VISIBLE
            llThirdLabel?.text = getStringById(R.string.sdk_uc_other_channel_info)
            if (isLandscape()) {
                llThirdLabel?.showDiverLine = true
            } else {
                llThirdLabel?.showDiverLine = !isGuestAccount()
            }
        }
        rvThird?.visibility = View.VISIBLE
        rvThird?.let { rvThird ->
            if (isGridLayout()) {
                // A guest in landscape pushes the section down by the guest top margin.
                if (isGuestAccount() && isLandscape()) {
                    (llThird?.layoutParams as ViewGroup.MarginLayoutParams?)?.run {
                        topMargin = resources.getDimension(R.dimen.uc_bind_other_label_guest_top_margin).toInt()
                    }
                }
                rvThird.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, isRtl)
                rvThird.setMaxShowCount(5)
            } else {
                var space = resources.getDimension(R.dimen.uc_bind_common_horizontal_margin).toInt()
                (rvThird.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                    leftMargin = space
                    rightMargin = space
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                rvThird.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // This method runs on every account change, so the check keeps the decoration from
                // being added again and stacking its spacing.
                if (rvThird.itemDecorationCount == 0) {
                    space = resources.getDimension(R.dimen.uc_bind_third_party_item_vertical_space).toInt()
                    rvThird.addItemDecoration(UCGridItemDecoration(0, space,
                            1, integratedThirdParties.size))
                }
                (llThird?.layoutParams as ViewGroup.MarginLayoutParams?)?.run {
                    // Example: a guest or a passport build gets the label margin; a non-guest
                    // without passport gets the no-passport margin in landscape and 0 in portrait.
                    topMargin = if (isGuestAccount() || passportIntegrated) {
                        resources.getDimension(R.dimen.uc_bind_other_label_top_margin).toInt()
                    } else if (isLandscape()){
                        resources.getDimension(R.dimen.uc_bind_other_label_no_passport_top_margin).toInt()
                    } else {
                        0
                    }
                }
                rvThird.setMaxShowCount(0)
            }
            // A new adapter is built on each refresh so it holds the current accountInfo.
            rvThird.adapter = ThirdPartyLoginAdapter(
                    context = requireContext(),
                    accountInfo = accountInfo,
                    items = integratedThirdParties,
                    showAsGrid = isGridLayout(),
                    maxItemCount = 2,
                    orientationChanged = false,
                    clickListener = thirdPartyClickListener
            )
        }
    }

    /**
     * Example: a signed-in non-guest always gets false; a guest or null info gets
     * passportIntegrated.
     */
    fun isGridLayout(): Boolean {
        val info = accountInfo
        return if (info != null && !info.isGuest) {
            false
        } else {
            passportIntegrated
        }
    }

    // No account info counts as a guest
    fun isGuestAccount(): Boolean = accountInfo?.isGuest ?: true

    /**
     * Called only while the security password switch is on; the route name and the bundle entry
     * both come from decoded constants.
     */
    fun openRoute() {
        val bundle = Bundle().apply {
            putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        }
        RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle)
    }

    fun openNextFragment() {
        // This fragment's own arguments are passed on unchanged.
        openFragment(StringFog.decrypt("", ""), arguments)
        // Cleared so a later verification result does not reuse the platform.
        pendingPlatform = null
    }

    fun bindPendingThirdParty() {
        // A throttled repeat call returns here without clearing pendingPlatform.
        if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) return
        if (!pendingPlatform.isNullOrEmpty()) {
            // Prepare runs before open, both with the same stored platform; the user id passed to
            // open may be null when there is no account info.
            thirdPartyViewModel.prepareBindThirdParty(pendingPlatform!!, StringFog.decrypt("", ""))
            thirdPartyViewModel.openBindThirdParty(
                requireActivity(),
                pendingPlatform!!,
                accountInfo?.userId,
                StringFog.decrypt("", "")
            )
        }
        // Cleared even when it was empty, so each stored platform is bound at most once.
        pendingPlatform = null
    }

    override fun handleBackPressed() {
        // In landscape, back closes the parent only when it is a UCMainFragment; any other parent
        // leaves back with no effect.
        if (isLandscape()) {
            (parentFragment as? UCMainFragment)?.finish()
        } else {
            super.handleBackPressed()
        }
    }

    override fun onVerifySecurityPwdSuccess(result: SecurityVerifyPasswordResult) {
        // Results from other fragment sources are ignored, and a failed verification leaves
        // pendingPlatform set.
        if (!TextUtils.equals(result.fragmentSource, StringFog.decrypt("", ""))) return
        if (result.verifySuccess) {
            // The marker stored by bindClickListener leads to the next fragment; a stored platform
            // from a tap leads to the bind.
            if (pendingPlatform == StringFog.decrypt("", "")) {
                openNextFragment()
            } else {
                bindPendingThirdParty()
            }
        }
    }
}
