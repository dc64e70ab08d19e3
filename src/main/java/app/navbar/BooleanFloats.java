/*
 * Converts a boolean to a float, true giving 1.0 and false 0.0.
 */
package app.navbar;

public abstract class BooleanFloats
{
    public static final float booleanToFloat(boolean value) {
        return value ? 1.0f : 0.0f;
    }
}
