/*
 * Maps route strings to Fragment classes and opens the matching screen in one of three ways: as a
 * top-level fragment in the host activity's content view, as a child fragment inside a container
 * of a given fragment, or by starting UCProxyActivity with the route and arguments as intent
 * extras. Every opening method looks the route up in the shared routeMap and builds a new instance
 * through Class.newInstance, so each mapped class needs a public no-argument constructor. A route
 * with no entry yields null, and the call then does nothing. registerRoute adds or replaces
 * entries at run time, so a registration must happen before the first open of that route.
 */
package com.ixriza.sdk.user.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ixriza.sdk.component.advert.admob.AccountInfoModifyFragment
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoModifyBirthFragment
import com.ixriza.sdk.component.advert.admob.CloseSecurityPwdByMobileFragment
import com.ixriza.sdk.component.advert.admob.CommonTipsDialogFragment
import com.ixriza.sdk.component.advert.admob.CountryCodePickerFragment
import com.ixriza.sdk.component.advert.admob.DiscordInfoFragment
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoModifyDiscordFragment
import com.ixriza.sdk.component.advert.admob.EmailLoginFragment
import com.ixriza.sdk.component.advert.admob.EmailRegisterFragment
import com.ixriza.sdk.component.advert.admob.LaunchLoginFragment
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoModifyLineFragment
import com.ixriza.sdk.component.advert.admob.LoginSwitchEmailInputFragment
import com.ixriza.sdk.component.advert.admob.LoginSwitchMobileInputFragment
import com.ixriza.sdk.component.advert.admob.MobileRegisterFragment
import com.ixriza.sdk.component.advert.admob.MobileSignInFragment
import com.ixriza.sdk.component.advert.admob.ModifyMobileCompleteFragment
import com.ixriza.sdk.component.advert.admob.ModifyMobileFragment
import com.ixriza.sdk.component.advert.admob.ModifySecurityPwdFragment
import com.ixriza.sdk.component.advert.admob.PasswordResetFragment
import com.ixriza.sdk.component.advert.admob.PasswordSetFragment
import com.ixriza.sdk.component.advert.admob.PersonalInfoEditFragment
import com.ixriza.sdk.component.advert.admob.SecurityPwdInputFragment
import com.ixriza.sdk.component.advert.admob.SetSecurityPwdFragment
import com.ixriza.sdk.component.advert.admob.ThirdPartyBindFragment
import com.ixriza.sdk.component.advert.admob.VerifySecurityPwdFragment
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoModifyWhatsAppFragment
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.ui.BindEmailStepOneFragment
import com.ixriza.sdk.user.ui.BindEmailStepTwoFragment
import com.ixriza.sdk.user.ui.BindEmailStepTwoFragment2
import com.ixriza.sdk.user.ui.BindMobileStepOneFragment
import com.ixriza.sdk.user.ui.BindStepOneContainerFragment
import com.ixriza.sdk.user.ui.EmailChangePasswordFragment
import com.ixriza.sdk.user.ui.EmailPwdResetFragment
import com.ixriza.sdk.user.ui.EmailVerifyFragment
import com.ixriza.sdk.user.ui.LoginDialogEmailFragment
import com.ixriza.sdk.user.ui.LoginDialogMobileFragment
import com.ixriza.sdk.user.ui.LoginSwitchEmailFragment
import com.ixriza.sdk.user.ui.LoginSwitchFragment
import com.ixriza.sdk.user.ui.LoginSwitchMobileFragment
import com.ixriza.sdk.user.ui.ResetPasswordByEmailFragment
import com.ixriza.sdk.user.ui.UCMainFragment
import com.ixriza.sdk.user.ui.UCProxyActivity
import com.ixriza.sdk.user.ui.UCResetPwdSelectorFragment
import com.ixriza.sdk.user.ui.setting.AccountSettingFragment
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoFragment
import kotlin.jvm.JvmStatic

