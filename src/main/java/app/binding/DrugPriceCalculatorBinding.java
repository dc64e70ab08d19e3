/*
 * Holds typed references to the views of the R.layout.fragment_drug_price_calculator layout, so
 * callers read fields instead of repeating id lookups. inflate builds the view tree, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child id in a fixed
 * order, wraps five included sub-layouts in their own binding classes, and passes every reference
 * to the private constructor. All fields are final and point into the one tree returned by
 * getRoot. A child absent from the tree stops binding with a NullPointerException that carries
 * that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so every stored reference has already passed a null check.
 */
public final class DrugPriceCalculatorBinding {
  /**
   * The layout's top view, kept as the RelativeLayout that bind casts it to; it is private and
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontButton buttonNext;

  @NonNull
  public final CustomFontButton buttonPrice;

  /**
   * Binding for an included sub-layout found under R.id.error_drug; the views inside that
   * sub-layout are reached through this object, not through fields of this class.
   */
  @NonNull
  public final ErrorMessageBinding errorDrug;

  @NonNull
  public final ErrorMessageBinding errorLayout;

  @NonNull
  public final ImageView imageErrorDrug;

  @NonNull
  public final ImageView imageErrorDrugNotFound;

  @NonNull
  public final ImageView imageErrorPharmacy;

  @NonNull
  public final RelativeLayout layoutDrugError;

  @NonNull
  public final RelativeLayout layoutDrugSearch;

  @NonNull
  public final RelativeLayout layoutEditDrug;

  @NonNull
  public final RelativeLayout layoutEditPharmacy;

  @NonNull
  public final RelativeLayout layoutErrorDrugNotFound;

  /**
   * Filled from the id R.id.layout_pharmacy_error rather than an id built from the field name, so
   * a change to the layout must follow that id.
   */
  @NonNull
  public final RelativeLayout errorPharmacy;

  @NonNull
  public final RelativeLayout layoutPharmacySearch;

  @NonNull
  public final RelativeLayout layoutPriorAuthorization;

  /**
   * This field and the next two hold bindings of included layouts, each built by that binding's
   * own bind on the child view found here.
   */
  @NonNull
  public final FormStrengthBinding prescriptionLayout;

  @NonNull
  public final PackageQtySupplyBinding pricingLayout;

  @NonNull
  public final DrugAlternativesBinding resultLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomFontTextView textViewAuthorizationMessage;

  @NonNull
  public final CustomFontTextView textViewDrug;

  @NonNull
  public final CustomFontTextView textViewDrugDetail;

  @NonNull
  public final CustomFontTextView textViewDrugLabel;

  @NonNull
  public final CustomFontTextView textViewErrorDrug;

  @NonNull
  public final CustomFontTextView textViewErrorDrugNotFound;

  @NonNull
  public final CustomFontTextView textViewErrorPharmacy;

  @NonNull
  public final CustomFontTextView textViewPharmacy;

  @NonNull
  public final CustomFontTextView textViewPharmacyAddress;

  @NonNull
  public final CustomFontTextView textViewPharmacyLabel;

  @NonNull
  public final CustomFontTextView textViewPrescription;

  @NonNull
  public final CustomFontTextView textViewPrice;

  @NonNull
  public final CustomFontTextView textViewSelectDrug;

  @NonNull
  public final CustomFontTextView textViewSelectPharmacy;

  /**
   * Filled from the generic id R.id.view and typed only as View, so callers get only View methods
   * on it without a cast.
   */
  @NonNull
  public final View textViewVisibilityDummy;

