/*
 * Binds an array of vision claim service lines into expandable RecyclerView rows.
 * onCreateViewHolder inflates one row layout, and ClaimViewHolder looks up its views once.
 * onBindViewHolder delegates to bindClaimAt, which fills the service name, savings, date and
 * billed amount, passes the remaining amounts to bindClaimAmounts, restores the open or closed
 * state from expandedPositions and attaches the header click handler. A header click runs
 * toggleDetails, which flips the services section and records the change in that shared set, so
 * rows reused by scrolling show the right state when bound again.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.dental.ItemClickListener;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsDetails;
import com.zalderen.bsca.cem.util.AppUtil;

/**
 * Shows one row per MiriVexVisionClaimsDetails in the given array. Every row shows the same
 * claimDate.
 */
public class ClaimsDetailsAdapter extends RecyclerView.Adapter implements LoggerProvider {

    /**
     * Indexed directly by adapter position; a null entry still counts as a row, but bindClaimAt
     * skips all binding for it.
     */
    private final MiriVexVisionClaimsDetails[] claims;
    private final ItemClickListener listener;
    /**
     * One date shared by every row; when it is null or blank, each row shows "Unavailable"
     * instead.
     */
    private final String claimDate;
    /**
     * Adapter positions whose services section is open. It is read on every bind, so the state
     * follows the position rather than the reused holder.
     */
    private final Set<Integer> expandedPositions = new HashSet<>();

    /**
     * Keeps the caller's array reference as is, so getItemCount reflects whatever that array
     * holds.
     */
    public ClaimsDetailsAdapter(MiriVexVisionClaimsDetails[] claims, String claimDate, ItemClickListener listener){
        this.claims = claims;
        this.claimDate = claimDate;
        this.listener = listener;
    }

    /**
     * Caches the row's view lookups so that binding does not search the view tree again for each
     * position.
     */
    protected static class ClaimViewHolder extends RecyclerView.ViewHolder{

        private final CustomFontTextView serviceTypeText;
        private final CustomFontTextView servicesDateText;
        private final CustomFontTextView billedByProviderText;
        private final LinearLayout billedByProviderContainer;
        private final CustomFontTextView inNetworkSavingText;
        private final LinearLayout inNetworkSavingContainer;
        private final LinearLayout medicareContainer;
        private final CustomFontTextView bluePaidText;
        private final CustomFontTextView deductibleText;
        private final LinearLayout deductibleContainer;
        private final CustomFontTextView copayText;
        private final LinearLayout copayContainer;
        private final CustomFontTextView patientResponsibilityText;
        private final LinearLayout patientResponsibilityContainer;
        private final RelativeLayout providerEntryHeader;
        private final LinearLayout servicesContainer;
        private final ImageView providerArrow;
        private final LinearLayout deniedLayout;

        /**
         * Every id must exist in the inflated row layout; findViewById returns null otherwise, and
         * the first bind that touches that view fails.
         */
        public ClaimViewHolder(View itemView) {
            super(itemView);

            serviceTypeText = itemView.findViewById(R.id.claims_details_service_type);
            servicesDateText = itemView.findViewById(R.id.claims_details_services_date);
            billedByProviderText = itemView.findViewById(R.id.claims_details_service_bill_by_provider_data);
            billedByProviderContainer = itemView.findViewById(R.id.claims_details_bill_by_provider_container);
            inNetworkSavingText = itemView.findViewById(R.id.claims_details_in_network_saving_data);
            inNetworkSavingContainer = itemView.findViewById(R.id.claims_details_in_network_saving_container);
            medicareContainer = itemView.findViewById(R.id.claims_details_medicare_paid_container);
            bluePaidText = itemView.findViewById(R.id.blue_shield_paid_data);
            deductibleText = itemView.findViewById(R.id.claims_details_service_deductible_data);
            deductibleContainer = itemView.findViewById(R.id.claims_details_deductible_container);
            copayText = itemView.findViewById(R.id.claims_details_service_copay_data);
            copayContainer = itemView.findViewById(R.id.claims_details_copay_container);
            patientResponsibilityText = itemView.findViewById(R.id.patient_responsibilities_data);
            patientResponsibilityContainer = itemView.findViewById(R.id.patient_responsibilities_container);
            providerEntryHeader = itemView.findViewById(R.id.claims_details_service_provider_entry_header);
            servicesContainer = itemView.findViewById(R.id.claims_details_services_container);
            providerArrow = itemView.findViewById(R.id.claims_details_service_provider_arrow);
            deniedLayout = itemView.findViewById(R.id.claims_details_denied_layout);

        }
    }

