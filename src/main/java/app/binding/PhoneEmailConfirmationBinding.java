/*
 * Wraps the views of the fragment_phone_email_confirmation layout. inflate builds the tree and
 * passes its root to bind, which looks up nine required children by id in a fixed order. bind
 * stops at the first missing child with a NullPointerException that names it. The root must be a
 * ScrollView, since it is cast to that type for both the private root and
 * confirmationScreenLayout, which are therefore the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class PhoneEmailConfirmationBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomFontTextView confirmationBodyText;

  /**
   * confirmationEmailAddress and confirmationEmailAddressText are separate views, looked up by
   * confirmation_email_address and confirmation_email_address_text. The phone number pair below
   * works the same way.
   */
  @NonNull
  public final CustomFontTextView confirmationEmailAddress;

  @NonNull
  public final CustomFontTextView confirmationEmailAddressText;

  @NonNull
  public final CustomFontTextView confirmationPhoneNumber;

  @NonNull
  public final CustomFontTextView confirmationPhoneNumberText;

  /**
   * This is the root cast to ScrollView, not a looked-up child, so it equals what getRoot returns.
   */
  @NonNull
  public final ScrollView confirmationScreenLayout;

  @NonNull
  public final ConstraintLayout confirmationScreenSubLayout;

  @NonNull
  public final CustomFontTextView confirmationThankYouText;

  @NonNull
  public final CustomFontButton goToDashboardButton;

  @NonNull
  public final ImageView phoneEmailVerificationGreenCheck;

  /**
   * Parameter order must match the call in bind. Five CustomFontTextView parameters come in a row,
   * so swapping two would still compile and mix up the views.
   */
  private PhoneEmailConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontTextView confirmationBodyText,
      @NonNull CustomFontTextView confirmationEmailAddress,
      @NonNull CustomFontTextView confirmationEmailAddressText,
      @NonNull CustomFontTextView confirmationPhoneNumber,
      @NonNull CustomFontTextView confirmationPhoneNumberText,
      @NonNull ScrollView confirmationScreenLayout,
      @NonNull ConstraintLayout confirmationScreenSubLayout,
      @NonNull CustomFontTextView confirmationThankYouText,
      @NonNull CustomFontButton goToDashboardButton,
      @NonNull ImageView phoneEmailVerificationGreenCheck) {
    this.rootView = rootView;
    this.confirmationBodyText = confirmationBodyText;
    this.confirmationEmailAddress = confirmationEmailAddress;
    this.confirmationEmailAddressText = confirmationEmailAddressText;
    this.confirmationPhoneNumber = confirmationPhoneNumber;
    this.confirmationPhoneNumberText = confirmationPhoneNumberText;
    this.confirmationScreenLayout = confirmationScreenLayout;
    this.confirmationScreenSubLayout = confirmationScreenSubLayout;
    this.confirmationThankYouText = confirmationThankYouText;
    this.goToDashboardButton = goToDashboardButton;
    this.phoneEmailVerificationGreenCheck = phoneEmailVerificationGreenCheck;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view, so the view is
    // added at most once, by the step below.
    View root = inflater.inflate(R.layout.fragment_phone_email_confirmation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneEmailConfirmationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.confirmation_body_text;
      // The checks run in this order and only the first absent id is reported. For example, if the
      // body and email address texts exist but confirmation_email_address_text does not, the
      // message ends with id/confirmation_email_address_text.
      CustomFontTextView confirmationBodyText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationBodyText == null) {
        break missingId;
      }

      id = R.id.confirmation_email_address;
      CustomFontTextView confirmationEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmailAddress == null) {
        break missingId;
      }

      id = R.id.confirmation_email_address_text;
      CustomFontTextView confirmationEmailAddressText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmailAddressText == null) {
        break missingId;
      }

      id = R.id.confirmation_phone_number;
      CustomFontTextView confirmationPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPhoneNumber == null) {
        break missingId;
      }

      id = R.id.confirmation_phone_number_text;
      CustomFontTextView confirmationPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPhoneNumberText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById only searches below it.
      // A root of another class throws ClassCastException here, not the missing-id error.
      ScrollView confirmationScreenLayout = (ScrollView) rootView;

      id = R.id.confirmation_screen_sub_layout;
      ConstraintLayout confirmationScreenSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationScreenSubLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_thank_you_text;
      CustomFontTextView confirmationThankYouText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationThankYouText == null) {
        break missingId;
      }

      id = R.id.go_to_dashboard_button;
      // The result type is inferred from this variable, so a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      CustomFontButton goToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (goToDashboardButton == null) {
        break missingId;
      }

      id = R.id.phone_email_verification_green_check;
      ImageView phoneEmailVerificationGreenCheck = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailVerificationGreenCheck == null) {
        break missingId;
      }

      return new PhoneEmailConfirmationBinding((ScrollView) rootView, confirmationBodyText,
          confirmationEmailAddress, confirmationEmailAddressText, confirmationPhoneNumber,
          confirmationPhoneNumberText, confirmationScreenLayout, confirmationScreenSubLayout,
          confirmationThankYouText, goToDashboardButton, phoneEmailVerificationGreenCheck);
    }
    // getResourceName gives the package:type/entry form of id, so the error names the view instead
    // of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
