package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Holds the views of the drug alternatives layout; every field is filled by bind, so none is ever
 * null once an instance exists.
 */
public final class DrugAlternativesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the three alternative slots is wrapped in its own DrugResultBinding, bound from the
   * included child view.
   */
  @NonNull
  public final DrugResultBinding alternativeLayout1;

  @NonNull
  public final DrugResultBinding alternativeLayout2;

  @NonNull
  public final DrugResultBinding alternativeLayout3;

  @NonNull
  public final CustomFontButton buttonNewSearch;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerPotentialAlternatives;

  @NonNull
  public final RelativeLayout layoutDrug;

  @NonNull
  public final RelativeLayout layoutDrugResult;

  @NonNull
  public final RelativeLayout layoutNoAlternatives;

  /**
   * This is the same object as the root view, because bind casts the root itself rather than
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout layoutSearchResult;

  @NonNull
  public final RelativeLayout layoutSelectedPharmacy;

  @NonNull
  public final CustomFontTextView textViewAuthorizationMessage;

  @NonNull
  public final CustomFontTextView textViewDrugClosestMatch;

  @NonNull
  public final CustomFontTextView textViewDrugDetail;

  @NonNull
  public final CustomFontTextView textViewDrugLabel;

  @NonNull
  public final CustomFontTextView textViewDrugName;

  @NonNull
  public final CustomFontTextView textViewDrugPackage;

  @NonNull
  public final CustomFontTextView textViewDrugPrice;

  @NonNull
  public final CustomFontTextView textViewDrugQty;

  @NonNull
  public final CustomFontTextView textViewDrugSupply;

  @NonNull
  public final CustomFontTextView textViewEditDrug;

  @NonNull
  public final CustomFontTextView textViewFooterMessage;

  @NonNull
  public final CustomFontTextView textViewMatchMessage;

  @NonNull
  public final CustomFontTextView textViewMatchPrice;

  @NonNull
  public final CustomFontTextView textViewMatchTotal;

  @NonNull
  public final CustomFontTextView textViewPharmacyAmount;

  @NonNull
  public final CustomFontTextView textViewPharmacyMessage;

  @NonNull
  public final CustomFontTextView textViewPharmacySupply;

  @NonNull
  public final CustomFontTextView textViewPotentialAlternatives;

  @NonNull
  public final CustomFontTextView textViewSelectedPharmacy;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already non-null.
   */
  private DrugAlternativesBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrugResultBinding alternativeLayout1, @NonNull DrugResultBinding alternativeLayout2,
      @NonNull DrugResultBinding alternativeLayout3, @NonNull CustomFontButton buttonNewSearch,
      @NonNull View divider, @NonNull View dividerPotentialAlternatives,
      @NonNull RelativeLayout layoutDrug, @NonNull RelativeLayout layoutDrugResult,
      @NonNull RelativeLayout layoutNoAlternatives,
      @NonNull ConstraintLayout layoutSearchResult,
      @NonNull RelativeLayout layoutSelectedPharmacy,
      @NonNull CustomFontTextView textViewAuthorizationMessage,
      @NonNull CustomFontTextView textViewDrugClosestMatch,
      @NonNull CustomFontTextView textViewDrugDetail,
      @NonNull CustomFontTextView textViewDrugLabel, @NonNull CustomFontTextView textViewDrugName,
      @NonNull CustomFontTextView textViewDrugPackage,
      @NonNull CustomFontTextView textViewDrugPrice, @NonNull CustomFontTextView textViewDrugQty,
      @NonNull CustomFontTextView textViewDrugSupply, @NonNull CustomFontTextView textViewEditDrug,
      @NonNull CustomFontTextView textViewFooterMessage,
      @NonNull CustomFontTextView textViewMatchMessage,
      @NonNull CustomFontTextView textViewMatchPrice,
      @NonNull CustomFontTextView textViewMatchTotal,
      @NonNull CustomFontTextView textViewPharmacyAmount,
      @NonNull CustomFontTextView textViewPharmacyMessage,
      @NonNull CustomFontTextView textViewPharmacySupply,
      @NonNull CustomFontTextView textViewPotentialAlternatives,
      @NonNull CustomFontTextView textViewSelectedPharmacy) {
    this.rootView = rootView;
    this.alternativeLayout1 = alternativeLayout1;
    this.alternativeLayout2 = alternativeLayout2;
    this.alternativeLayout3 = alternativeLayout3;
    this.buttonNewSearch = buttonNewSearch;
    this.divider = divider;
    this.dividerPotentialAlternatives = dividerPotentialAlternatives;
    this.layoutDrug = layoutDrug;
    this.layoutDrugResult = layoutDrugResult;
    this.layoutNoAlternatives = layoutNoAlternatives;
    this.layoutSearchResult = layoutSearchResult;
    this.layoutSelectedPharmacy = layoutSelectedPharmacy;
    this.textViewAuthorizationMessage = textViewAuthorizationMessage;
    this.textViewDrugClosestMatch = textViewDrugClosestMatch;
    this.textViewDrugDetail = textViewDrugDetail;
    this.textViewDrugLabel = textViewDrugLabel;
    this.textViewDrugName = textViewDrugName;
    this.textViewDrugPackage = textViewDrugPackage;
    this.textViewDrugPrice = textViewDrugPrice;
    this.textViewDrugQty = textViewDrugQty;
    this.textViewDrugSupply = textViewDrugSupply;
    this.textViewEditDrug = textViewEditDrug;
    this.textViewFooterMessage = textViewFooterMessage;
    this.textViewMatchMessage = textViewMatchMessage;
    this.textViewMatchPrice = textViewMatchPrice;
    this.textViewMatchTotal = textViewMatchTotal;
    this.textViewPharmacyAmount = textViewPharmacyAmount;
    this.textViewPharmacyMessage = textViewPharmacyMessage;
    this.textViewPharmacySupply = textViewPharmacySupply;
    this.textViewPotentialAlternatives = textViewPotentialAlternatives;
    this.textViewSelectedPharmacy = textViewSelectedPharmacy;
  }

  /**
   * Binds an already inflated view tree; this class has no inflate method, so the caller must
   * supply a root that is a ConstraintLayout holding every listed id.
   */
  @NonNull
  public static DrugAlternativesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in field order, and the first missing id ends the block, so the error names only
    // that first missing view even when several are absent.
    missingId: {
      id = R.id.alternative_layout_1;
      View alternativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (alternativeLayout1 == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so a view missing inside the
      // included layout fails here, before any later id in this layout is checked.
      DrugResultBinding binding_alternativeLayout1 = DrugResultBinding.bind(alternativeLayout1);

      id = R.id.alternative_layout_2;
      View alternativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (alternativeLayout2 == null) {
        break missingId;
      }
      DrugResultBinding binding_alternativeLayout2 = DrugResultBinding.bind(alternativeLayout2);

      id = R.id.alternative_layout_3;
      View alternativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (alternativeLayout3 == null) {
        break missingId;
      }
      DrugResultBinding binding_alternativeLayout3 = DrugResultBinding.bind(alternativeLayout3);

      // findChildViewById returns the type the declared variable asks for; if a view with this id
      // is not a CustomFontButton, the result is a ClassCastException, not the missing-view error.
      id = R.id.button_new_search;
      CustomFontButton buttonNewSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewSearch == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_potential_alternatives;
      View dividerPotentialAlternatives = ViewBindings.findChildViewById(rootView, id);
      if (dividerPotentialAlternatives == null) {
        break missingId;
      }

      id = R.id.layout_drug;
      RelativeLayout layoutDrug = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrug == null) {
        break missingId;
      }

      id = R.id.layout_drug_result;
      RelativeLayout layoutDrugResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrugResult == null) {
        break missingId;
      }

      id = R.id.layout_no_alternatives;
      RelativeLayout layoutNoAlternatives = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoAlternatives == null) {
        break missingId;
      }

      // The root stands in for this view, with no id lookup or null check; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout layoutSearchResult = (ConstraintLayout) rootView;

      id = R.id.layout_selected_pharmacy;
      RelativeLayout layoutSelectedPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedPharmacy == null) {
        break missingId;
      }

      id = R.id.text_view_authorization_message;
      CustomFontTextView textViewAuthorizationMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthorizationMessage == null) {
        break missingId;
      }

      id = R.id.text_view_drug_closest_match;
      CustomFontTextView textViewDrugClosestMatch = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugClosestMatch == null) {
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

      id = R.id.text_view_drug_name;
      CustomFontTextView textViewDrugName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugName == null) {
        break missingId;
      }

      id = R.id.text_view_drug_package;
      CustomFontTextView textViewDrugPackage = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugPackage == null) {
        break missingId;
      }

      id = R.id.text_view_drug_price;
      CustomFontTextView textViewDrugPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugPrice == null) {
        break missingId;
      }

      id = R.id.text_view_drug_qty;
      CustomFontTextView textViewDrugQty = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugQty == null) {
        break missingId;
      }

      id = R.id.text_view_drug_supply;
      CustomFontTextView textViewDrugSupply = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugSupply == null) {
        break missingId;
      }

      id = R.id.text_view_edit_drug;
      CustomFontTextView textViewEditDrug = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditDrug == null) {
        break missingId;
      }

      id = R.id.text_view_footer_message;
      CustomFontTextView textViewFooterMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterMessage == null) {
        break missingId;
      }

      id = R.id.text_view_match_message;
      CustomFontTextView textViewMatchMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMatchMessage == null) {
        break missingId;
      }

      id = R.id.text_view_match_price;
      CustomFontTextView textViewMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewMatchPrice == null) {
        break missingId;
      }

      id = R.id.text_view_match_total;
      CustomFontTextView textViewMatchTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewMatchTotal == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_amount;
      CustomFontTextView textViewPharmacyAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyAmount == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_message;
      CustomFontTextView textViewPharmacyMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacyMessage == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_supply;
      CustomFontTextView textViewPharmacySupply = ViewBindings.findChildViewById(rootView, id);
      if (textViewPharmacySupply == null) {
        break missingId;
      }

      id = R.id.text_view_potential_alternatives;
      CustomFontTextView textViewPotentialAlternatives = ViewBindings.findChildViewById(rootView, id);
      if (textViewPotentialAlternatives == null) {
        break missingId;
      }

      id = R.id.text_view_selected_pharmacy;
      CustomFontTextView textViewSelectedPharmacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedPharmacy == null) {
        break missingId;
      }

      // The root is cast twice, once for the private root field and once above for
      // layoutSearchResult, so both fields refer to the same view.
      return new DrugAlternativesBinding((ConstraintLayout) rootView, binding_alternativeLayout1,
          binding_alternativeLayout2, binding_alternativeLayout3, buttonNewSearch, divider,
          dividerPotentialAlternatives, layoutDrug, layoutDrugResult, layoutNoAlternatives,
          layoutSearchResult, layoutSelectedPharmacy, textViewAuthorizationMessage,
          textViewDrugClosestMatch, textViewDrugDetail, textViewDrugLabel, textViewDrugName,
          textViewDrugPackage, textViewDrugPrice, textViewDrugQty, textViewDrugSupply,
          textViewEditDrug, textViewFooterMessage, textViewMatchMessage, textViewMatchPrice,
          textViewMatchTotal, textViewPharmacyAmount, textViewPharmacyMessage,
          textViewPharmacySupply, textViewPotentialAlternatives, textViewSelectedPharmacy);
    }
    // The id still holds the last lookup that returned null, so the message names the view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a layout that lacks an
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
