package com.ixriza.sdk.user.google;

/**
 * Told when a Google sign-in has logged the player in (set through IxriZaAccount.setOnGoogleLoginListener).
 */
public interface OnGoogleLoginListener {
    void onLoginSuccess();
}
