/*
 * Binds one unified filter item. inflate builds it and calls bind, which finds the detail text and
 * the separator under a ConstraintLayout root and passes both, with the root, to the private
 * constructor. A missing child makes bind throw instead of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class UnifiedFilterItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView itemDetail;

  /**
   * Plain View, so the separator can be any view class and bind needs no cast for it.
   */
  @NonNull
  public final View itemSeparator;

  private UnifiedFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView itemDetail, @NonNull View itemSeparator) {
    this.rootView = rootView;
    this.itemDetail = itemDetail;
    this.itemSeparator = itemSeparator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates detached, then adds the root to parent only when attachToParent is true;
   * parent must be non-null in that case.
   */
  @NonNull
  public static UnifiedFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unified_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedFilterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // With item_detail found and item_separator missing, the break leaves id at
    // R.id.item_separator and the exception names it.
    missingId: {
      id = R.id.item_detail;
      CustomFontTextView itemDetail = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_separator;
      View itemSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after both lookups, so a wrong
      // root type surfaces as a ClassCastException.
      return new UnifiedFilterItemBinding((ConstraintLayout) rootView, itemDetail, itemSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
