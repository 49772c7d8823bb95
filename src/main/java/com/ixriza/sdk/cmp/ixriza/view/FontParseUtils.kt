/*
 * Reads the theme's link colour from app resources on each access and formats it as eight
 * upper-case hex digits.
 */
package com.ixriza.sdk.cmp.ixriza.view

import androidx.core.content.ContextCompat
import com.ixriza.sdk.cmp.ixriza.theme.common.R
import com.ixriza.sdk.core.IxriZaCore

object FontParseUtils {
    /**
     * The consent theme's link colour, as "#AARRGGBB".
     */
    val hyperlinkColor: String
        get() = String.format("#%08X", ContextCompat.getColor(IxriZaCore.getApplication(), R.color.clickSpanColor))
}
