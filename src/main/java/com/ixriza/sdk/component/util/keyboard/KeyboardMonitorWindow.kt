package com.ixriza.sdk.component.util.keyboard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * A window of no width and the full height laid over the activity. It resizes with the soft keyboard
 * (ADJUST_RESIZE) while the activity does not, so the bottom of its visible frame tells how high the
 * keyboard stands: the lowest bottom seen in the current orientation less the bottom now.
 */
class KeyboardMonitorWindow(private val activity: Activity) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {

    interface HeightListener {
        fun onHeightChanged(keyboardHeight: Int, visibleRect: Rect, portraitMode: Boolean)
    }

    private val monitorView = View(activity)
    private var heightListener: HeightListener? = null
    private var fullBottom = 0
    private var lastHeight = -1
    private var lastPortrait: Boolean? = null

    init {
        contentView = monitorView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        monitorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        val parent = activity.window.decorView
        parent.post {
            if (!isShowing && parent.windowToken != null && !activity.isFinishing) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun setHeightListener(listener: HeightListener?): KeyboardMonitorWindow {
        heightListener = listener
        return this
    }

    fun removeListener() {
        heightListener = null
        monitorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (isShowing) {
            dismiss()
        }
    }

    override fun onGlobalLayout() {
        val visibleRect = Rect()
        monitorView.getWindowVisibleDisplayFrame(visibleRect)
        val portrait = activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        if (portrait != lastPortrait) {
            lastPortrait = portrait
            fullBottom = 0
            lastHeight = -1
        }
        fullBottom = maxOf(fullBottom, visibleRect.bottom)
        val keyboardHeight = fullBottom - visibleRect.bottom
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            heightListener?.onHeightChanged(keyboardHeight, visibleRect, portrait)
        }
    }
}
