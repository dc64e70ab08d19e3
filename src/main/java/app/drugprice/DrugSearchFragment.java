/*
 * Searches drugs by typed text through DrugSearchPresenter and returns the chosen drug to the
 * screen below as a fragment result. Text of three or more characters starts a search, and the
 * presenter answers with loadPackageSizes, showing up to five suggestions, or loadDrugDetails with
 * an error. A tapped suggestion goes back to the presenter for a GPI-10 lookup, answered by
 * filterSuggestions, which posts "select_drug" or, for a new search, "reset_drug", or by
 * loadStrengths, which posts "select_drug"; both pop this screen. Back and refresh post
 * "back_pressed" on two keys instead.
 */
package app.drugprice;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.adapter.DrugSuggestionAdapter;
import app.binding.SearchDrugBinding;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class DrugSearchFragment extends ToolbarFragment implements
        SearchView.OnQueryTextListener,
        DrugSuggestionSource,
        DrugSuggestionAdapter.DrugSuggestionListener {

    /**
     * Valid only from onCreateView until onDestroyView sets it to null.
     */
    private SearchDrugBinding binding;
    /**
     * Receives this fragment as its DrugSuggestionSource and routes search results to the load
     * methods below.
     */
    private DrugSearchPresenter presenter;
    /**
     * The shown suggestions, at most five, passed to the adapter in setupViews.
     */
    private final List<DrugAutoSuggestion> suggestions = new ArrayList<>();
    private DrugSuggestionAdapter adapter;
    /**
     * The SearchView's own clear button, found by its AppCompat id in setupViews; bindListeners
     * needs it set.
     */
    private ImageView closeButton;
    /**
     * True when opened from DrugDetailFragment's new search button; decides which result key
     * filterSuggestions posts on.
     */
    private boolean newSearch;

    /**
     * Does nothing when detached from an activity.
     */
    private void closeWithResult() {
        if (getActivity() != null) {
            notifyBackPressed();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void resetResults() {
        binding.noResultsText.setVisibility(View.GONE);
        binding.hintText.setVisibility(View.GONE);
        // When the query was not already empty, setQuery with submit false still calls
        // onQueryTextChange with an empty string, which clears the suggestions and hides the
        // cancel text.
        binding.searchView.setQuery("", false);
    }

    private void setupViews() {
        closeButton = binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        closeButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
        binding.searchView.setOnQueryTextListener(this);
        adapter = new DrugSuggestionAdapter("drug", suggestions, true, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        TextView searchTextView = binding.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Caps typed queries at 100 characters.
        searchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        if (getArguments() != null) newSearch = getArguments().getBoolean("new_search");
    }

    @Override
    public void filterSuggestions(List<DrugAutoSuggestion> details, DrugAutoSuggestion selectedItem, String filterText) {
        // Drops results that arrive after the fragment was removed, when requireActivity would
        // throw.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("selected_detail", selectedItem);
            bundle.putParcelableArrayList("detail_list", (ArrayList<DrugAutoSuggestion>) details);
            // A new search posts on "request_reset", which DrugDetailFragment.onResetResult turns
            // into "select_drug" on "request_data" before popping itself; otherwise the result
            // goes straight to "request_data".
            if (newSearch) {
                bundle.putString("request_type", "reset_drug");
                requireActivity().getSupportFragmentManager().setFragmentResult("request_reset", bundle);
            } else {
                bundle.putString("request_type", "select_drug");
                requireActivity().getSupportFragmentManager().setFragmentResult("request_data", bundle);
            }
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onRefresh() {
        // Same result as the back button, posted before the base refresh.
        notifyBackPressed();
        super.onRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchDrugBinding.inflate(inflater, container, false);
        showToolbarTitle(getString(R.string.select_drug));
        // Created before setupViews registers this fragment as the query listener, since
        // onQueryTextChange calls it.
        presenter = new DrugSearchPresenter(this);
        setupViews();
        // Must follow setupViews, which sets closeButton.
        bindListeners();
        setBackButtonListener(this::onBackClicked);
        return binding.getRoot();
    }

    private void notifyBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("request_type", "back_pressed");
        // The same bundle goes to both keys: "request_data" for the screen that takes picks and
        // "request_back_drug" for DrugDetailFragment.onBackResult.
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", bundle);
        requireActivity().getSupportFragmentManager().setFragmentResult("request_back_drug", bundle);
        showToolbarTitle(getString(R.string.my_plan_drug_price_calculator));
    }


    private void bindListeners() {
        closeButton.setOnClickListener(this::onSearchClicked);
        binding.cancelText.setOnClickListener(this::onCloseClicked);
        binding.searchView.setOnQueryTextFocusChangeListener(this::onFocusChanged);
        binding.recyclerView.setOnTouchListener(this::onTouch);
    }

    /**
     * Losing focus clears it from the whole SearchView; gaining it while text is present shows the
     * cancel text.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            binding.searchView.clearFocus();
        } else {
            if (binding.searchView.getQuery().length() > 0)
                binding.cancelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any touch on the list drops search focus; returning false leaves the touch to the
     * RecyclerView for scrolling and row clicks.
     */
    private boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        binding.searchView.clearFocus();
        return false;
    }

    /**
     * Handles the SearchView clear button. The cancel text is shown after resetResults because the
     * empty-query change it triggers hides it.
     */
    private void onSearchClicked(View view) {
        ClickTracer.enterClick(view);
        try {
            resetResults();
            binding.cancelText.setVisibility(View.VISIBLE);
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Handles the cancel text: empties the query, drops focus and hides itself.
     */
    private void onCloseClicked(View view) {
        ClickTracer.enterClick(view);
        try {
            resetResults();
            binding.searchView.clearFocus();
            binding.cancelText.setVisibility(View.GONE);
        } finally {
            ClickTracer.exitClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String searchText) {
        binding.noResultsText.setVisibility(View.GONE);
        if (searchText.length() > 0) {
            binding.cancelText.setVisibility(View.VISIBLE);
        } else {
            binding.cancelText.setVisibility(View.GONE);
        }
        if (searchText.length() > 2) {
            binding.hintText.setVisibility(View.GONE);
            presenter.search(searchText);
        } else if (searchText.length() == 0) {
            binding.hintText.setVisibility(View.GONE);
            if (!suggestions.isEmpty()) {
                suggestions.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            binding.hintText.setVisibility(View.VISIBLE);
            if (!suggestions.isEmpty()) {
                suggestions.clear();
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public void loadDrugDetails(String errorCode) {
        if (isAdded()) {
            if ("404".equalsIgnoreCase(errorCode)) {
                binding.noResultsText.setText(getString(R.string.search_drug_not_found));
            } else {
                binding.noResultsText.setText(getString(R.string.system_error_try_again));
            }
            binding.recyclerView.setVisibility(View.GONE);
            binding.noResultsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadPackageSizes(List<DrugAutoSuggestion> resultList, final String filterText) {
        // Results that arrive after the query dropped below three characters are ignored.
        if (isAdded() && binding.searchView.getQuery().length() > 2) {
            suggestions.clear();
            List<DrugAutoSuggestion> filteredList = new ArrayList<>();
            List<String> existNameList = new ArrayList<>();
            for (DrugAutoSuggestion suggestion : resultList) {
                if (suggestion != null && !AppUtil.isBlank(suggestion.getDisplayName()) && !existNameList.contains(suggestion.getDisplayName())) {
                    existNameList.add(suggestion.getDisplayName());
                    filteredList.add(suggestion);
                }
            }
            // Natural String order is case-sensitive, so "Zyrtec" sorts before "advil".
            filteredList.sort(Comparator.comparing(DrugAutoSuggestion::getDisplayName));
            if (filteredList.size() > 5) {
                suggestions.addAll(filteredList.subList(0, 5));
            } else {
                suggestions.addAll(filteredList);
            }
            adapter.setFilterText(filterText.toLowerCase());
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noResultsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadStrengths(String firstStrength) {
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("selected_detail", null);
            bundle.putString("request_type", "select_drug");
            requireActivity().getSupportFragmentManager().setFragmentResult("request_data", bundle);
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void onBackClicked(View view) {
        ClickTracer.enterClick(view);
        try {
            closeWithResult();
        } finally {
            ClickTracer.exitClick();
        }
    }

    @Override
    public void onSuggestionClick(DrugAutoSuggestion item) {
        // Only records the item and starts the lookup; the answer arrives later through
        // filterSuggestions, loadStrengths or loadDrugDetails.
        presenter.selectDrug(item);
    }
}
