package com.ixriza.sdk.push.base;

/** A push provider (the Firebase one, for example) as PushManager uses it: its token and channel. */
public interface IPushInstance {
    String getToken();

    void refreshToken(String pushToken, OnTokenRefreshedListener listener);

    boolean isAvailable();

    /** The channel name the server files the token under. */
    String getPushChannel();

    interface OnTokenRefreshedListener {
        void onTokenRefreshed(String token);
    }
}
