/*
 * Lists the service lines of a vision claim, one expandable row per array entry. bindDetails fills
 * each row from its VisionClaimsDetails, showing an amount row only when its value is present and
 * formatting amounts with AppUtil.formatMoney. Tapping a row's provider header toggles its
 * services section and arrow, and passes the tapped view plus a color resource for the new state
 * to the ItemClickListener. The same providerName labels every row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsDetails;
import com.zalderen.bsca.cem.util.AppUtil;

import app.claims.dental.ItemClickListener;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

/**
 * Adapter for vision claims details list
 */
public class VisionClaimsDetailsAdapter extends RecyclerView.Adapter implements LoggerProvider {
    private final ItemClickListener detailsListener;
    /**
     * Not null-checked: getItemCount reads its length, so a null array throws, while null elements
     * are allowed and skipped by bindDetails.
     */
    private final VisionClaimsDetails[] claimsDetails;
    /**
     * One name for the whole claim, shown on every row; a blank or null name becomes
     * "Unavailable".
     */
    private final String providerName;


    /**
     * Provides reference to the views for each data item
     */
    protected static class ClaimsDetailsViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView serviceType;
        private final CustomFontTextView servicesDate;
        private final CustomFontTextView billByProviderData;
        private final LinearLayout billByProviderContainer;
        private final CustomFontTextView inNetworkSavingData;
        private final LinearLayout inNetworkSavingContainer;
        private final LinearLayout medicarePaidContainer;
        private final CustomFontTextView bluePaidData;
        private final CustomFontTextView deductibleData;
        private final LinearLayout deductibleContainer;
        private final CustomFontTextView copayData;
        private final LinearLayout copayContainer;
        private final CustomFontTextView patientResponsibilityData;
        private final LinearLayout patientResponsibilityContainer;
        private final RelativeLayout providerEntryHeader;
        private final LinearLayout servicesContainer;
        private final ImageView providerArrow;
        private final LinearLayout deniedLayout;

