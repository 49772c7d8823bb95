/*
 * Routes the user into a password-reset flow. It picks between email and mobile routes based on
 * what LoginTypeMananger reports as integrated and, for the security password, on what the account
 * has bound. When both channels apply, a UCResetPwdSelectorFragment launcher lets the user pick,
 * and the mode passed to its callback decides which route openFragment gets; with one channel that
 * route opens directly. When a flow cannot go on, a UCCommonTipDialog offers the FAQ instead, and
 * UserEventReportManager records the way taken. Every method gets the activity from the hosting
 * BaseFragment, so callers need that fragment attached.
 */
package com.ixriza.sdk.user.base

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.ui.BaseFragment
import com.ixriza.sdk.user.ui.UCCommonTipDialog
import com.ixriza.sdk.user.ui.UCResetPwdSelectorFragment
import com.ixriza.sdk.user.ui.UCResetPwdSelectorFragment.UCResetMode

object ResetPwdServiceManager {

    /**
     * 重置密码选择弹窗
     */
    fun showResetPassword(fragment: BaseFragment, bundle: Bundle) {
        // 要求 fragment 已依附于 activity
        fragment.requireActivity()
        // Branches are checked in order, so the two-channel case must come first; if neither email
        // nor mobile is integrated, no branch matches and nothing opens.
        when {
            LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated() -> {
                //展示选择列表
                showResetPwdSelector(fragment, bundle)
            }
            LoginTypeMananger.hasEmailIntegrated() -> {
                // 项目仅集成了邮箱
                fragment.openFragment(
                    StringFog.decrypt("", ""),
                    bundle
                )
            }

            LoginTypeMananger.hasMobileIntegrated() -> {
                // 项目仅集成了手机
                fragment.openFragment(
                    StringFog.decrypt("", ""),
                    bundle
                )
            }
        }
    }

    /**
     * hasVerifyEmail picks the buttons: true gives verify, FAQ and a close listener, false gives
     * only an FAQ button. gameVersionResId has no default and follows the defaulted
     * hasVerifyEmail, so callers skipping hasVerifyEmail must pass the later arguments by name.
     */
    fun showResetPwdDialog(fragment: BaseFragment, bundle: Bundle, fragmentSource:String?, hasVerifyEmail:Boolean = true, gameVersionResId:Int?, email:String? = null) {
        val activity = fragment.requireActivity()
        val mDialog = UCCommonTipDialog().apply {
            // The dialog gets its own copy of the bundle, so the keys put in the verify handler
            // below go into the caller's bundle, not the dialog's arguments.
            arguments = Bundle(bundle)
        }

        if (hasVerifyEmail) {
            mDialog.setTitleResId(true, R.string.sdk_fail_title)
            mDialog.setContentResId(gameVersionResId)
            mDialog.setPositiveButton(R.string.sdk_uc_btn_verify, object : UCCommonTipDialog.OnPositiveButtonClickListener {
                override fun onClick(view: View?) {
                    // Both entries are written just before openFragment, so the opened screen
                    // receives them in the same bundle.
                    bundle.putBoolean(StringFog.decrypt("", ""), true)
                    bundle.putString(StringFog.decrypt("", ""), fragmentSource)
                    fragment.openFragment(
                        StringFog.decrypt("", ""),
                        bundle
                    )

                    UserEventReportManager.getInstance().reportRestPwd(fragmentSource,null,StringFog.decrypt("", ""),null)
                    // The guide-verification event is reported only for a non-empty email; null
                    // and "" both skip it, here and in the negative and close handlers.
                    if (!TextUtils.isEmpty(email)){
                        UserEventReportManager.getInstance().reportEmailVerifyForGuide(fragment,StringFog.decrypt("", ""),email)
                    }

                }
            })
            mDialog.setNegativeButton(R.string.sdk_uc_btn_contactFaq, object : UCCommonTipDialog.OnNegativeButtonClickListener {
                override fun onClick(view: View?) {
                    resetPwdWithFaq(activity, fragmentSource)
                    if (!TextUtils.isEmpty(email)){
                        UserEventReportManager.getInstance().reportEmailVerifyForGuide(fragment,StringFog.decrypt("", ""), email)
                    }
                }
            })
            mDialog.setCloseListener(object : UCCommonTipDialog.OnCloseButtonClickListener{
                override fun onClick(view: View?) {
                    if (!TextUtils.isEmpty(email)){
                        UserEventReportManager.getInstance().reportEmailVerifyForGuide(fragment,StringFog.decrypt("", ""), email)
                    }
                }

            })
        } else {
            mDialog.setTitleResId(true, R.string.sdk_fail_title)
            mDialog.setContentResId(gameVersionResId)
            // Without email verification the FAQ becomes the positive and only button.
            mDialog.setPositiveButton(R.string.sdk_uc_btn_contactFaq, object : UCCommonTipDialog.OnPositiveButtonClickListener {
                override fun onClick(view: View?) {
                    resetPwdWithFaq(activity, fragmentSource)
                }
            })

        }

        UCCommonTipDialog.show(activity, mDialog)
    }
    /** Sends the user to the FAQ's page on resetting the login password, and reports that way. */
    fun resetPwdWithFaq(activity: Activity, fragmentSource: String?) {
        FAQServiceManager.showResetPwdFAQForLogin(activity, fragmentSource)
        UserEventReportManager.getInstance()
            .reportRestPwd(fragmentSource, null, UserEventReportManager.TYPE_RETSET_PWD_WAY_SERVICE, null)
    }

