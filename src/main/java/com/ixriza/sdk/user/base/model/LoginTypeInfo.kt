/*
 * Describes one login option: its sort order, platform string and text resources, plus icon,
 * background and text color resources that have defaults. Checks classify the option by comparing
 * platform with values returned by StringFog.decrypt.
 */
package com.ixriza.sdk.user.base.model

import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog

/**
 * In the mask constructor below, bits 0 to 4 have no effect and marker is ignored; for example,
 * mask 96 sets bits 5 and 6, so iconRes and unBindIconRes become R.drawable.uc_icon_email whatever
 * was passed, and the rest keep the values given.
 */
data class LoginTypeInfo(
    val order: Float,
    val platform: String,
    val bindTextRes: Int,
    val loginTextRes: Int,
    val registerTextRes: Int,

    var iconRes: Int = R.drawable.uc_icon_email,
    var unBindIconRes: Int = R.drawable.uc_icon_email,
    var normalBackground: Int = R.drawable.uc_bind_button_bg_selector,

    var normalTextColor: Int = R.color.uc_bind_thirdparty_vertical_list_item_text_selector,

    var launchUnBindIconRes: Int = R.drawable.uc_icon_email,
    var launchNormalBackground: Int = R.drawable.uc_bind_button_bg_selector,

    var launchNormalTextColor: Int = R.color.uc_bind_thirdparty_vertical_list_item_text_selector

) {

    /**
     * The form Java callers use (the defaults constructor Kotlin makes is hidden from Java):
     * each bit of [mask] from 5 on takes the default of that parameter instead of the value given.
     */
    constructor(
        order: Float, platform: String, bindTextRes: Int, loginTextRes: Int, registerTextRes: Int,
        iconRes: Int, unBindIconRes: Int, normalBackground: Int, normalTextColor: Int,
        launchUnBindIconRes: Int, launchNormalBackground: Int, launchNormalTextColor: Int,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        order, platform, bindTextRes, loginTextRes, registerTextRes,
        if (mask and (1 shl 5) != 0) R.drawable.uc_icon_email else iconRes,
        if (mask and (1 shl 6) != 0) R.drawable.uc_icon_email else unBindIconRes,
        if (mask and (1 shl 7) != 0) R.drawable.uc_bind_button_bg_selector else normalBackground,
        if (mask and (1 shl 8) != 0) R.color.uc_bind_thirdparty_vertical_list_item_text_selector else normalTextColor,
        if (mask and (1 shl 9) != 0) R.drawable.uc_icon_email else launchUnBindIconRes,
        if (mask and (1 shl 10) != 0) R.drawable.uc_bind_button_bg_selector else launchNormalBackground,
        if (mask and (1 shl 11) != 0) R.color.uc_bind_thirdparty_vertical_list_item_text_selector else launchNormalTextColor
    )

    /**
     * True only when platform equals neither of the two values returned by StringFog.decrypt.
     */
    fun isThirdParty(): Boolean {
        return platform != (StringFog.decrypt("", ""))
                && platform != (StringFog.decrypt("", ""))
    }

    /**
     * True only when platform equals the value StringFog.decrypt returns here.
     */
    fun isEmailPassport(): Boolean {
        return platform == (StringFog.decrypt("", ""))
    }

    /**
     * True only when platform equals the value StringFog.decrypt returns here.
     */
    fun isMobilePassport(): Boolean {
        return platform == (StringFog.decrypt("", ""))
    }

    /**
     * True when platform equals either of the two values returned by StringFog.decrypt.
     */
    fun isPassport(): Boolean {
        return platform == (StringFog.decrypt("", ""))
                || platform == (StringFog.decrypt("", ""))
    }
}
