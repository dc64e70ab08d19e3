/*
 * Holds typed references to the views of the fragment_devices layout, so callers reach its
 * buttons, text views, radio group and radio buttons without repeated lookups. An instance comes
 * from inflate, which builds the layout and passes it to bind, or from bind called directly on a
 * view that already exists. bind finds each required child by ID in a fixed order and calls the
 * private constructor only when all of them are found. A built binding therefore never holds a
 * null view, and its root is always a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class DevicesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton cancelButton;

  @NonNull
  public final CustomFontButton sendCodeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView codeExpirationTime;

  @NonNull
  public final CustomFontTextView contactHelpMessage;

  @NonNull
  public final CustomFontTextView devicesDescription;

  @NonNull
  public final RadioGroup devicesGroup;

  @NonNull
  public final RadioButton emailRadio;

  @NonNull
  public final RadioButton phoneRadio;

  @NonNull
  public final LinearLayout twoStepVerificationLayout;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked against null.
   */
  private DevicesBinding(@NonNull ConstraintLayout rootView, @NonNull CustomFontButton cancelButton,
      @NonNull CustomFontButton sendCodeButton, @NonNull ConstraintLayout container,
      @NonNull CustomFontTextView codeExpirationTime,
      @NonNull CustomFontTextView contactHelpMessage,
      @NonNull CustomFontTextView devicesDescription, @NonNull RadioGroup devicesGroup,
      @NonNull RadioButton emailRadio, @NonNull RadioButton phoneRadio,
      @NonNull LinearLayout twoStepVerificationLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.sendCodeButton = sendCodeButton;
    this.container = container;
    this.codeExpirationTime = codeExpirationTime;
    this.contactHelpMessage = contactHelpMessage;
    this.devicesDescription = devicesDescription;
    this.devicesGroup = devicesGroup;
    this.emailRadio = emailRadio;
    this.phoneRadio = phoneRadio;
    this.twoStepVerificationLayout = twoStepVerificationLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the new root matching layout params, but
    // attachToRoot is false so the inflated view itself is returned rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, since a null
      // parent throws NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicesBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is set before every search so that, when a lookup
    // returns null and breaks out of the block, the message below names that exact view.
    int id;
    // A break jumps past the return to the exception code; the success path returns from inside
    // the block, so the code after it runs only after a break.
    missingId: {
      id = R.id.btn_cancel;
      // A null result means no view with this ID exists below the root.
      CustomFontButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      CustomFontButton sendCodeButton = ViewBindings.findChildViewById(rootView, R.id.btn_send_code);
      if (sendCodeButton == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as container, so id is not updated; a root that is
      // not a ConstraintLayout fails here with ClassCastException rather than the missing-view
      // error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.mfa_code_expiration_time;
      CustomFontTextView codeExpirationTime = ViewBindings.findChildViewById(rootView, R.id.mfa_code_expiration_time);
      if (codeExpirationTime == null) {
        break missingId;
      }

      id = R.id.mfa_contact_help_message;
      CustomFontTextView contactHelpMessage = ViewBindings.findChildViewById(rootView, R.id.mfa_contact_help_message);
      if (contactHelpMessage == null) {
        break missingId;
      }

      id = R.id.mfa_devices_description;
      CustomFontTextView devicesDescription = ViewBindings.findChildViewById(rootView, R.id.mfa_devices_description);
      if (devicesDescription == null) {
        break missingId;
      }

      id = R.id.mfa_devices_group;
      RadioGroup devicesGroup = ViewBindings.findChildViewById(rootView, R.id.mfa_devices_group);
      if (devicesGroup == null) {
        break missingId;
      }

      id = R.id.mfa_email;
      RadioButton emailRadio = ViewBindings.findChildViewById(rootView, R.id.mfa_email);
      if (emailRadio == null) {
        break missingId;
      }

      id = R.id.mfa_phone_number;
      RadioButton phoneRadio = ViewBindings.findChildViewById(rootView, R.id.mfa_phone_number);
      if (phoneRadio == null) {
        break missingId;
      }

      id = R.id.mfa_two_step_verification;
      LinearLayout twoStepVerificationLayout = ViewBindings.findChildViewById(rootView, R.id.mfa_two_step_verification);
      if (twoStepVerificationLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the private
      // rootView field, so rootView and container end up as the same object.
      return new DevicesBinding((ConstraintLayout) rootView, cancelButton, sendCodeButton, container,
          codeExpirationTime, contactHelpMessage, devicesDescription, devicesGroup, emailRadio,
          phoneRadio, twoStepVerificationLayout);
    }
    // Lookups stop at the first null, so if both btn_cancel and mfa_email are absent only
    // btn_cancel is reported; getResourceName turns the int ID into its full package:type/entry
    // name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
