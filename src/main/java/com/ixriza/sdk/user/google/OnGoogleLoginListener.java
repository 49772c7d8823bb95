package com.ixriza.sdk.user.google;

/** Told when a Google login (or a bind that logs in) succeeds. */
public interface OnGoogleLoginListener {
    void onLoginSuccess();
}
