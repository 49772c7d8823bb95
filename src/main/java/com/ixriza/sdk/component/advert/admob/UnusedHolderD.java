/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.ixriza.sdk.component.advert.admob;

public final class UnusedHolderD {
}
