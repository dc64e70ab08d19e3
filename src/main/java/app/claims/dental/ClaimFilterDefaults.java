/*
 * Holds process-wide static filter, page, search and sort values with no instance state.
 * resetFilters writes back the same literals the fields start with, so a default changed in one
 * place must also be changed in the other.
 */
package app.claims.dental;

public abstract class ClaimFilterDefaults {

    public static String memberFilter   = "Everyone";

    public static String patientFilter  = "Everyone";

    public static String statusFilter   = "All";

    public static String providerFilter = "All Providers";

    public static int pageIndex = 0;

    public static String searchQuery = "";

    public static String sortOrder = "";

    /** Restores all fields back to their initial values. */
    public static void resetFilters() {
        memberFilter   = "Everyone";
        patientFilter  = "Everyone";
        statusFilter   = "All";
        providerFilter = "All Providers";
        pageIndex      = 0;
        searchQuery    = "";
        sortOrder      = "";
    }
}
