/*
 * Static helpers around Apache Commons Lang FailableBiFunction: andThen wraps a two-argument
 * function and a following one-argument function in a ComposedFailableBiFunction, applyComposed
 * runs that same chain directly, alwaysNull is a two-argument method that returns null, and nop
 * hands out the library's shared no-op instance.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

public final class FailableBiFunctionOps {
    static {
        FailableBiFunction failableBiFunction = FailableBiFunction.NOP;
    }

    public static FailableBiFunction andThen(FailableBiFunction function, FailableFunction after) {
        // Only the follow-up function is checked here, so a null after fails at composition time,
        // while a null function is passed through unchecked.
        Objects.requireNonNull(after);
        return new ComposedFailableBiFunction(function, after);
    }

    public static Object applyComposed(FailableBiFunction function, FailableFunction after, Object first, Object second) throws Throwable {
        // Runs function on both inputs first, then after on its result; any Throwable from either
        // stage propagates unchanged to the caller.
        return after.apply(function.apply(first, second));
    }

    /**
     * Ignores both arguments and returns null.
     */
    public static Object alwaysNull(Object first, Object second) throws Throwable {
        return null;
    }

    /**
     * Returns the library's single shared NOP instance, cast to the caller's type parameters.
     */
    public static <T, U, R, E extends Throwable> FailableBiFunction<T, U, R, E> nop() {
        return FailableBiFunction.NOP;
    }
}
