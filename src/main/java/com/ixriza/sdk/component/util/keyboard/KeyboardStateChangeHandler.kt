package com.ixriza.sdk.component.util.keyboard

import android.graphics.Rect
import android.view.View

/** Told by KeyboardObserver each time the soft keyboard changes the visible part of the window. */
interface KeyboardStateChangeHandler {
    fun onKeyboardStateChanged(rootView: View, visibleRect: Rect)
}