    /**
     * 打开重置密码选项列表
     */
    fun showResetPwdSelector(fragment: BaseFragment, bundle: Bundle) {
        // A click the throttler does not count as effective returns before anything opens, so
        // rapid repeated taps do not stack selectors.
        if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
            return
        }

        val activity = fragment.requireActivity()

        // The callback runs after the user picks; the email and mobile modes each open their own
        // route with the same bundle.
        UCResetPwdSelectorFragment.launcher.show(
            activity,
            true
        ) { mode ->
            when (mode) {
                UCResetMode.RESET_FROM_EMAIL -> {
                    fragment.openFragment(
                        StringFog.decrypt("", ""),
                        bundle
                    )
                }

                UCResetMode.RESET_FROM_MOBILE -> {
                    fragment.openFragment(
                        StringFog.decrypt("", ""),
                        bundle
                    )
                }
            }
        }
    }

    /**
     * 重置安全密码流程
     */
    fun showResetSecurityPassword(fragment: BaseFragment, account: AccountInfo, faqEntry: String, bundle: Bundle? = null) {
        val activity = fragment.requireActivity()

        // Each channel needs both integration and a non-empty bound value. For example, email
        // integrated and bound with mobile integrated but account.mobile null fails this test and
        // falls to the email-only branch.
        if (LoginTypeMananger.hasEmailIntegrated()
            && !account.email.isNullOrEmpty()
            && LoginTypeMananger.hasMobileIntegrated()
            && !account.mobile.isNullOrEmpty()
        ) {
            // 如果同时配置了邮箱和手机登录，且都已经绑定
            // 双通道选择
            if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
                return
            }
            // This overload passes the mobile label before the email label, plus the optional
            // bundle, which may be null.
            UCResetPwdSelectorFragment.launcher.show(
                activity,
                true,
                R.string.sdk_uc_resetSafe_from_mobile,
                R.string.sdk_uc_resetSafe_from_email,
                bundle
            ) { mode ->
                when (mode) {
                    UCResetMode.RESET_FROM_EMAIL -> {
                        fragment.openFragment(
                            StringFog.decrypt("", ""),
                            bundle
                        )
                    }

                    UCResetMode.RESET_FROM_MOBILE -> {
                        fragment.openFragment(
                            StringFog.decrypt("", ""),
                            bundle
                        )
                    }
                }
            }
        } else if (LoginTypeMananger.hasEmailIntegrated()
            && !account.email.isNullOrEmpty()
        ) {
            fragment.openFragment(
                StringFog.decrypt("", ""),
                bundle
            )
        } else if (LoginTypeMananger.hasMobileIntegrated()
            && !account.mobile.isNullOrEmpty()
        ) {
            fragment.openFragment(
                StringFog.decrypt("", ""),
                bundle
            )
        } else {
            // 邮箱或者手机没有绑定
            val tip = if (LoginTypeMananger.hasMobileIntegrated()) {
                // With mobile integrated, the hint also mentions the unbound mobile; with
                // email-only integration and no email bound, only the unverified-email hint shows.
                R.string.sdk_uc_unverifyemail_unboundmobile_hint
            } else {
                R.string.sdk_uc_unverifyemail_hint
            }

            val mDialog = UCCommonTipDialog().apply {
                // Unlike showResetPwdDialog, the bundle is set directly without copying, so a null
                // bundle leaves the dialog with null arguments.
                arguments = bundle
            }
            mDialog.setTitleResId(true, R.string.sdk_fail_title)
            mDialog.setContentResId(tip)
            mDialog.setPositiveButton(R.string.sdk_uc_btn_contactFaq, object : UCCommonTipDialog.OnPositiveButtonClickListener {
                override fun onClick(view: View?) {
                    FAQServiceManager.showFAQForCloseSecurityPwd(activity, faqEntry)
                }
            })

            UCCommonTipDialog.show(activity, mDialog)
        }
    }
}
