/*
 * Adapts a delegate FailableBiPredicate so that test evaluates it through
 * FailableBiPredicates.evaluate and lets any throwable, checked ones included, escape without
 * wrapping. The and, or and negate methods each hand this wrapper itself to the matching
 * FailableBiPredicates helper.
 */
package com.ixriza.sdk.component.advert.admob;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class FailableBiPredicateWrapper implements FailableBiPredicate {

    public final FailableBiPredicate delegate;

    public FailableBiPredicateWrapper(FailableBiPredicate delegate) {
        this.delegate = delegate;
    }

    @Override
    public FailableBiPredicate and(FailableBiPredicate predicate) {
        return FailableBiPredicates.and(this, predicate);
    }

    @Override
    public FailableBiPredicate negate() {
        return FailableBiPredicates.negate(this);
    }

    @Override
    public FailableBiPredicate or(FailableBiPredicate predicate) {
        return FailableBiPredicates.or(this, predicate);
    }

    @Override
    public final boolean test(Object first, Object second) {
        try {
            return FailableBiPredicates.evaluate(delegate, first, second);
        } catch (Throwable throwable) {
            // The caught throwable is rethrown as is. The throw keyword only tells the compiler
            // this path ends, since sneakyThrow never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
