package com.ixriza.sdk.user.base.keyboardmonitor

import android.view.View

/**
 * 当前EditText及其ScrollView的滚动信息
 *
 * @param currentView  当前监听的EditText
 * @param scrollView   当前的ScrollView
 * @param lastVisibleViewOpenedKeyboard
 * 打开键盘后显示出来的View
 */
internal data class ScrollInfo(
    val currentView: View, var scrollView: View, val lastVisibleViewOpenedKeyboard: View
)
