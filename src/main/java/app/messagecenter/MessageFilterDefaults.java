/*
 * Process-wide mutable message filter state kept in static fields that any screen can read or
 * change. resetFilters restores exactly the values set by the field initializers.
 */
package app.messagecenter;

// Default filter settings
public abstract class MessageFilterDefaults {
    public static boolean filtersActive = false;
    public static String fromDateLabel = "Select From Date";
    public static String toDateLabel = "Select To Date";
    public static String searchText = "";
    public static boolean unreadOnly = false;

    public static boolean archivedOnly = false;

    public static void resetFilters(){
        filtersActive = false;
        fromDateLabel = "Select From Date";
        toDateLabel = "Select To Date";
        searchText = "";
        unreadOnly = false;
        archivedOnly = false;
    }
}
