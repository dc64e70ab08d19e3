/*
 * Parses a message summary from JSON into public fields and gives it the base id "M" plus its
 * message_id. It also derives a display string for the update time. That string is the time of day
 * for today, the weekday name within the past seven days, and a two-digit month/day/year
 * otherwise. Keys are read in a fixed order inside one try block. The first required key that is
 * missing aborts the rest, logs the error, and leaves the later fields at their defaults.
 */
package chat.message;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SdkLogger;
import app.ui.SdkHelpers;

public final class TdMessage extends BaseMessage {
    private final String ID_PREFIX = "M";

    public String latestMessage;

    public String subject;

    public String messageID;

    public String consultationID;
    public int numThreads;

    public String updatedAtCleanStr;

    public DateTime updatedAtClean;

    public TdMessage(JSONObject jsonObject) {
        super(jsonObject);
        // These defaults ensure that a JSONException partway through still leaves non-null strings
        // for every field not yet reached.
        this.latestMessage = "";
        this.subject = "";
        this.messageID = "";
        this.consultationID = "";
        try {
            // consultation_id and updated_at come first. If either is missing, no display string
            // is computed and subject, message_id and viewed are never read.
            this.consultationID = jsonObject.getString("consultation_id");
            setUpdatedAt(jsonObject.getString("updated_at"));
            String updatedAt = getUpdatedAt();
            this.updatedAtClean = SdkHelpers.parsePlusRawDateNoZone(updatedAt);
            DateTime todayDateTime = new DateTime();
            // The calendar date is compared, so only a message from today shows a time only.
            if (todayDateTime.toLocalDate().equals(updatedAtClean.toLocalDate())) {
                this.updatedAtCleanStr = sameDayDateFormat();
            } else if (todayDateTime.minusDays(7).isBefore(updatedAtClean)) {
                this.updatedAtCleanStr = sameWeekDateFormat();
            } else {
                this.updatedAtCleanStr = shortDateFormat();
            }
            // optString is used here so a missing latest_message leaves an empty string instead of
            // aborting the remaining reads.
            this.latestMessage = jsonObject.optString("latest_message");
            this.subject = jsonObject.getString("subject");
            this.messageID = jsonObject.getString("message_id");
            setViewed(jsonObject.getBoolean("viewed"));
            String messageId = this.messageID;
            // The literal text "null" is excluded, so such a message keeps the empty default id
            // and therefore equals any other message whose id was never set.
            if (messageId != null && !messageId.equals("null")) {
                setId(this.ID_PREFIX + this.messageID);
            }
            // thread_count is optional. A value that does not parse as an integer is swallowed and
            // leaves numThreads at 0.
            if (jsonObject.has("thread_count")) {
                try {
                    this.numThreads = Integer.parseInt(jsonObject.getString("thread_count"));
                } catch (NumberFormatException unused) {
                }
            }
        } catch (JSONException e) {
            SdkLogger.logError(this, "Error parsing TD Message " + e.getMessage());
        }
    }

    /**
     * Zero-pads the month and day and appends the last two characters of the year text. For
     * example, month 3 and day 5 of a four-digit year give "03/05/" followed by the year's final
     * two digits.
     */
    private final String shortDateFormat() {
        StringBuilder updatedAt = new StringBuilder();
        if (updatedAtClean.getMonthOfYear() < 10) {
            updatedAt.append("0");
        }
        updatedAt.append(updatedAtClean.getMonthOfYear()).append("/");
        if (updatedAtClean.getDayOfMonth() < 10) {
            updatedAt.append("0");
        }
        updatedAt.append(updatedAtClean.getDayOfMonth()).append("/");
        updatedAt.append(updatedAtClean.year().getAsShortText().substring(2));
        return updatedAt.toString();
    }

    @Override
    public String toString() {
        return "TDMessage{rawData=" + getRawData() + ", subject='" + this.subject + "', latestMessage='" + this.latestMessage + "'}";
    }

    private final String sameDayDateFormat() {
        // Uses Joda's short time style for the default locale, so both the 12- and 24-hour form
        // and the separators follow the device locale.
        return DateTimeFormat.shortTime().print(updatedAtClean);
    }

    private final String sameWeekDateFormat() {
        // Returns the full weekday name in the default locale.
        return updatedAtClean.dayOfWeek().getAsText();
    }
}
