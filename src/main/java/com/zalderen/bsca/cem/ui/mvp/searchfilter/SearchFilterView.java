package com.zalderen.bsca.cem.ui.mvp.searchfilter;

import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;

import java.util.List;

/**
 * The filter screen of the provider search, as its presenter drives it.
 */
public interface SearchFilterView {

    /** The criteria types (SearchParameterType names) offered for the provider type. */
    void onCriteriaTypesReceived(List<String> criteriaList);

    /** The values of one criteria type (RADIUS, GNDR, SORT, AOSI, LANG, POPS). */
    void onCriteriaValuesReceived(String criteriaCode, List<ProviderSearchAdditionalCriteriaValue> list);

    /** The geocoding of the location to check; null when the lookup failed. */
    void onGeocodeResult(GeocodingResponse response);

    /** The filters are saved and the search location is known: the results can be shown. */
    void openSearchResults();
}
