/*
 * Holds typed references to the views of one pharmacy comparison list item, rooted at a
 * ConstraintLayout. inflate builds the item and passes it to bind, which finds nineteen children
 * by id in a fixed order. bind then calls the private constructor, which stores them as public
 * final fields. A missing child stops bind with an exception naming it, so an instance exists only
 * when the whole item layout is present. Code that fills a row reads the fields directly and uses
 * getRoot for the row view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class ListItemPharmacyComparisonBinding {
  /**
   * The item root, which getRoot returns as a ConstraintLayout; layoutContainer is a separate
   * field that bind finds by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing and positions itself against the
   * views it references. It is still bound here like any other child and must exist in the layout.
   */
  @NonNull
  public final Barrier barrierErrors;

  @NonNull
  public final ImageView imageViewPhone;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ConstraintLayout layoutFetchingPrice;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final ConstraintLayout layoutTryAgain;

  /**
   * Looked up with R.id.progressBar, the one camelCase id in this binding; renaming that id in the
   * layout means changing the lookup in bind as well.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomFontTextView textViewDrugPrice;

  @NonNull
  public final CustomFontTextView textViewError;

  @NonNull
  public final CustomFontTextView textViewFetchingPrice;

  @NonNull
  public final CustomFontTextView textViewLookUpPrice;

  @NonNull
  public final CustomFontTextView textViewPharmacyAddressOne;

  @NonNull
  public final CustomFontTextView textViewPharmacyAddressTwo;

  @NonNull
  public final CustomFontTextView textViewPharmacyDistance;

  @NonNull
  public final CustomFontTextView textViewPharmacyName;

  @NonNull
  public final CustomFontTextView textViewPhone;

  @NonNull
  public final CustomFontTextView textViewSystemError;

  @NonNull
  public final CustomFontTextView textViewTryAgain;

  /**
   * Typed as plain View, so any view class under view_divider is accepted without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Takes the root and nineteen children in field order; only bind calls it, after checking each
   * for null.
   */
  private ListItemPharmacyComparisonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierErrors, @NonNull ImageView imageViewPhone,
      @NonNull ConstraintLayout layoutContainer, @NonNull ConstraintLayout layoutFetchingPrice,
      @NonNull RelativeLayout layoutPhone, @NonNull ConstraintLayout layoutTryAgain,
      @NonNull ProgressBar progressBar, @NonNull CustomFontTextView textViewDrugPrice,
      @NonNull CustomFontTextView textViewError, @NonNull CustomFontTextView textViewFetchingPrice,
      @NonNull CustomFontTextView textViewLookUpPrice,
      @NonNull CustomFontTextView textViewPharmacyAddressOne,
      @NonNull CustomFontTextView textViewPharmacyAddressTwo,
      @NonNull CustomFontTextView textViewPharmacyDistance,
      @NonNull CustomFontTextView textViewPharmacyName, @NonNull CustomFontTextView textViewPhone,
      @NonNull CustomFontTextView textViewSystemError,
      @NonNull CustomFontTextView textViewTryAgain, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.barrierErrors = barrierErrors;
    this.imageViewPhone = imageViewPhone;
    this.layoutContainer = layoutContainer;
    this.layoutFetchingPrice = layoutFetchingPrice;
    this.layoutPhone = layoutPhone;
    this.layoutTryAgain = layoutTryAgain;
    this.progressBar = progressBar;
    this.textViewDrugPrice = textViewDrugPrice;
    this.textViewError = textViewError;
    this.textViewFetchingPrice = textViewFetchingPrice;
    this.textViewLookUpPrice = textViewLookUpPrice;
    this.textViewPharmacyAddressOne = textViewPharmacyAddressOne;
    this.textViewPharmacyAddressTwo = textViewPharmacyAddressTwo;
    this.textViewPharmacyDistance = textViewPharmacyDistance;
    this.textViewPharmacyName = textViewPharmacyName;
    this.textViewPhone = textViewPhone;
    this.textViewSystemError = textViewSystemError;
    this.textViewTryAgain = textViewTryAgain;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates list_item_pharmacy_comparison with attachToRoot false, which returns the item root
   * itself. With attachToParent true it adds the root to parent, which must then be non-null.
   * Passing parent without attaching lets the inflater use it for the root's layout parameters.
   */
  @NonNull
  public static ListItemPharmacyComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_pharmacy_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, which only the cast after all lookups checks. A child
   * found with the wrong class fails at its own cast with a ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public static ListItemPharmacyComparisonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if the first eight lookups succeed and text_view_error is absent, id still holds
    // R.id.text_view_error at the break. The message names it, and the ten later lookups never
    // run.
    missingId: {
      id = R.id.barrier_errors;
      // ViewBindings.findChildViewById looks up a child by id under rootView; a null result means the layout lacks that
      // view.
      Barrier barrierErrors = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrierErrors == null) {
        break missingId;
      }

      id = R.id.image_view_phone;
      ImageView imageViewPhone = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewPhone == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_fetching_price;
      ConstraintLayout layoutFetchingPrice = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutFetchingPrice == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout layoutPhone = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_try_again;
      ConstraintLayout layoutTryAgain = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTryAgain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_drug_price;
      CustomFontTextView textViewDrugPrice = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugPrice == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      CustomFontTextView textViewError = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.text_view_fetching_price;
      CustomFontTextView textViewFetchingPrice = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewFetchingPrice == null) {
        break missingId;
      }

      id = R.id.text_view_look_up_price;
      CustomFontTextView textViewLookUpPrice = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewLookUpPrice == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_address_one;
      CustomFontTextView textViewPharmacyAddressOne = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyAddressOne == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_address_two;
      CustomFontTextView textViewPharmacyAddressTwo = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyAddressTwo == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_distance;
      CustomFontTextView textViewPharmacyDistance = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyDistance == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_name;
      CustomFontTextView textViewPharmacyName = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyName == null) {
        break missingId;
      }

      id = R.id.text_view_phone;
      CustomFontTextView textViewPhone = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.text_view_system_error;
      CustomFontTextView textViewSystemError = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemError == null) {
        break missingId;
      }

      id = R.id.text_view_try_again;
      CustomFontTextView textViewTryAgain = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewTryAgain == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // No cast is needed, since the field is a plain View. This is the last lookup, so reaching
      // it means the other eighteen children were found.
      View viewDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Built only when every lookup passes. The argument order must match the parameter list:
      // several parameters share the CustomFontTextView type, so a swap would compile but bind the
      // wrong views.
      return new ListItemPharmacyComparisonBinding((ConstraintLayout) rootView, barrierErrors,
          imageViewPhone, layoutContainer, layoutFetchingPrice, layoutPhone, layoutTryAgain,
          progressBar, textViewDrugPrice, textViewError, textViewFetchingPrice, textViewLookUpPrice,
          textViewPharmacyAddressOne, textViewPharmacyAddressTwo, textViewPharmacyDistance,
          textViewPharmacyName, textViewPhone, textViewSystemError, textViewTryAgain, viewDivider);
    }
    // Reached only through a break with id set. getResourceName gives the package:type/entry name
    // and throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
