/*
 * Wraps the map bottom sheet layout so callers get typed references to its child views without
 * repeated lookups. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by resource id in a fixed order, then either returns a binding with every field filled or
 * throws a NullPointerException naming the first id it could not find. The instance only holds
 * references into the view tree; it keeps no other state and does not change the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class BottomSheetMapsBinding {
  /**
   * Returned by getRoot; every public field below is a view found underneath this root.
   */
  private final ConstraintLayout rootView;

  /**
   * A constraint-layout Barrier takes its position from the edge of the views it references and
   * draws nothing itself, so it is kept for layout constraints rather than content.
   */
  public final Barrier errorsBarrier;

  public final ImageView phoneImage;

  public final ImageView closeImage;

  public final ConstraintLayout container;

  public final ConstraintLayout fetchingPriceLayout;

  public final RelativeLayout phoneLayout;

  public final ConstraintLayout tryAgainLayout;

  public final ProgressBar progressBar;

  public final CustomFontTextView drugPriceText;

  public final CustomFontTextView errorText;

  public final CustomFontTextView fetchingPriceText;

  public final CustomFontTextView lookUpPriceText;

  public final CustomFontTextView pharmacyAddressOne;

  public final CustomFontTextView pharmacyAddressTwo;

  public final CustomFontTextView pharmacyDistance;

  public final CustomFontTextView pharmacyName;

  public final CustomFontTextView phoneText;

  public final CustomFontTextView systemErrorText;

  public final CustomFontTextView tryAgainText;

  /**
   * Private, so an instance comes only from inflate or bind, and both guarantee that no argument
   * is null.
   */
  private BottomSheetMapsBinding(ConstraintLayout rootView, Barrier errorsBarrier,
      ImageView phoneImage, ImageView closeImage, ConstraintLayout container,
      ConstraintLayout fetchingPriceLayout, RelativeLayout phoneLayout,
      ConstraintLayout tryAgainLayout, ProgressBar progressBar, CustomFontTextView drugPriceText,
      CustomFontTextView errorText, CustomFontTextView fetchingPriceText,
      CustomFontTextView lookUpPriceText, CustomFontTextView pharmacyAddressOne,
      CustomFontTextView pharmacyAddressTwo, CustomFontTextView pharmacyDistance,
      CustomFontTextView pharmacyName, CustomFontTextView phoneText,
      CustomFontTextView systemErrorText, CustomFontTextView tryAgainText) {
    this.rootView = rootView;
    this.errorsBarrier = errorsBarrier;
    this.phoneImage = phoneImage;
    this.closeImage = closeImage;
    this.container = container;
    this.fetchingPriceLayout = fetchingPriceLayout;
    this.phoneLayout = phoneLayout;
    this.tryAgainLayout = tryAgainLayout;
    this.progressBar = progressBar;
    this.drugPriceText = drugPriceText;
    this.errorText = errorText;
    this.fetchingPriceText = fetchingPriceText;
    this.lookUpPriceText = lookUpPriceText;
    this.pharmacyAddressOne = pharmacyAddressOne;
    this.pharmacyAddressTwo = pharmacyAddressTwo;
    this.pharmacyDistance = pharmacyDistance;
    this.pharmacyName = pharmacyName;
    this.phoneText = phoneText;
    this.systemErrorText = systemErrorText;
    this.tryAgainText = tryAgainText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent supplies only layout params; the root is added by
   * hand when attachToParent is true, and parent must then be non-null or addView throws. The
   * result goes through bind, so a layout that lacks any required id fails here as well.
   */
  public static BottomSheetMapsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetMapsBinding bind(View rootView) {
    // id always holds the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while a run where
    // every view is found returns from inside and never reaches it.
    missingId: {
      id = R.id.barrier_errors;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // Its result is cast to the declared type, so a view of another class under that id throws
      // ClassCastException instead of reaching the null check.
      Barrier errorsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (errorsBarrier == null) {
        break missingId;
      }

      id = R.id.image_view_phone;
      ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_fetching_price;
      ConstraintLayout fetchingPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (fetchingPriceLayout == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.layout_try_again;
      ConstraintLayout tryAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLayout == null) {
        break missingId;
      }

      // This id is progressBar, while SearchingPharmaciesBinding uses progress_bar; changing
      // either id in a layout means changing the matching constant here.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_drug_price;
      CustomFontTextView drugPriceText = ViewBindings.findChildViewById(rootView, id);
      if (drugPriceText == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      CustomFontTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.text_view_fetching_price;
      CustomFontTextView fetchingPriceText = ViewBindings.findChildViewById(rootView, id);
      if (fetchingPriceText == null) {
        break missingId;
      }

      id = R.id.text_view_look_up_price;
      CustomFontTextView lookUpPriceText = ViewBindings.findChildViewById(rootView, id);
      if (lookUpPriceText == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_address_one;
      CustomFontTextView pharmacyAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyAddressOne == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_address_two;
      CustomFontTextView pharmacyAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyAddressTwo == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_distance;
      CustomFontTextView pharmacyDistance = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyDistance == null) {
        break missingId;
      }

      id = R.id.text_view_pharmacy_name;
      CustomFontTextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      id = R.id.text_view_phone;
      CustomFontTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.text_view_system_error;
      CustomFontTextView systemErrorText = ViewBindings.findChildViewById(rootView, id);
      if (systemErrorText == null) {
        break missingId;
      }

      id = R.id.text_view_try_again;
      CustomFontTextView tryAgainText = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainText == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast requires the layout's top element to be a
      // ConstraintLayout, and any other root throws ClassCastException here.
      return new BottomSheetMapsBinding((ConstraintLayout) rootView, errorsBarrier, phoneImage,
          closeImage, container, fetchingPriceLayout, phoneLayout, tryAgainLayout, progressBar,
          drugPriceText, errorText, fetchingPriceText, lookUpPriceText, pharmacyAddressOne,
          pharmacyAddressTwo, pharmacyDistance, pharmacyName, phoneText, systemErrorText,
          tryAgainText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing close image yields a message whose name ends in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding never exists with a null field, and a mismatched layout shows
    // up at bind time rather than on first use of a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
