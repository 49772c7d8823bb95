package com.ixriza.sdk.component.advert.admob;

/**
 * Posted on EventBus when a new server config has been received: the account module then fetches the
 * country list if its version changed, and the network analytics module starts its trace if enabled.
 */
public class CountryListUpdateEvent {
}
