/*
 * Gives typed access to the verification-code entry screen: inflate builds the layout and hands
 * its root to bind, which finds each required view by ID in a fixed order. Two of the lookups find
 * included sub-layouts, the error banner and the input error area, and wrap them in their own
 * binding objects. Every reference is stored in a final field, and getRoot returns the root cast
 * to ScrollView. A view that cannot be found makes bind throw a NullPointerException naming the
 * first missing ID, so no binding is returned with absent views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EnterVerificationCodeBinding {
  private final ScrollView rootView;

  /**
   * Holds a nested binding for the included error banner rather than a plain view, so callers
   * reach the banner's own children through it.
   */
  public final ErrorLayoutBannerBinding errorLayoutBanner;

  public final CustomFontTextView oneTimePasscodeTitleText;

  public final LinearLayout phoneVerificationButtonParentLayout;

  public final CustomFontButton verificationCodeBackButton;

  public final CustomFontButton verificationCodeContinueButton;

  /**
   * Also a nested binding, created from the view found under
   * verification_code_input_edit_text_error_layout.
   */
  public final VerificationCodeErrorLayoutBinding verificationCodeInputEditTextErrorLayout;

  public final TextInputLayout verificationCodeInputLayout;

  public final TextInputEditText verificationCodeInputText;

  public final LinearLayout verificationCodeParentLayout;

  public final CustomFontTextView verificationCodeSubText;

  public final CustomFontTextView verificationCodeTitleText;

  private EnterVerificationCodeBinding(ScrollView rootView,
      ErrorLayoutBannerBinding errorLayoutBanner,
      CustomFontTextView oneTimePasscodeTitleText,
      LinearLayout phoneVerificationButtonParentLayout,
      CustomFontButton verificationCodeBackButton,
      CustomFontButton verificationCodeContinueButton,
      VerificationCodeErrorLayoutBinding verificationCodeInputEditTextErrorLayout,
      TextInputLayout verificationCodeInputLayout,
      TextInputEditText verificationCodeInputText,
      LinearLayout verificationCodeParentLayout,
      CustomFontTextView verificationCodeSubText,
      CustomFontTextView verificationCodeTitleText) {
    this.rootView = rootView;
    this.errorLayoutBanner = errorLayoutBanner;
    this.oneTimePasscodeTitleText = oneTimePasscodeTitleText;
    this.phoneVerificationButtonParentLayout = phoneVerificationButtonParentLayout;
    this.verificationCodeBackButton = verificationCodeBackButton;
    this.verificationCodeContinueButton = verificationCodeContinueButton;
    this.verificationCodeInputEditTextErrorLayout = verificationCodeInputEditTextErrorLayout;
    this.verificationCodeInputLayout = verificationCodeInputLayout;
    this.verificationCodeInputText = verificationCodeInputText;
    this.verificationCodeParentLayout = verificationCodeParentLayout;
    this.verificationCodeSubText = verificationCodeSubText;
    this.verificationCodeTitleText = verificationCodeTitleText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the parent must not be null, because parent.addView is called on
   * it directly; with false, a null parent is accepted by the inflater.
   */
  public static EnterVerificationCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  public static EnterVerificationCodeBinding bind(View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, the code below this block can
    // report exactly which ID failed.
    missingId: {
      id = R.id.error_layout_banner_view;
      View errorLayoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutBanner == null) {
        break missingId;
      }
      // The banner view is wrapped right after it is found; any exception from
      // ErrorLayoutBannerBinding.bind leaves this method before the later lookups run.
      ErrorLayoutBannerBinding binding_errorLayoutBanner = ErrorLayoutBannerBinding.bind(errorLayoutBanner);

      id = R.id.one_time_passcode_title_text;
      CustomFontTextView oneTimePasscodeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePasscodeTitleText == null) {
        break missingId;
      }

      id = R.id.phone_verification_button_parent_layout;
      LinearLayout phoneVerificationButtonParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerificationButtonParentLayout == null) {
        break missingId;
      }

      id = R.id.verification_code_back_button;
      CustomFontButton verificationCodeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeBackButton == null) {
        break missingId;
      }

      id = R.id.verification_code_continue_button;
      CustomFontButton verificationCodeContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeContinueButton == null) {
        break missingId;
      }

      id = R.id.verification_code_input_edit_text_error_layout;
      View verificationCodeInputEditTextErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInputEditTextErrorLayout == null) {
        break missingId;
      }
      // Same pattern as the banner: the found view is handed to the nested binding's bind and only
      // the wrapper is kept.
      VerificationCodeErrorLayoutBinding binding_verificationCodeInputEditTextErrorLayout = VerificationCodeErrorLayoutBinding.bind(verificationCodeInputEditTextErrorLayout);

      id = R.id.verification_code_input_layout;
      TextInputLayout verificationCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.verification_code_input_text;
      TextInputEditText verificationCodeInputText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInputText == null) {
        break missingId;
      }

      id = R.id.verification_code_parent_layout;
      LinearLayout verificationCodeParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeParentLayout == null) {
        break missingId;
      }

      id = R.id.verification_code_sub_text;
      CustomFontTextView verificationCodeSubText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeSubText == null) {
        break missingId;
      }

      id = R.id.verification_code_title_text;
      CustomFontTextView verificationCodeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTitleText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ScrollView; any other root type fails with
      // ClassCastException even when all child views were found.
      return new EnterVerificationCodeBinding((ScrollView) rootView, binding_errorLayoutBanner,
          oneTimePasscodeTitleText, phoneVerificationButtonParentLayout, verificationCodeBackButton,
          verificationCodeContinueButton, binding_verificationCodeInputEditTextErrorLayout,
          verificationCodeInputLayout, verificationCodeInputText, verificationCodeParentLayout,
          verificationCodeSubText, verificationCodeTitleText);
    }
    // Example: if the earlier lookups succeed and verification_code_input_text is absent, id still
    // holds that ID, getResourceName returns a package:type/entry name ending in
    // id/verification_code_input_text, and the thrown message is that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
