/*
 * Lists payment-history rows showing the amount, an underlined, colored received date and a status
 * icon, and opens a detail screen when a row is tapped. Rows come only from addPayments, which
 * appends to a lazily created list. The autopay flag given at construction drives the icon choice
 * and is also passed on to the detail screen.
 */
package app.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.PaymentDetailFragment;
import app.payment.PaymentFragment;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;
import com.zalderen.bsca.cem.util.AppUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter {

    private final PaymentFragment fragment;
    /**
     * Stays null until the first addPayments call; getItemCount treats null as an empty list.
     */
    private List payments;
    private boolean autopayOn;

    public PaymentsAdapter(PaymentFragment fragment, boolean autopayOn) {
        this.fragment = fragment;
        this.autopayOn = autopayOn;
    }

    /**
     * Builds a PaymentDetailFragment with the payment under "PAYMENT" and the autopay flag under
     * "AUTOPAY_ON", then swaps it into the container view through the host activity's fragment
     * manager. The local variable shadows the field, hence this.fragment for the host.
     */
    private void openPaymentDetails(Payments payment) {
        PaymentDetailFragment fragment = new PaymentDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("PAYMENT", payment);
        args.putBoolean("AUTOPAY_ON", this.autopayOn);
        AppUtil.replaceFragment(R.id.container, fragment, this.fragment.getActivity().getSupportFragmentManager(), args);
    }

    /**
     * New entries go after existing ones with no duplicate check. The RecyclerView is not notified
     * here, so the caller must refresh it.
     */
    public void addPayments(List payments) {
        if (this.payments == null) {
            this.payments = new ArrayList();
        }

        this.payments.addAll(payments);
    }

    public void bindPayment(PaymentsAdapter.PaymentViewHolder holder, final int position) {
        final Payments payment = (Payments)this.payments.get(position);
        // The raw amount string is shown as given, with only a dollar sign prefixed.
        holder.amountText.setText("$" + payment.getPaymentAmount());
        final Date paymentDate = AppUtil.parseUsDate(payment.getPaymentReceivedDate());

        // An unparseable date clears the text so a recycled view shows no stale date.
        if (paymentDate != null) {
            SpannableString paymentCycleDate = new SpannableString(AppUtil.formatMediumDate(paymentDate));
            paymentCycleDate.setSpan(new UnderlineSpan(), 0, paymentCycleDate.length(), 0);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The color span covers the same full
            // range as the underline.
            paymentCycleDate.setSpan(new ForegroundColorSpan(this.fragment.getActivity().getResources().getColor(R.color.colorTextBlue)), 0, paymentCycleDate.length(), 33);
            holder.periodText.setText(paymentCycleDate);
        } else {
            holder.periodText.setText("");
        }

        // With autopay on, an amount that is zero, negative or unparseable gets the pending icon.
        // compareTo ignores scale, so "0.00" equals 0 and shows pending, while "25.00" shows the
        // check. With autopay off, every row shows the check.
        BigDecimal paymentAmount = AppUtil.parseBigDecimal(payment.getPaymentAmount());
        if (this.autopayOn && (paymentAmount == null || paymentAmount.compareTo(new BigDecimal(0)) <= 0)) {
            holder.statusImage.setImageDrawable(AppUtil.getDrawableById(this.fragment.getContext(), R.drawable.icon_orange_circlepending_sm));
        } else {
            holder.statusImage.setImageDrawable(AppUtil.getDrawableById(this.fragment.getContext(), R.drawable.icon_green_circlecheck_sm));
        }

        // The listener captures this row's payment, and it is replaced on every bind, so a
        // recycled row opens its current payment.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    PaymentsAdapter.this.openPaymentDetails(payment);
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });
    }

    @Override
    public PaymentsAdapter.PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View paymentLayout = inflater.inflate(R.layout.payment_view_adapter_duplicate, parent, false);
        return new PaymentViewHolder(paymentLayout);
    }

    @Override
    public int getItemCount() {
        return payments != null ? payments.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayment((PaymentsAdapter.PaymentViewHolder) holder, position);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private final CustomFontTextView periodText;
        private final CustomFontTextView amountText;
        private final ImageView statusImage;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.linerlayout_payment_view);
            periodText = itemView.findViewById(R.id.txtBillingPeriod);
            amountText = itemView.findViewById(R.id.txt_billing_amount);
            statusImage = itemView.findViewById(R.id.image_status);
        }
    }
}
