/*
 * Answers a tip dialog's negative-button click by passing the dialog's activity to
 * FAQServiceManager.showDelPersonalInfo.
 */
package com.ixriza.sdk.user.ui

import android.view.View
import com.ixriza.sdk.user.base.FAQServiceManager

class DeletePersonalInfoListener(private val dialog: UCCommonTipDialog) : UCCommonTipDialog.OnNegativeButtonClickListener {
    override fun onClick(v: View?) {
        FAQServiceManager.showDelPersonalInfo(dialog.getActivity())
    }
}
