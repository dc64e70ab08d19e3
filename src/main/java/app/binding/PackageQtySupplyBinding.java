package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Holds typed references to the children of a layout whose root is a ConstraintLayout, all found
 * once in bind so callers never look views up by id again.
 */
public final class PackageQtySupplyBinding {
  /**
   * The same object as rootLayout, since bind passes the cast root view for both.
   */
  private final ConstraintLayout rootView;

  public final CustomFontEditText editTextQty;

  public final ImageView imageErrorPackage;

  public final ImageView imageErrorQty;

  public final ImageView imageErrorSupply;

  public final RelativeLayout layoutEditPackage;

  public final RelativeLayout layoutEditQty;

  public final RelativeLayout layoutEditSupply;

  public final RelativeLayout layoutPackageError;

  public final RelativeLayout layoutPackageSearch;

  /**
   * Not looked up by id: bind takes it straight from the root view, so it can never be reported
   * missing.
   */
  public final ConstraintLayout rootLayout;

  public final RelativeLayout layoutQtyError;

  public final RelativeLayout layoutQtySearch;

  public final RelativeLayout layoutSupplyError;

  public final RelativeLayout layoutSupplySearch;

  public final CustomFontTextView textViewErrorPackage;

  public final CustomFontTextView textViewErrorQty;

  public final CustomFontTextView textViewErrorSupply;

  public final CustomFontTextView textViewPackage;

  public final CustomFontTextView textViewPackageLabel;

  public final CustomFontTextView textViewQtyLabel;

  public final CustomFontTextView textViewSelectPackage;

  public final CustomFontTextView textViewSelectSupply;

  public final CustomFontTextView textViewSupply;

  public final CustomFontTextView textViewSupplyLabel;

  /**
   * Private, so bind is the only way in and every reference here has passed its null check.
   */
  private PackageQtySupplyBinding(ConstraintLayout rootView, CustomFontEditText editTextQty,
      ImageView imageErrorPackage, ImageView imageErrorQty, ImageView imageErrorSupply,
      RelativeLayout layoutEditPackage, RelativeLayout layoutEditQty, RelativeLayout layoutEditSupply,
      RelativeLayout layoutPackageError, RelativeLayout layoutPackageSearch,
      ConstraintLayout rootLayout, RelativeLayout layoutQtyError, RelativeLayout layoutQtySearch,
      RelativeLayout layoutSupplyError, RelativeLayout layoutSupplySearch,
      CustomFontTextView textViewErrorPackage, CustomFontTextView textViewErrorQty,
      CustomFontTextView textViewErrorSupply, CustomFontTextView textViewPackage,
      CustomFontTextView textViewPackageLabel, CustomFontTextView textViewQtyLabel,
      CustomFontTextView textViewSelectPackage, CustomFontTextView textViewSelectSupply,
      CustomFontTextView textViewSupply, CustomFontTextView textViewSupplyLabel) {
    this.rootView = rootView;
    this.editTextQty = editTextQty;
    this.imageErrorPackage = imageErrorPackage;
    this.imageErrorQty = imageErrorQty;
    this.imageErrorSupply = imageErrorSupply;
    this.layoutEditPackage = layoutEditPackage;
    this.layoutEditQty = layoutEditQty;
    this.layoutEditSupply = layoutEditSupply;
    this.layoutPackageError = layoutPackageError;
    this.layoutPackageSearch = layoutPackageSearch;
    this.rootLayout = rootLayout;
    this.layoutQtyError = layoutQtyError;
    this.layoutQtySearch = layoutQtySearch;
    this.layoutSupplyError = layoutSupplyError;
    this.layoutSupplySearch = layoutSupplySearch;
    this.textViewErrorPackage = textViewErrorPackage;
    this.textViewErrorQty = textViewErrorQty;
    this.textViewErrorSupply = textViewErrorSupply;
    this.textViewPackage = textViewPackage;
    this.textViewPackageLabel = textViewPackageLabel;
    this.textViewQtyLabel = textViewQtyLabel;
    this.textViewSelectPackage = textViewSelectPackage;
    this.textViewSelectSupply = textViewSelectSupply;
    this.textViewSupply = textViewSupply;
    this.textViewSupplyLabel = textViewSupplyLabel;
  }

