/*
 * Lists the benefits inside one vision sub-category, passed as "visionBenefitsTertiary", and opens
 * VisionBenefitDetailFragment for the row tapped. bindContent sentence-cases the category name,
 * sets it as the toolbar title, builds one row per named benefit and writes the eligibility line.
 * openBenefitDetail passes the raw category name as "tertiaryName", which the detail screen treats
 * as a lens type when choosing its frequency key.
 */
package app.vision;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitCategory;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitsCategories;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class VisionTertiaryFragment extends ToolbarFragment {
    private LinearLayout itemsContainer;
    private CustomFontTextView eligibilityText;
    private VisionBenefitsCategories category;
    /**
     * Sentence-cased in bindContent before addBenefitItems runs; openBenefitDetail reads it for
     * the title and the header.
     */
    private String categoryName;
    private String parentName = "";

    /**
     * Binds the views.
     *
     * @param view the view
     */
    private void bindViews(View view) {
        itemsContainer = view.findViewById(R.id.layout_vision_benifit);
        eligibilityText = view.findViewById(R.id.txt_member_eligibility);
    }

    /**
     * The title joins the benefit and category names, so benefit "Frame" in category "Progressive"
     * gives "Frame Progressive". The raw category name goes in as tertiaryName, so any non-blank
     * value makes the detail screen look up the "Lens" frequency.
     */
    private void openBenefitDetail(String title, VisionBenefitCategory categories) {
        VisionBenefitDetailFragment frag = new VisionBenefitDetailFragment();
        Bundle b = new Bundle();
        b.putBoolean("MES", true);
        b.putParcelable("visionBenefits", categories);
        b.putString("firstName", parentName);
        b.putString("title", title + " " + categoryName);
        b.putString("tertiaryName", category.getName());
        b.putString("TOOLBAR_HEADER", categoryName);
        AppUtil.addFragment(frag, requireActivity().getSupportFragmentManager(), b);
    }

    @SuppressLint("SetTextI18n")
    private void addBenefitItems() {
        if (category.getBenefits() != null) {
            View itemView;
            for (VisionBenefitCategory categories : category.getBenefits()) {
                if (categories != null) {
                    String benefit_name = categories.getName();
                    // Benefits with blank names get no row at all, so they cannot be tapped.
                    if (AppUtil.isNullOrBlank(benefit_name)) {
                        continue;
                    }
                    itemView = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);
                    CustomFontTextView textView = itemView.findViewById(R.id.txt_benefit_vision_cat);
                    if (benefit_name.length() > 2) {
                        benefit_name = benefit_name.toLowerCase();
                        benefit_name = benefit_name.substring(0, 1).toUpperCase() + benefit_name.substring(1);
                    }
                    textView.setText(benefit_name);
                    itemsContainer.addView(itemView);
                    View view = itemView.findViewById(R.id.vision_item_container);
                    // The raw name is the content description; the label shows the sentence-cased
                    // form.
                    view.setContentDescription(categories.getName());
                    String finalBenefit_name = benefit_name;
                    view.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            openBenefitDetail(finalBenefit_name, categories);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                    textView.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            openBenefitDetail(finalBenefit_name, categories);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                }
            }
        }
    }

    private void bindContent() {
        if (category != null) {
            categoryName = category.getName();
            // For example, "PROGRESSIVE LENS" becomes "Progressive lens"; names of two characters
            // or fewer stay as given.
            if (!AppUtil.isNullOrBlank(categoryName) && categoryName.length() > 2) {
                categoryName = categoryName.toLowerCase();
                categoryName = categoryName.substring(0, 1).toUpperCase() + categoryName.substring(1);

            }
            showToolbar(categoryName, true, false, false, false);
            addBenefitItems();
            // With no parent name, the member is addressed through the you-are-eligible string;
            // otherwise the name comes first.
            if (AppUtil.isNullOrBlank(parentName))
                eligibilityText.setText(AppUtil.fromHtml(getString(R.string.you_are_eligible_for)));
            else
                eligibilityText.setText(AppUtil.fromHtml(parentName + " " + getString(R.string.eligible_for)));
        }
    }

    @Override
    public void onRefresh() {
        // The header is resolved from the arguments, with the vision benefits string as the
        // fallback, and a back-arrow navigation event is recorded.
        showToolbar(resolveToolbarHeader(getArguments(), getString(R.string.vision_benefits)), true, false, false, false);
        AnalyticsTracker.getInstance().trackNavigation(requireContext(), "Navigation", "Back Arrow", "Back Arrow");
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vision_benefit_secondary, container, false);
        // Without arguments, category stays null, so bindContent builds no rows and sets no
        // toolbar title.
        if (getArguments() != null) {
            category = getArguments().getParcelable("visionBenefitsTertiary");
            parentName = getArguments().getString("firstName");
        }
        bindViews(view);
        bindContent();
        return view;
    }
}
