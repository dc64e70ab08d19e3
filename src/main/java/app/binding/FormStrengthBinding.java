package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Binds a layout with form and strength selectors; it has only bind, so the caller supplies an
 * already inflated view.
 */
public final class FormStrengthBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorFormImage;

  @NonNull
  public final ImageView errorStrengthImage;

  @NonNull
  public final RelativeLayout editFormLayout;

  @NonNull
  public final RelativeLayout editStrengthLayout;

  @NonNull
  public final RelativeLayout formErrorLayout;

  @NonNull
  public final RelativeLayout formSearchLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RelativeLayout strengthErrorLayout;

  @NonNull
  public final RelativeLayout strengthSearchLayout;

  @NonNull
  public final CustomFontTextView errorFormText;

  @NonNull
  public final CustomFontTextView errorStrengthText;

  @NonNull
  public final CustomFontTextView formText;

  @NonNull
  public final CustomFontTextView formLabelText;

  @NonNull
  public final CustomFontTextView selectFormText;

  @NonNull
  public final CustomFontTextView selectStrengthText;

  @NonNull
  public final CustomFontTextView strengthText;

  @NonNull
  public final CustomFontTextView strengthLabelText;

  private FormStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorFormImage, @NonNull ImageView errorStrengthImage,
      @NonNull RelativeLayout editFormLayout, @NonNull RelativeLayout editStrengthLayout,
      @NonNull RelativeLayout formErrorLayout, @NonNull RelativeLayout formSearchLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull RelativeLayout strengthErrorLayout,
      @NonNull RelativeLayout strengthSearchLayout, @NonNull CustomFontTextView errorFormText,
      @NonNull CustomFontTextView errorStrengthText, @NonNull CustomFontTextView formText,
      @NonNull CustomFontTextView formLabelText, @NonNull CustomFontTextView selectFormText,
      @NonNull CustomFontTextView selectStrengthText, @NonNull CustomFontTextView strengthText,
      @NonNull CustomFontTextView strengthLabelText) {
    this.rootView = rootView;
    this.errorFormImage = errorFormImage;
    this.errorStrengthImage = errorStrengthImage;
    this.editFormLayout = editFormLayout;
    this.editStrengthLayout = editStrengthLayout;
    this.formErrorLayout = formErrorLayout;
    this.formSearchLayout = formSearchLayout;
    this.containerLayout = containerLayout;
    this.strengthErrorLayout = strengthErrorLayout;
    this.strengthSearchLayout = strengthSearchLayout;
    this.errorFormText = errorFormText;
    this.errorStrengthText = errorStrengthText;
    this.formText = formText;
    this.formLabelText = formLabelText;
    this.selectFormText = selectFormText;
    this.selectStrengthText = selectStrengthText;
    this.strengthText = strengthText;
    this.strengthLabelText = strengthLabelText;
  }

  /**
   * Fails with NullPointerException on the first required child not found, or ClassCastException
   * if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FormStrengthBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in a fixed order, so only the first missing id is ever reported even if several
    // are absent.
    missingId: {
      id = R.id.image_error_form;
      ImageView errorFormImage = ViewBindings.findChildViewById(rootView, id);
      if (errorFormImage == null) {
        break missingId;
      }

      id = R.id.image_error_strength;
      ImageView errorStrengthImage = ViewBindings.findChildViewById(rootView, id);
      if (errorStrengthImage == null) {
        break missingId;
      }

      id = R.id.layout_edit_form;
      RelativeLayout editFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFormLayout == null) {
        break missingId;
      }

      id = R.id.layout_edit_strength;
      RelativeLayout editStrengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStrengthLayout == null) {
        break missingId;
      }

      id = R.id.layout_form_error;
      RelativeLayout formErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (formErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_form_search;
      RelativeLayout formSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (formSearchLayout == null) {
        break missingId;
      }

      // The container field is the root itself, not a child lookup, so it cannot be missing and
      // needs no null check; the same cast is repeated for rootView below.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.layout_strength_error;
      RelativeLayout strengthErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (strengthErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_strength_search;
      RelativeLayout strengthSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (strengthSearchLayout == null) {
        break missingId;
      }

      id = R.id.text_view_error_form;
      CustomFontTextView errorFormText = ViewBindings.findChildViewById(rootView, id);
      if (errorFormText == null) {
        break missingId;
      }

      id = R.id.text_view_error_strength;
      CustomFontTextView errorStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (errorStrengthText == null) {
        break missingId;
      }

      id = R.id.text_view_form;
      CustomFontTextView formText = ViewBindings.findChildViewById(rootView, id);
      if (formText == null) {
        break missingId;
      }

      id = R.id.text_view_form_label;
      CustomFontTextView formLabelText = ViewBindings.findChildViewById(rootView, id);
      if (formLabelText == null) {
        break missingId;
      }

      id = R.id.text_view_select_form;
      CustomFontTextView selectFormText = ViewBindings.findChildViewById(rootView, id);
      if (selectFormText == null) {
        break missingId;
      }

      id = R.id.text_view_select_strength;
      CustomFontTextView selectStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (selectStrengthText == null) {
        break missingId;
      }

      id = R.id.text_view_strength;
      CustomFontTextView strengthText = ViewBindings.findChildViewById(rootView, id);
      if (strengthText == null) {
        break missingId;
      }

      id = R.id.text_view_strength_label;
      CustomFontTextView strengthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (strengthLabelText == null) {
        break missingId;
      }

      return new FormStrengthBinding((ConstraintLayout) rootView, errorFormImage, errorStrengthImage,
          editFormLayout, editStrengthLayout, formErrorLayout, formSearchLayout, containerLayout,
          strengthErrorLayout, strengthSearchLayout, errorFormText, errorStrengthText, formText,
          formLabelText, selectFormText, selectStrengthText, strengthText, strengthLabelText);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
