/*
 * Runs the typeahead search screen: a search field, a tab strip and three result lists for
 * providers, specialties and GalnoVik entries. Text changes go to the SearchPresenter, which calls
 * the TypeaheadSearchView methods here with each list; every list call builds a new adapter and
 * then calls refreshResults, which asks the presenter for the section matching the selected tab
 * or, on the first tab, for every non-empty section. Picking a provider or GalnoVik entry stores
 * it in ProfileStore and pushes ProviderResultsFragment, while picking a specialty stores it and
 * pops back. The binding and presenter are created in onCreateView, and the listeners set up there
 * use both.
 */
package typeahead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadGalnoVik;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadProvider;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadSpecialties;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.android.material.tabs.TabLayout;

import app.binding.SearchPageBinding;
import app.data.location.TypeaheadSearchHandler;
import app.providersearch.ProviderResultsFragment;
import app.request.ToolbarFragment;
import resources.DrawableLoader;
import tracing.ClickTracer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeaheadSearchFragment extends ToolbarFragment implements TypeaheadSearchView {

    /**
     * Null until onCreateView; every view method below reads it.
     */
    private SearchPageBinding binding = null;
    private SearchPresenterContract presenter;

    private boolean hasSpecialChars(String text) {
        // Matches any one listed punctuation character, including square brackets and the hyphen;
        // find succeeds on the first match anywhere, so "o'neil" passes but "smith-jones" is
        // flagged.
        Pattern p = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]");
        Matcher m = p.matcher(text);
        return m.find();
    }


    /**
     * Hides every list and header; the caller handles the no-results text.
     */
    private void hideAllResults() {
        binding.doctorsList.setVisibility(View.GONE);
        binding.doctorsListHeader.setVisibility(View.GONE);
        binding.specialtiesList.setVisibility(View.GONE);
        binding.specialtiesListHeader.setVisibility(View.GONE);
        binding.galnoVikList.setVisibility(View.GONE);
        binding.galnoVikListHeader.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = SearchPageBinding.inflate(inflater, container, false);
        presenter = new SearchPresenter(this);
        // An empty-query search is sent at once, so the first response fills the lists and flags
        // before the user types.
        presenter.clearSearch();
        SearchFilters.reset();
        setupTabListener();
        setupSearchListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ProfileStore.getInstance().refresh();
    }

    @Override
    public void onStop() {
        TypeaheadSearchHandler.getInstance().cancelRequest();
        super.onStop();
    }

    @Override
    public void showProviderList(List providers) {
        // A new adapter and layout manager are made for every response, replacing the previous
        // list as a whole.
        DoctorResultsAdapter doctorResultsAdapter = new DoctorResultsAdapter(providers, (TypeaheadProvider value) -> {
            openDoctorDetails(value);
        });
        binding.doctorsList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.doctorsList.setAdapter(doctorResultsAdapter);
        // Runs after the adapter is set, and the presenter has already updated its flags, so
        // visibility matches the new data for the selected tab.
        refreshResults();
    }

    /**
     * Clears the profile store and its specialty, stores the chosen provider, then opens
     * ProviderResultsFragment with the UNIFIED flag and a Doctor provider type, which also goes
     * into the session extras. The specialty name and id are removed from the session store so an
     * earlier specialty choice is not carried into the results.
     */
    private void openDoctorDetails(TypeaheadProvider provider) {
        ProfileStore.getInstance().clear();
        ProfileStore.getInstance().setSpecialty(null);
        ProfileStore.getInstance().setProvider(provider);

        SearchFilters.setSearchType("15");

        AppController.getInstance().getSessionStore().remove("SPECIALTY_NAME");
        AppController.getInstance().getSessionStore().remove("SPECIALTY_ID");
        ProviderResultsFragment providerSearchResult = new ProviderResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("UNIFIED", true);
        bundle.putString("PROVIDER_TYPE", "Doctor");
        AppController.getInstance().getSessionStore().getExtras().put("PROVIDER_TYPE", "Doctor");
        AppUtil.pushFragment(providerSearchResult, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Specialties tab: only that list is visible, and every header stays hidden.
     */
    @Override
    public void showSpecialtyResults() {
        binding.doctorsList.setVisibility(View.GONE);
        binding.doctorsListHeader.setVisibility(View.GONE);
        binding.specialtiesList.setVisibility(View.VISIBLE);
        binding.specialtiesListHeader.setVisibility(View.GONE);
        binding.galnoVikList.setVisibility(View.GONE);
        binding.galnoVikListHeader.setVisibility(View.GONE);
    }

    /**
     * Providers tab: only the doctors list is visible, without its header.
     */
    @Override
    public void showProviderResults() {
        binding.doctorsList.setVisibility(View.VISIBLE);
        binding.doctorsListHeader.setVisibility(View.GONE);
        binding.specialtiesList.setVisibility(View.GONE);
        binding.specialtiesListHeader.setVisibility(View.GONE);
        binding.galnoVikList.setVisibility(View.GONE);
        binding.galnoVikListHeader.setVisibility(View.GONE);
    }

    /**
     * GalnoVik tab: only that list is visible, without its header.
     */
    @Override
    public void showGalnoVikResults() {
        binding.doctorsList.setVisibility(View.GONE);
        binding.doctorsListHeader.setVisibility(View.GONE);
        binding.specialtiesList.setVisibility(View.GONE);
        binding.specialtiesListHeader.setVisibility(View.GONE);
        binding.galnoVikList.setVisibility(View.VISIBLE);
        binding.galnoVikListHeader.setVisibility(View.GONE);
    }

    @Override
    public void updateResultVisibility(boolean hasProviders, boolean hasSpecialties, boolean hasGroups) {
        if (!hasProviders && !hasSpecialties && !hasGroups) {
            showNoResults();
        } else {
            binding.doctorsList.setVisibility(hasProviders ? View.VISIBLE : View.GONE);
            binding.doctorsListHeader.setVisibility(hasProviders ? View.VISIBLE : View.GONE);
            binding.specialtiesList.setVisibility(hasSpecialties ? View.VISIBLE : View.GONE);
            binding.specialtiesListHeader.setVisibility(hasSpecialties ? View.VISIBLE : View.GONE);
            binding.galnoVikList.setVisibility(hasGroups ? View.VISIBLE : View.GONE);
            binding.galnoVikListHeader.setVisibility(hasGroups ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showGalnoVikList(List medicalGroups) {
        GalnoVikAdapter galnoVikAdapter = new GalnoVikAdapter(medicalGroups, (TypeaheadGalnoVik value) -> {
            openGalnoVikDetails(value);
        });
        binding.galnoVikList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.galnoVikList.setAdapter(galnoVikAdapter);
        refreshResults();
    }

    @Override
    public void showNoResults() {
        // Shows the no-results text and hides all lists; the wording depends on whether the query
        // is blank.
        binding.noResultsFoundSearch.setVisibility(View.VISIBLE);
        hideAllResults();
        // A blank query gets the tab-specific prompt from showEmptyMessage; any other query gets
        // the try-again message.
        if (AppUtil.isBlank(binding.searchView.getQuery().toString())) {
            showEmptyMessage();
        } else
            binding.noResultsFoundSearch.setText(getString(R.string.no_results_found_try_again));
    }

    /**
     * Same navigation as openDoctorDetails, but stores the GalnoVik entry instead of a provider;
     * the bundle and session extras still carry the Doctor provider type.
     */
    private void openGalnoVikDetails(TypeaheadGalnoVik value) {
        ProfileStore.getInstance().clear();
        ProfileStore.getInstance().setSpecialty(null);

        SearchFilters.setSearchType("15");

        ProfileStore.getInstance().setGalnoVik(value);
        AppController.getInstance().getSessionStore().remove("SPECIALTY_NAME");
        AppController.getInstance().getSessionStore().remove("SPECIALTY_ID");
        ProviderResultsFragment providerSearchResult = new ProviderResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("UNIFIED", true);
        bundle.putString("PROVIDER_TYPE", "Doctor");
        AppController.getInstance().getSessionStore().getExtras().put("PROVIDER_TYPE", "Doctor");
        AppUtil.pushFragment(providerSearchResult, requireActivity().getSupportFragmentManager(), bundle);
    }

    @Override
    public void showSpecialtyList(List specialties) {
        SpecialtyAdapter specialtiesAdapter = new SpecialtyAdapter(specialties, (TypeaheadSpecialties value) -> {
            onSpecialtySelected(value);
        });
        binding.specialtiesList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.specialtiesList.setAdapter(specialtiesAdapter);
        refreshResults();
    }

    /**
     * Stores the chosen specialty and pops the back stack, returning to the previous screen
     * instead of opening a results screen.
     */
    private void onSpecialtySelected(TypeaheadSpecialties value) {
        ProfileStore.getInstance().setSpecialty(value);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void setupSearchListeners() {
        binding.cancelSearch.setOnClickListener((View view) -> onCancelSearchClick(this, view));

        binding.searchView.setOnQueryTextFocusChangeListener((View v, boolean hasFocus) -> onFocusChanged(v, hasFocus));

        SearchView.OnQueryTextListener queryTextlistener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Non-blank text is searched only when it has no special characters; otherwise no
                // request is sent, the error background and the removal layout appear, and the
                // earlier results stay on screen.
                if (!AppUtil.isBlank(newText)) {
                    boolean hasError = hasSpecialChars(newText);
                    if (!hasError) presenter.search(newText);
                    updateSearchBackground(hasError);
                    return true;
                } else {
                    presenter.search(newText);
                    updateSearchBackground(false);
                    // Refreshes from the flags as they stand now; when the presenter hands back
                    // its lists, each list call refreshes again.
                    refreshResults();
                    // Returning false for blank text lets the SearchView apply its default
                    // handling of the change.
                    return false;
                }
            }
        };
        binding.searchView.setOnQueryTextListener(queryTextlistener);
    }

    /**
     * Switches the field between the error and normal backgrounds, showing the special-character
     * layout only in the error state.
     */
    private void updateSearchBackground(boolean hasError) {
        if (hasError) {
            binding.removeSpecialLayout.setVisibility(View.VISIBLE);
            binding.searchView.setBackground(DrawableLoader.getDrawable(requireContext(), R.drawable.fad_search_error_background));
        } else {
            binding.removeSpecialLayout.setVisibility(View.GONE);
            binding.searchView.setBackground(DrawableLoader.getDrawable(requireContext(), R.drawable.fad_search_background));
        }
    }

    private void refreshResults() {
        // The no-results text is hidden first; the presenter calls showNoResults again if the
        // chosen section turns out empty.
        binding.noResultsFoundSearch.setVisibility(View.GONE);
        // Tab 0 shows every non-empty section, 1 specialties, 2 providers and 3 GalnoVik entries;
        // any other index falls through the default label into the case 0 branch.
        switch (binding.searchTabLayout.getSelectedTabPosition()) {
            case 2:
                presenter.showProviderResults();
                break;
            case 1:
                presenter.showSpecialtyResults();
                break;
            case 3:
                presenter.showGalnoVikResults();
                break;
            default:
            case 0:
                presenter.refreshResults();
                break;
        }
    }

    private void showEmptyMessage() {
        // Tab 2 uses the enter_doctor_name prompt and tab 3 the enter_med_group_name prompt; every
        // other tab reuses the try-again text.
        switch (binding.searchTabLayout.getSelectedTabPosition()) {
            case 2:
                binding.noResultsFoundSearch.setText(getString(R.string.enter_doctor_name));
                break;
            case 3:
                binding.noResultsFoundSearch.setText(getString(R.string.enter_med_group_name));
                break;
            default:
                binding.noResultsFoundSearch.setText(getString(R.string.no_results_found_try_again));
                break;
        }
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        // The cancel button is visible only while the search field has focus.
        binding.cancelSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    private void clearSearchQuery(View view) {
        // Setting the text to empty with submit false still fires onQueryTextChange when the text
        // changes, so the blank-query search and refresh run too.
        binding.searchView.setQuery("", false);
        binding.searchView.clearFocus();
        binding.cancelSearch.setVisibility(View.GONE);
    }

    // Clears the query inside a traced click
    private static void onCancelSearchClick(TypeaheadSearchFragment fragment, View view) {
        ClickTracer.traceClick(view);
        try {
            fragment.clearSearchQuery(view);
        } finally {
            ClickTracer.endClick();
        }
    }

    private void setupTabListener() {
        // Only a newly selected tab triggers a refresh; reselecting the current tab or leaving one
        // does nothing.
        binding.searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshResults();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

}
