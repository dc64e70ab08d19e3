/*
 * Shows scheduled payments as rows with a formatted amount, a date and a status label, and reports
 * row taps to a listener given at construction. The adapter owns one list that updatePayments
 * fills before redrawing everything. Each holder reads that list by position in bind, and a tap
 * passes the holder's current adapter position to the listener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridalia.ScheduledPayment;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.request.ItemViewHolder;
import tracing.ClickTracer;

public class ScheduledPaymentAdapter extends RecyclerView.Adapter {

    /**
     * The list object is never replaced, so holders always read its current contents.
     */
    private final List payments = new ArrayList();
    private final ScheduledPaymentAdapter.ItemClickListener listener;

    public ScheduledPaymentAdapter(ScheduledPaymentAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * When clearExisting is false, the old entries are dropped before the new ones are added. When
     * it is true, the new entries are appended after the old ones. Either way, every row is
     * redrawn.
     */
    public void updatePayments(List<ScheduledPayment> paymentList, boolean clearExisting) {
        if (!clearExisting) {
            payments.clear();
        }
        payments.addAll(paymentList);
        notifyDataSetChanged();
    }

    private class ScheduledPaymentViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView periodText;
        private final CustomFontTextView amountText;
        private final CustomFontTextView statusText;

        public ScheduledPaymentViewHolder(View itemView) {
            super(itemView);
            periodText = itemView.findViewById(R.id.txt_billing_period);
            amountText = itemView.findViewById(R.id.txt_billing_amount);
            statusText = itemView.findViewById(R.id.txt_status);
            // The holder itself handles clicks and registers once per inflated view, so rebinding
            // a recycled row adds no new listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            ScheduledPayment payment = (ScheduledPayment) payments.get(position);
            // A blank amount clears whatever text the recycled row last showed.
            if (!AppUtil.isNullOrBlank(payment.getPaymentAmount())) {
                // formatMoney is applied first and formatDollars formats its result.
                String amount = AppUtil.formatDollars(AppUtil.formatMoney(payment.getPaymentAmount()));
                amountText.setText(amount);
            } else {
                amountText.setText("");
            }

            final Date paymentDate = AppUtil.parseIsoDate(payment.getPaymentDate());
            if (paymentDate != null) {
                periodText.setText(AppUtil.formatMediumDate(paymentDate));
                periodText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the date's space, so the row's layout does not
                // shift.
                periodText.setVisibility(View.INVISIBLE);
            }

            // Status matching ignores case. A status outside the four known values clears the
            // icon and text from the row's previous binding.
            String paymentStatusCode = payment.getStatus();

            // Completed maps to the complete label and Active to the pending label. Canceled and
            // Refunded each use their own icon and string.
            if (!AppUtil.isNullOrBlank(paymentStatusCode) && "Completed".equalsIgnoreCase(paymentStatusCode)) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_green_circlecheck_sm, 0, 0, 0);
                statusText.setText(R.string.text_complete);
                statusText.setTextColor(Color.parseColor("#017E3E"));
            } else if (!AppUtil.isNullOrBlank(paymentStatusCode) && "Active".equalsIgnoreCase(paymentStatusCode)) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_orange_circlepending_sm, 0, 0, 0);
                statusText.setText(R.string.text_pending);
                statusText.setTextColor(Color.parseColor("#C15700"));
            } else if (!AppUtil.isNullOrBlank(paymentStatusCode) && "Canceled".equalsIgnoreCase(paymentStatusCode)) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_cancel, 0, 0, 0);
                statusText.setText(R.string.text_cancel);
                statusText.setTextColor(Color.parseColor("#767676"));
            } else if (!AppUtil.isNullOrBlank(paymentStatusCode) && "Refunded".equalsIgnoreCase(paymentStatusCode)) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_check_grey, 0, 0, 0);
                statusText.setText(R.string.refunded);
                statusText.setTextColor(Color.parseColor("#767676"));
            } else {
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                statusText.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                // getBindingAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row
                // is being removed, and the listener receives that value unchanged.
                listener.onItemClick(v, getBindingAdapterPosition());
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }

    /**
     * Implemented by the owner of the adapter; it receives the tapped view and its adapter
     * position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View paymentLayout = inflater.inflate(R.layout.payment_view_adapter, parent, false);
        return new ScheduledPaymentAdapter.ScheduledPaymentViewHolder(paymentLayout);
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    /**
     * Delegates to the holder's own bind, so every holder created here must be an ItemViewHolder
     * subclass.
     */
    public void bindViewHolder(ItemViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }
}
