/*
 * Adapts a possibly null billing-library Purchase to the BasePurchaseWrapper contract, falling
 * back to the stored PayInfo wherever the purchase yields nothing. fromPurchases builds one
 * wrapper per purchase and loads the PayInfo saved in the repository under that purchase's game
 * order number. fromPayInfo wraps no purchase at all. The productType comes from a found PayInfo
 * and otherwise from the caller's argument.
 */
package com.ixriza.sdk.billing.internal

import android.text.TextUtils

import com.android.billingclient.api.Purchase
import com.ixriza.sdk.billing.internal.repository.PurchaseRepository
import com.ixriza.sdk.billing.model.PayInfo
import com.ixriza.sdk.core.util.GsonUtil

/**
 * Wrapper class for Google [Purchase].
 */
internal class GooglePurchaseWrapper(purchase: Purchase?) : BasePurchaseWrapper<Purchase>(purchase) {

    override fun getGameOrderSn(): String {
        // A null purchase gives "", so a wrapper built by fromPayInfo always reports the
        // gameOrderSn of its PayInfo, or "" when that is null too.
        val orderId = purchase?.a()?.b() ?: ""
        if (TextUtils.isEmpty(orderId)) {
            return (payInfo.gameOrderSn ?: "")
        }
        return orderId
    }

    override fun getProductId(): String? {
        val productId: String?
        if (purchase != null) {
            val productIds = purchase?.l() ?: emptyList()
            // Only the first id is used; an empty list falls back to payInfo.productId.
            productId = if (productIds.isNotEmpty()) productIds[0] else payInfo.productId
        } else {
            productId = payInfo.productId
        }
        return productId
    }

    override fun getPurchaseState(): Int {
        val status = purchase?.g()
        // Only states 1 and 2 are passed through; anything else becomes -1
        return when (status) {
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun getOrderId(): String = purchase?.c() ?: ""

    override fun getPayChannel(): Int = 2

    override fun getProductIds(): List<String> = purchase?.l() ?: super.getProductIds()

    override fun getReceiptData(): String = purchase?.d() ?: ""

    override fun getSignature(): String = purchase?.k() ?: ""

    /**
     * True only for a real purchase whose c() value is null or empty, so the empty wrapper and
     * fromPayInfo wrappers are never reward orders.
     */
    override fun isRewardOrder(): Boolean = purchase != null && TextUtils.isEmpty(purchase?.c())

    override fun shouldCache(): Boolean {
        return true
    }

    companion object {

        /**
         * Lazily built shared wrapper with no purchase, handed out through empty.
         */
        private val EMPTY by lazy { GooglePurchaseWrapper(null) }

        val empty: GooglePurchaseWrapper
            @JvmStatic get() = EMPTY

        @JvmStatic
        fun fromPayInfo(payInfo: PayInfo?): BasePurchaseWrapper<Purchase> {
            return GooglePurchaseWrapper(null).apply {
                this.payInfo = payInfo
            }
        }

        @JvmStatic
        fun fromPurchases(repository: PurchaseRepository, purchases: List<Purchase>?,
                          productType: Int): List<BasePurchaseWrapper<Purchase>>? {
            // A null list becomes an empty list, so this never returns null despite the nullable
            // return type.
            return purchases?.map { purchase ->
                val wrapperItem = GooglePurchaseWrapper(purchase)
                // gameOrderSn is read before payInfo is assigned, so the lookup key comes from the
                // purchase itself.
                wrapperItem.payInfo = GsonUtil.fromJsonStr(repository.getPayInfoJson(wrapperItem.gameOrderSn), PayInfo::class.java)
                // A PayInfo equal to PayInfo.empty() counts as missing, so productType falls back
                // to the argument.
                if (wrapperItem.payInfo != null && wrapperItem.payInfo != PayInfo.empty()) {
                    wrapperItem.productType = wrapperItem.payInfo.productType
                } else {
                    wrapperItem.productType = productType
                }
                return@map wrapperItem
            } ?: emptyList()
        }

    }

}
