/*
 * Binds an already inflated view shown while pharmacies are searched. bind takes the root, looks
 * up the progress bar and two text views, and returns them, or throws a NullPointerException
 * naming the first missing id. The root is stored twice, as the private rootView and as the public
 * container, so callers reach the root through container.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SearchingPharmaciesBinding {
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: it holds the same ConstraintLayout as rootView.
   */
  public final ConstraintLayout container;

  public final ProgressBar progressBar;

  public final CustomFontTextView searchingPharmaciesText;

  public final CustomFontTextView searchingPharmaciesDescription;

  private SearchingPharmaciesBinding(ConstraintLayout rootView, ConstraintLayout container,
      ProgressBar progressBar, CustomFontTextView searchingPharmaciesText,
      CustomFontTextView searchingPharmaciesDescription) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.searchingPharmaciesText = searchingPharmaciesText;
    this.searchingPharmaciesDescription = searchingPharmaciesDescription;
  }

  public static SearchingPharmaciesBinding bind(View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException even when every
    // child id is present.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // This id is progress_bar, while BottomSheetMapsBinding uses progressBar; changing either id
      // in a layout means changing the matching constant.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_searching_pharmacies;
      CustomFontTextView searchingPharmaciesText = ViewBindings.findChildViewById(rootView, id);
      if (searchingPharmaciesText == null) {
        break missingId;
      }

      id = R.id.text_view_searching_pharmacies_description;
      CustomFontTextView searchingPharmaciesDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchingPharmaciesDescription == null) {
        break missingId;
      }

      // container is passed for both the root and the container field.
      return new SearchingPharmaciesBinding(container, container, progressBar,
          searchingPharmaciesText, searchingPharmaciesDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
