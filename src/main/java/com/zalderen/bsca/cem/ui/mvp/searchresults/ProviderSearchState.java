package com.zalderen.bsca.cem.ui.mvp.searchresults;

import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;

/**
 * What the map's last search of its own area ("redo search") left for the list page: whether one
 * ran since the list last looked, the result count it reported, its error (null on success) and
 * the medical group filter values it returned.
 */
public class ProviderSearchState {

    public boolean redoRequested;
    public String currentPage = "0";
    public VolleyError redoError;
    private ProviderSearchCriteriaFilterResults filters;

    public ProviderSearchCriteriaFilterResults getFilters() {
        return filters;
    }

    void setFilters(ProviderSearchCriteriaFilterResults filters) {
        this.filters = filters;
    }
}
