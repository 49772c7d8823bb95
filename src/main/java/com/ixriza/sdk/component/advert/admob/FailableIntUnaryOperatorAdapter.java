/*
 * Implements FailableIntUnaryOperator with no state. applyAsInt passes its operand to
 * FailableIntUnaryOperators.applyIdentity and returns that result, letting any throwable escape
 * undeclared. andThen and compose pass this instance to the matching helpers.
 */
package com.ixriza.sdk.component.advert.admob;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

public final class FailableIntUnaryOperatorAdapter implements FailableIntUnaryOperator {

    @Override
    public FailableIntUnaryOperator andThen(FailableIntUnaryOperator operator) {
        return FailableIntUnaryOperators.andThen(this, operator);
    }

    @Override
    public final int applyAsInt(int operand) {
        try {
            return FailableIntUnaryOperators.applyIdentity(operand);
        } catch (Throwable throwable) {
            // The original throwable propagates unchanged rather than inside a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public FailableIntUnaryOperator compose(FailableIntUnaryOperator operator) {
        return FailableIntUnaryOperators.compose(this, operator);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
