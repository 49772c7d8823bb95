/*
 * Pairs two FailableDoubleUnaryOperator instances and evaluates them through
 * FailableDoubleUnaryOperators.applyChain, passing both operators along with the operand. andThen
 * and compose hand this chain itself to the matching helpers. Any throwable raised during
 * evaluation leaves applyAsDouble unchanged and undeclared.
 */
package com.ixriza.sdk.component.advert.admob;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public final class FailableDoubleUnaryOperatorChain implements FailableDoubleUnaryOperator {

    /**
     * Both operators are set once in the constructor and only read afterwards.
     */
    public final FailableDoubleUnaryOperator first;

    public final FailableDoubleUnaryOperator second;

    public FailableDoubleUnaryOperatorChain(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator operator) {
        return FailableDoubleUnaryOperators.andThen(this, operator);
    }

    @Override
    public final double applyAsDouble(double operand) {
        try {
            return FailableDoubleUnaryOperators.applyChain(first, second, operand);
        } catch (Throwable throwable) {
            // Rethrown as is, so callers see the original exception type, even a checked one.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator operator) {
        return FailableDoubleUnaryOperators.compose(this, operator);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
