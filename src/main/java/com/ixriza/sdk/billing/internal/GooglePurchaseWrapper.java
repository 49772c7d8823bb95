/*
 * Adapts a Play Billing purchase to the shared purchase-wrapper contract, falling back to the
 * attached PayInfo whenever the purchase or one of its fields is missing, and returning "" rather
 * than null for string identifiers. The static methods hand off to the single FACTORY instance.
 * FACTORY builds wrappers in three ways: from a PayInfo alone, from a list of purchases joined
 * with PayInfo records cached under each purchase's game order number, or as one shared empty
 * wrapper that is created lazily on first request.
 */
package com.ixriza.sdk.billing.internal;

import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.PayInfo;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GooglePurchaseWrapper extends BasePurchaseWrapper<Purchase> {

    public GooglePurchaseWrapper(@Nullable Purchase purchase) {
        super(purchase);
    }

    @JvmStatic
    @NotNull
    public static final BasePurchaseWrapper<Purchase> createWrapper(@Nullable PayInfo payInfo) {
        return FACTORY.createWrapper(payInfo);
    }

    @JvmStatic
    @Nullable
    public static final List<BasePurchaseWrapper<Purchase>> fromPurchases(@NotNull CacheRepository cacheRepository, @Nullable List<? extends Purchase> purchases, int productType) {
        return FACTORY.fromPurchases(cacheRepository, purchases, productType);
    }

    @JvmStatic
    @NotNull
    public static final GooglePurchaseWrapper getEmpty() {
        return FACTORY.getEmpty();
    }

    @NotNull
    @Override
    public String getGameOrderSn() {
        Purchase purchase = getPurchase();
        AccountIdentifiers accountIdentifiers = purchase == null ? null : purchase.getAccountIdentifiers();
        // The game order number is read first from the profile id in the purchase's account
        // identifiers.
        String gameOrderSn = accountIdentifiers == null ? null : accountIdentifiers.getObfuscatedProfileId();
        // When that profile id is null or empty (or there is no purchase), the pay info's game
        // order number is used instead.
        if (TextUtils.isEmpty(gameOrderSn)) {
            gameOrderSn = getPayInfo().getGameOrderSn();
        }
        return gameOrderSn == null ? "" : gameOrderSn;
    }

    @NotNull
    @Override
    public String getOrderId() {
        String orderId = getPurchase() == null ? null : getPurchase().getOrderId();
        return orderId == null ? "" : orderId;
    }

    @NotNull
    @Override
    public String getReceiptData() {
        String originalJson = getPurchase() == null ? null : getPurchase().getOriginalJson();
        return originalJson == null ? "" : originalJson;
    }

    @NotNull
    @Override
    public String getSignature() {
        String signature = getPurchase() == null ? null : getPurchase().getSignature();
        return signature == null ? "" : signature;
    }

    @Override
    public int getPayChannel() {
        // Constant channel code, the same value createEmpty writes into the empty wrapper's pay
        // info.
        return 2;
    }

    @Nullable
    @Override
    public String getProductId() {
        List<String> productIds = getPurchase() == null ? null : getPurchase().getSkus();
        if (productIds == null) {
            productIds = CollectionsKt.emptyList();
        }
        // With no purchase, or a purchase whose SKU list is null or empty, the pay info's product
        // id is used; otherwise the first SKU wins, e.g. ["gem_100", "gem_500"] gives "gem_100".
        return getPurchase() == null ? getPayInfo().getProductId() : (productIds.isEmpty() ? getPayInfo().getProductId() : productIds.get(0));
    }

    @NotNull
    @Override
    public List<String> getProductIds() {
        List<String> productIds = getPurchase() == null ? null : getPurchase().getSkus();
        if (productIds == null) {
            // Only when there is no purchase or it returns a null SKU list does this defer to the
            // base class's list.
            productIds = super.getProductIds();
        }
        return productIds;
    }

    @Override
    public int getPurchaseState() {
        // Play states are mapped to SDK codes: PURCHASED gives 1, PENDING gives 2, and any other
        // state, or no purchase at all, gives -1.
        Integer state = getPurchase() == null ? null : getPurchase().getPurchaseState();
        if (state != null && state == Purchase.PurchaseState.PURCHASED) {
            return 1;
        } else if (state != null && state == Purchase.PurchaseState.PENDING) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public boolean shouldCache() {
        // Returning true makes PurchaseDispatcher.verifyPurchase write this wrapper's pay info
        // into the cache under its order id before validation.
        return true;
    }

    @Override
    public boolean isRewardOrder() {
        // A purchase without an order id counts as a reward order
        return getPurchase() != null && TextUtils.isEmpty(getPurchase().getOrderId());
    }

    public static final class Factory {
        @JvmStatic
        @NotNull
        public final GooglePurchaseWrapper getEmpty() {
            return getEmptyInstance();
        }

        @JvmStatic
        @NotNull
        public final BasePurchaseWrapper<Purchase> createWrapper(@Nullable PayInfo payInfo) {
            // The wrapper holds no purchase, so every getter that falls back reads from the given
            // payInfo.
            BasePurchaseWrapper<Purchase> wrapper = new GooglePurchaseWrapper(null);
            wrapper.setPayInfo(payInfo);
            return wrapper;
        }

        @JvmStatic
        @Nullable
        public final List<BasePurchaseWrapper<Purchase>> fromPurchases(@NotNull CacheRepository cacheRepository, @Nullable List<? extends Purchase> purchases, int productType) {
            if (purchases == null) {
                // A null purchase list yields an empty list rather than null.
                return CollectionsKt.emptyList();
            }
            List<BasePurchaseWrapper<Purchase>> wrappers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purchases, 10));
            for (Purchase purchase : purchases) {
                GooglePurchaseWrapper wrapper = new GooglePurchaseWrapper(purchase);
                // The cache key is the game order number taken from the purchase; the stored JSON
                // is parsed back into a PayInfo.
                wrapper.setPayInfo(GsonUtil.fromJsonStr(cacheRepository.query(wrapper.getGameOrderSn()), PayInfo.class));
                // A real cached record supplies its own product type; when nothing was found, or
                // the record equals PayInfo.empty(), the caller's productType is used.
                if (wrapper.getPayInfo() != null && !Intrinsics.areEqual(wrapper.getPayInfo(), PayInfo.empty())) {
                    wrapper.setProductType(wrapper.getPayInfo().getProductType());
                } else {
                    wrapper.setProductType(productType);
                }
                wrappers.add(wrapper);
            }
            return wrappers;
        }

        public Factory() {
        }

        public final GooglePurchaseWrapper getEmptyInstance() {
            // Kotlin's default lazy builds the wrapper through createEmpty on the first call and
            // returns that same instance on every later call.
            return emptyLazy.getValue();
        }
    }

    @NotNull
    public static final Factory FACTORY = new Factory();
    /**
     * Holds the shared empty wrapper that getEmptyInstance hands out.
     */
    @NotNull
    public static final Lazy<GooglePurchaseWrapper> emptyLazy = LazyKt.lazy(GooglePurchaseWrapper::createEmpty);

    /**
     * Builds a wrapper with no purchase and an empty PayInfo whose channel is set to 2, matching
     * getPayChannel.
     */
    public static final GooglePurchaseWrapper createEmpty() {
        GooglePurchaseWrapper wrapper = new GooglePurchaseWrapper((Purchase) null);
        PayInfo payInfo = PayInfo.empty();
        payInfo.setPayChannel(2);
        wrapper.setPayInfo(payInfo);
        return wrapper;
    }
}
