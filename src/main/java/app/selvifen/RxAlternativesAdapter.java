package app.selvifen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataAlternative;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;

import tracing.ClickTracer;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.renravel.SelviFenHandler;

/**
 * RecyclerView adapter that renders a list of drug alternatives
 * with inline price fetching.
 *
 * <p>Each row shows either:
 * <ul>
 *   <li>A loading indicator while a price lookup is in progress</li>
 *   <li>A patient-pay price when available</li>
 *   <li>An error message if no price</li>
 *   <li>A suggestion (e.g., prior auth required) when an issue exists</li>
 * </ul>
 *
 * <p>Clicking the “look up price” link triggers an API call (via
 * {@link SelviFenHandler}) for that item and temporarily disables other
 * rows’ actions until the result returns.</p>
 */
public class RxAlternativesAdapter extends RecyclerView.Adapter implements SelviFenListener {

    public static class AlternativeViewHolder extends RecyclerView.ViewHolder {

        private final TextView drugNameText;
        private final TextView strengthText;
        private final TextView quantityText;
        private final ConstraintLayout priceLayout;
        private final TextView priceText;
        private final TextView lookupPriceText;
        private final TextView suggestionText;
        private final ConstraintLayout fetchingLayout;
        private final TextView errorText;
        private final TextView genericIndicator;


        public AlternativeViewHolder(View itemView) {
            super(itemView);

            drugNameText = itemView.findViewById(R.id.tv_medicine_name);
            strengthText = itemView.findViewById(R.id.tv_form_strength);
            quantityText = itemView.findViewById(R.id.tv_qty_time_in_days);
            priceLayout = itemView.findViewById(R.id.cl_price_view);
            priceText =  itemView.findViewById(R.id.tv_medicine_price);
            lookupPriceText =  itemView.findViewById(R.id.tv_look_up_price);
            suggestionText =  itemView.findViewById(R.id.tv_suggestion);
            fetchingLayout = itemView.findViewById(R.id.cl_fetching_price);
            errorText = itemView.findViewById(R.id.tv_error);
            genericIndicator = itemView.findViewById(R.id.generic_indicator);
        }
    }

    /**
     * -1 means no row is selected. It is set from the holder position when a lookup starts and
     * reset when a result arrives.
     */
    private int selectedPosition = -1;
    private boolean showPrices;
    private Context context;
    private final RxDataAlternative[] alternatives;
    private final RxPrescriptionsData prescription;
    private boolean isRequesting;
    // Cached "look up price" TextViews; used to disable other buttons during fetch.
    private ArrayList priceViews = new ArrayList<>();

    public RxAlternativesAdapter(RxDataAlternative[] alternatives, boolean showPrices, RxPrescriptionsData prescription) {
        this.alternatives = alternatives;
        this.showPrices = showPrices;
        this.prescription = prescription;
        prepareAnimation();
    }

    /**
     * Updates interactivity of the other lookup buttons while a request is in flight
     * or after completion. The row at the given position is left unchanged.
     */
    private void setOtherButtonsEnabled(boolean enabled, int position) {
        for (int i = 0; i < priceViews.size(); i++) {
            // The row at the given position is skipped so its own lookup state is left alone. Null
            // entries are skipped as well.
            TextView v = (TextView) priceViews.get(i);
            if (v != null && !Integer.valueOf(position).equals(v.getTag())) {
                setLookupEnabled(v, enabled);
            }
        }
    }

    /**
     * Enables or disables a lookup button and gives it the matching text colour.
     */
    private void setLookupEnabled(TextView v, boolean enabled) {
        v.setEnabled(enabled);
        v.setTextColor(context.getColor(enabled ? R.color.colorButtonBG : R.color.disable_button));
    }

    @Override
    public int getItemCount() {
        return alternatives.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlternativeViewHolder alternativeViewHolder = (AlternativeViewHolder) holder;
        bindAlternative(alternativeViewHolder, position);
    }

