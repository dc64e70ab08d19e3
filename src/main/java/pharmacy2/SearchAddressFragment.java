/*
 * Lets the user type an address, pick one from the suggestions, and return the choice to the
 * screen below. Typing three or more characters starts AddressSearchPresenter.searchAddress. The
 * presenter calls back setCoordinates, which stores the coordinates and asks for nearby addresses,
 * and then showResults fills the shared results list and hands the query to AddressAdapter as
 * highlight text. Picking a row posts the address and the stored coordinates under the
 * request_location key and pops this fragment; the back button posts back_pressed under
 * request_back_loc instead. The presenter is created before the preset query is applied, since
 * setting that query can start a search.
 */
package pharmacy2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressFragment extends ToolbarFragment implements SearchView.OnQueryTextListener, AddressAdapter.OnAddressSelectedListener, AddressSearchCallback {

    private SearchView searchView;
    private RecyclerView resultsRecycler;
    private CustomFontTextView noResultsText, cancelText;
    private AddressAdapter adapter;
    /**
     * Shared with the adapter, which reads it by reference; it is cleared and refilled in place,
     * and the adapter is notified after each change.
     */
    private final List results = new ArrayList<>();
    /**
     * latitude and longitude hold the last coordinates from setCoordinates and are sent with the
     * chosen address; title is the toolbar title restored on back.
     */
    private String title, latitude, longitude;
    private ImageView clearButton;
    private AddressSearchPresenter presenter;

    private void bindViews(View view) {
        searchView = view.findViewById(R.id.search_view);
        resultsRecycler = view.findViewById(R.id.recycler_view);
        noResultsText = view.findViewById(R.id.text_view_no_results);
        cancelText = view.findViewById(R.id.text_view_cancel);

        clearButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        clearButton.setImageResource(R.drawable.ic_close);
        clearButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
        TextView editText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Caps the typed query at 100 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        searchView.setOnQueryTextListener(this);

        // false picks the capped suggestion mode: at most five rows, with the typed text in bold.
        adapter = new AddressAdapter(results, false, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        resultsRecycler.setLayoutManager(layoutManager);
        resultsRecycler.setAdapter(adapter);

    }

    @Override
    public boolean onQueryTextChange(String query) {
        noResultsText.setVisibility(View.GONE);
        // Any text shows the cancel link; empty text hides it.
        if(query.length() > 0) {
            this.cancelText.setVisibility(View.VISIBLE);
        } else {
            this.cancelText.setVisibility(View.GONE);
        }
        // Fewer than three characters starts no search and empties the list, notifying only when
        // there was something to clear; for example, ab clears while abc searches.
        if(query.length() > 2) {
            presenter.searchAddress(query);
        } else {
            if (!results.isEmpty()) {
                results.clear();
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView perform its default submit action; searching is driven
        // only by text changes.
        return false;
    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    private void bindListeners() {
        clearButton.setOnClickListener(v -> onClearButtonClicked(this, v));
        cancelText.setOnClickListener(v -> onCancelButtonClicked(this, v));

        searchView.setOnQueryTextFocusChangeListener(this::onFocusChanged);

        resultsRecycler.setOnTouchListener(this::onResultsTouched);

        setBackButtonListener(v -> dispatchBackClick(this, v));
    }

    private void resetSearch() {
        noResultsText.setVisibility(View.GONE);
        searchView.setQuery("", false);
    }

    /**
     * Unlike cancel, clear keeps focus and leaves the cancel link visible.
     */
    private void onClearClicked(View v) {
        resetSearch();
        cancelText.setVisibility(View.VISIBLE);
    }

    private void onCancelClicked(View v) {
        resetSearch();
        searchView.clearFocus();
        cancelText.setVisibility(View.GONE);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            searchView.clearFocus();
        } else if (searchView.getQuery().length() > 0) {
            cancelText.setVisibility(View.VISIBLE);
        }
    }

    private boolean onResultsTouched(View v, MotionEvent event) {
        // Clears search focus on any touch of the list, and returns false so the list still gets
        // the touch for scrolling and row clicks.
        v.performClick();
        searchView.clearFocus();
        return false;
    }

    @Override
    public void showResults(List list, String query) {
        // Results that arrive after the query dropped below three characters are ignored.
        if (searchView.getQuery().length() < 3) {
            return;
        }
        noResultsText.setVisibility(View.GONE);
        resultsRecycler.setVisibility(View.VISIBLE);
        // drop blank and repeated addresses
        List uniqueList = new ArrayList();
        List dupCheckList = new ArrayList();
        for(String address : (List<String>) list) {
            // Example: a, blank, a, b becomes a, b, keeping first-seen order.
            if(!AppUtil.isBlank(address) && !dupCheckList.contains(address)){
                dupCheckList.add(address);
                uniqueList.add(address);
            }
        }
        // Refilled in place because the adapter holds this same list; setFilterText below sends
        // the notify that redraws it.
        results.clear();
        results.addAll(uniqueList);
        // Lower-cased because the adapter matches it against lower-cased addresses.
        String filter = query.toLowerCase();
        this.adapter.setFilterText(filter);
    }

    @Override
    public void showNoResults() {
        // Hides the list and shows the message; a later showResults or text change hides the
        // message again.
        resultsRecycler.setVisibility(View.GONE);
        noResultsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddressSelected(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("request_type", "select_address");
        bundle.putString("pharmacy_address", value);
        bundle.putString("pharmacy_latitude", latitude);
        bundle.putString("pharmacy_longitude", longitude);

        // The result goes to whichever listener is registered for request_location; popBackStack
        // then removes this screen.
        requireActivity().getSupportFragmentManager().setFragmentResult("request_location", bundle);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setCoordinates(String lat, String lng) {
        // Stored before loading so onAddressSelected can send them with the picked address.
        latitude = lat;
        longitude = lng;
        presenter.loadPharmacies(lat, lng);
    }

    private void returnToPrevious() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("request_type", "back_pressed");
            // Posts back_pressed under request_back_loc, then pops and restores the title the
            // previous screen passed in intent_last_title.
            requireActivity().getSupportFragmentManager().setFragmentResult("request_back_loc", bundle);
            this.getActivity().getSupportFragmentManager().popBackStack();
            showToolbarTitle(this.title);
        }
    }

    /**
     * Each static helper wraps a click in ClickTracer enter and exit calls, with exit in finally
     * so it runs even when the handler throws.
     */
    private static void onClearButtonClicked(SearchAddressFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.onClearClicked(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCancelButtonClicked(SearchAddressFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.onCancelClicked(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dispatchBackClick(SearchAddressFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.onBackClicked(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onBackClicked(View v) {
        returnToPrevious();
    }

    @Override
    public void onRefresh() {
        showToolbarTitle(this.title);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_address, container, false);
        showToolbarTitle(getString(R.string.edit_address));
        presenter = new AddressSearchPresenter(this);
        bindViews(view);
        title = getString(R.string.update_location);
        if(getArguments() != null) {
            // The caller's title replaces the default and is restored when leaving through back.
            title = getArguments().getString("intent_last_title", title);
            String query = getArguments().getString("pharmacy_address");
            if(!AppUtil.isBlank(query)){
                // Setting the text fires onQueryTextChange, so a preset address of three or more
                // characters starts a search at once.
                searchView.setQuery(query, true);
                EditText et = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
                // Moves the cursor to the start of the preset text.
                et.setSelection(0);
            }
        }
        // The clear, cancel, focus, touch and back listeners are set after the preset query is
        // applied.
        bindListeners();
        return view;
    }

}
