/*
 * Holds one ad unit's load outcome. A null error means success, and the ad, type, amount and
 * needRetry fields are optional.
 */
package com.ixriza.sdk.component.advert.base.model

import com.ixriza.sdk.component.advert.base.exception.AdvertError

data class AdLoadResultInfo(
    val adUnitID: String,
    val type: String? = null,
    val amount: Int = 0,
    val error: AdvertError? = null,
    val ad: ADRewardedAd? = null,
    val needRetry: Boolean = false
) {
    /**
     * Reports success or failure based only on whether error is null.
     */
    override fun toString(): String {
        return "预加载广告${if (error == null) "成功" else "失败"},${ad}"
    }
}