    /**
     * Binds a single alternative row’s content, including name, strength,
     * quantity/days supply, price display or error states, and generic indicator.
     */
    @SuppressLint("SetTextI18n")
    public void bindAlternative(@NonNull AlternativeViewHolder holder, int position) {
        final RxDataAlternative alternative = alternatives[position];
        holder.strengthText.setText(formatStrength(alternative));
        holder.quantityText.setText(formatAlternativeQuantity(alternative));
        holder.fetchingLayout.setTag(holder);
        holder.fetchingLayout.clearAnimation();
        holder.fetchingLayout.setVisibility(View.GONE);

        // Each holder's lookup view is recorded once and tagged with the position it is bound to.
        if (!priceViews.contains(holder.lookupPriceText)) {
            priceViews.add(holder.lookupPriceText);
        }
        holder.lookupPriceText.setTag(position);
        setLookupEnabled(holder.lookupPriceText, !isRequesting);
        // The underline is added again on every bind because the text is rebuilt from the view's
        // current text.
        SpannableString spanString = new SpannableString(holder.lookupPriceText.getText());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.lookupPriceText.setText(spanString);
        // With showPrices on, the row shows lookup or price state. With it off, the price is shown
        // directly and the suggestion follows the prior-auth flag.
        if (showPrices) {
            holder.drugNameText.setText(alternative.getDrugName());
            holder.suggestionText.setVisibility(View.GONE);
            holder.lookupPriceText.setVisibility(View.VISIBLE);
            bindPriceState(holder, alternative.getPatientPayAmount(), alternative.getApiCount(), position);
        } else {
            holder.drugNameText.setText(alternative.getDrugName());
            holder.lookupPriceText.setVisibility(View.GONE);
            bindPriceText(holder.priceText, alternative.getPatientPayAmount());
            holder.priceLayout.setVisibility(View.VISIBLE);
            if (alternative.getPrideVanNeeded()) {
                holder.suggestionText.setVisibility(View.VISIBLE);
            } else {
                holder.suggestionText.setVisibility(View.GONE);
            }
        }

        if ("G".equalsIgnoreCase(alternative.getBrandGenericIndicator())) {
            holder.genericIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.genericIndicator.setVisibility(View.GONE);
        }

        // Only the first reject code is mapped. With no codes, or an unknown code, the suggestion
        // text becomes the authorization-request string, but its visibility is not changed.
        String message = alternative.getRejectCodes() != null && !alternative.getRejectCodes().isEmpty()
                ? rejectCodeMessage(alternative.getRejectCodes().get(0)) : "";
        if (!message.isEmpty()) {
            holder.suggestionText.setVisibility(View.VISIBLE);
            holder.suggestionText.setText(message);
        } else {
            holder.suggestionText.setText(context.getString(R.string.submit_authorization_request));
        }

        holder.lookupPriceText.setOnClickListener(v -> onAlternativeClick(holder, position, alternative, v));
    }

    /**
     * Server callback indicating a prescription (alternative) completed processing.
     * Updates the model, resets selection state, and rebinds all rows.
     */
    @Override
    public void onPrescriptionSelected(RxPrescriptionsData alternatives, int position) {
        // Copies the result into the alternative at the same position. The incremented count makes
        // bindPriceState show a price or an error instead of the lookup link.
        this.alternatives[position].setRejectCodes(alternatives.getRejectCodes());
        this.alternatives[position].setPatientPayAmount(alternatives.getPatientPayAmount());
        this.alternatives[position].setApiCount(this.alternatives[position].getApiCount() + 1);
        selectedPosition = -1;
        isRequesting = false;
        showPrices = true;
        // Rebinds every row before re-enabling the other buttons, so each row is redrawn with
        // showPrices now true.
        notifyDataSetChanged();
        setOtherButtonsEnabled(true, position);
    }

    /** Maps specific reject codes to user-facing guidance messages. */
    private String rejectCodeMessage(String code) {
        // A code that is not listed maps to an empty string, for which the caller shows the
        // authorization-request string instead.
        switch (code) {
            case "70":
                return context.getString(R.string.drug_not_covered_msg);
            case "60":
            case "75":
            case "608":
            case "61":
                return context.getString(R.string.submit_prior_auth_req_msg);
            case "76":
            case "AG":
            case "7X":
                return context.getString(R.string.coverage_limit_exceeded_msg);
            case "995":
            case "851":
            case "922":
            case "92":
            case "54":
                return context.getString(R.string.system_error_try_again);
            default:
                return "";
        }
    }

    /**
     * Creates the loading spinner animation (not currently applied).
     */
    private void prepareAnimation() {
        RotateAnimation animation =
                new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(2000);
    }

    /**
     * Failure callback from the price request.
     */
    @Override
    public void onFailure(int position, String errorCode) {
        // The count is increased even on failure, so the row moves to its error state and does not
        // offer the lookup again.
        alternatives[position].setApiCount(alternatives[position].getApiCount() + 1);
        alternatives[position].setErrorCode(errorCode);
        selectedPosition = -1;
        isRequesting = false;
        notifyDataSetChanged();
        setOtherButtonsEnabled(true, position);
    }

