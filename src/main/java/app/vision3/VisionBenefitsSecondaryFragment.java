/*
 * Shows one vision plan's benefits, first the plan's own benefit rows and then its sub-category
 * rows. onCreateView reads the VisionBenefits parcel and first name, chooses the toolbar title and
 * calls bindEligibility, which fills the list and the eligibility line. A benefit row can also
 * show Wholesale and Warehouse frame links, and its three tap targets open a
 * VisionBenefitDetailFragment with a fragment and Bundle built once for that row. A category row
 * opens a VisionBenefitCategoryFragment and passes the category under "visionBenefitsTertiary".
 * Every tap passes through a static wrapper that brackets the navigation with ClickTracer enter
 * and exit calls.
 */
package app.vision3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;
import app.vision.VisionBenefitDetailFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitCategory;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefits;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitsCategories;
import com.zalderen.bsca.cem.util.AppUtil;

public class VisionBenefitsSecondaryFragment extends ToolbarFragment {
  /**
   * Null when the arguments are missing or lack "visionBenefits". Then nothing is listed and
   * onResume skips analytics.
   */
  private VisionBenefits benefits;
  private LinearLayout benefitsLayout;
  private CustomFontTextView eligibilityText;
  /**
   * These four view fields are reassigned for every benefit row, and showFrameOptions relies on
   * them pointing at the row just inflated. After the loop they refer to the last benefit row.
   */
  private View warehouseDivider;
  private View wholesaleDivider;
  private CustomFontTextView warehouseText;
  private CustomFontTextView wholesaleText;
  private String firstName = "";
  /**
   * The plan name, or the vision_benefits string when that name is blank. It is passed on as
   * TOOLBAR_HEADER to every screen opened from here.
   */
  private String toolbarTitle;

  private void bindViews(View RootView) {
    benefitsLayout = RootView.findViewById(R.id.layout_vision_benifit);
    eligibilityText = RootView.findViewById(R.id.txt_member_eligibility);
  }

  /**
   * title receives the row's raw name, not the cased label, and category receives the parent
   * plan's name. Both are written into the row's shared Bundle just before the fragment is added.
   */
  private void openCategoryFragment(
      Bundle args, String name, Fragment fragment, View fragmentContainer) {
    args.putString("title", name);
    args.putString("category", benefits.getName());

    AppUtil.addFragment(
        fragment, requireActivity().getSupportFragmentManager(), args);
  }

  /**
   * Uses fixed strings for both title and category instead of the row's name.
   */
  private void openWholesaleFrame(Bundle args, Fragment fragment, View fragmentContainer) {
    args.putString("title", "Frame (Wholesale)");
    args.putString("category", "Frame (Wholesale)");
    AppUtil.addFragment(
        fragment, requireActivity().getSupportFragmentManager(), args);
  }

  private void openWarehouseFrame(Bundle args, Fragment fragment, View fragmentContainer) {
    args.putString("title", "Frame (Warehouse)");
    args.putString("category", "Frame (Warehouse)");
    AppUtil.addFragment(
        fragment, requireActivity().getSupportFragmentManager(), args);
  }

  /**
   * Returning early on null benefits leaves the eligibility text untouched as well as the list.
   */
  private void bindEligibility() {
    if (benefits == null) {
      return;
    }
    populateBenefits();
    // When no first name is given, it falls back to a literal HTML sentence with "You" in bold.
    if (!AppUtil.isNullOrBlank(firstName)) eligibilityText.setText(AppUtil.fromHtml(firstName + " " + getString(R.string.eligible_for)));
    else eligibilityText.setText(AppUtil.fromHtml("<b>You </b>are eligible for:"));
  }

