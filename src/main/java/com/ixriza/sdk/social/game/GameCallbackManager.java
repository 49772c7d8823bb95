/*
 * A process-wide singleton holding a single callback reference. Setting a callback replaces any
 * earlier one, and setting null clears it.
 */
package com.ixriza.sdk.social.game;

import com.ixriza.sdk.callback.social.game.GameActionCallback;

/** Holds the game's GameActionCallback, which the web pages' game actions reach. */
public final class GameCallbackManager {
    private static final GameCallbackManager INSTANCE = new GameCallbackManager();

    /**
     * Declared volatile so a callback set on one thread is seen by readers on other threads
     * without locking.
     */
    private volatile GameActionCallback gameActionCallBack;

    private GameCallbackManager() {
    }

    public static GameCallbackManager getInstance() {
        return INSTANCE;
    }

    public GameActionCallback getGameActionCallBack() {
        return gameActionCallBack;
    }

    public void setGameActionCallBack(GameActionCallback callback) {
        gameActionCallBack = callback;
    }
}
