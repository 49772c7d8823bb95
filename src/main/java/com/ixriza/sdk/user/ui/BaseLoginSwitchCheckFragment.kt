package com.ixriza.sdk.user.ui

import android.view.ViewStub
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R

/**
 * Base of the account-name pages of the account switch (email and mobile): one layout with a stub
 * per kind of account; the page inflates its own stub and checks the name it is given.
 */
abstract class BaseLoginSwitchCheckFragment : BaseLoginSwitchFragment() {
    val vsEmail: ViewStub? by FindViewLazy<ViewStub>(this, R.id.vsEmail)
    val vsPhone: ViewStub? by FindViewLazy<ViewStub>(this, R.id.vsPhone)

    /** Whether the page may switch to the other kind of account (both are integrated). */
    val canChange: Boolean
        get() = LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated()

    val isLaunchLogin: Boolean by lazy {
        arguments?.getBoolean(BaseLoginSwitchSignInFragment.KEY_LAUNCH_LOGIN) ?: false
    }

    override fun layoutId(): Int = R.layout.uc_login_switch_base

    override fun setup() {
        super.setup()
        inflateStub()
    }

    /** Inflates the page's own stub and wires its views. */
    abstract fun inflateStub()
}
