/*
 * Keeps one process-wide GamePlayerInfo and lets SDK code ask the game for fresh values.
 * getAndUpdateGamePlayerInfo registers a one-shot callback, asks the registered
 * GamePlayerInfoUpdateListener to refresh, and blocks for at most one second. The game answers by
 * calling updateGamePlayer, which writes the fields and fires every pending callback. The callback
 * list is guarded by the singleton's monitor.
 */
package com.ixriza.sdk.core.gameplayer;

import android.util.Log;

import com.ixriza.sdk.callback.support.GamePlayerInfoUpdateListener;
import com.ixriza.sdk.component.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GamePlayerInfoManager {
    /**
     * Static and volatile so every thread sees the object installed by clearGamePlayerInfo;
     * updateGamePlayer mutates this object in place instead of replacing it.
     */
    private static volatile GamePlayerInfo playerInfo;
    private final List callbacks;
    private GamePlayerInfoUpdateListener updateListener;

    static {
        GamePlayerInfoManager.playerInfo = new GamePlayerInfo();
    }

    private GamePlayerInfoManager() {
        super();
        this.callbacks = new ArrayList(1);
    }

    private void addCallback(GamePlayerInfoUpdateCallback callback) {
        if(callback != null) {
            // Locks the singleton itself, the same monitor notifyCallbacks uses, because the
            // ArrayList has no synchronization of its own.
            synchronized(InstanceHolder.getInstance()) {
                this.callbacks.add(callback);
            }
        }
    }

    public static GamePlayerInfoManager getInstance() {
        return GamePlayerInfoManager.InstanceHolder.getInstance();
    }

    public void clearGamePlayerInfo() {
        // Swaps in a new all-empty object; references handed out earlier still point at the old
        // one and keep its values.
        GamePlayerInfoManager.playerInfo = new GamePlayerInfo();
    }

    public GamePlayerInfo getAndUpdateGamePlayerInfo() {
        if(updateListener != null) {
            CountDownLatch latch = new CountDownLatch(1);
            this.addCallback(new GamePlayerInfoUpdateCallback() {
                @Override
                public void onUpdateComplete() {
                    latch.countDown();
                }
            });

            // If the listener throws or the wait is interrupted, the error is logged and the
            // current info is returned anyway; a timeout likewise just returns whatever is stored.
            try {
                updateListener.onUpdateGamePlayerInfo();
                // Wait up to one second for the game to push fresh player info
                latch.await(1000, TimeUnit.MILLISECONDS);
            } catch(Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
        }

        return GamePlayerInfoManager.playerInfo;
    }

    public GamePlayerInfo getGamePlayerInfo() {
        return GamePlayerInfoManager.playerInfo;
    }

    private void notifyCallbacks() {
        synchronized(InstanceHolder.getInstance()) {
            if(!callbacks.isEmpty()) {
                Iterator iterator = callbacks.iterator();
                // Each callback runs once and is then removed, so one update releases every caller
                // waiting at that moment; callbacks run while the lock is held.
                while(iterator.hasNext()) {
                    Object callback = iterator.next();
                    ((GamePlayerInfoUpdateCallback)callback).onUpdateComplete();
                    iterator.remove();
                }
            }
        }
    }

    public void setUpdateGameUserInfoListener(GamePlayerInfoUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Sets five fields and leaves VIP level and zone id as they were, then wakes waiting callers.
     */
    public void updateGamePlayer(String playerName, String playerId, String serverId, String sysPhoto, String extension) {
        GamePlayerInfoManager.playerInfo.setPlayerName(playerName);
        GamePlayerInfoManager.playerInfo.setPlayerId(playerId);
        GamePlayerInfoManager.playerInfo.setServerId(serverId);
        GamePlayerInfoManager.playerInfo.setSysPhoto(sysPhoto);
        GamePlayerInfoManager.playerInfo.setExtension(extension);
        this.notifyCallbacks();
    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first loaded, that is, on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final GamePlayerInfoManager INSTANCE;

        static {
            INSTANCE = new GamePlayerInfoManager();
        }

        private InstanceHolder() {
        }

        public static GamePlayerInfoManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public interface GamePlayerInfoUpdateCallback {
        void onUpdateComplete();
    }
}
