/*
 * Shows address strings in a RecyclerView in one of two modes chosen at construction: a full list
 * that marks the row matching a set selected value, or a short list of at most five suggestions
 * that bolds the typed text and marks a row equal to it. Both modes strip the USA suffix before
 * display. A click reports that row's stripped string to the listener. The owner changes what rows
 * show by calling setSelectedValue or setFilterText, and each of these rebinds every visible row.
 */
package pharmacy2;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

import java.util.List;
import java.util.Locale;

public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so rows follow the owner's changes after a notify call such
     * as the ones in the setters. Entries are cast to String when bound and clicked.
     */
    private final List items;
    /**
     * True picks the full list with selected-value marking; false picks the capped suggestion list
     * with filter highlighting.
     */
    private final boolean showAll;
    private final OnAddressSelectedListener listener;

    /**
     * Compared, ignoring case, with each address in full-list mode; a null or blank value marks no
     * row.
     */
    private String selectedValue = null;
    /**
     * Expected in lower case, since the short list tests it against the lower-cased address before
     * bolding. It is also compared whole with each address to mark a selected row.
     */
    private String filterText = null;

    public interface OnAddressSelectedListener {
        void onAddressSelected(String value);
    }

    public AddressAdapter(List items, boolean showAll, OnAddressSelectedListener listener) {
        this.items = items;
        this.showAll = showAll;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_search_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(showAll) {
            return items.size();
        } else {
            // the short list shows at most five suggestions
            return Math.min(items.size(), 5);
        }
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
        notifyDataSetChanged();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is an ItemViewHolder, so this cast holds and
        // binding goes to the holder's own bind.
        bindItem((ItemViewHolder) holder, position);
    }

    private class AddressViewHolder extends ItemViewHolder implements View.OnClickListener {
        private final CustomFontTextView addressView;
        private final ImageView selectedIcon;
        private final View dividerView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.text_view_address);
            selectedIcon = itemView.findViewById(R.id.image_view_selected);
            dividerView = itemView.findViewById(R.id.divider_top);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            // Holders are recycled, so each branch below sets the icon, typeface and background on
            // both of its paths to clear whatever an earlier row left.
            String address = (String) items.get(position);
            address = BenefitTextFormatter.stripUsaSuffix(address);
            if(showAll) {
                // The word miles is removed before comparing, so a row reading 10 miles matches a
                // selected value of 10.
                if (!AppUtil.isBlank(selectedValue) && selectedValue.equalsIgnoreCase(address.replace("miles", "").trim())) {
                    selectedIcon.setVisibility(View.VISIBLE);
                    addressView.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.no_alt_color));
                } else {
                    selectedIcon.setVisibility(View.GONE);
                    addressView.setTypeface(BenefitTextFormatter.getRegularTypeface());
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_white));
                }
                if(!AppUtil.isBlank(address)) {
                    addressView.setText(address);
                }
            } else {
                updateDividerVisibility(position);
                if (!AppUtil.isBlank(filterText) && !AppUtil.isBlank(address) && address.toLowerCase().contains(filterText)) {
                    // bold the part of the address that matches the typed text
                    int startPos = address.toUpperCase(Locale.ROOT).indexOf(filterText.toUpperCase(Locale.ROOT));
                    // Example: filter main on address 12 Main St gives startPos 3 and endPos 7, so
                    // Main is bold; the search runs on upper-cased copies so letter case does not
                    // move the match.
                    int endPos = startPos + filterText.length();
                    SpannableString spanString = new SpannableString(address);
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    addressView.setText(spanString);
                } else if(!AppUtil.isBlank(address)) {
                    addressView.setText(address);
                }

                // Runs after the text is set; a row is marked only when the whole address equals
                // the filter text, ignoring case.
                updateSelection(address);
            }
        }

        private void updateSelection(String address) {
            if (!AppUtil.isBlank(filterText) && filterText.equalsIgnoreCase(address)) {
                selectedIcon.setVisibility(View.VISIBLE);
                itemView.setBackground(AppUtil.getDrawableById(itemView.getContext(), R.color.no_alt_color));
                addressView.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
            } else {
                // INVISIBLE keeps the icon's space in the row, while the full list's GONE drops
                // it.
                selectedIcon.setVisibility(View.INVISIBLE);
                itemView.setBackground(AppUtil.getDrawableById(itemView.getContext(), R.color.color_white));
                addressView.setTypeface(BenefitTextFormatter.getRegularTypeface());
            }
        }

        private void updateDividerVisibility(int position) {
            // Only the first row shows its top divider.
            if (position == 0) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                // The absolute position indexes items directly. The suffix is stripped again
                // because items keep the raw string, so the listener gets the same text the row
                // shows.
                listener.onAddressSelected(BenefitTextFormatter.stripUsaSuffix((String) items.get(getAbsoluteAdapterPosition())));
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }

}
