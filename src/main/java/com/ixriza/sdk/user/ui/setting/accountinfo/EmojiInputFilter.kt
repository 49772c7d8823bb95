/*
 * Drops an inserted chunk entirely whenever CheckUtil.isEmoji flags it, returning an empty
 * replacement; otherwise keeps the source text unchanged.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import android.text.InputFilter
import android.text.Spanned
import com.ixriza.sdk.user.base.util.CheckUtil

class EmojiInputFilter : InputFilter {

    override fun filter(src: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int,
                        dend: Int): CharSequence {
        if (CheckUtil.isEmoji(src)) {
            return ""
        }
        return src
    }
}
