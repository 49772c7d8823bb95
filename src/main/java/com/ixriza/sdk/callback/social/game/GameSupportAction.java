package com.ixriza.sdk.callback.social.game;

/** The actions a web page can ask of the game. */
public enum GameSupportAction {
    OpenGameMall,
    OpenEventCenter,
    OpenInfoCenter,
    OpenMailList
}
