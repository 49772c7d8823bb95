package com.ixriza.sdk.media.callback;

/**
 * Failure side shared by the media and avatar callbacks: one error code per request.
 */
public interface BaseCallback {
    void onError(int errorCode);
}
