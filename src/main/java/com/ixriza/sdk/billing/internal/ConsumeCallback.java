package com.ixriza.sdk.billing.internal;

/** Told when the store has consumed or acknowledged a purchase, or could not. */
public interface ConsumeCallback {
    void onComplete(boolean ok, String code, String msg);
}
