/*
 * Builds packed offsets and shifts packed points by them.
 */
package ui.unit;

public abstract class IntOffsetKt {
   public static final long intOffsetOf(int x, int y) {
      // y is masked so that sign extension of a negative y cannot overwrite x; intOffsetOf(1, -1)
      // gives 0x1FFFFFFFF, whereas unmasked it would be all ones.
      return IntOffset.constructor_impl((long)x << 32 | (long)y & 4294967295L);
   }

   /**
    * Subtracts the offset's components, converted to float, from the point's coordinates; ints
    * larger than 16,777,216 in magnitude may round in that conversion.
    */
   public static final long minus(long point, long offset) {
      return ui.geometry.PointFactory.create(ui.geometry.PointCoords.getX(point) - (float)IntOffset.xOf(offset), ui.geometry.PointCoords.getY(point) - (float)IntOffset.yOf(offset));
   }

   public static final long plus(long point, long offset) {
      return ui.geometry.PointFactory.create(ui.geometry.PointCoords.getX(point) + (float)IntOffset.xOf(offset), ui.geometry.PointCoords.getY(point) + (float)IntOffset.yOf(offset));
   }
}
