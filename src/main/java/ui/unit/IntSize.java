/*
 * An integer width and height held in one long, with width in the high 32 bits and height in the
 * low 32. The static _impl methods read and compare the raw long, box and unbox_impl convert to
 * and from an IntSize object, and Zero is the all-zero value.
 */
package ui.unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntSize {

   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private static final long Zero = constructor_impl(0L);
   private final long packedValue;

   private IntSize(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final IntSize box(long packed) {
      return new IntSize(packed);
   }

   public static long constructor_impl(long packed) {
      return packed;
   }

   /**
    * Compares the whole packed long, so sizes are equal only when both width and height match and
    * the other object is an IntSize.
    */
   public static boolean equals_impl(long packed, Object other) {
      boolean result;
      if (other instanceof IntSize) {
         if (packed == ((IntSize)other).unbox_impl()) {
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

   /**
    * Low 32 bits reinterpreted as a signed int; width comes from an arithmetic shift, so a
    * negative width keeps its sign.
    */
   public static final int getHeight_impl(long packed) {
      return (int)(4294967295L & packed);
   }

   public static final int getWidth_impl(long packed) {
      return (int)(packed >> 32);
   }

   public static int hashCode_impl(long packed) {
      return Long.hashCode(packed);
   }

   /**
    * A size packed from 640 and 480 prints as "640 x 480".
    */
   public static String toString_impl(long packed) {
      return getWidth_impl(packed) + " x " + getHeight_impl(packed);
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
         return IntSize.Zero;
      }
   }
}
