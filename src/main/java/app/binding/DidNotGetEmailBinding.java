package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * Holds the "didn't get the e-mail?" tips included in the check-your-email screen. It has no
 * inflate method, so it binds to an already inflated LinearLayout root.
 */
public final class DidNotGetEmailBinding {
  private final LinearLayout rootView;

  public final CustomFontTextView bulletPointOneText;

  public final CustomFontTextView bulletPointThreeLink;

  public final CustomFontTextView bulletPointThreeText;

  public final CustomFontTextView bulletPointTwoText;

  public final CustomFontTextView didNotGetEmailText;

  private DidNotGetEmailBinding(LinearLayout rootView, CustomFontTextView bulletPointOneText,
      CustomFontTextView bulletPointThreeLink, CustomFontTextView bulletPointThreeText,
      CustomFontTextView bulletPointTwoText, CustomFontTextView didNotGetEmailText) {
    this.rootView = rootView;
    this.bulletPointOneText = bulletPointOneText;
    this.bulletPointThreeLink = bulletPointThreeLink;
    this.bulletPointThreeText = bulletPointThreeText;
    this.bulletPointTwoText = bulletPointTwoText;
    this.didNotGetEmailText = didNotGetEmailText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DidNotGetEmailBinding bind(View rootView) {
    // A null lookup jumps out to the throw, and id names the view that was missing.
    int id;
    missingId: {
      id = R.id.bullet_point_one_text;
      CustomFontTextView bulletPointOneText = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointOneText == null) {
        break missingId;
      }

      id = R.id.bullet_point_three_link;
      CustomFontTextView bulletPointThreeLink = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointThreeLink == null) {
        break missingId;
      }

      id = R.id.bullet_point_three_text;
      CustomFontTextView bulletPointThreeText = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointThreeText == null) {
        break missingId;
      }

      id = R.id.bullet_point_two_text;
      CustomFontTextView bulletPointTwoText = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointTwoText == null) {
        break missingId;
      }

      id = R.id.did_not_get_email_text;
      CustomFontTextView didNotGetEmailText = ViewBindings.findChildViewById(rootView, id);
      if (didNotGetEmailText == null) {
        break missingId;
      }

      return new DidNotGetEmailBinding((LinearLayout) rootView, bulletPointOneText,
          bulletPointThreeLink, bulletPointThreeText, bulletPointTwoText, didNotGetEmailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
