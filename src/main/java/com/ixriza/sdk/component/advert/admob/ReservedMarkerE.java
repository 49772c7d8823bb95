/*
 * An empty final class that declares no fields or methods.
 */
package com.ixriza.sdk.component.advert.admob;

public final class ReservedMarkerE {

}
