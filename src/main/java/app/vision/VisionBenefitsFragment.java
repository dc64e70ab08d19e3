/*
 * Lists the benefits and sub-categories of one vision plan passed in the arguments, with one
 * inflated row per non-null entry, and opens a deeper screen when a row is tapped. Rows from
 * getBenefits open VisionBenefitDetailFragment and may also show wholesale and warehouse frame
 * rows. Rows from getCategories open VisionTertiaryFragment, which lists that category's own
 * benefits. onCreateView sets the toolbar title, then bindViews, then bindContent; the views must
 * be bound first because rows are added to benefitsContainer.
 */
package app.vision;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitCategory;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefits;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitsCategories;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

/**
 * Vision Benefits Fragment
 */
public class VisionBenefitsFragment extends ToolbarFragment {
    private CustomFontTextView eligibilityText;
    private VisionBenefits benefits;
    private LinearLayout benefitsContainer;
    /**
     * Either the plan name or the vision benefits string; it is passed as TOOLBAR_HEADER to every
     * child screen.
     */
    private String toolbarTitle;
    private String parentName = "";
    /**
     * These four fields hold views of the row currently being built. showFrameOptions reads them,
     * so they are assigned before it is called; after the loop they refer to the last row.
     */
    private CustomFontTextView wholesaleText;
    private CustomFontTextView warehouseText;
    private View wholesaleDivider;
    private View warehouseDivider;

    /**
     * Binds the views.
     *
     * @param view the view
     */
    private void bindViews(View view) {
        benefitsContainer = view.findViewById(R.id.layout_vision_benifit);
        eligibilityText = view.findViewById(R.id.txt_member_eligibility);
    }


