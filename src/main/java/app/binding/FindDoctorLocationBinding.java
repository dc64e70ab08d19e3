/*
 * Gives typed, non-null access to the views of the find_doctor_location_fragment layout, whose
 * root must be a ConstraintLayout. Callers either use inflate, which creates the hierarchy and
 * passes it to bind, or call bind on a hierarchy they already hold. bind finds each required child
 * by id in a fixed order. It stops at the first absent one and throws a NullPointerException
 * naming it; otherwise it hands every view to the private constructor. The resulting object only
 * holds references and never queries the hierarchy again, so a view swapped out later is not
 * reflected in its fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class FindDoctorLocationBinding {
  /**
   * Root passed to bind, returned by getRoot; it is the same object as the public rootLayout
   * field, because bind supplies the root view for both.
   */
  private final ConstraintLayout rootView;

  public final CustomFontTextView cancelSearch;

  public final CustomFontTextView currentAddress;

  public final CustomFontTextView currentAddressHeader;

  public final ImageView currentLocationCheckMarkIcon;

  public final LinearLayout currentLocationParent;

  public final View defaultAddressBottomDivider;

  public final View defaultAddressTopDivider;

  public final Barrier findADoctorListBarrier;

  public final Barrier findADoctorLocationBarrier;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it and getRoot() refer to
   * one instance and it can never be reported missing.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView googleAttribution;

  public final ConstraintLayout innerLocationLayout;

  public final CustomFontTextView locateMeBtn;

  public final View locationListTopDecoration;

  public final NestedScrollView locationScrollParent;

  /**
   * Looked up like the other children; the binding only stores the reference and sets no adapter
   * or layout manager on it.
   */
  public final RecyclerView locationsList;

  public final CustomFontTextView noResultsFound;

  public final CustomFontTextView outsideUnitedStatesBtn;

  public final SearchView searchViewLocation;

  public final CustomFontTextView selectedAddress;

  public final View selectedAddressBottomDivider;

  public final View selectedAddressTopDivider;

  public final ImageView selectedCheckMarkIcon;

  public final LinearLayout selectedLocationParent;

  /**
   * Private, so bind is the only way to obtain an instance. bind calls it only after every lookup
   * succeeded, so all public fields are non-null; it stores the arguments and does nothing else.
   */
  private FindDoctorLocationBinding(ConstraintLayout rootView, CustomFontTextView cancelSearch,
      CustomFontTextView currentAddress, CustomFontTextView currentAddressHeader,
      ImageView currentLocationCheckMarkIcon, LinearLayout currentLocationParent,
      View defaultAddressBottomDivider, View defaultAddressTopDivider,
      Barrier findADoctorListBarrier, Barrier findADoctorLocationBarrier,
      ConstraintLayout rootLayout, ImageView googleAttribution,
      ConstraintLayout innerLocationLayout, CustomFontTextView locateMeBtn,
      View locationListTopDecoration, NestedScrollView locationScrollParent,
      RecyclerView locationsList, CustomFontTextView noResultsFound,
      CustomFontTextView outsideUnitedStatesBtn, SearchView searchViewLocation,
      CustomFontTextView selectedAddress, View selectedAddressBottomDivider,
      View selectedAddressTopDivider, ImageView selectedCheckMarkIcon,
      LinearLayout selectedLocationParent) {
    this.rootView = rootView;
    this.cancelSearch = cancelSearch;
    this.currentAddress = currentAddress;
    this.currentAddressHeader = currentAddressHeader;
    this.currentLocationCheckMarkIcon = currentLocationCheckMarkIcon;
    this.currentLocationParent = currentLocationParent;
    this.defaultAddressBottomDivider = defaultAddressBottomDivider;
    this.defaultAddressTopDivider = defaultAddressTopDivider;
    this.findADoctorListBarrier = findADoctorListBarrier;
    this.findADoctorLocationBarrier = findADoctorLocationBarrier;
    this.rootLayout = rootLayout;
    this.googleAttribution = googleAttribution;
    this.innerLocationLayout = innerLocationLayout;
    this.locateMeBtn = locateMeBtn;
    this.locationListTopDecoration = locationListTopDecoration;
    this.locationScrollParent = locationScrollParent;
    this.locationsList = locationsList;
    this.noResultsFound = noResultsFound;
    this.outsideUnitedStatesBtn = outsideUnitedStatesBtn;
    this.searchViewLocation = searchViewLocation;
    this.selectedAddress = selectedAddress;
    this.selectedAddressBottomDivider = selectedAddressBottomDivider;
    this.selectedAddressTopDivider = selectedAddressTopDivider;
    this.selectedCheckMarkIcon = selectedCheckMarkIcon;
    this.selectedLocationParent = selectedLocationParent;
  }

  /**
   * Returns the root cast in bind; after inflate this is the freshly inflated layout root,
   * attached to parent only if attachToParent was true.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates find_doctor_location_fragment and binds it. parent may be null only when
   * attachToParent is false; with true and a null parent, the addView call throws a
   * NullPointerException.
   */
  public static FindDoctorLocationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent but attachToRoot false, so the inflater can derive layout params from parent
    // without adding the view; whether to add it is decided by attachToParent below.
    View root = inflater.inflate(R.layout.find_doctor_location_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so if bind then throws, root stays added to parent even
      // though no binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout with every listed id among its descendants, each
   * holding a view of the declared type.
   */
  public static FindDoctorLocationBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path,
    // with id still holding the id that failed; the block can only be left by that break or by the
    // return.
    missingId: {
      id = R.id.cancel_search;
      // The cast assumes the layout declares this view type; a view of another class under the id
      // makes the cast throw ClassCastException instead of the missing-view error.
      CustomFontTextView cancelSearch = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.currentAddress;
      CustomFontTextView currentAddress = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentAddress == null) {
        break missingId;
      }

      id = R.id.current_address_header;
      CustomFontTextView currentAddressHeader = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentAddressHeader == null) {
        break missingId;
      }

      id = R.id.currentLocationCheckMarkIcon;
      ImageView currentLocationCheckMarkIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentLocationCheckMarkIcon == null) {
        break missingId;
      }

      id = R.id.currentLocationParent;
      LinearLayout currentLocationParent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentLocationParent == null) {
        break missingId;
      }

      id = R.id.defaultAddressBottomDivider;
      // Dividers are kept as plain View, so no cast is done and any view class under these ids is
      // accepted.
      View defaultAddressBottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressBottomDivider == null) {
        break missingId;
      }

      id = R.id.defaultAddressTopDivider;
      View defaultAddressTopDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressTopDivider == null) {
        break missingId;
      }

      id = R.id.findADoctorListBarrier;
      // Barriers are looked up like visible views, so they too must exist under their ids or bind
      // fails.
      Barrier findADoctorListBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findADoctorListBarrier == null) {
        break missingId;
      }

      id = R.id.findADoctorLocationBarrier;
      Barrier findADoctorLocationBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findADoctorLocationBarrier == null) {
        break missingId;
      }

      // Cast without a lookup, after nine successful lookups: a root that isn't a ConstraintLayout
      // throws ClassCastException here only if those earlier ids were all found; an earlier
      // missing id is reported first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.googleAttribution;
      ImageView googleAttribution = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (googleAttribution == null) {
        break missingId;
      }

      id = R.id.inner_location_layout;
      ConstraintLayout innerLocationLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innerLocationLayout == null) {
        break missingId;
      }

      id = R.id.locateMeBtn;
      CustomFontTextView locateMeBtn = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locateMeBtn == null) {
        break missingId;
      }

      id = R.id.locationListTopDecoration;
      View locationListTopDecoration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationListTopDecoration == null) {
        break missingId;
      }

      id = R.id.location_scroll_parent;
      NestedScrollView locationScrollParent = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationScrollParent == null) {
        break missingId;
      }

      id = R.id.locationsList;
      RecyclerView locationsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (locationsList == null) {
        break missingId;
      }

      id = R.id.noResultsFound;
      CustomFontTextView noResultsFound = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noResultsFound == null) {
        break missingId;
      }

      id = R.id.outsideUnitedStatesBtn;
      CustomFontTextView outsideUnitedStatesBtn = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (outsideUnitedStatesBtn == null) {
        break missingId;
      }

      id = R.id.searchViewLocation;
      SearchView searchViewLocation = (SearchView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchViewLocation == null) {
        break missingId;
      }

      id = R.id.selectedAddress;
      CustomFontTextView selectedAddress = (CustomFontTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedAddress == null) {
        break missingId;
      }

      id = R.id.selectedAddressBottomDivider;
      View selectedAddressBottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedAddressBottomDivider == null) {
        break missingId;
      }

      id = R.id.selectedAddressTopDivider;
      View selectedAddressTopDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedAddressTopDivider == null) {
        break missingId;
      }

      id = R.id.selectedCheckMarkIcon;
      ImageView selectedCheckMarkIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckMarkIcon == null) {
        break missingId;
      }

      id = R.id.selectedLocationParent;
      LinearLayout selectedLocationParent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedLocationParent == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The root goes in twice, as the private
      // rootView and as rootLayout. Many parameters share a type, so a change of argument order
      // would still compile but put views in the wrong fields.
      return new FindDoctorLocationBinding((ConstraintLayout) rootView, cancelSearch,
          currentAddress, currentAddressHeader, currentLocationCheckMarkIcon, currentLocationParent,
          defaultAddressBottomDivider, defaultAddressTopDivider, findADoctorListBarrier,
          findADoctorLocationBarrier, rootLayout, googleAttribution, innerLocationLayout,
          locateMeBtn, locationListTopDecoration, locationScrollParent, locationsList,
          noResultsFound, outsideUnitedStatesBtn, searchViewLocation, selectedAddress,
          selectedAddressBottomDivider, selectedAddressTopDivider, selectedCheckMarkIcon,
          selectedLocationParent);
    }
    // Turns the failing id into its full resource name, for example a name ending in
    // id/locateMeBtn when that view is absent, so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means neither bind nor inflate ever gives a caller a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
