/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixriza.sdk.component.advert.admob;

public final class ReservedHolderSix {
}
