package app.ui;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Formats the timestamps of chat messages for display, in the device's time zone.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The timestamp, written in inputPattern, as its time of day with the am/pm marker in lower
     * case as the chat bubbles show it; "" when the timestamp is missing or cannot be read.
     */
    public static String format(String timestamp, String inputPattern) {
        DateTime time = parse(timestamp, inputPattern);
        return time != null ? time.toString(DateTimeFormat.forPattern("h:mma")).toLowerCase() : "";
    }

    /**
     * The timestamp, written in inputPattern, as the short date and time of the device's locale;
     * null when it is missing or cannot be read.
     */
    public static String formatTimestamp(String timestamp, String inputPattern) {
        DateTime time = parse(timestamp, inputPattern);
        return time != null ? time.toString(DateTimeFormat.shortDateTime()) : null;
    }

    private static DateTime parse(String timestamp, String inputPattern) {
        if (timestamp == null || timestamp.isEmpty()) {
            return null;
        }
        try {
            return DateTimeFormat.forPattern(inputPattern).parseDateTime(timestamp);
        } catch (IllegalArgumentException e) {
            SdkLogger.logError(TimeUtils.class, "Unreadable timestamp [" + timestamp + "]: " + e.getMessage());
            return null;
        }
    }
}
