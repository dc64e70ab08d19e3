/*
 * Packs sizes and converts them to a center offset or a float size.
 */
package ui.unit;

public abstract class IntSizeKt {
   public static final long intSizeOf(int width, int height) {
      return IntSize.constructor_impl((long)width << 32 | (long)height & 4294967295L);
   }

   // Offset of the center of the size
   public static final long toIntOffset(long size) {
      // Integer division truncates toward zero, so a 5 x 3 size gives offset (2, 1).
      return IntOffsetKt.intOffsetOf(IntSize.getWidth_impl(size) / 2, IntSize.getHeight_impl(size) / 2);
   }

   public static final long toSize(long size) {
      return ui.geometry.SizeFactory.create((float)IntSize.getWidth_impl(size), (float)IntSize.getHeight_impl(size));
   }
}
