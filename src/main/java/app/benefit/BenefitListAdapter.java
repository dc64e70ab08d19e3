/*
 * Displays benefit categories in a RecyclerView where each row is filled at bind time with
 * inflated subcategory headings, clickable service entries and one-pixel dividers, all appended to
 * the holder's childrenContainer. The rows come from the category list. The subcategories drawn in
 * each row come from the row's own category, or from the shared subCategories list when one was
 * passed in. Tapping a service goes through onServiceClicked, which brackets the work with
 * ClickTracer enter and exit calls. It then packs the category, subcategory and service codes and
 * descriptions into a Bundle and pushes MedicalBenefitDetailFragment through the activity's
 * support fragment manager.
 */
package app.benefit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import app.benefits2.MedicalBenefitDetailFragment;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class BenefitListAdapter extends RecyclerView.Adapter implements LoggerProvider {

    /**
     * Looks up its views once, when the holder is created, so each bind reuses them; the stored
     * context is used to build divider views.
     */
    static final class BenefitViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView title;
        RelativeLayout parentLayout;
        RelativeLayout searchLayout;

        LinearLayout childrenContainer;

        public BenefitViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            TextView titleView = itemView.findViewById(R.id.textview_medical_benefit);
            this.title = titleView;
            this.childrenContainer = itemView.findViewById(R.id.txtview_medical_benfit_children);
            this.parentLayout = itemView.findViewById(R.id.relative_parent_benefit);
            this.searchLayout = itemView.findViewById(R.id.search_benefit);
        }
    }

    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    private final List<BenefitCategory> categories;
    private final List<BenefitSubCategory> subCategories;
    /**
     * A null subCategories list selects per-category mode in bindCategory; any non-null list, even
     * an empty one, selects shared-list mode.
     */
    public BenefitListAdapter(FragmentActivity activity, List<BenefitCategory> categories, List<BenefitSubCategory> subCategories) {
        this.categories = categories;
        this.subCategories = subCategories;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while the
        // parent still supplies layout params.
        View view = this.inflater.inflate(R.layout.medical_benefit_list_item, parent, false);
        view.setLayoutParams((RecyclerView.LayoutParams) view.getLayoutParams());
        return new BenefitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates BenefitViewHolder instances.
        bindCategory((BenefitViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        // A null category list yields zero rows, so onBindViewHolder and getCategory are never
        // reached through the adapter in that case.
        return categories != null ? categories.size() : 0;
    }

    public BenefitCategory getCategory(int position) {
        // Does no bounds check, so an index outside 0 to getItemCount() minus one throws
        // IndexOutOfBoundsException.
        return categories.get(position);
    }


    /**
     * For each subcategory it appends a heading, then one view per service, then a divider; a
     * category with two subcategories of 3 and 1 services gives 2 + 4 + 2 = 8 children.
     */
    public void bindCategory(BenefitViewHolder holder, int position) {

        if (subCategories == null) {
            BenefitCategory category = categories.get(position);
            holder.title.setText(category.getCategoryDesc());
            holder.searchLayout.setVisibility(View.GONE);
            // Recycled holders still hold the previous row's children, so without this every
            // rebind would stack another copy of the list.
            holder.childrenContainer.removeAllViews();

            for (BenefitSubCategory subCategory : category.getSubCategories()) {
                addSubCategory(holder, subCategory);
                for (Service service : subCategory.getServices()) {
                    addServiceView(holder, category, subCategory, service);
                }

                View divider = new TextView(holder.context);
                divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));
                // The height is 1 raw pixel, not dp, so the line's thickness does not scale with
                // screen density.
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                holder.childrenContainer.addView(divider);
            }
            holder.childrenContainer.setVisibility(View.VISIBLE);
            // Hides the collapsed header layout so only the expanded children list shows.
            holder.parentLayout.setVisibility(View.GONE);
            holder.childrenContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));
        } else {
            // Rows are recycled, so this branch also clears childrenContainer before appending the
            // whole list again.
            holder.searchLayout.setVisibility(View.GONE);
            holder.childrenContainer.removeAllViews();

            for (BenefitSubCategory subCategory : subCategories) {
                addSubCategory(holder, subCategory);
                for (Service service : subCategory.getServices()) {
                    // Every row repeats the same shared subcategories, but each service click
                    // carries the row's own category.
                    addServiceView(holder, categories.get(position), subCategory, service);
                }

                View divider = new TextView(holder.context);
                divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                holder.childrenContainer.addView(divider);
            }
            holder.childrenContainer.setVisibility(View.VISIBLE);
            holder.parentLayout.setVisibility(View.GONE);
            holder.childrenContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));
        }

    }

    private void addSubCategory(BenefitViewHolder holder, BenefitSubCategory subCategory) {
        // The container is passed only for layout params; the view is attached by the explicit
        // addView below.
        View view = this.inflater.inflate(R.layout.fragment_my_plan_benfit_adapter_layout, holder.childrenContainer, false);
        ((CustomFontTextView) view.findViewById(R.id.txt_benefit_subcategory)).setText(subCategory.getSubCategoryDesc());
        holder.childrenContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));
        holder.childrenContainer.addView(view);
    }

    private void addServiceView(BenefitViewHolder holder, BenefitCategory category, BenefitSubCategory subCategory, Service service) {
        TextView txtService = (CustomFontTextView) this.inflater.inflate(R.layout.fragment_benefit_service, holder.childrenContainer, false);
        txtService.setText(service.getServiceDesc());
        // The lambda captures this row's category, subcategory and service, so each view opens its
        // own detail.
        txtService.setOnClickListener(v -> onServiceClicked(BenefitListAdapter.this, category, subCategory, service, v));
        holder.childrenContainer.addView(txtService);
    }

    // Wraps the click so the tracer sees its start and end.
    private static void onServiceClicked(BenefitListAdapter adapter, BenefitCategory category, BenefitSubCategory subCategory, Service service, View v) {
        // The finally block makes sure onClickExit runs even if opening the detail throws.
        ClickTracer.onClickEnter(v);
        try {
            adapter.openServiceDetail(category, subCategory, service, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The Bundle keys are literal strings, so whatever reads them must use the same spelling.
     */
    private void openServiceDetail(BenefitCategory category, BenefitSubCategory subCategory, Service service, View v) {
        MedicalBenefitDetailFragment fragment = new MedicalBenefitDetailFragment();
        Bundle args = new Bundle();
        args.putString("BENEFIT_CATEGORY_CODE", category.getCategoryCd());
        args.putString("BENEFIT_CATEGORY_DESC", category.getCategoryDesc());
        args.putString("BENEFIT_SUB_CATEGORY_CODE", subCategory.getSubCategoryCd());
        args.putString("BENEFIT_SUB_CATEGORY_DESC", subCategory.getSubCategoryDesc());
        args.putString("SERVICE_CODE", service.getServiceCode());
        args.putString("SERVICE_DESC", service.getServiceDesc());
        AppUtil.pushFragment(fragment, activity.getSupportFragmentManager(), args);
    }
}
