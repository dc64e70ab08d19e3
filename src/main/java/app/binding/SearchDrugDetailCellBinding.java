/*
 * Binds one drug detail cell. inflate builds the cell and calls bind, which finds the selection
 * image, the detail RelativeLayout and the name text under a ConstraintLayout root. bind hands
 * these to the private constructor and throws if any of the three is missing, so the public fields
 * are non-null on each instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SearchDrugDetailCellBinding {
  /**
   * Private root, exposed by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final RelativeLayout layoutDetail;

  @NonNull
  public final CustomFontTextView textViewDetailName;

  private SearchDrugDetailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSelected, @NonNull RelativeLayout layoutDetail,
      @NonNull CustomFontTextView textViewDetailName) {
    this.rootView = rootView;
    this.imageViewSelected = imageViewSelected;
    this.layoutDetail = layoutDetail;
    this.textViewDetailName = textViewDetailName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the root to parent only on request; attaching with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static SearchDrugDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_drug_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and that cast runs only after the three lookups. A child
   * of the wrong class fails at its own cast with a ClassCastException.
   */
  @NonNull
  public static SearchDrugDetailCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: with image_view_selected found and layout_detail missing, the break leaves id at
    // R.id.layout_detail and text_view_detail_name is never searched.
    missingId: {
      id = R.id.image_view_selected;
      ImageView imageViewSelected = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelected == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      RelativeLayout layoutDetail = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.text_view_detail_name;
      CustomFontTextView textViewDetailName = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewDetailName == null) {
        break missingId;
      }

      return new SearchDrugDetailCellBinding((ConstraintLayout) rootView, imageViewSelected,
          layoutDetail, textViewDetailName);
    }
    // getResourceName turns the saved id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
