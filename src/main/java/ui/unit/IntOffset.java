/*
 * An integer x,y offset stored as one long, with x in the high 32 bits and y in the low 32. The
 * static methods ending in _impl work on the raw long, so callers can pass offsets around without
 * allocating objects. box and unbox_impl move between the raw long and an IntOffset object, and
 * the instance methods delegate to the static ones.
 */
package ui.unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntOffset {

   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private static final long Zero;
   private final long packedValue;

   static {
      // intOffsetOf(0, 0) packs to 0L.
      Zero = IntOffsetKt.intOffsetOf(0, 0);
   }

   private IntOffset(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final IntOffset box(long packed) {
      return new IntOffset(packed);
   }

   public static long constructor_impl(long packed) {
      return packed;
   }

   /**
    * True only for another IntOffset with the same packed bits; a raw Long, null or any other type
    * gives false.
    */
   public static boolean equals_impl(long packed, Object other) {
      boolean result;
      if (other instanceof IntOffset) {
         if (packed == ((IntOffset)other).unbox_impl()) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   public static final boolean equals_impl0(long packed, long otherPacked) {
      return packed == otherPacked;
   }

   public static final int getX_impl(long packed) {
      return xOf(packed);
   }

   public static final int getY_impl(long packed) {
      return yOf(packed);
   }

   public static int hashCode_impl(long packed) {
      return Long.hashCode(packed);
   }

   public static String toString_impl(long packed) {
      return "(" + xOf(packed) + ", " + yOf(packed) + ')';
   }

   // x is stored in the high 32 bits
   public static final int xOf(long packed) {
      return (int)(packed >> 32);
   }

   // y is stored in the low 32 bits
   public static final int yOf(long packed) {
      // The mask keeps only y's bits, and the int cast restores its sign; for (3, -1) the low half
      // is 0xFFFFFFFF, which gives -1, and toString prints "(3, -1)".
      return (int)(4294967295L & packed);
   }

   public boolean equals(Object other) {
      return equals_impl(this.packedValue, other);
   }

   public int hashCode() {
      return hashCode_impl(this.packedValue);
   }

   public final long unbox_impl() {
      return this.packedValue;
   }

   public String toString() {
      return toString_impl(this.packedValue);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final long getZero() {
         return IntOffset.Zero;
      }
   }
}
