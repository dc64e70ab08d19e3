/*
 * Gives typed access to the views of the list item layout
 * R.layout.list_item_gender_affirming_care. inflate builds the view and optionally adds it to a
 * parent, then bind checks for the one required child text view and builds the binding. The root
 * must be a ConstraintLayout, and an absent child ends in a NullPointerException naming its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class GenderAffirmingCareItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view, since bind gets it by casting rootView rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CustomFontTextView textViewServiceOffered;

  private GenderAffirmingCareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull CustomFontTextView textViewServiceOffered) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textViewServiceOffered = textViewServiceOffered;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderAffirmingCareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_gender_affirming_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderAffirmingCareItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of another type throws ClassCastException even
      // when the child text view exists.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.text_view_gac_service_offered;
      CustomFontTextView textViewServiceOffered = ViewBindings.findChildViewById(rootView, id);
      if (textViewServiceOffered == null) {
        break missingId;
      }

      return new GenderAffirmingCareItemBinding((ConstraintLayout) rootView, constraintLayout,
          textViewServiceOffered);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
