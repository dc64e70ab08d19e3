/*
 * Converts any value to its toString text; null, or a null toString result, gives the empty
 * string.
 */
package app.format;

public abstract class ObjectStringsKt {
    public static final String toStringOrEmpty(Object value) {
        String string;
        if (value != null) {
            string = value.toString();
        } else {
            string = null;
        }
        return string == null ? "" : string;
    }
}
