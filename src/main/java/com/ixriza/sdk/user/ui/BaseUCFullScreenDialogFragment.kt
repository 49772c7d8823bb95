package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixriza.sdk.user.base.util.fullScreen

/**
 * Base of the account module's full-screen dialogs: the window fills the screen when shown, the
 * subclass wires its views in [setup], and [closeDialog] dismisses it.
 */
abstract class BaseUCFullScreenDialogFragment : DialogFragment() {

    abstract fun setup()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onStart() {
        super.onStart()
        fullScreen()
    }

    fun closeDialog() {
        dismissAllowingStateLoss()
    }
}
