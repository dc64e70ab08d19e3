package app.search.providerfilter;

import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;

import java.util.List;

/**
 * Callbacks of ProviderTypeHelper to the provider filter screen.
 */
public interface ProviderFilterCallbacks {

    /** The search criteria types the provider type offers (SearchParameterType names). */
    void onFilterTypesSelected(List types);

    /** The values of one criteria type ("SORT", "GNDR", "AOSI", "POPS", "RADIUS", ...). */
    void onFilterOptionsLoaded(String filterType, List additionalCriteriaValues);

    /** The entered location's geocoding reply, or null when it was not found. */
    void onGeocodeResult(GeocodingResponse geocodingResponse);

    /** Leaves the filter screen. */
    void onBackRequested();
}
