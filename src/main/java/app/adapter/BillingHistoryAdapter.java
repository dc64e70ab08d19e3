/*
 * Shows billing periods and charge amounts in a RecyclerView, with items appended through
 * addBillings and row taps reported to the listener given at construction. onBindViewHolder passes
 * the position to the holder's bind. bind reads the Billing at that index and formats its coverage
 * range and signed amount. It falls back to not-available text when either coverage date fails to
 * parse.
 */
package app.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.util.AppUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.logging.LoggerProvider;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

public class BillingHistoryAdapter extends RecyclerView.Adapter {

    private static final String TAG = "k";

    public interface OnBillingClickListener {
        void onBillingClick(View v, int itemPosition);
    }

    /**
     * Starts empty and only grows. addBillings appends and refreshes the whole list.
     */
    private final List billings = new ArrayList();

    private final OnBillingClickListener listener;

    public BillingHistoryAdapter(OnBillingClickListener listener) {
        this.listener = listener;
    }

    public void addBillings(List billings) {
        this.billings.addAll(billings);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_history_adapter, parent, false);
        return new BillingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return billings.size();
    }

    public void bindBillingHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBillingHolder((ItemViewHolder) holder, position);
    }

    /**
     * As an inner class, the holder reads the adapter's billings and listener directly.
     */
    private class BillingViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView periodView;
        private final CustomFontTextView amountView;

        public BillingViewHolder(View view) {
            super(view);

            periodView = (CustomFontTextView) view.findViewById(R.id.txt_billing_period);
            amountView = (CustomFontTextView) view.findViewById(R.id.txt_billing_amount);

            /*
            Hide the amount for Med Supp members in subgroup 1000
             */
            if (MemberInfo.getInstance().isMedSupp() &&
                    !AppUtil.isNullOrBlank(MemberInfo.getInstance().getSubgroupIdentifier())
                    && "1000".equalsIgnoreCase(MemberInfo.getInstance().getSubgroupIdentifier())) {
                amountView.setVisibility(View.GONE);
            }
            view.setOnClickListener(this);
        }

        /**
         * Amounts containing a decimal point are set as a SpannableString and others as plain
         * text. The amount must be non-null, since contains is called on it.
         */
        private void setAmountText(String amount, CustomFontTextView amountView) {
            if (amount.contains(".")) {
                amountView.setText(new SpannableString(amount));
            } else {
                amountView.setText(amount);
            }
        }

        @Override
        public void bind(int position) {
            Billing billing = (Billing) BillingHistoryAdapter.this.billings.get(position);

            Date coverageStartDate = AppUtil.parseUsDate(billing.getBillCoverageStartDate());
            Date coverageEndDate = AppUtil.parseUsDate(billing.getBillCoverageToDate());
            if (coverageStartDate != null && coverageEndDate != null) {
                String startCoverageDate = AppUtil.formatMediumDate(coverageStartDate);
                String endCoverageDate = AppUtil.formatMediumDate(coverageEndDate);
                String period = startCoverageDate + "-" + endCoverageDate;

                periodView.setText(period);

                // A parse failure is logged and the amount is treated as zero, so a malformed
                // value is shown formatted as zero instead of failing the bind.
                BigDecimal amount = null;
                try {
                    amount = BigDecimal.valueOf(Double.parseDouble(billing.getCurrentChargeAmount()));
                } catch (Exception ex) {
                    LoggerProvider.logger.error(TAG, " Failed to get current charge amount", ex.getMessage());
                }

                if (amount == null) amount = new BigDecimal(0);

                // The sign picks the prefix. A negative amount is formatted from its absolute
                // value with the negative prefix, so -12.5 gives formatMoney("12.5") with that
                // prefix. Zero takes the positive prefix, like any positive amount.
                if (amount.floatValue() != 0) {
                    if (amount.floatValue() > 0) {
                        setAmountText(AppUtil.prefixPositiveDollar(AppUtil.formatMoney(amount.toString())), amountView);
                    } else {
                        setAmountText(AppUtil.prefixNegativeDollar(AppUtil.formatMoney(amount.abs().toString())), amountView);
                    }
                } else {
                    setAmountText(AppUtil.prefixPositiveDollar(AppUtil.formatMoney(amount.toString())), amountView);
                }

            } else {
                // Both views show not-available when either coverage date does not parse; the
                // amount view's visibility is left unchanged.
                periodView.setText(R.string.text_not_available);
                amountView.setText(R.string.text_not_available);
            }

        }

        @Override
        public void onClick(View v) {
            ClickTracer.beginClick(v);
            try {
                // The position comes from getBindingAdapterPosition and is passed to the listener
                // unchecked, so it can be NO_POSITION.
                BillingHistoryAdapter.this.listener.onBillingClick(v, getBindingAdapterPosition());
            } finally {
                ClickTracer.endClick();
            }
        }
    }
}
