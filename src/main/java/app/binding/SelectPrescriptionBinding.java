package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Typed references to the views of R.layout.fragment_select_prescription. Every field is
 * guaranteed non-null because bind() only constructs an instance after all seventeen lookups
 * succeed.
 */
public final class SelectPrescriptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton buttonSave;

  @NonNull
  public final RelativeLayout customSupplyLayout;

  @NonNull
  public final CustomFontEditText editTextCustomQty;

  @NonNull
  public final ImageView imageErrorDays;

  @NonNull
  public final ImageView imageViewNinetySelected;

  @NonNull
  public final ImageView imageViewThirtySelected;

  @NonNull
  public final RelativeLayout layoutDaysError;

  @NonNull
  public final RelativeLayout layoutNinety;

  @NonNull
  public final RelativeLayout layoutPharmacySearch;

  @NonNull
  public final LinearLayout layoutSupply;

  @NonNull
  public final RelativeLayout layoutThirty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView textViewCustomQtyLabel;

  @NonNull
  public final CustomFontTextView textViewErrorDays;

  @NonNull
  public final CustomFontTextView textViewMessage;

  @NonNull
  public final CustomFontTextView textViewNinety;

  @NonNull
  public final CustomFontTextView textViewThirty;

  /**
   * Reachable only from bind(). The argument order must match the call there. Several neighbouring
   * parameters have the same type, so a swap would not be caught by the compiler.
   */
  private SelectPrescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton buttonSave, @NonNull RelativeLayout customSupplyLayout,
      @NonNull CustomFontEditText editTextCustomQty, @NonNull ImageView imageErrorDays,
      @NonNull ImageView imageViewNinetySelected, @NonNull ImageView imageViewThirtySelected,
      @NonNull RelativeLayout layoutDaysError, @NonNull RelativeLayout layoutNinety,
      @NonNull RelativeLayout layoutPharmacySearch, @NonNull LinearLayout layoutSupply,
      @NonNull RelativeLayout layoutThirty, @NonNull RecyclerView recyclerView,
      @NonNull CustomFontTextView textViewCustomQtyLabel,
      @NonNull CustomFontTextView textViewErrorDays, @NonNull CustomFontTextView textViewMessage,
      @NonNull CustomFontTextView textViewNinety, @NonNull CustomFontTextView textViewThirty) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.customSupplyLayout = customSupplyLayout;
    this.editTextCustomQty = editTextCustomQty;
    this.imageErrorDays = imageErrorDays;
    this.imageViewNinetySelected = imageViewNinetySelected;
    this.imageViewThirtySelected = imageViewThirtySelected;
    this.layoutDaysError = layoutDaysError;
    this.layoutNinety = layoutNinety;
    this.layoutPharmacySearch = layoutPharmacySearch;
    this.layoutSupply = layoutSupply;
    this.layoutThirty = layoutThirty;
    this.recyclerView = recyclerView;
    this.textViewCustomQtyLabel = textViewCustomQtyLabel;
    this.textViewErrorDays = textViewErrorDays;
    this.textViewMessage = textViewMessage;
    this.textViewNinety = textViewNinety;
    this.textViewThirty = textViewThirty;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the prescription layout and binds it. If attachToParent is true, parent must be
   * non-null, since addView is called on it without a check.
   */
  @NonNull
  public static SelectPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind() casts to
    // ConstraintLayout. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in a fixed order and stops at the first absent one.
   * rootView must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static SelectPrescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still naming that view. Only the first missing view
    // is reported, even if later ones are absent too.
    missingId: {
      id = R.id.button_save;
      CustomFontButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.custom_supply_layout;
      RelativeLayout customSupplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (customSupplyLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_custom_qty;
      CustomFontEditText editTextCustomQty = ViewBindings.findChildViewById(rootView, id);
      if (editTextCustomQty == null) {
        break missingId;
      }

      id = R.id.image_error_days;
      ImageView imageErrorDays = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorDays == null) {
        break missingId;
      }

      id = R.id.image_view_ninety_selected;
      ImageView imageViewNinetySelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNinetySelected == null) {
        break missingId;
      }

      id = R.id.image_view_thirty_selected;
      ImageView imageViewThirtySelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThirtySelected == null) {
        break missingId;
      }

      id = R.id.layout_days_error;
      RelativeLayout layoutDaysError = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaysError == null) {
        break missingId;
      }

      id = R.id.layout_ninety;
      RelativeLayout layoutNinety = ViewBindings.findChildViewById(rootView, id);
      if (layoutNinety == null) {
        break missingId;
      }

      id = R.id.layout_pharmacy_search;
      RelativeLayout layoutPharmacySearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutPharmacySearch == null) {
        break missingId;
      }

      id = R.id.layout_supply;
      LinearLayout layoutSupply = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupply == null) {
        break missingId;
      }

      id = R.id.layout_thirty;
      RelativeLayout layoutThirty = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_custom_qty_label;
      CustomFontTextView textViewCustomQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomQtyLabel == null) {
        break missingId;
      }

      id = R.id.text_view_error_days;
      CustomFontTextView textViewErrorDays = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorDays == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      CustomFontTextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.text_view_ninety;
      CustomFontTextView textViewNinety = ViewBindings.findChildViewById(rootView, id);
      if (textViewNinety == null) {
        break missingId;
      }

      id = R.id.text_view_thirty;
      CustomFontTextView textViewThirty = ViewBindings.findChildViewById(rootView, id);
      if (textViewThirty == null) {
        break missingId;
      }

      // Only reached when all lookups returned non-null views.
      return new SelectPrescriptionBinding((ConstraintLayout) rootView, buttonSave,
          customSupplyLayout, editTextCustomQty, imageErrorDays, imageViewNinetySelected,
          imageViewThirtySelected, layoutDaysError, layoutNinety, layoutPharmacySearch, layoutSupply,
          layoutThirty, recyclerView, textViewCustomQtyLabel, textViewErrorDays, textViewMessage,
          textViewNinety, textViewThirty);
    }
    // Converts the failing id into its resource name for the error message. An id unknown to the
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
