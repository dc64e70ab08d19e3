/*
 * Feeds a RecyclerView list of filter choices in which row 0 is a fixed "All ..." header and each
 * later row shows one value's description, so the list has one more row than items. The header
 * text, the header's click result and row styling all depend on the filterType string ("NPI",
 * "LicenseIdentifier" or "PreferredHospital"), and the row matching selectedValue is drawn bold. A
 * click on any row reports one string to OnFilterSelectedListener: the header sends
 * allFilterLabel(), and an item row sends its description.
 */
package provider.search;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.UnifiedFilterItemBinding;

import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import tracing.ClickTracer;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private final List<ProviderSearchCriteriaFieldValues> items;
    private final OnFilterSelectedListener listener;
    /**
     * filterType must be non-null because allFilterLabel and headerLabel switch on it;
     * selectedValue is the previously chosen string and decides which row is bold.
     */
    private final String filterType, selectedValue;

    public FilterAdapter(List<ProviderSearchCriteriaFieldValues> items, OnFilterSelectedListener listener, String filterType, String selectedValue) {
        this.items = items;
        this.listener = listener;
        this.filterType = filterType;
        this.selectedValue = selectedValue;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final CustomFontTextView label;
        /**
         * Set on each item bind so the click listener reads the item currently bound to this
         * recycled holder rather than one captured earlier; header binds leave it as it was, and
         * the header click never reads it.
         */
        private ProviderSearchCriteriaFieldValues selectedItem;

        public FilterViewHolder(UnifiedFilterItemBinding binding) {
            super(binding.getRoot());
            label = binding.itemDetail;
        }
    }

    /**
     * Row 0 is the header; a position p greater than 0 shows items[p - 1] through getItem.
     */
    public void bindItem(FilterViewHolder holder, int position) {
        if (position == 0) {
            holder.label.setText(headerLabel());
            holder.label.setOnClickListener(view -> {
                ClickTracer.onClickStart(view);
                // The try/finally ends the trace even when the click handler throws.
                try {
                    onHeaderClick(view);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });
            // The header is bold when nothing is selected or when the selection is the header's
            // own click result, e.g. filterType "NPI" with selectedValue "all npis" matches "All
            // NPIs"; the shown text comes from headerLabel, so the comparison has to use
            // allFilterLabel.
            if (AppUtil.isBlank(selectedValue) || allFilterLabel().equalsIgnoreCase(selectedValue)) {
                holder.label.setTypeface(null, Typeface.BOLD);
            } else {
                holder.label.setTypeface(null, Typeface.NORMAL);
            }
        } else {
            holder.selectedItem = getItem(position);
            holder.label.setText(getItem(position).getProviderSearchCriteriaValueDescription());
            holder.label.setOnClickListener(view -> {
                ClickTracer.onClickStart(view);
                try {
                    onItemClick(holder, view);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });
            // Compares the description just set as text with the selection, ignoring case.
            if (holder.label.getText().toString().equalsIgnoreCase(selectedValue)) {
                holder.label.setTypeface(null, Typeface.BOLD);
            } else {
                holder.label.setTypeface(null, Typeface.NORMAL);
            }
            if ("NPI".equalsIgnoreCase(filterType)) {
                // The regex adds a space after every character except the last, so description
                // "1234" gets content description "1 2 3 4", which a screen reader announces as
                // separate characters.
                holder.label.setContentDescription(getItem(position).getProviderSearchCriteriaValueDescription().replaceAll(".(?=.)", "$0 "));
            }
        }
    }

    /**
     * Value sent to the listener on a header click and used for the header's bold check; an
     * unknown type gives an empty string.
     */
    private String allFilterLabel() {
        switch (filterType) {
            case "NPI":
                return "All NPIs";
            case "LicenseIdentifier":
                return "All license numbers";
            case "PreferredHospital":
                return "All hospitals";
            default:
                return "";
        }
    }

    /**
     * Text shown on the header row; for "NPI" and "LicenseIdentifier" it differs from what the
     * header click reports, e.g. "All national provider identifiers" shown versus "All NPIs" sent.
     */
    private String headerLabel() {
        switch (filterType) {
            case "NPI":
                return "All national provider identifiers";
            case "LicenseIdentifier":
                return "All medical license numbers";
            case "PreferredHospital":
                return "All hospitals";
            default:
                return "";
        }
    }

    private ProviderSearchCriteriaFieldValues getItem(int position) {
        // Shifts by one for the header, so callers must pass a position of at least 1.
        return items.get(position - 1);
    }

    private void onHeaderClick(View header) {
        listener.onFilterSelected(allFilterLabel());
    }

    private void onItemClick(FilterViewHolder holder, View item) {
        listener.onFilterSelected(holder.selectedItem.getProviderSearchCriteriaValueDescription());
    }

    @Override
    public int getItemCount() {
        // An empty list still shows the header row.
        return items.size() + 1; // +1 for the header
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.FilterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        UnifiedFilterItemBinding binding = UnifiedFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterViewHolder(binding);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(String item);
    }
}
