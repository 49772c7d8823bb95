/*
 * Static helpers for commons-lang BooleanConsumer: chain two consumers, apply two in order, accept
 * a value and do nothing, or return the NOP instance.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.Objects;

import org.apache.commons.lang3.function.BooleanConsumer;

public final class BooleanConsumers {

    static {
        BooleanConsumer nop = BooleanConsumer.NOP;
    }

    public static BooleanConsumer compose(final BooleanConsumer first, final BooleanConsumer second) {
        // Only the second consumer is null-checked at composition time.
        Objects.requireNonNull(second);
        return new ChainedBooleanConsumer(first, second);
    }

    public static void acceptBoth(final BooleanConsumer first, final BooleanConsumer second, final boolean t) {
        // The first consumer runs before the second; if it throws, the second never runs.
        first.accept(t);
        second.accept(t);
    }

    public static void ignore(final boolean t) {
    }

    /**
     * Returns the NOP singleton
     *
     * @return the NOP singleton
     */
    public static BooleanConsumer nop() {
        return BooleanConsumer.NOP;
    }

}
