/*
 * Shows one row per current prescription and fills in each row's price lazily as rows are bound.
 * onCreateViewHolder captures the Context that every bind helper needs, and onBindViewHolder fills
 * the drug name and filled date before bindItem picks a row state. That state is chosen from the
 * item's loading flag, completion flag, alternatives flag and API call count. A price request goes
 * out through the presenter with this adapter as its callback. onPrescriptionSelected or onFailure
 * then change those same flags on the backing item and call notifyItemChanged, so the next bind
 * shows a price, a spinner or a message.
 */
package app.selvifen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;

import tracing.ClickTracer;

import java.text.DecimalFormat;
import java.util.List;

/**
 * RecyclerView.Adapter for current prescription rows.
 *
 * <p>Displays the list of current prescriptions and handles:
 * <ul>
 *   <li>Initial and repeated loading states</li>
 *   <li>Checking/loading UI updates based on API call count</li>
 *   <li>Navigation to details via the owning fragment</li>
 *   <li>Error messages (system error or call-your-pharmacy)</li>
 *   <li>Brand vs. generic indicators and formatted form/strength</li>
 * </ul>
 *
 * <p>Implements {@link SelviFenListener} to receive price fetch results.</p>
 */
public class CurrentRxAdapter extends RecyclerView.Adapter implements SelviFenListener {
    /**
     * Set only in onCreateViewHolder; every bind helper reads it, which works because RecyclerView
     * always creates a holder before binding one.
     */
    private Context context;
    private final List items;
    /**
     * Decides whether a row is clickable and sends the per-row price request with this adapter as
     * the callback.
     */
    private final SelviFenPresenter listener;
    /**
     * Opens the detail screen when a priced row or its details link is tapped.
     */
    private final SelviFenPrescriptionsFragment fragment;

