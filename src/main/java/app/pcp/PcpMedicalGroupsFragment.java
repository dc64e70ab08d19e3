/*
 * Shows the medical groups passed in the fragment arguments as a vertical list, with a toolbar, a
 * heading and a tooltip icon that depend on the provider type. onCreateView reads the arguments
 * first. If the arguments or the group list are missing or empty, it pops the back stack.
 * Otherwise it stores the accepting-new-patients flag and the network value, picks serviceId,
 * builds the adapter, wires the tooltip and sets visibility, in that order. setupServiceId must
 * run before initViews because the adapter receives serviceId, and initViews must run before the
 * tooltip and visibility steps because it assigns the views they use.
 */
package app.pcp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchResultTitles;

import java.util.List;

import app.request.ToolbarFragment;

import app.logging.LoggerProvider;

import tracing.ClickTracer;

import app.adapter.PcpGalnoVikAdapter;

public class PcpMedicalGroupsFragment extends ToolbarFragment {

    /**
     * Used as the log tag for every debug line in onCreateView.
     */
    public final String tag = PcpMedicalGroupsFragment.class.getSimpleName();

    /**
     * Filled only from the "PCP_MEDICAL_GROUP" argument and handed to the adapter as its data.
     */
    private List medicalGroups;
    private ImageView tooltipIcon;
    private String providerType;
    private String serviceId;
    private CustomFontTextView primaryCareServicesText;

    /**
     * Overwritten from the arguments before the adapter is built, and Bundle.getBoolean yields
     * false when that key is absent.
     */
    private boolean acceptingNewPatients = true;
    /**
     * Stays empty when no "providerDetails" argument is present.
     */
    private String inMyNetwork = "";

    /**
     * Assigns the heading and tooltip views that setTooltipClickListener and updateVisibility
     * later dereference.
     */
    private void initViews(View view) {
        primaryCareServicesText = view.findViewById(R.id.textview_primary_care_services);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_pcp_medical_groups);
        tooltipIcon = view.findViewById(R.id.imageview_tooltip);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PcpGalnoVikAdapter mAdapter = new PcpGalnoVikAdapter(requireActivity(), medicalGroups, acceptingNewPatients, inMyNetwork, serviceId);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Applies correct serviceId based on provider type.
     */
    private void setupServiceId() {
        // Set serviceId correctly based on provider type
        if("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType)) {
            // The match ignores case, so "doctor" qualifies; any other type, including a null one,
            // gets the dentist id.
            serviceId = getString(R.string.pcp_services_id);
        } else {
            serviceId = getString(R.string.dentist_pcp_id);
        }
        // Show toolbar
        showToolbar(serviceId, true, false, false, false);
    }

    /**
     * Uses the same provider-type test as setupServiceId; for a non-matching type, both the icon
     * and the heading are hidden rather than given text.
     */
    private void updateVisibility() {
        if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType)) {
            tooltipIcon.setVisibility(View.VISIBLE);
            primaryCareServicesText.setText(getString(R.string.pcp_services_id));
        } else {
            tooltipIcon.setVisibility(View.GONE);
            primaryCareServicesText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The header comes from resolveToolbarHeader, with a fallback label built from the
        // session's "PROVIDER_TYPE" attribute rather than from the fragment argument.
        showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.provider_details,
                SearchResultTitles.getProviderLabel((String) AppController.getInstance().getSessionStore()
                        .getAttributes().get("PROVIDER_TYPE"), false))), true, true, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_primary_care_services, container, false);

        if (getArguments() != null) {
            // Yields null when the key is absent, and the empty check below handles that case.
            medicalGroups = getArguments().getParcelableArrayList("PCP_MEDICAL_GROUP");
            LoggerProvider.logger.d(tag, "mPCPGalnoVikList " + medicalGroups);
            providerType = getArguments().getString("PROVIDER_TYPE");
            if (medicalGroups == null || medicalGroups.size() < 1) {
                LoggerProvider.logger.d(tag, " mPCPGalnoVikList is null or empty");
                // The inflated view is still returned after the pop, with none of its views set
                // up.
                requireActivity().getSupportFragmentManager().popBackStack();
            } else {
                acceptingNewPatients = getArguments().getBoolean("Icon_MedGrp_AcceptingNewPatients");
                ProviderDetails providerDetails = getArguments().getParcelable("providerDetails");

                // A missing "providerDetails" argument leaves inMyNetwork at its empty default.
                if (providerDetails != null) {
                    inMyNetwork = providerDetails.getInMyNetwork();
                }

                // Setting correct serviceId
                setupServiceId();
                // Build Views
                initViews(view);

                setTooltipClickListener();
                // Updating Visibility of UI Elements as per Provider Type
                updateVisibility();
            }
        } else {
            LoggerProvider.logger.d(tag, "extras == null");
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        return view;
    }

    private void setTooltipClickListener() {
        // Captured so that the static click handler receives this fragment instance.
        PcpMedicalGroupsFragment fragment = this;
        tooltipIcon.setOnClickListener(view -> onTooltipClicked(fragment, view));
    }

    // Wraps the tooltip click between the click tracer's enter and exit calls
    private static void onTooltipClicked(PcpMedicalGroupsFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.showTooltip(view);
            ClickTracer.onClickExit();
            return;
        } catch (Throwable e) {
            // Exit is recorded on the throwing path as well, so each enter is paired with an exit
            // and the error still reaches the caller.
            ClickTracer.onClickExit();
            throw e;
        }
    }

    private void showTooltip(View view) {
        // The same key goes to the dialog call and to the lookup, and the local pcp_tooltip string
        // is the fallback text when the lookup has none.
        AppUtil.showTooltipDialog(requireActivity().getSupportFragmentManager(),
                getString(R.string.pcp_id_tooltip_key),
                AppUtil.getToolTipOrDefault(getString(R.string.pcp_id_tooltip_key),
                        getString(R.string.pcp_tooltip)));
    }
}