    /**
     * Fills one row from claims[position]. Each container is set to either VISIBLE or GONE on
     * every bind, so a reused holder never keeps a section from a previous row.
     */
    public void bindClaimAt(@NonNull ClaimViewHolder holder, int position) {

        final MiriVexVisionClaimsDetails miriVexVisionClaimsDetails = claims[position];
        if(miriVexVisionClaimsDetails != null) {
            // set vision claim details to the respective title and values
            if(!AppUtil.isNullOrBlank(miriVexVisionClaimsDetails.getDescription())) {
                holder.serviceTypeText.setText(AppUtil.toTitleCaseName(miriVexVisionClaimsDetails.getDescription()));
            } else {
                holder.serviceTypeText.setText(AppUtil.toTitleCaseName(miriVexVisionClaimsDetails.getServiceType()));
            }

            // check for both billed amount and network saving to be present
            // otherwise hide In Network Savings
            if ((miriVexVisionClaimsDetails.getAmountBilled() != null) && (miriVexVisionClaimsDetails.getAmountBilled().length() > 0)) {
                if ((miriVexVisionClaimsDetails.getNetworkSavings() != null) && (miriVexVisionClaimsDetails.getNetworkSavings().trim().length() > 0)) {
                    String amountString = "";
                    amountString += AppUtil.formatMoney(String.valueOf(miriVexVisionClaimsDetails.getNetworkSavings()));
                    holder.inNetworkSavingText.setText(AppUtil.formatSignedDollars(amountString));
                    holder.inNetworkSavingContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.inNetworkSavingContainer.setVisibility(View.GONE);
                }
            } else {
                holder.inNetworkSavingContainer.setVisibility(View.GONE);
            }

            // service date, or Unavailable when missing
            if(!AppUtil.isNullOrBlank(claimDate)) {
                holder.servicesDateText.setText(claimDate);
            } else {
                holder.servicesDateText.setText("Unavailable");
            }

            // Only null hides the billed row here, so an empty billed string still shows the
            // container, unlike the check above.
            if(miriVexVisionClaimsDetails.getAmountBilled() == null) {
                // Containers are set to GONE here and in bindClaimAmounts when the value is
                // missing, and back to VISIBLE when it is present.
                holder.billedByProviderContainer.setVisibility(View.GONE);
            } else {
                holder.billedByProviderContainer.setVisibility(View.VISIBLE);
                holder.billedByProviderText.setText(AppUtil.formatSignedDollars(AppUtil.formatMoney(miriVexVisionClaimsDetails.getAmountBilled())));
            }

            bindClaimAmounts(holder, miriVexVisionClaimsDetails);

            // The arrow and the section are set together from the set, so they always agree after
            // a bind.
            boolean isExpanded = expandedPositions.contains(position);
            holder.servicesContainer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            holder.providerArrow.setImageResource(isExpanded ? R.drawable.up_arrow : R.drawable.down_arrow);

            // The listener is set again on each bind. toggleDetails reads the holder's position at
            // click time, not the position bound here.
            setupToggle(holder);
        }

    }

