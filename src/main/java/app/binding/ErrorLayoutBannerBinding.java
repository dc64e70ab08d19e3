package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Holds the error banner included at the top of the forgot-username e-mail list and the
 * verification code screens: the message and the link that asks for what failed again. It has
 * no inflate method, so it binds to an already inflated LinearLayout root.
 */
public final class ErrorLayoutBannerBinding {
  private final LinearLayout rootView;

  public final CustomFontTextView actionButton;

  public final ConstraintLayout errorLayout;

  public final CustomFontTextView errorText;

  private ErrorLayoutBannerBinding(LinearLayout rootView, CustomFontTextView actionButton,
      ConstraintLayout errorLayout, CustomFontTextView errorText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ErrorLayoutBannerBinding bind(View rootView) {
    // A null lookup jumps out to the throw, and id names the view that was missing.
    int id;
    missingId: {
      id = R.id.error_banner_action;
      CustomFontTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      CustomFontTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new ErrorLayoutBannerBinding((LinearLayout) rootView, actionButton, errorLayout,
          errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
