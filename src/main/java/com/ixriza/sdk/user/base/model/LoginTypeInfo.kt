package com.ixriza.sdk.user.base.model

import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog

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

    fun isThirdParty(): Boolean {
        return platform != (StringFog.decrypt("", ""))
                && platform != (StringFog.decrypt("", ""))
    }

    fun isEmailPassport(): Boolean {
        return platform == (StringFog.decrypt("", ""))
    }

    fun isMobilePassport(): Boolean {
        return platform == (StringFog.decrypt("", ""))
    }

    fun isPassport(): Boolean {
        return platform == (StringFog.decrypt("", ""))
                || platform == (StringFog.decrypt("", ""))
    }
}
