/*
 * Builds the account settings screen, which shows rows for real-name status, email, mobile,
 * security password, account info and deletion, and routes each tap to a sub-page or to
 * security-password verification first. setup wires the views, view models and listeners, then
 * runs the row updaters in order. updateEmailRow and updateMobileRow store a numeric state in each
 * row's tag, and hasBindingPending, updateMobileIcons and the security-row logic later read those
 * tags. When verification is needed, a tap stores its target row id in pendingRouteId and opens
 * the verifier. onVerifySecurityPwdSuccess then reads that id to open the page that was asked for.
 * View-model observers and an EventBus subscription run the same updaters again when binding,
 * account or switch state changes.
 */
package com.ixriza.sdk.user.ui.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.advert.admob.PersonalInfoViewModel
import com.ixriza.sdk.component.advert.admob.SecurityPwdSwitchStatusEvent
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.user.base.FAQServiceManager
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.ui.BaseUCFragment
import com.ixriza.sdk.user.ui.UCMainFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so that several rows can pass the fragment itself as their
 * listener, and onClick tells them apart by view id.
 */
@AnalyticsPVName(pvName = "settingview")
class AccountSettingFragment : BaseUCFragment(), View.OnClickListener {

    /**
     * Each view property is resolved by id through a FindViewLazy delegate, and the branch is
     * picked once, when the property initializer runs. Every use elsewhere goes through ?. or an
     * early return, so a missing view is skipped rather than touched.
     */
    private val rlAuth: View? by if (view == null) FindViewLazy(this, R.id.rlAuth) else FindViewLazy(
        view!!, R.id.rlAuth
    )

    val tvAuth: TextView? by if (view == null) FindViewLazy(this, R.id.tvAuth) else FindViewLazy(
        view!!, R.id.tvAuth
    )

    val tvAuthStatus: TextView? by if (view == null) FindViewLazy(this, R.id.tvAuthStatus) else FindViewLazy(
        view!!, R.id.tvAuthStatus
    )

    private val tvContentTitle: TextView? by
            if (view == null) FindViewLazy(this, R.id.tvContentTitle) else FindViewLazy(
                view!!,
                R.id.tvContentTitle
            )


    /**
     * The reset-password row gets its click listener in setup, and updateSecurityVisibility shows
     * or hides it from hasBindingPending.
     */
    private val rlResetPwd: View? by if (view == null) FindViewLazy(this, R.id.rlResetPwd) else FindViewLazy(
        view!!, R.id.rlResetPwd
    )

    /**
     * This switch is clickable, and its clicks reach onClick and then onSecurityPwdToggle.
     * MoveTouchListener swallows drag events so that only clicks change it.
     */
    private val switchSecurityPwd: SwitchCompat? by
            if (view == null) FindViewLazy(this, R.id.switchSecurityPwd) else FindViewLazy(
                view!!,
                R.id.switchSecurityPwd
            )

    val tvEmail: TextView? by if (view == null) FindViewLazy(this, R.id.tvEmail) else FindViewLazy(
        view!!, R.id.tvEmail
    )

    private val rlEmail: View? by if (view == null) FindViewLazy(this, R.id.rlEmail) else FindViewLazy(
        view!!, R.id.rlEmail
    )

    /**
     * The resource id is spelled ivEmailArror, and the property must keep that spelling to match
     * the layout.
     */
    private val ivEmailArrow: ImageView? by if (view == null) FindViewLazy(this, R.id.ivEmailArror) else FindViewLazy(
        view!!, R.id.ivEmailArror
    )

    private val rlAccountDelete: View? by
            if (view == null) FindViewLazy(this, R.id.rlAccountDelete) else FindViewLazy(
                view!!,
                R.id.rlAccountDelete
            )


    val tvMobile: TextView? by if (view == null) FindViewLazy(this, R.id.tvMobile) else FindViewLazy(
        view!!, R.id.tvMobile
    )

