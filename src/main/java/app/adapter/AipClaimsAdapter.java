/*
 * Binds an array of claim service lines into expandable rows. Each row shows four amounts
 * formatted by formatAmount, a service name and billing code taken from the first revenue code or
 * else the first procedure code, and a service date parsed from a yyyyMMdd string. The Context
 * taken from the parent in onCreateViewHolder is shared by the formatting helpers and the holder's
 * expand logic, so they rely on a holder having been created before any bind. Tapping the service
 * row toggles that holder's expanded flag and shows or hides the detail section.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dates.MonthNames;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetails;
import com.zalderen.bsca.cem.data.model.response.AIPProcedureCodes;
import com.zalderen.bsca.cem.data.model.response.AipRevenueCodes;
import com.zalderen.bsca.cem.util.AppUtil;
import tracing.ClickTracer;

public class AipClaimsAdapter extends RecyclerView.Adapter implements LoggerProvider {
    private final AIPClaimDetails[] details;
    /**
     * Set from the parent on every onCreateViewHolder and null until the first holder is created;
     * every helper that reads strings or colors depends on it.
     */
    private Context context;
    private final String tag = AipClaimsAdapter.class.getSimpleName();

    public AipClaimsAdapter(AIPClaimDetails[] details) {
        this.details = details;
    }


    /**
     * Holds the views of one row plus its expanded flag; the flag belongs to the holder object,
     * not to a claim entry.
     */
    class ClaimDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        boolean expanded = false;
        CustomFontTextView allowedAmountText;
        CustomFontTextView planShareText;
        CustomFontTextView billedText;
        ConstraintLayout serviceRowLayout;
        ConstraintLayout expandedLayout;
        ConstraintLayout deniedReasonLayout;
        ImageView expandIcon;
        CustomFontTextView serviceDateText;
        CustomFontTextView serviceNameText;
        CustomFontTextView billingCodeText;
        CustomFontTextView yourShareText;

        public ClaimDetailViewHolder(View itemView) {
            super(itemView);
            allowedAmountText = itemView.findViewById(R.id.claims_amount_plan_approved_data);
            planShareText = itemView.findViewById(R.id.claims_plans_share_value);
            billedText = itemView.findViewById(R.id.claims_providers_billed_data);
            serviceRowLayout = itemView.findViewById(R.id.service_row_layout);
            expandedLayout = itemView.findViewById(R.id.expanded_layout);
            deniedReasonLayout = itemView.findViewById(R.id.txt_denied_reason_content);
            expandIcon = itemView.findViewById(R.id.image_service_expand);
            serviceDateText = itemView.findViewById(R.id.txt_service_date);
            serviceNameText = itemView.findViewById(R.id.txt_service_name);
            billingCodeText = itemView.findViewById(R.id.billing_code);
            yourShareText = itemView.findViewById(R.id.claims_your_share_dollar);

            // Only the service row gets this listener, so onClick's id check matches only taps on
            // that layout.
            serviceRowLayout.setOnClickListener(this);
        }

        /**
         * Applies the visual state only; callers must keep the expanded field in step. Expanded
         * shows the detail layout, highlights the row and points the arrow up; collapsed reverses
         * all three.
         */
        private void setExpanded(boolean expanded) {
            if (expanded) {
                expandedLayout.setVisibility(View.VISIBLE);
                serviceRowLayout.setBackgroundColor(context.getResources().getColor(R.color.color_list_selector));
                expandIcon.setImageResource(R.drawable.icon_blk_arrowup);
            } else {
                expandedLayout.setVisibility(View.GONE);
                serviceRowLayout.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                expandIcon.setImageResource(R.drawable.icon_blk_arrowdown);
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                if (v.getId() == R.id.service_row_layout) {
                    // Inverts the flag, then pushes the new value to the views.
                    if (expanded) {
                        expanded = false;
                    } else {
                        expanded = true;
                    }
                    setExpanded(expanded);
                }
            } finally {
                ClickTracer.onClickExit();
            }
        }
     }

    /**
     * Blank or null input yields the "unavailable" string. A negative number is rebuilt from the
     * parsed double, so "-12.50" becomes "-$12.5". Anything else keeps the original text, so
     * "12.50" becomes "$12.50". An unparsable string is logged and leaves d at zero, so it is
     * shown as "$" plus the raw text.
     */
    private String formatAmount(String amount) {
        String formattedAmount = "";
        if (AppUtil.isNullOrBlank(amount)) {
            formattedAmount = context.getString(R.string.unavailable);
        }
        else {
            // Handle sign based on value
            double d = 0.0d;
            try {
                d = Double.parseDouble(amount);
            }
            catch (Exception e) {
                logger.e(tag, e);
            }

            if (d < 0.0d) {
                formattedAmount = "-$" + (-d);
            }
            else {
                formattedAmount = "$" + amount;
            }
        }
        return formattedAmount;
    }

    /**
     * Expects the date as yyyyMMdd: characters 0-3 are the year, 4-5 the one-based month, and 6
     * onward the day, which is parsed to int so "07" shows as 7. The month is reduced by one to
     * index the name arrays. The visible text uses MonthNames.names, while the content description
     * uses the local full names. Any exception, such as a null or short string, non-digits or an
     * out-of-range month, clears the text.
     */
    private void setServiceDate(AIPClaimDetails details, CustomFontTextView view) {
        String[] monthname= {"January","February","March","April","May","June","July","August","September","October","November","December"};
        int day = 0;
        int month = 0;
        int year = 0;
        try {
            day = Integer.parseInt(details.getDateOfService().substring(6));
            month = Integer.parseInt(details.getDateOfService().substring(4,6)) - 1;
            year = Integer.parseInt(details.getDateOfService().substring(0, 4));
            view.setText(MonthNames.names[month] + " " + day + ", " + year);
            view.setContentDescription(monthname[month] + " " + day + ", " + year);
        }
        catch (Exception e) {
            view.setText("");
        }
    }

    /**
     * The prefix is kept even when the code is missing, giving "Revenue code : " followed by the
     * unavailable string.
     */
    private void setCodeText(CustomFontTextView view, String text, String prefix) {
        if (AppUtil.isNullOrBlank(text)) {
            view.setText(prefix + context.getString(R.string.unavailable));
        }
        else {
            view.setText(prefix + text);
        }
    }

    private void setDescriptionText(CustomFontTextView view, String text) {
        if (AppUtil.isNullOrBlank(text)) {
            view.setText(context.getString(R.string.unavailable));
        }
        else {
            view.setText(text);
        }
    }

    /**
     * Each of the four amount fields passes through formatAmount. When neither code array has a
     * non-null first entry, the service name and billing code views keep whatever they last held.
     */
    public void bindDetails(ClaimDetailViewHolder holder, int position) {
        AIPClaimDetails detail = details[position];
        holder.allowedAmountText.setText(formatAmount(detail.getAllowedAmount()));
        holder.planShareText.setText(formatAmount(detail.getPaidAmount()));
        holder.billedText.setText(formatAmount(detail.getBilledAmount()));
        holder.yourShareText.setText(formatAmount(detail.getPatientResponsibilityAmount()));

        // Prefer the first revenue code; fall back to the first procedure code.
        if (detail.getRevenueCodes() != null && detail.getRevenueCodes().length > 0 && detail.getRevenueCodes()[0] != null) {
            AipRevenueCodes revenueCodes = detail.getRevenueCodes()[0];
            setDescriptionText(holder.serviceNameText, revenueCodes.getRevenueDescription());
            setCodeText(holder.billingCodeText, revenueCodes.getRevenueCode(),"Revenue code : ");
        }
        else if (detail.getProcedureCodes() != null && detail.getProcedureCodes().length > 0 && detail.getProcedureCodes()[0] != null) {
            AIPProcedureCodes procedureCodes = detail.getProcedureCodes()[0];
            setDescriptionText(holder.serviceNameText, procedureCodes.getProcedureDescription());
            setCodeText(holder.billingCodeText, procedureCodes.getProcedureCode(), "Procedure code : ");
        }

        setServiceDate(detail, holder.serviceDateText);
    }

    @Override
    public ClaimDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the helpers have no other way to reach a Context.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mapd_claim_list_item, parent, false);
        return new ClaimDetailViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return details.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetails((ClaimDetailViewHolder) holder, position);
    }
}
