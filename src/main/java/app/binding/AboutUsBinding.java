/*
 * Holds typed references to the views of the fragment_aboutview layout, so callers avoid repeated
 * id lookups. inflate builds the view tree without attaching it, optionally adds it to the parent,
 * and hands the root to bind. bind finds each required child by id and fails on the first one that
 * is absent. The resulting object keeps the root, returned by getRoot, next to the four child
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class AboutUsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView textviewAboutusFootertext1;

  @NonNull
  public final CustomFontTextView textviewAboutusFootertext2;

  @NonNull
  public final ImageView textviewAboutusLogo;

  @NonNull
  public final CustomFontTextView textviewAboutusVersionno;

  private AboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView textviewAboutusFootertext1,
      @NonNull CustomFontTextView textviewAboutusFootertext2,
      @NonNull ImageView textviewAboutusLogo,
      @NonNull CustomFontTextView textviewAboutusVersionno) {
    this.rootView = rootView;
    this.textviewAboutusFootertext1 = textviewAboutusFootertext1;
    this.textviewAboutusFootertext2 = textviewAboutusFootertext2;
    this.textviewAboutusLogo = textviewAboutusLogo;
    this.textviewAboutusVersionno = textviewAboutusVersionno;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view, so the view is
    // added at most once, by the step below.
    View root = inflater.inflate(R.layout.fragment_aboutview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind casts this root to LinearLayout, so the layout's top element must be one or a
    // ClassCastException follows.
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and only the first missing id is reported. For example, if only
      // the logo is absent, both footer texts are found, id still holds textview_aboutus_logo at
      // the break, and the message ends with id/textview_aboutus_logo.
      id = R.id.textview_aboutus_footertext_1;
      CustomFontTextView textviewAboutusFootertext1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutusFootertext1 == null) {
        break missingId;
      }

      id = R.id.textview_aboutus_footertext_2;
      CustomFontTextView textviewAboutusFootertext2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutusFootertext2 == null) {
        break missingId;
      }

      id = R.id.textview_aboutus_logo;
      ImageView textviewAboutusLogo = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutusLogo == null) {
        break missingId;
      }

      id = R.id.textview_aboutus_versionno;
      CustomFontTextView textviewAboutusVersionno = ViewBindings.findChildViewById(rootView, id);
      if (textviewAboutusVersionno == null) {
        break missingId;
      }

      return new AboutUsBinding((LinearLayout) rootView, textviewAboutusFootertext1,
          textviewAboutusFootertext2, textviewAboutusLogo, textviewAboutusVersionno);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
