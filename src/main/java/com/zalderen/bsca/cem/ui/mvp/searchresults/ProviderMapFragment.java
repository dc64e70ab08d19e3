package com.zalderen.bsca.cem.ui.mvp.searchresults;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * Map page of the results screen: the providers of the search on a map, and a search of the area
 * the member moved the map to, whose outcome it keeps in {@link #searchState} for the list page.
 */
public class ProviderMapFragment extends app.providersearch.ProviderMapFragment {

    final ProviderSearchState searchState = new ProviderSearchState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() == null) {
            setArguments(ProviderListFragment.searchArguments(requireActivity()));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public List getProviders() {
        return getProviderList();
    }

    /** Shows the list page's results on the map. */
    public void setProviders(List providers) {
        super.showSearchResults(providers);
    }

    /** Only the map's own searches arrive here: the list page takes them over when shown. */
    @Override
    public void showSearchResults(List healthcareProviderInfoLists) {
        searchState.redoRequested = true;
        searchState.redoError = null;
        searchState.currentPage = getPresenter().getResultCount();
        searchState.setFilters(getPresenter().getGalnoVikFilterResults());
        super.showSearchResults(healthcareProviderInfoLists);
    }

    @Override
    public void onSearchError(VolleyError volleyError) {
        searchState.redoRequested = true;
        searchState.redoError = volleyError;
        super.onSearchError(volleyError);
    }
}
