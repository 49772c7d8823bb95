package com.ixriza.sdk.component.advert.admob

/**
 * The net diagnosis module's name for the event that a new server config has been received: the
 * same event that the account and network analytics modules wait for (the country list version and
 * the net trace switch come with the config).
 */
typealias ServerConfigEvent = CountryListUpdateEvent
