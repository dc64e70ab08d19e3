/*
 * Binds the fragment_pharmacy_filter layout, whose root is a RelativeLayout, to typed views.
 * inflate builds the tree and calls bind. bind looks up each required child by id and returns a
 * holder whose final fields reference them. The first id that cannot be found aborts binding with
 * a NullPointerException naming it. The info image id comes from the Firebase library's R class,
 * not the app's.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class PharmacyFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView accountText;

  @NonNull
  public final CustomFontButton applyButton;

  @NonNull
  public final CheckBox infoCheckBox;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * The AndroidX appcompat SearchView; a view of the platform android.widget.SearchView class
   * under this id would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CustomFontTextView cancelText;

  private PharmacyFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView accountText, @NonNull CustomFontButton applyButton,
      @NonNull CheckBox infoCheckBox, @NonNull ImageView imageSearch,
      @NonNull ImageView infoImage, @NonNull RelativeLayout filterLayout,
      @NonNull RelativeLayout searchLayout, @NonNull SearchView searchView,
      @NonNull CustomFontTextView cancelText) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.applyButton = applyButton;
    this.infoCheckBox = infoCheckBox;
    this.imageSearch = imageSearch;
    this.infoImage = infoImage;
    this.filterLayout = filterLayout;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.cancelText = cancelText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PharmacyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned. parent is then attached
    // manually and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pharmacy_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyFilterBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id tracks the most recent lookup, so a break from this block leaves it naming the absent
    // view. Only the first missing view among the nine lookups is reported.
    missingId: {
      id = R.id.account_txt;
      CustomFontTextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.button_apply;
      CustomFontButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cb_info;
      CheckBox infoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (infoCheckBox == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      // Resolved through the Firebase library's R class; the lookup otherwise behaves like the
      // others.
      id = com.google.firebase.R.id.info;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      CustomFontTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new PharmacyFilterBinding((RelativeLayout) rootView, accountText, applyButton,
          infoCheckBox, imageSearch, infoImage, filterLayout, searchLayout, searchView, cancelText);
    }
    // Example: with cb_info absent, account_txt and button_apply are found first. id stays
    // R.id.cb_info, and the message ends with package:id/cb_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
