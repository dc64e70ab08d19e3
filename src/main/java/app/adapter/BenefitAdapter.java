/*
 * Lists benefit categories. Each category's subcategories, services and grey separators are
 * rebuilt as child views on every bind, and start collapsed. Tapping a category either toggles
 * those children or, for a highlighted category, opens the detail for the first service of its
 * first subcategory. Tapping a service opens that service's detail through
 * AppUtil.openBenefitDetail. The item list is held by reference, and updateItems swaps it without
 * notifying the RecyclerView, so callers must trigger a refresh themselves.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.util.AppUtil;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.util.List;

/**
 * Adapter for the medical benefit category list.
 */


public class BenefitAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private final String TAG = BenefitAdapter.class.getSimpleName();
    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final boolean isSearchMode = false;
    private List items;
    /**
     * This is set in onAttachedToRecyclerView, and scrollIfNeeded scrolls through it. The adapter
     * must therefore be attached before any category is expanded.
     */
    private RecyclerView recyclerView;

    public BenefitAdapter(final FragmentActivity activity, final List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    private void addSubCategory(final BenefitViewHolder holder, final BenefitSubCategory item) {
        View subCectgoryView = inflater.inflate(R.layout.fragment_benefit_subcategory, holder.childrenContainer, false);
        ((CustomFontTextView) subCectgoryView.findViewById(R.id.txt_benefit_subcategory)).setText(item.getSubCategoryDesc());
        holder.childrenContainer.addView(subCectgoryView);
    }

    /**
     * When the service description is empty, the service code is shown in title case instead.
     */
    private void addService(final BenefitViewHolder holder, final BenefitCategory category, final BenefitSubCategory subCategory, final Service service) {
        final CustomFontTextView serviceView = (CustomFontTextView) inflater.inflate(R.layout.fragment_benefit_service, holder.childrenContainer, false);
        if (TextUtils.isEmpty(service.getServiceDesc())) {
            serviceView.setText(AppUtil.toTitleCaseWords(service.getServiceCode()));
        } else {
            serviceView.setText(service.getServiceDesc());
        }
        serviceView.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                openService(category, subCategory, service, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        // Each service replaces parentLayout's click listener with one that opens that service.
        // bindCategory sets the category listener after its loop, so that listener is the one that
        // remains. Moving that assignment before the loop would leave the last service's listener
        // in place.
        holder.parentLayout.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                openSearchService(category, subCategory, service, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        holder.childrenContainer.addView(serviceView);
    }

    /**
     * && binds tighter than ||, so "Physician Services" is always highlighted, while "Preventive
     * Care" is highlighted only for IFP-eligible members. A null category or a blank description
     * matches neither. Both comparisons ignore case.
     */
    private boolean isHighlighted(BenefitCategory category) {
        final boolean showIfp = isIfpEligible();
        String categoryStr = "";
        if (category != null && !AppUtil.isNullOrBlank(category.getCategoryDesc())) {
            categoryStr = category.getCategoryDesc();
        }

        return showIfp && "Preventive Care".equalsIgnoreCase(categoryStr) ||
               "Physician Services".equalsIgnoreCase(categoryStr);
    }

    private void toggleChildren(final BenefitViewHolder holder) {
        if (holder.childrenContainer.getVisibility() != View.VISIBLE) {
            holder.childrenContainer.setVisibility(View.VISIBLE);
            // Posting to a Handler runs the scroll after the current click handling returns, once
            // the newly visible children can be laid out.
            new Handler().post(() -> scrollIfNeeded(holder));
        } else {
            holder.childrenContainer.setVisibility(View.GONE);
        }
    }

    private void scrollIfNeeded(BenefitViewHolder holder) {
        // Rows past adapter position 7, meaning the ninth row onward, are smoothly scrolled 500
        // pixels further down so that the expanded children come into view.
        if (holder.getAdapterPosition() > 7) { //Auto scroll for items past position 7
            recyclerView.smoothScrollBy(0, 500);
        }
    }

    public void bindCategory(BenefitViewHolder holder, int position) {

        final Object item = getItem(position);
        if (!isSearchMode) {
            holder.parentLayout.setVisibility(View.VISIBLE);
            holder.searchLayout.setVisibility(View.GONE);
            final BenefitCategory category = (BenefitCategory) item;
            holder.titleView.setText(AppUtil.capitalizeFirst(category.getCategoryDesc()));
            logger.logDebug(TAG, AppUtil.capitalizeFirst(category.getCategoryDesc()));
            // Children are removed and rebuilt because holders are recycled. Otherwise views from
            // an earlier category would remain.
            holder.childrenContainer.removeAllViews();

            // Each subcategory is followed by its services and then a grey separator 1 pixel high,
            // all added to the same container in that order.
            for (BenefitSubCategory subCategory : category.getSubCategories()) {
                addSubCategory(holder, subCategory);
                for (Service service : subCategory.getServices()) {
                    addService(holder, category, subCategory, service);
                }

                //draw a grey line
                TextView separator = new TextView(holder.context);
                separator.setBackgroundColor(Color.parseColor("#ACACAC"));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                separator.setLayoutParams(layoutParams);
                holder.childrenContainer.addView(separator);

            }
            holder.parentLayout.setOnClickListener(v -> {
                ClickTracer.onClickStart(v);
                try {
                    onCategoryClick(category, holder, v);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });
            // Every bind leaves the category collapsed, including on a holder that was expanded
            // before it was recycled.
            holder.childrenContainer.setVisibility(View.GONE);
        } else {
            holder.parentLayout.setVisibility(View.GONE);
            holder.searchLayout.setVisibility(View.VISIBLE);
            holder.childrenContainer.removeAllViews();
            if (item != null) throw new ClassCastException();
            throw null;
        }

    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.medical_benefit_list_item, parent, false);
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setLayoutParams(layoutParams);
        return new BenefitViewHolder(view);
    }

    /**
     * A highlighted category bypasses expansion and indexes element 0 of both arrays. An empty
     * array, like any other exception here, is caught and logged, and the tap then has no visible
     * effect.
     */
    private void onCategoryClick(final BenefitCategory category, final BenefitViewHolder holder, final View v) {
        try {
            if (!isHighlighted(category)) {
                toggleChildren(holder);
            } else {
                final BenefitSubCategory subCategory = category.getSubCategories()[0];
                final Service service = subCategory.getServices()[0];
                AppUtil.openBenefitDetail(activity, category, subCategory, service);
            }
        } catch (final Exception e) {
            logger.logException(TAG, e);
        }
    }

    private boolean isIfpEligible() {
        // IFP eligibility requires both the member's IFP status and the app-level IFP flag.
        return MemberInfo.getInstance().isIFP() && AppUtil.isIfpFlagEnabled();
    }

    private void openService(final BenefitCategory category, final BenefitSubCategory subCategory, final Service service, final View v) {
        AppUtil.openBenefitDetail(activity, category, subCategory, service);
    }

    private void openSearchService(final BenefitCategory category, final BenefitSubCategory subCategory, final Service service,
                                   final View v) {
        AppUtil.openBenefitDetail(activity, category, subCategory, service);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((BenefitViewHolder) holder, position);
    }

    public void updateItems(final List items) {
        this.items = items;
    }

    /**
     * ViewHolder class of the Benefit Adapter
     */

    protected static final class BenefitViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final LinearLayout childrenContainer;
        private final RelativeLayout parentLayout;
        private final RelativeLayout searchLayout;
        private final TextView searchTitleView;
        private final Context context;

        public BenefitViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = itemView.findViewById(R.id.textview_medical_benefit);
            this.childrenContainer = itemView.findViewById(R.id.txtview_medical_benfit_children);
            this.parentLayout = itemView.findViewById(R.id.relative_parent_benefit);
            this.searchLayout = itemView.findViewById(R.id.search_benefit);
            this.searchTitleView = itemView.findViewById(R.id.search_textview_medical_benefit);
        }

    }
}
