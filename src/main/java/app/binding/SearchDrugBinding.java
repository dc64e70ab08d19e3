/*
 * Binds the fragment_search_drug layout: a search view, a search image, a surrounding layout, a
 * RecyclerView and three text views. inflate builds the layout and passes it to bind. bind can
 * also be called on its own; it looks up each child by ID in a fixed order and builds the binding
 * only when none is null. Otherwise it throws, naming the first missing view's resource. No public
 * field refers to the root, which is reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SearchDrugBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView cancelText;

  @NonNull
  public final CustomFontTextView hintText;

  @NonNull
  public final CustomFontTextView noResultsText;

  private SearchDrugBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView searchView, @NonNull ImageView imageSearch,
      @NonNull RelativeLayout layoutSearch, @NonNull RecyclerView recyclerView,
      @NonNull CustomFontTextView cancelText, @NonNull CustomFontTextView hintText,
      @NonNull CustomFontTextView noResultsText) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.imageSearch = imageSearch;
    this.layoutSearch = layoutSearch;
    this.recyclerView = recyclerView;
    this.cancelText = cancelText;
    this.hintText = hintText;
    this.noResultsText = noResultsText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params even though the root
    // is not attached yet.
    View root = inflater.inflate(R.layout.fragment_search_drug, parent, false);
    // When attachToParent is true the root is added as the last child of parent; parent may be
    // null only when this flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDrugBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either continues or breaks here; the return at the end of the block is
    // the only way out without an exception.
    missingId: {
      id = R.id.drug_search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, R.id.drug_search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, R.id.image_search);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, R.id.layout_search);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      CustomFontTextView cancelText = ViewBindings.findChildViewById(rootView, R.id.text_view_cancel);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.text_view_hint;
      CustomFontTextView hintText = ViewBindings.findChildViewById(rootView, R.id.text_view_hint);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.text_view_no_results;
      CustomFontTextView noResultsText = ViewBindings.findChildViewById(rootView, R.id.text_view_no_results);
      if (noResultsText == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups have run; a root that is not a
      // ConstraintLayout gives a ClassCastException, not the missing-view message.
      return new SearchDrugBinding((ConstraintLayout) rootView, searchView, imageSearch,
          layoutSearch, recyclerView, cancelText, hintText, noResultsText);
    }
    // id still holds the last ID tried, for example R.id.recycler_view when the first three views
    // were found, so the message ends with that view's full resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
