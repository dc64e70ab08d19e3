package ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import app.ui.SdkHelpers;

/**
 * Helpers for values that SDK screens show from their JSON: full date-times and text files
 * shipped with the app.
 */
public final class JSONHelpers {

    private JSONHelpers() {
    }

    /**
     * The server date-time as "March 1, 2024 at 10:00 AM" (or "at 10:00" with hours24) in the
     * given time zone, the device's when it is null or unknown; text that is no date is returned
     * as it is.
     */
    public static String formatDateTime(String timeZone, String text, boolean hours24) {
        DateTime dateTime = SdkHelpers.parsePlusRawDate(text);
        if (dateTime == null) {
            return text;
        }
        DateTimeZone zone = DateTimeZone.getDefault();
        if (timeZone != null && !timeZone.isEmpty()) {
            try {
                zone = DateTimeZone.forID(timeZone);
            } catch (IllegalArgumentException ignored) {
                // not a zone id: the device's zone is used
            }
        }
        String pattern = hours24 ? "MMMM d, yyyy 'at' HH:mm" : "MMMM d, yyyy 'at' h:mm a";
        return DateTimeFormat.forPattern(pattern).withLocale(SdkHelpers.getLocale()).print(dateTime.withZone(zone));
    }

    /** The whole text of a file in the app's assets. */
    public static String readTextWithCallback(Context context, String assetPath) throws IOException {
        try (InputStream input = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
