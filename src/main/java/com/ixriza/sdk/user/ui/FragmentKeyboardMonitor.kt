/*
 * Forwards KeyboardMonitor callbacks to a BaseFragment, storing the keyboard state before calling
 * its keyboardChanged hook.
 */
package com.ixriza.sdk.user.ui

import com.ixriza.sdk.user.base.keyboardmonitor.KeyboardMonitor

class FragmentKeyboardMonitor(private val fragment: BaseFragment): KeyboardMonitor.IInputMonitor {

    override fun onKeyboardChanged(isActive: Boolean) {
        fragment.keyboardVisible = isActive
        fragment.keyboardChanged(isActive)
    }
}
