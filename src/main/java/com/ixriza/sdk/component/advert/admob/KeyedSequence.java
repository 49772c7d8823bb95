package com.ixriza.sdk.component.advert.admob;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

/**
 * A sequence that wraps another sequence and iterates it together with a key selector function.
 *
 * @param <T> the type of elements in the sequence
 * @param <K> the type of key returned by the key selector
 */
public final class KeyedSequence<T, K> implements Sequence<T> {
    @NotNull
    public final Sequence<T> source;
    @NotNull
    public final Function1<T, K> keySelector;

    /**
     * Constructs a new KeyedSequence.
     *
     * @param source the source sequence
     * @param keySelector function to extract a key from each element
     */
    public KeyedSequence(
            @NotNull Sequence<? extends T> source,
            @NotNull Function1<? super T, ? extends K> keySelector
    ) {
        ParamChecks.checkParam(source, "source");
        ParamChecks.checkParam(keySelector, "keySelector");

        // These unchecked casts are sound: source is only read as T, and keySelector is only
        // applied to T values, returning a K.
        this.source = (Sequence<T>) source;
        this.keySelector = (Function1<T, K>) keySelector;
    }

    @NotNull
    @Override
    public Iterator<T> iterator() {
        // Each call wraps a fresh source iterator, so the sequence can be iterated again whenever
        // the source allows it.
        return new DistinctIterator<>(source.iterator(), keySelector);
    }
}
