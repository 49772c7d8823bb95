package com.ixriza.sdk.component.advert.admob

import kotlin.jvm.internal.PrimitiveSpreadBuilder

/**
 * Collects single [Long] values and spread [LongArray]s into one [LongArray].
 */
class LongSpreadBuilder(size: Int) : PrimitiveSpreadBuilder<LongArray>(size) {
    public val values: LongArray = LongArray(size)

    public fun addValue(value: Long) {
        values[position++] = value
    }

    public override fun LongArray.getSize(): Int = size

    public fun toLongArray(): LongArray = toArray(values, LongArray(size()))
}