  /**
   * Only stores references that bind has already checked and does no lookups itself; adding a view
   * means changing the field, this parameter list, the assignments and the call in bind together,
   * in matching order.
   */
  private DrugPriceCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton buttonNext, @NonNull CustomFontButton buttonPrice,
      @NonNull ErrorMessageBinding errorDrug, @NonNull ErrorMessageBinding errorLayout,
      @NonNull ImageView imageErrorDrug, @NonNull ImageView imageErrorDrugNotFound,
      @NonNull ImageView imageErrorPharmacy, @NonNull RelativeLayout layoutDrugError,
      @NonNull RelativeLayout layoutDrugSearch, @NonNull RelativeLayout layoutEditDrug,
      @NonNull RelativeLayout layoutEditPharmacy, @NonNull RelativeLayout layoutErrorDrugNotFound,
      @NonNull RelativeLayout errorPharmacy, @NonNull RelativeLayout layoutPharmacySearch,
      @NonNull RelativeLayout layoutPriorAuthorization,
      @NonNull FormStrengthBinding prescriptionLayout,
      @NonNull PackageQtySupplyBinding pricingLayout, @NonNull DrugAlternativesBinding resultLayout,
      @NonNull ScrollView scrollView, @NonNull CustomFontTextView textViewAuthorizationMessage,
      @NonNull CustomFontTextView textViewDrug, @NonNull CustomFontTextView textViewDrugDetail,
      @NonNull CustomFontTextView textViewDrugLabel, @NonNull CustomFontTextView textViewErrorDrug,
      @NonNull CustomFontTextView textViewErrorDrugNotFound,
      @NonNull CustomFontTextView textViewErrorPharmacy,
      @NonNull CustomFontTextView textViewPharmacy,
      @NonNull CustomFontTextView textViewPharmacyAddress,
      @NonNull CustomFontTextView textViewPharmacyLabel,
      @NonNull CustomFontTextView textViewPrescription, @NonNull CustomFontTextView textViewPrice,
      @NonNull CustomFontTextView textViewSelectDrug,
      @NonNull CustomFontTextView textViewSelectPharmacy, @NonNull View textViewVisibilityDummy) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPrice = buttonPrice;
    this.errorDrug = errorDrug;
    this.errorLayout = errorLayout;
    this.imageErrorDrug = imageErrorDrug;
    this.imageErrorDrugNotFound = imageErrorDrugNotFound;
    this.imageErrorPharmacy = imageErrorPharmacy;
    this.layoutDrugError = layoutDrugError;
    this.layoutDrugSearch = layoutDrugSearch;
    this.layoutEditDrug = layoutEditDrug;
    this.layoutEditPharmacy = layoutEditPharmacy;
    this.layoutErrorDrugNotFound = layoutErrorDrugNotFound;
    this.errorPharmacy = errorPharmacy;
    this.layoutPharmacySearch = layoutPharmacySearch;
    this.layoutPriorAuthorization = layoutPriorAuthorization;
    this.prescriptionLayout = prescriptionLayout;
    this.pricingLayout = pricingLayout;
    this.resultLayout = resultLayout;
    this.scrollView = scrollView;
    this.textViewAuthorizationMessage = textViewAuthorizationMessage;
    this.textViewDrug = textViewDrug;
    this.textViewDrugDetail = textViewDrugDetail;
    this.textViewDrugLabel = textViewDrugLabel;
    this.textViewErrorDrug = textViewErrorDrug;
    this.textViewErrorDrugNotFound = textViewErrorDrugNotFound;
    this.textViewErrorPharmacy = textViewErrorPharmacy;
    this.textViewPharmacy = textViewPharmacy;
    this.textViewPharmacyAddress = textViewPharmacyAddress;
    this.textViewPharmacyLabel = textViewPharmacyLabel;
    this.textViewPrescription = textViewPrescription;
    this.textViewPrice = textViewPrice;
    this.textViewSelectDrug = textViewSelectDrug;
    this.textViewSelectPharmacy = textViewSelectPharmacy;
    this.textViewVisibilityDummy = textViewVisibilityDummy;
  }

  /**
   * Returns the same object bind received, which is the view to place in a hierarchy or hand back
   * as the screen's content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrugPriceCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself, while a non-null parent
    // still supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_drug_price_calculator, parent, false);
    // Attaching by hand means both paths return the root view to bind; with attachToParent true
    // and a null parent, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view that carries this layout's ids; rootView must itself be a
   * RelativeLayout, because the constructor call at the end casts it, and another root type throws
   * ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static DrugPriceCalculatorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // id always holds the id being checked, so after a break the code below reports exactly that
    // id; lookups run in this fixed order, so only the first absent view is named. Example: if
    // button_next is found but button_price is not, id is R.id.button_price at the break and the
    // exception names button_price.
    missingId: {
      id = R.id.button_next;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id; that null is the only case that breaks out of the block.
      CustomFontButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_price;
      CustomFontButton buttonPrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrice == null) {
        break missingId;
      }

      id = R.id.error_drug;
      View errorDrug = ViewBindings.findChildViewById(rootView, id);
      if (errorDrug == null) {
        break missingId;
      }
      // Each included layout is wrapped right after its null check, so the sub-binding's bind only
      // ever receives a view that was found.
      ErrorMessageBinding errorDrugBinding = ErrorMessageBinding.bind(errorDrug);

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ErrorMessageBinding errorLayoutBinding = ErrorMessageBinding.bind(errorLayout);

      id = R.id.image_error_drug;
      ImageView imageErrorDrug = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorDrug == null) {
        break missingId;
      }

      id = R.id.image_error_drug_not_found;
      ImageView imageErrorDrugNotFound = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorDrugNotFound == null) {
        break missingId;
      }

      id = R.id.image_error_pharmacy;
      ImageView imageErrorPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorPharmacy == null) {
        break missingId;
      }

      id = R.id.layout_drug_error;
      RelativeLayout layoutDrugError = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugError == null) {
        break missingId;
      }

      id = R.id.layout_drug_search;
      RelativeLayout layoutDrugSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugSearch == null) {
        break missingId;
      }

      id = R.id.layout_edit_drug;
      RelativeLayout layoutEditDrug = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditDrug == null) {
        break missingId;
      }

      id = R.id.layout_edit_pharmacy;
      RelativeLayout layoutEditPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditPharmacy == null) {
        break missingId;
      }

      id = R.id.layout_error_drug_not_found;
      RelativeLayout layoutErrorDrugNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorDrugNotFound == null) {
        break missingId;
      }

      id = R.id.layout_pharmacy_error;
      // The id here is layout_pharmacy_error, while the local variable and the field are named
      // errorPharmacy.
      RelativeLayout errorPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (errorPharmacy == null) {
        break missingId;
      }

      id = R.id.layout_pharmacy_search;
      RelativeLayout layoutPharmacySearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutPharmacySearch == null) {
        break missingId;
      }

      id = R.id.layout_prior_authorization;
      RelativeLayout layoutPriorAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriorAuthorization == null) {
        break missingId;
      }

      id = R.id.prescription_layout;
      View prescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionLayout == null) {
        break missingId;
      }
      FormStrengthBinding prescriptionLayoutBinding = FormStrengthBinding.bind(prescriptionLayout);

      id = R.id.pricing_layout;
      View pricingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingLayout == null) {
        break missingId;
      }
      PackageQtySupplyBinding pricingLayoutBinding = PackageQtySupplyBinding.bind(pricingLayout);

      id = R.id.result_layout;
      View resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }
      DrugAlternativesBinding resultLayoutBinding = DrugAlternativesBinding.bind(resultLayout);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view_authorization_message;
      CustomFontTextView textViewAuthorizationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthorizationMessage == null) {
        break missingId;
      }

      id = R.id.text_view_drug;
      CustomFontTextView textViewDrug = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrug == null) {
        break missingId;
      }

      id = R.id.text_view_drug_detail;
      CustomFontTextView textViewDrugDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugDetail == null) {
        break missingId;
      }

      id = R.id.text_view_drug_label;
      CustomFontTextView textViewDrugLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugLabel == null) {
        break missingId;
      }

      id = R.id.text_view_error_drug;
      CustomFontTextView textViewErrorDrug = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorDrug == null) {
        break missingId;
      }

      id = R.id.text_view_error_drug_not_found;
      CustomFontTextView textViewErrorDrugNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorDrugNotFound == null) {
        break missingId;
      }

      id = R.id.text_view_error_pharmacy;
      CustomFontTextView textViewErrorPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorPharmacy == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy;
      CustomFontTextView textViewPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacy == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_address;
      CustomFontTextView textViewPharmacyAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyAddress == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_label;
      CustomFontTextView textViewPharmacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyLabel == null) {
        break missingId;
      }

      id = R.id.text_view_prescription;
      CustomFontTextView textViewPrescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrescription == null) {
        break missingId;
      }

      id = R.id.text_view_price;
      CustomFontTextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.text_view_select_drug;
      CustomFontTextView textViewSelectDrug = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectDrug == null) {
        break missingId;
      }

      id = R.id.text_view_select_pharmacy;
      CustomFontTextView textViewSelectPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectPharmacy == null) {
        break missingId;
      }

      // R.id.view is the id this layout gives the view stored as textViewVisibilityDummy.
      id = R.id.view;
      View textViewVisibilityDummy = ViewBindings.findChildViewById(rootView, id);
      if (textViewVisibilityDummy == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. Arguments must follow the
      // constructor's parameter order exactly: many neighbours share a type, such as the
      // RelativeLayout and CustomFontTextView runs, so a swap still compiles but binds the wrong
      // views.
      return new DrugPriceCalculatorBinding((RelativeLayout) rootView, buttonNext, buttonPrice,
          errorDrugBinding, errorLayoutBinding, imageErrorDrug, imageErrorDrugNotFound,
          imageErrorPharmacy, layoutDrugError, layoutDrugSearch, layoutEditDrug, layoutEditPharmacy,
          layoutErrorDrugNotFound, errorPharmacy, layoutPharmacySearch,
          layoutPriorAuthorization, prescriptionLayoutBinding, pricingLayoutBinding,
          resultLayoutBinding, scrollView, textViewAuthorizationMessage, textViewDrug,
          textViewDrugDetail, textViewDrugLabel, textViewErrorDrug, textViewErrorDrugNotFound,
          textViewErrorPharmacy, textViewPharmacy, textViewPharmacyAddress, textViewPharmacyLabel,
          textViewPrescription, textViewPrice, textViewSelectDrug, textViewSelectPharmacy, textViewVisibilityDummy);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name,
    // so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed message text is the same for every absent view; only the appended resource name
    // changes with the id that failed.
    throw new NullPointerException("Missing required textViewVisibilityDummy with ID: ".concat(missingId));
  }
}
