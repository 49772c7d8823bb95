/*
 * Provides a static method whose empty body does nothing when called.
 */
package com.ixriza.sdk.component.advert.admob;

public final class NoOpHelper {
    public static void noOp() {}
}
