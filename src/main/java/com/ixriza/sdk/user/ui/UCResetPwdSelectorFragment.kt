/*
 * Inflates the selector with view binding and shows the email and mobile rows only for the login
 * types that are integrated. Each row is labelled with a string id from the arguments, or with the
 * default. A tap first closes the screen, then reports the mode to the callback set by the
 * Launcher or, when there is none, as a fragment result on the parent manager. Closing dismisses
 * the dialog when it was shown as one, and pops the back stack otherwise.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.databinding.UcResetPwdSelectorDialogBinding

/**
 * Asks how a password is reset: through the email or the mobile number of the account. Shown by
 * [launcher] with a callback, or opened as a route; then the choice goes back as the fragment result
 * [RESULT_KEY] (the mode's name under [KEY_MODE]).
 */
class UCResetPwdSelectorFragment : BaseUCFullScreenDialogFragment() {

    enum class UCResetMode { RESET_FROM_EMAIL, RESET_FROM_MOBILE }

    private var binding: UcResetPwdSelectorDialogBinding? = null
    /**
     * Kept only in memory, so after the fragment is recreated it is null and the choice goes out
     * as a fragment result.
     */
    private var onSelected: ((UCResetMode) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.uc_dialogFragment_theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return UcResetPwdSelectorDialogBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun setup() {
        val views = binding ?: return
        val args = arguments
        // A missing id or a 0 falls back to the default string, so 0 cannot mean empty text.
        views.tvPhoneSubTitle.setText(args?.getInt(KEY_MOBILE_TEXT, 0)?.takeIf { it != 0 } ?: R.string.sdk_uc_resetSafe_from_mobile)
        views.tvEmailSubTitle.setText(args?.getInt(KEY_EMAIL_TEXT, 0)?.takeIf { it != 0 } ?: R.string.sdk_uc_resetSafe_from_email)
        views.rlEmail.visibility = if (LoginTypeMananger.hasEmailIntegrated()) View.VISIBLE else View.GONE
        views.rlMobile.visibility = if (LoginTypeMananger.hasMobileIntegrated()) View.VISIBLE else View.GONE
        views.rlEmail.setOnClickListener { select(UCResetMode.RESET_FROM_EMAIL) }
        views.rlMobile.setOnClickListener { select(UCResetMode.RESET_FROM_MOBILE) }
        views.ivClose.setOnClickListener { close() }
    }

    private fun select(mode: UCResetMode) {
        val callback = onSelected
        // Closing comes before the result is sent, so anything the callback opens starts after
        // this screen has been asked to go.
        close()
        if (callback != null) {
            callback(mode)
        } else {
            // The mode is sent by name, and a listener can turn it back with UCResetMode.valueOf.
            parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(KEY_MODE to mode.name))
        }
    }

    private fun close() {
        // When it is not shown as a dialog, the screen sits on the parent's back stack, so popping
        // it closes the screen.
        if (showsDialog) closeDialog() else parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        // Clears the binding when the view goes, and setup returns early when it is null.
        binding = null
        super.onDestroyView()
    }

    /** Shows the selector over the activity; the callback gets the chosen mode. */
    class Launcher {
        fun show(
            activity: FragmentActivity,
            cancelable: Boolean,
            mobileTextRes: Int = R.string.sdk_uc_resetSafe_from_mobile,
            emailTextRes: Int = R.string.sdk_uc_resetSafe_from_email,
            bundle: Bundle? = null,
            onSelected: (UCResetMode) -> Unit
        ) {
            val fragment = UCResetPwdSelectorFragment()
            // Copies the caller's bundle so the text ids do not change it, and those ids replace
            // any values stored under the same keys.
            fragment.arguments = Bundle(bundle ?: Bundle()).apply {
                putInt(KEY_MOBILE_TEXT, mobileTextRes)
                putInt(KEY_EMAIL_TEXT, emailTextRes)
            }
            // A close by back press or an outside tap does not call onSelected.
            fragment.isCancelable = cancelable
            fragment.onSelected = onSelected
            fragment.show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        const val RESULT_KEY = "ucResetPwdSelector"
        const val KEY_MODE = "resetMode"
        private const val KEY_MOBILE_TEXT = "mobileText"
        private const val KEY_EMAIL_TEXT = "emailText"
        private const val TAG = "UCResetPwdSelectorFragment"

        /**
         * Gives Java code a static field on this class, UCResetPwdSelectorFragment.launcher.
         */
        @JvmField
        val launcher = Launcher()
    }
}
