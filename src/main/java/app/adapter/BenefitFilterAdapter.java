/*
 * Shows benefit filter categories as a row of selectable items, exactly one of which is drawn as
 * selected. Each row binds through FilterViewHolder, which reads the adapter's shared category
 * list, selectedPosition and context. Tapping an unselected row sends two analytics events, stores
 * the new selection, passes the category to the FilterSelectListener and then rebinds every row so
 * that only one row stays highlighted.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.BenefitFilterCategory;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.request.ItemViewHolder;

import tracing.ClickTracer;

import java.util.List;

public class BenefitFilterAdapter extends RecyclerView.Adapter {

    /**
     * The list is stored as given, not copied, and getCategories returns that same list.
     * getItemCount calls size() on it, so it must not be null.
     */
    private final List categories;
    private final Context context;
    /**
     * Starts at the int default of 0, so the first category is highlighted before any tap. Only
     * onFilterSelected changes it.
     */
    private int selectedPosition;
    private final FilterSelectListener listener;

    public interface FilterSelectListener {
        void onCategorySelected(BenefitFilterCategory category, View view);
    }

    public BenefitFilterAdapter(Context context, List categories, FilterSelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Inner rather than static, so bind and the click handler can read the adapter's categories,
     * selectedPosition and context directly.
     */
    private class FilterViewHolder extends ItemViewHolder {
        private final View itemView;
        private final CustomFontTextView nameText;
        private final ConstraintLayout parentView;
        private final FilterSelectListener listener;

        public FilterViewHolder(View itemView, FilterSelectListener listener) {
            super(itemView);
            this.listener = listener;
            this.parentView = itemView.findViewById(R.id.filter_item_parent_view);
            this.nameText = itemView.findViewById(R.id.filter_item);
            this.itemView = itemView;
        }

        @Override
        public void bind(int position) {
            BenefitFilterCategory category = (BenefitFilterCategory) categories.get(position);
            // A null category leaves whatever text the recycled view last showed, but the selected
            // or unselected colours below are still applied.
            if (category != null) {
                this.nameText.setText(category.getName());
            }

            if (selectedPosition == position) {
                this.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                this.parentView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_blue_background));
            } else {
                this.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_blue_text_vision_claims));
                this.parentView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_blue_thin_border_padding));
            }
            // The listener is replaced on every bind, so it always holds the position from the
            // holder's most recent bind.
            this.itemView.setOnClickListener(clicked -> {
                ClickTracer.enter(clicked);
                try {
                    onFilterSelected(position, clicked);
                } finally {
                    ClickTracer.exit();
                }
            });
        }

        private void onFilterSelected(int position, View view) {
            // Tapping the row that is already selected does nothing: no analytics, no listener
            // call and no redraw.
            if (selectedPosition != position) {
                // The clicked item and the selection compare both use the position captured at
                // bind time, so the reported category always matches the stored selection.
                AnalyticsTracker.getInstance().trackExternalLink(context, "Medical benefits", "Filters", ((BenefitFilterCategory) categories.get(position)).getName());
                AppUtil.reportGlassboxEvent("google_analytics", "Medical benefits", "Expand Category", ((BenefitFilterCategory) categories.get(position)).getName());
                selectedPosition = position;
                listener.onCategorySelected((BenefitFilterCategory) categories.get(position), view);
                // A full rebind is needed so the old selected row loses its blue background and
                // the new one gains it. A single-item notify would leave both rows highlighted.
                notifyDataSetChanged();
            }
        }
    }

    public List getCategories() {
        return this.categories;
    }

    /**
     * The cast in onBindViewHolder requires every holder to be an ItemViewHolder, which holds
     * because onCreateViewHolder only creates FilterViewHolder.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself; the parent is
        // passed only so its layout params apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_medical_benefit_filter, parent, false);
        return new FilterViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