object RouteUtil {
    /**
     * Intent extra key under which open passes the route name to UCProxyActivity when the caller
     * is not a FragmentActivity.
     */
    @JvmField
    val KEY_TAG: String = StringFog.decrypt("", "")
    /**
     * Intent extra key under which open passes the caller's Bundle, which may be null, to
     * UCProxyActivity.
     */
    @JvmField
    val KEY_EXTRA: String = StringFog.decrypt("", "")
    @JvmField
    val AUTH_CN: String = StringFog.decrypt("", "")
    /**
     * The route names below are what callers pass to open, openSubFragment and replaceSubFragment.
     * A name only opens a screen when routeMap holds an entry for its string value, from the
     * initial table or from registerRoute.
     */
    @JvmField
    val LOGIN_DIALOG_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val USER_CENTER_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val BIND_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val BIND_STEP_ONE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val BIND_EMAIL_STEP_ONE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val BIND_EMAIL_STEP_TWO_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val BIND_MOBILE_STEP_ONE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val BIND_MOBILE_STEP_TWO_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val VERIFY_EMAIL_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_CLOSE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_CLOSE_BY_EMAIL_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_CLOSE_BY_MOBILE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_VERIFY_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_SET_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_MODIFY_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_RESET_BY_EMAIL_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val SECURITY_PWD_RESET_BY_MOBILE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_SETTING_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val EMAIL_MODIFY_PWD_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val EMAIL_RESET_PWD_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val MOBILE_RESET_PWD_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val COUNTRY_AREA_CODE_PICKER_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val COUNTRY_AREA_CODE_PICKER_DIALOG_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val COUNTRY_AREA_CODE_PICKER_DIALOG_ANIM_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val RESET_PASSWORD_SELECTOR_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val COMMON_TIPS_DIALOG_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_EMAIL_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_EMAIL_CHECK_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_EMAIL_SIGN_IN_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_EMAIL_REGISTER_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_MOBILE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_MOBILE_CHECK_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_MOBILE_SIGN_IN_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_SWITCH_MOBILE_REGISTER_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_DIALOG_EMAIL_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val LOGIN_DIALOG_MOBILE_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_FRAGMENT: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_LINE_MODIFY: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_DISCORD_MODIFY: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_WHATSAPP_MODIFY: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_PHONE_MODIFY_INIT: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_PHONE_MODIFY_BOUND: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_PHONE_MODIFY_COMPLETE: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_INFO_BIRTH_MODIFY: String = StringFog.decrypt("", "")
    @JvmField
    val SETTING_DATA_MANAGER: String = StringFog.decrypt("", "")
    @JvmField
    val SETTING_SECURITY: String = StringFog.decrypt("", "")
    @JvmField
    val ACCOUNT_LAND_SETTING_FRAGMENT: String = StringFog.decrypt("", "")

    /**
     * Lookup table from route string to the fragment class to instantiate. Several routes point at
     * CountryCodePickerFragment, so different names can open the same screen. As with any
     * mutableMapOf, a key listed twice keeps only its later class. It is mutable so registerRoute
     * can extend it.
     */
    private val routeMap: MutableMap<String, Class<out Fragment>> = mutableMapOf(
        StringFog.decrypt("", "") to LaunchLoginFragment::class.java,
        StringFog.decrypt("", "") to BindStepOneContainerFragment::class.java,
        StringFog.decrypt("", "") to BindEmailStepTwoFragment::class.java,
        StringFog.decrypt("", "") to EmailVerifyFragment::class.java,
        StringFog.decrypt("", "") to ThirdPartyBindFragment::class.java,
        StringFog.decrypt("", "") to UCMainFragment::class.java,
        StringFog.decrypt("", "") to SecurityPwdInputFragment::class.java,
        StringFog.decrypt("", "") to PasswordSetFragment::class.java,
        StringFog.decrypt("", "") to CloseSecurityPwdByMobileFragment::class.java,
        StringFog.decrypt("", "") to VerifySecurityPwdFragment::class.java,
        StringFog.decrypt("", "") to SetSecurityPwdFragment::class.java,
        StringFog.decrypt("", "") to ModifySecurityPwdFragment::class.java,
        StringFog.decrypt("", "") to AccountSettingFragment::class.java,
        StringFog.decrypt("", "") to EmailChangePasswordFragment::class.java,
        StringFog.decrypt("", "") to EmailPwdResetFragment::class.java,
        StringFog.decrypt("", "") to BindEmailStepTwoFragment2::class.java,
        StringFog.decrypt("", "") to PasswordResetFragment::class.java,
        StringFog.decrypt("", "") to CountryCodePickerFragment::class.java,
        StringFog.decrypt("", "") to BindMobileStepOneFragment::class.java,
        StringFog.decrypt("", "") to BindEmailStepOneFragment::class.java,
        StringFog.decrypt("", "") to ResetPasswordByEmailFragment::class.java,
        StringFog.decrypt("", "") to CommonTipsDialogFragment::class.java,
        StringFog.decrypt("", "") to UCResetPwdSelectorFragment::class.java,
        StringFog.decrypt("", "") to CountryCodePickerFragment::class.java,
        StringFog.decrypt("", "") to LoginSwitchFragment::class.java,
        StringFog.decrypt("", "") to LoginSwitchEmailFragment::class.java,
        StringFog.decrypt("", "") to LoginSwitchEmailInputFragment::class.java,
        StringFog.decrypt("", "") to EmailLoginFragment::class.java,
        StringFog.decrypt("", "") to EmailRegisterFragment::class.java,
        StringFog.decrypt("", "") to LoginSwitchMobileFragment::class.java,
        StringFog.decrypt("", "") to LoginSwitchMobileInputFragment::class.java,
        StringFog.decrypt("", "") to MobileSignInFragment::class.java,
        StringFog.decrypt("", "") to MobileRegisterFragment::class.java,
        StringFog.decrypt("", "") to LoginDialogEmailFragment::class.java,
        StringFog.decrypt("", "") to LoginDialogMobileFragment::class.java,
        StringFog.decrypt("", "") to CountryCodePickerFragment::class.java,
        StringFog.decrypt("", "") to PersonalInfoFragment::class.java,
        StringFog.decrypt("", "") to PersonalInfoEditFragment::class.java,
        StringFog.decrypt("", "") to DiscordInfoFragment::class.java,
        StringFog.decrypt("", "") to PersonalInfoModifyDiscordFragment::class.java,
        StringFog.decrypt("", "") to ModifyMobileFragment::class.java,
        StringFog.decrypt("", "") to ModifyMobileCompleteFragment::class.java,
        StringFog.decrypt("", "") to AccountInfoModifyFragment::class.java,
        StringFog.decrypt("", "") to PersonalInfoModifyBirthFragment::class.java,
        StringFog.decrypt("", "") to PersonalInfoModifyWhatsAppFragment::class.java,
        StringFog.decrypt("", "") to PersonalInfoModifyLineFragment::class.java
    )

