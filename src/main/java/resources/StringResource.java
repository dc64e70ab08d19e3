package resources;

/**
 * Gives localized texts: getString localizes a format and fills in its arguments; format is the
 * same with the arguments as a list.
 */
public interface StringResource {

    String getString(String format, Object[] params);

    default String format(String format, Object... params) {
        return getString(format, params != null ? params : new Object[0]);
    }
}
