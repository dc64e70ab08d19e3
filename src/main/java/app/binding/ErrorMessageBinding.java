/*
 * Binds an error panel layout whose root is itself the panel. bind casts the root to
 * ConstraintLayout for both the private root and errorPanel, then looks up the icon and the
 * message text by id. It reports the first absent view by its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class ErrorMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorPanel;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final CustomFontTextView errorMessage;

  private ErrorMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorPanel, @NonNull ImageView ivError,
      @NonNull CustomFontTextView errorMessage) {
    this.rootView = rootView;
    this.errorPanel = errorPanel;
    this.ivError = ivError;
    this.errorMessage = errorMessage;
  }

  @NonNull
  public static ErrorMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // There is no id lookup for the panel, since findChildViewById searches only below the root.
      // A root of another class throws ClassCastException before any id is checked.
      ConstraintLayout errorPanel = (ConstraintLayout) rootView;

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.text_view_error_message;
      CustomFontTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      return new ErrorMessageBinding((ConstraintLayout) rootView, errorPanel, ivError,
          errorMessage);
    }
    // For example, with the icon present but text_view_error_message absent, the message ends with
    // id/text_view_error_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
