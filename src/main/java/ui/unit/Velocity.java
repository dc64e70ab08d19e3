/*
 * A two-dimensional velocity whose x and y floats are stored as raw bits in the high and low
 * halves of one long. The getters reinterpret each half with Float.intBitsToFloat, times scales
 * both components and repacks them through VelocityKt.velocityOf, and toString_impl prints both
 * components with a pixels-per-second suffix. The static _impl methods work on the raw long, while
 * box and unbox_impl convert to and from objects.
 */
package ui.unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Velocity {

   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private static final long Zero = VelocityKt.velocityOf(0.0F, 0.0F);
   private final long packedValue;

   private Velocity(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final Velocity box(long packed) {
      return new Velocity(packed);
   }

   public static long constructor_impl(long packed) {
      return packed;
   }

   /**
    * Compares raw bits, so 0.0 and -0.0 count as different, and NaN equals NaN when the bits
    * match.
    */
   public static boolean equals_impl(long packed, Object other) {
      boolean result;
      if (other instanceof Velocity) {
         if (packed == ((Velocity)other).unbox_impl()) {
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
    * The arithmetic shift moves x's 32 bits down, and the int cast keeps them exactly before
    * reinterpretation.
    */
   public static final float getX_impl(long packed) {
      return Float.intBitsToFloat((int)(packed >> 32));
   }

   public static final float getY_impl(long packed) {
      return Float.intBitsToFloat((int)(4294967295L & packed));
   }

   public static int hashCode_impl(long packed) {
      return Long.hashCode(packed);
   }

   /**
    * Velocity (2.0, -3.0) times 0.5 gives (1.0, -1.5); a factor of NaN makes both components NaN.
    */
   public static final long times(long packed, float factor) {
      return VelocityKt.velocityOf(getX_impl(packed) * factor, getY_impl(packed) * factor);
   }

   /**
    * The example above prints "(1.0, -1.5) px/sec".
    */
   public static String toString_impl(long packed) {
      float x = getX_impl(packed);
      float y = getY_impl(packed);
      StringBuilder builder = new StringBuilder();
      builder.append("(");
      builder.append(x);
      builder.append(", ");
      builder.append(y);
      builder.append(") px/sec");
      return builder.toString();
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
         return Velocity.Zero;
      }
   }
}
