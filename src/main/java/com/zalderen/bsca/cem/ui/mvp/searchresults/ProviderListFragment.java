package com.zalderen.bsca.cem.ui.mvp.searchresults;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import app.providersearch.ProviderResultsListFragment;

/**
 * List page of the results screen: runs the provider search the filters describe and lists the
 * providers; it can also take over the results of a search run from the map page.
 */
public class ProviderListFragment extends ProviderResultsListFragment {

    /** Narrows the listed results to the medical groups of another search. */
    final class ResultsAdapter {
        void setFilteredProviders(ProviderSearchCriteriaFilterResults filters) {
            getPresenter().setGalnoVikFilterResults(filters);
        }
    }

    final ResultsAdapter resultsAdapter = new ResultsAdapter();

    /** The search arguments of the results screen: its provider type, "Doctor" when none. */
    static Bundle searchArguments(Activity host) {
        String providerType = host.getIntent().getStringExtra("PROVIDER_TYPE");
        Bundle args = new Bundle();
        args.putString("PROVIDER_TYPE", AppUtil.isNullOrEmpty(providerType) ? "Doctor" : providerType);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() == null) {
            setArguments(searchArguments(requireActivity()));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Lists the given providers as the first page of a search that found totalCount of them. */
    public void displayResults(List providers, String totalCount) {
        onResultsLoaded(providers, totalCount);
    }

    public void showError(VolleyError error) {
        handleResultsError(error);
    }
}
