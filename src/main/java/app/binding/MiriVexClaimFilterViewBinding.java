/*
 * Binds the views of one inflated filter layout to typed, final fields, so callers reach each view
 * without repeated lookups. Control enters through inflate, which builds the view tree from the
 * layout resource and always ends in bind, or directly through bind when a view tree already
 * exists. bind resolves every id in a fixed order. It then either hands all results to the private
 * constructor or throws, naming the first id it could not find, so a returned binding never holds
 * a null view. An instance keeps no state beyond these references and has no methods that change
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;

/**
 * Instances exist only through bind, since the constructor is private. Every public field is final
 * and set once, so a caller may keep a field for as long as it keeps the binding.
 */
public final class MiriVexClaimFilterViewBinding {
  /**
   * Kept private and read through getRoot. It is the same view object that was passed to bind,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field below, this is assigned once from a lookup that bind has already checked
   * against null, which is why the field can carry a non-null annotation.
   */
  @NonNull
  public final CustomFontTextView accessBodyText;

  @NonNull
  public final ImageView accessIcon;

  @NonNull
  public final LinearLayout showClaimsContainer;

  /**
   * The DropdownSpinner fields are found the same way as the plain views. Nothing in this class
   * attaches items or listeners to them, so a caller configures them after binding.
   */
  @NonNull
  public final DropdownSpinner amountOweDropdown;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final DropdownSpinner claimsStatusDropdown;

  @NonNull
  public final CheckBox copayCheckbox;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final RelativeLayout dateFromContainer;

  @NonNull
  public final RelativeLayout dateToContainer;

  @NonNull
  public final CheckBox deductibleCheckbox;

  @NonNull
  public final View filterDivider;

  @NonNull
  public final View filterDivider2;

  @NonNull
  public final DropdownSpinner familyMemberDropdown;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final LinearLayout filterPatientResponsibilitiesLayout;

  @NonNull
  public final DropdownSpinner providerNameDropdown;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout memberSelector;

  @NonNull
  public final LinearLayout noAccessLayout;

  @NonNull
  public final View patientResponsibilitiesDivider;

  @NonNull
  public final LinearLayout patientResponsibilitiesLayout;

  @NonNull
  public final View showClaimsDivider;

  @NonNull
  public final CustomFontTextView familyDelegationText;

  @NonNull
  public final CustomFontTextView copayTitle;

  @NonNull
  public final CustomFontTextView deductibleTitle;

  @NonNull
  public final CustomFontTextView dateFromText;

  @NonNull
  public final CustomFontTextView dateToText;

  @NonNull
  public final CustomFontButton requestAccessButton;