    public CurrentRxAdapter(List items, SelviFenPresenter listener, SelviFenPrescriptionsFragment fragment) {
        this.items = items;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CurrentRxViewHolder itemHolder = (CurrentRxViewHolder) holder;

        // A null or empty list leaves the recycled row showing whatever it was last bound to.
        if (items != null && !items.isEmpty()) {
            RxPrescriptionsData data = (RxPrescriptionsData) items.get(position);
            if (data != null) {
                // getDrug() must not be null here; an empty name clears whatever text the recycled
                // row already showed.
                if (!data.getDrug().isEmpty()) {
                    itemHolder.drugNameText.setText(data.getDrug());
                } else {
                    itemHolder.drugNameText.setText("");
                }

                // Tags the spinner icon with its holder so that code holding only the icon can
                // reach the row.
                itemHolder.checkingIcon.setTag(itemHolder);

                bindFilledDate(itemHolder, data);
                bindItem(itemHolder, data, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View item =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.current_rx_options_cell, parent, false);
        return new CurrentRxViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds strength, quantity, click state, price/loading state and the generic indicator.
     */
    private void bindItem(CurrentRxViewHolder holder, RxPrescriptionsData data, int position) {
        String drugStrength = formatDrugStrength(data);
        holder.formSupplyText.setText(drugStrength);
        holder.quantitySupplyText.setText(formatQuantityDays(data));

        // Listeners are cleared first because a recycled row could keep the previous item's
        // handlers; bindPrice only reattaches them when a pay amount is present.
        holder.moreDetailsText.setOnClickListener(null);
        holder.currentLayout.setOnClickListener(null);
        boolean clickable = listener.canShowMailOption(data);
        holder.currentLayout.setClickable(clickable);

        // Rows with alternatives, or with a completed price response, go straight to bindPrice.
        // The others start, continue or end the loading cycle.
        if (!(data.hasAlternatives()) && !data.isDdpResponseCompleted()) {

            if (!data.isLoading()) {
                bindLoadingState(holder, data, position);
            } else {
                // While a request is marked in flight, only the "ErrorMessage" code shows the
                // system-error text and hides the result and date.
                if ("ErrorMessage".equals(data.getErrorCode())) {
                    holder.pharmacyMessageText.setText(context.getString(R.string.system_error_try_again));
                    holder.pharmacyMessageText.setVisibility(View.VISIBLE);

                    holder.resultLayout.setVisibility(View.GONE);
                    holder.filledDateText.setVisibility(View.GONE);
                } else {
                    // Any other code reposts this item as its own result. updateItem then copies
                    // its fields onto itself, adds one to the call count and marks it complete, so
                    // the following bind goes to bindPrice.
                    onPrescriptionSelected(data, position);
                }
            }
        } else {
            bindPrice(holder, data);
        }

        // The match ignores case, so "g" also shows the indicator; a null indicator hides it.
        if ("G".equalsIgnoreCase(data.getBrandGenericIndicator())) {
            holder.genericIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.genericIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Show patient-pay results or a "call your pharmacy" state when pay amount unavailable.
     */
    @SuppressLint("SetTextI18n")
    private void bindPrice(CurrentRxViewHolder holder, RxPrescriptionsData data) {
        holder.loaderLayout.setVisibility(View.GONE);

        // A null amount means the price call returned no patient pay. The row then shows only the
        // call-your-pharmacy message, with no details link.
        if (data.getPatientPayAmount() == null) {
            holder.resultLayout.setVisibility(View.GONE);
            holder.filledDateText.setVisibility(View.GONE);
            holder.pharmacyMessageText.setText(context.getString(R.string.rx_call_your_pharmacy));
            holder.pharmacyMessageText.setVisibility(View.VISIBLE);
        } else {
            // The amount goes through String.valueOf before AppUtil.formatMoney, and the
            // dollar-sign resource is put in front of the result.
            String dollar = context.getString(R.string.string_dollar_sign).concat(AppUtil.formatMoney(String.valueOf(data.getPatientPayAmount())));
            holder.costText.setText(dollar);
            holder.resultLayout.setVisibility(View.VISIBLE);
            holder.filledDateText.setVisibility(View.VISIBLE);
            holder.pharmacyMessageText.setVisibility(View.GONE);

            holder.moreDetailsText.setOnClickListener(view -> onPayDetailsClick(data, holder, view));
            holder.currentLayout.setOnClickListener(view -> onCheckDetailsClick(data, holder, view));
        }
    }

    /**
     * Animate the loading icon (rotation).
     */
    private void startLoadingAnimation(View view) {
        // Pivots at half the view's own width and height, so the icon turns about its centre: one
        // linear full turn every 800 ms, repeated without end.
        RotateAnimation rotate =
                new RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.setAnimation(rotate);
    }

    /**
     * Bind the filled-date + pharmacy label.
     */
    @SuppressLint("SetTextI18n")
    private void bindFilledDate(CurrentRxViewHolder holder, RxPrescriptionsData data) {
        // The filled-date text is set in every case; whether it is visible is decided later by the
        // price or loading state.
        if (!AppUtil.isBlank(data.getOrderDate())) {
            holder.filledDateText.setText(
                    context.getString(R.string.rx_filled_date,
                            AppUtil.formatShortYearDate(AppUtil.parseIsoDateLoose(data.getOrderDate())),
                            pharmacyName(data)));
        } else {
            holder.filledDateText.setText(context.getString(R.string.err_rx_filled_date));
        }
    }

    /**
     * Bind loading/checking state for a not-yet-fetched or still-checking item.
     */
    private void bindLoadingState(CurrentRxViewHolder holder, RxPrescriptionsData data, int position) {
        // The count goes up on each success and each failure. After a first failure (count 1) a
        // bind sends a new request; after a second failure (count 2) the row stops retrying and
        // shows a message.
        boolean maxRetriesExceeded = data.getApiCallCount() >= 2;
        if (maxRetriesExceeded || data.isDdpResponseCompleted()) {
            holder.loaderLayout.setVisibility(View.GONE);
            holder.resultLayout.setVisibility(View.GONE);
            holder.filledDateText.setVisibility(View.GONE);

            // Of all error codes, only "422" gives the system-error text. Every other code,
            // including a blank one, gives the call-your-pharmacy text with its newlines removed.
            if (!AppUtil.isBlank(data.getErrorCode())
                    && "422".equalsIgnoreCase(data.getErrorCode())
                    && !"ErrorMessage".equalsIgnoreCase(data.getErrorCode())) {

                holder.pharmacyMessageText.setText(context.getString(R.string.system_error_try_again));
            } else {
                String callYourPharmacyMessage = context.getString(R.string.call_your_pharmacy);
                holder.pharmacyMessageText.setText(callYourPharmacyMessage.replace("\n", ""));
            }

            holder.pharmacyMessageText.setVisibility(View.VISIBLE);
        } else if (!data.isLoading()) {
            // Setting the flag before the request means any rebind before the callback lands in
            // the last branch. That branch only redraws the spinner and sends no second request.
            data.setLoading(true);
            listener.requestOptionDetails(data, position, this);
            holder.resultLayout.setVisibility(View.GONE);
            holder.filledDateText.setVisibility(View.GONE);
            holder.loaderLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation(holder.checkingIcon);
        } else {
            holder.resultLayout.setVisibility(View.GONE);
            holder.filledDateText.setVisibility(View.GONE);
            holder.loaderLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation(holder.checkingIcon);
        }
    }

    /**
     * Available callback for services to update a row after a successful price fetch.
     */
    @Override
    public void onPrescriptionSelected(@NonNull RxPrescriptionsData data, int position) {
        // Posting to the main looper makes updateItem and notifyItemChanged run on the UI thread,
        // whichever thread calls back.
        new Handler(Looper.getMainLooper()).post(() -> updateItem(position, data));
    }

    /**
     * Available callback for services to update a row on failure.
     */
    @Override
    public void onFailure(int position, String errorMessage) {
        // The position is the one passed with the original request, so the list must not be
        // reordered while the request is pending.
        RxPrescriptionsData data = (RxPrescriptionsData) items.get(position);
        if (AppUtil.isBlank(errorMessage)) {
            // A blank message is stored as "ErrorMessage", which bindItem matches to show the
            // system-error text.
            data.setErrorCode("ErrorMessage");
        } else {
            data.setErrorCode(errorMessage);
        }

        data.setApiCallCount(data.getApiCallCount() + 1);
        // Leaving the item incomplete and not loading sends the next bind back into
        // bindLoadingState, which retries or shows a message depending on the call count.
        data.setDdpResponseCompleted(false);
        data.setLoading(false);

        // The payload goes unused, because only the two-argument onBindViewHolder is overridden
        // and the default three-argument one calls it.
        notifyItemChanged(position, data);
    }

    /**
     * Copy the fetched price data into the backing item and notify the adapter.
     */
    private void updateItem(int position, RxPrescriptionsData drug) {
        // Copies the price fields onto the item held in the list, not onto the object passed in,
        // so the list item is what the next bind reads.
        RxPrescriptionsData data = (RxPrescriptionsData) items.get(position);
        data.setPharmacy(drug.getPharmacy());
        data.setPatientPayAmount(drug.getPatientPayAmount());
        data.setApiCallCount(data.getApiCallCount() + 1);
        data.setPharmacyType(drug.getPharmacyType());
        data.setRxAlternateFulFillment(drug.getRxAlternateFulFillment());
        // Completion plus no loading makes bindItem take the bindPrice branch on the rebind this
        // notify triggers.
        data.setDdpResponseCompleted(true);
        data.setLoading(false);

        notifyItemChanged(position, data);
    }

    /**
     * Format quantity and days-supply into a human string for display.
     */
    private String formatQuantityDays(RxPrescriptionsData data) {
        final String result;
        // Both values must be positive; a zero or negative quantity or days supply shows the error
        // string instead.
        if (data.getQuantity() > 0 && data.getDaysSupply() > 0) {
            // "0.##" keeps at most two decimals and no trailing zeros, so 30.0 becomes "30" and
            // 2.456 becomes "2.46".
            DecimalFormat format = new DecimalFormat("0.##");
            String quantity = format.format(data.getQuantity());
            // Days supply 30 uses the plural string; days supply 1 uses the singular one.
            if (data.getDaysSupply() > 1) {
                result =
                        context.getString(
                                R.string.current_prescriptions_qty_days_supply, quantity, data.getDaysSupply());
            } else {
                result =
                        context.getString(
                                R.string.current_prescriptions_qty_day_supply, quantity, data.getDaysSupply());
            }
        } else {
            result = context.getString(R.string.err_qty_days_supply);
        }
        return result;
    }

    /**
     * Build pharmacy display name (handles CVS translation).
     */
    @SuppressLint("DefaultLocale")
    private String pharmacyName(RxPrescriptionsData prescription) {
        // A missing pharmacy or a blank name gives the error string rather than an empty label.
        if (prescription.getPharmacy() == null || AppUtil.isBlank(prescription.getPharmacy().getName())) {
            return context.getString(R.string.pharmacy_name_error);
        } else if (prescription
                .getPharmacy()
                .getName()
                .toLowerCase()
                .contains(context.getString(R.string.rx_cvs_txt).toLowerCase())) {
            return context.getString(R.string.cvs_pharmacy_name);
        } else {
            return BenefitTextFormatter.toTitleCase(prescription.getPharmacy().getName());
        }
    }

    /**
     * Passes the cost and quantity text now on screen, so the detail screen shows exactly what the
     * row showed; the finally block closes the trace even if opening throws.
     */
    private void onPayDetailsClick(RxPrescriptionsData data, CurrentRxViewHolder holder, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openPrescriptionDetail(
                    data, holder.costText.getText(), holder.quantitySupplyText.getText());
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Same action as the details link, but attached to the whole row layout.
     */
    private void onCheckDetailsClick(RxPrescriptionsData data, CurrentRxViewHolder holder, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openPrescriptionDetail(
                    data, holder.costText.getText(), holder.quantitySupplyText.getText());
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * RecyclerView ViewHolder for a current prescription row.
     */
    public static class CurrentRxViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout currentLayout;
        private final CustomFontTextView drugNameText;
        private final CustomFontTextView formSupplyText;
        private final CustomFontTextView quantitySupplyText;
        private final CustomFontTextView costText;
        private final CustomFontTextView filledDateText;
        private final CustomFontTextView moreDetailsText;
        private final ConstraintLayout loaderLayout;
        private final ConstraintLayout resultLayout;
        private final ImageView checkingIcon;
        private final CustomFontTextView genericIndicator;
        private final CustomFontTextView pharmacyMessageText;

        /**
         * Private, so only this adapter can create holders; each view is looked up once here and
         * reused across rebinds.
         */
        private CurrentRxViewHolder(View itemView) {
            super(itemView);

            currentLayout = itemView.findViewById(R.id.current_prescription_layout);
            drugNameText = itemView.findViewById(R.id.rx_medication_name);
            formSupplyText = itemView.findViewById(R.id.rx_form_supply);
            quantitySupplyText = itemView.findViewById(R.id.rx_quantity_supply);
            costText = itemView.findViewById(R.id.rx_cost);
            loaderLayout = itemView.findViewById(R.id.layout_loader_checking);
            resultLayout = itemView.findViewById(R.id.layout_drug_result);
            checkingIcon = itemView.findViewById(R.id.iv_checking);
            moreDetailsText = itemView.findViewById(R.id.tv_more_details);
            filledDateText = itemView.findViewById(R.id.rx_filled_date);
            genericIndicator = itemView.findViewById(R.id.generic_indicator);
            pharmacyMessageText = itemView.findViewById(R.id.rx_pharmacy_message);
        }
    }

    /**
     * Build a display string for strength/unit/form.
     */
    private String formatDrugStrength(RxPrescriptionsData medication) {
        // BenefitTextFormatter.joinOrEmDash joins strength, unit and dosage description.
        return BenefitTextFormatter.joinOrEmDash(
                medication.getDrugStrength(),
                medication.getStrengthUom(),
                medication.getDosageDescription()
        );
    }
}
