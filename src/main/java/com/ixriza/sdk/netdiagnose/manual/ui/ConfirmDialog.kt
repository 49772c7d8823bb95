/*
 * Confirmation dialog for stopping a running diagnose. Cancel only closes the dialog, while
 * Confirm calls cancelDiagnose on the activity-shared view model and then closes it. Back press
 * and outside touches do not dismiss it.
 */
package com.ixriza.sdk.netdiagnose.manual.ui

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.setDebouncedOnClickCallback
import com.ixriza.sdk.netdiagnose.ali.R

/**
 * Asks the user to confirm cancelling the running diagnose
 */
class ConfirmDialog : BaseDialog() {

    /**
     * The delegate is chosen during construction, when view is still null, so the fragment-based
     * lookup is used. The TextView is resolved on first read in initView.
     */
    private val cancelTv: TextView by if (view == null) {
        FindViewLazy<TextView>(this, R.id.cancelTv)
    } else {
        FindViewLazy<TextView>(view!!, R.id.cancelTv)
    }
    private val confirmTv: TextView by if (view == null) {
        FindViewLazy<TextView>(this, R.id.confirmTv)
    } else {
        FindViewLazy<TextView>(view!!, R.id.confirmTv)
    }

    override fun getLayoutId() = R.layout.dialog_confirm

    override fun initView() {
        cancelTv.setDebouncedOnClickCallback { dialog?.dismiss() }
        confirmTv.setDebouncedOnClickCallback {
            //Abort the diagnose currently being performed
            diagnoseViewModel.cancelDiagnose()
            dialog?.dismiss()
        }
    }

    companion object {

        @JvmStatic
        fun show(activity: FragmentActivity) {
            ConfirmDialog().apply {
                // With isCancelable set to false, the user has to pick one of the two buttons.
                isCancelable = false
            }.show(activity.supportFragmentManager, "ConfirmDialog")
        }
    }
}
