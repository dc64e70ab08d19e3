package app.ui;

/**
 * Date text helpers.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Removes the colon of a trailing time zone offset, so "2024-03-01T10:00:00-08:00" becomes
     * "2024-03-01T10:00:00-0800", the form a "Z" pattern parses. Other text is returned as it is.
     */
    public static String stripColon(String dateString) {
        return dateString.replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
    }
}
