package com.ixriza.sdk.callback.social.game;

/** The game's hook for an action a web page asks of it (open the mall, the event centre, ...). */
public interface GameActionCallback {
    void action(GameSupportAction action);
}
