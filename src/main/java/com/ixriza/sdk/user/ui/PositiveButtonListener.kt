/*
 * Answers a tip dialog's positive-button click with an empty onClick body, so clicks do nothing
 * here.
 */
package com.ixriza.sdk.user.ui

import android.view.View

class PositiveButtonListener : UCCommonTipDialog.OnPositiveButtonClickListener {
    override fun onClick(v: View?) {
    }
}
