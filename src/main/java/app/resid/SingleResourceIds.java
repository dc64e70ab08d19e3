/*
 * Holds one fixed integer resource ID as a public constant.
 */
package app.resid;

public abstract class SingleResourceIds {
   public static final int resourceId = 2131034124;
}
