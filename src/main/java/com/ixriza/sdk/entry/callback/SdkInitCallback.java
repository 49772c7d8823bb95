package com.ixriza.sdk.entry.callback;

/** Told once the SDK has reached the stage it was registered for. */
public interface SdkInitCallback {
    void onComplete();
}
