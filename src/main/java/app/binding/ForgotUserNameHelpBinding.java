/*
 * Wraps an inflated LinearLayout that holds a help block: two bullet text views, an error link, an
 * email address text and a check image. bind is the only way to build it. It looks up each child
 * by ID, and if one is absent it stops there and throws with that ID's resource name, so a
 * returned binding has every field non-null. ForgotUserNameInitialViewBinding calls bind on its
 * included help layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class ForgotUserNameHelpBinding {
  /**
   * Same object as rootLayout; getRoot returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final CustomFontTextView bulletPointOne;

  public final CustomFontTextView bulletPointTwo;

  public final CustomFontTextView didNotGetUserNameErrorLink;

  public final CustomFontTextView forgotUserNameEmailAddress;

  public final ImageView phoneEmailVerificationCheck;

  public final LinearLayout rootLayout;

  private ForgotUserNameHelpBinding(LinearLayout rootView,
      CustomFontTextView bulletPointOne, CustomFontTextView bulletPointTwo,
      CustomFontTextView didNotGetUserNameErrorLink,
      CustomFontTextView forgotUserNameEmailAddress,
      ImageView phoneEmailVerificationCheck, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.bulletPointOne = bulletPointOne;
    this.bulletPointTwo = bulletPointTwo;
    this.didNotGetUserNameErrorLink = didNotGetUserNameErrorLink;
    this.forgotUserNameEmailAddress = forgotUserNameEmailAddress;
    this.phoneEmailVerificationCheck = phoneEmailVerificationCheck;
    this.rootLayout = rootLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in the fixed order below, and id always holds the last ID tried, so
   * leaving the labeled block early names the first missing view. For example, if both bullets
   * exist but the error link does not, the message ends with the resource name of
   * did_not_get_user_name_error_link.
   */
  public static ForgotUserNameHelpBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bullet_point_one;
      CustomFontTextView bulletPointOne = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointOne == null) {
        break missingId;
      }

      id = R.id.bullet_point_two;
      CustomFontTextView bulletPointTwo = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointTwo == null) {
        break missingId;
      }

      id = R.id.did_not_get_user_name_error_link;
      CustomFontTextView didNotGetUserNameErrorLink = ViewBindings.findChildViewById(rootView, id);
      if (didNotGetUserNameErrorLink == null) {
        break missingId;
      }

      id = R.id.forgot_user_name_email_address;
      CustomFontTextView forgotUserNameEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserNameEmailAddress == null) {
        break missingId;
      }

      id = R.id.phone_email_verification_green_check;
      ImageView phoneEmailVerificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailVerificationCheck == null) {
        break missingId;
      }

      // The root itself is exposed as rootLayout; this cast throws ClassCastException if the view
      // passed in is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ForgotUserNameHelpBinding((LinearLayout) rootView, bulletPointOne, bulletPointTwo,
          didNotGetUserNameErrorLink, forgotUserNameEmailAddress, phoneEmailVerificationCheck,
          rootLayout);
    }
    // Reached only through a break, never after the return, so id names the view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
