/*
 * Three static methods with empty bodies; calling any of them does nothing and returns at once.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.SinceKotlin;

public final class PlaceholderFunctionsKt {

    @SinceKotlin(version = "1.1")
    public static void placeholderActionA() {

    }

    @SinceKotlin(version = "1.1")
    public static void placeholderActionC() {

    }

    @SinceKotlin(version = "1.4")
    public static void placeholderActionB() {

    }
}
