/*
 * Holds typed references to the views of a drug result layout that the caller has already
 * inflated. bind takes that root, looks up each required child by id in a fixed order, and returns
 * a binding, or throws a NullPointerException naming the first missing id. The private rootView
 * and the public rootLayout hold the same view, so callers reach the root through rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class DrugResultBinding {
  /**
   * The same object as rootLayout; bind passes one value for both.
   */
  private final RelativeLayout rootView;

  public final CustomFontTextView genericIndicator;

  public final RelativeLayout alternativeLayout;

  public final RelativeLayout costLayout;

  public final RelativeLayout drugResultLayout;

  /**
   * Not found by id: bind fills it with the root itself.
   */
  public final RelativeLayout rootLayout;

  public final CustomFontTextView bottomErrorText;

  public final CustomFontTextView costText;

  public final CustomFontTextView currentPriceText;

  public final CustomFontTextView daysSupplyText;

  public final CustomFontTextView errorText;

  public final CustomFontTextView medicationNameText;

  public final CustomFontTextView priorRequestText;

  public final CustomFontTextView strengthUomText;

  private DrugResultBinding(RelativeLayout rootView, CustomFontTextView genericIndicator,
      RelativeLayout alternativeLayout, RelativeLayout costLayout, RelativeLayout drugResultLayout,
      RelativeLayout rootLayout, CustomFontTextView bottomErrorText, CustomFontTextView costText,
      CustomFontTextView currentPriceText, CustomFontTextView daysSupplyText,
      CustomFontTextView errorText, CustomFontTextView medicationNameText,
      CustomFontTextView priorRequestText, CustomFontTextView strengthUomText) {
    this.rootView = rootView;
    this.genericIndicator = genericIndicator;
    this.alternativeLayout = alternativeLayout;
    this.costLayout = costLayout;
    this.drugResultLayout = drugResultLayout;
    this.rootLayout = rootLayout;
    this.bottomErrorText = bottomErrorText;
    this.costText = costText;
    this.currentPriceText = currentPriceText;
    this.daysSupplyText = daysSupplyText;
    this.errorText = errorText;
    this.medicationNameText = medicationNameText;
    this.priorRequestText = priorRequestText;
    this.strengthUomText = strengthUomText;
  }

  /**
   * The first null stops the walk, so later ids go unchecked and the error reports only the
   * earliest missing one.
   */
  public static DrugResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.generic_indicator;
      CustomFontTextView genericIndicator = ViewBindings.findChildViewById(rootView, id);
      if (genericIndicator == null) {
        break missingId;
      }

      id = R.id.layout_alternative;
      RelativeLayout alternativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternativeLayout == null) {
        break missingId;
      }

      id = R.id.layout_cost;
      RelativeLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.layout_drug_result;
      RelativeLayout drugResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (drugResultLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here only if the first four ids were found; if one of those is missing,
      // the NullPointerException path is taken first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.text_view_bottom_error;
      CustomFontTextView bottomErrorText = ViewBindings.findChildViewById(rootView, id);
      if (bottomErrorText == null) {
        break missingId;
      }

      id = R.id.text_view_cost;
      CustomFontTextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.text_view_current_price;
      CustomFontTextView currentPriceText = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceText == null) {
        break missingId;
      }

      id = R.id.text_view_days_supply;
      CustomFontTextView daysSupplyText = ViewBindings.findChildViewById(rootView, id);
      if (daysSupplyText == null) {
        break missingId;
      }

      // text_view_error is also looked up by BottomSheetMapsBinding. The search is scoped to this
      // rootView, so each binding finds only the view inside its own tree.
      id = R.id.text_view_error;
      CustomFontTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.text_view_medication_name;
      CustomFontTextView medicationNameText = ViewBindings.findChildViewById(rootView, id);
      if (medicationNameText == null) {
        break missingId;
      }

      id = R.id.text_view_prior_request;
      CustomFontTextView priorRequestText = ViewBindings.findChildViewById(rootView, id);
      if (priorRequestText == null) {
        break missingId;
      }

      id = R.id.text_view_strength_uom;
      CustomFontTextView strengthUomText = ViewBindings.findChildViewById(rootView, id);
      if (strengthUomText == null) {
        break missingId;
      }

      // rootLayout fills both the root and the rootLayout parameters, which is why the two fields
      // always refer to the same view.
      return new DrugResultBinding(rootLayout, genericIndicator, alternativeLayout,
          costLayout, drugResultLayout, rootLayout, bottomErrorText, costText, currentPriceText,
          daysSupplyText, errorText, medicationNameText, priorRequestText, strengthUomText);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