  /**
   * Stores each argument unchanged. The parameter order must match the argument order in the
   * single call from bind. Several neighbouring parameters share a type, so a swapped pair would
   * still compile but wire a field to the wrong view.
   */
  private MiriVexClaimFilterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView accessBodyText, @NonNull ImageView accessIcon,
      @NonNull LinearLayout showClaimsContainer, @NonNull DropdownSpinner amountOweDropdown,
      @NonNull LinearLayout bottomContainer, @NonNull DropdownSpinner claimsStatusDropdown,
      @NonNull CheckBox copayCheckbox, @NonNull LinearLayout dateContainer,
      @NonNull RelativeLayout dateFromContainer, @NonNull RelativeLayout dateToContainer,
      @NonNull CheckBox deductibleCheckbox, @NonNull View filterDivider,
      @NonNull View filterDivider2, @NonNull DropdownSpinner familyMemberDropdown,
      @NonNull LinearLayout middleContainer, @NonNull LinearLayout filterPatientResponsibilitiesLayout,
      @NonNull DropdownSpinner providerNameDropdown, @NonNull LinearLayout topContainer,
      @NonNull ImageView imageView2, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout memberSelector, @NonNull LinearLayout noAccessLayout,
      @NonNull View patientResponsibilitiesDivider,
      @NonNull LinearLayout patientResponsibilitiesLayout, @NonNull View showClaimsDivider,
      @NonNull CustomFontTextView familyDelegationText, @NonNull CustomFontTextView copayTitle,
      @NonNull CustomFontTextView deductibleTitle, @NonNull CustomFontTextView dateFromText,
      @NonNull CustomFontTextView dateToText, @NonNull CustomFontButton requestAccessButton) {
    this.rootView = rootView;
    this.accessBodyText = accessBodyText;
    this.accessIcon = accessIcon;
    this.showClaimsContainer = showClaimsContainer;
    this.amountOweDropdown = amountOweDropdown;
    this.bottomContainer = bottomContainer;
    this.claimsStatusDropdown = claimsStatusDropdown;
    this.copayCheckbox = copayCheckbox;
    this.dateContainer = dateContainer;
    this.dateFromContainer = dateFromContainer;
    this.dateToContainer = dateToContainer;
    this.deductibleCheckbox = deductibleCheckbox;
    this.filterDivider = filterDivider;
    this.filterDivider2 = filterDivider2;
    this.familyMemberDropdown = familyMemberDropdown;
    this.middleContainer = middleContainer;
    this.filterPatientResponsibilitiesLayout = filterPatientResponsibilitiesLayout;
    this.providerNameDropdown = providerNameDropdown;
    this.topContainer = topContainer;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.memberSelector = memberSelector;
    this.noAccessLayout = noAccessLayout;
    this.patientResponsibilitiesDivider = patientResponsibilitiesDivider;
    this.patientResponsibilitiesLayout = patientResponsibilitiesLayout;
    this.showClaimsDivider = showClaimsDivider;
    this.familyDelegationText = familyDelegationText;
    this.copayTitle = copayTitle;
    this.deductibleTitle = deductibleTitle;
    this.dateFromText = dateFromText;
    this.dateToText = dateToText;
    this.requestAccessButton = requestAccessButton;
  }

  /**
   * Returns the ConstraintLayout that bind received. It is the view to attach or return as this
   * layout's content, while the public fields point at views inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent must be
   * non-null, because it is dereferenced to add the new root. When false, the new root is returned
   * detached and the caller adds it.
   */
  @NonNull
  public static MiriVexClaimFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent, when given, only supplies layout parameters
    // for the root. Attaching is then done by hand below, which keeps the value handed to bind as
    // the inflated view rather than parent.
    View root = inflater.inflate(R.layout.fragment_eye_med_claim_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a required id is absent the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view by id under rootView. findChildViewById returns a generic type, so
   * each result is cast to the field's type at assignment. A view whose class differs from the
   * declared type therefore fails with a ClassCastException at that line, rather than with the
   * missing-view message.
   */
  @NonNull
  public static MiriVexClaimFilterViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump past the return. A break leaves the
    // block with id still holding the id that failed, and the code after the block is reached only
    // that way.
    missingId: {
      // Worked case: the first two lookups succeed and claims_filter_show_claims_container is
      // absent. id was last set to that container's id, the break skips all remaining lookups, and
      // the exception names that container. Only the first missing id is reported, even when
      // several are absent.
      id = R.id.access_body_txt_view;
      CustomFontTextView accessBodyText = ViewBindings.findChildViewById(rootView, id);
      if (accessBodyText == null) {
        break missingId;
      }

      id = R.id.access_icon;
      ImageView accessIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessIcon == null) {
        break missingId;
      }

      id = R.id.claims_filter_show_claims_container;
      LinearLayout showClaimsContainer = ViewBindings.findChildViewById(rootView, id);
      if (showClaimsContainer == null) {
        break missingId;
      }

      id = R.id.filter_amount_owe_dropdown;
      DropdownSpinner amountOweDropdown = ViewBindings.findChildViewById(rootView, id);
      if (amountOweDropdown == null) {
        break missingId;
      }

      id = R.id.filter_bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.filter_claims_status_dropdown;
      DropdownSpinner claimsStatusDropdown = ViewBindings.findChildViewById(rootView, id);
      if (claimsStatusDropdown == null) {
        break missingId;
      }

      id = R.id.filter_copay_checkbox;
      CheckBox copayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (copayCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.filter_date_from_container_layout;
      RelativeLayout dateFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateFromContainer == null) {
        break missingId;
      }

      id = R.id.filter_date_to_container_layout;
      RelativeLayout dateToContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateToContainer == null) {
        break missingId;
      }

      id = R.id.filter_deductible_checkbox;
      CheckBox deductibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deductibleCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      View filterDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider2 == null) {
        break missingId;
      }

      id = R.id.filter_family_member_dropdown;
      DropdownSpinner familyMemberDropdown = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberDropdown == null) {
        break missingId;
      }

      id = R.id.filter_middle_container;
      LinearLayout middleContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.filter_patient_responsibilities_layout;
      LinearLayout filterPatientResponsibilitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterPatientResponsibilitiesLayout == null) {
        break missingId;
      }

      id = R.id.filter_provider_name_dropdown;
      DropdownSpinner providerNameDropdown = ViewBindings.findChildViewById(rootView, id);
      if (providerNameDropdown == null) {
        break missingId;
      }

      id = R.id.filter_top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.member_selector;
      ConstraintLayout memberSelector = ViewBindings.findChildViewById(rootView, id);
      if (memberSelector == null) {
        break missingId;
      }

      id = R.id.no_access_layout;
      LinearLayout noAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccessLayout == null) {
        break missingId;
      }

      id = R.id.patient_responsibilities_divider;
      View patientResponsibilitiesDivider = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibilitiesDivider == null) {
        break missingId;
      }

      id = R.id.patient_responsibilities_layout;
      LinearLayout patientResponsibilitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibilitiesLayout == null) {
        break missingId;
      }

      id = R.id.show_claims_divider;
      View showClaimsDivider = ViewBindings.findChildViewById(rootView, id);
      if (showClaimsDivider == null) {
        break missingId;
      }

      id = R.id.text_family_delegation;
      CustomFontTextView familyDelegationText = ViewBindings.findChildViewById(rootView, id);
      if (familyDelegationText == null) {
        break missingId;
      }

      id = R.id.txt_copay_title;
      CustomFontTextView copayTitle = ViewBindings.findChildViewById(rootView, id);
      if (copayTitle == null) {
        break missingId;
      }

      id = R.id.txt_ded_title;
      CustomFontTextView deductibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (deductibleTitle == null) {
        break missingId;
      }

      id = R.id.txt_filter_date_from_view;
      CustomFontTextView dateFromText = ViewBindings.findChildViewById(rootView, id);
      if (dateFromText == null) {
        break missingId;
      }

      id = R.id.txt_filter_date_to_view;
      CustomFontTextView dateToText = ViewBindings.findChildViewById(rootView, id);
      if (dateToText == null) {
        break missingId;
      }

      id = R.id.txt_request_access_tab;
      CustomFontButton requestAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (requestAccessButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast assumes the root of the
      // bound tree is itself a ConstraintLayout. Any other root type throws ClassCastException
      // here, after all child lookups have passed.
      return new MiriVexClaimFilterViewBinding((ConstraintLayout) rootView, accessBodyText,
          accessIcon, showClaimsContainer, amountOweDropdown, bottomContainer, claimsStatusDropdown,
          copayCheckbox, dateContainer, dateFromContainer, dateToContainer, deductibleCheckbox,
          filterDivider, filterDivider2, familyMemberDropdown, middleContainer,
          filterPatientResponsibilitiesLayout, providerNameDropdown, topContainer, imageView2,
          imageView6, memberSelector, noAccessLayout, patientResponsibilitiesDivider,
          patientResponsibilitiesLayout, showClaimsDivider, familyDelegationText, copayTitle,
          deductibleTitle, dateFromText, dateToText, requestAccessButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If the id
    // is not defined in rootView's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, so callers see
    // one exception type for any required view that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
