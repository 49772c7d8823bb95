/*
 * The same helpers for FailableDoubleConsumer, with the thrown type E as a generic parameter.
 * Checked exceptions from either consumer therefore pass through acceptBoth unchanged.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableDoubleConsumer;

public final class DoubleConsumers {

    static {
        FailableDoubleConsumer nop = FailableDoubleConsumer.NOP;
    }

    public static FailableDoubleConsumer compose(final FailableDoubleConsumer first, final FailableDoubleConsumer second) {
        Objects.requireNonNull(second);
        return new ChainedDoubleConsumer(first, second);
    }

    public static <E extends Throwable> void acceptBoth(final FailableDoubleConsumer<E> first, final FailableDoubleConsumer<E> second, final double t) throws E {
        // Order matters: the second consumer only sees the value if the first returns normally.
        first.accept(t);
        second.accept(t);
    }

    /**
     * Does nothing with the value; it can serve as a method reference wherever a
     * FailableDoubleConsumer is expected.
     */
    public static <E extends Throwable> void ignore(final double t) throws E {
    }

    /**
     * Returns the NOP singleton
     *
     * @return the NOP singleton
     */
    public static <E extends Throwable> FailableDoubleConsumer<E> nop() {
        return FailableDoubleConsumer.NOP;
    }

}
