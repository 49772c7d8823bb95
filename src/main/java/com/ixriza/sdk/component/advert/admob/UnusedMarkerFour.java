/*
 * Declares a final class whose body contains no members at all.
 */
package com.ixriza.sdk.component.advert.admob;

public final class UnusedMarkerFour {
}
