package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the player comes back online (re-online): push logs the old session out. */
public class PushLogoutEvent {
}
