/*
 * Binds the plan search screen layout R.layout.fragment_search_plan_view_exp to typed fields.
 * inflate creates the tree and may attach it to a parent, then hands the root to bind. bind checks
 * each required child id in order, wraps three included sub-layouts in SelectionHintBinding, and
 * passes all references to the private constructor. The root is a NestedScrollView that serves
 * both as getRoot's value and as the scrollView field. A child absent from the tree stops binding
 * with a NullPointerException naming that id's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SearchPlanViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from R.id.continue_with_plan, not from an id built from the field name.
   */
  @NonNull
  public final CustomFontTextView textViewContinueWithPlan;

  @NonNull
  public final SelectionHintBinding coverageStartDateLayout;

  @NonNull
  public final CustomFontTextView currentPlanHeader;

  @NonNull
  public final ConstraintLayout currentPlanLayout;

  @NonNull
  public final CustomFontTextView currentPlanName;

  @NonNull
  public final ImageView currentPlanSelectIcon;

  /**
   * The same NestedScrollView as rootView; no separate scroll view id is looked up for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SelectionHintBinding planTypeLayout;

  @NonNull
  public final CustomFontTextView popularPlanHeader;

  @NonNull
  public final View popularPlanHeaderSeparator;

  /**
   * Only the RecyclerView reference is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView popularPlanList;

  @NonNull
  public final CustomFontTextView searchAnotherPlanHeader;

  @NonNull
  public final View searchOptionSeparator;

  @NonNull
  public final SelectionHintBinding subPlanLayout;

  @NonNull
  public final View topSearchOptionSeparator;

  private SearchPlanViewBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomFontTextView textViewContinueWithPlan,
      @NonNull SelectionHintBinding coverageStartDateLayout,
      @NonNull CustomFontTextView currentPlanHeader,
      @NonNull ConstraintLayout currentPlanLayout, @NonNull CustomFontTextView currentPlanName,
      @NonNull ImageView currentPlanSelectIcon, @NonNull NestedScrollView scrollView,
      @NonNull SelectionHintBinding planTypeLayout,
      @NonNull CustomFontTextView popularPlanHeader, @NonNull View popularPlanHeaderSeparator,
      @NonNull RecyclerView popularPlanList, @NonNull CustomFontTextView searchAnotherPlanHeader,
      @NonNull View searchOptionSeparator, @NonNull SelectionHintBinding subPlanLayout,
      @NonNull View topSearchOptionSeparator) {
    this.rootView = rootView;
    this.textViewContinueWithPlan = textViewContinueWithPlan;
    this.coverageStartDateLayout = coverageStartDateLayout;
    this.currentPlanHeader = currentPlanHeader;
    this.currentPlanLayout = currentPlanLayout;
    this.currentPlanName = currentPlanName;
    this.currentPlanSelectIcon = currentPlanSelectIcon;
    this.scrollView = scrollView;
    this.planTypeLayout = planTypeLayout;
    this.popularPlanHeader = popularPlanHeader;
    this.popularPlanHeaderSeparator = popularPlanHeaderSeparator;
    this.popularPlanList = popularPlanList;
    this.searchAnotherPlanHeader = searchAnotherPlanHeader;
    this.searchOptionSeparator = searchOptionSeparator;
    this.subPlanLayout = subPlanLayout;
    this.topSearchOptionSeparator = topSearchOptionSeparator;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPlanViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching, when asked, is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_plan_view_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPlanViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // id tracks the id under test, so the message after the block names the first absent view.
    // Example: if current_plan_name is absent, the four lookups before it succeed, id is
    // R.id.current_plan_name at the break, and the exception reports that name.
    missingId: {
      id = R.id.continue_with_plan;
      CustomFontTextView textViewContinueWithPlan = ViewBindings.findChildViewById(rootView, id);
      if (textViewContinueWithPlan == null) {
        break missingId;
      }

      id = R.id.coverage_start_date_layout;
      View coverageStartDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverageStartDateLayout == null) {
        break missingId;
      }
      // Wrapped right after its null check, so SelectionHintBinding.bind never receives null;
      // plan_type_layout and sub_plan_layout below follow the same pattern.
      SelectionHintBinding coverageStartDateLayoutBinding = SelectionHintBinding.bind(coverageStartDateLayout);

      id = R.id.current_plan_header;
      CustomFontTextView currentPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanHeader == null) {
        break missingId;
      }

      id = R.id.current_plan_layout;
      ConstraintLayout currentPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanLayout == null) {
        break missingId;
      }

      id = R.id.current_plan_name;
      CustomFontTextView currentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanName == null) {
        break missingId;
      }

      id = R.id.current_plan_select_icon;
      ImageView currentPlanSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanSelectIcon == null) {
        break missingId;
      }

      // The root becomes scrollView by a cast in the middle of the lookups, so a root of another
      // type throws ClassCastException here, before later ids are checked, instead of a
      // NullPointerException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.plan_type_layout;
      View planTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (planTypeLayout == null) {
        break missingId;
      }
      SelectionHintBinding planTypeLayoutBinding = SelectionHintBinding.bind(planTypeLayout);

      id = R.id.popular_plan_header;
      CustomFontTextView popularPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularPlanHeader == null) {
        break missingId;
      }

      id = R.id.popular_plan_header_separator;
      View popularPlanHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (popularPlanHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.popular_plan_list;
      RecyclerView popularPlanList = ViewBindings.findChildViewById(rootView, id);
      if (popularPlanList == null) {
        break missingId;
      }

      id = R.id.search_another_plan_header;
      CustomFontTextView searchAnotherPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchAnotherPlanHeader == null) {
        break missingId;
      }

      id = R.id.search_option_separator;
      View searchOptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionSeparator == null) {
        break missingId;
      }

      id = R.id.sub_plan_layout;
      View subPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (subPlanLayout == null) {
        break missingId;
      }
      SelectionHintBinding subPlanLayoutBinding = SelectionHintBinding.bind(subPlanLayout);

      id = R.id.top_search_option_separator;
      View topSearchOptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSearchOptionSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Three parameters are SelectionHintBinding
      // and several are CustomFontTextView or View, so swapping neighbouring arguments would
      // compile but bind the wrong views.
      return new SearchPlanViewBinding((NestedScrollView) rootView, textViewContinueWithPlan,
          coverageStartDateLayoutBinding, currentPlanHeader, currentPlanLayout, currentPlanName,
          currentPlanSelectIcon, scrollView, planTypeLayoutBinding, popularPlanHeader,
          popularPlanHeaderSeparator, popularPlanList, searchAnotherPlanHeader,
          searchOptionSeparator, subPlanLayoutBinding, topSearchOptionSeparator);
    }
    // getResourceName converts the numeric id left in id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
