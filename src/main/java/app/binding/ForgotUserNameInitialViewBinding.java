/*
 * Holds typed references to the views of the initial forgot-username screen, rooted at a
 * ScrollView: the name and email inputs with their error blocks, help text, sub-title, a nested
 * help layout, and the cancel and retrieve buttons. inflate builds the view tree without attaching
 * it, adds it to the parent on request, and hands it to bind. bind resolves each ID in a fixed
 * order. Plain views are kept as they are, while the three inputs, the three error blocks and the
 * help block are each wrapped by their own binding's bind. The first lookup that returns null ends
 * the search and raises a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class ForgotUserNameInitialViewBinding {
  /**
   * Fully qualified ScrollView type; getRoot returns this same view.
   */
  private final android.widget.ScrollView rootView;

  public final LinearLayout buttonParentLayout;

  public final CustomFontButton cancelButton;

  /**
   * Nested binding for the included help layout, built by ForgotUserNameHelpBinding.bind, so that
   * layout's own children are also checked when this binding is built.
   */
  public final ForgotUserNameHelpBinding didNotFindUserNameLayout;

  /**
   * Each InputErrorBinding and TextInputBinding field wraps a separate included view found by its
   * own ID, for example email_address_error_layout and email_address_input_text.
   */
  public final InputErrorBinding emailAddressErrorLayout;

  public final TextInputBinding emailAddressInput;

  public final InputErrorBinding firstNameErrorLayout;

  public final TextInputBinding firstNameInput;

  public final ConstraintLayout forgotUserNameDetailsLayout;

  public final CustomFontTextView forgotUserNameHelpText;

  public final LinearLayout forgotUserNameHelpTextLayout;

  public final CustomFontTextView forgotUserNameSubTitle;

  public final InputErrorBinding lastNameErrorLayout;

  public final TextInputBinding lastNameInput;

  public final CustomFontButton retrieveUserNameButton;

  private ForgotUserNameInitialViewBinding(android.widget.ScrollView rootView,
      LinearLayout buttonParentLayout, CustomFontButton cancelButton,
      ForgotUserNameHelpBinding didNotFindUserNameLayout,
      InputErrorBinding emailAddressErrorLayout,
      TextInputBinding emailAddressInput, InputErrorBinding firstNameErrorLayout,
      TextInputBinding firstNameInput,
      ConstraintLayout forgotUserNameDetailsLayout,
      CustomFontTextView forgotUserNameHelpText,
      LinearLayout forgotUserNameHelpTextLayout,
      CustomFontTextView forgotUserNameSubTitle,
      InputErrorBinding lastNameErrorLayout, TextInputBinding lastNameInput,
      CustomFontButton retrieveUserNameButton) {
    this.rootView = rootView;
    this.buttonParentLayout = buttonParentLayout;
    this.cancelButton = cancelButton;
    this.didNotFindUserNameLayout = didNotFindUserNameLayout;
    this.emailAddressErrorLayout = emailAddressErrorLayout;
    this.emailAddressInput = emailAddressInput;
    this.firstNameErrorLayout = firstNameErrorLayout;
    this.firstNameInput = firstNameInput;
    this.forgotUserNameDetailsLayout = forgotUserNameDetailsLayout;
    this.forgotUserNameHelpText = forgotUserNameHelpText;
    this.forgotUserNameHelpTextLayout = forgotUserNameHelpTextLayout;
    this.forgotUserNameSubTitle = forgotUserNameSubTitle;
    this.lastNameErrorLayout = lastNameErrorLayout;
    this.lastNameInput = lastNameInput;
    this.retrieveUserNameButton = retrieveUserNameButton;
  }

  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, so parent is used only to create layout parameters.
   * When attachToParent is true the root is added afterwards with addView, and parent must then be
   * non-null or that call throws.
   */
  public static ForgotUserNameInitialViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_user_name_initial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails here after the root
    // may already be a child of parent.
    return bind(root);
  }

  /**
   * Each found view is checked before the next ID is assigned, so id always names the view that
   * failed. Nested bindings are built right after their host view is found.
   */
  public static ForgotUserNameInitialViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_parent_layout;
      LinearLayout buttonParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonParentLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CustomFontButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.did_not_find_user_name_error_layout;
      View didNotFindUserNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (didNotFindUserNameLayout == null) {
        break missingId;
      }
      // A failure inside ForgotUserNameHelpBinding.bind throws from there, with an ID from the
      // help layout rather than one listed here, and the remaining lookups below never run.
      ForgotUserNameHelpBinding didNotFindUserNameLayoutBinding = ForgotUserNameHelpBinding.bind(didNotFindUserNameLayout);

      id = R.id.email_address_error_layout;
      View emailAddressErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressErrorLayout == null) {
        break missingId;
      }
      InputErrorBinding binding_emailAddressErrorLayout = InputErrorBinding.bind(emailAddressErrorLayout);

      id = R.id.email_address_input_text;
      View emailAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressInput == null) {
        break missingId;
      }
      TextInputBinding binding_emailAddressInput = TextInputBinding.bind(emailAddressInput);

      id = R.id.first_name_error_layout;
      View firstNameErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameErrorLayout == null) {
        break missingId;
      }
      InputErrorBinding binding_firstNameErrorLayout = InputErrorBinding.bind(firstNameErrorLayout);

      id = R.id.first_name_input_text;
      View firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }
      TextInputBinding binding_firstNameInput = TextInputBinding.bind(firstNameInput);

      id = R.id.forgot_user_name_details_layout;
      ConstraintLayout forgotUserNameDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameDetailsLayout == null) {
        break missingId;
      }

      id = R.id.forgot_user_name_help_text;
      CustomFontTextView forgotUserNameHelpText = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameHelpText == null) {
        break missingId;
      }

      id = R.id.forgot_user_name_help_text_layout;
      LinearLayout forgotUserNameHelpTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameHelpTextLayout == null) {
        break missingId;
      }

      id = R.id.forgot_user_name_sub_title;
      CustomFontTextView forgotUserNameSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameSubTitle == null) {
        break missingId;
      }

      id = R.id.last_name_error_layout;
      View lastNameErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameErrorLayout == null) {
        break missingId;
      }
      InputErrorBinding binding_lastNameErrorLayout = InputErrorBinding.bind(lastNameErrorLayout);

      id = R.id.last_name_input_text;
      View lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }
      TextInputBinding binding_lastNameInput = TextInputBinding.bind(lastNameInput);

      id = R.id.retrieve_username_button;
      CustomFontButton retrieveUserNameButton = ViewBindings.findChildViewById(rootView, id);
      if (retrieveUserNameButton == null) {
        break missingId;
      }

      // Reached only after every lookup and nested bind succeeded; the root is cast to ScrollView,
      // and any other root type throws ClassCastException here.
      return new ForgotUserNameInitialViewBinding((android.widget.ScrollView) rootView,
          buttonParentLayout, cancelButton, didNotFindUserNameLayoutBinding,
          binding_emailAddressErrorLayout, binding_emailAddressInput, binding_firstNameErrorLayout,
          binding_firstNameInput, forgotUserNameDetailsLayout, forgotUserNameHelpText,
          forgotUserNameHelpTextLayout, forgotUserNameSubTitle, binding_lastNameErrorLayout,
          binding_lastNameInput, retrieveUserNameButton);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
