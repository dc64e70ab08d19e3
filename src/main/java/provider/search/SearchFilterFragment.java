/*
 * Screen for picking one license number, NPI or preferred hospital, chosen by the "ScreenType"
 * argument. onCreate shows a progress dialog; onCreateView builds the binding and presenter, then
 * readArguments either searches the hospitals passed in the arguments or asks the presenter to
 * load the other lists, and each search call hides the dialog. Every query change runs search
 * again: the presenter filters and calls back a show method, which installs a fresh FilterAdapter.
 * A tapped row goes back to the parent fragment manager as a fragment result, and the screen pops
 * itself off the back stack.
 */
package provider.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.UnifiedFilterItemListBinding;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequest;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

public class SearchFilterFragment extends ToolbarFragment implements SearchFilterView, FilterAdapter.OnFilterSelectedListener {

    private SearchFilterPresenter presenter;
    private UnifiedFilterItemListBinding binding;

    private String selectedFilterItem;
    private String screenType;

    /**
     * Needs presenter to exist already, which is why onCreateView creates it first; with missing
     * or empty arguments nothing is read and no list is loaded.
     */
    private void readArguments() {
        Bundle arguments = this.getArguments();
        if (arguments == null || arguments.isEmpty()) return;

        screenType = arguments.getString("ScreenType");
        UnifiedSearchRequest unifiedRequest = arguments.getParcelable("UNIFIED_SEARCH_FILTER_REQUEST");
        ProviderSearchCriteriaFilterResults hospitals = arguments.getParcelable("HOSPITALS");
        // Hospitals come only from the arguments; the presenter keeps them for
        // filterPreferredHospitals.
        presenter.setFilterResults(hospitals);
        selectedFilterItem = arguments.getString("Selected_filter_item", "");
        // Hospitals need no load, so their list is shown at once; the other two types go through
        // loadFilters, which searches immediately when both cache entries exist or after a fetch.
        if (screenType.equalsIgnoreCase("PreferredHospital")) {
            search("");
        } else {
            presenter.loadFilters(unifiedRequest);
        }
    }

    /**
     * Replaces the toolbar back icon with a down arrow tinted to the heading color; this runs
     * again on every search call.
     */
    private void applyDropdownIcon() {
        Drawable d = ContextCompat.getDrawable(requireActivity(), R.drawable.down_arrow);
        AppUtil.tintDrawable(d, ContextCompat.getColor(requireActivity(), R.color.colorBlueHeading));
        setBackIcon(d, true);
    }

    @Override
    public void showLicenseNumbers(List<ProviderSearchCriteriaFieldValues> licensenumbers) {
        // A new adapter per result carries the current screen type and selection into the list.
        FilterAdapter adapter = new FilterAdapter(licensenumbers, this, screenType, selectedFilterItem);
        binding.itemsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onFilterSelected(String item) {
        Bundle response = new Bundle();
        response.putString("SCREEN_TYPE", screenType);
        response.putString("FILTER_ITEM", item);
        getParentFragmentManager().setFragmentResult("requestKey", response);
        // Closes the picker right after posting the result.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showNpiNumbers(List<ProviderSearchCriteriaFieldValues> npinumbers) {
        FilterAdapter adapter = new FilterAdapter(npinumbers, this, screenType, selectedFilterItem);
        binding.itemsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void search(String query) {
        // Hides the dialog shown in onCreate; every load path, whether cached, fetched or
        // hospitals, reaches this point.
        DialogManager.getInstance().hideProgress();
        // A list that arrives after the picker was destroyed (its binding released in onDestroy)
        // has no screen to fill.
        if (binding == null) return;
        applyDropdownIcon();
        // An unmatched screen type only sets the icon and shows no list.
        switch (screenType) {
            case "LicenseIdentifier": {
                showToolbarFull(getString(R.string.select_medical_license_number), true, false, false, false, false, false);
                binding.searchView.setQueryHint(getString(R.string.search_for_a_license_number));
                presenter.filterLicenseNumbers(query);
                break;
            }
            case "NPI": {
                showToolbarFull(getString(R.string.select_a_national_provider_identifier), true, false, false, false, false, false);
                binding.searchView.setQueryHint(getString(R.string.search_for_an_npi));
                presenter.filterNpiNumbers(query);
                break;
            }
            case "PreferredHospital": {
                showToolbarFull(getString(R.string.select_a_preferred_hospital), true, false, false, false, false, false);
                binding.searchView.setQueryHint(getString(R.string.search_for_a_hospital));
                presenter.filterPreferredHospitals(query);
                break;
            }
        }
    }

    @Override
    public void showPreferredHospitals(List<ProviderSearchCriteriaFieldValues> filterItems) {
        FilterAdapter adapter = new FilterAdapter(filterItems, this, screenType, selectedFilterItem);
        binding.itemsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the hideProgress at the start of search.
        DialogManager.getInstance().showProgress(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UnifiedFilterItemListBinding.inflate(inflater, container, false);
        // Created before readArguments, which calls into it.
        presenter = new SearchFilterPresenterImpl(this);

        readArguments();
        setupSearchView();

        binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void setupSearchView() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already runs on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A cleared box searches with an empty query, so the full list is shown again.
                if (AppUtil.isBlank(query)) {
                    search("");
                    return true;
                }
                // Returning true marks every change as handled.
                search(query);
                return true;
            }
        });
    }

}