  private void populateBenefits() {
    if (benefits.getBenefits() != null) {
      // Benefit rows are added before category rows, so they appear first in the layout.
      for (VisionBenefitCategory benefitCategory : benefits.getBenefits()) {
        if (benefitCategory != null) {
          View visionItemView =
              getLayoutInflater().inflate(R.layout.vision_benefit_secondary, null);

          CustomFontTextView textViewBenefitCategory =
              visionItemView.findViewById(R.id.txt_benefit_vision_cat);
          // Reassigned before showFrameOptions so that the frame links it reveals belong to this
          // row.
          wholesaleText =
              visionItemView.findViewById(R.id.txt_benefit_vision_wholesale);
          warehouseText =
              visionItemView.findViewById(R.id.txt_benefit_vision_warehouse);
          wholesaleDivider = visionItemView.findViewById(R.id.divider_pro_wholesale);
          warehouseDivider = visionItemView.findViewById(R.id.divider_pro_warehouse);

          String name = benefitCategory.getName();
          setCapitalizedText(textViewBenefitCategory, name);
          showFrameOptions(benefitCategory);

          benefitsLayout.addView(visionItemView);

          // Created once at bind time and captured by all three click listeners of this row, so
          // each tap on the row adds this same instance with this same Bundle.
          Fragment fragment = new VisionBenefitDetailFragment();
          Bundle args = new Bundle();
          // Set to true on every benefit row here, with no feature check.
          args.putBoolean("MES", true);
          args.putParcelable("visionBenefits", benefitCategory);
          args.putString("firstName", firstName);
          args.putString("TOOLBAR_HEADER", toolbarTitle);

          textViewBenefitCategory.setOnClickListener(
              view -> onCategoryNameClick(VisionBenefitsSecondaryFragment.this, args, name, fragment, view));
          wholesaleText.setOnClickListener(
              view -> onWholesaleClick(
                  VisionBenefitsSecondaryFragment.this, args, fragment, view));
          warehouseText.setOnClickListener(
              view -> onWarehouseClick(
                  VisionBenefitsSecondaryFragment.this, args, fragment, view));
        }
      }
    }

    // Category rows reuse the benefit row layout, but showFrameOptions is not called for them and
    // their frame link views are never changed.
    if (benefits.getCategories() != null) {
      for (VisionBenefitsCategories category : benefits.getCategories()) {
        if (category != null) {
          View visionItemView =
              getLayoutInflater().inflate(R.layout.vision_benefit_secondary, null);

          CustomFontTextView textViewBenefitCategory =
              visionItemView.findViewById(R.id.txt_benefit_vision_cat);

          setCapitalizedText(textViewBenefitCategory, category.getName());

          benefitsLayout.addView(visionItemView);

          ConstraintLayout containerLayout =
              visionItemView.findViewById(R.id.vision_item_container);
          containerLayout.setContentDescription(category.getName());

          // Unlike benefit rows, this Bundle carries no firstName, so the category screen's own
          // first name stays unset.
          Fragment fragment = new VisionBenefitCategoryFragment();
          Bundle args = new Bundle();
          args.putParcelable("visionBenefitsTertiary", category);
          args.putString("TOOLBAR_HEADER", toolbarTitle);

          containerLayout.setOnClickListener(
              view ->
                  onCategoryContainerClick(
                      VisionBenefitsSecondaryFragment.this, fragment, args, view));
          textViewBenefitCategory.setOnClickListener(
              view ->
                  onCategoryLabelClick(
                      VisionBenefitsSecondaryFragment.this, fragment, args, view));
        }
      }
    }
  }

