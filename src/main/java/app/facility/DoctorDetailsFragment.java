/*
 * Shows a scrollable list of provider name strings passed in the fragment arguments under
 * "PROVIDER_LIST". onCreateView inflates the binding and sets the toolbar, and onViewCreated then
 * fills the list, so the binding is set before loadProviders uses it.
 */
package app.facility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;

import java.util.ArrayList;

import app.binding.GenderAffirmingCareBinding;
import app.request.ToolbarFragment;

public class DoctorDetailsFragment extends ToolbarFragment {

    private GenderAffirmingCareBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GenderAffirmingCareBinding.inflate(inflater, container, false);
        String toolbarTitle = getString(R.string.doctor_details_title);
        showToolbar(toolbarTitle, true, false, false, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // object itself stays alive.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadProviders();
    }

    private void loadProviders() {
        // With no arguments the list gets no adapter or layout manager and stays empty.
        if (getArguments() == null) {
            return;
        }
        ArrayList<String> data = getArguments().getStringArrayList("PROVIDER_LIST");
        StringListAdapter adapter = new StringListAdapter(data);
        // LinearLayoutManager lays rows out vertically by default, one provider string per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.rvGenderAffirmingCareList.setLayoutManager(layoutManager);
        binding.rvGenderAffirmingCareList.setAdapter(adapter);
    }
}
