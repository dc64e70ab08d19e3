/*
 * Binds claim service lines to rows of a claim details screen. Each row shows the first procedure
 * or revenue code, the place and date of service, a computed savings figure, a summed copay figure
 * and several money fields, each of which is shown or hidden per line. Each bind also attaches
 * fresh click listeners for an accordion header, two help entries that open the same terms dialog,
 * an amount-allowed tooltip and a provider message. The context must be an AppCompatActivity,
 * because every dialog is shown through its support fragment manager.
 */
package app.adapter;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.claims.ExplanationOfTermsDialog;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetails;
import com.zalderen.bsca.cem.data.model.response.AIPClaimResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClaimDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Service lines, each cast to AIPClaimDetails when bound. This list must not be null, because
     * getItemCount reads its size with no guard.
     */
    private final List details;
    /**
     * Used for resources, the font-scale setting and analytics, and cast to AppCompatActivity
     * whenever a dialog opens. Any other context type makes those casts throw ClassCastException.
     */
    private final Context context;
    private final AIPClaimResponse claimResponse;

    public ClaimDetailsAdapter(Context context, List details, AIPClaimResponse claimResponse) {
        this.context = context;
        this.details = details;
        this.claimResponse = claimResponse;
    }

    /**
     * Looks up every view the bind step touches once, when the row is inflated, rather than on
     * each bind. Being static, it keeps no reference to the adapter.
     */
    public static class ClaimDetailsViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView typeOfServiceText;
        private final CustomFontTextView procedureCodeText;
        private final ImageView getHelpIcon;
        private final LinearLayout deniedLayout;
        private final CustomFontTextView serviceTypeText;
        private final CustomFontTextView placeOfServiceText;
        private final CustomFontTextView servicesDateText;
        private final CustomFontTextView billedByProviderData;
        private final LinearLayout billedByProviderContainer;
        private final CustomFontTextView inNetworkSavingData;
        private final LinearLayout inNetworkSavingContainer;
        private final LinearLayout amountAllowedContainer;
        private final CustomFontTextView amountAllowedLabel;
        private final CustomFontTextView amountAllowedData;
        private final ImageView amountAllowedHelpIcon;
        private final CustomFontTextView paidData;
        private final LinearLayout paidContainer;
        private final CustomFontTextView nonCoveredData;
        private final LinearLayout nonCoveredContainer;
        private final CustomFontTextView deductibleData;
        private final LinearLayout deductibleContainer;
        private final CustomFontTextView copayData;
        private final LinearLayout copayContainer;
        private final CustomFontTextView patientResponsibilityData;
        private final LinearLayout patientResponsibilityContainer;
        private final CustomFontTextView getHelpLink;
        private final CustomFontTextView serviceNoteView;
        private final CustomFontTextView serviceNoteTextView;
        private final View divider;
        private final RelativeLayout providerEntryHeader;
        private final LinearLayout servicesContainer;
        private final ImageView providerArrow;
        private final LinearLayout moreInfoLink;

        public ClaimDetailsViewHolder(View itemView) {
            super(itemView);
            typeOfServiceText = (CustomFontTextView) itemView.findViewById(R.id.claims_details_type_of_service);
            procedureCodeText = (CustomFontTextView) itemView.findViewById(R.id.claims_details_procedure_code);
            moreInfoLink = (LinearLayout) itemView.findViewById(R.id.more_info_link);
            deniedLayout = (LinearLayout) itemView.findViewById(R.id.claims_details_denied_layout);
            serviceTypeText = (CustomFontTextView) itemView.findViewById(R.id.claims_details_service_type);
            placeOfServiceText = (CustomFontTextView) itemView.findViewById(R.id.claims_details_place_of_service);
            servicesDateText = (CustomFontTextView) itemView.findViewById(R.id.claims_details_services_date);
            billedByProviderData = (CustomFontTextView) itemView.findViewById(R.id.claims_details_service_bill_by_provider_data);
            billedByProviderContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_bill_by_provider_container);
            inNetworkSavingData = (CustomFontTextView) itemView.findViewById(R.id.claims_details_in_network_saving_data);
            inNetworkSavingContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_in_network_saving_container);
            amountAllowedContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_amount_allowed_container);
            amountAllowedLabel = (CustomFontTextView) itemView.findViewById(R.id.claims_details_amount_allowed);
            amountAllowedData = (CustomFontTextView) itemView.findViewById(R.id.claims_details_amount_allowed_data);
            amountAllowedHelpIcon = (ImageView) itemView.findViewById(R.id.claims_details_amount_allowed_help_imageview);
            paidData = (CustomFontTextView) itemView.findViewById(R.id.blue_shield_paid_data);
            paidContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_service_paid_container);
            nonCoveredData = (CustomFontTextView) itemView.findViewById(R.id.claims_details_service_non_covered_data);
            nonCoveredContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_non_covered_container);
            deductibleData = (CustomFontTextView) itemView.findViewById(R.id.claims_details_service_deductible_data);
            deductibleContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_deductible_container);
            copayData = (CustomFontTextView) itemView.findViewById(R.id.claims_details_service_copay_data);
            copayContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_copay_container);
            patientResponsibilityData = (CustomFontTextView) itemView.findViewById(R.id.patient_responsibilities_data);
            patientResponsibilityContainer = (LinearLayout) itemView.findViewById(R.id.patient_responsibilities_container);
            getHelpLink = (CustomFontTextView) itemView.findViewById(R.id.claims_details_get_help_list_item);
            serviceNoteView = (CustomFontTextView) itemView.findViewById(R.id.Claims_details_service_note);
            serviceNoteTextView = (CustomFontTextView) itemView.findViewById(R.id.Claims_details_service_note_text);
            providerEntryHeader = (RelativeLayout) itemView.findViewById(R.id.claims_details_service_provider_entry_header);
            servicesContainer = (LinearLayout) itemView.findViewById(R.id.claims_details_services_container);
            providerArrow = (ImageView) itemView.findViewById(R.id.claims_details_service_provider_arrow);
            getHelpIcon = (ImageView) itemView.findViewById(R.id.claims_details_get_help_imageview);
            divider = itemView.findViewById(R.id.claims_details_divider_two);
        }
    }

    /**
     * Runs on every bind, so each listener set here replaces the one left from the previous item
     * in this row. These listeners read only the holder and the adapter's context, never the bound
     * item.
     */
    private void bindClickListeners(ClaimDetailsViewHolder holder) {
        //listener for the header that expands/collapses the services container
        holder.providerEntryHeader.setOnClickListener(new View.OnClickListener() {
            // Starts true, yet the first click shows the services, so "expanded" really means "the
            // next click expands". A new listener is set on every bind, so the state is read again
            // from the services container on each click to match what a recycled row shows.
            boolean expanded = true;

            @Override
            public void onClick(View v) {
                ClickTracer.enter(v);
                try {
                    expanded = holder.servicesContainer.getVisibility() != View.VISIBLE;
                    // The event is logged on every header click, whether the click opens or closes
                    // the section.
                    AnalyticsTracker.getInstance().trackExternalLink(context,
                            "Claims",
                            "Claim Details: Service Provided Accordion",
                            "Claim Details: Service Provided Accordion");

                    // Expanding highlights the header with the list-selector color and points the
                    // arrow up. Collapsing restores a white background and the down arrow.
                    if (expanded) {
                        holder.servicesContainer.setVisibility(View.VISIBLE);
                        v.setBackgroundColor(ContextCompat.getColor(context, R.color.color_list_selector));
                        holder.providerArrow.setImageResource(R.drawable.up_arrow);
                    } else {
                        holder.servicesContainer.setVisibility(View.GONE);
                        v.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
                        holder.providerArrow.setImageResource(R.drawable.down_arrow);
                    }

                    expanded = !expanded;
                } finally {
                    ClickTracer.exit();
                }
            }
        });

        // The text link and the help icon below both open a new explanation-of-terms dialog under
        // the tag "dialog", so each click adds another dialog instance.
        holder.getHelpLink.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                showEobDialog(v);
            } finally {
                ClickTracer.exit();
            }
        });

        holder.getHelpIcon.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                showSecondaryDialog(v);
            } finally {
                ClickTracer.exit();
            }
        });

        //clicking the question mark on "Amount Allowed"
        holder.amountAllowedHelpIcon.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                showAmountAllowedTooltip(v);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void showEobDialog(View v) {
        ExplanationOfTermsDialog dialog = new ExplanationOfTermsDialog();
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
    }

    private void showSecondaryDialog(View v){
        ExplanationOfTermsDialog dialog = new ExplanationOfTermsDialog();
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
    }

    /**
     * Both strings come from resources: the title and the default tooltip text are passed to
     * getToolTipOrDefault, and its result becomes the dialog body.
     */
    private void showAmountAllowedTooltip(View v) {
        AppUtil.showTooltipDialog(((AppCompatActivity) context).getSupportFragmentManager(),
                context.getString(R.string.amount_allowed),
                AppUtil.getToolTipOrDefault(context.getString(R.string.amount_allowed),
                        context.getString(R.string.tooltip_amount_allowed)));
    }

    /**
     * Shows the provider message with an empty title. It is reachable only through the more-info
     * link, which bindDetails makes visible only when the message is non-null.
     */
    private void showProviderEobMessage(AIPClaimDetails details, View v) {
        AppUtil.showTooltipDialog(((AppCompatActivity) context).getSupportFragmentManager(),
                "", details.getProviderEOBMsg());
    }

    /**
     * Reads the line at the given position and sets text and visibility field by field. Most
     * sections set both the shown and the hidden state, so a recycled row reflects the new item.
     */
    public void bindDetails(ClaimDetailsViewHolder holder, int position) {
        String revenueDescription;
        String procedureDescription;
        String revenueCode;
        String procedureCode;

        AIPClaimDetails claimDetail = (AIPClaimDetails) details.get(position);

        // Only the first entry of each code array is used. A null or empty array yields empty
        // strings, and a null value inside an entry is caught by the null checks below.
        boolean hasProcedureCode = claimDetail.getProcedureCodes() != null && claimDetail.getProcedureCodes().length > 0;
        boolean hasRevenueCode = claimDetail.getRevenueCodes() != null && claimDetail.getRevenueCodes().length > 0;
        procedureDescription = hasProcedureCode ? claimDetail.getProcedureCodes()[0].getProcedureDescription() : "";
        revenueDescription = hasRevenueCode ? claimDetail.getRevenueCodes()[0].getRevenueDescription() : "";
        procedureCode = hasProcedureCode ? claimDetail.getProcedureCodes()[0].getProcedureCode() : "";
        revenueCode = hasRevenueCode ? claimDetail.getRevenueCodes()[0].getRevenueCode() : "";

        // The procedure description takes priority over the revenue description. For example, an
        // empty procedure description with revenue "Room and board" shows the revenue text, and
        // when both are empty the view is hidden.
        if (procedureDescription != null && procedureDescription.length() > 0) {
            holder.serviceTypeText.setText(procedureDescription);
            holder.serviceTypeText.setVisibility(View.VISIBLE);
        } else if (revenueDescription != null && revenueDescription.length() > 0) {
            holder.serviceTypeText.setText(revenueDescription);
            holder.serviceTypeText.setVisibility(View.VISIBLE);
        } else {
            holder.serviceTypeText.setVisibility(View.GONE);
        }

        // Visibility is decided by the place-of-service code, while the text shown is its separate
        // description field.
        if (claimDetail.getPlaceOfService() != null && claimDetail.getPlaceOfService().length() > 0) {
            holder.placeOfServiceText.setText(claimDetail.getPlaceOfServiceDesc());
            holder.placeOfServiceText.setVisibility(View.VISIBLE);
        } else {
            holder.placeOfServiceText.setVisibility(View.GONE);
        }

        // Savings need both amounts. For example, billed "250.00" and allowed "180.00" give 70.0,
        // which is passed to formatMoney as "70.0". Both strings must parse as doubles, or
        // parseDouble throws NumberFormatException. A billed amount below the allowed amount gives
        // a negative figure.
        if (claimDetail.getBilledAmount() != null && claimDetail.getBilledAmount().length() > 0
                && claimDetail.getAllowedAmount() != null && claimDetail.getAllowedAmount().length() > 0) {
            double billedAmount = Double.parseDouble(claimDetail.getBilledAmount());
            double allowedAmount = Double.parseDouble(claimDetail.getAllowedAmount());
            double savings = billedAmount - allowedAmount;
            holder.inNetworkSavingData.setText(new StringBuilder().append("").append(AppUtil.formatMoney(String.valueOf(savings))).toString());
            holder.inNetworkSavingContainer.setVisibility(View.VISIBLE);
        } else {
            holder.inNetworkSavingContainer.setVisibility(View.GONE);
        }

        // The allowed amount is parsed and turned back into text through String.valueOf, so "180"
        // reaches formatMoney as "180.0".
        if (claimDetail.getAllowedAmount() != null && claimDetail.getAllowedAmount().length() > 0) {
            double allowedAmount = Double.parseDouble(claimDetail.getAllowedAmount());

            holder.amountAllowedData.setText(new StringBuilder().append("").append(AppUtil.formatMoney(String.valueOf(allowedAmount))).toString());
            holder.amountAllowedData.setVisibility(View.VISIBLE);

            try {
                // When the system font scale is above 1.2, e.g. 1.3, the label switches to a
                // two-line string resource. At 1.2 or below the label is left as it is. A missing
                // setting only prints a stack trace.
                float fontScale = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE);
                if (fontScale > 1.2) {
                    holder.amountAllowedLabel.setText(R.string.amount_allowed_double_line);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            holder.amountAllowedData.setVisibility(View.GONE);
        }

        // Only null is checked here, so an empty message still shows the link.
        if(claimDetail.getProviderEOBMsg() != null) {
            holder.moreInfoLink.setVisibility(View.VISIBLE);
        } else {
            holder.moreInfoLink.setVisibility(View.GONE);
        }

        // The match ignores case, so "y" and "Y" both show the denied notice. Null or any other
        // value hides it.
        if ("Y".equalsIgnoreCase(claimDetail.getServiceDenyIndicator())) {
            holder.deniedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deniedLayout.setVisibility(View.GONE);
        }

        if (claimDetail.getTypeOfService() != null && claimDetail.getTypeOfService().length() > 0) {
            holder.typeOfServiceText.setText("Type of service: " + claimDetail.getTypeOfService());
            holder.typeOfServiceText.setVisibility(View.VISIBLE);
        } else {
            holder.typeOfServiceText.setVisibility(View.GONE);
        }

        // Uses the same priority as the description: procedure code first, then revenue code. When
        // neither exists, the text is also cleared before the view is hidden.
        if (procedureCode != null && procedureCode.length() > 0) {
            holder.procedureCodeText.setText("Code: " + claimDetail.getProcedureCodes()[0].getProcedureCode());
            holder.procedureCodeText.setVisibility(View.VISIBLE);
        } else if (revenueCode != null && revenueCode.length() > 0) {
            holder.procedureCodeText.setText("Code: " + claimDetail.getRevenueCodes()[0].getRevenueCode());
            holder.procedureCodeText.setVisibility(View.VISIBLE);
        } else {
            holder.procedureCodeText.setText("");
            holder.procedureCodeText.setVisibility(View.GONE);
        }

        // Date of service arrives as yyyyMMdd
        String dateString = claimDetail.getDateOfService();
        // Parsing stops at the first mismatch and returns null rather than throwing. A null or
        // unparsable date leaves the text blank. For example,
        // "20230415" is shown as "Apr 15, 2023".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        ParsePosition pos = new ParsePosition(0);
        Date serviceDate = dateString != null ? formatter.parse(dateString, pos) : null;
        // The same variable is reused for the output pattern. Both formats use Locale.US, so the
        // month abbreviation does not change with the device language.
        formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        holder.servicesDateText.setText(serviceDate != null ? formatter.format(serviceDate) : "");

        // The amount sections below hide their containers when a value is missing and show them
        // again when it is present, so a recycled row matches its current item.
        if (claimDetail.getBilledAmount() == null) {
            holder.billedByProviderContainer.setVisibility(View.GONE);
        } else {
            // The container is shown whenever the amount is non-null, even when the string is
            // empty, and the raw string goes straight to formatMoney.
            holder.billedByProviderData.setText(AppUtil.formatMoney(claimDetail.getBilledAmount()));
            holder.billedByProviderContainer.setVisibility(View.VISIBLE);
        }
        // Like the billed amount, the paid, non-covered and deductible fields check only for null
        // before formatting the raw string.
        if (claimDetail.getPaidAmount() != null) {
            holder.paidData.setText(AppUtil.formatMoney(claimDetail.getPaidAmount()));
            holder.paidContainer.setVisibility(View.VISIBLE);
        } else {
            holder.paidContainer.setVisibility(View.GONE);
        }
        if (claimDetail.getNonCoverageAmount() != null) {
            holder.nonCoveredData.setText(AppUtil.formatMoney(claimDetail.getNonCoverageAmount()));
            holder.nonCoveredContainer.setVisibility(View.VISIBLE);
        } else {
            holder.nonCoveredContainer.setVisibility(View.GONE);
        }
        if (claimDetail.getDeductibleAmount() != null) {
            holder.deductibleData.setText(AppUtil.formatMoney(claimDetail.getDeductibleAmount()));
            holder.deductibleContainer.setVisibility(View.VISIBLE);
        } else {
            holder.deductibleContainer.setVisibility(View.GONE);
        }

        // Copay and coinsurance are shown as one sum. For example, "20" and "15.50" give 35.5,
        // formatted from "35.5". If either value is missing or empty, the whole container hides,
        // even when the other value is present. Both strings must parse as doubles.
        if (claimDetail.getCopayAmount() != null && claimDetail.getCopayAmount().length() > 0
                && claimDetail.getCoinsurance() != null && claimDetail.getCoinsurance().length() > 0) {
            double cpay = Double.parseDouble(claimDetail.getCopayAmount());
            double coins = Double.parseDouble(claimDetail.getCoinsurance());
            double coinsurance = cpay + coins;
            holder.copayData.setText(new StringBuilder().append("").append(AppUtil.formatMoney(String.valueOf(coinsurance))).toString());
            holder.copayContainer.setVisibility(View.VISIBLE);
        } else {
            holder.copayContainer.setVisibility(View.GONE);
        }

        if (claimDetail.getPatientResponsibilityAmount() != null) {
            // Shown whenever the amount is non-null, with no check for an empty string.
            holder.patientResponsibilityData.setText(AppUtil.formatMoney(claimDetail.getPatientResponsibilityAmount()));
            holder.patientResponsibilityContainer.setVisibility(View.VISIBLE);
        } else {
            holder.patientResponsibilityContainer.setVisibility(View.GONE);
        }

        // When there is no note, the divider is hidden as well, and it is shown again with a note.
        if (claimDetail.getClaimNotes() != null && claimDetail.getClaimNotes().length > 0 && claimDetail.getClaimNotes()[0].getNote() != null) {
            // Only the first note is shown, and its heading view is toggled together with it.
            holder.serviceNoteView.setText(claimDetail.getClaimNotes()[0].getNote());
            holder.serviceNoteView.setVisibility(View.VISIBLE);
            holder.serviceNoteTextView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.serviceNoteView.setVisibility(View.GONE);
            holder.serviceNoteTextView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }

        // Listeners are attached on every bind, after all fields are set.
        bindClickListeners(holder);

        // Kept outside bindClickListeners because it needs this bind's claimDetail. Capturing it
        // means the message always belongs to the item currently shown in the row.
        holder.moreInfoLink.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                this.showProviderEobMessage(claimDetail, v);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if details is null, since no guard is applied here.
        return details.size();
    }

    @Override
    public ClaimDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it itself.
        View inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_claims_details, parent, false);
        return new ClaimDetailsViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ClaimDetailsViewHolder.
        final ClaimDetailsViewHolder claimDetailsViewHolder = (ClaimDetailsViewHolder) holder;
        bindDetails(claimDetailsViewHolder, position);
    }
}