    //绑定邮箱勾选
    private val ivEmailCheck: ImageView? by if (view == null) FindViewLazy(this, R.id.ivEmailUcheck) else FindViewLazy(
        view!!, R.id.ivEmailUcheck
    )

    private val rlMobile: View? by if (view == null) FindViewLazy(this, R.id.rlMobile) else FindViewLazy(
        view!!, R.id.rlMobile
    )

    private val ivMobileArrow: ImageView? by if (view == null) FindViewLazy(this, R.id.ivMobileArror) else FindViewLazy(
        view!!, R.id.ivMobileArror
    )

    private val ivMobileCheck: ImageView? by if (view == null) FindViewLazy(this, R.id.ivMobileUcheck) else
        FindViewLazy(
            view!!, R.id.ivMobileUcheck
        )

    private val rlAccountInfo: View? by
            if (view == null) FindViewLazy(this, R.id.rlAccountInfo) else FindViewLazy(
                view!!,
                R.id.rlAccountInfo
            )


    private val rlSecurity: View? by if (view == null) FindViewLazy(this, R.id.rlSecurity) else FindViewLazy(
        view!!, R.id.rlSecurity
    )


    val securityIcon: ImageView? by
            if (view == null) FindViewLazy(this, R.id.iv_security_icon) else FindViewLazy(
                view!!,
                R.id.iv_security_icon
            )


    val securityTv: TextView? by
            if (view == null) FindViewLazy(this, R.id.securityTv) else FindViewLazy(view!!, R.id.securityTv)


    val dataTv: TextView? by
            if (view == null) FindViewLazy(this, R.id.dataTv) else FindViewLazy(view!!, R.id.dataTv)


    /**
     * Scoped to the activity, so this fragment shares the same PersonalInfoViewModel instance with
     * other fragments in that activity.
     */
    private val personalInfoViewModel by activityViewModels<PersonalInfoViewModel>()

    /**
     * Set to true by setup's sendVerifyResultLiveData observer when the result code is 2. The back
     * button reads it to push true into emailViewModel.toggleLiveData before closing.
     */
    var emailSent = false

    /**
     * Read lazily on first access, so the arguments Bundle is only looked up once. Missing
     * arguments or a missing key give an empty string rather than null.
     */
    private val pageArgument by lazy {
        arguments?.getString(StringFog.decrypt("", "")).orEmpty()
    }

    /**
     * Row states stored in the email and mobile row tags. Email can take all four values, while
     * updateMobileRow only ever assigns unbound, not-integrated or verified.
     */
    private val stateUnbound = 1
    private val stateNotIntegrated = 2
    private val stateUnverified = 4
    private val stateVerified = 3


    // The account info entry needs the config switch and a passport id
    private val hasPassportIdLazy = lazy {
        (SDKConfigManager.isShowAccountInfo() && !accountInfo?.passportid.isNullOrEmpty())
    }

    // Used to record the ID after successful security password verification
    private var pendingRouteId: Int = -1
    /**
     * Shared by the email bind-success and mobile bind-email LiveData. Only a true value triggers
     * the refresh. Unlike onAccountInfoChanged, it also refreshes the account-delete row.
     */
    private val visibilityObserver = Observer<Boolean> {
        if (it) {
            updateEmailRow()
            updateMobileRow()
            refreshSecurityRow(showSwitch = true)
            updateMobileIcons()
            refreshAccountDeleteRow()
        }
    }

    override fun layoutId() = R.layout.uc_account_setting_fragment


    /**
     * Reached from the syncUserInfo result observer after a tap on an unverified email row. If the
     * refreshed account now shows a verified email, the row is redrawn and a toast is shown.
     * Otherwise, with the security-password switch on, the email row is remembered and
     * verification opens first, and with it off the email binding page opens directly.
     */
    fun onEmailBindingRequested() {
        val accountInfo = accountViewModel.getAccountInfo()
        val hasEmailBound = accountInfo?.hasEmailVerified() ?: false
        if (hasEmailBound) {
            updateEmailRow()
            ToastUtil.showToastShort(
                requireContext(),
                getStringById(R.string.sdk_uc_verification_verified)
            )
        } else {
            val hasSecurePwd = SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()
            if (hasSecurePwd) {
                // Show password verify
                pendingRouteId = R.id.rlEmail
                openPasswordVerify()
            } else {
                openEmailBinding()
            }
        }
    }