  /**
   * Only reveals views and never hides them. A benefit whose wholesale or warehouse value is null
   * keeps whatever visibility the layout gives that link.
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

  private void setCapitalizedText(CustomFontTextView textViewBenefitCategory, String text) {
    // Names of three or more characters become sentence case, for example "EYE EXAM" becomes "Eye
    // exam". Shorter names are shown as received.
    if (!AppUtil.isNullOrBlank(text) && text.length() > 2) {
      String lowerCaseString = text.toLowerCase();
      textViewBenefitCategory.setText(
          lowerCaseString.substring(0, 1).toUpperCase() + lowerCaseString.substring(1));
    } else {
      textViewBenefitCategory.setText(text);
    }
  }

  @Override
  public void onRefresh() {
    showToolbar(getString(R.string.benefits), false, false, false, false);
    super.onRefresh();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View RootView = inflater.inflate(R.layout.fragment_vision_benefit_secondary, container, false);

    // For example a plan named "Vision Plus" becomes the title, while a blank name keeps the
    // vision_benefits string.
    toolbarTitle = getString(R.string.vision_benefits);
    if (getArguments() != null) {
      benefits = getArguments().getParcelable("visionBenefits");
      if (benefits != null && !AppUtil.isBlank(benefits.getName())) {
        toolbarTitle = benefits.getName();
      }
      // Bundle.getString returns null for a missing key, which replaces the empty default.
      // bindEligibility therefore checks it with isNullOrBlank.
      firstName = getArguments().getString("firstName");
    }
    // The toolbar is shown before the views are bound, so the title appears even when benefits is
    // null and the list stays empty.
    showToolbar(toolbarTitle, true, false, false, false);
    bindViews(RootView);
    bindEligibility();
    return RootView;
  }

  @Override
  public void onDestroy() {
    handleBackArrow("Vision Benefits");
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // This is called on every resume and is skipped when onCreateView found no benefits.
    if (benefits == null) {
      return;
    }
    // For a plan named "Vision Plus" the screen name is "myplanportal: My Plan and Benefits:
    // Vision: Vision Plus".
    AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
        "myplanportal: My Plan and Benefits: Vision: " + benefits.getName(), "myplanportal", "My Plan and Benefits",
        "My Plan and Benefits: Vision");
  }

  // Each click is wrapped in the tracer's enter/exit calls.
  private static void onCategoryNameClick(VisionBenefitsSecondaryFragment visionBenefitsFragment2,
      Bundle args, String name, Fragment fragment, View fragmentContainer) {
    // The finally block makes sure exit runs even when adding the fragment throws.
    ClickTracer.enter(fragmentContainer);
    try {
      visionBenefitsFragment2.openCategoryFragment(args, name, fragment, fragmentContainer);
    } finally {
      ClickTracer.exit();
    }
  }

  private static void onWholesaleClick(VisionBenefitsSecondaryFragment visionBenefitsFragment2,
      Bundle args, Fragment fragment, View fragmentContainer) {
    ClickTracer.enter(fragmentContainer);
    try {
      visionBenefitsFragment2.openWholesaleFrame(args, fragment, fragmentContainer);
    } finally {
      ClickTracer.exit();
    }
  }

  private static void onWarehouseClick(VisionBenefitsSecondaryFragment visionBenefitsFragment2,
      Bundle args, Fragment fragment, View fragmentContainer) {
    ClickTracer.enter(fragmentContainer);
    try {
      visionBenefitsFragment2.openWarehouseFrame(args, fragment, fragmentContainer);
    } finally {
      ClickTracer.exit();
    }
  }

  private static void onCategoryContainerClick(
      VisionBenefitsSecondaryFragment visionBenefitsFragment2, Fragment fragment, Bundle args,
      View fragmentContainer) {
    ClickTracer.enter(fragmentContainer);
    try {
      // The container and the label take separate paths, but both end in the same addFragment call
      // with the same fragment and Bundle.
      visionBenefitsFragment2.openTertiaryFromContainer(fragment, args, fragmentContainer);
    } finally {
      ClickTracer.exit();
    }
  }

  private static void onCategoryLabelClick(
      VisionBenefitsSecondaryFragment visionBenefitsFragment2, Fragment fragment, Bundle args,
      View fragmentContainer) {
    ClickTracer.enter(fragmentContainer);
    try {
      visionBenefitsFragment2.openTertiaryFromLabel(fragment, args, fragmentContainer);
    } finally {
      ClickTracer.exit();
    }
  }

  private void openTertiaryFromContainer(
      Fragment fragment, Bundle args, View fragmentContainer) {
    AppUtil.addFragment(
        fragment, requireActivity().getSupportFragmentManager(), args);
  }

  private void openTertiaryFromLabel(Fragment fragment, Bundle args, View fragmentContainer) {
    AppUtil.addFragment(
        fragment, requireActivity().getSupportFragmentManager(), args);
  }
}
