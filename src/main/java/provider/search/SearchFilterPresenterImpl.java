/*
 * Filters three lists of criteria values by a case-insensitive substring of each description and
 * hands the matches back to the view. The NPI and license lists are read from CacheManager under
 * "NPI NUMBERS" and "LICENSE NUMBERS"; hospitals come from the results the fragment passes to
 * setFilterResults. loadFilters searches at once when both cache entries exist, and otherwise
 * calls ProviderSearchHandler with itself as the SearchCallback, so that onSuccess restarts the
 * view's search. Each filter method returns without touching the view when its source is missing.
 */
package provider.search;

import app.data.location.ProviderSearchHandler;
import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequest;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.Arrays;
import java.util.stream.Collectors;

import app.dialog2.DialogManager;

public class SearchFilterPresenterImpl implements LoggerProvider, SearchFilterPresenter, SearchCallback {

    /**
     * Must be set through setFilterResults before filterPreferredHospitals runs, or no hospital
     * list appears.
     */
    private ProviderSearchCriteriaFilterResults filterResults;
    private final SearchFilterView view;

    public SearchFilterPresenterImpl(SearchFilterView view) {
        this.view = view;
    }

    /**
     * Skips null entries and entries with a blank code, then matches the description ignoring
     * case: query "a12" matches "A1234", and an empty query matches every entry that has a code,
     * giving the full list.
     */
    private static boolean matchesLicenseNumber(String query, ProviderSearchCriteriaFieldValues i) {
        if (i == null || AppUtil.isBlank(i.getProviderSearchCriteriaValueCode())) {
            return false;
        }
        return i.getProviderSearchCriteriaValueDescription().toLowerCase().contains(query.toLowerCase());
    }

    /**
     * Same test as matchesLicenseNumber, applied to NPI values.
     */
    private static boolean matchesNpi(String query, ProviderSearchCriteriaFieldValues i) {
        if (i == null || AppUtil.isBlank(i.getProviderSearchCriteriaValueCode())) {
            return false;
        }
        return i.getProviderSearchCriteriaValueDescription().toLowerCase().contains(query.toLowerCase());
    }

    /**
     * Same test again, applied to hospitals.
     */
    private static boolean matchesPreferredHospital(String query, ProviderSearchCriteriaFieldValues i) {
        if (i == null || AppUtil.isBlank(i.getProviderSearchCriteriaValueCode())) {
            return false;
        }
        return i.getProviderSearchCriteriaValueDescription().toLowerCase().contains(query.toLowerCase());
    }

    @Override
    public void loadFilters(UnifiedSearchRequest unifiedRequest) {
        // Both entries must be present; if either is missing, a new request is made.
        if (CacheManager.getInstance().get("NPI NUMBERS") != null && CacheManager.getInstance().get("LICENSE NUMBERS") != null) {
            view.search("");
        } else {
            // The provider type stored in the session goes along with the request.
            String providerType = AppController.getInstance().getSessionStore().getValue("PROVIDER_TYPE");
            ProviderSearchHandler.getInstance().searchUnifiedFilter(unifiedRequest, providerType, this);
        }
    }

    @Override
    public void filterNpiNumbers(String query) {
        ProviderSearchCriteriaFilterResults npinumbers = (ProviderSearchCriteriaFilterResults) CacheManager.getInstance().get("NPI NUMBERS");
        // With nothing cached, no adapter is set and the list stays as it was.
        if (npinumbers == null) return;
        view.showNpiNumbers(Arrays.stream(npinumbers.getProviderSearchCriteriaFieldValues())
                .filter(i -> matchesNpi(query, i))
                .collect(Collectors.toList()));
    }

    @Override
    public void filterLicenseNumbers(String query) {
        ProviderSearchCriteriaFilterResults licensenumbers = (ProviderSearchCriteriaFilterResults) CacheManager.getInstance().get("LICENSE NUMBERS");
        if (licensenumbers == null) return;
        view.showLicenseNumbers(Arrays.stream(licensenumbers.getProviderSearchCriteriaFieldValues())
                .filter(i -> matchesLicenseNumber(query, i))
                .collect(Collectors.toList()));
    }

    @Override
    public void hideProgress() {
        // Dismisses the same shared progress dialog that search hides.
        DialogManager.getInstance().hideProgress();
    }

    @Override
    public void setFilterResults(ProviderSearchCriteriaFilterResults hospitals) {
        filterResults = hospitals;
    }

    @Override
    public void onSuccess() {
        // Re-runs the view's search with an empty query, which reads the cache entries again for
        // the current screen type.
        view.search("");
    }

    @Override
    public void filterPreferredHospitals(String query) {
        // Unlike the cached lists, the values array itself is null-checked here.
        if (filterResults == null || filterResults.getProviderSearchCriteriaFieldValues() == null) return;
        view.showPreferredHospitals(Arrays.stream(filterResults.getProviderSearchCriteriaFieldValues())
                .filter(i -> matchesPreferredHospital(query, i))
                .collect(Collectors.toList()));
    }
}
