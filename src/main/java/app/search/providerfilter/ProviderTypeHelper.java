package app.search.providerfilter;

import com.zalderen.bsca.cem.data.model.response.GeocodingGeometry;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteria;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.SearchFilters;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.RequestManager;

/**
 * Presenter of the provider filter screen: keeps the provider type, reads the search criteria
 * cached for it ("providerSearchAdditionalCriteria" plus the type), loading them first when none
 * are cached, and relays the geocoding of an entered location.
 */
public class ProviderTypeHelper {

    private final ProviderFilterCallbacks callbacks;
    private String providerType = "";

    public ProviderTypeHelper(ProviderFilterCallbacks callbacks) {
        this.callbacks = callbacks;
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

    /**
     * Reports the criteria types offered for the provider type. Criteria not cached yet are
     * requested (metadata/criteria/v2) and reported once the reply is cached, while the screen is
     * still shown.
     */
    public void loadFilterTypes() {
        if (!(CacheManager.getInstance().get("providerSearchAdditionalCriteria" + providerType) instanceof ProviderSearchAdditionalCriteria[])) {
            RequestQueue queue = RequestManager.getInstance().getRequestQueue();
            queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
                @Override
                public void onRequestEvent(Request<?> request, int event) {
                    if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("member/provider/metadata/criteria/v2")) {
                        // The queue is notifying its listeners, so this one leaves it afterwards.
                        RequestQueue.RequestEventListener listener = this;
                        new Handler(Looper.getMainLooper()).post(() -> queue.removeRequestEventListener(listener));
                        if (!(callbacks instanceof Fragment) || ((Fragment) callbacks).isAdded()) {
                            reportFilterTypes();
                        }
                    }
                }
            });
            app.data.location.AnalyticsTracker.getInstance().fetchCriteria(providerType);
            return;
        }
        reportFilterTypes();
    }

    private void reportFilterTypes() {
        List<String> types = new ArrayList<>();
        ProviderSearchAdditionalCriteria[] criteria = cachedCriteria();
        if (criteria != null) {
            for (ProviderSearchAdditionalCriteria criterion : criteria) {
                if (criterion != null && !AppUtil.isBlank(criterion.getProviderSearchAdditionalCriteriaTypeCode())) {
                    types.add(criterion.getProviderSearchAdditionalCriteriaTypeCode());
                }
            }
        }
        callbacks.onFilterTypesSelected(types);
    }

    /** Reports the values of one criteria type. */
    public void loadCriteria(String typeCode) {
        List<ProviderSearchAdditionalCriteriaValue> values = new ArrayList<>();
        ProviderSearchAdditionalCriteria[] criteria = cachedCriteria();
        if (criteria != null) {
            for (ProviderSearchAdditionalCriteria criterion : criteria) {
                if (criterion != null && typeCode.equalsIgnoreCase(criterion.getProviderSearchAdditionalCriteriaTypeCode())
                        && criterion.getProviderSearchAdditionalCriteriaValue() != null) {
                    values.addAll(Arrays.asList(criterion.getProviderSearchAdditionalCriteriaValue()));
                }
            }
        }
        callbacks.onFilterOptionsLoaded(typeCode, values);
    }

    /** Out-of-state searches go to the national provider search when the member has a plan prefix. */
    public boolean usesFadSearchUrl() {
        return !AppUtil.isBlank(FadSearchUtils.getInstance().getItsPrefixOrEmpty());
    }

    public void onGeocodingResponse(GeocodingResponse response) {
        callbacks.onGeocodeResult(response);
    }

    /**
     * The entered location was validated: its coordinates become the search location and the
     * screen closes with the filters saved.
     */
    public void onAddressFound(GeocodingResponse response) {
        if (response.getResults() != null && response.getResults().length > 0 && response.getResults()[0] != null) {
            GeocodingGeometry geometry = response.getResults()[0].getGeometry();
            if (geometry != null && geometry.getLocation() != null) {
                SearchFilters.searchLatitude = String.valueOf(geometry.getLocation().getLat());
                SearchFilters.searchLongitude = String.valueOf(geometry.getLocation().getLng());
            }
        }
        callbacks.onBackRequested();
    }

    public void onAddressNotFound(String address) {
        callbacks.onGeocodeResult(null);
    }
}
