/*
 * Gathers the views of a pricing section, whose ConstraintLayout root is exposed as
 * pricingSection, into one object. Package, quantity and supply each have an edit layout, a search
 * layout, an error layout with icon and text, and a label text; package and supply add value and
 * select texts, while quantity has an editable input. Instances come only from bind, which works
 * on a hierarchy inflated elsewhere. bind looks up each id in order, throws a NullPointerException
 * naming the first absent id, and otherwise passes every view to the private constructor. Several
 * fields are named differently from their ids, so layout changes must follow the mapping in bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class PackageQtySupplyBinding {
  /**
   * Same instance as pricingSection; both come from the root view passed to bind.
   */
  private final ConstraintLayout rootView;

  /**
   * Filled from edit_text_qty; quantity is the only one of the three entries typed as an editable
   * field, while package and supply are shown in text views.
   */
  public final CustomFontEditText quantityInput;

  /**
   * Filled from image_error_package; it is the package counterpart of imageErrorQty and
   * imageErrorSupply despite the different naming.
   */
  public final ImageView packageError;

  public final ImageView imageErrorQty;

  public final ImageView imageErrorSupply;

  /**
   * Filled from layout_edit_package; quantityLayout and supplyLayout come from layout_edit_qty and
   * layout_edit_supply.
   */
  public final RelativeLayout packageLayout;

  public final RelativeLayout quantityLayout;

  public final RelativeLayout supplyLayout;

  public final RelativeLayout layoutPackageError;

  public final RelativeLayout layoutPackageSearch;

  /**
   * Not looked up: bind casts the root view itself to fill it, so it is always the root of the
   * bound hierarchy.
   */
  public final ConstraintLayout pricingSection;

  public final RelativeLayout quantityErrorLayout;

  public final RelativeLayout layoutQtySearch;

  public final RelativeLayout supplyErrorLayout;

  public final RelativeLayout layoutSupplySearch;

  public final CustomFontTextView textViewErrorPackage;

  public final CustomFontTextView quantityErrorText;

  public final CustomFontTextView textViewErrorSupply;

  public final CustomFontTextView packageText;

  /**
   * Filled from text_view_package_label, not from a hint id; quantityHint likewise comes from
   * text_view_qty_label.
   */
  public final CustomFontTextView packageCountHint;

  public final CustomFontTextView quantityHint;

  /**
   * Filled from text_view_select_package; supplyAction pairs with it from text_view_select_supply.
   */
  public final CustomFontTextView packageAction;

  public final CustomFontTextView supplyAction;

  public final CustomFontTextView supplyText;

  /**
   * Filled from text_view_supply_label, the supply counterpart of packageCountHint and
   * quantityHint.
   */
  public final CustomFontTextView supplyIndicator;

  /**
   * Private, so bind is the only source of instances, and because bind calls it only after every
   * lookup succeeded, every public field is non-null.
   */
  private PackageQtySupplyBinding(ConstraintLayout rootView, CustomFontEditText quantityInput,
      ImageView packageError, ImageView imageErrorQty, ImageView imageErrorSupply,
      RelativeLayout packageLayout, RelativeLayout quantityLayout, RelativeLayout supplyLayout,
      RelativeLayout layoutPackageError, RelativeLayout layoutPackageSearch,
      ConstraintLayout pricingSection, RelativeLayout quantityErrorLayout, RelativeLayout layoutQtySearch,
      RelativeLayout supplyErrorLayout, RelativeLayout layoutSupplySearch,
      CustomFontTextView textViewErrorPackage, CustomFontTextView quantityErrorText,
      CustomFontTextView textViewErrorSupply, CustomFontTextView packageText,
      CustomFontTextView packageCountHint, CustomFontTextView quantityHint,
      CustomFontTextView packageAction, CustomFontTextView supplyAction,
      CustomFontTextView supplyText, CustomFontTextView supplyIndicator) {
    this.rootView = rootView;
    this.quantityInput = quantityInput;
    this.packageError = packageError;
    this.imageErrorQty = imageErrorQty;
    this.imageErrorSupply = imageErrorSupply;
    this.packageLayout = packageLayout;
    this.quantityLayout = quantityLayout;
    this.supplyLayout = supplyLayout;
    this.layoutPackageError = layoutPackageError;
    this.layoutPackageSearch = layoutPackageSearch;
    this.pricingSection = pricingSection;
    this.quantityErrorLayout = quantityErrorLayout;
    this.layoutQtySearch = layoutQtySearch;
    this.supplyErrorLayout = supplyErrorLayout;
    this.layoutSupplySearch = layoutSupplySearch;
    this.textViewErrorPackage = textViewErrorPackage;
    this.quantityErrorText = quantityErrorText;
    this.textViewErrorSupply = textViewErrorSupply;
    this.packageText = packageText;
    this.packageCountHint = packageCountHint;
    this.quantityHint = quantityHint;
    this.packageAction = packageAction;
    this.supplyAction = supplyAction;
    this.supplyText = supplyText;
    this.supplyIndicator = supplyIndicator;
  }

  /**
   * Requires a ConstraintLayout root whose descendants include all 23 ids below, each with a view
   * of the declared class.
   */
  public static PackageQtySupplyBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this block with id set to the failing id, skipping the
    // return and reaching the exception after the block.
    missingId: {
      id = R.id.edit_text_qty;
      // The cast throws ClassCastException if a view of another class sits under this id, which
      // surfaces instead of the missing-view error.
      CustomFontEditText quantityInput = (CustomFontEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.image_error_package;
      ImageView packageError = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageError == null) {
        break missingId;
      }

      id = R.id.image_error_qty;
      ImageView imageErrorQty = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageErrorQty == null) {
        break missingId;
      }

      id = R.id.image_error_supply;
      ImageView imageErrorSupply = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageErrorSupply == null) {
        break missingId;
      }

      id = R.id.layout_edit_package;
      RelativeLayout packageLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.layout_edit_qty;
      RelativeLayout quantityLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.layout_edit_supply;
      RelativeLayout supplyLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supplyLayout == null) {
        break missingId;
      }

      id = R.id.layout_package_error;
      RelativeLayout layoutPackageError = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutPackageError == null) {
        break missingId;
      }

      id = R.id.layout_package_search;
      RelativeLayout layoutPackageSearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutPackageSearch == null) {
        break missingId;
      }

      // Cast of the root without a lookup, placed after nine lookups, so a root of the wrong class
      // fails here only when those nine ids exist.
      ConstraintLayout pricingSection = (ConstraintLayout) rootView;

      id = R.id.layout_qty_error;
      RelativeLayout quantityErrorLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quantityErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_qty_search;
      RelativeLayout layoutQtySearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutQtySearch == null) {
        break missingId;
      }

      id = R.id.layout_supply_error;
      RelativeLayout supplyErrorLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supplyErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_supply_search;
      RelativeLayout layoutSupplySearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSupplySearch == null) {
        break missingId;
      }

      id = R.id.text_view_error_package;
      CustomFontTextView textViewErrorPackage = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorPackage == null) {
        break missingId;
      }

      id = R.id.text_view_error_qty;
      CustomFontTextView quantityErrorText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quantityErrorText == null) {
        break missingId;
      }

      id = R.id.text_view_error_supply;
      CustomFontTextView textViewErrorSupply = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorSupply == null) {
        break missingId;
      }

      id = R.id.text_view_package;
      CustomFontTextView packageText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageText == null) {
        break missingId;
      }

      id = R.id.text_view_package_label;
      CustomFontTextView packageCountHint = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageCountHint == null) {
        break missingId;
      }

      id = R.id.text_view_qty_label;
      CustomFontTextView quantityHint = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quantityHint == null) {
        break missingId;
      }

      id = R.id.text_view_select_package;
      CustomFontTextView packageAction = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageAction == null) {
        break missingId;
      }

      id = R.id.text_view_select_supply;
      CustomFontTextView supplyAction = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supplyAction == null) {
        break missingId;
      }

      id = R.id.text_view_supply;
      CustomFontTextView supplyText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supplyText == null) {
        break missingId;
      }

      id = R.id.text_view_supply_label;
      CustomFontTextView supplyIndicator = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supplyIndicator == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is passed both as the private rootView
      // and as pricingSection. Most parameters share the RelativeLayout or CustomFontTextView
      // type, so a change in argument order would still compile but mix up the fields.
      return new PackageQtySupplyBinding((ConstraintLayout) rootView, quantityInput,
          packageError, imageErrorQty, imageErrorSupply, packageLayout, quantityLayout,
          supplyLayout, layoutPackageError, layoutPackageSearch, pricingSection, quantityErrorLayout,
          layoutQtySearch, supplyErrorLayout, layoutSupplySearch, textViewErrorPackage,
          quantityErrorText, textViewErrorSupply, packageText, packageCountHint,
          quantityHint, packageAction, supplyAction, supplyText,
          supplyIndicator);
    }
    // Resolves the failing id to its resource name; a missing supply label, for example, yields a
    // name ending in id/text_view_supply_label even though the field is supplyIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller of bind never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
