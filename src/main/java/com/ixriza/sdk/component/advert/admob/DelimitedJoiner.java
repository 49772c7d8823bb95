/*
 * Builds text of the form prefix, elements separated by a delimiter, then suffix, with each
 * element written by a pluggable appender. The builder collects the four settings, and get()
 * creates an immutable joiner whose constructor replaces null settings with defaults. Instance
 * methods forward the stored settings to static helpers. appendArray and appendIterable do all the
 * writing to any Appendable and let IOException propagate. The joinXUnchecked variants target a
 * StringBuilder and wrap any IOException in UncheckedException.
 */
package com.ixriza.sdk.component.advert.admob;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.Supplier;

import org.apache.commons.lang3.exception.UncheckedException;
import org.apache.commons.lang3.function.FailableBiConsumer;

public final class DelimitedJoiner<T> {
    /**
     * Mutable holder for the four settings. Each setter returns the builder so calls can be
     * chained, and every get() call constructs a new joiner from the values current at that
     * moment.
     */
    public static final class DelimitedJoinerBuilder<T> implements Supplier<DelimitedJoiner<T>> {
        public CharSequence prefix;
        public CharSequence suffix;
        public CharSequence delimiter;
        public FailableBiConsumer<Appendable, T, IOException> elementAppender;

        @Override // java.util.function.Supplier
        public DelimitedJoiner<T> get() {
            return new DelimitedJoiner<>(this.prefix, this.suffix, this.delimiter, this.elementAppender);
        }

        public DelimitedJoinerBuilder<T> setDelimiter(CharSequence charSequence) {
            this.delimiter = charSequence;
            return this;
        }

        public DelimitedJoinerBuilder<T> setElementAppender(FailableBiConsumer<Appendable, T, IOException> failableBiConsumer) {
            this.elementAppender = failableBiConsumer;
            return this;
        }

        public DelimitedJoinerBuilder<T> setPrefix(CharSequence charSequence) {
            this.prefix = charSequence;
            return this;
        }

        public DelimitedJoinerBuilder<T> setSuffix(CharSequence charSequence) {
            this.suffix = charSequence;
            return this;
        }
    }

    /**
     * Appends String.valueOf(obj) to the target. An IOException reaches the caller unwrapped and
     * undeclared, because rethrow's unchecked generic cast lets any Throwable escape; the throw
     * keyword only tells the compiler this path never completes normally.
     */
    public static void appendQuietly(Appendable appendable, Object obj) {
        try {
            appendValue(appendable, obj);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static <T> DelimitedJoinerBuilder<T> newBuilder() {
        return new DelimitedJoinerBuilder<>();
    }

    public static void appendValue(Appendable appendable, Object obj) throws IOException {
        // String.valueOf turns a null element into the text null instead of throwing.
        appendable.append(String.valueOf(obj));
    }

    public static CharSequence nullToEmpty(CharSequence charSequence) {
        return charSequence == null ? "" : charSequence;
    }

    public StringBuilder joinIterable(StringBuilder sb, Iterable<T> iterable) {
        return joinIterableUnchecked(sb, this.prefix, this.suffix, this.delimiter, this.elementAppender, iterable);
    }

    public StringBuilder joinVarargs(StringBuilder sb, T... tArr) {
        return joinVarargsUnchecked(sb, this.prefix, this.suffix, this.delimiter, this.elementAppender, tArr);
    }

    /**
     * A null prefix, suffix or delimiter becomes empty text, and a null appender becomes a
     * NoOpAppender, so the instance methods never pass null settings to the static helpers.
     */
    public DelimitedJoiner(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, FailableBiConsumer<Appendable, T, IOException> failableBiConsumer) {
        this.prefix = nullToEmpty(charSequence);
        this.suffix = nullToEmpty(charSequence2);
        this.delimiter = nullToEmpty(charSequence3);
        this.elementAppender = failableBiConsumer == null ? new NoOpAppender() : failableBiConsumer;
    }

    /**
     * Writes the prefix, then the first element with no delimiter before it, then a delimiter plus
     * an element for each remaining entry, then the suffix. For example, with prefix "[",
     * delimiter ", ", suffix "]" and appendValue as the appender, elements 1, 2, 3 give "[1, 2,
     * 3]".
     */
    public static <A extends Appendable, T> A appendArray(A a, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, FailableBiConsumer<Appendable, T, IOException> failableBiConsumer, T[] tArr) throws IOException {
        a.append(charSequence);
        // A null or empty array still writes the prefix and suffix, so the example settings
        // produce "[]" in both cases.
        if (tArr != null) {
            if (tArr.length > 0) {
                failableBiConsumer.accept(a, tArr[0]);
            }
            for (int i = 1; i < tArr.length; i++) {
                a.append(charSequence3);
                failableBiConsumer.accept(a, tArr[i]);
            }
        }
        a.append(charSequence2);
        return a;
    }

    /**
     * Uses the same layout as appendArray for any Iterable. The first element is read outside the
     * loop so that delimiters appear only between elements, never before the first or after the
     * last.
     */
    public static <A extends Appendable, T> A appendIterable(A a, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, FailableBiConsumer<Appendable, T, IOException> failableBiConsumer, Iterable<T> iterable) throws IOException {
        a.append(charSequence);
        if (iterable != null) {
            Iterator<T> it = iterable.iterator();
            if (it.hasNext()) {
                failableBiConsumer.accept(a, it.next());
            }
            while (it.hasNext()) {
                a.append(charSequence3);
                failableBiConsumer.accept(a, it.next());
            }
        }
        a.append(charSequence2);
        return a;
    }

    /**
     * StringBuilder's append declares no IOException, so this catch only wraps an IOException
     * thrown by the element appender, converting it to UncheckedException.
     */
    public static <T> StringBuilder joinIterableUnchecked(StringBuilder sb, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, FailableBiConsumer<Appendable, T, IOException> failableBiConsumer, Iterable<T> iterable) {
        try {
            return appendIterable(sb, charSequence, charSequence2, charSequence3, failableBiConsumer, iterable);
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    @SafeVarargs
    public static <T> StringBuilder joinVarargsUnchecked(StringBuilder sb, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, FailableBiConsumer<Appendable, T, IOException> failableBiConsumer, T... tArr) {
        try {
            return appendArray(sb, charSequence, charSequence2, charSequence3, failableBiConsumer, tArr);
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    /**
     * Writes to any Appendable using this joiner's settings. Unlike joinIterable, it lets an
     * IOException from the target or the appender propagate to the caller.
     */
    public <A extends Appendable> A appendIterableTo(A a, Iterable<T> iterable) throws IOException {
        return appendIterable(a, this.prefix, this.suffix, this.delimiter, this.elementAppender, iterable);
    }

    public <A extends Appendable> A appendVarargsTo(A a, T... tArr) throws IOException {
        return appendVarargs(a, this.prefix, this.suffix, this.delimiter, this.elementAppender, tArr);
    }

    @SafeVarargs
    public static <A extends Appendable, T> A appendVarargs(A a, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, FailableBiConsumer<Appendable, T, IOException> failableBiConsumer, T... tArr) throws IOException {
        return appendArray(a, charSequence, charSequence2, charSequence3, failableBiConsumer, tArr);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * These fields are final and non-null after construction, so one joiner can be reused for any
     * number of joins.
     */
    public final CharSequence prefix;
    public final CharSequence suffix;
    public final CharSequence delimiter;
    public final FailableBiConsumer<Appendable, T, IOException> elementAppender;
}
