package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the player goes offline. */
public class GameOfflineEvent {
}