        public ClaimsDetailsViewHolder(View itemView) {
            super(itemView);
            this.serviceType = itemView.findViewById(R.id.claims_details_service_type);
            this.servicesDate = itemView.findViewById(R.id.claims_details_services_date);
            this.billByProviderData = itemView.findViewById(R.id.claims_details_service_bill_by_provider_data);
            this.billByProviderContainer = itemView.findViewById(R.id.claims_details_bill_by_provider_container);
            this.inNetworkSavingData = itemView.findViewById(R.id.claims_details_in_network_saving_data);
            this.inNetworkSavingContainer = itemView.findViewById(R.id.claims_details_in_network_saving_container);
            this.medicarePaidContainer = itemView.findViewById(R.id.claims_details_medicare_paid_container);
            this.bluePaidData = itemView.findViewById(R.id.blue_shield_paid_data);
            this.deductibleData = itemView.findViewById(R.id.claims_details_service_deductible_data);
            this.deductibleContainer = itemView.findViewById(R.id.claims_details_deductible_container);
            this.copayData = itemView.findViewById(R.id.claims_details_service_copay_data);
            this.copayContainer = itemView.findViewById(R.id.claims_details_copay_container);
            this.patientResponsibilityData = itemView.findViewById(R.id.patient_responsibilities_data);
            this.patientResponsibilityContainer = itemView.findViewById(R.id.patient_responsibilities_container);
            this.providerEntryHeader = itemView.findViewById(R.id.claims_details_service_provider_entry_header);
            this.servicesContainer = itemView.findViewById(R.id.claims_details_services_container);
            this.providerArrow = itemView.findViewById(R.id.claims_details_service_provider_arrow);
            this.deniedLayout = itemView.findViewById(R.id.claims_details_denied_layout);
        }
    }

    //constructor - passing entry details, provider name, click listener
    public VisionClaimsDetailsAdapter(VisionClaimsDetails[] claimsDetails, String providerName, ItemClickListener detailsListener) {
        this.claimsDetails = claimsDetails;
        this.providerName = providerName;
        this.detailsListener = detailsListener;
    }

    //toggle views to show/hide details for a claim
    private void toggleDetails(ClaimsDetailsViewHolder holder, View v) {
        // Expansion state lives only in this view's visibility; the listener receives
        // color_list_selector when a row opens and color_white when it closes.
        if (holder.servicesContainer.getVisibility() == View.GONE) {
            holder.servicesContainer.setVisibility(View.VISIBLE);
            holder.providerArrow.setImageResource(R.drawable.up_arrow);
            detailsListener.onItemClick(v, R.color.color_list_selector);
        } else {
            holder.servicesContainer.setVisibility(View.GONE);
            holder.providerArrow.setImageResource(R.drawable.down_arrow);
            detailsListener.onItemClick(v, R.color.color_white);
        }
    }

    /**
     * bindDetails never resets servicesContainer or the arrow, so a recycled holder keeps the open
     * or closed state its previous row left.
     */
    public void bindDetails(ClaimsDetailsViewHolder holder, int position) {
        //assign data to views for each service date entry
        VisionClaimsDetails visionClaimsDetails = claimsDetails[position];
            // A null entry skips all binding, so the holder keeps whatever it last displayed.
            if (visionClaimsDetails != null) {

                // The description is preferred over the service type; either is title-cased, and
                // the service type is used even when it is blank too.
                if (!AppUtil.isNullOrBlank(visionClaimsDetails.getDescription())) {

                    holder.serviceType.setText(AppUtil.toTitleCaseName(visionClaimsDetails.getDescription()));
                } else {

                    holder.serviceType.setText(AppUtil.toTitleCaseName(visionClaimsDetails.getServiceType()));
                }

                // Savings show only when the billed amount is non-empty and the savings are
                // non-blank, so a billed "0.00" with savings "" hides the row. The billed amount
                // is checked only for length, so " " counts as present here.
                if (visionClaimsDetails.getAmountBilled() != null && visionClaimsDetails.getAmountBilled().length() > 0 && visionClaimsDetails.getNetworkSavings() != null && visionClaimsDetails.getNetworkSavings().trim().length() > 0) {
                    holder.inNetworkSavingData.setText("" + AppUtil.formatMoney(String.valueOf(visionClaimsDetails.getNetworkSavings())));
                    holder.inNetworkSavingContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.inNetworkSavingContainer.setVisibility(View.GONE);
                }

                if (!AppUtil.isNullOrBlank(providerName)) {
                    holder.servicesDate.setText(providerName);
                } else {
                    holder.servicesDate.setText("Unavailable");
                }
                // Each container is shown or hidden to match the current entry, so a recycled holder
                // does not keep a row hidden for later entries.
                if (visionClaimsDetails.getAmountBilled() == null) {
                    // Unlike the savings check, this tests only for null, so an empty billed
                    // amount still shows the row and is passed to formatMoney.
                    holder.billByProviderContainer.setVisibility(View.GONE);
                } else {
                    holder.billByProviderContainer.setVisibility(View.VISIBLE);
                    holder.billByProviderData.setText(AppUtil.formatMoney(visionClaimsDetails.getAmountBilled()));
                }

                // This row, like the deductible and patient responsibility rows, tests only for
                // null, so an empty string still shows its row.
                if (visionClaimsDetails.getAmountPlanPaid() != null) {
                    holder.medicarePaidContainer.setVisibility(View.VISIBLE);
                    holder.bluePaidData.setText(AppUtil.formatMoney(visionClaimsDetails.getAmountPlanPaid()));
                } else {
                    holder.medicarePaidContainer.setVisibility(View.GONE);
                }

                if (visionClaimsDetails.getDeductible() != null) {
                    holder.deductibleContainer.setVisibility(View.VISIBLE);
                    holder.deductibleData.setText(AppUtil.formatMoney(visionClaimsDetails.getDeductible()));
                } else {
                    holder.deductibleContainer.setVisibility(View.GONE);
                }

                // The copay goes through Double.parseDouble first, so "15" is passed on as "15.0";
                // a non-numeric copay throws NumberFormatException out of the bind.
                if (visionClaimsDetails.getCopay() != null && visionClaimsDetails.getCopay().length() > 0) {
                    holder.copayContainer.setVisibility(View.VISIBLE);
                    holder.copayData.setText("" +
                            AppUtil.formatMoney(String.valueOf(Double.parseDouble(visionClaimsDetails.getCopay()))));
                } else {
                    holder.copayContainer.setVisibility(View.GONE);
                }

                if (visionClaimsDetails.getDetailPatientResponsibility() != null) {
                    holder.patientResponsibilityContainer.setVisibility(View.VISIBLE);
                    holder.patientResponsibilityData.setText(AppUtil.formatMoney(visionClaimsDetails.getDetailPatientResponsibility()));
                } else {
                    holder.patientResponsibilityContainer.setVisibility(View.GONE);
                }

                // Only "0" and "" hide the denied banner; any other code, such as "12" or null,
                // shows it.
                if ("0".equalsIgnoreCase(visionClaimsDetails.getBenefitCode()) || "".equalsIgnoreCase(visionClaimsDetails.getBenefitCode())) {
                    holder.deniedLayout.setVisibility(View.GONE);
                } else {
                    holder.deniedLayout.setVisibility(View.VISIBLE);
                }

                //provider header/toggle click listener
                bindToggleClick(holder);
            }

    }

    //create new views - invoked by the layout manager
    @NonNull
    @Override
    public ClaimsDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_vision_claim_details, parent, false);

        return new ClaimsDetailsViewHolder(view);
    }

    /**
     * The listener captures the holder, not a position, so it acts on whatever entry the holder
     * shows; each bind sets a new listener, replacing the previous one.
     */
    private void bindToggleClick(ClaimsDetailsViewHolder holder) {
        holder.providerEntryHeader.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                this.toggleDetails(holder, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    //return size of entry data
    @Override
    public int getItemCount() {
        return claimsDetails.length;
    }

    //replace contents of a view - invoked by the layout manager
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ClaimsDetailsViewHolder
        // instances.
        bindDetails((ClaimsDetailsViewHolder) holder, position);
    }
}
