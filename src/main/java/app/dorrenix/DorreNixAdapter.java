/*
 * Shows a list of submitted claims in a RecyclerView. Rows are appended through addClaims, and
 * each row is bound by a private view holder that formats the dates and the dollar amount, fills
 * in provider and patient, and shows or hides the patient section from the claim's expanded flag.
 * A tap on a row's arrow image goes to the listener with the row's position; the listener is
 * expected to flip that claim's flag and ask for a rebind. The holder constructor stores the item
 * view's context in the adapter's shared context field, and bind later uses it to load the arrow
 * drawables.
 */
package app.dorrenix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.submiitedclaims.SubmittedClaim;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ItemViewHolder;

import resources.DrawableLoader;

import tracing.ClickTracer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows come only from addClaims, which appends; nothing here removes or replaces items.
 */
public class DorreNixAdapter extends RecyclerView.Adapter {

    /**
     * Positions passed to bind index into this list, in the order claims were appended.
     */
    private final List<SubmittedClaim> claims = new ArrayList<>();
    /**
     * Set by every ClaimViewHolder constructor and read in bind; it stays null until the first
     * holder is created.
     */
    private Context context;

    /**
     * Receives each arrow tap; fixed at construction.
     */
    private final OnItemClickListener listener;


    /**
     * Implemented by the owner of the list; i is the tapped row's binding adapter position.
     */
    interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public DorreNixAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_submitted_claims, parent, false);
        // Every view type gets a ClaimViewHolder, which is what makes the cast in onBindViewHolder
        // hold.
        return new ClaimViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return claims.size();
    }

    /**
     * Appends, then notifyDataSetChanged rebinds every row, even when the list passed in is empty.
     */
    public void addClaims(List<SubmittedClaim> claims) {
        this.claims.addAll(claims);
        notifyDataSetChanged();
    }

    /**
     * Looks up its subviews once, and bind refills them each time the row is recycled.
     */
    private class ClaimViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView dateSubmittedText;
        private final CustomFontTextView amountText;
        private final CustomFontTextView providerText;
        private final CustomFontTextView serviceDateText;
        private final CustomFontTextView patientText;
        private final View topDivider;
        private final LinearLayout patientInfoLayout;
        private final ImageView expandImage;

        ClaimViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();

            dateSubmittedText = itemView.findViewById(R.id.text_view_date_submitted);
            amountText = itemView.findViewById(R.id.text_view_amount);
            providerText = itemView.findViewById(R.id.text_view_provider);
            serviceDateText = itemView.findViewById(R.id.text_view_service_date);
            patientText = itemView.findViewById(R.id.text_view_patient);
            topDivider = itemView.findViewById(R.id.view_top);
            patientInfoLayout = itemView.findViewById(R.id.layout_patient_info);
            expandImage = itemView.findViewById(R.id.image_expand_collapse);
            // Only the arrow image takes clicks, not the whole row.
            expandImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                // Reports the clicked row's adapter position; a tap while it is
                // RecyclerView.NO_POSITION (a layout change is pending) is ignored.
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, getBindingAdapterPosition());
                }
            } finally {
                ClickTracer.onClickExit();
            }
        }

        /**
         * A blank input gives "". Otherwise the US date parse is tried first, then the "MMM dd,
         * yyyy" pattern, and either result is written back out in month-day-year form.
         */
        private String formatDate(String date) {
            if (AppUtil.isBlank(date)) {
                return "";
            }
            Date parsedDate = AppUtil.parseUsDate(date);
            if (parsedDate != null)
                return AppUtil.formatMonthDayYear(parsedDate);

            parsedDate = AppUtil.parseDate(date, "MMM dd, yyyy");
            return AppUtil.formatMonthDayYear(parsedDate);
        }

        /**
         * Null or blank is returned unchanged. Any other value goes through Double.parseDouble,
         * which throws NumberFormatException on non-numeric text, so bind strips grouping commas
         * before calling this.
         */
        private String formatAmount(String amount) {
            if (AppUtil.isNullOrBlank(amount)) {
                return amount;
            }

            // Groups thousands and always shows a leading digit and two decimals, e.g.
            // "1234.5" becomes "1,234.50".
            DecimalFormat formatter = new DecimalFormat("#,##0.00");
            return formatter.format(Double.parseDouble(amount));
        }

        /**
         * Turns a blank value into "" so setText never gets null.
         */
        private String orEmpty(String value) {
            return AppUtil.isBlank(value) ? "" : value;
        }

        @Override
        public void bind(int position) {
            SubmittedClaim claim = claims.get(position);

            // A null entry skips all binding for this row.
            if (claim != null) {
                dateSubmittedText.setText(formatDate(claim.getDateSubmitted()));
                serviceDateText.setText(formatDate(claim.getServiceDate()));

                String totalAmount = orEmpty(claim.getTotalBilledAmount());

                // A blank amount shows empty, with no dollar sign. Otherwise the commas are
                // removed first, e.g. "1,234.5" becomes "1234.5", which is shown as "$1,234.50".
                if (totalAmount.isEmpty())
                    amountText.setText(totalAmount);
                else
                    amountText.setText(String.format("$%s", formatAmount(totalAmount.replaceAll(",", ""))));

                providerText.setText(orEmpty(claim.getProviderName()));
                patientText.setText(orEmpty(claim.getPatientName()));

                // GONE removes the divider and the patient section from layout, so a collapsed row
                // shrinks; the arrow points up when expanded and down when collapsed.
                if (claim.isExpanded()) {
                    topDivider.setVisibility(View.VISIBLE);
                    patientInfoLayout.setVisibility(View.VISIBLE);
                    expandImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_ag_blue_arrow_up));
                } else {
                    topDivider.setVisibility(View.GONE);
                    patientInfoLayout.setVisibility(View.GONE);
                    expandImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_ag_blue_arrow_down));
                }
            }
        }
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Cast holds because onCreateViewHolder only ever returns ClaimViewHolder.
        bindItem((ItemViewHolder) holder,position);
    }
}
