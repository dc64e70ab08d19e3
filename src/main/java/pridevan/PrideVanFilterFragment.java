/*
 * Builds a filter screen with three dropdowns (patient, status and provider) from list and map
 * arguments, and hands the chosen values back to the host activity. onCreateView reads the
 * arguments, bindViews fills each spinner and preselects the value already in the filters map, and
 * setUpListeners then wires selection handlers that write each pick back into that same map.
 * selectDefaultFilters resets every shown dropdown to its first item, and applyFilters returns the
 * map as the activity result and closes the activity. The filters map is the one state shared by
 * setup, listeners, reset and result.
 */
package pridevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

/**
 * Filter screen for prior authorizations. Reads its option lists and current filters from the
 * fragment arguments and returns the chosen filters to the calling activity as the
 * "PrideVanFilters" extra.
 */
public class PrideVanFilterFragment extends Fragment implements LoggerProvider {

    private LinearLayout providersLayout;
    private DropdownSpinner providersSpinner;
    /**
     * Holds the list the provider spinner shows. After setup it has "All" at index 0 whenever more
     * than one provider came in, and the listener and the reset method index into it with spinner
     * positions.
     */
    private ArrayList providerOptions;
    private LinearLayout patientsLayout;
    private DropdownSpinner patientsSpinner;
    private List familyMembers;
    private LinearLayout statusesLayout;
    private DropdownSpinner statusesSpinner;
    private ArrayList statusOptions;

    /**
     * Maps "PrideVanPatients", "PrideVanProviders" and "PrideVanStatuses" to the selected strings.
     * It comes from the arguments and is the same object sent back in the result.
     */
    private HashMap filters;

