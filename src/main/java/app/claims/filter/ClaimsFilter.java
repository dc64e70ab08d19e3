/*
 * Holds the claim list's filter, search, sort, paging, expansion and selection state in static
 * fields shared by all code in the process, so no instance is needed; the field defaults match
 * what reset sets.
 */
package app.claims.filter;

public abstract class ClaimsFilter {

    public static String selectedId;

    public static String statusFilter = "All";
    public static String providerFilter = "All Providers";
    public static String dateRange = "";
    public static int pageIndex = 0;

    public static boolean expanded;
    public static String searchText = "";
    public static boolean sortAscending = false;

    // Restores every filter field to its default value
    public static void reset() {
        selectedId = null;

        statusFilter = "All";
        providerFilter = "All Providers";
        dateRange = "";
        pageIndex = 0;

        searchText = "";
        sortAscending = false;
        expanded = false;
    }
}
