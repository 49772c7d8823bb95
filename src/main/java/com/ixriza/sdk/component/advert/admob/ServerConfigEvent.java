package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when a new server config has been received. */
public class ServerConfigEvent {
}