  /**
   * Builds the binding from an already-inflated root view. The root must be a ConstraintLayout, or
   * the cast throws ClassCastException. Each child must exist under the id checked below and be of
   * the declared type, or the cast throws ClassCastException. A missing child ends in
   * NullPointerException naming the first id that failed. When several are missing, the order of
   * the checks decides which id is named.
   */
  public static PackageQtySupplyBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from this block skips the return and falls through to the throw below. At that point
    // id still holds the id whose lookup came back null.
    missingId: {
      id = R.id.edit_text_qty;
      CustomFontEditText editTextQty = (CustomFontEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editTextQty == null) {
        break missingId;
      }

      id = R.id.image_error_package;
      ImageView imageErrorPackage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageErrorPackage == null) {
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
      RelativeLayout layoutEditPackage = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutEditPackage == null) {
        break missingId;
      }

      id = R.id.layout_edit_qty;
      RelativeLayout layoutEditQty = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutEditQty == null) {
        break missingId;
      }

      id = R.id.layout_edit_supply;
      RelativeLayout layoutEditSupply = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutEditSupply == null) {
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

      // Placed between lookups, but it is only a cast of the root and never changes id, so a
      // failure message is not affected by it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.layout_qty_error;
      RelativeLayout layoutQtyError = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutQtyError == null) {
        break missingId;
      }

      id = R.id.layout_qty_search;
      RelativeLayout layoutQtySearch = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutQtySearch == null) {
        break missingId;
      }

      id = R.id.layout_supply_error;
      RelativeLayout layoutSupplyError = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutSupplyError == null) {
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
      CustomFontTextView textViewErrorQty = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorQty == null) {
        break missingId;
      }

      id = R.id.text_view_error_supply;
      CustomFontTextView textViewErrorSupply = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorSupply == null) {
        break missingId;
      }

      id = R.id.text_view_package;
      CustomFontTextView textViewPackage = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPackage == null) {
        break missingId;
      }

      id = R.id.text_view_package_label;
      CustomFontTextView textViewPackageLabel = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPackageLabel == null) {
        break missingId;
      }

      id = R.id.text_view_qty_label;
      CustomFontTextView textViewQtyLabel = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewQtyLabel == null) {
        break missingId;
      }

      id = R.id.text_view_select_package;
      CustomFontTextView textViewSelectPackage = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectPackage == null) {
        break missingId;
      }

      id = R.id.text_view_select_supply;
      CustomFontTextView textViewSelectSupply = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectSupply == null) {
        break missingId;
      }

      id = R.id.text_view_supply;
      CustomFontTextView textViewSupply = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSupply == null) {
        break missingId;
      }

      id = R.id.text_view_supply_label;
      CustomFontTextView textViewSupplyLabel = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSupplyLabel == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rootLayout end up as one object.
      return new PackageQtySupplyBinding((ConstraintLayout) rootView, editTextQty,
          imageErrorPackage, imageErrorQty, imageErrorSupply, layoutEditPackage, layoutEditQty,
          layoutEditSupply, layoutPackageError, layoutPackageSearch, rootLayout, layoutQtyError,
          layoutQtySearch, layoutSupplyError, layoutSupplySearch, textViewErrorPackage,
          textViewErrorQty, textViewErrorSupply, textViewPackage, textViewPackageLabel,
          textViewQtyLabel, textViewSelectPackage, textViewSelectSupply, textViewSupply,
          textViewSupplyLabel);
    }
    // Turns the numeric id into its resource name, so the message shows which layout entry is
    // absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