    @SuppressLint("SetTextI18n")
    private void addBenefitItems() {
        if (benefits.getBenefits() != null) {
            View itemView;
            for (VisionBenefitCategory category : benefits.getBenefits()) {
                if (category != null) {
                    // Inflated with no parent and attached to the container a few lines below.
                    itemView = getLayoutInflater().inflate(R.layout.vision_benefit_secondary, null);
                    CustomFontTextView textView = itemView.findViewById(R.id.txt_benefit_vision_cat);
                    wholesaleText = itemView.findViewById(R.id.txt_benefit_vision_wholesale);
                    warehouseText = itemView.findViewById(R.id.txt_benefit_vision_warehouse);
                    wholesaleDivider = itemView.findViewById(R.id.divider_pro_wholesale);
                    warehouseDivider = itemView.findViewById(R.id.divider_pro_warehouse);
                    String benefit_name = category.getName();
                    // Names are shown in sentence case, for example "EYE EXAM" becomes "Eye exam".
                    // Names of two characters or fewer are shown and passed on unchanged.
                    if (!AppUtil.isNullOrBlank(benefit_name) && benefit_name.length() > 2) {
                        benefit_name = benefit_name.toLowerCase();
                        benefit_name = benefit_name.substring(0, 1).toUpperCase() + benefit_name.substring(1);
                    }
                    textView.setText(benefit_name);
                    showFrameOptions(category);
                    benefitsContainer.addView(itemView);
                    // One fragment and one bundle are made per row and shared by that row's three
                    // tap handlers. Each handler writes "title" and "category" just before
                    // opening, so the bundle holds the values of the last tap.
                    Fragment frag = new VisionBenefitDetailFragment();
                    Bundle b = new Bundle();
                    b.putBoolean("MES", true);
                    b.putParcelable("visionBenefits", category);
                    b.putString("firstName", parentName);
                    b.putString("TOOLBAR_HEADER", toolbarTitle);
                    // An effectively final copy, so the lambda can capture the sentence-cased
                    // name.
                    String finalBenefit_name1 = benefit_name;
                    textView.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            b.putString("title", finalBenefit_name1);
                            // The plan name goes in as the category, and the detail screen uses it
                            // as its frequency lookup key.
                            b.putString("category", benefits.getName());
                            AppUtil.addFragment(frag, requireActivity().getSupportFragmentManager(), b);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                    wholesaleText.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            // The title holds "Wholesale", so the detail screen's wholesale check
                            // matches and shows the wholesale benefit text; the same string is its
                            // frequency key.
                            b.putString("title", "Frame (Wholesale)");
                            b.putString("category", "Frame (Wholesale)");
                            AppUtil.addFragment(frag, requireActivity().getSupportFragmentManager(), b);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                    warehouseText.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            // The title holds "Warehouse", so the detail screen shows the
                            // warehouse benefit text instead of in-network text.
                            b.putString("title", "Frame (Warehouse)");
                            b.putString("category", "Frame (Warehouse)");
                            AppUtil.addFragment(frag, requireActivity().getSupportFragmentManager(), b);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                }
            }
        }
        // Category rows have no frame options. Both the row container and its label open
        // VisionTertiaryFragment with the same bundle.
        if (benefits.getCategories() != null) {
            View itemView;
            for (VisionBenefitsCategories category : benefits.getCategories()) {
                if (category != null) {
                    itemView = getLayoutInflater().inflate(R.layout.vision_benefit_secondary, null);
                    CustomFontTextView textView = itemView.findViewById(R.id.txt_benefit_vision_cat);
                    String benefit_name = category.getName();
                    if (!AppUtil.isNullOrBlank(benefit_name) && benefit_name.length() > 2) {
                        benefit_name = benefit_name.toLowerCase();
                        benefit_name = benefit_name.substring(0, 1).toUpperCase() + benefit_name.substring(1);
                    }
                    textView.setText(benefit_name);
                    benefitsContainer.addView(itemView);
                    View view = itemView.findViewById(R.id.vision_item_container);
                    // The raw name is used as the description, not the sentence-cased label.
                    view.setContentDescription(category.getName());
                    Fragment frag = new VisionTertiaryFragment();
                    Bundle b = new Bundle();
                    b.putParcelable("visionBenefitsTertiary", category);
                    b.putString("TOOLBAR_HEADER", toolbarTitle);
                    view.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            AppUtil.addFragment(frag, requireActivity().getSupportFragmentManager(), b);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                    textView.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            AppUtil.addFragment(frag, requireActivity().getSupportFragmentManager(), b);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    });
                }
            }
        }
    }

    /**
     * Nothing is built when no plan was passed. With no parent name, the eligibility line bolds
     * "You"; otherwise the name comes first.
     */
    private void bindContent() {
        if (benefits != null) {
            addBenefitItems();
            if (AppUtil.isNullOrBlank(parentName))
                eligibilityText.setText(AppUtil.fromHtml("<b>You </b>are eligible for:"));
            else
                eligibilityText.setText(AppUtil.fromHtml(parentName + " " + getString(R.string.eligible_for)));
        }
    }

    /**
     * Frame rows become visible only when the category has wholesale or warehouse data; otherwise
     * they keep the visibility set in the layout.
     */
    private void showFrameOptions(VisionBenefitCategory benefitCategory) {
        if (benefitCategory.getWholeSale() != null) {
            wholesaleText.setText("Frame (Wholesale)");
            wholesaleText.setVisibility(View.VISIBLE);
            wholesaleDivider.setVisibility(View.VISIBLE);
        }
        if (benefitCategory.getWareHouse() != null) {
            warehouseText.setText("Frame (Warehouse)");
            warehouseText.setVisibility(View.VISIBLE);
            warehouseDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // The generic benefits string is used here, not toolbarTitle.
        showToolbar(getString(R.string.benefits), false, false, false, false);
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vision_benefit_secondary, container, false);
        // This is the default; it is replaced by the plan name when that name is not blank.
        toolbarTitle = getString(R.string.vision_benefits);
        if (getArguments() != null) {
            benefits = getArguments().getParcelable("visionBenefits");
            if (benefits != null && !AppUtil.isBlank(benefits.getName()))
                toolbarTitle = benefits.getName();
            parentName = getArguments().getString("firstName");
        }
        showToolbar(toolbarTitle, true, false, false, false);
        bindViews(view);
        bindContent();
        return view;
    }

    @Override
    public void onDestroy() {
        // The back-arrow handling is given the "Vision Benefits" label when the fragment is
        // destroyed.
        handleBackArrow("Vision Benefits");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads benefits.getName() on every resume, so benefits is expected to have been set from
        // the arguments.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: My Plan and Benefits: Vision: " + benefits.getName(),
                "myblueshield", "My Plan and Benefits",
                "My Plan and Benefits: Vision");
    }
}