    /**
     * Opens a routed screen from any Context. In addMode (the default) the fragment is added over
     * the activity content and pushed on the back stack; otherwise it replaces the content. For
     * example, open(activity, route, args, false) swaps the content fragment, and Back restores
     * the previous one.
     */
    @JvmStatic
    fun open(context: Context, route: String, bundle: Bundle? = null, addMode: Boolean = true) {
        // Only the add path is rate-limited. When the helper reports a repeated tap on the same
        // route, the call returns before any lookup, while replace calls are never throttled.
        if (addMode && !ThrottlerFastClicksHelper.isEffectiveClick(route)) {
            return
        }
        // A FragmentActivity hosts the fragment directly. Any other Context is routed through
        // UCProxyActivity in the else branch.
        if (context is FragmentActivity) {
            val fragmentManager = context.supportFragmentManager
            // The instance is created on the calling thread, before the UI-thread hop. It is null
            // for an unregistered route, which makes the whole posted block a no-op.
            val fragment = routeMap[route]?.newInstance()
            // runOnUiThread runs the block at once when already on the main thread, otherwise it
            // posts it. Fragment transactions must be built and committed there.
            context.runOnUiThread {
                fragment?.let {
                    fragment.arguments = bundle
                    val trans = fragmentManager.beginTransaction()
                    // Whether the standard open transition plays is decided per route by
                    // FragmentAnimationUtil, given the activity.
                    if (FragmentAnimationUtil.isAddTransitAnimation(context, route)) {
                        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    }
                    if (addMode) {
                        if (!fragment.isAdded) {
                            // A back stack with entries but no live fragments holds only stale
                            // records. Popping from null with POP_BACK_STACK_INCLUSIVE removes
                            // every entry synchronously, so the new fragment starts a fresh stack
                            // and Back does not replay dead entries.
                            if (fragmentManager.backStackEntryCount > 0 && fragmentManager.fragments.size == 0) {
                                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            }
                            // The route is both the fragment tag and the back-stack name, so
                            // findFragmentByTag(route) can locate it later and Back removes
                            // exactly this addition.
                            trans.add(android.R.id.content, fragment, route).addToBackStack(route)
                                .commit()
                        } else {
                            // The show branch makes an already-added fragment visible again
                            // instead of adding it a second time, which FragmentManager would
                            // reject.
                            trans.show(fragment).commit()
                        }
                    } else {
                        // Replace mode removes the fragments currently in the content container.
                        // The transaction is still back-stacked, so Back undoes the swap.
                        trans.replace(android.R.id.content, fragment, route).addToBackStack(route)
                            .commit()
                    }
                }
            }
        } else {
            // UCProxyActivity is expected to read KEY_TAG and KEY_EXTRA and show the route itself.
            // No throttling applies here unless addMode triggered it above.
            val intent = Intent(context, UCProxyActivity::class.java)
            intent.putExtra(KEY_TAG, route)
            intent.putExtra(KEY_EXTRA, bundle)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context such as an Application or Service. Without it the start fails.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 开启子 Fragment
     */
    @JvmStatic
    fun openSubFragment(
        fragment: Fragment,
        route: String, containerId: Int, bundle: Bundle? = null
    ) {
        // Works in the given fragment's child manager, so the new screen lives and dies with that
        // parent fragment.
        val fragmentManager = fragment.childFragmentManager
        // Reuses a child already registered under the route's tag, and only falls back to a new
        // instance from routeMap when none is found.
        var f = fragmentManager.findFragmentByTag(route)
        if (f == null) {
            f = routeMap[route]?.newInstance()
        }
        f?.let {
            // Arguments are only set when a bundle is given. A reused fragment with a null bundle
            // keeps the arguments it already had.
            if (bundle != null) {
                f.arguments = bundle
            }
            // This plain replace is not added to the back stack, so Back does not return to the
            // previous child. The commit is asynchronous and applies on a later main-loop pass.
            fragmentManager.beginTransaction().replace(containerId, f).commit()
        }
    }

    /**
     * Adds or overrides a route at run time. The map is consulted on every open, so the new class
     * takes effect on the next call for that route.
     */
    @JvmStatic
    fun <T : Fragment> registerRoute(route: String, fragmentClz: Class<T>) {
        routeMap[route] = fragmentClz
    }

    /**
     * Always builds a new child for the route and puts it in containerId without back-stack
     * history. The instance is returned so the caller can talk to it, or null when the route is
     * unknown and nothing changed.
     */
    @JvmStatic
    fun replaceSubFragment(
        fragment: Fragment,
        route: String,
        containerId: Int,
        bundle: Bundle? = null
    ): Fragment? {
        val fragmentManager = fragment.childFragmentManager
        val f = routeMap[route]?.newInstance()
        f?.let {
            // Arguments are assigned even when bundle is null, which clears any default arguments
            // on the new instance.
            f.arguments = bundle
            fragmentManager.beginTransaction().replace(containerId, f).commit()
        }
        return f
    }

    /**
     * Returns the child already tagged with the route, or a new unattached instance, or null for
     * an unknown route. Nothing is committed, so the caller must attach the result itself.
     */
    internal fun findOrCreateSubFragmentByTag(fragment: Fragment, route: String): Fragment? {
        val fragmentManager = fragment.childFragmentManager
        var f: Fragment? = fragmentManager.findFragmentByTag(route)
        if (f == null) {
            f = routeMap[route]?.newInstance()
        }
        return f
    }

    /**
     * 开启子 Fragment
     */
    @JvmStatic
    fun openSubFragment(
        fragment: Fragment,
        route: String,
        containerId: Int,
        bundle: Bundle? = null,
        addMode: Boolean = true
    ) {
        // Same add/show/replace logic as open, but applied to the parent's child manager and the
        // given container instead of the activity content view.
        val fragmentManager = fragment.childFragmentManager
        val f = routeMap[route]?.newInstance()
        // requireActivity throws IllegalStateException when the parent fragment is not attached,
        // so this must be called while the parent is alive.
        fragment.requireActivity().runOnUiThread {
            f?.let {
                f.arguments = bundle
                val trans = fragmentManager.beginTransaction()
                if (addMode) {
                    if (!f.isAdded) {
                        // Clears stale child back-stack records, as in open, before the first real
                        // child is added.
                        if (fragmentManager.backStackEntryCount > 0 && fragmentManager.fragments.size == 0) {
                            fragmentManager.popBackStackImmediate(
                                null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                        }
                        // Tagged and back-stacked by route, so Back inside the parent pops this
                        // child, and a later findFragmentByTag(route) can find it.
                        trans.add(containerId, f, route).addToBackStack(route).commit()
                    } else {
                        trans.show(f).commit()
                    }
                } else {
                    // Non-add mode swaps the container's current child but still records it, so
                    // Back restores the previous child.
                    trans.replace(containerId, f, route).addToBackStack(route).commit()
                }
            }
        }
    }
}

/** Opens a routed screen as a child of this fragment in the container (RouteUtil.openSubFragment). */
fun Fragment.openSubFragment(route: String, containerId: Int, bundle: Bundle? = null) =
    RouteUtil.openSubFragment(this, route, containerId, bundle)
