package com.ixriza.sdk.user.base.keyboardmonitor

import android.view.View
import android.widget.EditText
import java.util.concurrent.CopyOnWriteArrayList

// 可能要自动滚动的 EditText信息集合
internal val editScrolls = CopyOnWriteArrayList<ScrollInfo>()

internal fun getParentView(view: View, id: Int): View {
    if (view.findViewById<View?>(id) == null && view.parent != null) {
        return getParentView(view.parent as View, id)
    } else {
        return view
    }
}

/**
 * 为当前EditText注册其自动滚动监听
 *
 * @param text                        当前监听的EditText
 * @param scrollView                  当前EditText 的 scrollView
 * @param lastVisibleViewOpenedKeyboard 键盘打开后最后一个可见的View
 */
internal fun registerAutoScroll(
    text: EditText,
    scrollView: View,
    lastVisibleViewOpenedKeyboard: View
) {
    val scrollInfo =
        editScrolls.firstOrNull { it.currentView == text }
    scrollInfo ?: editScrolls.add(
        ScrollInfo(
            text,
            scrollView,
            lastVisibleViewOpenedKeyboard
        )
    )
}

internal fun EditText.resetByDetach(): EditText {
    val scrollInfo = editScrolls.firstOrNull { this == it.currentView }
    scrollInfo?.let {
        KeyboardMonitor.reset(it.scrollView)
    }
    return this
}

/**
 * 移除注册到KeyboardMonitor的EditText
 * @param text EditText
 */
internal fun unRegisterAutoScroll(text: EditText) {
    val scrollInfo = editScrolls.firstOrNull { it.currentView == text }
    scrollInfo?.let { editScrolls.remove(it) }
}
