/*
 * Binds the views of fragment_phone_and_email_verification, whose root must be a ScrollView, into
 * typed fields: an email entry, a phone entry with a checkbox row, a passcode title, continue and
 * later buttons, and an error banner. inflate creates the hierarchy and delegates to bind. bind
 * looks up each id in order, and wraps three of the found views in nested bindings,
 * InputErrorBinding twice and VerificationBannerBinding once, so those sub-layouts are reached
 * through their own objects. The first absent id ends the lookups with a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PhoneAndEmailVerificationBinding {
  /**
   * ScrollView root returned by getRoot; bind casts it only when building the instance, after
   * every child was found.
   */
  private final ScrollView rootView;

  public final CustomFontButton continueButton;

  /**
   * Holds a nested binding built over the view at email_address_input_edit_text_error_layout, not
   * that view itself; its children are reached through the InputErrorBinding.
   */
  public final InputErrorBinding emailAddressInputErrorLayout;

  public final TextInputLayout emailVerificationInputLayout;

  public final TextInputEditText emailVerificationInputText;

  public final LinearLayout emailVerificationParentLayout;

  public final CustomFontButton mayBeLaterButton;

  public final CheckBox mobileVerificationCheckbox;

  public final CustomFontTextView oneTimePasscodeTitleText;

  public final InputErrorBinding phoneNumberInputErrorLayout;

  public final LinearLayout phoneVerificationButtonParentLayout;

  public final LinearLayout phoneVerificationCheckboxLayout;

  public final CustomFontTextView phoneVerificationCheckboxText;

  public final TextInputLayout phoneVerificationInputLayout;

  public final TextInputEditText phoneVerificationInputText;

  public final LinearLayout phoneVerificationParentLayout;

  /**
   * Nested binding built over the view found at system_error_layout_banner_view.
   */
  public final VerificationBannerBinding systemErrorLayoutBanner;

  public final CustomFontTextView verifyContactDetailsTitle;

  /**
   * Found by id like the other children; the ScrollView root is held separately in rootView.
   */
  public final ConstraintLayout verifyPhoneEmailDetailsLayout;

  /**
   * Private, so bind is the only source of instances; bind calls it only after all 18 lookups and
   * the three nested binds succeeded, so every public field is non-null.
   */
  private PhoneAndEmailVerificationBinding(ScrollView rootView, CustomFontButton continueButton,
      InputErrorBinding emailAddressInputErrorLayout, TextInputLayout emailVerificationInputLayout,
      TextInputEditText emailVerificationInputText, LinearLayout emailVerificationParentLayout,
      CustomFontButton mayBeLaterButton, CheckBox mobileVerificationCheckbox,
      CustomFontTextView oneTimePasscodeTitleText, InputErrorBinding phoneNumberInputErrorLayout,
      LinearLayout phoneVerificationButtonParentLayout, LinearLayout phoneVerificationCheckboxLayout,
      CustomFontTextView phoneVerificationCheckboxText, TextInputLayout phoneVerificationInputLayout,
      TextInputEditText phoneVerificationInputText, LinearLayout phoneVerificationParentLayout,
      VerificationBannerBinding systemErrorLayoutBanner, CustomFontTextView verifyContactDetailsTitle,
      ConstraintLayout verifyPhoneEmailDetailsLayout) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.emailAddressInputErrorLayout = emailAddressInputErrorLayout;
    this.emailVerificationInputLayout = emailVerificationInputLayout;
    this.emailVerificationInputText = emailVerificationInputText;
    this.emailVerificationParentLayout = emailVerificationParentLayout;
    this.mayBeLaterButton = mayBeLaterButton;
    this.mobileVerificationCheckbox = mobileVerificationCheckbox;
    this.oneTimePasscodeTitleText = oneTimePasscodeTitleText;
    this.phoneNumberInputErrorLayout = phoneNumberInputErrorLayout;
    this.phoneVerificationButtonParentLayout = phoneVerificationButtonParentLayout;
    this.phoneVerificationCheckboxLayout = phoneVerificationCheckboxLayout;
    this.phoneVerificationCheckboxText = phoneVerificationCheckboxText;
    this.phoneVerificationInputLayout = phoneVerificationInputLayout;
    this.phoneVerificationInputText = phoneVerificationInputText;
    this.phoneVerificationParentLayout = phoneVerificationParentLayout;
    this.systemErrorLayoutBanner = systemErrorLayoutBanner;
    this.verifyContactDetailsTitle = verifyContactDetailsTitle;
    this.verifyPhoneEmailDetailsLayout = verifyPhoneEmailDetailsLayout;
  }

  /**
   * Returns the ScrollView root; after inflate it is attached to parent only if attachToParent was
   * true.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false; with
   * true, a null parent makes addView throw a NullPointerException.
   */
  public static PhoneAndEmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; adding the view is left to the
    // attachToParent check below.
    View root = inflater.inflate(R.layout.fragment_phone_and_email_verification, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, root stays in parent although no
      // binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ScrollView root with all 18 ids among its descendants, each holding the declared
   * view class, and the three sub-layout views accepted by their nested bind methods.
   */
  public static PhoneAndEmailVerificationBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing id, skipping the
    // return and reaching the exception below.
    missingId: {
      id = R.id.continue_button;
      CustomFontButton continueButton = (CustomFontButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email_address_input_edit_text_error_layout;
      // Kept as plain View because it only serves as the root handed to the nested bind.
      View emailAddressInputErrorLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailAddressInputErrorLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later id is checked; if it throws, that exception
      // leaves bind in place of a missing-view error for a later id.
      InputErrorBinding binding_emailAddressInputErrorLayout = InputErrorBinding.bind(emailAddressInputErrorLayout);

      id = R.id.email_verification_input_layout;
      TextInputLayout emailVerificationInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationInputLayout == null) {
        break missingId;
      }

      id = R.id.email_verification_input_text;
      TextInputEditText emailVerificationInputText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationInputText == null) {
        break missingId;
      }

      id = R.id.email_verification_parent_layout;
      LinearLayout emailVerificationParentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationParentLayout == null) {
        break missingId;
      }

      id = R.id.may_be_later_button;
      CustomFontButton mayBeLaterButton = (CustomFontButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mayBeLaterButton == null) {
        break missingId;
      }

      id = R.id.mobile_verification_checkbox;
      CheckBox mobileVerificationCheckbox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mobileVerificationCheckbox == null) {
        break missingId;
      }

      id = R.id.one_time_passcode_title_text;
      CustomFontTextView oneTimePasscodeTitleText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oneTimePasscodeTitleText == null) {
        break missingId;
      }

      id = R.id.phone_number_input_edit_text_error_layout;
      View phoneNumberInputErrorLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputErrorLayout == null) {
        break missingId;
      }
      // The phone error row is bound with the same InputErrorBinding type as the email row, so
      // both sub-layouts must satisfy the same lookups.
      InputErrorBinding binding_phoneNumberInputErrorLayout = InputErrorBinding.bind(phoneNumberInputErrorLayout);

      id = R.id.phone_verification_button_parent_layout;
      LinearLayout phoneVerificationButtonParentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationButtonParentLayout == null) {
        break missingId;
      }

      id = R.id.phone_verification_checkbox_layout;
      LinearLayout phoneVerificationCheckboxLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.phone_verification_checkbox_text;
      CustomFontTextView phoneVerificationCheckboxText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationCheckboxText == null) {
        break missingId;
      }

      id = R.id.phone_verification_input_layout;
      TextInputLayout phoneVerificationInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_verification_input_text;
      TextInputEditText phoneVerificationInputText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationInputText == null) {
        break missingId;
      }

      id = R.id.phone_verification_parent_layout;
      LinearLayout phoneVerificationParentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationParentLayout == null) {
        break missingId;
      }

      id = R.id.system_error_layout_banner_view;
      View systemErrorLayoutBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (systemErrorLayoutBanner == null) {
        break missingId;
      }
      // Banner sub-layout is wrapped the same way, immediately after it is found.
      VerificationBannerBinding binding_systemErrorLayoutBanner = VerificationBannerBinding.bind(systemErrorLayoutBanner);

      id = R.id.verify_contact_details_title;
      CustomFontTextView verifyContactDetailsTitle = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verifyContactDetailsTitle == null) {
        break missingId;
      }

      id = R.id.verify_phone_email_details_layout;
      ConstraintLayout verifyPhoneEmailDetailsLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneEmailDetailsLayout == null) {
        break missingId;
      }

      // The root is cast only here, so a root that isn't a ScrollView throws ClassCastException
      // only after every child lookup has succeeded.
      return new PhoneAndEmailVerificationBinding((ScrollView) rootView, continueButton,
          binding_emailAddressInputErrorLayout, emailVerificationInputLayout,
          emailVerificationInputText, emailVerificationParentLayout, mayBeLaterButton,
          mobileVerificationCheckbox, oneTimePasscodeTitleText, binding_phoneNumberInputErrorLayout,
          phoneVerificationButtonParentLayout, phoneVerificationCheckboxLayout,
          phoneVerificationCheckboxText, phoneVerificationInputLayout, phoneVerificationInputText,
          phoneVerificationParentLayout, binding_systemErrorLayoutBanner, verifyContactDetailsTitle,
          verifyPhoneEmailDetailsLayout);
    }
    // Lookups run in a fixed order, so when several ids are missing only the first is named; if
    // continue_button is absent, for example, the name ends in id/continue_button whatever else is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
