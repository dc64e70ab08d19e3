/*
 * Binds the views of one inflated prescription-selection layout to typed, final fields. inflate
 * builds the view tree from its layout resource and hands it to bind. bind either returns a
 * binding whose every field is non-null or throws, naming the first absent id.
 */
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
 * The constructor is private, so bind is the only route to an instance. Fields are final and never
 * reassigned.
 */
public final class SelectPrescriptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton submitButton;

  @NonNull
  public final RelativeLayout supplyDaysInputContainer;

  /**
   * Bound as a CustomFontEditText. Nothing in this class reads or validates its text, so any
   * parsing of the entered value happens in the caller.
   */
  @NonNull
  public final CustomFontEditText supplyDaysEditText;

  @NonNull
  public final ImageView imageErrorDays;

  /**
   * The thirty and ninety day options each come as a container, a check image and a text view, all
   * bound separately. Which check is shown is not decided in this class.
   */
  @NonNull
  public final ImageView ninetyDaysCheck;

  @NonNull
  public final ImageView thirtyDaysCheck;

  @NonNull
  public final RelativeLayout supplyDaysError;

  @NonNull
  public final RelativeLayout ninetyDaysOption;

  @NonNull
  public final RelativeLayout layoutPharmacySearch;

  @NonNull
  public final LinearLayout supplyDaysLayout;

  @NonNull
  public final RelativeLayout thirtyDaysOption;

  /**
   * Only the RecyclerView itself is bound. No adapter is set in this class, so the caller supplies
   * one before it can show items.
   */
  @NonNull
  public final RecyclerView packageRecyclerView;

  @NonNull
  public final CustomFontTextView supplyDaysLabel;

  @NonNull
  public final CustomFontTextView textViewErrorDays;

  @NonNull
  public final CustomFontTextView textViewMessage;

  @NonNull
  public final CustomFontTextView ninetyDaysText;

  @NonNull
  public final CustomFontTextView thirtyDaysText;

  /**
   * Assigns each argument unchanged. Its parameter order must line up with the single call in
   * bind, where several adjacent arguments share a type and a swap would still compile.
   */
  private SelectPrescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton submitButton, @NonNull RelativeLayout supplyDaysInputContainer,
      @NonNull CustomFontEditText supplyDaysEditText, @NonNull ImageView imageErrorDays,
      @NonNull ImageView ninetyDaysCheck, @NonNull ImageView thirtyDaysCheck,
      @NonNull RelativeLayout supplyDaysError, @NonNull RelativeLayout ninetyDaysOption,
      @NonNull RelativeLayout layoutPharmacySearch, @NonNull LinearLayout supplyDaysLayout,
      @NonNull RelativeLayout thirtyDaysOption, @NonNull RecyclerView packageRecyclerView,
      @NonNull CustomFontTextView supplyDaysLabel,
      @NonNull CustomFontTextView textViewErrorDays, @NonNull CustomFontTextView textViewMessage,
      @NonNull CustomFontTextView ninetyDaysText, @NonNull CustomFontTextView thirtyDaysText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.supplyDaysInputContainer = supplyDaysInputContainer;
    this.supplyDaysEditText = supplyDaysEditText;
    this.imageErrorDays = imageErrorDays;
    this.ninetyDaysCheck = ninetyDaysCheck;
    this.thirtyDaysCheck = thirtyDaysCheck;
    this.supplyDaysError = supplyDaysError;
    this.ninetyDaysOption = ninetyDaysOption;
    this.layoutPharmacySearch = layoutPharmacySearch;
    this.supplyDaysLayout = supplyDaysLayout;
    this.thirtyDaysOption = thirtyDaysOption;
    this.packageRecyclerView = packageRecyclerView;
    this.supplyDaysLabel = supplyDaysLabel;
    this.textViewErrorDays = textViewErrorDays;
    this.textViewMessage = textViewMessage;
    this.ninetyDaysText = ninetyDaysText;
    this.thirtyDaysText = thirtyDaysText;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the view to use as this layout's content.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since a true flag dereferences it.
   */
  @NonNull
  public static SelectPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent. parent, if non-null,
    // only supplies its layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_select_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required ids in a fixed order and stops at the first miss. Each found view is
   * typed by assignment, so a view of another class in the layout fails with ClassCastException
   * rather than the missing-view message.
   */
  @NonNull
  public static SelectPrescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from inside this block skips the constructor call and lands on the lookup of id's
    // resource name, with id still holding the failing lookup.
    missingId: {
      // Worked case: button_save is present but custom_supply_layout is absent. id is left at that
      // layout's id, every later lookup is skipped, and the exception names custom_supply_layout.
      id = R.id.button_save;
      CustomFontButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.custom_supply_layout;
      RelativeLayout supplyDaysInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (supplyDaysInputContainer == null) {
        break missingId;
      }

      id = R.id.edit_text_custom_qty;
      CustomFontEditText supplyDaysEditText = ViewBindings.findChildViewById(rootView, id);
      if (supplyDaysEditText == null) {
        break missingId;
      }

      id = R.id.image_error_days;
      ImageView imageErrorDays = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorDays == null) {
        break missingId;
      }

      id = R.id.image_view_ninety_selected;
      ImageView ninetyDaysCheck = ViewBindings.findChildViewById(rootView, id);
      if (ninetyDaysCheck == null) {
        break missingId;
      }

      id = R.id.image_view_thirty_selected;
      ImageView thirtyDaysCheck = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDaysCheck == null) {
        break missingId;
      }

      id = R.id.layout_days_error;
      RelativeLayout supplyDaysError = ViewBindings.findChildViewById(rootView, id);
      if (supplyDaysError == null) {
        break missingId;
      }

      id = R.id.layout_ninety;
      RelativeLayout ninetyDaysOption = ViewBindings.findChildViewById(rootView, id);
      if (ninetyDaysOption == null) {
        break missingId;
      }

      id = R.id.layout_pharmacy_search;
      RelativeLayout layoutPharmacySearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutPharmacySearch == null) {
        break missingId;
      }

      id = R.id.layout_supply;
      LinearLayout supplyDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplyDaysLayout == null) {
        break missingId;
      }

      id = R.id.layout_thirty;
      RelativeLayout thirtyDaysOption = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDaysOption == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView packageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packageRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_custom_qty_label;
      CustomFontTextView supplyDaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (supplyDaysLabel == null) {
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
      CustomFontTextView ninetyDaysText = ViewBindings.findChildViewById(rootView, id);
      if (ninetyDaysText == null) {
        break missingId;
      }

      id = R.id.text_view_thirty;
      CustomFontTextView thirtyDaysText = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDaysText == null) {
        break missingId;
      }

      // Reached only after all seventeen child lookups succeed. The cast requires the root itself
      // to be a ConstraintLayout.
      return new SelectPrescriptionBinding((ConstraintLayout) rootView, submitButton,
          supplyDaysInputContainer, supplyDaysEditText, imageErrorDays, ninetyDaysCheck,
          thirtyDaysCheck, supplyDaysError, ninetyDaysOption, layoutPharmacySearch, supplyDaysLayout,
          thirtyDaysOption, packageRecyclerView, supplyDaysLabel, textViewErrorDays, textViewMessage,
          ninetyDaysText, thirtyDaysText);
    }
    // getResourceName gives the full name for the message and throws Resources.NotFoundException
    // if id is not defined. The NullPointerException thrown next names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
