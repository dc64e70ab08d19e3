package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Holds the views of the forgot-username "check your e-mail" screen: the address the username
 * was sent to, the tips for a missing e-mail and the way back to login.
 */
public final class CheckYourEmailBinding {
  private final ScrollView rootView;

  public final CustomFontButton backToLoginButton;

  public final DidNotGetEmailBinding didNotGetEmailLayout;

  public final CustomFontTextView forgotUserNameEmailAddress;

  public final CustomFontTextView forgotUserNameHelpText;

  public final CustomFontTextView forgotUserNameSubTitle;

  private CheckYourEmailBinding(ScrollView rootView, CustomFontButton backToLoginButton,
      DidNotGetEmailBinding didNotGetEmailLayout, CustomFontTextView forgotUserNameEmailAddress,
      CustomFontTextView forgotUserNameHelpText, CustomFontTextView forgotUserNameSubTitle) {
    this.rootView = rootView;
    this.backToLoginButton = backToLoginButton;
    this.didNotGetEmailLayout = didNotGetEmailLayout;
    this.forgotUserNameEmailAddress = forgotUserNameEmailAddress;
    this.forgotUserNameHelpText = forgotUserNameHelpText;
    this.forgotUserNameSubTitle = forgotUserNameSubTitle;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static CheckYourEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_your_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckYourEmailBinding bind(View rootView) {
    // A null lookup jumps out to the throw, and id names the view that was missing.
    int id;
    missingId: {
      id = R.id.back_to_login_button;
      CustomFontButton backToLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (backToLoginButton == null) {
        break missingId;
      }

      id = R.id.did_not_get_email_layout;
      View didNotGetEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (didNotGetEmailLayout == null) {
        break missingId;
      }
      DidNotGetEmailBinding binding_didNotGetEmailLayout = DidNotGetEmailBinding.bind(didNotGetEmailLayout);

      id = R.id.forgot_user_name_email_address;
      CustomFontTextView forgotUserNameEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameEmailAddress == null) {
        break missingId;
      }

      id = R.id.forgot_user_name_help_text;
      CustomFontTextView forgotUserNameHelpText = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameHelpText == null) {
        break missingId;
      }

      id = R.id.forgot_user_name_sub_title;
      CustomFontTextView forgotUserNameSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameSubTitle == null) {
        break missingId;
      }

      return new CheckYourEmailBinding((ScrollView) rootView, backToLoginButton,
          binding_didNotGetEmailLayout, forgotUserNameEmailAddress, forgotUserNameHelpText,
          forgotUserNameSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
