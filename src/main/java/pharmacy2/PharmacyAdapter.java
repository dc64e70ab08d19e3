/*
 * Shows Autosuggestions entries as pharmacy rows with a title-cased name and, when enabled, a
 * formatted address. The name bolds the part that matches the filter text given to setFilterText,
 * which rebinds every row. A click tints the row and hands that row's Autosuggestions object to
 * the listener.
 */
package pharmacy2;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

import java.util.List;
import java.util.Locale;

public class PharmacyAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and cast to Autosuggestions for each row; every entry is shown, with no
     * cap.
     */
    private final List pharmacies;
    /**
     * False hides the address line on every row; true still hides it when the formatted address is
     * blank.
     */
    private final boolean showAddress;

    private final OnPharmacySelectedListener listener;

    public interface OnPharmacySelectedListener {
        void onPharmacySelected(Autosuggestions pharmacy);
    }

    /**
     * Expected in lower case, because bind tests it against the lower-cased name before bolding.
     */
    private String filterText = null;

    public PharmacyAdapter(List pharmacies, boolean showAddress, OnPharmacySelectedListener listener) {
        this.pharmacies = pharmacies;
        this.showAddress = showAddress;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_search_pharmacy, parent, false);
        return new PharmacyViewHolder(view);
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pharmacies.size();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    private class PharmacyViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView nameText, addressText;
        private final Drawable defaultBackground;

        public PharmacyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_view_pharmacy_name);
            addressText = itemView.findViewById(R.id.text_view_address);
            itemView.setOnClickListener(this);
            // Read once from the inflated layout so bind can put it back on a recycled row.
            defaultBackground = itemView.getBackground();
        }

        @Override
        public void bind(int position) {
            Autosuggestions autosuggestions = (Autosuggestions) pharmacies.get(position);
            itemView.setBackground(defaultBackground);
            if (!AppUtil.isBlank(filterText)
                    && !AppUtil.isBlank(autosuggestions.getPharmacyName())
                    && autosuggestions.getPharmacyName().toLowerCase().contains(filterText)) {
                // bold the part of the name that matches the typed text
                int startPos = autosuggestions.getPharmacyName().toUpperCase(Locale.ROOT).indexOf(filterText.toUpperCase(Locale.ROOT));
                // Example: filter cvs on a name starting with CVS gives startPos 0 and endPos 3,
                // so the first three characters are bold.
                int endPos = startPos + filterText.length();
                SpannableString spanString = new SpannableString(BenefitTextFormatter.formatNameTitleCase(autosuggestions.getPharmacyName()));
                spanString.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(spanString);
            } else if(!AppUtil.isBlank(autosuggestions.getPharmacyName())) {
                nameText.setText(BenefitTextFormatter.formatNameTitleCase(autosuggestions.getPharmacyName()));
            } else {
                // Cleared so that a recycled holder does not keep the previous pharmacy's name.
                nameText.setText(null);
            }
            String formattedAddress = BenefitTextFormatter.formatAutosuggestAddress(autosuggestions);
            if (!AppUtil.isBlank(formattedAddress) && showAddress) {
                addressText.setText(formattedAddress);
                addressText.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the row collapses to the name line alone.
                addressText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                // The clicked row is tinted; bind restores the default background.
                itemView.setBackground(AppUtil.getDrawableById(itemView.getContext(), R.color.no_alt_color));
                // The listener receives the whole Autosuggestions entry at the clicked position,
                // not just its displayed text.
                listener.onPharmacySelected((Autosuggestions) pharmacies.get(getAbsoluteAdapterPosition()));
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }

}
