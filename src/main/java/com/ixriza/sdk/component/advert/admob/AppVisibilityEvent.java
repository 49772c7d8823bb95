package com.ixriza.sdk.component.advert.admob;

/**
 * EventBus event: the app came to the foreground or went to the background.
 */
public class AppVisibilityEvent {

    public final boolean isForeground;

    public AppVisibilityEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
