package com.ixriza.sdk.callback.support;

/** The game's hook to push fresh player info when the SDK asks for it. */
public interface GamePlayerInfoUpdateListener {
    void onUpdateGamePlayerInfo();
}
