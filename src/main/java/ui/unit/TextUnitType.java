/*
 * Names the unit of a text measurement with three packed long constants, Unspecified, Sp and Em,
 * which the companion exposes. Sp and Em sit above the low 32 bits, at the same place as the type
 * field that TextUnit reads through getTypeBits, so TextUnit can compare its unit against these
 * constants directly. The static _impl methods work on the raw long, and box and unbox_impl wrap
 * it in an object, as the unitTypes table in TextUnit does.
 */
package ui.unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextUnitType {

   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Em is 2 shifted left by 32 and Sp is 1 shifted left by 32, which lines up with indexes 2 and
    * 1 in TextUnit's unitTypes.
    */
   private static final long Em = constructor_impl(8589934592L);
   private static final long Sp = constructor_impl(4294967296L);
   private static final long Unspecified = constructor_impl(0L);
   private final long packedValue;

   private TextUnitType(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final TextUnitType box(long packed) {
      return new TextUnitType(packed);
   }

   public static long constructor_impl(long packed) {
      return packed;
   }

   /**
    * Equal only to another TextUnitType with the same packed value; a raw Long does not count.
    */
   public static boolean equals_impl(long packed, Object other) {
      boolean result;
      if (other instanceof TextUnitType) {
         if (packed == ((TextUnitType)other).unbox_impl()) {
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

   public static int hashCode_impl(long packed) {
      return Long.hashCode(packed);
   }

   /**
    * Only the three constant values have names; any other packed value, including one with extra
    * value bits set, prints "Invalid".
    */
   public static String toString_impl(long packed) {
      String name;
      if(packed == Unspecified) {
         name = "Unspecified";
      } else if(packed == Sp) {
         name = "Sp";
      } else if(packed == Em) {
         name = "Em";
      } else {
         name = "Invalid";
      }

      return name;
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

      public final long getEm() {
         return TextUnitType.Em;
      }

      public final long getSp() {
         return TextUnitType.Sp;
      }

      public final long getUnspecified() {
         return TextUnitType.Unspecified;
      }
   }
}
