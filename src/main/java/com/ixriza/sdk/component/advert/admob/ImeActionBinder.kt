package com.ixriza.sdk.component.advert.admob

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** Gives an input box the keyboard's "done" key and runs the action when that key is pressed. */
object ImeActionBinder {
    @JvmStatic
    fun bind(editText: EditText, action: () -> Unit) {
        editText.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                action()
                true
            } else {
                false
            }
        }
    }
}
