/*
 * Shows drug search suggestions in a RecyclerView list. One adapter serves three modes, chosen by
 * searchType: "drug" shows the display name and bolds the filter text where it matches, "form"
 * shows route and form text, and "strength" shows strength plus unit. A row gets the selected
 * style when selectedName equals, ignoring case, the display name in drug mode or the shown text
 * in the other modes. setFilterText and setSelectedName store state shared by every row and rebind
 * the whole list. A tap goes through handleItemClick, which wraps the listener call in ClickTracer
 * enter and exit.
 */
package app.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.benefit.BenefitTextFormatter;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;
import java.util.Locale;

public class DrugSuggestionAdapter extends RecyclerView.Adapter {



    /**
     * Callback that hands a tapped row's suggestion back; selectItem calls it.
     */
    public interface DrugSuggestionListener {
        void onSuggestionClick(DrugAutoSuggestion selectedItem);
    }

    /**
     * Null or blank means no row gets the selected style; otherwise updateStyle compares it
     * ignoring case.
     */
    private String selectedName = null;
    /**
     * In drug mode, the first case-insensitive match of this text in a display name is bolded.
     */
    private String filterText = null;
    private final DrugSuggestionListener listener;
    private final boolean limitedToFive;
    private final List suggestions;
    private final String searchType;

    public DrugSuggestionAdapter(String searchType, List suggestions, boolean limitedToFive, DrugSuggestionListener listener) {
        this.searchType = searchType;
        this.suggestions = suggestions;
        this.limitedToFive = limitedToFive;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With limitedToFive, 8 suggestions give 5 rows and 3 give 3; entries past the fifth are
        // never bound.
        return limitedToFive ? Math.min(suggestions.size(), 5) : suggestions.size();
    }

    @Override
    public DrugSuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_drug_detail_cell, parent, false);
        return new DrugSuggestionHolder(v);
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        // Every row is rebound because any row may gain or lose the selected style.
        notifyDataSetChanged();
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
        // Rebinding all rows updates the bold highlight in each drug-mode name.
        this.notifyDataSetChanged();
    }

    public void bindSuggestion(DrugSuggestionHolder holder, int position) {
        holder.bind(position, searchType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSuggestion((DrugSuggestionHolder) holder, position);
    }

    public class DrugSuggestionHolder extends RecyclerView.ViewHolder {
        public final CustomFontTextView nameText;
        private final ImageView selectedIcon;

        public DrugSuggestionHolder(View itemView) {
            super(itemView);

            this.nameText = itemView.findViewById(R.id.text_view_detail_name);
            this.selectedIcon = itemView.findViewById(R.id.image_view_selected);

            // The listener is attached once per holder, and the item is looked up at tap time, so
            // a recycled holder reports its current suggestion.
            itemView.setOnClickListener(
                    v -> handleItemClick(DrugSuggestionHolder.this, itemView, v));
        }

        private void selectItem(View itemView, View view) {
            itemView.setBackground(AppUtil.getDrawableById(itemView.getContext(),
                    R.color.no_alt_color));

            // getAbsoluteAdapterPosition reads the row's position when the tap happens, not when
            // the row was bound.
            listener.onSuggestionClick(
                    (DrugAutoSuggestion) suggestions.get(getAbsoluteAdapterPosition()));
        }

        private void updateStyle(String name) {
            // "ASPIRIN" matches a selectedName of "aspirin", because the comparison ignores case.
            if (!AppUtil.isBlank(selectedName) && selectedName.equalsIgnoreCase(name)) {

                selectedIcon.setVisibility(View.VISIBLE);

                // Both branches set the icon, background and typeface because holders are
                // recycled, and a reused row would otherwise keep an earlier row's selected look.
                itemView.setBackground(AppUtil.getDrawableById(itemView.getContext(),
                        R.color.no_alt_color));


                nameText.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
            } else {

                selectedIcon.setVisibility(View.GONE);
                itemView.setBackground(AppUtil.getDrawableById(itemView.getContext(),
                        R.color.color_white));


                nameText.setTypeface(BenefitTextFormatter.getRegularTypeface());
            }
        }

        public void bind(int position, String searchType) {
            final DrugAutoSuggestion autoSuggestion = (DrugAutoSuggestion) suggestions.get(position);

            // Switching on a null searchType throws NullPointerException; any unlisted value
            // matches no case and leaves the row's earlier text and style.
            switch (searchType) {
                case "drug":

                    // For "Aspirin" and filter "pir", the lowercase name contains "pir"; start is
                    // "ASPIRIN".indexOf("PIR") = 2, end is 3, and the bold span covers positions 2
                    // to 5, the letters "pir".
                    if (!AppUtil.isBlank(filterText) && !AppUtil.isBlank(autoSuggestion.getDisplayName()) && autoSuggestion.getDisplayName().toLowerCase().contains(filterText)) {
                        String completeText = autoSuggestion.getDisplayName();
                        int start = completeText.toUpperCase(Locale.ROOT).indexOf(filterText.toUpperCase(Locale.ROOT));
                        // end holds the match length, so the span runs from start to start plus
                        // that length.
                        int end = filterText.length();

                        Spannable spanRange = new SpannableString(autoSuggestion.getDisplayName());
                        spanRange.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        nameText.setText(spanRange);
                    } else {
                        // With no highlight, the plain display name is shown while nothing is
                        // selected; otherwise the name formatted by BenefitTextFormatter is shown.
                        if (AppUtil.isBlank(selectedName)) {
                            nameText.setText(autoSuggestion.getDisplayName());
                        } else {
                            nameText.setText(BenefitTextFormatter.formatDrugDisplayName(autoSuggestion));
                        }
                    }

                    // Selection is checked against the raw display name, even when formatted text
                    // is shown.
                    updateStyle(autoSuggestion.getDisplayName());
                    break;
                case "form":
                    String routeAndForm = BenefitTextFormatter.formatRouteAndForm(autoSuggestion);
                    nameText.setText(routeAndForm);
                    updateStyle(routeAndForm);
                    break;
                case "strength":
                    // Strength "10" and unit "mg" give "10 mg", and updateStyle compares that same
                    // string with selectedName.
                    StringBuilder strengthText = new StringBuilder();
                    strengthText.append(autoSuggestion.getStrength());
                    strengthText.append(" ");
                    strengthText.append(autoSuggestion.getStrengthUom());
                    nameText.setText(strengthText);
                    updateStyle(strengthText.toString());
                    break;
            }
        }

        /**
         * The finally block makes sure onClickExit runs even if selectItem or the listener throws.
         */
        private static void handleItemClick(DrugSuggestionHolder holder, View itemView, View view) {
            ClickTracer.onClickEnter(view);
            try {
                holder.selectItem(itemView, view);
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }
}
