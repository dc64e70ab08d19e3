/*
 * Holds four fixed integer resource IDs as public compile-time constants.
 */
package app.resid;

public abstract class FourResourceIds {
   public static final int firstResId = 2131231989;
   public static final int secondResId = 2131231991;
   public static final int thirdResId = 2131231999;
   public static final int fourthResId = 2131232000;
}
