/*
 * Represents a closed range of unsigned 64-bit values held in signed longs, with a step of 1, and
 * compares its bounds in unsigned order with Long.compareUnsigned. The range is empty when first
 * is above last in unsigned order; EMPTY uses first -1, the unsigned maximum, and last 0. Boxed
 * accessors wrap the values through ULongs for the ClosedRange and OpenEndRange interfaces, while
 * the Value methods return the raw longs.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.ExperimentalStdlibApi;
import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.OpenEndRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
public final class ULongRange extends UnsignedLongProgression implements ClosedRange, OpenEndRange {
   @NotNull
   public static final ULongRange EMPTY = new ULongRange(-1L, 0L, (DefaultConstructorMarker2)null);
   @NotNull
   public static final ULongRange.Companion Companion = new ULongRange.Companion((DefaultConstructorMarker2)null);

   public ULongRange(long start, long endInclusive) {
      // The step is always 1.
      super(start, endInclusive, 1L, (DefaultConstructorMarker2)null);
   }

   @Override
   public Comparable getEndExclusive() {
      return ULongs.box(this.getEndExclusiveValue());
   }

   @kotlin.Deprecated(
      message = "Can throw an exception when it's impossible to represent the value with ULong type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw."
   )
   @SinceKotlin(
      version = "1.9"
   )
   @WasExperimental(
      markerClass = {ExperimentalStdlibApi.class}
   )
   public static void deprecatedNoOp() {
   }

   public long getEndExclusiveValue() {
      // A last of -1 means the range ends at the unsigned maximum, which has no exclusive bound;
      // otherwise 1 is added, e.g. a last of 9 gives 10.
      if (this.getLast() == -1L) {
         String message = "Cannot return the exclusive upper bound of a range that includes MAX_VALUE.";
         throw new IllegalStateException(message.toString());
      } else {
         long last = this.getLast();
         return ULongs.of(last + ULongs.of((long)1));
      }
   }

   @Override
   public Comparable getEndInclusive() {
      return ULongs.box(this.getEndInclusiveValue());
   }

   @Override
   public Comparable getStart() {
      return ULongs.box(this.getStartValue());
   }

   public long getEndInclusiveValue() {
      return this.getLast();
   }

   @Override
   public boolean contains(Comparable value) {
      // The argument must be a ULongs box; any other Comparable fails the cast with
      // ClassCastException.
      return this.containsValue(((ULongs) value).unbox());
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (!(other instanceof ULongRange)) {
         return false;
      } else {
         // All empty ranges are equal whatever their bounds; a non-empty range is equal only when
         // both first and last match.
         return this.isEmpty() && ((ULongRange)other).isEmpty() || this.getFirst() == ((ULongRange)other).getFirst() && this.getLast() == ((ULongRange)other).getLast();
      }
   }

   @Override
   public int hashCode() {
      // Empty ranges hash to -1 to stay consistent with equals; otherwise each bound folds its
      // upper 32 bits into its lower ones, and the results combine as first * 31 + last.
      return this.isEmpty() ? -1 : (int)ULongs.of(this.getFirst() ^ ULongs.of(this.getFirst() >>> 32)) * 31 + (int)ULongs.of(this.getLast() ^ ULongs.of(this.getLast() >>> 32));
   }

   public long getStartValue() {
      return this.getFirst();
   }

   @Override
   @NotNull
   public String toString() {
      return ULongs.asString(this.getFirst()) + ".." + ULongs.asString(this.getLast());
   }

   public boolean containsValue(long v) {
      // Unsigned comparison counts values with the top bit set as large; e.g. the range 0..-1
      // contains -1.
      return Long.compareUnsigned(this.getFirst(), v) <= 0 && Long.compareUnsigned(v, this.getLast()) <= 0;
   }

   @Override
   public boolean isEmpty() {
      // e.g. EMPTY has first -1 and last 0, and -1 is greater than 0 when read as unsigned, so
      // EMPTY is empty.
      return Long.compareUnsigned(this.getFirst(), this.getLast()) > 0;
   }

   public ULongRange(long start, long endInclusive, DefaultConstructorMarker2 marker) {
      this(start, endInclusive);
   }

   public static final ULongRange getEmpty() {
      return EMPTY;
   }

   public static final class Companion {
      public Companion() {
      }

      @NotNull
      public final ULongRange getEmpty() {
         return ULongRange.getEmpty();
      }

      public Companion(DefaultConstructorMarker2 marker) {
         this();
      }
   }
}
