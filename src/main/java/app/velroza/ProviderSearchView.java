/*
 * Callbacks through which the presenter shows content, hands over the year-to-plans map, or
 * reports an error.
 */
package app.velroza;

import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;

import java.util.List;
import java.util.TreeMap;

public interface ProviderSearchView {
    void showContent();
    void onPlansLoaded(TreeMap<String, List<PlanType>> plansByYear);
    void showError(final String errorMessage);
}
