package com.ixriza.sdk.component.advert.admob;

/** Posted on EventBus when the server's country list changed, so the country list is fetched again. */
public class CountryListUpdateEvent {
}
