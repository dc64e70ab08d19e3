/*
 * Binds the fragment_pharmacy_comparison layout to typed views. inflate creates the tree and
 * passes its root to bind. bind resolves each required child, hands the include subtree to
 * PrescriptionCardBinding and returns one object whose final fields expose every view. One lookup
 * uses an id from the Firebase library's R class instead of the app's. Any absent child stops
 * binding with a NullPointerException naming its id. A root that is not a ConstraintLayout fails
 * with ClassCastException only in the final constructor call, after all lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class PharmacyComparisonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the account_txt id, not from an id matching this name.
   */
  @NonNull
  public final CustomFontTextView optionText;

  @NonNull
  public final CustomFontTextView addressHintText;

  @NonNull
  public final CustomFontTextView addressLabelText;

  @NonNull
  public final CustomFontTextView addressText;

  @NonNull
  public final CustomFontButton compareButton;

  @NonNull
  public final CheckBox preferredCostCheckBox;

  /**
   * A nested binding rather than a view, built from the child with id include; reach the card's
   * children through its own fields.
   */
  @NonNull
  public final PrescriptionCardBinding medicineDetails;

  /**
   * A text view, not a button class, looked up under text_view_edit_address.
   */
  @NonNull
  public final CustomFontTextView searchAddressButton;

  @NonNull
  public final CustomFontTextView errorAddressText;

  @NonNull
  public final CustomFontTextView errorDistanceText;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ConstraintLayout addressContainer;

  /**
   * Found under layout_include, a separate id from include, which feeds medicineDetails.
   */
  @NonNull
  public final ConstraintLayout includeLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView searchScrollView;

  @NonNull
  public final CustomFontTextView searchCriteriaText;

  @NonNull
  public final CustomFontTextView searchingPharmaciesText;

  @NonNull
  public final CustomFontTextView searchingPharmaciesDescriptionText;

  /**
   * Parameters follow field order, not bind's lookup order. For example, compareButton is looked
   * up second but is the fifth parameter.
   */
  private PharmacyComparisonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView optionText, @NonNull CustomFontTextView addressHintText,
      @NonNull CustomFontTextView addressLabelText, @NonNull CustomFontTextView addressText,
      @NonNull CustomFontButton compareButton, @NonNull CheckBox preferredCostCheckBox,
      @NonNull PrescriptionCardBinding medicineDetails,
      @NonNull CustomFontTextView searchAddressButton, @NonNull CustomFontTextView errorAddressText,
      @NonNull CustomFontTextView errorDistanceText, @NonNull ImageView infoButton,
      @NonNull ConstraintLayout addressContainer, @NonNull ConstraintLayout includeLayout,
      @NonNull ConstraintLayout loadingLayout, @NonNull ProgressBar progressBar,
      @NonNull ScrollView searchScrollView, @NonNull CustomFontTextView searchCriteriaText,
      @NonNull CustomFontTextView searchingPharmaciesText,
      @NonNull CustomFontTextView searchingPharmaciesDescriptionText) {
    this.rootView = rootView;
    this.optionText = optionText;
    this.addressHintText = addressHintText;
    this.addressLabelText = addressLabelText;
    this.addressText = addressText;
    this.compareButton = compareButton;
    this.preferredCostCheckBox = preferredCostCheckBox;
    this.medicineDetails = medicineDetails;
    this.searchAddressButton = searchAddressButton;
    this.errorAddressText = errorAddressText;
    this.errorDistanceText = errorDistanceText;
    this.infoButton = infoButton;
    this.addressContainer = addressContainer;
    this.includeLayout = includeLayout;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.searchScrollView = searchScrollView;
    this.searchCriteriaText = searchCriteriaText;
    this.searchingPharmaciesText = searchingPharmaciesText;
    this.searchingPharmaciesDescriptionText = searchingPharmaciesDescriptionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PharmacyComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than parent, so bind
    // receives the right view. Attaching afterwards by hand means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pharmacy_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyComparisonBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // A break from anywhere inside this block skips the constructor call and reaches the throw,
    // with id still holding the id that was just looked up. Lookups run in order and stop at the
    // first null.
    missingId: {
      id = R.id.account_txt;
      CustomFontTextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.button_search_pharmacies;
      CustomFontButton compareButton = ViewBindings.findChildViewById(rootView, id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.checkbox_show_preferred_cost;
      CheckBox preferredCostCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (preferredCostCheckBox == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding of the included card is delegated; exceptions from PrescriptionCardBinding.bind
      // pass through unchanged rather than as this method's missing-id message.
      PrescriptionCardBinding medicineDetails = PrescriptionCardBinding.bind(include);

      // The only id in this method read from the Firebase library's R class. It is used like any
      // other, and its resource name is what appears in the message if the view is absent.
      id = com.google.firebase.R.id.info;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.layout_edit_address;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.layout_include;
      ConstraintLayout includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_search_area;
      ScrollView searchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (searchScrollView == null) {
        break missingId;
      }

      id = R.id.text_view_address;
      CustomFontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.text_view_address_hint;
      CustomFontTextView addressHintText = ViewBindings.findChildViewById(rootView, id);
      if (addressHintText == null) {
        break missingId;
      }

      id = R.id.text_view_address_label;
      CustomFontTextView addressLabelText = ViewBindings.findChildViewById(rootView, id);
      if (addressLabelText == null) {
        break missingId;
      }

      id = R.id.text_view_edit_address;
      CustomFontTextView searchAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (searchAddressButton == null) {
        break missingId;
      }

      id = R.id.text_view_error_address;
      CustomFontTextView errorAddressText = ViewBindings.findChildViewById(rootView, id);
      if (errorAddressText == null) {
        break missingId;
      }

      id = R.id.text_view_error_distance;
      CustomFontTextView errorDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (errorDistanceText == null) {
        break missingId;
      }

      id = R.id.text_view_search_criteria;
      CustomFontTextView searchCriteriaText = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaText == null) {
        break missingId;
      }

      id = R.id.text_view_searching_pharmacies;
      CustomFontTextView searchingPharmaciesText = ViewBindings.findChildViewById(rootView, id);
      if (searchingPharmaciesText == null) {
        break missingId;
      }

      id = R.id.text_view_searching_pharmacies_description;
      CustomFontTextView searchingPharmaciesDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (searchingPharmaciesDescriptionText == null) {
        break missingId;
      }

      // Many arguments share the CustomFontTextView type, so a swap compiles silently. Keep this
      // order in step with the constructor's parameter list rather than with the lookup order
      // above.
      return new PharmacyComparisonBinding((ConstraintLayout) rootView, optionText,
          addressHintText, addressLabelText, addressText, compareButton,
          preferredCostCheckBox, medicineDetails, searchAddressButton, errorAddressText,
          errorDistanceText, infoButton, addressContainer, includeLayout, loadingLayout,
          progressBar, searchScrollView, searchCriteriaText, searchingPharmaciesText,
          searchingPharmaciesDescriptionText);
    }
    // Example: if only text_view_searching_pharmacies_description is absent, all earlier lookups
    // pass. id then names that view, and the message ends with
    // package:id/text_view_searching_pharmacies_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
