package com.ixriza.sdk.callback.voice;

/** The game's background music: paused while a voice message plays or records, resumed after. */
public interface GameBgmCallback {
    void onPause();

    void onResume();
}
