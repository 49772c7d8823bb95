/*
 * Listens for display changes and passes rotation changes on to a BaseUCFragment. The fragment
 * stores the last seen rotation in displayOrientation and reacts through
 * onDisplayOrientationChanged.
 */
package com.ixriza.sdk.user.ui

import android.content.Context
import android.hardware.display.DisplayManager
import com.ixriza.sdk.component.util.DeviceUtil

class OrientationListener(private val fragment: BaseUCFragment) : DisplayManager.DisplayListener {

    override fun onDisplayChanged(displayId: Int) {
        // Posting to the fragment's view runs the check later on the view's message queue; when
        // the view is null, no check runs.
        fragment.view?.post { checkDisplayOrientation(fragment) }
    }

    override fun onDisplayAdded(displayId: Int) {}
    override fun onDisplayRemoved(displayId: Int) {}

    companion object {
        // Notifies the fragment only when the screen rotation differs from the last known one.
        fun checkDisplayOrientation(fragment: BaseUCFragment) {
            val context: Context? = fragment.context
            if (context == null) {
                return
            }
            val screenRotation = DeviceUtil.getScreenRotation(context)
            val currentOrientation: Int? = fragment.displayOrientation
            // A null stored value means no rotation has been recorded yet, so the first check
            // always notifies the fragment.
            if (currentOrientation == null || currentOrientation != screenRotation) {
                fragment.displayOrientation = screenRotation
                fragment.onDisplayOrientationChanged()
            }
        }
    }
}
