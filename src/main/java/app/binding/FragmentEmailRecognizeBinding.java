/*
 * Wraps the views of the email recognize layout in one object, with a public final field for each
 * required child so callers skip repeated lookups. Callers either call inflate, which builds the
 * layout and passes it to bind, or call bind on a view they already hold. bind resolves six
 * children under the ScrollView root and passes them, with the root, to the private constructor.
 * If any child is missing, bind throws instead of returning a partial object, so every field is
 * non-null once construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FragmentEmailRecognizeBinding {
  /**
   * The root is private and handed out only through getRoot; here the public scrollView field
   * refers to the same object, since bind fills both from the one root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomFontButton buttonBack;

  @NonNull
  public final LinearLayout buttonParentLayout;

  @NonNull
  public final CustomFontButton buttonContinue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout subLayout;

  @NonNull
  public final CustomFontTextView subText;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentEmailRecognizeBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontButton buttonBack, @NonNull LinearLayout buttonParentLayout,
      @NonNull CustomFontButton buttonContinue, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout subLayout, @NonNull CustomFontTextView subText,
      @NonNull CustomFontTextView titleText) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonParentLayout = buttonParentLayout;
    this.buttonContinue = buttonContinue;
    this.scrollView = scrollView;
    this.subLayout = subLayout;
    this.subText = subText;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false and then added by hand, so the inflater
   * returns the new root rather than the parent. Passing parent without attaching still lets the
   * inflater use it for the root's layout parameters. When attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentEmailRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that is already inflated, such as one from inflate. The root must be a
   * ScrollView, or the casts below throw a ClassCastException.
   */
  @NonNull
  public static FragmentEmailRecognizeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id naming the view that was not found. The return inside the block is reached only
    // when all lookups succeed.
    missingId: {
      id = R.id.fragment_email_recognize_back_button;
      CustomFontButton buttonBack = (CustomFontButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.fragment_email_recognize_button_parent_layout;
      LinearLayout buttonParentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonParentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_email_recognize_continue_button;
      CustomFontButton buttonContinue = (CustomFontButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // The root itself fills the scrollView field, so there is no lookup and no id is recorded
      // for it. This cast fails with a ClassCastException if the root is another type.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.fragment_email_recognize_sub_layout;
      ConstraintLayout subLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      id = R.id.fragment_email_recognize_sub_text;
      CustomFontTextView subText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.fragment_email_recognize_title_text;
      CustomFontTextView titleText = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentEmailRecognizeBinding((ScrollView) rootView, buttonBack,
          buttonParentLayout, buttonContinue, scrollView, subLayout, subText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message; it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
