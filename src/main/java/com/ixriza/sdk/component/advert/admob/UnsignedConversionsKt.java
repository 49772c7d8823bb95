/*
 * Converts float, double, byte, short, int and long values to Kotlin's unsigned int, which the JVM
 * carries as a plain int holding the same 32 bits. Floating values go through
 * UnsignedFloatingConversions, and integral ones through UIntSupport.create.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;

public final class UnsignedConversionsKt {
    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    public static final int floatToUInt(float $this$toUInt) {
        return UnsignedFloatingConversions.toUInt($this$toUInt);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    public static final int doubleToUInt(double $this$toUInt) {
        return UnsignedFloatingConversions.toUInt($this$toUInt);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    public static final int byteToUInt(byte $this$toUInt) {
        return UIntSupport.create($this$toUInt);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    public static final int shortToUInt(short $this$toUInt) {
        return UIntSupport.create($this$toUInt);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    public static final int intToUInt(int $this$toUInt) {
        return UIntSupport.create($this$toUInt);
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    @InlineOnly
    public static final int longToUInt(long $this$toUInt) {
        // The cast keeps only the low 32 bits, so 4294967297L (2^32 + 1) becomes 1.
        return UIntSupport.create((int) $this$toUInt);
    }
}
