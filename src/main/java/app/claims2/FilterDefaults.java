/*
 * Holds claim filter state in static fields shared across the process. resetDefaults restores both
 * labels, index zero, and empty filter text and value.
 */
package app.claims2;

public abstract class FilterDefaults {
    public static String allLabel = "All";
    public static String allProvidersLabel = "All Providers";

    public static int selectedIndex = 0;
    public static String filterText = "";
    public static String filterValue = "";

    public static void resetDefaults() {
        allLabel = "All";
        allProvidersLabel = "All Providers";
        selectedIndex = 0;
        filterText = "";
        filterValue = "";
    }
}
