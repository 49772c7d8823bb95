package com.ixriza.sdk.component.advert.admob;

/**
 * Called by UserSDKManager.init after the language and the channel are set. Nothing in the tree
 * tells what these two steps did, so they do nothing.
 */
public final class k {
    private k() {
    }

    public static void q() {
    }

    public static void p() {
    }
}
