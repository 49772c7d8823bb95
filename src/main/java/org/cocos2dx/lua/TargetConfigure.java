package org.cocos2dx.lua;

import com.ixriza.sdk.core.IxriZaCore;

/**
 * The game build's target: a beta build or not, its channel (the market: this app is "ar"), and
 * the broadcast action its local notifications carry (null: no action of its own, any is taken), and
 * the app key it was configured with.
 */
public class TargetConfigure {
    private static final boolean BETA = false;
    private static final String CHANNEL = "ar";
    private static final String APP_CHANNEL = null;

    public static boolean isBeta() {
        return BETA;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static String getAppChannel() {
        return APP_CHANNEL;
    }

    public static String getAppKey() {
        return IxriZaCore.getGameAppKeyBase64();
    }
}
