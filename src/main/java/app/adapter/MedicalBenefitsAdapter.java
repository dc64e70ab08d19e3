/*
 * Shows benefit categories as expandable RecyclerView rows, with at most one row open at a time.
 * Binding a row rebuilds its children container: a divider, a title for each subcategory that has
 * a description, and a clickable title for each non-null service. updateExpansion then shows or
 * hides that container according to the shared expandedPosition. Tapping a row header either
 * toggles expandedPosition and redraws every row, or, in the single-service case, opens the first
 * service's detail directly. Service taps record analytics events and then open the benefit detail
 * screen in the host activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.BenefitCategory;
import com.zalderen.bsca.cem.data.model.response.BenefitSubCategory;
import com.zalderen.bsca.cem.data.model.response.Service;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

public class MedicalBenefitsAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private final String logTag = BenefitAdapter.class.getSimpleName();
    /**
     * Raw list whose elements bindCategory casts to BenefitCategory. It may be null, and
     * getItemCount then reports zero rows.
     */
    private List benefitCategories;
    private final LayoutInflater inflater;
    private final FragmentActivity activity;
    /**
     * Adapter position of the one expanded row, or -1 when every row is collapsed. It is read
     * during binding and changed only by onCategoryClick and setCategories.
     */
    private int expandedPosition = -1;

    public MedicalBenefitsAdapter(FragmentActivity activity, List<BenefitCategory> benefitCategories) {
        this.benefitCategories = benefitCategories;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * setMargins takes left, top, right and bottom, so this sets the right margin to the given
     * value and zeroes the other three, overwriting any margins from the layout file.
     */
    private void setIconEndMargin(ImageView imageView, int sizeInDP) {
        // The cast needs the view's layout params to be MarginLayoutParams; any other type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0, 0, sizeInDP, 0);
        // Setting the params again makes the view request a new layout, so the margin change takes
        // effect.
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Counterpart of setIconEndMargin: it sets only the left margin and zeroes right, top and
     * bottom.
     */
    private void setTitleStartMargin(TextView textView, int sizeInDP) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(sizeInDP, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * A title view is added only for a non-blank description. The services of an untitled
     * subcategory still follow directly after whatever was added before them.
     */
    private void addSubCategory(MedicalBenefitsAdapter.BenefitViewHolder holder, BenefitSubCategory subCategory) {
        if (!AppUtil.isBlank(subCategory.getSubCategoryDesc())) {
            // With attachToRoot false the inflated view itself is returned, so it can be added
            // explicitly below with the parent's layout params applied.
            final View subCategoryTitle = inflater.inflate(R.layout.medical_benefit_rewrite_sub_category_title, holder.childrenLayout, false);
            final CustomFontTextView subCategoryDesc = subCategoryTitle.findViewById(R.id.txt_benefit_subcategory);
            subCategoryDesc.setText(subCategory.getSubCategoryDesc());
            holder.childrenLayout.addView(subCategoryTitle);
        }
    }

    private void addService(BenefitViewHolder holder, final BenefitCategory category, final BenefitSubCategory subCategory, final Service service) {
        // The cast requires the root of the service title layout to be a CustomFontTextView.
        final CustomFontTextView serviceTitle = (CustomFontTextView) inflater.inflate(R.layout.medical_benefit_rewrite_service_title, holder.childrenLayout, false);

        // fall back to the formatted service code when there is no description
        if (AppUtil.isBlank(service.getServiceDesc())) {
            serviceTitle.setText(AppUtil.toTitleCaseWords(service.getServiceCode()));
        } else {
            serviceTitle.setText(service.getServiceDesc());
        }

        // The lambda captures this binding's category, subcategory and service. ClickTracer exit
        // sits in finally so it runs even when openService throws.
        serviceTitle.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openService(holder, category, service, subCategory, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        holder.benefitLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openSearchService(holder, category, service, subCategory, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        holder.childrenLayout.addView(serviceTitle);
    }

    /**
     * Views are appended in data order, each subcategory title followed by its services. Null
     * entries in either array are skipped.
     */
    private void addSubCategories(MedicalBenefitsAdapter.BenefitViewHolder holder, BenefitCategory category) {
        for (BenefitSubCategory subCategory : category.getSubCategories()) {
            if (subCategory != null) {
                addSubCategory(holder, subCategory);
                for (Service service : subCategory.getServices()) {
                    if (service != null) {
                        addService(holder, category, subCategory, service);
                    }
                }
            }
        }
    }

    /**
     * The row's look comes only from expandedPosition, so this must run on every bind to undo
     * state left on a recycled holder. Example: with expandedPosition 2, binding position 2 shows
     * the children, the up arrow and the blue border, with title margin 35 and icon margin 20.
     * Binding position 0 hides the children and uses 15 and 0.
     */
    private void updateExpansion(BenefitViewHolder holder, int position) {
        if (expandedPosition == position) {
            holder.childrenLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.icon_blk_arrowup);
            holder.parentLayout.setBackgroundResource(R.drawable.rounded_blue_thin_border);
            setTitleStartMargin(holder.titleText, 35);
            setIconEndMargin(holder.expandIcon, 20);
        } else {
            holder.childrenLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.icon_blk_arrowdown);
            holder.parentLayout.setBackgroundResource(R.drawable.rounded_grey_thin_border);
            setTitleStartMargin(holder.titleText, 15);
            setIconEndMargin(holder.expandIcon, 0);
        }
    }

    /**
     * True only for a non-null category whose description equals one of two fixed names, ignoring
     * case; for example "PREVENTIVE CARE" matches.
     */
    private boolean isHighlightedCategory(BenefitCategory category) {
        return category != null && !AppUtil.isBlank(category.getCategoryDesc()) && ("Preventive Care".equalsIgnoreCase(category.getCategoryDesc()) || "Physician Services".equalsIgnoreCase(category.getCategoryDesc()));
    }

    /**
     * Records the tap with fixed screen and link labels and a "category: service" label, then
     * opens the detail screen for this service.
     */
    private void openService(final BenefitViewHolder holder, BenefitCategory category, final Service service, final BenefitSubCategory benefitSubcategory, View v) {
        AnalyticsTracker.getInstance().trackExternalLink(holder.context, "Medical benefits", "Benefit Category Links", category.getCategoryDesc() + ": " + service.getServiceDesc());
        AppUtil.reportGlassboxEvent("google_analytics", "Medical benefits", "Benefit Category Links", category.getCategoryDesc() + ": " + service.getServiceDesc());
        AppUtil.openBenefitDetail(activity, category, benefitSubcategory, service);
    }

    /**
     * Performs the same tracking and navigation as openService for the given service.
     */
    private void openSearchService(final BenefitViewHolder holder, BenefitCategory category, final Service service, final BenefitSubCategory benefitSubcategory, View v) {
        AnalyticsTracker.getInstance().trackExternalLink(holder.context, "Medical benefits", "Benefit Category Links", category.getCategoryDesc() + ": " + service.getServiceDesc());
        AppUtil.reportGlassboxEvent("google_analytics", "Medical benefits", "Benefit Category Links", category.getCategoryDesc() + ": " + service.getServiceDesc());
        AppUtil.openBenefitDetail(activity, category, benefitSubcategory, service);
    }

    /**
     * In the single-service case the row never expands: the first service of the first subcategory
     * is tracked and opened. Otherwise the tap toggles expansion. Tapping the open row resets it
     * to -1. Tapping another row stores that row's position and records an Expand Category event,
     * so the previously open row closes. Any exception, such as an empty array on the
     * single-service path, is logged rather than thrown.
     */
    private void onCategoryClick(BenefitCategory category, BenefitViewHolder holder, View v) {
        try {
            if (isSingleServiceCategory(category)) {
                // open this as a service
                BenefitSubCategory subCategory = category.getSubCategories()[0];
                Service service = subCategory.getServices()[0];
                AnalyticsTracker.getInstance().trackExternalLink(holder.context, "Medical benefits", "Benefit Category Links", category.getCategoryDesc() + ": " + service.getServiceDesc());
                AppUtil.reportGlassboxEvent("google_analytics", "Medical benefits", "Benefit Category Links", category.getCategoryDesc() + ": " + service.getServiceDesc());
                AppUtil.openBenefitDetail(activity, category, subCategory, service);
            } else {
                // The holder's position is read at tap time, because the listener outlives the
                // position it was bound with.
                if (expandedPosition == holder.getBindingAdapterPosition()) {
                    expandedPosition = -1;
                } else {
                    AnalyticsTracker.getInstance().trackExternalLink(holder.context, "Medical benefits", "Expand Category", category.getCategoryDesc());
                    AppUtil.reportGlassboxEvent("google_analytics", "Medical benefits", "Expand Category", category.getCategoryDesc());
                    expandedPosition = holder.getBindingAdapterPosition();
                }
                // Every row is rebound so that both the old and the new expanded rows redraw.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            logger.error(logTag, e);
        }
    }

    /**
     * Sets the title, rebuilds the children from scratch, installs the header tap handler and
     * finally applies the expansion state for this position.
     */
    public void bindCategory(MedicalBenefitsAdapter.BenefitViewHolder holder, int position) {

        Object category = getItem(position);
        holder.benefitLayout.setVisibility(View.VISIBLE);
        BenefitCategory benefitCategory = (BenefitCategory) category;

        if (benefitCategory != null) {
            holder.titleText.setText(AppUtil.capitalizeFirst(benefitCategory.getCategoryDesc()));
            logger.debug(logTag, AppUtil.capitalizeFirst(benefitCategory.getCategoryDesc()));
            // Holders are recycled, so without this a row would keep the previous category's
            // subcategory and service views.
            holder.childrenLayout.removeAllViews();

            if (hasSubCategories(benefitCategory)) {
                // A full-width view one pixel tall, filled with the separator color, serves as a
                // divider above the children.
                TextView dividerView = new TextView(holder.context);
                dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_separator_gray));
                dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                holder.childrenLayout.addView(dividerView);
                addSubCategories(holder, benefitCategory);
            }

            holder.benefitLayout.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onCategoryClick(benefitCategory, holder, v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });

            updateExpansion(holder, position);
        }
    }

    /**
     * Both the member singleton and the current-year check are read on each call, so the result
     * can change between taps.
     */
    private boolean shouldShowIfpLayout() {
        return MemberInfo.getInstance().isIFP() && AppUtil.isEffectiveThisYear();
    }

    /**
     * Both conditions must hold for a header tap to open a service directly instead of expanding
     * the row.
     */
    private boolean isSingleServiceCategory(BenefitCategory category) {
        return shouldShowIfpLayout() && isHighlightedCategory(category);
    }

    /**
     * Guards against a null or empty subcategory array before the divider and children are built.
     */
    private boolean hasSubCategories(BenefitCategory category) {
        return category.getSubCategories() != null && category.getSubCategories().length > 0;
    }

    /**
     * Looks up the row's views once per inflated item; the adapter's binding and click code reads
     * these fields.
     */
    static final class BenefitViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final TextView titleText;
        private final LinearLayout parentLayout;
        private final LinearLayout childrenLayout;
        private final ConstraintLayout benefitLayout;
        private final ImageView expandIcon;

        public BenefitViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleText = itemView.findViewById(R.id.textview_medical_benefit);
            this.parentLayout = itemView.findViewById(R.id.medical_benefit_parent);
            this.childrenLayout = itemView.findViewById(R.id.txtview_medical_benfit_children);
            this.benefitLayout = itemView.findViewById(R.id.parent_benefit);
            this.expandIcon = itemView.findViewById(R.id.imageview_expand_collapse_icon);
        }
    }

    public Object getItem(int position) {
        return benefitCategories.get(position);
    }

    /**
     * Swaps the list and collapses all rows, since an old expanded position would point at an
     * unrelated category. It does not notify the RecyclerView, so the caller must request a
     * redraw.
     */
    public void setCategories(List<BenefitCategory> benefitCategories) {
        this.benefitCategories = benefitCategories;
        expandedPosition = -1;
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.medical_benefit_rewrite_list_item, parent, false);
        itemView.setLayoutParams((RecyclerView.LayoutParams) itemView.getLayoutParams());
        return new BenefitViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return benefitCategories != null ? benefitCategories.size() : 0;
    }

    public List getCategories() {
        return benefitCategories;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BenefitViewHolder instances.
        bindCategory((MedicalBenefitsAdapter.BenefitViewHolder) holder, position);
    }
}
