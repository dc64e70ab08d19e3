/*
 * Connects the find_doctor_fragment layout to typed view references. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id, wraps three included rows
 * in SelectionHintBinding objects and stores everything in final fields of one object. Callers
 * reach the views through the public fields and the root through getRoot. The first absent id
 * aborts binding with a NullPointerException naming it, so a returned object always has every view
 * filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FindDoctorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomFontTextView homepageErrorText;

  @NonNull
  public final CustomFontTextView homepageHeaderText;

  @NonNull
  public final CustomFontTextView fadOptionsHeader;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final SelectionHintBinding locationItem;

  @NonNull
  public final SelectionHintBinding specialtyItem;

  @NonNull
  public final SelectionHintBinding planItem;

  @NonNull
  public final CustomFontTextView searchButton;

  @NonNull
  public final RecyclerView searchOptionsList;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private FindDoctorBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull CustomFontTextView homepageErrorText,
      @NonNull CustomFontTextView homepageHeaderText,
      @NonNull CustomFontTextView fadOptionsHeader, @NonNull ConstraintLayout containerLayout,
      @NonNull SelectionHintBinding locationItem, @NonNull SelectionHintBinding specialtyItem,
      @NonNull SelectionHintBinding planItem, @NonNull CustomFontTextView searchButton,
      @NonNull RecyclerView searchOptionsList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.homepageErrorText = homepageErrorText;
    this.homepageHeaderText = homepageHeaderText;
    this.fadOptionsHeader = fadOptionsHeader;
    this.containerLayout = containerLayout;
    this.locationItem = locationItem;
    this.specialtyItem = specialtyItem;
    this.planItem = planItem;
    this.searchButton = searchButton;
    this.searchOptionsList = searchOptionsList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than
    // parent, which is what bind needs, while a non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it. The view is
    // added before bind runs, so it stays attached even if binding then throws.
    View root = inflater.inflate(R.layout.find_doctor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindDoctorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks straight out of this labeled block to the error path. id is
    // assigned before every lookup, so after a break it still holds the id that was not found.
    // Lookups stop at the first miss, so when several views are absent only the first is reported.
    missingId: {
      id = R.id.UnifiedSearchHomepageLayout;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns the first match in child order. A view with this id but another class fails
      // with ClassCastException at the assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.fad_homepage_error;
      CustomFontTextView homepageErrorText = ViewBindings.findChildViewById(rootView, id);
      if (homepageErrorText == null) {
        break missingId;
      }

      id = R.id.fad_homepage_header;
      CustomFontTextView homepageHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (homepageHeaderText == null) {
        break missingId;
      }

      id = R.id.fad_options_header;
      CustomFontTextView fadOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fadOptionsHeader == null) {
        break missingId;
      }

      // The container is the root itself, taken by a cast rather than a lookup, which is why it
      // always equals rootView. A root that is not a ConstraintLayout throws ClassCastException
      // here, but only after the four lookups above succeed.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.location_layout;
      View locationItem = ViewBindings.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }
      // SelectionHintBinding.bind binds the included row's own children; whatever it throws passes
      // through unchanged instead of becoming the missing-id message.
      SelectionHintBinding binding_locationItem = SelectionHintBinding.bind(locationItem);

      id = R.id.name_specialty_medical_group_layout;
      View specialtyItem = ViewBindings.findChildViewById(rootView, id);
      if (specialtyItem == null) {
        break missingId;
      }
      SelectionHintBinding binding_specialtyItem = SelectionHintBinding.bind(specialtyItem);

      id = R.id.plan_layout;
      View planItem = ViewBindings.findChildViewById(rootView, id);
      if (planItem == null) {
        break missingId;
      }
      SelectionHintBinding binding_planItem = SelectionHintBinding.bind(planItem);

      id = R.id.search_btn;
      CustomFontTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchOptionsList;
      RecyclerView searchOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionsList == null) {
        break missingId;
      }

      return new FindDoctorBinding((ConstraintLayout) rootView, scrollView, homepageErrorText,
          homepageHeaderText, fadOptionsHeader, containerLayout, binding_locationItem,
          binding_specialtyItem, binding_planItem, searchButton, searchOptionsList);
    }
    // Example: if search_btn is absent, id still equals R.id.search_btn, and the message ends with
    // a name of the form package:id/search_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
