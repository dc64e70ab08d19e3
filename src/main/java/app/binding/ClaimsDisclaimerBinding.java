/*
 * Binds the claims disclaimer layout: inflate creates the view tree and passes it to bind. bind
 * finds the disclaimer text and the continue button by id and returns them with the RelativeLayout
 * root, or throws a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class ClaimsDisclaimerBinding {
  private final RelativeLayout rootView;

  public final CustomFontTextView disclaimerText;

  public final CustomFontButton continueButton;

  private ClaimsDisclaimerBinding(RelativeLayout rootView, CustomFontTextView disclaimerText,
      CustomFontButton continueButton) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
    this.continueButton = continueButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ClaimsDisclaimerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below when requested.
    View root = inflater.inflate(R.layout.claims_disclaimer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClaimsDisclaimerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.claims_disclaimer;
      CustomFontTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      CustomFontButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Both children were found; the root must be a RelativeLayout or this cast throws.
      return new ClaimsDisclaimerBinding((RelativeLayout) rootView, disclaimerText, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
