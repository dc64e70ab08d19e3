/*
 * Holds a second group of four fixed integer resource IDs as public constants.
 */
package app.resid;

public abstract class FourResourceIdsAlt {
   public static final int firstResId = 2132017865;
   public static final int secondResId = 2132017866;
   public static final int thirdResId = 2132017868;
   public static final int fourthResId = 2132017867;
}
