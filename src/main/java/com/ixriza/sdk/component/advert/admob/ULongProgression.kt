package com.ixriza.sdk.component.advert.admob

/**
 * A progression of values of type `ULong`.
 */
@SinceKotlin("1.5")
public open class ULongProgression(
        rangeStart: ULong,
        rangeEnd: ULong,
        public val step: Long
) : Iterable<ULong> {

    init {
        if (step == 0L) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: ULong = rangeStart

    /**
     * The last element in the progression.
     */
    public val last: ULong = getProgressionLastElement(rangeStart, rangeEnd, step)

    public final override fun iterator(): Iterator<ULong> = ULongProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive step is empty if its first element is greater than the last element.
     * Progression with a negative step is empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    public override fun equals(other: Any?): Boolean =
            other is ULongProgression && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last && step == other.step)

    public override fun hashCode(): Int = if (isEmpty()) -1 else
        (31 * (31 * first.hashCode() + last.hashCode()) + step.hashCode())

    public override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /**
         * Creates ULongProgression within the specified bounds of a closed range.
         *
         * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value not excluding it, with the specified [step].
         * In order to go backwards the [step] must be negative.
         *
         * [step] must be greater than `Long.MIN_VALUE` and not equal to zero.
         */
        public fun fromClosedRange(rangeStart: ULong, rangeEnd: ULong, step: Long): ULongProgression = ULongProgression(rangeStart, rangeEnd, step)
    }
}
