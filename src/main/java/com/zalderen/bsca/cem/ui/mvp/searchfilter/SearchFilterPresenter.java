package com.zalderen.bsca.cem.ui.mvp.searchfilter;

import com.zalderen.bsca.cem.data.model.response.GeocodingGeometry;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteria;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.shared.data.remote.location.LocationService;

/**
 * Presenter of the provider search filter screen: keeps the provider type, hands the view the
 * search criteria cached for that type ("providerSearchAdditionalCriteria" plus the type, else the
 * latest criteria) and relays the geocoding of the location the member entered.
 */
public class SearchFilterPresenter implements LocationService.GeocodeListener {

    private final SearchFilterView view;
    private String providerType = "";

    public SearchFilterPresenter(SearchFilterView view) {
        this.view = view;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    private ProviderSearchAdditionalCriteria[] cachedCriteria() {
        Object cached = CacheManager.getInstance().get("providerSearchAdditionalCriteria" + providerType);
        if (cached == null) {
            cached = CacheManager.getInstance().get("providerSearchAdditionalCriteria");
        }
        return cached instanceof ProviderSearchAdditionalCriteria[] ? (ProviderSearchAdditionalCriteria[]) cached : null;
    }

    /** Hands the view the criteria types offered for the provider type. */
    public void loadCriteria() {
        List<String> types = new ArrayList<>();
        ProviderSearchAdditionalCriteria[] criteria = cachedCriteria();
        if (criteria != null) {
            for (ProviderSearchAdditionalCriteria criterion : criteria) {
                if (criterion != null && !AppUtil.isBlank(criterion.getProviderSearchAdditionalCriteriaTypeCode())) {
                    types.add(criterion.getProviderSearchAdditionalCriteriaTypeCode());
                }
            }
        }
        view.onCriteriaTypesReceived(types);
    }

    /** Hands the view the values of one criteria type. */
    public void loadCriteriaValues(String criteriaCode) {
        List<ProviderSearchAdditionalCriteriaValue> values = new ArrayList<>();
        ProviderSearchAdditionalCriteria[] criteria = cachedCriteria();
        if (criteria != null) {
            for (ProviderSearchAdditionalCriteria criterion : criteria) {
                if (criterion != null && criteriaCode.equalsIgnoreCase(criterion.getProviderSearchAdditionalCriteriaTypeCode())
                        && criterion.getProviderSearchAdditionalCriteriaValue() != null) {
                    values.addAll(Arrays.asList(criterion.getProviderSearchAdditionalCriteriaValue()));
                }
            }
        }
        view.onCriteriaValuesReceived(criteriaCode, values);
    }

    /** The check of the entered or current location: the view decides what follows. */
    @Override
    public void onGeocodeResult(GeocodingResponse response) {
        view.onGeocodeResult(response);
    }

    /**
     * The other location passed the check and the filters are saved: its coordinates become the
     * search location and the results open. A failed lookup goes back to the view as one.
     */
    @Override
    public void onOtherLocationResult(GeocodingResponse response) {
        GeocodingGeometry geometry = null;
        if (response != null && "OK".equals(response.getStatus()) && response.getResults() != null
                && response.getResults().length > 0 && response.getResults()[0] != null) {
            geometry = response.getResults()[0].getGeometry();
        }
        if (geometry == null || geometry.getLocation() == null) {
            view.onGeocodeResult(null);
            return;
        }
        SearchFilters.latitude = String.valueOf(geometry.getLocation().getLat());
        SearchFilters.longitude = String.valueOf(geometry.getLocation().getLng());
        view.openSearchResults();
    }
}
