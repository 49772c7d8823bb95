/*
 * Declares an empty final class with no members or behavior.
 */
package com.ixriza.sdk.component.advert.admob;

public final class EmptyHolder {
}
