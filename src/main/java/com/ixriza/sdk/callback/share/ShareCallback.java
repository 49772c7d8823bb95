package com.ixriza.sdk.callback.share;

/**
 * The outcome of one share, told to the caller on the main thread. Failure codes: 2 no share
 * module for the platform, 3 the platform's app is not installed, 4 the share cannot be shown,
 * 6 no picture to share, 8 the platform reported an error, 9 the platform's screen answered with
 * an unknown result (its code is the message).
 */
public interface ShareCallback {
    void onShareSuccess();

    void onShareFailed(int errorCode, String errorMsg);

    void onShareCancel();

    /** The share was handed to another app that tells no outcome (the system share sheet, WhatsApp). */
    void onShareUnknownResult();
}
