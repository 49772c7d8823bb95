/*
 * Adapts AppendableSupport.appendValue to the commons-lang FailableBiConsumer interface, so an
 * Appendable and a value can be passed through consumer-based code.
 */
package com.ixriza.sdk.component.advert.admob;

import java.io.IOException;

import org.apache.commons.lang3.function.FailableBiConsumer;

public final class AppendableBiConsumer implements FailableBiConsumer<Appendable, Object, IOException> {

    @Override
    public final void accept(final Appendable a, final Object b) throws IOException {
        AppendableSupport.appendValue(a, b);
    }

    @Override
    public FailableBiConsumer<Appendable, Object, IOException> andThen(final FailableBiConsumer<? super Appendable, ? super Object, IOException> after) {
        // Chains through FailableBiConsumers.compose, with this consumer placed first.
        return FailableBiConsumers.compose(this, after);
    }

}
