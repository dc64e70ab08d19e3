/*
 * Holds typed references to the views of the unverified email layout, whose root is a
 * ConstraintLayout. inflate builds the layout, optionally adds it to a parent, and passes it to
 * bind. bind resolves five children by id, and the constructor stores them with the root. If a
 * child is missing, bind throws rather than returning a partial object, so each public field is
 * non-null on any instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FragmentEmailUnverifiedBinding {
  /**
   * Exposed through getRoot; the public contentLayout field points at the same ConstraintLayout
   * because bind takes both from the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton closeButton;

  @NonNull
  public final CustomFontTextView emailUnverified;

  @NonNull
  public final CustomFontTextView emailUnverifiedDescription;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomFontTextView registrationSupportDescription;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private FragmentEmailUnverifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton closeButton, @NonNull CustomFontTextView emailUnverified,
      @NonNull CustomFontTextView emailUnverifiedDescription, @NonNull ImageView warningIcon,
      @NonNull ConstraintLayout contentLayout,
      @NonNull CustomFontTextView registrationSupportDescription) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emailUnverified = emailUnverified;
    this.emailUnverifiedDescription = emailUnverifiedDescription;
    this.warningIcon = warningIcon;
    this.contentLayout = contentLayout;
    this.registrationSupportDescription = registrationSupportDescription;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, then adds it to
   * parent only on request. A null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentEmailUnverifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_unverified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. A root of another type gets through the first four child
   * lookups but fails at the cast into contentLayout with a ClassCastException.
   */
  @NonNull
  public static FragmentEmailUnverifiedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. For example, if
    // close_btn is present but email_unverified is not, the exception names email_unverified and
    // no later view is checked.
    missingId: {
      id = R.id.close_btn;
      CustomFontButton closeButton = (CustomFontButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.email_unverified;
      CustomFontTextView emailUnverified = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailUnverified == null) {
        break missingId;
      }

      id = R.id.email_unverified_description;
      CustomFontTextView emailUnverifiedDescription = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailUnverifiedDescription == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView warningIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so it needs no lookup and can never be reported
      // missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.registration_support_description;
      CustomFontTextView registrationSupportDescription = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (registrationSupportDescription == null) {
        break missingId;
      }

      return new FragmentEmailUnverifiedBinding((ConstraintLayout) rootView, closeButton,
          emailUnverified, emailUnverifiedDescription, warningIcon, contentLayout,
          registrationSupportDescription);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
