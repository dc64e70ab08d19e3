package pharmacy2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.drugsearch.SearchPharmacyRequestBody;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.data.model.response.drugsearch.CurrentPharmacyDetails;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.renravel.SelviFenHandler;
import app.request.ToolbarFragment;

/**
 * Retail pharmacies within the chosen distance of the member's location, narrowed by name as the
 * member types. The picked pharmacy goes back to the drug price calculator as a "select_retail"
 * result under "request_data".
 */
public class RetailPharmacySearchFragment extends ToolbarFragment
        implements SearchView.OnQueryTextListener, PharmacyAdapter.OnPharmacySelectedListener, PharmacySearchCallback {

    private final List pharmacies = new ArrayList<>();
    private PharmacyAdapter adapter;
    private RecyclerView resultsRecycler;
    private CustomFontTextView noResultsText;
    private String radius;
    private String latitude;
    private String longitude;
    private String lastQuery = "";
    private int searchSeq;

    private void search(String name) {
        lastQuery = name;
        final int seq = ++searchSeq;
        SearchPharmacyRequestBody request = new SearchPharmacyRequestBody();
        request.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        request.setInputTextPharmacyName(name);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setRadius(radius);
        request.setPharmacyType("Retail");
        request.setPreferredPharmacy("N");
        request.setResultSize("50");
        SelviFenHandler.getInstance().searchPharmacies(request, new PharmacySearchCallback() {
            @Override
            public void onError(String errorCode, String message) {
                if (seq == searchSeq) {
                    RetailPharmacySearchFragment.this.onError(errorCode, message);
                }
            }

            @Override
            public void onResults(List results, CurrentPharmacyDetails currentPharmacy) {
                if (seq == searchSeq) {
                    RetailPharmacySearchFragment.this.onResults(results, currentPharmacy);
                }
            }
        });
    }

    @Override
    public void onResults(List results, CurrentPharmacyDetails currentPharmacy) {
        if (!isAdded()) {
            return;
        }
        noResultsText.setVisibility(View.GONE);
        resultsRecycler.setVisibility(View.VISIBLE);
        pharmacies.clear();
        pharmacies.addAll(results);
        adapter.setFilterText(lastQuery.toLowerCase());
    }

    @Override
    public void onError(String errorCode, String message) {
        if (!isAdded()) {
            return;
        }
        pharmacies.clear();
        adapter.notifyDataSetChanged();
        resultsRecycler.setVisibility(View.GONE);
        noResultsText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Searching by name starts at three characters; clearing the text lists every pharmacy
        // in range again.
        if (query.length() > 2 || query.isEmpty()) {
            search(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * The result is set before the pops, so the calculator gets it once it is on top again: this
     * screen, the retail screen and the pharmacy choice are closed.
     */
    @Override
    public void onPharmacySelected(Autosuggestions pharmacy) {
        CacheManager.getInstance().put("rtbt_retail_pharmacy", pharmacy);
        Bundle result = new Bundle();
        result.putString("request_type", "select_retail");
        result.putParcelable("retail_pharmacy", pharmacy);
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        manager.setFragmentResult("request_data", result);
        manager.popBackStack();
        manager.popBackStack();
        manager.popBackStack();
    }

    private void goBack(View view) {
        Bundle result = new Bundle();
        result.putString("request_type", "back_pressed");
        requireActivity().getSupportFragmentManager().setFragmentResult("request_back_retail", result);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retail_pharmacy_search, container, false);
        showToolbarTitle(getString(R.string.retail_pharmacy));
        if (getArguments() != null) {
            radius = getArguments().getString("pharmacy_radius", "5");
            latitude = getArguments().getString("pharmacy_latitude", "");
            longitude = getArguments().getString("pharmacy_longitude", "");
        }
        SearchView searchView = view.findViewById(R.id.search_view);
        resultsRecycler = view.findViewById(R.id.recycler_view);
        noResultsText = view.findViewById(R.id.text_view_no_results);
        adapter = new PharmacyAdapter(pharmacies, true, this);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        resultsRecycler.setAdapter(adapter);
        searchView.setOnQueryTextListener(this);
        setBackButtonListener(this::goBack);
        search("");
        return view;
    }
}
