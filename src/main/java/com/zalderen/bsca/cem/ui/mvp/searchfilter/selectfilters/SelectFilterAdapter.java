/*
 * Renders filter values from a list shared with SelectFilterActivity, using a header row for
 * additional-criteria values flagged as headers and a selectable row for everything else.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the position to the holder's bind, which reads the item from the list.
 * Selectable rows report taps to the OnItemClickListener with their current adapter position and
 * show the previously chosen value in bold.
 */
package com.zalderen.bsca.cem.ui.mvp.searchfilter.selectfilters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ProfileStore;

import app.request.ItemViewHolder;

import java.util.List;

public class SelectFilterAdapter extends RecyclerView.Adapter {

    private final List items;
    private final String selectedCode;
    private final String selectedProvider;
    private final OnItemClickListener listener;

    public SelectFilterAdapter(List items, String selectedCode, String selectedProvider,
                               OnItemClickListener listener) {
        this.items = items;
        this.selectedCode = selectedCode;
        this.selectedProvider = selectedProvider;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // View type 0 is a header and 1 a selectable row; medical-group values and non-header
        // criteria values are always 1.
        if (items.get(position) instanceof ProviderSearchAdditionalCriteriaValue) {
            ProviderSearchAdditionalCriteriaValue value = (ProviderSearchAdditionalCriteriaValue) items.get(position);

            if (value != null && value.isHeader()) return 0;
        }

        return 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_filter_header,
                parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_select_filter,
                parent, false);
            return new FilterViewHolder(view);
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * Each holder binds itself from the shared list, so this only forwards the position.
     */
    public void bindHolder(ItemViewHolder holder, int position)
    {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Every holder made by onCreateViewHolder extends ItemViewHolder, which makes this cast
        // hold.
        bindHolder((ItemViewHolder) holder, position);
    }

    /**
     * Implemented by SelectFilterActivity, which turns the tapped position into its result.
     */
    interface OnItemClickListener
    {
      void onItemClick(View view, int position);
    }

    private class FilterViewHolder extends ItemViewHolder implements View.OnClickListener
    {
        private final CustomFontTextView nameView;

        public FilterViewHolder(View view)
        {
            super(view);
            nameView = view.findViewById(R.id.text_view_name);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(int position)
        {
            Object item = items.get(position);
            // The code is what gets compared with selectedCode; the name is only displayed.
            String name = null;
            String code = null;

            if (item instanceof ProviderSearchAdditionalCriteriaValue) {
                ProviderSearchAdditionalCriteriaValue value = (ProviderSearchAdditionalCriteriaValue) item;

                code = value.getProviderSearchAdditionalCriteriaValueCode();
                name = value.getProviderSearchAdditionalCriteriaValueDescription();

            } else if (item instanceof ProviderSearchCriteriaFieldValues) {
                ProviderSearchCriteriaFieldValues criteriaFieldValues = (ProviderSearchCriteriaFieldValues) item;
                name = criteriaFieldValues.getProviderSearchCriteriaValueDescription();

                // Medical groups compare by description for primary care searches or unified
                // profiles and by code otherwise, matching how SelectFilterActivity.readExtras
                // picked selectedCode.
                if ("PrimaryCarePhysician".equalsIgnoreCase(selectedProvider) ||
                    ProfileStore.getInstance().isUnified()) {
                    code = criteriaFieldValues.getProviderSearchCriteriaValueDescription();
                } else {
                    code = criteriaFieldValues.getProviderSearchCriteriaValueCode();
                }
            }

            if (!AppUtil.isNullOrBlank(name)) {
                nameView.setText(name);
            }

            // Comparison ignores case, so a selected code "abc" also bolds a row whose code is
            // "ABC"; both typefaces are set explicitly because recycled holders keep the last one.
            if (selectedCode != null && selectedCode.equalsIgnoreCase(code)) {
                nameView.setTypeface(null, Typeface.BOLD); // set text bold.
            } else {
                nameView.setTypeface(null, Typeface.NORMAL); // set text normal.
            }
        }

        @Override
        public void onClick(View view)
        {
            tracing.ClickTracer.begin(view);
            try {
                // getAdapterPosition gives the row's current place in the list rather than the one
                // it was bound at, so later list changes do not shift the reported item.
                listener.onItemClick(view, getAdapterPosition());
            } finally {
                tracing.ClickTracer.end();
            }
        }
    }

    private class HeaderViewHolder extends ItemViewHolder
    {
        private final CustomFontTextView infoView;
        private final CustomFontTextView headerView;
        /**
         * A divider inside the header layout, separate from the activity's own divider view.
         */
        private View divider;

        public HeaderViewHolder(View view)
        {
            super(view);
            divider = view.findViewById(R.id.view_divider);
            infoView = view.findViewById(R.id.textView_info);
            headerView = view.findViewById(R.id.textView_header);
        }

        @Override
        public void bind(int position)
        {
            Object item = items.get(position);

            // Only additional-criteria values reach a header holder, since getItemViewType returns
            // 0 only for them.
            if (item instanceof ProviderSearchAdditionalCriteriaValue) {
                ProviderSearchAdditionalCriteriaValue value = (ProviderSearchAdditionalCriteriaValue) item;
                String header = value.getProviderSearchAdditionalCriteriaValueGroupName();

                // The info line appears only when the header is the first row; later headers show
                // the divider instead. Both are set on each branch because views are recycled.
                if (position == 0) {
                    infoView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                } else {
                    infoView.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }

                // The header text comes from the value's group name and is left unchanged when
                // that name is blank.
                if (!AppUtil.isNullOrBlank(header)) {
                    headerView.setText(header);
                }
            }
        }
    }
}
