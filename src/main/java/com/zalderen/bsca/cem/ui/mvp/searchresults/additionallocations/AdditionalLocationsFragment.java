package com.zalderen.bsca.cem.ui.mvp.searchresults.additionallocations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ProviderListAdapter;

/**
 * Lists the other locations of one provider of the search results (the screen's
 * "ADDITIONAL_LOCATIONS" extra), each with its address, distance and phone.
 */
public class AdditionalLocationsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<HealthcareProviderInfo> locations = requireActivity().getIntent().getParcelableArrayListExtra("ADDITIONAL_LOCATIONS");
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new ProviderListAdapter(requireActivity(), locations != null ? locations : new ArrayList<>()));
        return recyclerView;
    }
}
