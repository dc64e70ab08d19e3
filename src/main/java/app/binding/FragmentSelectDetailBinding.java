/*
 * Binds the select detail layout. inflate creates it and calls bind, which finds the start search
 * button and the RecyclerView under a NestedScrollView root and passes them to the private
 * constructor. If either child is missing, bind throws, so both fields are set on every returned
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;

public final class FragmentSelectDetailBinding {
  /**
   * Returned by getRoot. The type is the androidx.core NestedScrollView, so a layout rooted at the
   * framework ScrollView fails the cast in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomFontButton buttonStartSearch;

  @NonNull
  public final RecyclerView recyclerViewSearchDetail;

  private FragmentSelectDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomFontButton buttonStartSearch,
      @NonNull RecyclerView recyclerViewSearchDetail) {
    this.rootView = rootView;
    this.buttonStartSearch = buttonStartSearch;
    this.recyclerViewSearchDetail = recyclerViewSearchDetail;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Always inflates detached and adds the root to parent only when attachToParent is true;
   * otherwise parent may be null.
   */
  @NonNull
  public static FragmentSelectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id holds the last id searched, so a break lands on the exception with that id. With
    // button_start_search present and rv_search_detail_list missing, the message names
    // rv_search_detail_list.
    missingId: {
      id = R.id.button_start_search;
      CustomFontButton buttonStartSearch = (CustomFontButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonStartSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_detail_list;
      RecyclerView recyclerViewSearchDetail = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchDetail == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed.
      return new FragmentSelectDetailBinding((NestedScrollView) rootView, buttonStartSearch,
          recyclerViewSearchDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
