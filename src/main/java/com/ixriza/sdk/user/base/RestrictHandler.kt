/*
 * Shows a restriction warning whose confirm button ends the session. It either closes every
 * activity and exits the app, or asks the routed AccountProviderService to exit.
 */
package com.ixriza.sdk.user.base

import androidx.fragment.app.FragmentActivity

import com.ixriza.sdk.component.advert.admob.RouterHelper
import com.ixriza.sdk.component.advert.admob.WarnDialogFragment
import com.ixriza.sdk.component.advert.admob.DialogShowHelper
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.service.provider.AccountProviderService

import kotlin.jvm.JvmStatic

object RestrictHandler {

    /**
     * Resolved on first use; if RouterHelper yields null, the non-gfc confirm path does nothing.
     */
    private val ucService: AccountProviderService? by lazy {
        RouterHelper.create(AccountProviderService::class.java)
    }

    @JvmStatic
    fun showRestrictDialog(activity: FragmentActivity, content: String, is_gfc: Boolean = false) {
        val dialog = WarnDialogFragment()
        dialog.content = content
        dialog.setConfirm(activity.resources.getString(R.string.sdk_uc_restrict_quit)) {
            // With is_gfc, all activities are closed before the app exits.
            if (is_gfc) {
                AppUtil.closeAllActivities()
                AppUtil.exit()
            } else {
                ucService?.exit()
            }
        }
        dialog.gravity = 1
        dialog.title = activity.resources.getString(R.string.sdk_tips_title)
        // The dialog is made non-cancelable, so the confirm button is the route out the code
        // offers.
        dialog.isCancelable = false
        DialogShowHelper.showDialog(dialog, activity)
    }
}
