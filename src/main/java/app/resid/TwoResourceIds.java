/*
 * Holds two fixed integer resource IDs as public compile-time constants.
 */
package app.resid;

public abstract class TwoResourceIds {
   public static final int firstResId = 2131492878;
   public static final int secondResId = 2131492879;
}
