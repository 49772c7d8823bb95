package com.ixriza.sdk.social.gamesupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixriza.sdk.core.IxriZaCore;

/**
 * Opens the SDK's web pages for the game.
 */
public final class GameSupportManager {

    private static final GameSupportManager INSTANCE = new GameSupportManager();

    private GameSupportManager() {
    }

    public static GameSupportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens url in the browser, from the game's activity when there is one.
     */
    public void showH5Page(String url) {
        Activity activity = IxriZaCore.getGameActivity();
        Context context = activity != null ? activity : IxriZaCore.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
