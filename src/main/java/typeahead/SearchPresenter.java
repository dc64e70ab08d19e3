/*
 * Sends queries to the shared TypeaheadSearchHandler and turns its responses into list updates and
 * visibility decisions for a TypeaheadSearchView. onResponse records, per category, whether that
 * category came back non-empty and hands each list to the view. The show*Results methods and
 * refreshResults later read those flags to choose between showing a list and the no-results state.
 */
package typeahead;

import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadSearchResponseBody;

import app.data.location.TypeaheadSearchHandler;

import java.util.Arrays;

public class SearchPresenter implements SearchPresenterContract, TypeaheadSearchHandler.TypeaheadListener {

    TypeaheadSearchView view;

    /**
     * Each flag changes only when the response carries that category's array; a null array leaves
     * the previous value in place.
     */
    private boolean hasSpecialties = false;
    private boolean hasProviders = false;
    private boolean hasMedicalGroups = false;

    public SearchPresenter(TypeaheadSearchView view) {
        this.view = view;
    }

    @Override
    public void clearSearch() {
        // Clearing runs an ordinary search with an empty query; no flags are reset here.
        search("");
    }

    @Override
    public void showSpecialtyResults() {
        if (hasSpecialties) {
            view.showSpecialtyResults();
        } else view.showNoResults();
    }

    @Override
    public void showGalnoVikResults() {
        if (hasMedicalGroups) {
            view.showGalnoVikResults();
        } else view.showNoResults();
    }

    @Override
    public void showProviderResults() {
        if (hasProviders) {
            view.showProviderResults();
        } else view.showNoResults();
    }

    @Override
    public void onResponse(TypeaheadSearchResponseBody response) {

        if (response.getSpecialties() != null) {
            hasSpecialties = response.getSpecialties().length > 0;
            // Arrays.asList gives a fixed-size list backed by the response array, which the
            // adapter then reads directly.
            view.showSpecialtyList(Arrays.asList(response.getSpecialties()));
        }

        if (response.getGalnoVik() != null) {
            hasMedicalGroups = response.getGalnoVik().length > 0;
            view.showGalnoVikList(Arrays.asList(response.getGalnoVik()));
        }

        if (response.getProviders() != null) {
            hasProviders = response.getProviders().length > 0;
            view.showProviderList(Arrays.asList(response.getProviders()));
        }

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void refreshResults() {
        view.updateResultVisibility(hasProviders, hasSpecialties, hasMedicalGroups);
    }

    @Override
    public void search(String query) {
        // This presenter is passed as the listener, so the handler's result comes back through
        // onResponse or onFailure.
        TypeaheadSearchHandler.getInstance().search(query, this);
    }
}
