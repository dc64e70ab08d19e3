/*
 * Holds one process-wide set of claim filter values that the filter screen reads to preselect its
 * controls and writes back when the user applies filters. getInstance creates the shared object on
 * first use. reset restores the defaults in place, and clearInstance drops the object so the next
 * getInstance starts again from defaults. The setters store values as given, with no validation.
 */
package app.claims.vision;

/**
 * Singleton holding the MiriVex claim filter state.
 */
public class MiriVexFilterStore {

    /**
     * Created on first use by getInstance and set back to null by clearInstance; no other code
     * assigns it.
     */
    private static MiriVexFilterStore instance;

    /**
     * Null until set, and reset returns it to null rather than to a default string.
     */
    private String memberIdentifier;
    private String statusFilter = "All";
    private String providerFilter = "All Providers";
    /**
     * Index into the filter screen's amount-owed option list; the default 0 selects its first
     * entry.
     */
    private int copayOptionIndex = 0;
    /**
     * Empty strings mean no date was chosen; the filter screen replaces a blank value with its
     * default range when it opens.
     */
    private String dateFrom = "";
    private String dateTo = "";
    private boolean deductibleFilter = false;
    private boolean copayFilter = false;

    private MiriVexFilterStore() {
    }

    /**
     * Returns the singleton instance, creating it if necessary.
     */
    public static MiriVexFilterStore getInstance() {
        if (instance == null) {
            instance = new MiriVexFilterStore();
        }
        return instance;
    }

    /**
     * Resets all filter values to their defaults.
     */
    public void reset() {
        statusFilter = "All";
        providerFilter = "All Providers";
        copayOptionIndex = 0;
        dateFrom = "";
        dateTo = "";
        deductibleFilter = false;
        copayFilter = false;
        memberIdentifier = null;
    }

    /**
     * Clears the singleton instance.
     */
    public static void clearInstance() {
        instance = null;
    }

    // --- Getters ---

    public String getStatusFilter() {
        return statusFilter;
    }

    public String getProviderFilter() {
        return providerFilter;
    }

    public int getCopayOptionIndex() {
        return copayOptionIndex;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public boolean isDeductibleFilter() {
        return deductibleFilter;
    }

    public boolean isCopayFilter() {
        return copayFilter;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    // --- Setters ---

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setProviderFilter(String providerFilter) {
        this.providerFilter = providerFilter;
    }

    public void setCopayOptionIndex(int copayOptionIndex) {
        this.copayOptionIndex = copayOptionIndex;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setDeductibleFilter(boolean deductibleFilter) {
        this.deductibleFilter = deductibleFilter;
    }

    public void setCopayFilter(boolean copayFilter) {
        this.copayFilter = copayFilter;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }
}