    /**
     * Each amount row is shown only when its value is present and is formatted with formatMoney
     * and then formatSignedDollars. The plan-paid amount is shown in the medicare container.
     */
    private void bindClaimAmounts(@NonNull ClaimViewHolder holder, MiriVexVisionClaimsDetails miriVexVisionClaimsDetails) {
        if(miriVexVisionClaimsDetails.getAmountPlanPaid() != null) {
            holder.medicareContainer.setVisibility(View.VISIBLE);
            holder.bluePaidText.setText(AppUtil.formatSignedDollars(AppUtil.formatMoney(miriVexVisionClaimsDetails.getAmountPlanPaid())));
        } else {
            holder.medicareContainer.setVisibility(View.GONE);
        }

        if(miriVexVisionClaimsDetails.getDeductible() == null) {
            holder.deductibleContainer.setVisibility(View.GONE);
        } else {
            holder.deductibleContainer.setVisibility(View.VISIBLE);
            holder.deductibleText.setText(AppUtil.formatSignedDollars(AppUtil.formatMoney(miriVexVisionClaimsDetails.getDeductible())));
        }

        // Copay is hidden when it is null or empty. Otherwise it goes through Double.parseDouble
        // first, so "15" becomes "15.0" before formatting, and a non-numeric copay throws
        // NumberFormatException.
        if((miriVexVisionClaimsDetails.getCopay() == null) || (miriVexVisionClaimsDetails.getCopay().length() <= 0)) {
            holder.copayContainer.setVisibility(View.GONE);
        } else {
            holder.copayContainer.setVisibility(View.VISIBLE);
            String amountString = "";
            amountString += AppUtil.formatMoney(String.valueOf(Double.parseDouble(miriVexVisionClaimsDetails.getCopay())));
            holder.copayText.setText(AppUtil.formatSignedDollars(amountString));
        }

        if((miriVexVisionClaimsDetails.getDetailPatientResponsibility() == null)) {
            holder.patientResponsibilityContainer.setVisibility(View.GONE);
        } else {
            holder.patientResponsibilityContainer.setVisibility(View.VISIBLE);
            holder.patientResponsibilityText.setText(AppUtil.formatSignedDollars(AppUtil.formatMoney(miriVexVisionClaimsDetails.getDetailPatientResponsibility())));
        }

        // The denied banner appears for any benefit code other than null, "0" or the empty string.
        // For example, "0" hides it and "12" shows it.
        if((miriVexVisionClaimsDetails.getBenefitCode() != null) &&(!"0".equalsIgnoreCase(miriVexVisionClaimsDetails.getBenefitCode()) && !"".equalsIgnoreCase(miriVexVisionClaimsDetails.getBenefitCode()))) {
            holder.deniedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deniedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides by the current visibility of the services section, not by the set. It then updates
     * the set, the section and the arrow together and reports a color resource to the listener:
     * the selector color when opening and white when closing.
     */
    private void toggleDetails(ClaimViewHolder holder, View v) {
        // The expanded state is kept per position and restored on bind.
        int position = holder.getAdapterPosition();
        if (holder.servicesContainer.getVisibility() == View.GONE) {
            expandedPositions.add(position);
            holder.servicesContainer.setVisibility(View.VISIBLE);
            holder.providerArrow.setImageResource(R.drawable.up_arrow);
            listener.onItemClick(v, R.color.color_list_selector);
        } else {
            expandedPositions.remove(position);
            holder.servicesContainer.setVisibility(View.GONE);
            holder.providerArrow.setImageResource(R.drawable.down_arrow);
            listener.onItemClick(v, R.color.color_white);
        }
    }

    @NonNull
    @Override
    public ClaimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_vision_claim_details, parent, false);
        return new ClaimViewHolder(itemView);
    }

    private void setupToggle(ClaimViewHolder holder) {
        // The finally block makes ClickTracer.onClickExit run even when toggleDetails throws, so
        // every enter is paired with an exit.
        holder.providerEntryHeader.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                toggleDetails(holder, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null entries are counted as rows too.
        return claims.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ClaimViewHolder instances.
        bindClaimAt((ClaimViewHolder) holder, position);
    }
}
