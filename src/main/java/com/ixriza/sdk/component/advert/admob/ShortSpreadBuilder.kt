/*
 * Collects Short values one at a time into a fixed-size backing array, then has the
 * PrimitiveSpreadBuilder base merge them with any added spreads into a single ShortArray.
 */
package com.ixriza.sdk.component.advert.admob

import kotlin.jvm.internal.PrimitiveSpreadBuilder

class ShortSpreadBuilder(size: Int) : PrimitiveSpreadBuilder<ShortArray>(size) {
   private val values: ShortArray = ShortArray(size)

   fun add(value: Short) {
      this.values[this.position] = value
      this.position = this.position + 1
   }

   override fun ShortArray.getSize(): Int {
      return this.size
   }

   fun toArray(): ShortArray {
      return this.toArray(this.values, ShortArray(this.size()))
   }
}
