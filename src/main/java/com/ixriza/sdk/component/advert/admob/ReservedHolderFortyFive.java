/*
 * An empty final class declaring no fields, methods or constructors.
 */
package com.ixriza.sdk.component.advert.admob;

public final class ReservedHolderFortyFive {
}
