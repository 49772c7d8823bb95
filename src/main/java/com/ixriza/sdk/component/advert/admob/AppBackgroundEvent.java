package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the app goes to the background or comes back. */
public class AppBackgroundEvent {
    public final boolean appInBackground;

    public AppBackgroundEvent(boolean appInBackground) {
        this.appInBackground = appInBackground;
    }
}
