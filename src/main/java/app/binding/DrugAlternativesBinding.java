/*
 * Binds an already inflated drug alternatives layout. bind looks up each required child by id in a
 * fixed order and wraps three nested result rows in their own DrugResultBinding objects before
 * building the holder. The first missing id stops the work and is reported by resource name in a
 * NullPointerException. The root must be a ConstraintLayout, because it is cast to that type both
 * for the private root field and for resultsSection.
 */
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
 * Every field is final and set once by the private constructor, which in this class only bind
 * calls, so a holder is either complete or never created.
 */
public final class DrugAlternativesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * firstResult, secondResult and thirdResult are nested bindings for the children with ids
   * alternative_layout_1, alternative_layout_2 and alternative_layout_3, in that order.
   */
  @NonNull
  public final DrugResultBinding firstResult;

  @NonNull
  public final DrugResultBinding secondResult;

  @NonNull
  public final DrugResultBinding thirdResult;

  @NonNull
  public final CustomFontButton buttonEditSearch;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerPotentialAlternatives;

  /**
   * To know which view a field holds, go by the id it is looked up with in bind: drugNameRow is
   * layout_drug, summaryRow is layout_drug_result and noResults is layout_no_alternatives.
   */
  @NonNull
  public final RelativeLayout drugNameRow;

  @NonNull
  public final RelativeLayout summaryRow;

  @NonNull
  public final RelativeLayout noResults;

  /**
   * resultsSection is the root itself rather than a looked-up child, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout resultsSection;

  /**
   * Holds the child with id layout_selected_pharmacy.
   */
  @NonNull
  public final RelativeLayout alternateContainer;

  /**
   * Holds the child with id text_view_authorization_message.
   */
  @NonNull
  public final CustomFontTextView unavailableText;

  @NonNull
  public final CustomFontTextView textViewDrugClosestMatch;

  /**
   * Holds the child with id text_view_drug_detail.
   */
  @NonNull
  public final CustomFontTextView drugFormText;

  @NonNull
  public final CustomFontTextView textViewDrugLabel;

  @NonNull
  public final CustomFontTextView drugNameText;

  /**
   * totalPackageText, patientCostText, totalQuantityLabel and daysSupplyText hold
   * text_view_drug_package, text_view_drug_price, text_view_drug_qty and text_view_drug_supply.
   */
  @NonNull
  public final CustomFontTextView totalPackageText;

  @NonNull
  public final CustomFontTextView patientCostText;

  @NonNull
  public final CustomFontTextView totalQuantityLabel;

  @NonNull
  public final CustomFontTextView daysSupplyText;

  @NonNull
  public final CustomFontTextView textViewEditDrug;

  /**
   * Holds the child with id text_view_footer_message.
   */
  @NonNull
  public final CustomFontTextView formularyText;

  /**
   * Holds the child with id text_view_match_message; it is a text view despite the section name.
   */
  @NonNull
  public final CustomFontTextView daysSupplySection;

  @NonNull
  public final CustomFontTextView textViewMatchPrice;

  /**
   * Holds the child with id text_view_match_total.
   */
  @NonNull
  public final CustomFontTextView daysSupplySummary;

  /**
   * alternateCostText, alternateDaysText and alternateSupplyText hold text_view_pharmacy_amount,
   * text_view_pharmacy_message and text_view_pharmacy_supply.
   */
  @NonNull
  public final CustomFontTextView alternateCostText;

  @NonNull
  public final CustomFontTextView alternateDaysText;

  @NonNull
  public final CustomFontTextView alternateSupplyText;

  /**
   * Holds the child with id text_view_potential_alternatives; it is a text view.
   */
  @NonNull
  public final CustomFontTextView alternateSection;

  /**
   * Holds the child with id text_view_selected_pharmacy.
   */
  @NonNull
  public final CustomFontTextView alternatePharmacyText;

  /**
   * Parameter order must match the argument order of the call in bind. Most parameters share the
   * type CustomFontTextView, so a swapped pair would still compile and bind the wrong views to
   * fields.
   */
  private DrugAlternativesBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrugResultBinding firstResult, @NonNull DrugResultBinding secondResult,
      @NonNull DrugResultBinding thirdResult, @NonNull CustomFontButton buttonEditSearch,
      @NonNull View divider, @NonNull View dividerPotentialAlternatives,
      @NonNull RelativeLayout drugNameRow, @NonNull RelativeLayout summaryRow,
      @NonNull RelativeLayout noResults,
      @NonNull ConstraintLayout resultsSection,
      @NonNull RelativeLayout alternateContainer,
      @NonNull CustomFontTextView unavailableText,
      @NonNull CustomFontTextView textViewDrugClosestMatch,
      @NonNull CustomFontTextView drugFormText,
      @NonNull CustomFontTextView textViewDrugLabel, @NonNull CustomFontTextView drugNameText,
      @NonNull CustomFontTextView totalPackageText,
      @NonNull CustomFontTextView patientCostText, @NonNull CustomFontTextView totalQuantityLabel,
      @NonNull CustomFontTextView daysSupplyText, @NonNull CustomFontTextView textViewEditDrug,
      @NonNull CustomFontTextView formularyText,
      @NonNull CustomFontTextView daysSupplySection,
      @NonNull CustomFontTextView textViewMatchPrice,
      @NonNull CustomFontTextView daysSupplySummary,
      @NonNull CustomFontTextView alternateCostText,
      @NonNull CustomFontTextView alternateDaysText,
      @NonNull CustomFontTextView alternateSupplyText,
      @NonNull CustomFontTextView alternateSection,
      @NonNull CustomFontTextView alternatePharmacyText) {
    this.rootView = rootView;
    this.firstResult = firstResult;
    this.secondResult = secondResult;
    this.thirdResult = thirdResult;
    this.buttonEditSearch = buttonEditSearch;
    this.divider = divider;
    this.dividerPotentialAlternatives = dividerPotentialAlternatives;
    this.drugNameRow = drugNameRow;
    this.summaryRow = summaryRow;
    this.noResults = noResults;
    this.resultsSection = resultsSection;
    this.alternateContainer = alternateContainer;
    this.unavailableText = unavailableText;
    this.textViewDrugClosestMatch = textViewDrugClosestMatch;
    this.drugFormText = drugFormText;
    this.textViewDrugLabel = textViewDrugLabel;
    this.drugNameText = drugNameText;
    this.totalPackageText = totalPackageText;
    this.patientCostText = patientCostText;
    this.totalQuantityLabel = totalQuantityLabel;
    this.daysSupplyText = daysSupplyText;
    this.textViewEditDrug = textViewEditDrug;
    this.formularyText = formularyText;
    this.daysSupplySection = daysSupplySection;
    this.textViewMatchPrice = textViewMatchPrice;
    this.daysSupplySummary = daysSupplySummary;
    this.alternateCostText = alternateCostText;
    this.alternateDaysText = alternateDaysText;
    this.alternateSupplyText = alternateSupplyText;
    this.alternateSection = alternateSection;
    this.alternatePharmacyText = alternatePharmacyText;
  }

  @NonNull
  public static DrugAlternativesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.alternative_layout_1;
      // findChildViewById searches the views below the root, trying each direct child in turn, so
      // with a duplicate id the first child holding it wins. Any view class is accepted here, and
      // the nested binding decides what the row must contain.
      View firstResult = ViewBindings.findChildViewById(rootView, id);
      if (firstResult == null) {
        break missingId;
      }
      // The row is bound right after it is found, so any exception from DrugResultBinding.bind
      // surfaces before the later ids are checked.
      DrugResultBinding binding_alternativeLayout1 = DrugResultBinding.bind(firstResult);

      id = R.id.alternative_layout_2;
      View secondResult = ViewBindings.findChildViewById(rootView, id);
      if (secondResult == null) {
        break missingId;
      }
      DrugResultBinding binding_alternativeLayout2 = DrugResultBinding.bind(secondResult);

      id = R.id.alternative_layout_3;
      View thirdResult = ViewBindings.findChildViewById(rootView, id);
      if (thirdResult == null) {
        break missingId;
      }
      DrugResultBinding binding_alternativeLayout3 = DrugResultBinding.bind(thirdResult);

      id = R.id.button_new_search;
      // The generic result type is inferred from this variable. A view with this id of another
      // class throws ClassCastException here instead of taking the null branch.
      CustomFontButton buttonEditSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditSearch == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and dividerPotentialAlternatives are typed as plain View, so any view class under
      // those ids passes.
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
      RelativeLayout drugNameRow = ViewBindings.findChildViewById(rootView, id);
      if (drugNameRow == null) {
        break missingId;
      }

      id = R.id.layout_drug_result;
      RelativeLayout summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      id = R.id.layout_no_alternatives;
      RelativeLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById only searches below it.
      // A root of another class throws ClassCastException here, not the missing-id error, and id
      // is left unchanged.
      ConstraintLayout resultsSection = (ConstraintLayout) rootView;

      id = R.id.layout_selected_pharmacy;
      RelativeLayout alternateContainer = ViewBindings.findChildViewById(rootView, id);
      if (alternateContainer == null) {
        break missingId;
      }

      id = R.id.text_view_authorization_message;
      CustomFontTextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      id = R.id.text_view_drug_closest_match;
      CustomFontTextView textViewDrugClosestMatch = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugClosestMatch == null) {
        break missingId;
      }

      id = R.id.text_view_drug_detail;
      CustomFontTextView drugFormText = ViewBindings.findChildViewById(rootView, id);
      if (drugFormText == null) {
        break missingId;
      }

      id = R.id.text_view_drug_label;
      CustomFontTextView textViewDrugLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDrugLabel == null) {
        break missingId;
      }

      id = R.id.text_view_drug_name;
      CustomFontTextView drugNameText = ViewBindings.findChildViewById(rootView, id);
      if (drugNameText == null) {
        break missingId;
      }

      id = R.id.text_view_drug_package;
      CustomFontTextView totalPackageText = ViewBindings.findChildViewById(rootView, id);
      if (totalPackageText == null) {
        break missingId;
      }

      id = R.id.text_view_drug_price;
      CustomFontTextView patientCostText = ViewBindings.findChildViewById(rootView, id);
      if (patientCostText == null) {
        break missingId;
      }

      id = R.id.text_view_drug_qty;
      CustomFontTextView totalQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalQuantityLabel == null) {
        break missingId;
      }

      id = R.id.text_view_drug_supply;
      CustomFontTextView daysSupplyText = ViewBindings.findChildViewById(rootView, id);
      if (daysSupplyText == null) {
        break missingId;
      }

      id = R.id.text_view_edit_drug;
      CustomFontTextView textViewEditDrug = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditDrug == null) {
        break missingId;
      }

      id = R.id.text_view_footer_message;
      CustomFontTextView formularyText = ViewBindings.findChildViewById(rootView, id);
      if (formularyText == null) {
        break missingId;
      }

      id = R.id.text_view_match_message;
      CustomFontTextView daysSupplySection = ViewBindings.findChildViewById(rootView, id);
      if (daysSupplySection == null) {
        break missingId;
      }

      id = R.id.text_view_match_price;
      CustomFontTextView textViewMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewMatchPrice == null) {
        break missingId;
      }

      id = R.id.text_view_match_total;
      CustomFontTextView daysSupplySummary = ViewBindings.findChildViewById(rootView, id);
      if (daysSupplySummary == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_amount;
      CustomFontTextView alternateCostText = ViewBindings.findChildViewById(rootView, id);
      if (alternateCostText == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_message;
      CustomFontTextView alternateDaysText = ViewBindings.findChildViewById(rootView, id);
      if (alternateDaysText == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_supply;
      CustomFontTextView alternateSupplyText = ViewBindings.findChildViewById(rootView, id);
      if (alternateSupplyText == null) {
        break missingId;
      }

      id = R.id.text_view_potential_alternatives;
      CustomFontTextView alternateSection = ViewBindings.findChildViewById(rootView, id);
      if (alternateSection == null) {
        break missingId;
      }

      id = R.id.text_view_selected_pharmacy;
      CustomFontTextView alternatePharmacyText = ViewBindings.findChildViewById(rootView, id);
      if (alternatePharmacyText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The first argument and resultsSection
      // are the same root object.
      return new DrugAlternativesBinding((ConstraintLayout) rootView, binding_alternativeLayout1,
          binding_alternativeLayout2, binding_alternativeLayout3, buttonEditSearch, divider,
          dividerPotentialAlternatives, drugNameRow, summaryRow, noResults,
          resultsSection, alternateContainer, unavailableText,
          textViewDrugClosestMatch, drugFormText, textViewDrugLabel, drugNameText,
          totalPackageText, patientCostText, totalQuantityLabel, daysSupplyText,
          textViewEditDrug, formularyText, daysSupplySection, textViewMatchPrice,
          daysSupplySummary, alternateCostText, alternateDaysText,
          alternateSupplyText, alternateSection, alternatePharmacyText);
    }
    // This is reached only through a break, so id holds the last id assigned. For example, if
    // every view up to layout_drug is found but layout_drug_result is absent, the message ends
    // with id/layout_drug_result. Any nested bindings already built are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
