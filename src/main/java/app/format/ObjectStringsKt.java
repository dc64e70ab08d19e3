package app.format;

public abstract class ObjectStringsKt {
    public static final String toStringOrEmpty(Object obj) {
        String string;
        if (obj != null) {
            string = obj.toString();
        } else {
            string = null;
        }
        // A null object, or a toString that returns null, both give the empty string.
        return string == null ? "" : string;
    }
}
