/*
 * Callbacks through which the presenter restarts a search and delivers filtered NPI, license or
 * hospital values for display.
 */
package provider.search;

import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;

import java.util.List;

public interface SearchFilterView {
    void search(String query);
    void showPreferredHospitals(List<ProviderSearchCriteriaFieldValues> filterItems);

    void showNpiNumbers(List<ProviderSearchCriteriaFieldValues> filterItems);

    void showLicenseNumbers(List<ProviderSearchCriteriaFieldValues> results);
}
