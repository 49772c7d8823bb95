/*
 * Static helpers that each forward one interstitial lifecycle event to an IronSource
 * InterstitialSmashListener callback. The three failure helpers pass their IronSourceError through
 * unchanged. The rest call a callback with no arguments. A null listener makes any helper throw
 * NullPointerException.
 */
package com.ixriza.sdk.component.advert.admob;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

public final class InterstitialListenerBridge {
    /**
     * eventData is never read by any helper here, so passing null or an empty map changes nothing.
     */
    public static void notifyAdClicked(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialAdClicked();
    }

    public static void notifyAdClosed(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialAdClosed();
    }

    public static void notifyAdLoadFailed(InterstitialSmashListener listener, IronSourceError error, Map eventData) {
        listener.onInterstitialAdLoadFailed(error);
    }

    public static void notifyAdOpened(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialAdOpened();
    }

    public static void notifyAdReady(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialAdReady();
    }

    public static void notifyAdShowFailed(InterstitialSmashListener listener, IronSourceError error, Map eventData) {
        listener.onInterstitialAdShowFailed(error);
    }

    public static void notifyAdShowSucceeded(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialAdShowSucceeded();
    }

    /**
     * notifyAdVisible and notifyAdShowSucceeded reach different callbacks; calling one does not
     * trigger the other.
     */
    public static void notifyAdVisible(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialAdVisible();
    }

    public static void notifyInitFailed(InterstitialSmashListener listener, IronSourceError error, Map eventData) {
        listener.onInterstitialInitFailed(error);
    }

    public static void notifyInitSuccess(InterstitialSmashListener listener, Map eventData) {
        listener.onInterstitialInitSuccess();
    }
}
