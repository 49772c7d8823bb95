/*
 * Iterates over a double array in order through Kotlin's primitive DoubleIterator, returning
 * primitive doubles; index always holds the position of the next element to read.
 */
package com.ixriza.sdk.component.advert.admob;

import java.util.NoSuchElementException;

import kotlin.collections.DoubleIterator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleArrayIterator extends DoubleIterator {
    public int index;

    @NotNull
    public final double[] array;

    public DoubleArrayIterator(@NotNull double[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // kotlin.collections.DoubleIterator
    public double nextDouble() {
        try {
            double[] dArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return dArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The post-increment has already moved index past the end, so stepping it back keeps
            // it at the array length and every later call throws again.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
