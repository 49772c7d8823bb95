package com.ixriza.sdk.billing.model;

/**
 * The billing server's verdict on a verified purchase (the rspdata of its answer): status 1 verified,
 * 2 verified before, 3 try again, 4 verified but not to be delivered; repeatVerify when the order
 * was verified before.
 */
public class BillingHttpResult {
    private int status;
    private boolean repeatVerify;

    public int getStatus() {
        return status;
    }

    public boolean isRepeatVerify() {
        return repeatVerify;
    }
}
