/*
 * Operations the filter screen asks of its presenter: load the NPI and license lists, keep the
 * hospital results, and filter each list by a query string.
 */
package provider.search;

import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequest;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;

public interface SearchFilterPresenter {
    void loadFilters(UnifiedSearchRequest unifiedRequest);

    void setFilterResults(ProviderSearchCriteriaFilterResults hospitals);

    void filterNpiNumbers(String query);

    void filterLicenseNumbers(String query);

    void filterPreferredHospitals(String query);
}
