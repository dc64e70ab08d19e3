/*
 * Gives typed access to the screen for choosing among several email addresses: inflate builds the
 * layout and passes its root to bind, which finds the button row, both buttons, the error banner,
 * the details layout, two text views and the radio group by ID. The banner is wrapped in its own
 * binding object, and every reference is kept in a final field. The root must be a ScrollView, and
 * it is exposed both through getRoot and as rootScroll. A view that cannot be found makes bind
 * throw a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SelectEmailAddressViewBinding {
  private final ScrollView rootView;

  public final LinearLayout buttonParentLayout;

  public final CustomFontButton cancelButton;

  public final CustomFontButton continueButton;

  /**
   * A nested binding over the included error banner, not the banner view itself.
   */
  public final ErrorLayoutBannerBinding errorLayoutBanner;

  public final ConstraintLayout forgotUserNameDetailsLayout;

  public final CustomFontTextView forgotUserNameHelpText;

  public final CustomFontTextView foundMoreThanOneEmailAddressSubTitle;

  /**
   * The radio group is only located here; it is used as the layout defines it.
   */
  public final RadioGroup multipleEmailSelection;

  /**
   * Refers to the same ScrollView object as rootView, since both come from one cast of the root in
   * bind.
   */
  public final ScrollView rootScroll;

  private SelectEmailAddressViewBinding(ScrollView rootView,
      LinearLayout buttonParentLayout, CustomFontButton cancelButton,
      CustomFontButton continueButton, ErrorLayoutBannerBinding errorLayoutBanner,
      ConstraintLayout forgotUserNameDetailsLayout,
      CustomFontTextView forgotUserNameHelpText,
      CustomFontTextView foundMoreThanOneEmailAddressSubTitle,
      RadioGroup multipleEmailSelection, ScrollView rootScroll) {
    this.rootView = rootView;
    this.buttonParentLayout = buttonParentLayout;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.errorLayoutBanner = errorLayoutBanner;
    this.forgotUserNameDetailsLayout = forgotUserNameDetailsLayout;
    this.forgotUserNameHelpText = forgotUserNameHelpText;
    this.foundMoreThanOneEmailAddressSubTitle = foundMoreThanOneEmailAddressSubTitle;
    this.multipleEmailSelection = multipleEmailSelection;
    this.rootScroll = rootScroll;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SelectEmailAddressViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment follows separately
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_email_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectEmailAddressViewBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id on the view that could
    // not be found.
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

      id = R.id.continue_button;
      CustomFontButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.error_layout_banner_view;
      View errorLayoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutBanner == null) {
        break missingId;
      }
      // Exceptions from the nested bind leave this method at once, so the later lookups never run.
      ErrorLayoutBannerBinding binding_errorLayoutBanner = ErrorLayoutBannerBinding.bind(errorLayoutBanner);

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

      id = R.id.found_more_than_one_email_address_sub_title;
      CustomFontTextView foundMoreThanOneEmailAddressSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (foundMoreThanOneEmailAddressSubTitle == null) {
        break missingId;
      }

      id = R.id.multiple_email_selection;
      RadioGroup multipleEmailSelection = ViewBindings.findChildViewById(rootView, id);
      if (multipleEmailSelection == null) {
        break missingId;
      }

      // This cast and the one in the constructor call below throw ClassCastException if the layout
      // root is not a ScrollView, even when all children were found.
      ScrollView rootScroll = (ScrollView) rootView;

      return new SelectEmailAddressViewBinding((ScrollView) rootView, buttonParentLayout,
          cancelButton, continueButton, binding_errorLayoutBanner, forgotUserNameDetailsLayout,
          forgotUserNameHelpText, foundMoreThanOneEmailAddressSubTitle, multipleEmailSelection,
          rootScroll);
    }
    // Example: with button_parent_layout present but cancel_button absent, the second check
    // breaks, id holds cancel_button, and the message ends with the resource name whose entry is
    // cancel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
