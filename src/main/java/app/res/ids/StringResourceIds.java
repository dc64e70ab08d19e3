/*
 * Holds one integer string resource identifier as a compile-time constant.
 */
package app.res.ids;

public abstract class StringResourceIds {

    public static final int stringResourceId = 2132018357;
}