    /**
     * Inverts the switch's current checked state and picks one of two fragments by the new value.
     * Returns at once when the switch view is absent.
     */
    fun onSecurityPwdToggle() {
        if (getSecurityPwdSwitch() == null) {
            return
        }
        val isChecked = getSecurityPwdSwitch()?.isChecked ?: false
        getSecurityPwdSwitch()?.isChecked = !isChecked
        if (getSecurityPwdSwitch()?.isChecked == true) {
            openFragment(StringFog.decrypt("", ""))
        } else {
            openFragment(StringFog.decrypt("", ""))
        }
    }


    /**
     * Chooses among four layouts from the passport-id flag and the server's isAccountDeleteAndroid
     * flag. With both, both rows show, the info row uses onClick and the delete row opens a
     * fragment. With neither, both rows are hidden and dataTv is left unchanged. With only a
     * passport id, delete opens the personal-info delete. With only the server flag, the info row
     * is hidden and delete opens account deletion.
     */
    fun updateAccountDeleteRow() {

        val visibility = ServerConfigManager.getInstance().serverConfig.isAccountDeleteAndroid
        if (hasPassportId() && visibility) {
            getAccountInfoRow()?.run {
                this.visibility = View.VISIBLE
                this.setOnClickListener(this@AccountSettingFragment)
            }
            getDeleteRow()?.run {
                this.visibility = View.VISIBLE
                this.setOnClickListener {
                    openFragment(StringFog.decrypt("", ""))
                }
            }
            dataTv?.run {
                text = getStringById(R.string.sdk_uc_setting_data_delete)
            }
        } else if (!visibility && !hasPassportId()) {
            getAccountInfoRow()?.run {
                this.visibility = View.GONE
            }
            getDeleteRow()?.run {
                this.visibility = View.GONE
            }
        } else if (hasPassportId()) {
            getAccountInfoRow()?.run {
                this.setOnClickListener(this@AccountSettingFragment)
                this.visibility = View.VISIBLE
            }
            getDeleteRow()?.run {
                this.visibility = View.VISIBLE
                this.setOnClickListener {
                    openPersonalDelete()
                }
            }

            dataTv?.run {
                text = getStringById(R.string.sdk_uc_setting_delete_info)
            }
        } else {
            getAccountInfoRow()?.run {
                this.visibility = View.GONE
            }
            getDeleteRow()?.run {
                this.visibility = View.VISIBLE
                this.setOnClickListener {
                    openAccountDelete()
                }
            }
            dataTv?.run {
                text = getStringById(R.string.sdk_uc_deleteAccount_label)
            }
        }
    }

