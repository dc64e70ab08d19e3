/*
 * Shows pharmacy claims as expandable cards. Claims arrive through addClaims, which appends them
 * to an internal list and rebinds all rows. onBindViewHolder fills each card from one
 * PharmacyClaimResponse, puts a "not available" string in place of any missing field, and
 * collapses the card's detail section. Cost fields are shown only for claims whose isCvsClaim is
 * true. A tap on the payout area goes through onExpandClick, which wraps toggleCollapse in
 * ClickTracer calls; toggleCollapse flips the detail section and reports an analytics event only
 * when it opens.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.dates.MonthNames;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.claimshistory.PharmacyClaimResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PharmacyClaimsAdapter extends RecyclerView.Adapter implements LoggerProvider {

    /**
     * Only addClaims changes this list, and nothing here clears it, so repeated calls pile up and
     * duplicates are kept.
     */
    private final List claimList = new ArrayList<>();
    /**
     * Used to format the "not available" and drug-type string resources.
     */
    private final Context context;

    public PharmacyClaimsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The state comes from the detail layout's current visibility, not from anything stored per
     * claim.
     */
    private static void toggleCollapse(PharmacyClaimHolder holder, View view)
    {
        if(holder.collapseLayout.getVisibility() == View.VISIBLE) {
            holder.collapseLayout.setVisibility(View.GONE);
            holder.upDownArrow.setImageResource(R.drawable.down_arrow);
        } else {
            holder.collapseLayout.setVisibility(View.VISIBLE);
            holder.upDownArrow.setImageResource(R.drawable.up_arrow);
            // The analytics event fires only on expanding, never on collapsing.
            AnalyticsTracker.getInstance().trackExternalLink(
                    view.getContext(),
                    "Claims",
                    "Pharmacy Claims",
                    "Expand Claim"
            );
        }
    }

    public void addClaims(List claims) {
        claimList.addAll(claims);
        // Every row is rebound, not only the appended range.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PharmacyClaimHolder vh = (PharmacyClaimHolder) holder;

        // Reset on each bind because holders are recycled. Expansion is not remembered per claim,
        // so a card scrolled away and back shows collapsed.
        vh.collapseLayout.setVisibility(View.GONE);
        vh.upDownArrow.setImageResource(R.drawable.down_arrow);

        // position indexes claimList directly, matching getItemCount, which returns its size.
        PharmacyClaimResponse currentClaim = (PharmacyClaimResponse) claimList.get(position);

        // When the fill date cannot be parsed, the month, day and year views are cleared.
        Date parsed = AppUtil.parseIsoDateSafe(currentClaim.getFillDate());

        if (parsed != null) {
            // Calendar.getInstance uses the device's default time zone, so the month, day and year
            // below are read in that zone.
            Calendar cal = Calendar.getInstance();

            cal.setTime(parsed);

            // Calendar.MONTH is zero-based (March is 2), and the same index is used for
            // getMonthName and for MonthNames.names.
            vh.month.setText(AppUtil.getMonthName(cal.get(Calendar.MONTH)));
            vh.month.setContentDescription(MonthNames.names[cal.get(Calendar.MONTH)]);
            vh.day.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            vh.year.setText(String.valueOf(cal.get(Calendar.YEAR)));
        } else {
            // All four date views are cleared because a recycled holder could still show an
            // earlier claim's date.
            vh.month.setText("");
            vh.month.setContentDescription(null);
            vh.day.setText("");
            vh.year.setText("");
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getDrugLabelName())) {
            vh.drugLabelName.setText(currentClaim.getDrugLabelName());
        } else {
            // label_not_available is formatted with the field's label, here "Drug Name:".
            vh.drugLabelName.setText(context.getString(R.string.label_not_available, "Drug Name:"));
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getPharmacyProviderName())) {
            vh.pharmacyProviderName.setText(currentClaim.getPharmacyProviderName());
        } else {
            vh.pharmacyProviderName.setText(context.getString(R.string.label_not_available, "Pharmacy:"));
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getPrescribingPhysicianFullName())) {
            vh.prescribingPhysicianName.setText("Prescribed by: " + currentClaim.getPrescribingPhysicianFullName());
        } else {
            vh.prescribingPhysicianName.setText(context.getString(R.string.label_not_available, "Prescribed by:"));
        }


        if (!AppUtil.isNullOrBlank(currentClaim.getPharmacyClaimNumber())) {
            vh.claimNumber.setText("Claim number: " + currentClaim.getPharmacyClaimNumber());
            // The content description uses the spaceOutCharacters form of the claim number, while
            // the visible text keeps it whole.
            vh.claimNumber.setContentDescription("Claim number: " + AppUtil.spaceOutCharacters(currentClaim.getPharmacyClaimNumber()));
        } else {
            vh.claimNumber.setText(context.getString(R.string.label_not_available, "Claim number:"));
            // Reset to null so a recycled view doesn't announce an earlier claim's number.
            vh.claimNumber.setContentDescription(null);
        }

        if (AppUtil.isNullOrBlank(currentClaim.getPatientName())) {
            vh.patientName.setText(context.getString(R.string.label_not_available, "For: "));
        } else {
            // The patient name is shown through toTitleCaseName after the "For: " prefix.
            vh.patientName.setText("For: " + AppUtil.toTitleCaseName(currentClaim.getPatientName()));
        }


        // The cost views are shown in one branch and hidden in the other, so a recycled card never
        // keeps the wrong visibility.
        if (currentClaim.isCvsClaim()) {

            if (!AppUtil.isNullOrBlank(currentClaim.getDeductibleAmount())) {
                vh.deductibleAmount.setText("$" + currentClaim.getDeductibleAmount() + " Deductible");
            } else {
                vh.deductibleAmount.setText(context.getString(R.string.label_not_available, " Deductible"));
            }

            if (!AppUtil.isNullOrBlank(currentClaim.getHealthcareReimbursementAcctAppliedAmount())) {
                vh.hraAppliedAmount.setText("$" + currentClaim.getHealthcareReimbursementAcctAppliedAmount() + " HRA Reimbursed");
                // "H R A" lets a screen reader speak the letters one at a time.
                vh.hraAppliedAmount.setContentDescription("$" + currentClaim.getHealthcareReimbursementAcctAppliedAmount() + " H R A Reimbursed");
            } else {
                vh.hraAppliedAmount.setText(context.getString(R.string.label_not_available, " HRA Reimbursed"));
                vh.hraAppliedAmount.setContentDescription(null);
            }

            if (!AppUtil.isNullOrBlank(currentClaim.getPayAmount())) {
                vh.payAmount.setText("$" + currentClaim.getPayAmount());
            } else {
                // The placeholder here is formatted with an empty label.
                vh.payAmount.setText(context.getString(R.string.label_not_available, ""));
            }

            vh.deductibleAmount.setVisibility(View.VISIBLE);
            vh.hraAppliedAmount.setVisibility(View.VISIBLE);
            vh.payAmount.setVisibility(View.VISIBLE);
            vh.patientResponsibilityText.setVisibility(View.VISIBLE);

        } else {
            vh.deductibleAmount.setVisibility(View.GONE);
            vh.hraAppliedAmount.setVisibility(View.GONE);
            vh.payAmount.setVisibility(View.GONE);
            vh.patientResponsibilityText.setVisibility(View.GONE);
        }


        // The null check comes first because trim on null would throw; a description of only
        // spaces counts as missing.
        if (currentClaim.getDrugDosageFormDescription() != null
                && !AppUtil.isBlank(currentClaim.getDrugDosageFormDescription().trim())) {
            vh.dosageForm.setText("Dosage form: " + currentClaim.getDrugDosageFormDescription());
            // "Tablet" is not numeric and gets the spaced description; "10" is numeric, and a null
            // description leaves screen readers to read the visible text.
            if (!isNumeric(currentClaim.getDrugDosageFormDescription())) {
                // Spaces between the characters make screen readers read them one by one
                vh.dosageForm.setContentDescription("Dosage form: "
                        + currentClaim.getDrugDosageFormDescription().replace("", " "));
            } else {
                vh.dosageForm.setContentDescription(null);
            }
        } else {
            vh.dosageForm.setText(context.getString(R.string.label_not_available, "Dosage form:"));
            vh.dosageForm.setContentDescription(null);
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getDrugBrandIndicator())) {
            // "true" in any case shows brand; any other non-blank value, such as "false" or "N",
            // shows generic.
            if ("true".equalsIgnoreCase(currentClaim.getDrugBrandIndicator())) {
                vh.drugBrand.setText(context.getString(R.string.label_drug_type, "brand"));
            } else {
                vh.drugBrand.setText(context.getString(R.string.label_drug_type, "generic"));
            }
        } else {
            vh.drugBrand.setText(context.getString(R.string.label_not_available, "Drug type:"));
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getRxNumber())) {
            vh.rxNumber.setText("Rx number: " + currentClaim.getRxNumber());
            vh.rxNumber.setContentDescription("Rx number: " + AppUtil.spaceOutCharacters(currentClaim.getRxNumber()));
        } else {
            vh.rxNumber.setText(context.getString(R.string.label_not_available, "Rx number:"));
            vh.rxNumber.setContentDescription(null);
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getDaysSupplyQuantity())) {
            vh.daysSupply.setText("Day's supply: " + currentClaim.getDaysSupplyQuantity());
        } else {
            vh.daysSupply.setText(context.getString(R.string.label_not_available, "Day's supply:"));
        }

        if (!AppUtil.isNullOrBlank(currentClaim.getDispensedQuantityCount())) {
            vh.dispensedQuantity.setText("Dispensed quantity: " + currentClaim.getDispensedQuantityCount());
        } else {
            vh.dispensedQuantity.setText(context.getString(R.string.label_not_available, "Dispensed quantity:"));
        }

        // The FSA icon and text are always shown or hidden together.
        if (!currentClaim.getFsaEligibleClaim()) {
            vh.fsaEligibleIcon.setVisibility(View.GONE);
            vh.fsaEligibleText.setVisibility(View.GONE);
        } else {
            vh.fsaEligibleIcon.setVisibility(View.VISIBLE);
            vh.fsaEligibleText.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and captures this holder, so the tap toggles the card
        // being shown.
        vh.payoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpandClick(vh, v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_claim_history_cell, parent, false);
        return new PharmacyClaimHolder(v);
    }
    /**
     * The finally block makes sure onClickExit runs even if toggling throws.
     */
    private static void onExpandClick(PharmacyClaimHolder holder, View view) {
        ClickTracer.onClickEnter(view);
        try {
            toggleCollapse(holder, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Float.parseFloat also accepts surrounding spaces, signs, exponents such as "2.5e3", "NaN",
     * "Infinity" and suffixes such as "5f", all of which return true. The caller checks for null
     * before calling.
     */
    private  boolean isNumeric(String strNum) {
        try {
            Float.parseFloat(strNum);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }


    @Override
    public int getItemCount() {
        return claimList.size();
    }

    /**
     * Only looks up views; all content and visibility are set in onBindViewHolder.
     */
    public static class PharmacyClaimHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView month;
        private final CustomFontTextView day;
        private final CustomFontTextView year;
        private final CustomFontTextView drugLabelName;
        private final CustomFontTextView pharmacyProviderName;
        private final CustomFontTextView prescribingPhysicianName;
        private final CustomFontTextView claimNumber;
        private final CustomFontTextView deductibleAmount;
        private final CustomFontTextView hraAppliedAmount;
        private final CustomFontTextView patientName;
        private final CustomFontTextView payAmount;
        private final CustomFontTextView rxNumber;
        private final CustomFontTextView daysSupply;
        private final CustomFontTextView dispensedQuantity;
        private final CustomFontTextView dosageForm;
        private final CustomFontTextView drugBrand;
        private final CustomFontTextView fsaEligibleText;
        private final CustomFontTextView patientResponsibilityText;
        private final ImageView fsaEligibleIcon;
        /**
         * toggleCollapse reads this view's visibility as the card's expanded state.
         */
        private LinearLayout collapseLayout;
        private final ImageView upDownArrow;
        private final ConstraintLayout payoutLayout;

        PharmacyClaimHolder(View v) {
            super(v);
            month = v.findViewById(R.id.claim_history_date_month);
            day = v.findViewById(R.id.claim_history_date_day);
            year = v.findViewById(R.id.claim_history_date_year);
            drugLabelName = v.findViewById(R.id.claim_history_drug_label_name);
            pharmacyProviderName = v.findViewById(R.id.claim_history_pharmacy_provider_name);
            prescribingPhysicianName = v.findViewById(R.id.claim_history_prescribing_physician_fullname);
            claimNumber = v.findViewById(R.id.claim_history_pharmacy_claim_number);
            deductibleAmount = v.findViewById(R.id.claim_history_deductible_amount);
            hraAppliedAmount = v.findViewById(R.id.claim_history_hra_applied_amount);
            patientName = v.findViewById(R.id.claim_history_patient_name);
            payAmount = v.findViewById(R.id.claim_history_patient_responsibility_pay_amount);
            rxNumber = v.findViewById(R.id.claim_history_rx_number);
            daysSupply = v.findViewById(R.id.claim_history_days_supply_quantity);
            dispensedQuantity = v.findViewById(R.id.claim_history_dispensed_quantity_count);
            dosageForm = v.findViewById(R.id.claim_history_drug_dosage_form_description);
            drugBrand = v.findViewById(R.id.claim_history_drug_brand_indicator);
            fsaEligibleText = v.findViewById(R.id.claim_history_fsa_eligible_text);
            patientResponsibilityText = v.findViewById(R.id.claim_history_patient_responsibility_text);
            fsaEligibleIcon = v.findViewById(R.id.claim_history_fsa_eligible_icon);
            collapseLayout = v.findViewById(R.id.claim_history_collapse_card_layout);
            upDownArrow = v.findViewById(R.id.claim_history_up_down_arrow_icon);
            collapseLayout = v.findViewById(R.id.claim_history_collapse_card_layout);
            payoutLayout = v.findViewById(R.id.claims_history_payout_layout);
        }
    }
}
