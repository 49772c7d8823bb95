package org.cocos2dx.lua;

/**
 * The game build's target: a beta build or not, its channel (the market: this app is "ar"), and
 * the broadcast action its local notifications carry (null: no action of its own, any is taken).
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
}
