/*
 * Fixed set of deep-link outcome and calendar-prompt events, each carrying its own camel-case
 * string.
 */
package app.ui;

public enum DeepLinkEvent {
    INITIATED("initiated"),
    SUCCESS("success"),
    FAILURE("failure"),
    CALENDAR_INFO_PROMPT_ACCEPTED("calendarInfoPromptAccepted"),
    CALENDAR_INFO_PROMPT_REJECTED("calendarInfoPromptRejected"),
    CALENDAR_PERMISSION_GRANTED("calendarPermissionGranted"),
    CALENDAR_PERMISSION_DENIED("calendarPermissionDenied"),
    CALENDAR_EVENT_ADDED("calendarEventAdded"),
    CALENDAR_EVENT_ALREADY_EXISTS("calendarEventAlreadyExists");

    /**
     * This string is what getValue returns, and it differs from name(): for example,
     * CALENDAR_EVENT_ADDED yields "calendarEventAdded".
     */
    private final String value;

    DeepLinkEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
