/*
 * Binds the fragment_rx_options_pharmacies layout: buttons, image controls, many RelativeLayout
 * sections, a map fragment container, a list, and two loading sections that
 * SearchingPharmaciesBinding binds in turn. inflate builds the layout without attaching it and
 * passes it to bind. bind looks up every child by ID in a fixed order, wrapping each loading view
 * in a nested binding as it reaches it. It calls the private constructor only once all lookups
 * succeed. The first null lookup ends the search and becomes a NullPointerException naming that
 * view, so a built binding has no null fields.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class SelviFenPharmaciesBinding {
  /**
   * Private and exposed only via getRoot; no public field points at the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are custom-font buttons found under the root; the binding holds them but wires no
   * listeners.
   */
  @NonNull
  public final CustomFontButton buttonFilters;

  @NonNull
  public final CustomFontButton buttonSearch;

  @NonNull
  public final ConstraintLayout containerPricing;

  /**
   * Typed as a plain View, so only View methods apply without a cast; the lookup accepts a view of
   * any class under this ID.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the FragmentContainerView only; this binding gives no handle on any fragment hosted in
   * it.
   */
  @NonNull
  public final FragmentContainerView fragmentMap;

  /**
   * The ImageView fields are each found by their own ID under the root; the binding sets no image
   * or click handling on them.
   */
  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewExpandCollapse;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final ImageView imageViewListMap;

  /**
   * Each RelativeLayout field names a section found by its own ID; bind checks them in the order
   * declared here, from layout_address_search to layout_pharmacy, so an earlier missing section is
   * the one reported.
   */
  @NonNull
  public final RelativeLayout layoutAddressSearch;

  @NonNull
  public final RelativeLayout layoutComparePrices;

  @NonNull
  public final RelativeLayout layoutDrug;

  @NonNull
  public final RelativeLayout layoutEditAddress;

  @NonNull
  public final RelativeLayout layoutList;

  @NonNull
  public final RelativeLayout layoutListMap;

  @NonNull
  public final RelativeLayout layoutLoadingMap;

  @NonNull
  public final RelativeLayout layoutMap;

  @NonNull
  public final RelativeLayout layoutNoResult;

  @NonNull
  public final RelativeLayout layoutPharmacy;

  /**
   * A nested binding rather than a view: bind wraps the view with ID loading_layout by calling
   * SearchingPharmaciesBinding.bind, so callers reach that section's own children through this
   * field.
   */
  @NonNull
  public final SearchingPharmaciesBinding loadingLayout;

  /**
   * Same binding class as loadingLayout but built from the separate loading_layout_list view, so
   * the two sections are distinct objects.
   */
  @NonNull
  public final SearchingPharmaciesBinding loadingLayoutList;

  /**
   * Only the view is held; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Like divider, a plain View found by ID.
   */
  @NonNull
  public final View shadow;

  /**
   * The text view fields from here down are found one by one under the root; the binding sets none
   * of their text.
   */
  @NonNull
  public final CustomFontTextView textViewAddress;

  @NonNull
  public final CustomFontTextView textViewAddressLabel;

  @NonNull
  public final CustomFontTextView textViewCurrentRx;

  @NonNull
  public final CustomFontTextView textViewDrugName;

  @NonNull
  public final CustomFontTextView textViewEditAddress;

  @NonNull
  public final CustomFontTextView textViewIndicator;

  @NonNull
  public final CustomFontTextView textViewListMap;

  @NonNull
  public final CustomFontTextView textViewNoResult;

  @NonNull
  public final CustomFontTextView textViewNoResultMap;

  @NonNull
  public final CustomFontTextView textViewPrice;

  @NonNull
  public final CustomFontTextView textViewQty;

  @NonNull
  public final CustomFontTextView textViewStrength;

  @NonNull
  public final CustomFontTextView tvAddressLine1;

  @NonNull
  public final CustomFontTextView tvAddressLine2;

  @NonNull
  public final CustomFontTextView tvCurrentPrice;

  @NonNull
  public final CustomFontTextView tvLastFilledDate;

  @NonNull
  public final CustomFontTextView tvPharmacyName;

  @NonNull
  public final CustomFontTextView tvPharmacyPrice;

  private SelviFenPharmaciesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton buttonFilters, @NonNull CustomFontButton buttonSearch,
      @NonNull ConstraintLayout containerPricing, @NonNull View divider,
      @NonNull FragmentContainerView fragmentMap, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewExpandCollapse, @NonNull ImageView imageViewInfo,
      @NonNull ImageView imageViewListMap, @NonNull RelativeLayout layoutAddressSearch,
      @NonNull RelativeLayout layoutComparePrices, @NonNull RelativeLayout layoutDrug,
      @NonNull RelativeLayout layoutEditAddress, @NonNull RelativeLayout layoutList,
      @NonNull RelativeLayout layoutListMap, @NonNull RelativeLayout layoutLoadingMap,
      @NonNull RelativeLayout layoutMap, @NonNull RelativeLayout layoutNoResult,
      @NonNull RelativeLayout layoutPharmacy, @NonNull SearchingPharmaciesBinding loadingLayout,
      @NonNull SearchingPharmaciesBinding loadingLayoutList, @NonNull RecyclerView recyclerView,
      @NonNull View shadow, @NonNull CustomFontTextView textViewAddress,
      @NonNull CustomFontTextView textViewAddressLabel,
      @NonNull CustomFontTextView textViewCurrentRx, @NonNull CustomFontTextView textViewDrugName,
      @NonNull CustomFontTextView textViewEditAddress, @NonNull CustomFontTextView textViewIndicator,
      @NonNull CustomFontTextView textViewListMap, @NonNull CustomFontTextView textViewNoResult,
      @NonNull CustomFontTextView textViewNoResultMap, @NonNull CustomFontTextView textViewPrice,
      @NonNull CustomFontTextView textViewQty, @NonNull CustomFontTextView textViewStrength,
      @NonNull CustomFontTextView tvAddressLine1, @NonNull CustomFontTextView tvAddressLine2,
      @NonNull CustomFontTextView tvCurrentPrice, @NonNull CustomFontTextView tvLastFilledDate,
      @NonNull CustomFontTextView tvPharmacyName, @NonNull CustomFontTextView tvPharmacyPrice) {
    this.rootView = rootView;
    this.buttonFilters = buttonFilters;
    this.buttonSearch = buttonSearch;
    this.containerPricing = containerPricing;
    this.divider = divider;
    this.fragmentMap = fragmentMap;
    this.imageViewClose = imageViewClose;
    this.imageViewExpandCollapse = imageViewExpandCollapse;
    this.imageViewInfo = imageViewInfo;
    this.imageViewListMap = imageViewListMap;
    this.layoutAddressSearch = layoutAddressSearch;
    this.layoutComparePrices = layoutComparePrices;
    this.layoutDrug = layoutDrug;
    this.layoutEditAddress = layoutEditAddress;
    this.layoutList = layoutList;
    this.layoutListMap = layoutListMap;
    this.layoutLoadingMap = layoutLoadingMap;
    this.layoutMap = layoutMap;
    this.layoutNoResult = layoutNoResult;
    this.layoutPharmacy = layoutPharmacy;
    this.loadingLayout = loadingLayout;
    this.loadingLayoutList = loadingLayoutList;
    this.recyclerView = recyclerView;
    this.shadow = shadow;
    this.textViewAddress = textViewAddress;
    this.textViewAddressLabel = textViewAddressLabel;
    this.textViewCurrentRx = textViewCurrentRx;
    this.textViewDrugName = textViewDrugName;
    this.textViewEditAddress = textViewEditAddress;
    this.textViewIndicator = textViewIndicator;
    this.textViewListMap = textViewListMap;
    this.textViewNoResult = textViewNoResult;
    this.textViewNoResultMap = textViewNoResultMap;
    this.textViewPrice = textViewPrice;
    this.textViewQty = textViewQty;
    this.textViewStrength = textViewStrength;
    this.tvAddressLine1 = tvAddressLine1;
    this.tvAddressLine2 = tvAddressLine2;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvLastFilledDate = tvLastFilledDate;
    this.tvPharmacyName = tvPharmacyName;
    this.tvPharmacyPrice = tvPharmacyPrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, which after inflate is the view the
    // inflater returned.
    return rootView;
  }

  @NonNull
  public static SelviFenPharmaciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the branch below, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_rx_options_pharmacies, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; with a null parent and attachToParent true this call
      // throws NullPointerException and bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelviFenPharmaciesBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here before searching, so after a break this holds the ID that
    // came back null, for example R.id.layout_map if every earlier view was found.
    int id;
    // The labeled block keeps the error path in one place: a failed lookup breaks to the code
    // after the block instead of throwing where it fails.
    missingId: {
      id = R.id.button_filters;
      CustomFontButton buttonFilters = ViewBindings.findChildViewById(rootView, R.id.button_filters);
      if (buttonFilters == null) {
        break missingId;
      }

      id = R.id.button_search;
      CustomFontButton buttonSearch = ViewBindings.findChildViewById(rootView, R.id.button_search);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.container_pricing;
      // Found under the root by ID; this is a different view from the root ConstraintLayout.
      ConstraintLayout containerPricing = ViewBindings.findChildViewById(rootView, R.id.container_pricing);
      if (containerPricing == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_map;
      // The generic lookup casts at the assignment, so a view of another class under fragment_map
      // fails with ClassCastException rather than taking the missing-view path.
      FragmentContainerView fragmentMap = ViewBindings.findChildViewById(rootView, R.id.fragment_map);
      if (fragmentMap == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, R.id.image_view_close);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_expand_collapse;
      ImageView imageViewExpandCollapse = ViewBindings.findChildViewById(rootView, R.id.image_view_expand_collapse);
      if (imageViewExpandCollapse == null) {
        break missingId;
      }

      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(rootView, R.id.image_view_info);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.image_view_list_map;
      ImageView imageViewListMap = ViewBindings.findChildViewById(rootView, R.id.image_view_list_map);
      if (imageViewListMap == null) {
        break missingId;
      }

      id = R.id.layout_address_search;
      RelativeLayout layoutAddressSearch = ViewBindings.findChildViewById(rootView, R.id.layout_address_search);
      if (layoutAddressSearch == null) {
        break missingId;
      }

      id = R.id.layout_compare_prices;
      RelativeLayout layoutComparePrices = ViewBindings.findChildViewById(rootView, R.id.layout_compare_prices);
      if (layoutComparePrices == null) {
        break missingId;
      }

      id = R.id.layout_drug;
      RelativeLayout layoutDrug = ViewBindings.findChildViewById(rootView, R.id.layout_drug);
      if (layoutDrug == null) {
        break missingId;
      }

      id = R.id.layout_edit_address;
      RelativeLayout layoutEditAddress = ViewBindings.findChildViewById(rootView, R.id.layout_edit_address);
      if (layoutEditAddress == null) {
        break missingId;
      }

      id = R.id.layout_list;
      RelativeLayout layoutList = ViewBindings.findChildViewById(rootView, R.id.layout_list);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_list_map;
      RelativeLayout layoutListMap = ViewBindings.findChildViewById(rootView, R.id.layout_list_map);
      if (layoutListMap == null) {
        break missingId;
      }

      id = R.id.layout_loading_map;
      RelativeLayout layoutLoadingMap = ViewBindings.findChildViewById(rootView, R.id.layout_loading_map);
      if (layoutLoadingMap == null) {
        break missingId;
      }

      id = R.id.layout_map;
      RelativeLayout layoutMap = ViewBindings.findChildViewById(rootView, R.id.layout_map);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      RelativeLayout layoutNoResult = ViewBindings.findChildViewById(rootView, R.id.layout_no_result);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.layout_pharmacy;
      RelativeLayout layoutPharmacy = ViewBindings.findChildViewById(rootView, R.id.layout_pharmacy);
      if (layoutPharmacy == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // Looked up as a plain View first, so the null check can run before the nested binding is
      // built.
      View loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
      if (loadingLayout == null) {
        break missingId;
      }
      // Runs right after the null check, so the nested bind always receives a non-null view; any
      // exception thrown inside it propagates as is, because the missing-view message below covers
      // only this method's own lookups.
      SearchingPharmaciesBinding binding_loadingLayout = SearchingPharmaciesBinding.bind(loadingLayout);

      id = R.id.loading_layout_list;
      // The second loading section repeats the same two steps with its own ID, so a missing
      // loading_layout_list is reported by that name even though loading_layout was found.
      View loadingLayoutList = ViewBindings.findChildViewById(rootView, R.id.loading_layout_list);
      if (loadingLayoutList == null) {
        break missingId;
      }
      // Kept in its own variable, apart from binding_loadingLayout, because both nested bindings
      // are passed to the constructor.
      SearchingPharmaciesBinding binding_loadingLayoutList = SearchingPharmaciesBinding.bind(loadingLayoutList);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, R.id.shadow);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.text_view_address;
      CustomFontTextView textViewAddress = ViewBindings.findChildViewById(rootView, R.id.text_view_address);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.text_view_address_label;
      CustomFontTextView textViewAddressLabel = ViewBindings.findChildViewById(rootView, R.id.text_view_address_label);
      if (textViewAddressLabel == null) {
        break missingId;
      }

      id = R.id.text_view_current_rx;
      CustomFontTextView textViewCurrentRx = ViewBindings.findChildViewById(rootView, R.id.text_view_current_rx);
      if (textViewCurrentRx == null) {
        break missingId;
      }

      id = R.id.text_view_drug_name;
      CustomFontTextView textViewDrugName = ViewBindings.findChildViewById(rootView, R.id.text_view_drug_name);
      if (textViewDrugName == null) {
        break missingId;
      }

      id = R.id.text_view_edit_address;
      CustomFontTextView textViewEditAddress = ViewBindings.findChildViewById(rootView, R.id.text_view_edit_address);
      if (textViewEditAddress == null) {
        break missingId;
      }

      id = R.id.text_view_indicator;
      CustomFontTextView textViewIndicator = ViewBindings.findChildViewById(rootView, R.id.text_view_indicator);
      if (textViewIndicator == null) {
        break missingId;
      }

      id = R.id.text_view_list_map;
      CustomFontTextView textViewListMap = ViewBindings.findChildViewById(rootView, R.id.text_view_list_map);
      if (textViewListMap == null) {
        break missingId;
      }

      id = R.id.text_view_no_result;
      CustomFontTextView textViewNoResult = ViewBindings.findChildViewById(rootView, R.id.text_view_no_result);
      if (textViewNoResult == null) {
        break missingId;
      }

      id = R.id.text_view_no_result_map;
      CustomFontTextView textViewNoResultMap = ViewBindings.findChildViewById(rootView, R.id.text_view_no_result_map);
      if (textViewNoResultMap == null) {
        break missingId;
      }

      id = R.id.text_view_price;
      CustomFontTextView textViewPrice = ViewBindings.findChildViewById(rootView, R.id.text_view_price);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.text_view_qty;
      CustomFontTextView textViewQty = ViewBindings.findChildViewById(rootView, R.id.text_view_qty);
      if (textViewQty == null) {
        break missingId;
      }

      id = R.id.text_view_strength;
      CustomFontTextView textViewStrength = ViewBindings.findChildViewById(rootView, R.id.text_view_strength);
      if (textViewStrength == null) {
        break missingId;
      }

      id = R.id.tv_address_line1;
      CustomFontTextView tvAddressLine1 = ViewBindings.findChildViewById(rootView, R.id.tv_address_line1);
      if (tvAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tv_address_line2;
      CustomFontTextView tvAddressLine2 = ViewBindings.findChildViewById(rootView, R.id.tv_address_line2);
      if (tvAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      CustomFontTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, R.id.tv_current_price);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_last_filled_date;
      CustomFontTextView tvLastFilledDate = ViewBindings.findChildViewById(rootView, R.id.tv_last_filled_date);
      if (tvLastFilledDate == null) {
        break missingId;
      }

      id = R.id.tv_pharmacy_name;
      CustomFontTextView tvPharmacyName = ViewBindings.findChildViewById(rootView, R.id.tv_pharmacy_name);
      if (tvPharmacyName == null) {
        break missingId;
      }

      id = R.id.tv_pharmacy_price;
      CustomFontTextView tvPharmacyPrice = ViewBindings.findChildViewById(rootView, R.id.tv_pharmacy_price);
      if (tvPharmacyPrice == null) {
        break missingId;
      }

      // Reached only after every lookup and both nested binds succeed; the root is cast here, so a
      // root that is not a ConstraintLayout throws ClassCastException only after all the searches
      // have run.
      return new SelviFenPharmaciesBinding((ConstraintLayout) rootView, buttonFilters, buttonSearch,
          containerPricing, divider, fragmentMap, imageViewClose, imageViewExpandCollapse,
          imageViewInfo, imageViewListMap, layoutAddressSearch, layoutComparePrices, layoutDrug,
          layoutEditAddress, layoutList, layoutListMap, layoutLoadingMap, layoutMap, layoutNoResult,
          layoutPharmacy, binding_loadingLayout, binding_loadingLayoutList, recyclerView, shadow,
          textViewAddress, textViewAddressLabel, textViewCurrentRx, textViewDrugName,
          textViewEditAddress, textViewIndicator, textViewListMap, textViewNoResult,
          textViewNoResultMap, textViewPrice, textViewQty, textViewStrength, tvAddressLine1,
          tvAddressLine2, tvCurrentPrice, tvLastFilledDate, tvPharmacyName, tvPharmacyPrice);
    }
    // getResourceName turns the int in id into a full resource name, so the message names the
    // view, for example the tv_pharmacy_price entry when that is the only view absent.
    String resourceName = rootView.getResources().getResourceName(id);
    // Lookups stop at the first null, so each call reports only one missing ID even when several
    // views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
