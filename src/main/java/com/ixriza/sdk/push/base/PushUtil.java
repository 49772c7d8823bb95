package com.ixriza.sdk.push.base;

/** The actions a push's custom info may name that the push module itself treats apart. */
public final class PushUtil {
    /** A chat message: each new one replaces the last notification. */
    public static final String ACTION_IM = "im";
    /** A local notification the game scheduled. */
    public static final String ACTION_LOCAL_PUSH = "localPush";
    /** A silent push asking for a network diagnosis. */
    public static final String ACTION_NET_DIAGNOSE = "netDiagnose";

    private PushUtil() {
    }

    public static boolean isIMAction(String action) {
        return ACTION_IM.equals(action);
    }

    public static boolean isLocalPushAction(String action) {
        return ACTION_LOCAL_PUSH.equals(action);
    }
}