    @Override
    public RxAlternativesAdapter.AlternativeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rx_alternatives_cell, parent, false);
        // The context is stored here and used by every later string and color lookup in bind and
        // in the callbacks.
        context = parent.getContext();
        return new RxAlternativesAdapter.AlternativeViewHolder(item);
    }

    /**
     * Builds a display string for strength, unit, and dosage description.
     */
    private String formatStrength(RxDataAlternative alternative) {
        return BenefitTextFormatter.joinNonEmpty(
                alternative.getStrength(),
                alternative.getStrengthUom(),
                alternative.getDosageFromDescription()
        );
    }

    /** Renders cost text or “no cost” when null. */
    private void bindPriceText(TextView textView, Double cost) {
        if (cost == null) {
            textView.setText(context.getString(R.string.drug_alternatives_no_cost));
        } else {
            textView.setText(context.getString(R.string.string_dollar_sign).concat(AppUtil.formatMoney(String.valueOf(cost))));
        }
    }

    /**
     * Shows one of three states for the price UI:
     * <ul>
     *   <li>No price attempted yet → display “look up price”</li>
     *   <li>Price attempted but missing → show the error text</li>
     *   <li>Price available → show formatted patient-pay amount</li>
     * </ul>
     */
    private void bindPriceState(AlternativeViewHolder holder, Double patientPay, int apiCall, int position) {
        // A count above zero means a lookup was attempted. A null pay amount then shows the error
        // view, and otherwise the price is formatted with the dollar sign.
        holder.errorText.setVisibility(View.GONE);
        if (apiCall > 0) {
            holder.lookupPriceText.setVisibility(View.GONE);
            if (patientPay == null) {
                holder.priceLayout.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
            } else {
                holder.priceLayout.setVisibility(View.VISIBLE);
                String dollar = context.getString(R.string.string_dollar_sign).concat(AppUtil.formatMoney(String.valueOf(patientPay)));
                holder.priceText.setText(dollar);
            }
        } else {
            holder.lookupPriceText.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats quantity and days supply. If data is missing, shows a placeholder.
     */
    private String formatAlternativeQuantity(RxDataAlternative alternative) {
        String result;

        // Both values must be present. Days above 1 use the plural string, and any other value,
        // including 0, uses the singular string.
        if (alternative.getQuantity() != null && alternative.getDaysSupply() != null) {
            DecimalFormat format = new DecimalFormat("0.##");
            String quantity = format.format(alternative.getQuantity());

            if (alternative.getDaysSupply() > 1) {
                result = context.getString(R.string.current_prescriptions_qty_days_supply, quantity, alternative.getDaysSupply());
            } else {
                result = context.getString(R.string.current_prescriptions_qty_day_supply, quantity, alternative.getDaysSupply());
            }
        } else {
            result = context.getString(R.string.err_qty_days_supply);
        }
        return result;
    }

    /**
     * Handles user click to request an alternative’s price:
     * disables other rows, shows loading, and contacts {@link SelviFenHandler}.
     */
    private void onAlternativeClick(AlternativeViewHolder holder, int position, RxDataAlternative alternative, View v) {
        ClickTracer.onClickEnter(v);
        try {
            isRequesting = true;
            // The live binding position is used for the selection, while the position captured at
            // bind time is used for disabling buttons and for the request.
            selectedPosition = holder.getBindingAdapterPosition();
            holder.lookupPriceText.setVisibility(View.GONE);
            holder.fetchingLayout.setVisibility(View.VISIBLE);
            setOtherButtonsEnabled(false, position);

            // The request object combines the alternative's drug, quantity, days supply and
            // pharmacy with the prescriber and pharmacy NPIs of the original prescription.
            RxPrescriptionsData alt = new RxPrescriptionsData();
            alt.setPharmacy(alternative.getPharmacy());
            alt.setPharmacyNpi(prescription.getPharmacyNpi());
            alt.setNdc(alternative.getNdc());
            alt.setQuantity(alternative.getQuantity());
            alt.setDaysSupply(alternative.getDaysSupply());
            alt.setPrescriberNpi(prescription.getPrescriberNpi());
            // Passes this adapter as the listener, so the result comes back through
            // onPrescriptionSelected or onFailure with the same position.
            SelviFenHandler.getInstance().requestPriceDetails(position, alt, this);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
