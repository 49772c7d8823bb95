package com.ixriza.sdk.user.base.keyboardmonitor

import android.app.Activity
import android.graphics.Rect
import com.ixriza.sdk.component.util.keyboard.KeyboardMonitorWindow as MeasuringWindow

/**
 * KeyboardMonitor's view of the measuring window of component.util.keyboard: the keyboard's height, and
 * whether it changed with the screen's orientation (then the monitor moves the views without animation).
 */
class KeyboardMonitorWindow(activity: Activity) {

    interface HeightListener {
        fun onHeightChanged(height: Int, immediate: Boolean)
    }

    private val window = MeasuringWindow(activity)
    private var portrait: Boolean? = null

    fun setHeightListener(listener: HeightListener?): KeyboardMonitorWindow {
        window.setHeightListener(listener?.let {
            object : MeasuringWindow.HeightListener {
                override fun onHeightChanged(keyboardHeight: Int, visibleRect: Rect, portraitMode: Boolean) {
                    val turned = portrait != null && portrait != portraitMode
                    portrait = portraitMode
                    it.onHeightChanged(keyboardHeight, turned)
                }
            }
        })
        return this
    }

    fun removeListener() = window.removeListener()
}
