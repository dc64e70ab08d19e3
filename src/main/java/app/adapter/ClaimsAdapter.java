/*
 * Shows a list of claim numbers, one row each, with a label from the string resources written
 * before each number. Numbers are appended through addItems, which skips null or empty input and
 * refreshes the whole list. Each bind casts the item at its position to String and writes the
 * label followed by the number.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class ClaimsAdapter
        extends RecyclerView.Adapter {

    /**
     * This is a raw, public list. Each element must be a String or bindItem throws
     * ClassCastException, and changes made to it directly are not announced to the RecyclerView.
     */
    public final List items = new ArrayList<>();
    private final Context context;

    /**
     * Creates the adapter
     *
     * @param context Context used to load the texts
     */
    public ClaimsAdapter(Context context) {

        this.context = context;
    }

    /**
     * addItems is Adding List<*> data to adapters List<*>
     *
     * @param items list of claim numbers to add
     */
    public void addItems(final List items) {

        // New items are appended after existing ones; nothing is replaced.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

    }

    @Override
    public ClaimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ag_recycler_view_item_multiple_claims,
                parent, false);
        return new ClaimViewHolder(v);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        bindItem((ClaimViewHolder) viewHolder, position);
    }

    private void bindClaimNumber(final ClaimViewHolder viewHolder, String claimNumber) {

        // The text is set to the label first and the number is appended to it, so rebinding never
        // stacks numbers.
        viewHolder.claimNumber.setText(context.getText(R.string.ag_claim_number));
        viewHolder.claimNumber.append(claimNumber);
    }

    public void bindItem(final ClaimViewHolder viewHolder, final int position) {

        final String claimNumber = (String) items.get(position);

        // A null number, or a null context, leaves the row showing its earlier text.
        if (claimNumber != null && context != null) {
            bindClaimNumber(viewHolder, claimNumber);
        }
    }

    public static class ClaimViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView claimNumber;

        ClaimViewHolder(View itemView) {

            super(itemView);
            claimNumber = itemView.findViewById(R.id.ag_claim_number_multiple_claims);
        }

    }
}
