package com.ixriza.sdk.billing.model;

/** A subscription the billing server knows for the player (read with Gson). */
public class SubscriptionInfo {
    private String productId;
    private int status;
    private long expireTime;

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