    /**
     * Branches on whether the security password is enabled and whether any binding is pending
     * (hasBindingPending). Enabled with a binding shows the safe label. Neither hides the row. A
     * binding without the feature shows change-password, which is gated by verification when the
     * switch is on. Enabled without a binding depends on the switch, as handled in the last
     * branch.
     */
    fun updateSecurityRow() {
        val view = getSecurityRow() ?: return
        val isEnable = SecurityPwdManager.getInstance().isSecurityPwdEnable()
        // hasBindingPending reads the email and mobile row tags, so updateEmailRow and
        // updateMobileRow must have run before this.
        val addBindRes = hasBindingPending()

        if (isEnable && addBindRes) {
            securityIcon?.setImageResource(R.mipmap.security)
            securityTv?.text = getStringById(R.string.sdk_uc_setting_psw_safe)
            getSecurityPwdSwitch()?.visibility = View.GONE
            view.visibility = View.VISIBLE
            // The Boolean extra is true here and false in the switch-on branch below, so the
            // opened page can tell the two entry paths apart.
            view.setOnClickListener {
                openFragment(StringFog.decrypt(
                    "",
                    "")
                    ,
                    Bundle().apply { putBoolean(StringFog.decrypt("", ""), true) }
                )
            }
        } else if (!isEnable && !addBindRes) {
            view.visibility = View.GONE
        } else if (addBindRes) {
            securityIcon?.setImageResource(R.drawable.uc_login_dialog_list_item_pwd_label)
            securityTv?.text = getStringById(R.string.sdk_change_password_linkbutton)
            view.visibility = View.VISIBLE
            getSecurityPwdSwitch()?.visibility = View.GONE
            // The switch state is read at click time rather than when the row is drawn, so a later
            // switch change is respected without redrawing the row.
            view.setOnClickListener {
                if (SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
                    pendingRouteId = R.id.rlResetPwd
                    openPasswordVerify()
                } else {
                    openFragment(StringFog.decrypt("", ""))
                }
            }
        } else {
            val switchOn = SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()
            view.visibility = View.VISIBLE
            if (switchOn) {
                securityIcon?.setImageResource(R.mipmap.security)
                securityTv?.text = getStringById(R.string.sdk_uc_setting_psw_safe)
                getSecurityPwdSwitch()?.visibility = View.GONE
                view.setOnClickListener {
                    openFragment(StringFog.decrypt("", ""),
                        Bundle().apply { putBoolean(StringFog.decrypt("", ""), false) }
                    )
                }
            } else {
                securityIcon?.setImageResource(R.mipmap.security)
                securityTv?.text = getStringById(R.string.sdk_security_pwd_info)
                // The switch is reset to unchecked each time this branch runs, whatever state it
                // had before.
                getSecurityPwdSwitch()?.run {
                    this.visibility = View.VISIBLE
                    this.isChecked = false
                }
                view.setOnClickListener {
                    // The row does nothing itself; the switch handles the toggle
                }
            }
        }

    }

    fun hasPassportId() = hasPassportIdLazy.value

    /**
     * Returns false only when both email and mobile are unbound (1) or not integrated (2).
     * Example: email 3 (verified) and mobile 2 gives true, while email 1 and mobile 2 gives false.
     * The Int casts expect both tags to have been set by the row updaters first.
     */
    fun hasBindingPending(): Boolean {


        val emailStatus = getRlEmailView()?.tag as Int
        val mobileStatus = getRlMobileView()?.tag as Int

        return !((emailStatus == stateUnbound || emailStatus == stateNotIntegrated) && (mobileStatus == stateUnbound || mobileStatus == stateNotIntegrated))
    }