    private void setUpListeners() {
        patientsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int pos, long id) {
                // Selection tracing starts before the map is updated, and the finally block ends
                // it even when the cast or put throws.
                ClickTracer.trackSelection(v, pos);
                try{
                // store the new selection in the filters
                filters.put("PrideVanPatients", (String) familyMembers.get(pos));
                 trackFilterChange("Patient");
                } finally {
                    ClickTracer.endTracking();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        providersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int pos, long id) {
                ClickTracer.trackSelection(v, pos);
                try {
                    // store the new selection in the filters
                    filters.put("PrideVanProviders", (String) providerOptions.get(pos));
                     trackFilterChange("Provider");
                } finally {
                    ClickTracer.endTracking();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        statusesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int pos, long id) {
                ClickTracer.trackSelection(v, pos);
                try{
                // store the new selection in the filters
                filters.put("PrideVanStatuses", (String) statusOptions.get(pos));
                trackFilterChange("Status");
                } finally {
                    ClickTracer.endTracking();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setUpPatientsSpinner() {

        // An absent or empty list hides the whole section and returns before filters is read, so
        // with no arguments at all nothing here touches the null map.
        if (familyMembers == null || familyMembers.isEmpty()) {
            patientsLayout.setVisibility(View.GONE);
            return;
        }

        String[] patientNames = (String[]) familyMembers.toArray(new String[familyMembers.size()]);

        patientsSpinner.setItems(patientNames);
        patientsSpinner.setVisibleItemNo(patientNames.length);
        patientsSpinner.setPopupWidth(AppUtil.dpToPx(360)); // fixed popup width

        // More than eight patients caps the popup at 430dp; with eight or fewer, no height is set
        // here.
        if (familyMembers.size() > 8) {
            patientsSpinner.setPopupHeight(AppUtil.dpToPx(430)); // cap the popup height for long lists
        }

        String selectedPatientName = (String)filters.get("PrideVanPatients");

        if (selectedPatientName != null){
            // indexOf yields -1 if the saved name is not among the current family members, while
            // the text still shows the saved name.
            patientsSpinner.setSelectedPosition(familyMembers.indexOf(selectedPatientName)); // previously chosen patient
            patientsSpinner.setText(selectedPatientName);
        } else {
            patientsSpinner.setSelectedPosition(0); // default to the first patient
            patientsSpinner.setText((CharSequence) familyMembers.get(0));
        }
    }

    private void setUpProvidersSpinner() {

        if (providerOptions == null || providerOptions.isEmpty()) {
            providersLayout.setVisibility(View.GONE);
            return;
        }
        // A copy gets the "All" entry, so the list taken from the arguments is left unchanged; a
        // single provider is shown alone without "All".
        if (providerOptions.size() > 1) {
            providerOptions = new ArrayList(providerOptions);
            providerOptions.add(0, "All");
        }

        String[] providers = (String[]) providerOptions.toArray(new String[providerOptions.size()]);

        providersSpinner.setItems(providers);
        providersSpinner.setVisibleItemNo(providers.length);
        providersSpinner.setPopupWidth(AppUtil.dpToPx(360)); // fixed popup width

        // The count includes "All": six incoming providers become seven items, which exceeds six
        // and caps the popup at 325dp.
        if (providerOptions.size() > 6) {
            providersSpinner.setPopupHeight(AppUtil.dpToPx(325)); // cap the popup height for long lists
        }
        String selectedProvider = (String)filters.get("PrideVanProviders");
        if (selectedProvider != null){
            providersSpinner.setSelectedPosition(providerOptions.indexOf(selectedProvider));
            providersSpinner.setText(selectedProvider);
        } else {
            providersSpinner.setSelectedPosition(0);
            providersSpinner.setText((CharSequence) providerOptions.get(0));
        }
    }

    private void setUpStatusesSpinner() {

        if (statusOptions == null || statusOptions.isEmpty()) {
            statusesLayout.setVisibility(View.GONE);
            return;
        }
        // Same rule as providers: a copied list with "All" first when there are at least two
        // statuses, so two statuses become three items.
        if (statusOptions.size() > 1) {
            statusOptions = new ArrayList(statusOptions);
            statusOptions.add(0, "All");
        }

        String[] statuses = (String[]) statusOptions.toArray(new String[statusOptions.size()]);

        statusesSpinner.setItems(statuses);
        statusesSpinner.setVisibleItemNo(statuses.length);
        statusesSpinner.setPopupWidth(AppUtil.dpToPx(360)); // fixed popup width

        // Statuses cap at 380dp above eight items, "All" included.
        if (statusOptions.size() > 8) {
            statusesSpinner.setPopupHeight(AppUtil.dpToPx(380)); // cap the popup height for long lists
        }
        String selectedStatus = (String)filters.get("PrideVanStatuses");

        if (selectedStatus != null) {
            statusesSpinner.setSelectedPosition(statusOptions.indexOf(selectedStatus));
            statusesSpinner.setText(selectedStatus);
        }
        else {
            statusesSpinner.setSelectedPosition(0);
            statusesSpinner.setText((CharSequence) statusOptions.get(0));
        }
    }

    /**
     * Each spinner is set up right after it is bound, and filters is read during setup. So the
     * arguments must supply "PrideVanFilters" before the view is created.
     */
    private void bindViews(View view) {
        patientsLayout = view.findViewById(R.id.ll_patients);
        patientsSpinner = view.findViewById(R.id.dropdown_patients);
        setUpPatientsSpinner();

        statusesLayout = (LinearLayout) view.findViewById(R.id.ll_statuses);
        statusesSpinner = (DropdownSpinner) view.findViewById(R.id.dropdown_statuses);
        setUpStatusesSpinner();

        providersLayout = view.findViewById(R.id.ll_providers);
        providersSpinner = view.findViewById(R.id.dropdown_providers);
        setUpProvidersSpinner();

    }

    /**
     * Sends the filters map under "PrideVanFilters" with RESULT_OK and closes the host activity,
     * so the fragment must be attached when this runs.
     */
    public void applyFilters() {

        Intent i = new Intent();
        i.putExtra("PrideVanFilters", filters);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    /**
     * Resets each non-empty dropdown to index 0 and writes that value into filters. For providers
     * and statuses with several options that value is "All", and for patients it is the first
     * family member. Null or empty lists are skipped.
     */
    public void selectDefaultFilters() {

        if (familyMembers != null && !familyMembers.isEmpty()) {
            patientsSpinner.setSelectedPosition(0);
            patientsSpinner.setText((CharSequence) familyMembers.get(0));
            filters.put("PrideVanPatients", (String) familyMembers.get(0));

        }

        if (statusOptions != null && !statusOptions.isEmpty()) {
            statusesSpinner.setSelectedPosition(0);
            statusesSpinner.setText((CharSequence) statusOptions.get(0));
            filters.put("PrideVanStatuses", (String) statusOptions.get(0));
        }

        if (providerOptions != null && !providerOptions.isEmpty()) {
            providersSpinner.setSelectedPosition(0);
            providersSpinner.setText((CharSequence) providerOptions.get(0));
            filters.put("PrideVanProviders", (String) providerOptions.get(0));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_filter_authorizations, container, false);

        // Without arguments, every list and filters stay null, and each setup then hides its
        // section.
        Bundle data = getArguments();
        if (data != null) {
            this.providerOptions = data.getStringArrayList("PrideVanProviders");
            this.statusOptions = data.getStringArrayList("PrideVanStatuses");
            this.filters = (HashMap) data.getSerializable("PrideVanFilters");
            this.familyMembers = data.getStringArrayList("PrideVanFamilyMembers");
        }

        // Spinners must be bound before setUpListeners runs, since the listeners are attached to
        // the spinner fields that bindViews assigns.
        bindViews(v);
        setUpListeners();

        return v;
    }

    private void trackFilterChange(String changed) {
        // Logs the change as a navigation event labelled, for example, "Filter: Status".
        AnalyticsTracker.getInstance().trackNavigation(this.getContext(), "Authorizations", "Prior Authorizations", "Filter: " + changed);
    }
}
