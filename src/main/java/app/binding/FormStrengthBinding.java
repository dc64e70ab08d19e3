/*
 * Wraps an already inflated form-and-strength layout in typed view references. bind is the only
 * entry point: there is no inflate, so the caller owns inflation and passes in the root, which
 * must be a ConstraintLayout. bind looks up each required child in a fixed order, adds the root as
 * the container and stores them all in final fields. The first id that cannot be found aborts with
 * a NullPointerException naming it, so a returned object never lacks a view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FormStrengthBinding {
  /**
   * Holds the same object as containerLayout, since bind fills both by casting the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView formErrorIcon;

  @NonNull
  public final ImageView strengthErrorIcon;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final RelativeLayout strengthLayout;

  @NonNull
  public final RelativeLayout formErrorLayout;

  /**
   * Filled from layout_form_search. Several field names here do not mirror their ids (formHint
   * comes from text_view_form_label, formAction from text_view_select_form), so trace a view
   * through bind rather than by name.
   */
  @NonNull
  public final RelativeLayout formSection;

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
  public final CustomFontTextView formHint;

  @NonNull
  public final CustomFontTextView formAction;

  @NonNull
  public final CustomFontTextView strengthAction;

  @NonNull
  public final CustomFontTextView strengthText;

  @NonNull
  public final CustomFontTextView strengthHint;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private FormStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView formErrorIcon, @NonNull ImageView strengthErrorIcon,
      @NonNull RelativeLayout formLayout, @NonNull RelativeLayout strengthLayout,
      @NonNull RelativeLayout formErrorLayout, @NonNull RelativeLayout formSection,
      @NonNull ConstraintLayout containerLayout, @NonNull RelativeLayout strengthErrorLayout,
      @NonNull RelativeLayout strengthSearchLayout, @NonNull CustomFontTextView errorFormText,
      @NonNull CustomFontTextView errorStrengthText, @NonNull CustomFontTextView formText,
      @NonNull CustomFontTextView formHint, @NonNull CustomFontTextView formAction,
      @NonNull CustomFontTextView strengthAction, @NonNull CustomFontTextView strengthText,
      @NonNull CustomFontTextView strengthHint) {
    this.rootView = rootView;
    this.formErrorIcon = formErrorIcon;
    this.strengthErrorIcon = strengthErrorIcon;
    this.formLayout = formLayout;
    this.strengthLayout = strengthLayout;
    this.formErrorLayout = formErrorLayout;
    this.formSection = formSection;
    this.containerLayout = containerLayout;
    this.strengthErrorLayout = strengthErrorLayout;
    this.strengthSearchLayout = strengthSearchLayout;
    this.errorFormText = errorFormText;
    this.errorStrengthText = errorStrengthText;
    this.formText = formText;
    this.formHint = formHint;
    this.formAction = formAction;
    this.strengthAction = strengthAction;
    this.strengthText = strengthText;
    this.strengthHint = strengthHint;
  }

  @NonNull
  public static FormStrengthBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block turns any failed lookup into a single jump to the error path below.
    // Because id is set just before each lookup, after a break it names exactly the view that was
    // missing.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null for every id, so binding
      // fails on this first lookup and reports image_error_form.
      id = R.id.image_error_form;
      // The assignment's declared type fixes the generic return type of findChildViewById. A view
      // found under this id but of another class therefore throws ClassCastException instead of
      // producing the missing-id message.
      ImageView formErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (formErrorIcon == null) {
        break missingId;
      }

      id = R.id.image_error_strength;
      ImageView strengthErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (strengthErrorIcon == null) {
        break missingId;
      }

      id = R.id.layout_edit_form;
      RelativeLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.layout_edit_strength;
      RelativeLayout strengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (strengthLayout == null) {
        break missingId;
      }

      id = R.id.layout_form_error;
      RelativeLayout formErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (formErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_form_search;
      RelativeLayout formSection = ViewBindings.findChildViewById(rootView, id);
      if (formSection == null) {
        break missingId;
      }

      // The root is cast after six lookups. If the root is not a ConstraintLayout,
      // ClassCastException surfaces only when those six lookups succeed; otherwise the missing-id
      // exception is thrown first.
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
      CustomFontTextView formHint = ViewBindings.findChildViewById(rootView, id);
      if (formHint == null) {
        break missingId;
      }

      id = R.id.text_view_select_form;
      CustomFontTextView formAction = ViewBindings.findChildViewById(rootView, id);
      if (formAction == null) {
        break missingId;
      }

      id = R.id.text_view_select_strength;
      CustomFontTextView strengthAction = ViewBindings.findChildViewById(rootView, id);
      if (strengthAction == null) {
        break missingId;
      }

      id = R.id.text_view_strength;
      CustomFontTextView strengthText = ViewBindings.findChildViewById(rootView, id);
      if (strengthText == null) {
        break missingId;
      }

      id = R.id.text_view_strength_label;
      CustomFontTextView strengthHint = ViewBindings.findChildViewById(rootView, id);
      if (strengthHint == null) {
        break missingId;
      }

      // Arguments are positional, and many share the types RelativeLayout or CustomFontTextView.
      // Swapping two of the same type compiles but wires the wrong views, so keep this list in the
      // constructor's parameter order.
      return new FormStrengthBinding((ConstraintLayout) rootView, formErrorIcon, strengthErrorIcon,
          formLayout, strengthLayout, formErrorLayout, formSection, containerLayout,
          strengthErrorLayout, strengthSearchLayout, errorFormText, errorStrengthText, formText,
          formHint, formAction, strengthAction, strengthText, strengthHint);
    }
    // Example: with only text_view_strength_label absent, all earlier lookups pass and id ends as
    // R.id.text_view_strength_label. getResourceName then gives
    // package:id/text_view_strength_label, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
