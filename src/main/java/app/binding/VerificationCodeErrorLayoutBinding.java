package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Holds the error row included under the verification code field. It has no inflate method, so
 * it binds to an already inflated LinearLayout root.
 */
public final class VerificationCodeErrorLayoutBinding {
  private final LinearLayout rootView;

  public final CustomFontTextView errorMessage;

  private VerificationCodeErrorLayoutBinding(LinearLayout rootView, CustomFontTextView errorMessage) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VerificationCodeErrorLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.verification_code_error_text;
      CustomFontTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      return new VerificationCodeErrorLayoutBinding((LinearLayout) rootView, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
