package com.ixriza.sdk.launch.base

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

// Text-change listeners that only need to know that the text changed.

private fun TextView.watchText(onChanged: (() -> Unit)? = null, afterChanged: (() -> Unit)? = null): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChanged?.invoke()
        }

        override fun afterTextChanged(s: Editable?) {
            afterChanged?.invoke()
        }
    }
    addTextChangedListener(watcher)
    return watcher
}

/** Runs the action each time the text has changed (TextWatcher.onTextChanged). */
fun TextView.onTextChanged(action: () -> Unit): TextWatcher = watchText(onChanged = action)

/** The same as onTextChanged. */
fun TextView.onTextChange(action: () -> Unit): TextWatcher = watchText(onChanged = action)

/** Runs the action after each change of the text (TextWatcher.afterTextChanged). */
fun TextView.afterTextChanged(action: () -> Unit): TextWatcher = watchText(afterChanged = action)
