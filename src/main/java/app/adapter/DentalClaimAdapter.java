/*
 * Displays dental claim service lines as expandable RecyclerView rows. onBindViewHolder casts to
 * ClaimViewHolder and calls bindServiceLine, which fills in the visit date, procedure details,
 * place of service and five amounts, then attaches click listeners. Tapping the row header flips
 * the detail section through toggleDetails. Tapping a help icon passes a pair of title and tooltip
 * string resource ids to the SelectionListener. Each click handler brackets its work with
 * ClickTracer enter and exit calls, with the exit in a finally block so it runs even when the
 * handler throws.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimServiceLine;
import com.zalderen.bsca.cem.util.AppUtil;

import app.claims.dental.SelectionListener;
import app.dates.MonthNames;
import tracing.ClickTracer;

import java.util.Calendar;
import java.util.Date;

public class DentalClaimAdapter extends RecyclerView.Adapter {

    /**
     * The array length is the item count. A null entry skips all data binding and toggle wiring,
     * and only text adjustment and the help icon listeners are applied to its row.
     */
    private final DentalClaimServiceLine[] claimLines;
    /**
     * Receives a title resource id and a tooltip resource id when a help icon is tapped. It is
     * called without a null check, so it must be non-null before any help tap.
     */
    private final SelectionListener listener;
    /**
     * Full month names used only for the spoken date. The visible date uses MonthNames.names,
     * which is indexed the same way by Calendar.MONTH, running from 0 for January to 11 for
     * December.
     */
    private final String[] monthNames = new String[]{"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};


    public DentalClaimAdapter(final DentalClaimServiceLine[] claimLines,final SelectionListener listener) {
        this.claimLines = claimLines;
        this.listener = listener;
    }

    /*
     * Toggle a service line's detail view
     */
    private static void toggleDetails(ClaimViewHolder holder, View v) {
        // The current visibility of the expanded section is the only toggle state. GONE opens it
        // with an up arrow and the selected background, and any other value, VISIBLE or INVISIBLE,
        // collapses it with a down arrow and a white background.
        if (holder.expandedLayout.getVisibility() == View.GONE) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            holder.expandImage.setImageResource(R.drawable.up_arrow);
            holder.serviceLayout.setBackgroundResource(R.color.color_list_selector);

        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            holder.expandImage.setImageResource(R.drawable.down_arrow);
            holder.serviceLayout.setBackgroundResource(R.color.textWhite);
        }
    }

    /*
     * Inflate layout for service line item
     */
    @NonNull
    @Override
    public ClaimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_services_dental_claim_details, parent, false);
        return new ClaimViewHolder(view);
    }

    /*
     * Bind service line information to ClaimViewHolder
     */
    public void bindServiceLine(ClaimViewHolder holder, int position) {
        DentalClaimServiceLine claimServiceLine = claimLines[position];
        if(claimServiceLine != null){
            // The date is shown only when the string is non-empty and AppUtil.parseDate returns
            // non-null. Calendar.MONTH is zero-based, so a March date gives index 2 into both name
            // arrays. The day is not zero-padded, so the 5th prints as "5".
            if(!AppUtil.isEmpty(claimServiceLine.getFromDate())) {
                Date date = AppUtil.parseDate(claimServiceLine.getFromDate());
                String dateText;
                String contentDescriptionDateText;
                if (date != null) {
                    // Calendar.getInstance uses the device's default time zone, so the month, day
                    // and year are those of the parsed instant in local time.
                    Calendar c =  Calendar.getInstance();
                    c.setTime(date);
                    dateText = MonthNames.names[c.get(Calendar.MONTH)] + " " + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR);
                    contentDescriptionDateText = monthNames[c.get(Calendar.MONTH)] + " " + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR);
                    holder.dateText.setText(dateText);
                    holder.dateText.setContentDescription("DATE OF VISIT " + contentDescriptionDateText);
                }
            }
            // The code, description and tooth number are set only when a procedure code object
            // exists. Within that branch, any empty value is shown as "unavailable".
            if(claimServiceLine.getProcedureCode() !=null){
                holder.billingCodeText.setText("Procedure code: " + valueOrUnavailable(claimServiceLine.getProcedureCode().getCodeValue()));
                holder.nameText.setText("Description: " + valueOrUnavailable(claimServiceLine.getProcedureCode().getCodeDesc()));
                holder.toothNumberText.setText("Tooth number: " + valueOrUnavailable(claimServiceLine.getToothNumber()));
            }
            if(claimServiceLine.getDentalPlaceOfServiceIdentifier() !=null){
                holder.placeOfServiceText.setText("Place of service: " + valueOrUnavailable(claimServiceLine.getDentalPlaceOfServiceIdentifier().getCodeDesc()));
            }

            // The amounts map in this order: allowed to planAmountText, charge to
            // providerBillText, paid to planShareText, patient responsibility to yourShareText,
            // and deductible to deductibleText. Each is shown as given with a "$" prefix, with no
            // rounding.
            holder.planAmountText.setText(formatAmount(claimServiceLine.getAllowedAmount()));
            holder.providerBillText.setText(formatAmount(claimServiceLine.getChargeAmount()));
            holder.planShareText.setText(formatAmount(claimServiceLine.getPaidAmount()));
            holder.yourShareText.setText(formatAmount(claimServiceLine.getPatientResponsibility()));
            holder.deductibleText.setText(formatAmount(claimServiceLine.getDeductibleAmount()));


            // The listener is reattached on every bind, so the toggle always acts on the holder
            // that is currently showing this position.
            holder.serviceLayout.setOnClickListener(view->handleToggleClick(holder,view));
        }
        // Text adjustment and the help icon listeners run even for a null service line, because
        // they depend only on the holder.
        AppUtil.adjustTextView(holder.planAmountText);
        AppUtil.adjustTextView(holder.providerBillText);
        AppUtil.adjustTextView(holder.planShareText);
        AppUtil.adjustTextView(holder.yourShareText);
        AppUtil.adjustTextView(holder.planApprovedText);
        AppUtil.adjustTextView(holder.planShareLabelText);
        AppUtil.adjustTextView(holder.providerBillLabelText);
        AppUtil.adjustTextView(holder.yourShareLabelText);
        // Each help icon sends a different title and tooltip pair through the SelectionListener.
        // The tapped View is passed along, but the show methods do not read it.
        holder.providerBillHelpIcon.setOnClickListener(view->handleBillByProviderHelp(this,view));
        holder.planApprovedHelpIcon.setOnClickListener(view->handleAllowedHelp(this,view));
        holder.planShareHelpIcon.setOnClickListener(view->handlePaidHelp(this,view));
        holder.yourShareHelpIcon.setOnClickListener(view->handleResponsibilityHelp(this,view));
        holder.deductibleHelpIcon.setOnClickListener(view->handleDeductibleHelp(this,view));
    }

    /**
     * Returns "unavailable" for an empty amount. Otherwise it only prefixes "$", so "12.50"
     * becomes "$12.50" and "0" becomes "$0".
     */
    private String formatAmount(String amount) {
        return AppUtil.isEmpty(amount) ? "unavailable" : "$" + amount;
    }

    private String valueOrUnavailable(String value) {
        return AppUtil.isEmpty(value) ? "unavailable" : value;
    }

    private static void handleToggleClick(ClaimViewHolder holder, View view) {
        ClickTracer.onClickEnter(view);
        try {
            toggleDetails(holder, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleBillByProviderHelp(DentalClaimAdapter adapter, View view) {
        ClickTracer.onClickEnter(view);
        try {
            adapter.showBillByProviderTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleAllowedHelp(DentalClaimAdapter adapter, View view) {
        ClickTracer.onClickEnter(view);
        try {
            adapter.showAllowedTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handlePaidHelp(DentalClaimAdapter adapter, View view) {
        ClickTracer.onClickEnter(view);
        try {
            adapter.showPaidTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleResponsibilityHelp(DentalClaimAdapter adapter, View view) {
        ClickTracer.onClickEnter(view);
        try {
            adapter.showResponsibilityTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleDeductibleHelp(DentalClaimAdapter adapter, View view) {
        ClickTracer.onClickEnter(view);
        try {
            adapter.showDeductibleTooltip(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Each show method maps one help icon to a fixed pair of resources. The listener receives the
     * title id first and the tooltip body id second.
     */
    private void showBillByProviderTooltip(final View view) {
        listener.onSelectionChanged(R.string.amount_bill_by_provider, R.string.tooltip_amount_billed_by_provider);
    }

    private void showAllowedTooltip(final View view) {
        listener.onSelectionChanged(R.string.Amount_allowed, R.string.tooltip_amount_allowed);
    }

    private void showPaidTooltip(final View view) {
        listener.onSelectionChanged(R.string.amount_blue_shield_paid, R.string.tooltip_amount_blueshield_paid);
    }

    private void showResponsibilityTooltip(final View view) {
        listener.onSelectionChanged(R.string.patient_responsibility, R.string.tooltip_patient_responsibility);
    }

    private void showDeductibleTooltip(final View view) {
        listener.onSelectionChanged(R.string.deductible, R.string.tooltip_deductible);
    }


    /*
     * Get the count of service lines
     */
    @Override
    public int getItemCount() {
        // Uses the array length, so a zero-length array gives an empty list.
        return this.claimLines.length;
    }

    /*
     * Bind data to the recycler view's view holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ClaimViewHolder.
        bindServiceLine((ClaimViewHolder) holder, position);
    }

    /*
     * ViewHolder class
     */
    protected static class ClaimViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per inflated row. serviceLayout is the tappable header, and
         * expandedLayout is the collapsible detail section whose visibility toggleDetails flips.
         */
        private final ConstraintLayout serviceLayout;
        private final ConstraintLayout expandedLayout;
        private final ImageView expandImage;
        private final CustomFontTextView dateText;
        private final CustomFontTextView nameText;
        private final CustomFontTextView billingCodeText;
        private final CustomFontTextView toothNumberText;
        private final CustomFontTextView providerBillText;
        private final CustomFontTextView planAmountText;
        private final CustomFontTextView planShareText;
        private final CustomFontTextView yourShareText;
        /**
         * bindServiceLine never sets the text of planApprovedText or the three label fields that
         * follow. It only passes them through AppUtil.adjustTextView.
         */
        private final CustomFontTextView planApprovedText;
        private final CustomFontTextView planShareLabelText;
        private final CustomFontTextView providerBillLabelText;
        private final CustomFontTextView yourShareLabelText;
        private final CustomFontTextView deductibleText;
        private final ImageView providerBillHelpIcon;
        private final ImageView planApprovedHelpIcon;
        private final ImageView planShareHelpIcon;
        private final ImageView yourShareHelpIcon;
        private final ImageView deductibleHelpIcon;
        private final CustomFontTextView placeOfServiceText;

        public ClaimViewHolder(final View itemView) {
            super(itemView);
            serviceLayout = itemView.findViewById(R.id.service_layout);
            expandedLayout = itemView.findViewById(R.id.expanded_layout1);
            expandImage = itemView.findViewById(R.id.service_expand_img);
            dateText = itemView.findViewById(R.id.text_service_date);
            nameText = itemView.findViewById(R.id.text_service_name);
            billingCodeText = itemView.findViewById(R.id.text_service_billing_code);
            toothNumberText  = itemView.findViewById(R.id.text_service_tooth_no);
            providerBillText = itemView.findViewById(R.id.amount_providers_bill_value);
            planAmountText = itemView.findViewById(R.id.amount_plan_value);
            planShareText = itemView.findViewById(R.id.plans_share_value);
            yourShareText = itemView.findViewById(R.id.value_your_share);
            planApprovedText = itemView.findViewById(R.id.txt_amount_plan_approved);
            planShareLabelText = itemView.findViewById(R.id.txt_plans_share);
            providerBillLabelText = itemView.findViewById(R.id.amount_providers_bill);
            yourShareLabelText = itemView.findViewById(R.id.txt_your_share);
            deductibleText  = itemView.findViewById(R.id.deductible_data_value);
            providerBillHelpIcon = itemView.findViewById(R.id.amount_providers_bill_help_imageview);
            planApprovedHelpIcon = itemView.findViewById(R.id.txt_amount_plan_approved_help_imageview);
            planShareHelpIcon = itemView.findViewById(R.id.txt_plans_share_help_imageview);
            yourShareHelpIcon = itemView.findViewById(R.id.txt_your_share_help_imageview);
            deductibleHelpIcon = itemView.findViewById(R.id.deductible_help_imageview);
            placeOfServiceText = itemView.findViewById(R.id.text_place_of_service);
        }
    }
}
