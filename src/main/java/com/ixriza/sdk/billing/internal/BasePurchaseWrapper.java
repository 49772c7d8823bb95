/*
 * Wraps a platform purchase object of type T together with the PayInfo, product type and
 * from-cache flag that the billing flows attach to it, while subclasses derive order ids,
 * signature, receipt data and caching rules from the platform object.
 */
package com.ixriza.sdk.billing.internal;

import com.ixriza.sdk.billing.model.PayInfo;

import java.util.Collections;
import java.util.List;

public abstract class BasePurchaseWrapper<T> {
    private T purchase;
    private PayInfo payInfo;
    private boolean fromCache;
    private int productType;

    public BasePurchaseWrapper(T data) {
        purchase = data;
    }

    public abstract String getGameOrderSn();

    public abstract int getPayChannel();

    public abstract boolean shouldCache();

    public abstract String getSignature();

    public abstract String getOrderId();

    public abstract String getProductId();

    /**
     * The default is a one-element list of getProductId; a wrapper covering several products can
     * override it.
     */
    public List<String> getProductIds() {
        return Collections.singletonList(getProductId());
    }

    public abstract String getReceiptData();

    public T getPurchase() {
        return purchase;
    }

    public PayInfo getPayInfo() {
        // Never returns null: when no PayInfo is set it returns PayInfo.empty(), which
        // BaseRestoreFlow.execute compares by reference to decide whether to load one from the
        // cache.
        return payInfo == null ? PayInfo.empty() : payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public int getPurchaseState() {
        // The default state is -1 unless a subclass overrides it.
        return -1;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public abstract boolean isRewardOrder();
}