    /**
     * Email state is decided in this order: not integrated, then unbound, then unverified, then
     * verified. A null accountInfo makes both checks non-false, so an integrated login with no
     * account info counts as verified.
     */
    fun updateEmailRow() {
        val accountInfo = accountViewModel.getAccountInfo()
        val accountName = accountInfo?.name
        // Shows the account name by default. The unbound branch below replaces it with a prompt
        // string.
        tvEmail?.text = accountName
        val integrateEmail = LoginTypeMananger.hasEmailIntegrated()
        val rlEmailStatus = if (integrateEmail) {
            when {
                accountInfo?.hasBoundEmail() == false -> stateUnbound
                accountInfo?.hasEmailVerified() == false -> stateUnverified
                else -> stateVerified
            }
        } else stateNotIntegrated
        getRlEmailView()?.tag = rlEmailStatus
        when (rlEmailStatus) {
            stateUnbound -> {
                getRlEmailView()?.visibility = View.VISIBLE
                getEmailArrow()?.visibility = View.VISIBLE
                getEmailCheck()?.visibility = View.VISIBLE
                tvEmail?.text = getStringById(R.string.sdk_email_info)
                // This listener captures accountInfo as read above. It uses that value when
                // tapped, even if the account has changed since the row was drawn.
                getRlEmailView()?.setOnClickListener {
                    // 绑定场景下的点击事件
                    val hasBindingOtherThreeParty = accountInfo?.hasBoundOtherThirdParty() ?: false
                    val hasBindingMobile = accountInfo?.hasBoundMobile() ?: false
                    // 如果安全密码开关打开，并且有三方绑定，弹出安全密码验证
                    if ((hasBindingOtherThreeParty || hasBindingMobile)
                        && SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()
                    ) {
                        pendingRouteId = R.id.rlEmail
                        openPasswordVerify()
                        return@setOnClickListener
                    }
                    openBindEmailPage()
                }
            }

            stateNotIntegrated -> {
                getRlEmailView()?.visibility = View.GONE
                getRlEmailView()?.setOnClickListener(null)
            }

            stateUnverified -> {
                getRlEmailView()?.visibility = View.VISIBLE
                getEmailArrow()?.visibility = View.VISIBLE
                getEmailCheck()?.visibility = View.VISIBLE
                // Taps are throttled under a StringFog-decoded key. An effective tap asks for a
                // quiet user-info sync, and the result comes back through setup's
                // syncUserInfoResult observer.
                getRlEmailView()?.setOnClickListener {
                    if (ThrottlerFastClicksHelper.isEffectiveClick(
                            StringFog.decrypt(
                                "",
                                ""
                            )
                        )
                    ) {
                        // isNormalUser is true only when isGuest is exactly false, so a null
                        // accountInfo counts as not normal.
                        thirdPartyViewModel.syncUserInfo(
                            accountInfo?.userId,
                            StringFog.decrypt("", ""),
                            showLoading = false,
                            isNormalUser = accountInfo?.isGuest == false
                        )
                    }
                }
            }

            stateVerified -> {
                getRlEmailView()?.visibility = View.VISIBLE
                getEmailArrow()?.visibility = View.GONE
                getEmailCheck()?.visibility = View.GONE
                getRlEmailView()?.setOnClickListener(null)

            }
        }
    }


    /**
     * Phone text joins area code and number with a space, so area code "44" and mobile "1234" give
     * "44 1234". With no area code only the number is shown. Mobile state is only unbound,
     * verified or not integrated, with no unverified step.
     */
    fun updateMobileRow() {
        val accountInfo = accountViewModel.getAccountInfo()
        tvMobile?.text = accountInfo?.run {
            if (this.areaCode.isNullOrEmpty()) this.mobile
            else if (this.mobile.isNullOrEmpty()) this.mobile
            else "${this.areaCode} ${this.mobile}"
        }
        val integrateMobile = LoginTypeMananger.hasMobileIntegrated()
        val rlMobileStatus = if (integrateMobile) {
            if (accountInfo?.hasBoundMobile() == false) {
                stateUnbound
            } else {
                stateVerified
            }
        } else stateNotIntegrated
        getRlMobileView()?.tag = rlMobileStatus
        when (rlMobileStatus) {
            stateUnbound -> {
                getRlMobileView()?.visibility = View.VISIBLE
                getMobileArrow()?.visibility = View.VISIBLE
                getMobileCheck()?.visibility = View.VISIBLE
                tvMobile?.text = getStringById(R.string.sdk_uc_mobile_label)
                // Passes the fragment itself, so a tap lands in onClick's rlMobile branch, which
                // decides whether verification comes first.
                getRlMobileView()?.setOnClickListener(this)
            }

            stateNotIntegrated -> {
                getRlMobileView()?.visibility = View.GONE
            }

            stateVerified -> {
                getRlMobileView()?.visibility = View.VISIBLE
                getMobileArrow()?.visibility = View.GONE
                getMobileCheck()?.visibility = View.GONE
                getRlMobileView()?.setOnClickListener(null)
            }
        }
    }

