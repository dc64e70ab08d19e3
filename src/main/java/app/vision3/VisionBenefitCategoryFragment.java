/*
 * Shows the benefits inside one vision benefit category as a tappable list, where each row opens a
 * detail screen. onCreateView reads the category and first name from the arguments and binds the
 * views. bindCategory then sets the sentence-cased toolbar title, adds one row per benefit and
 * writes the eligibility line. Taps on a row's container or label pass through static wrappers
 * into openFrameFragment, which builds the detail screen's arguments from the row, the category
 * and this fragment's title.
 */
package app.vision3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;
import app.vision.VisionBenefitDetailFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitCategory;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionBenefitsCategories;
import com.zalderen.bsca.cem.util.AppUtil;

public class VisionBenefitCategoryFragment extends ToolbarFragment {
  /**
   * Read from the "visionBenefitsTertiary" argument. When there are no arguments it stays null,
   * and bindCategory then leaves the list empty and the eligibility text unset.
   */
  private VisionBenefitsCategories category;
  private LinearLayout benefitsLayout;
  private CustomFontTextView eligibilityText;
  /**
   * Overwritten by Bundle.getString, which returns null when the key is missing, so readers check
   * it with isNullOrBlank rather than trusting the empty default.
   */
  private String firstName = "";
  /**
   * Sentence-cased category name set in bindCategory. It serves as the toolbar title and as the
   * suffix of each detail title.
   */
  private String title;

  private void bindViews(View RootView) {
    benefitsLayout = RootView.findViewById(R.id.layout_vision_benifit);
    eligibilityText = RootView.findViewById(R.id.txt_member_eligibility);
  }

  /**
   * The detail title joins the row label and the category title with a space, so a row "Eye exam"
   * under category "Lenses" gives "Eye exam Lenses". tertiaryName keeps the raw category name,
   * while TOOLBAR_HEADER keeps the cased one.
   */
  private void openFrameFragment(String title, VisionBenefitCategory benefit) {
    VisionBenefitDetailFragment fragment = new VisionBenefitDetailFragment();
    Bundle args = new Bundle();
    if (AppUtil.isMiriVexEnabled()) args.putBoolean("MES", true);
    else args.putBoolean("MES", true);
    args.putParcelable("visionBenefits", benefit);
    args.putString("firstName", firstName);
    args.putString("title", title + " " + this.title);
    args.putString("tertiaryName", category.getName());
    args.putString("TOOLBAR_HEADER", this.title);
    AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), args);
  }

  private void populateItems() {
    if (category.getBenefits() != null) {
      for (VisionBenefitCategory benefitCategory : this.category.getBenefits()) {
        if (benefitCategory != null) {
          // With a null root the item's own root layout attributes are not applied, and addView
          // below attaches it with the LinearLayout's default params.
          View visionItemView = getLayoutInflater().inflate(R.layout.vision_benefit_item, null);

          CustomFontTextView textViewBenefitCategory =
              visionItemView.findViewById(R.id.txt_benefit_vision_cat);

          String name = benefitCategory.getName();
          // Names of two characters or fewer keep the raw value for the title and the label.
          if (!AppUtil.isNullOrBlank(name) && name.length() > 2) {
            // For example "FRAMES" is lowered to "frames" and then its first letter is raised,
            // giving "Frames".
            String lowerCaseString = name.toLowerCase();
            name = lowerCaseString.substring(0, 1).toUpperCase() + lowerCaseString.substring(1);
          }
          textViewBenefitCategory.setText(name);

          benefitsLayout.addView(visionItemView);

          ConstraintLayout containerLayout =
              visionItemView.findViewById(R.id.vision_item_container);
          // The content description uses the raw name, not the cased label.
          containerLayout.setContentDescription(benefitCategory.getName());

          // A copy is needed because name is reassigned above, and a lambda can only capture an
          // effectively final local.
          String finalName = name;
          // The container and the label both open the same detail screen with the same values.
          containerLayout.setOnClickListener(
              view ->
                  onItemContainerClick(
                      VisionBenefitCategoryFragment.this,
                      finalName,
                      benefitCategory,
                      view));
          textViewBenefitCategory.setOnClickListener(
              view ->
                  onItemLabelClick(
                      VisionBenefitCategoryFragment.this,
                      finalName,
                      benefitCategory,
                      view));
        }
      }
    }
  }

  private void bindCategory() {
    if (category != null) {
      title = category.getName();
      if (!AppUtil.isNullOrBlank(title) && title.length() > 2) {
        String lowerCaseString = title.toLowerCase();
        title = lowerCaseString.substring(0, 1).toUpperCase() + lowerCaseString.substring(1);
      }
      showToolbar(title, true, false, false, false);

      populateItems();
      // Prefixes the member's first name to the eligible_for string and renders the result as
      // HTML.
      if (!AppUtil.isNullOrBlank(firstName)) eligibilityText.setText(AppUtil.fromHtml(firstName + " " + getString(R.string.eligible_for)));
      else eligibilityText.setText(AppUtil.fromHtml(getString(R.string.you_are_eligible_for)));
    }
  }

  @Override
  public void onRefresh() {
    showToolbar(
        resolveToolbarHeader(getArguments(), getString(R.string.vision_benefits)),
        true,
        false,
        false,
        false);
    AnalyticsTracker.getInstance().trackNavigation(requireContext(), "Navigation", "Back Arrow", "Back Arrow");
    super.onRefresh();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View RootView =
        inflater.inflate(R.layout.fragment_vision_benefit_secondary, container, false);
    // Binding runs inside onCreateView, so the list is rebuilt each time the view is recreated.
    if (getArguments() != null) {
      category = getArguments().getParcelable("visionBenefitsTertiary");
      firstName = getArguments().getString("firstName");
    }
    // Must come before bindCategory, because populateItems and the eligibility text write into the
    // views found here.
    bindViews(RootView);
    bindCategory();
    return RootView;
  }

  // Each click is wrapped in the tracer's enter/exit calls.
  private static void onItemContainerClick(VisionBenefitCategoryFragment visionBenefitCategoryFragment,
      String finalName, VisionBenefitCategory benefitCategory, View view) {
    // The finally block makes sure exit runs even when opening the detail screen throws.
    ClickTracer.enter(view);
    try {
      visionBenefitCategoryFragment.handleItemContainerClick(finalName, benefitCategory, view);
    } finally {
      ClickTracer.exit();
    }
  }

  private static void onItemLabelClick(VisionBenefitCategoryFragment visionBenefitCategoryFragment,
      String finalName, VisionBenefitCategory benefitCategory, View view) {
    ClickTracer.enter(view);
    try {
      visionBenefitCategoryFragment.handleItemLabelClick(finalName, benefitCategory, view);
    } finally {
      ClickTracer.exit();
    }
  }

  private void handleItemContainerClick(String finalName, VisionBenefitCategory benefitCategory,
      View view) {
    openFrameFragment(finalName, benefitCategory);
  }

  private void handleItemLabelClick(String finalName, VisionBenefitCategory benefitCategory,
      View view) {
    openFrameFragment(finalName, benefitCategory);
  }
}
