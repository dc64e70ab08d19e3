/*
 * Gives typed access to the email-verified screen's views: inflate builds the layout's view tree
 * and passes its root to bind, which finds the two text views, the button and the image by ID and
 * keeps them in final fields. Callers then use these fields instead of looking views up
 * themselves. If any of these views is absent, binding stops with a NullPointerException that
 * names the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class EmailVerifiedBinding {
  private final ConstraintLayout rootView;

  public final CustomFontTextView emailVerified;

  public final CustomFontTextView emailVerifiedDescription;

  public final CustomFontButton gotoButton;

  public final ImageView ivSuccess;

  /**
   * Holds the same object as rootView, cast in bind, so the root is reachable through a public
   * field as well as through getRoot.
   */
  public final ConstraintLayout rootLayout;

  private EmailVerifiedBinding(ConstraintLayout rootView,
      CustomFontTextView emailVerified,
      CustomFontTextView emailVerifiedDescription, CustomFontButton gotoButton,
      ImageView ivSuccess, ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.emailVerified = emailVerified;
    this.emailVerifiedDescription = emailVerifiedDescription;
    this.gotoButton = gotoButton;
    this.ivSuccess = ivSuccess;
    this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmailVerifiedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent type without adding it; the add happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_email_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailVerifiedBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves id holding the ID of the
    // view that was not found.
    missingId: {
      id = R.id.email_verified;
      CustomFontTextView emailVerified = ViewBindings.findChildViewById(rootView, id);
      if (emailVerified == null) {
        break missingId;
      }

      id = R.id.email_verified_description;
      CustomFontTextView emailVerifiedDescription = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifiedDescription == null) {
        break missingId;
      }

      id = R.id.goto_btn;
      CustomFontButton gotoButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoButton == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new EmailVerifiedBinding((ConstraintLayout) rootView, emailVerified,
          emailVerifiedDescription, gotoButton, ivSuccess, rootLayout);
    }
    // Lookups run in a fixed order, so if both goto_btn and iv_success are absent the message
    // names goto_btn only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