    /**
     * Reads the tags written by updateEmailRow and updateMobileRow, so it must run after both, as
     * setup and the refresh paths do. The second assignment is the one that stays, so the mobile
     * check ends up visible only when the mobile row is unbound.
     */
    fun updateMobileIcons() {
        val emailStatus = getRlEmailView()?.tag as Int
        val mobileStatus = getRlMobileView()?.tag as Int
        getMobileCheck()?.visibility =
            if (emailStatus == stateUnbound || emailStatus == stateUnverified) {
                View.VISIBLE
            } else View.GONE
        getMobileCheck()?.visibility = if (mobileStatus == stateUnbound) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Shows the reset-password row only while hasBindingPending is true, so it carries the same
     * tag-order requirement.
     */
    fun updateSecurityVisibility() {
        if (!hasBindingPending()) {
            getResetPwdRow()?.visibility = View.GONE
        } else {
            getResetPwdRow()?.visibility = View.VISIBLE
        }
    }

    /**
     * Every caller goes through here, and the work is done by updateSecurityRow alone.
     */
    fun refreshSecurityRow(
        showSwitch: Boolean = false, useAnimation: Boolean = false
    ) {
        updateSecurityRow()
    }


    /**
     * The Int value 1 marks the email variant of the shared bind page, while openBindMobilePage
     * sends 2 under the same kind of key to the same kind of route.
     */
    fun openBindEmailPage() {
        val bundle = Bundle()
        bundle.putInt(
            StringFog.decrypt(
                "",
                ""
            ), 1
        )
        openFragment(StringFog.decrypt(
            "",
            "")
            , bundle)
    }


    fun openBindMobilePage() {
        val bundle = Bundle()
        bundle.putInt(
            StringFog.decrypt(
                "",
                ""
            ), 2
        )
        openFragment(StringFog.decrypt(
            "",
            "")
            , bundle)
    }

    /**
     * Passes the account name and a fixed decoded value to the email-binding route. accountInfo
     * may be null, in which case a null name is stored.
     */
    private fun openEmailBinding() {
        val bundle = Bundle()
        bundle.putString(
            StringFog.decrypt("", ""),
            accountInfo?.name
        )
        bundle.putString(
            StringFog.decrypt(
                "",
                ""
            ),
            StringFog.decrypt("", "")
        )
        openFragment(StringFog.decrypt("", "")
            , bundle)
    }

    /**
     * Opens verification through RouteUtil on the host activity rather than through openFragment.
     * The outcome comes back through onVerifySecurityPwdSuccess, which matches it by
     * fragmentSource.
     */
    private fun openPasswordVerify() {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt("", ""),
            StringFog.decrypt("", ""))
        RouteUtil.open(requireActivity(),
            StringFog.decrypt("", ""),
            bundle)
    }

    /**
     * The result payload is not inspected; any switch change just redraws the security row.
     */
    fun onSecurityPwdSwitched(result: SecurityPwdSwitchChangedResult) {
        refreshSecurityRow(useAnimation = true)
    }

    //绑定email和mobie的时候刷新账号注销信息
    fun refreshAccountDeleteRow() {
        updateAccountDeleteRow()
    }

