/*
 * Share callback whose subclasses receive failures as an error code only.
 */
package com.ixriza.sdk.callback.share;

public abstract class PhotoShareCallback implements ShareCallback {

    public abstract void onShareFailed(int errorCode);

    /**
     * Final and empty, so failures arriving through this two-argument form are dropped.
     */
    @Override
    public final void onShareFailed(int errorCode, String data) {
    }
}
