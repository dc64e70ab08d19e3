/*
 * A text measurement packed into one long: a float value's bits in the low 32 bits and a unit-type
 * index in bits 32 to 39. getUnitType maps that index through unitTypes to a TextUnitType value,
 * getValue reinterprets the low bits as a float, and toString_impl combines the two. The static
 * _impl methods work on the raw long, and box and unbox_impl wrap and unwrap it.
 */
package ui.unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextUnit {

   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Index order matters: type index 0 must be Unspecified, 1 Sp and 2 Em, matching the type bits
    * that getUnitType shifts down.
    */
   private static final TextUnitType[] unitTypes;
   private static final long Unspecified = TextUnitKt.pack(0L, Float.NaN);
   private final long packedValue;

   static {
      TextUnitType[] types = new TextUnitType[3];
      TextUnitType.Companion typeCompanion = TextUnitType.Companion;
      types[0] = TextUnitType.box(typeCompanion.getUnspecified());
      types[1] = TextUnitType.box(typeCompanion.getSp());
      types[2] = TextUnitType.box(typeCompanion.getEm());
      unitTypes = types;
   }

   private TextUnit(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final TextUnit box(long packed) {
      return new TextUnit(packed);
   }

   public static long constructor_impl(long packed) {
      return packed;
   }

   /**
    * Compares raw bits, so two NaN values with identical bits are equal, unlike a float == test.
    */
   public static boolean equals_impl(long packed, Object other) {
      boolean result;
      if (other instanceof TextUnit) {
         if (packed == ((TextUnit)other).unbox_impl()) {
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
    * Keeps only bits 32 to 39; the value bits and the top byte are cleared.
    */
   public static final long getTypeBits(long packed) {
      return 0xff00000000L & packed;
   }

   // The type bits index into unitTypes
   public static final long getUnitType(long packed) {
      // Type bits of 0x100000000 shift down to index 1, which gives Sp; an index above 2 throws
      // ArrayIndexOutOfBoundsException.
      return unitTypes[(int)(getTypeBits(packed) >>> 32)].unbox_impl();
   }

   public static final float getValue(long packed) {
      // Low bits of 0x41800000 read as 16.0f.
      return Float.intBitsToFloat((int)(4294967295L & packed));
   }

   public static int hashCode_impl(long packed) {
      return Long.hashCode(packed);
   }

   /**
    * With Sp type bits and value 16.0f this gives "16.0.sp", because append(float) writes "16.0"
    * before the suffix.
    */
   public static String toString_impl(long packed) {
      long unitType = getUnitType(packed);
      TextUnitType.Companion typeCompanion = TextUnitType.Companion;
      if (unitType == typeCompanion.getUnspecified()) {
         return "Unspecified";
      }
      if (unitType == typeCompanion.getSp()) {
         float value = getValue(packed);
         StringBuilder builder = new StringBuilder();
         builder.append(value);
         builder.append(".sp");
         return builder.toString();
      }
      if (unitType == typeCompanion.getEm()) {
         float value = getValue(packed);
         StringBuilder builder = new StringBuilder();
         builder.append(value);
         builder.append(".em");
         return builder.toString();
      }
      return "Invalid";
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

      public final long getUnspecified() {
         return TextUnit.Unspecified;
      }
   }
}