    /**
     * Redraws the email, mobile and security rows and the mobile icons in tag-dependent order, but
     * leaves the account-delete row as it was.
     */
    override fun onAccountInfoChanged(info: AccountInfo?) {
        updateEmailRow()
        updateMobileRow()
        refreshSecurityRow(showSwitch = true)
        updateMobileIcons()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlResetPwd -> {
                if (SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
                    pendingRouteId = R.id.rlResetPwd
                    openPasswordVerify()
                } else {
                    openFragment(StringFog.decrypt("", ""))
                }
            }

            R.id.switchSecurityPwd -> {
                onSecurityPwdToggle()
            }

            // Verification is demanded only when the switch is on and the account already has
            // another third-party login or a bound email. Otherwise the bind-mobile page opens
            // directly.
            R.id.rlMobile -> {
                val isLinkedOtherThreePartyActions =
                    accountInfo?.hasBoundOtherThirdParty() ?: false
                val hasBoundEmail = accountInfo?.hasBoundEmail() ?: false
                val isSecurePwdSwitchOpen =
                    SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()
                // 如果安全密码开关打开，并且有三方绑定邮箱，弹出安全密码验证
                if ((isLinkedOtherThreePartyActions || hasBoundEmail) && isSecurePwdSwitchOpen) {
                    pendingRouteId = R.id.rlMobile
                    openPasswordVerify()
                } else {
                    openBindMobilePage()
                }
            }

            R.id.rlAccountInfo -> {
                openFragment(StringFog.decrypt("", ""))
            }
        }
    }

    /**
     * Unregisters here, to pair with the registration in onStart. The isRegistered check avoids
     * asking EventBus to unregister a subscriber it does not hold.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the security row can be changed from here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSecurityPwdSwitchStatusChanged(event: SecurityPwdSwitchStatusEvent?) {
        refreshSecurityRow(useAnimation = true)
    }

    override fun isDialogStyle(): Boolean {
        return false
    }

    /**
     * EventBus throws when the same subscriber registers twice, so the isRegistered guard lets
     * onStart run again after a stop without failing.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Results whose fragmentSource differs from this screen's decoded key are ignored, so
     * verifications started by other screens cannot trigger routing here. A failed verification
     * leaves pendingRouteId as it is.
     */
    override fun onVerifySecurityPwdSuccess(result: SecurityVerifyPasswordResult) {
        if (!TextUtils.equals(result.fragmentSource, StringFog.decrypt(
                "",
                ""))
        ) {
            return
        }
        if (result.verifySuccess) {
            when (pendingRouteId) {
                R.id.rlResetPwd -> {
                    openFragment(
                        StringFog.decrypt("", "")
                    )
                }

                // After verification, an email that is both bound and verified, or not bound at
                // all, goes to the bind page. A bound but unverified email goes to the binding
                // flow instead.
                R.id.rlEmail -> {
                    if (accountInfo?.hasBoundEmail() == true) {
                        if (accountInfo?.hasEmailVerified() == true) {
                            openBindEmailPage()
                        } else openEmailBinding()
                    } else {
                        openBindEmailPage()
                    }
                }

                R.id.rlMobile -> {
                    openBindMobilePage()
                }
            }
            pendingRouteId = -1
        }
    }


    /**
     * Any exception in the real-name block is caught and ignored, and setup then carries on wiring
     * the rest of the screen.
     */
    override fun setup() {
        // Real-name authentication entry
        try {
            val title = getStringById(R.string.sdk_uc_real_name_auth_title)
            if (!TextUtils.isEmpty(title)) {
                val shouldShow = SDKConfigManager.hasAuthCNIntegrated()
                if (shouldShow) {
                    getRealNameRow()?.visibility = View.VISIBLE
                    tvAuth?.text = title
                    val authStatus = accountViewModel.getIdCardStatus()
                    tvAuthStatus?.text = getStringById(
                        if (authStatus != null && authStatus == 1) {
                            R.string.sdk_uc_real_name_authenticated_tip
                        } else {
                            R.string.sdk_uc_real_name_authenticating_tip
                        }
                    )
                } else {
                    getRealNameRow()?.visibility = View.GONE
                }
            } else {
                getRealNameRow()?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        llBack?.setOnClickListener {
            if (emailSent) {
                emailViewModel.toggleLiveData.setValue(true)
            }
            finish()
        }
        // In landscape the back button and both backgrounds are removed. handleBackPressed also
        // closes the parent UCMainFragment there.
        if (isLandscape()) {
            hideBack()
            setRootBackground(null)
            setContentBackgroundColor(null)
        }
        // Personal info is loaded only when the cached passport-id check passed, the same
        // condition that shows the account-info row.
        if (hasPassportId()) {
            personalInfoViewModel.loadPersonalInfo(requireActivity(), true)
        }
        showRightButton()
        hideTitle()
        tvContentTitle?.run {
            this.text = getStringById(R.string.sdk_uc_passport)
        }
        ivRight?.setImageResource(R.drawable.uc_header_help_faq)
        llRight?.setOnClickListener {
            FAQServiceManager.showFAQForSetting(requireActivity(), StringFog.decrypt(
                "",
                ""))
        }

        // The row updaters run in this order because updateMobileIcons, and the security and
        // delete logic that use hasBindingPending, read the row tags written by updateEmailRow and
        // updateMobileRow.
        getResetPwdRow()?.setOnClickListener(this)
        updateEmailRow()
        updateMobileRow()
        updateMobileIcons()
        refreshSecurityRow(
            useAnimation = true, showSwitch = true
        )
        updateAccountDeleteRow()
        getSecurityPwdSwitch()?.let { switch ->
            switch.setOnClickListener(this)
            switch.setOnTouchListener(MoveTouchListener())
        }
        securityViewModel.pwdSwitchChangedLiveData()
            .observe(this) { result -> onSecurityPwdSwitched(result) }
        emailViewModel.bindSuccessLiveData.observe(this, visibilityObserver)
        mobileViewModel.getBindEmailLiveData().observe(this, visibilityObserver)
        emailViewModel.sendVerifyResultLiveData.observe(this) { result ->
            if (result.result == 2) {
                emailSent = true
            }
        }
        // Only results whose flag matches this screen's decoded key are handled. A deleted account
        // opens the delete dialog, and anything else continues through onEmailBindingRequested.
        thirdPartyViewModel.syncUserInfoResult().observe(this) {
            if (StringFog.decrypt("", "") == it.flag) {
                if (it.isAccountDelete) {
                    openAccountDeleteDialog()
                } else {
                    onEmailBindingRequested()
                }
            }

        }
        // At most one deep route from the arguments is followed. The first match only applies in
        // landscape and forwards the route value in the bundle, and an unmatched value opens
        // nothing.
        val extraRoute = pageArgument
        if (extraRoute == StringFog.decrypt("", "")
            && isLandscape()
        ) {
            openFragment(
                StringFog.decrypt("", ""),
                Bundle().apply { putString(StringFog.decrypt("", ""), extraRoute) }
            )
        } else if (StringFog.decrypt(
                "",
                ""
            ) == extraRoute
        ) {
            openFragment(StringFog.decrypt("", ""))
        } else if (StringFog.decrypt(
                "",
                ""
            ) == extraRoute
        ) {
            openBindMobilePage()
        }
    }

    /**
     * The safe cast means that, in landscape, back does nothing when the parent is not a
     * UCMainFragment.
     */
    override fun handleBackPressed() {
        if (isLandscape()) {
            (parentFragment as? UCMainFragment)?.finish()
        } else {
            super.handleBackPressed()
        }
    }

    /**
     * These accessors return the lazily found views unchanged, and the row updaters use them
     * instead of the properties.
     */
    fun getRealNameRow(): View? {
        return rlAuth
    }

    fun getResetPwdRow(): View? {
        return rlResetPwd
    }

    fun getSecurityPwdSwitch(): SwitchCompat? {
        return switchSecurityPwd
    }

    fun getEmailArrow(): ImageView? {
        return ivEmailArrow
    }

    fun getEmailCheck(): ImageView? {
        return ivEmailCheck
    }

    fun getMobileArrow(): ImageView? {
        return ivMobileArrow
    }

    fun getMobileCheck(): ImageView? {
        return ivMobileCheck
    }

    fun getDeleteRow(): View? {
        return rlAccountDelete
    }

    fun getAccountInfoRow(): View? {
        return rlAccountInfo
    }

    fun getSecurityRow(): View? {
        return rlSecurity
    }

    private fun getRlEmailView(): View? = rlEmail

    private fun getRlMobileView(): View? = rlMobile

    /**
     * Returning true consumes ACTION_MOVE, so dragging cannot slide the switch. Every other event
     * returns false and reaches the switch, which keeps tap clicks working.
     */
    class MoveTouchListener: View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return event?.actionMasked == MotionEvent.ACTION_MOVE
        }

    }
}
