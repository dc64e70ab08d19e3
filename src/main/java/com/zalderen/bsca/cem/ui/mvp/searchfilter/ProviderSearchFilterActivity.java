/*
 * Collects provider-search filter choices (location, radius, gender, sort, language, area of
 * expertise, population served, specialty, plan, galnoVik, and the new-patient and self-referral
 * switches), restores them from the static SearchFilters store and writes them back when Apply is
 * pressed. On create, the presenter learns the provider type from the intent and requests the
 * criteria types. Each reported type either reveals a row or triggers a value request, whose
 * answer arrives in onCriteriaValuesReceived. For "other" and some "current" locations, Apply
 * first geocodes the address; onGeocodeResult then checks the state component and either saves the
 * filters and continues or shows an error or dialog. Picker screens return their choices through
 * onActivityResult under request codes 1001 to 1004.
 */
package com.zalderen.bsca.cem.ui.mvp.searchfilter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AddressComponents;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.GeocodingResult;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.ui.mvp.searchdoctors.SearchProviderActivity;
import com.zalderen.bsca.cem.ui.mvp.searchfilter.selectfilters.SelectFilterActivity;
import com.zalderen.bsca.cem.ui.mvp.searchresults.ProviderSearchResultsActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchParameterType;

import app.analytics.AnalyticsTracker;
import app.search.providerfilter.OptionAdapter;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import lib.core.app.shared.data.remote.location.LocationService;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;
import shared.ui.view.binding.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for SearchFilterPresenter and as the single click and checked-change listener
 * for its own widgets. Most UI choices are kept in local fields until Apply copies them into
 * SearchFilters.
 */
public class ProviderSearchFilterActivity extends BaseActivity implements SearchFilterView, LoggerProvider, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created first in onCreate. Every method that reads getProviderType depends on it, as do
     * criteria loading and geocoding, where it is passed as the listener.
     */
    private SearchFilterPresenter presenter;
    private Spinner spinnerRadius;
    private RadioButton radioHomeLocation;
    private CustomFontTextView textViewHomeLocation;
    private RadioButton radioCurrentLocation;
    private CustomFontTextView textViewCurrentLocation;
    private RadioButton radioOtherLocation;
    private LinearLayout layoutOtherLocation;
    private CustomFontTextView textViewError;
    private CustomFontEditText editTextZipCode;
    private CustomFontEditText editTextAddress;
    private CustomFontEditText editTextCity;
    private CustomFontEditText editTextState;
    private LinearLayout layoutSpecialty;
    private CustomFontTextView textViewSpecialty;
    private View viewSpecialty;
    private LinearLayout layoutGender;
    private Spinner spinnerGender;
    private View viewGender;
    private LinearLayout layoutLanguage;
    private CustomFontTextView textViewLanguage;
    private View viewLanguage;
    private LinearLayout layoutPhysicianType;
    private View viewPhysicianType;
    private SwitchCompat switchNewPatient;
    private SwitchCompat switchSelfReferral;
    private LinearLayout layoutPlan;
    private CustomFontTextView textViewPlan;
    private View viewPlan;
    private LinearLayout layoutMedical;
    private CustomFontTextView textViewMedical;
    private View viewMedical;
    private LinearLayout layoutPops;
    private CustomFontTextView textViewPops;
    private View viewPops;
    private LinearLayout layoutAosi;
    private CustomFontTextView textViewAosi;
    private View viewAosi;
    private LinearLayout layoutSort;
    private Spinner spinnerSort;
    private View viewSort;

    /**
     * Filled only by onCriteriaValuesReceived. The index of each entry matches the spinner
     * position, which is how restoreFilters turns a stored code back into a selection.
     */
    private List<ProviderSearchAdditionalCriteriaValue> sortValues;
    private List<ProviderSearchAdditionalCriteriaValue> genderValues;
    private List<ProviderSearchAdditionalCriteriaValue> radiusValues;

    /**
     * 0 means home, 1 means current location and 2 means other location, as set in
     * onCheckedChanged. It stays local until applyFilters copies it into
     * SearchFilters.locationOption.
     */
    private int locationOption = 0;
    /**
     * Code paired with the label in textViewMedical. An empty string means no specific choice,
     * which is shown as "All Medical Groups".
     */
    private String galnoVikCode;
    private String languageCode;
    private String genderCode;
    private String sortCode;
    private String popsCode;
    private String aosiCode;
    /**
     * Set only by the radius spinner's selection listener, so it stays null until that spinner
     * reports a selection. saveFilterSelections stores it as the search radius.
     */
    private String radiusCode;

    /**
     * Holds the last string passed to validateAddress. saveFilterSelections copies it to
     * SearchFilters only when the location option is 2.
     */
    private String otherLocationAddress;
    /**
     * Reloaded from the session each time updateSpecialtyDisplay runs. Both this and specialtyName
     * must be non-empty before the specialty row can open the specialty search.
     */
    private String specialtyId;
    private String specialtyName;
    /**
     * Set when the specialty search is opened from here. onBackPressed then restores the session
     * specialty values saved just before that launch.
     */
    private boolean specialtySearchPending;
    /**
     * Read from the "Medical Group" intent extra. It is passed on unchanged to the picker for
     * textViewMedical.
     */
    private ProviderSearchCriteriaFilterResults galnoVik;


    /**
     * The three lists start empty rather than null, so restoreFilters and the criteria callbacks
     * can call size, clear and addAll on them at any time.
     */
    public ProviderSearchFilterActivity() {
        sortValues = new ArrayList<>();
        genderValues = new ArrayList<>();
        radiusValues = new ArrayList<>();
    }

    /**
     * Only ever sets rows to VISIBLE and never hides them, so calling it again cannot undo earlier
     * reveals. Provider types outside the listed cases change nothing.
     */
    private void updateVisibilityByProviderType() {
        LOGGER.debug("ProviderSearchFilterActivity", "providerType=" + presenter.getProviderType());

        switch (presenter.getProviderType()) {
            case "Facility":
            case "UrgentCare":
            case "EquipmentAndSupplies":
                layoutPlan.setVisibility(View.VISIBLE);
                viewPlan.setVisibility(View.VISIBLE);
                break;
            case "MentalHealth":
            case "AlternateMedicine":
                layoutPlan.setVisibility(View.VISIBLE);
                viewPlan.setVisibility(View.VISIBLE);

                // Medical Group option is available
                layoutMedical.setVisibility(View.VISIBLE);
                viewMedical.setVisibility(View.VISIBLE);
                break;
            case "Doctor":
            case "PrimaryCarePhysician":
                layoutPlan.setVisibility(View.VISIBLE);
                viewPlan.setVisibility(View.VISIBLE);

                layoutMedical.setVisibility(View.VISIBLE);
                viewMedical.setVisibility(View.VISIBLE);

                // The self-referral switch and its physician-type row are shown when the feature
                // flag is on, or when the member's tier type code equals "POS" ignoring case.
                if (AppUtil.isSelfReferralEnabled() || "POS".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()))
                {
                    switchSelfReferral.setVisibility(View.VISIBLE);
                    layoutPhysicianType.setVisibility(View.VISIBLE);
                    viewPhysicianType.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs from restoreFilters and again from onResume, so a specialty picked in the specialty
     * search shows up when the user comes back. It can only reveal the row, and it skips
     * UrgentCare and Pharmacies.
     */
    private void updateSpecialtyDisplay() {

        specialtyId = AppController.getInstance().getSessionManager().getValue("SPECIALTY_ID");
        specialtyName = AppController.getInstance().getSessionManager().getValue("SPECIALTY_NAME");
        String selectedSpecialtyCount = AppController.getInstance().getSessionManager().getValue("SELECTED_SPECIALTY_COUNT");
        if (!AppUtil.isEmpty(specialtyId) && !AppUtil.isEmpty(specialtyName) && !"UrgentCare".equalsIgnoreCase(presenter.getProviderType()) && !"Pharmacies".equalsIgnoreCase(presenter.getProviderType())) {
            // The count comes from the session as a string and is placed into the
            // specialties_selected format string, for example "3".
            textViewSpecialty.setText(getString(R.string.specialties_selected, selectedSpecialtyCount));
            layoutSpecialty.setVisibility(View.VISIBLE);
            viewSpecialty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the home and current address labels from the session, then checks the radio button
     * that matches locationOption and shows the other-location fields only for option 2.
     */
    private void restoreLocationSelection() {
        String homeAddress = AppController.getInstance().getSessionManager().getValue("HOME_ADDRESS");
        if (!AppUtil.isEmpty(homeAddress)) {
            textViewHomeLocation.setText(homeAddress);
        }

        String currentAddress = AppController.getInstance().getSessionManager().getValue("CURRENT_LOC_ADDRESS");
        if (!AppUtil.isEmpty(currentAddress)) {
            textViewCurrentLocation.setText(currentAddress);
        }
        if (locationOption == 1) {
            radioHomeLocation.setChecked(false);
            radioCurrentLocation.setChecked(true);
            radioOtherLocation.setChecked(false);
            layoutOtherLocation.setVisibility(View.GONE);
        } else if (locationOption == 2) {
            radioHomeLocation.setChecked(false);
            radioCurrentLocation.setChecked(false);
            radioOtherLocation.setChecked(true);
            layoutOtherLocation.setVisibility(View.VISIBLE);

            // Split a pending "address, city, state" string into its parts
            if (SearchFilters.hasPendingAddress) {
                if (!AppUtil.isEmpty(SearchFilters.pendingAddress)) {
                    String address = SearchFilters.pendingAddress;
                    String[] addressParts = address.split(",");
                    if (addressParts.length > 0 && addressParts[0] != null) {
                        SearchFilters.address = addressParts[0];
                    }
                    if (addressParts.length > 1 && addressParts[1] != null) {
                        SearchFilters.city = addressParts[1];
                    }
                    if (addressParts.length > 2) {
                        String citystate = "";
                        for (int i = 2; i < addressParts.length; i++) {
                            if (addressParts[i] != null) {
                                citystate += addressParts[i];
                            }
                        }
                        SearchFilters.state = citystate;
                    }
                }

            }

            // Each field is written only when its stored value is non-empty, so a blank stored
            // value leaves whatever text the field already holds.
            if (!AppUtil.isEmpty(SearchFilters.zipCode)) {
                editTextZipCode.setText(SearchFilters.zipCode);
            }
            if (!AppUtil.isEmpty(SearchFilters.address)) {
                editTextAddress.setText(SearchFilters.address);
            }
            if (!AppUtil.isEmpty(SearchFilters.city)) {
                editTextCity.setText(SearchFilters.city);
            }
            if (!AppUtil.isEmpty(SearchFilters.state)) {
                editTextState.setText(SearchFilters.state);
            }
        } else {
            radioHomeLocation.setChecked(true);
            radioCurrentLocation.setChecked(false);
            radioOtherLocation.setChecked(false);
            layoutOtherLocation.setVisibility(View.GONE);
            SearchFilters.locationOption = 0;
        }
    }

    /** FLOW TO VALIDATE ADDRESS */
    private void validateAddress(String address) {
        otherLocationAddress = address;
        // show loading
        showAddressLoading();

        LocationService.getInstance().geocodeAddress(address, presenter);

    }
    /** End - FLOW TO VALIDATE ADDRESS */

    private void showAddressLoading() {
        DialogManager.getInstance().showProgressDialog(this, getString(R.string.loading_message_validating_address));
    }

    /**
     * Dismisses whichever dialog DialogManager currently holds. Error, dialog and success paths
     * call it to close the progress dialog opened by validateAddress.
     */
    private void dismissLoading() {
        DialogManager.getInstance().getDialog().dismiss();
    }

    /**
     * Must run after the presenter exists and before any code reads the provider type. A missing
     * or empty PROVIDER_TYPE extra leaves the presenter's provider type as it was.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String providerType = null;
        if (bundle != null) {
            providerType = bundle.getString("PROVIDER_TYPE");
            galnoVik = bundle.getParcelable("Medical Group");
        }

        if (!AppUtil.isEmpty(providerType)) {
            presenter.setProviderType(providerType);
        }
    }

    /**
     * validationFailed true means no usable result was found, and false means a non-OK status.
     * When a ZIP was entered, the ZIP message is shown and SearchFilters.zipCode is cleared. The
     * next Apply still reads the ZIP from the field.
     */
    private void showAddressError(boolean validationFailed) {
        textViewError.setVisibility(View.VISIBLE);

        String message = "";
        String zipMessage = "";

        if (validationFailed) {
            message = getString(R.string.ADDRESS_VALIDATION_FAILED);
            zipMessage = getString(R.string.ZIPCODE_VALIDATION_FAILED);
        } else {
            message = getString(R.string.ADDRESS_NOT_FOUND);
            zipMessage = getString(R.string.INVALID_ZIP_CODE);
        }

        // SearchFilters.zipCode is non-empty only when applyFilters took the ZIP path, so it
        // decides between the ZIP and address wording. Clearing it means a repeated error without
        // a new Apply uses the address wording.
        if (!AppUtil.isEmpty(SearchFilters.zipCode)) {
            textViewError.setText(zipMessage);
            SearchFilters.zipCode = "";
        } else {
            textViewError.setText(message);
        }

        // Closes the progress dialog that validateAddress opened before geocoding.
        dismissLoading();
    }

    /**
     * Closes the progress dialog, then shows a two-button dialog. The title says ZIP code when a
     * ZIP was entered and address otherwise. One button closes the dialog and the other goes to
     * openExternalLinks.
     */
    private void showOutsideCaliforniaDialog() {
        dismissLoading();

        String title = getResources().getString(R.string.address_out_side_california_title);

        if (!AppUtil.isEmpty(SearchFilters.zipCode)) {
            title = getResources().getString(R.string.zipcode_out_side_california_title);
        }

        DialogManager.getInstance().showLinkDialog(this, title, getResources().getString(R.string.zipcode_out_side_california_message),
                v -> DialogManager.getInstance().getDialog().dismiss(),
                v -> openExternalLinks(v));
    }

    /**
     * Shows a white-tinted close icon as navigation. Tapping it goes through onToolbarBackClicked
     * and then onBackPressed, so the specialty restore in onBackPressed also applies.
     */
    private void initToolbar() {
        Toolbar toolbar =  findViewById(R.id.toolbar);
        CustomFontTextView textViewToolbarTitle = findViewById(R.id.toolbar_title);
        textViewToolbarTitle.setText(R.string.text_filters);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_clear_white_24dp);
        AppUtil.tintDrawable(drawable, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(v -> onToolbarBackClicked(v));

    }

    /**
     * Must run before initLocationOption and restoreFilters, which use every field assigned here.
     * All clickable rows share this activity as their listener, and onClick dispatches on the view
     * id.
     */
    private void bindViews() {
        // Buttons
        CustomFontButton buttonApply = findViewById(R.id.btn_apply);

        // Range
        spinnerRadius = findViewById(R.id.spinner_radius);

        // Location
        radioHomeLocation = findViewById(R.id.radio_btn_home_location);
        textViewHomeLocation = findViewById(R.id.text_view_home_location);
        radioCurrentLocation = findViewById(R.id.radio_btn_current_location);
        textViewCurrentLocation = findViewById(R.id.text_view_current_location);
        radioOtherLocation = findViewById(R.id.radio_btn_other_location);
        layoutOtherLocation = findViewById(R.id.layout_other_location);
        textViewError = findViewById(R.id.text_view_error);
        editTextZipCode = findViewById(R.id.edit_text_zip_code);
        editTextAddress = findViewById(R.id.edit_text_address);
        editTextCity = findViewById(R.id.edit_text_city);
        editTextState = findViewById(R.id.edit_text_state);

        // Apply Button Listener
        ViewBinder.setOnClickListener(buttonApply, this);

        // Location Selection Listeners
        radioHomeLocation.setOnCheckedChangeListener(this);
        radioCurrentLocation.setOnCheckedChangeListener(this);
        radioOtherLocation.setOnCheckedChangeListener(this);

        // Specialties
        layoutSpecialty = findViewById(R.id.layout_speciality);
        textViewSpecialty = findViewById(R.id.text_view_speciality);
        viewSpecialty = findViewById(R.id.view_speciality);

        ViewBinder.setOnClickListener(textViewSpecialty, this);

        // Gender
        layoutGender = findViewById(R.id.layout_gender);
        spinnerGender = findViewById(R.id.spinner_gender);
        viewGender = findViewById(R.id.view_gender);

        // Language
        layoutLanguage = findViewById(R.id.layout_language);
        textViewLanguage = findViewById(R.id.text_view_language);
        viewLanguage = findViewById(R.id.view_language);

        ViewBinder.setOnClickListener(textViewLanguage, this);

        // Physician Type
        layoutPhysicianType = findViewById(R.id.layout_physician_type);
        switchNewPatient = findViewById(R.id.switch_new_patient);
        viewPhysicianType = findViewById(R.id.view_physician_type);
        switchSelfReferral = findViewById(R.id.switch_self_referral);

        // Plan
        layoutPlan = findViewById(R.id.layout_plan);
        textViewPlan = findViewById(R.id.text_view_plan);
        viewPlan = findViewById(R.id.view_plan);

        // Medical Group
        layoutMedical = findViewById(R.id.layout_medical);
        textViewMedical = findViewById(R.id.text_view_medical);
        viewMedical = findViewById(R.id.view_medical);

        ViewBinder.setOnClickListener(textViewMedical, this);

        // Population Served
        layoutPops = findViewById(R.id.layout_pops);
        textViewPops = findViewById(R.id.text_view_pops);
        viewPops = findViewById(R.id.view_pops);

        ViewBinder.setOnClickListener(textViewPops, this);

        // Area of Expertise
        layoutAosi = findViewById(R.id.layout_aosi);
        textViewAosi = findViewById(R.id.text_view_aosi);
        viewAosi = findViewById(R.id.view_aosi);

        ViewBinder.setOnClickListener(textViewAosi, this);

        // Sort By
        layoutSort = findViewById(R.id.layout_sort);
        spinnerSort = findViewById(R.id.spinner_sort);
        viewSort = findViewById(R.id.view_sort);
    }

    /**
     * Records an external-link analytics event, closes the out-of-state dialog, and opens the
     * national search URL taken from FadSearchUtils.
     */
    private void openExternalLinks(View view) {
        // Analytics
        AnalyticsTracker.getInstance().trackExternalLink(this, "externalLinks", "External Links", "External Link Clicks", FadSearchUtils.getInstance().getNationalSearchUrl(), Boolean.FALSE);

        DialogManager.getInstance().getDialog().dismiss();
        AppUtil.openExternalLink(this, FadSearchUtils.getInstance().getNationalSearchUrl());
    }

    /**
     * Records a cancel analytics event, then uses the normal back path so that onBackPressed can
     * put back any pending specialty values.
     */
    private void onToolbarBackClicked(View v) {
        LOGGER.debug("ProviderSearchFilterActivity", "initToolbar onBackPressed");

        // Analytics
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "Find a Doctor", "Results: Filter: Cancel","Results: Filter: Cancel");

        onBackPressed();
    }

    /**
     * Copies the stored SearchFilters values into the widgets and local code fields. Spinner
     * selections are restored only when the matching value list already holds entries at the
     * moment this runs.
     */
    private void restoreFilters() {
        // Runs after updateVisibilityByProviderType, so when no member plan is stored the plan row
        // is hidden even if the provider type had revealed it.
        showMemberPlan();
        updateSpecialtyDisplay();

        switchNewPatient.setChecked(SearchFilters.acceptsNewPatients);
        switchSelfReferral.setChecked(SearchFilters.selfReferral);

        // Each picker row follows the same rule: an empty stored code gives the default label and
        // an empty local code, and otherwise the stored name and code are restored together.
        if (AppUtil.isEmpty(SearchFilters.galnoVikCode)) {
            textViewMedical.setText("All Medical Groups");
            galnoVikCode = "";
        } else {
            textViewMedical.setText(SearchFilters.galnoVikName);
            galnoVikCode = SearchFilters.galnoVikCode;
        }

        if (AppUtil.isEmpty(SearchFilters.languageCode)) {
            textViewLanguage.setText(R.string.Language_English);
            languageCode = "";
        } else {
            textViewLanguage.setText(SearchFilters.languageName);
            languageCode = SearchFilters.languageCode;
        }

        if (AppUtil.isEmpty(SearchFilters.aosiCode)) {
            textViewAosi.setText(getString(R.string.text_all_area_of_expertise));
            aosiCode = "";
        } else {
            textViewAosi.setText(SearchFilters.aosiName);
            aosiCode = SearchFilters.aosiCode;
        }

        if (AppUtil.isEmpty(SearchFilters.popsCode)) {
            textViewPops.setText(getString(R.string.text_all_population_served));
            popsCode = "";
        } else {
            textViewPops.setText(SearchFilters.popsName);
            popsCode = SearchFilters.popsCode;
        }

        // Picks the first gender whose code equals the stored code ignoring case. If nothing
        // matches, the spinner keeps its current position.
        if (layoutGender.getVisibility() == View.VISIBLE && genderValues.size() > 0) {
            for (int i = 0; i < genderValues.size(); i++) {
                // A null SearchFilters.genderCode would throw here. The list is only non-empty once
                // GNDR values have been received.
                if (SearchFilters.genderCode.equalsIgnoreCase(genderValues.get(i).getProviderSearchAdditionalCriteriaValueCode())) {
                    spinnerGender.setSelection(i);
                    break;
                }
            }
        }

        if (layoutSort.getVisibility() == View.VISIBLE && sortValues.size() > 0) {
            for (int i = 0; i < sortValues.size(); i++) {
                if (SearchFilters.sortCode.equalsIgnoreCase(sortValues.get(i).getProviderSearchAdditionalCriteriaValueCode())) {
                    spinnerSort.setSelection(i);
                    break;
                }
            }
        }

        // PrimaryCarePhysician keeps its own stored radius. For example, with pcpSearchRadius "15"
        // and values whose codes are "5", "15" and "25", the spinner is set to position 1.
        String selectedRadiusFilter = SearchFilters.searchRadius;

        if ("PrimaryCarePhysician".equalsIgnoreCase(presenter.getProviderType())) {
            selectedRadiusFilter = SearchFilters.pcpSearchRadius;
        }

        if (radiusValues != null && radiusValues.size() > 0) {
            for (int i = 0; i < radiusValues.size(); i++) {
                if (selectedRadiusFilter.equalsIgnoreCase(radiusValues.get(i).getProviderSearchAdditionalCriteriaValueCode())) {
                    spinnerRadius.setSelection(i);
                    break;
                }
            }
        }

        // Location is restored last, after the other rows are filled.
        restoreLocationSelection();
    }

    /**
     * SearchFilters.locationOption must be set before any validateAddress call, because
     * onGeocodeResult and saveFilterSelections branch on it.
     */
    private void applyFilters() {
        // Set before any validation, so it stays true even when the entered address is then
        // rejected.
        SearchFilters.filtersApplied = true;
        SearchFilters.locationOption = locationOption;


        // For the other location, a ZIP code takes priority over the address fields. City and
        // state are both required when no ZIP is given.
        if (radioOtherLocation.isChecked()) {

            String zipCode = "";
            String address = "";
            String city = "";
            String state = "";

            if (editTextZipCode.getText() != null) {
                zipCode = editTextZipCode.getText().toString().trim();
            }

            if (editTextAddress.getText() != null) {
                address = editTextAddress.getText().toString().trim();
            }

            if (editTextCity.getText() != null) {
                city = editTextCity.getText().toString().trim();
            }

            if (editTextState.getText() != null) {
                state = editTextState.getText().toString().trim();
            }
            // Zipcode check

            if (!AppUtil.isEmpty(zipCode)) {
                SearchFilters.zipCode = zipCode;
                SearchFilters.address = "";
                SearchFilters.city = "";
                SearchFilters.state = "";

                if (zipCode.length() < 5 || "00000".equalsIgnoreCase(zipCode)) {
                    textViewError.setVisibility(View.VISIBLE);
                    textViewError.setText(getString(R.string.INVALID_ZIP_CODE));
                }
                // Normal Handling
                else {
                    validateAddress(zipCode);

                }
            } else if (!AppUtil.isEmpty(city) && !AppUtil.isEmpty(state)) {

                textViewError.setVisibility(View.GONE);
                SearchFilters.address = address;
                SearchFilters.city = city;
                SearchFilters.state = state;
                SearchFilters.zipCode = "";

                StringBuilder location = new StringBuilder();

                if (address.length() > 0) {
                    location.append(address).append(", ");
                }

                location.append(city).append(", ").append(state);

                validateAddress(location.toString());
            } else {
                textViewError.setVisibility(View.VISIBLE);
                textViewError.setText(getString(R.string.ADDRESS_INCOMPLETE));
            }

        } else if (radioCurrentLocation.isChecked()) {
            textViewError.setVisibility(View.GONE);

            if (!AppUtil.isEmpty(AppController.getInstance().getSessionManager().getValue("CURRENT_LOC_ADDRESS"))) {
                final String isOutside = AppController.getInstance().getSessionManager().getValue("OUTSIDE_CA_ADDRESS");

                LOGGER.debug("ProviderSearchFilterActivity", "Outside CA Validation Session Value " + AppController.getInstance().getSessionManager().getValue("OUTSIDE_CA_ADDRESS"));
                if (AppUtil.isEmpty(isOutside))
                {
                    LOGGER.debug("ProviderSearchFilterActivity", "Outside CA Validation");
                    validateAddress(AppController.getInstance().getSessionManager().getValue("CURRENT_LOC_ADDRESS"));
                }
                else if ("Y".equals(isOutside))
                {
                    LOGGER.debug("ProviderSearchFilterActivity", "Outside CA - showOutSideCADialog");

                    if (!"Pharmacies".equalsIgnoreCase(presenter.getProviderType())) {
                        showOutsideCaliforniaDialog();
                    }
                    else {
                        // Apply the filter and open the search results
                        saveFilterSelections(true);
                    }
                }
                else
                {
                    LOGGER.debug("ProviderSearchFilterActivity", "Inside CA");
                    // Apply the filter and open the search results
                    saveFilterSelections(false);

                    openSearchResults();
                }

            } else {
                // With no current address in the session, the filters are saved at once using the
                // session's current-location coordinates.
                saveFilterSelections(true);
            }

        } else {
            textViewError.setVisibility(View.GONE);
            saveFilterSelections(true);
        }

        // The analytics below run on every Apply, including when geocoding is still pending or an
        // error is showing, because nothing above returns early.
        String locationOption = "";

        if (radioHomeLocation.isChecked()) {
            locationOption = "My home";

        } else if (radioCurrentLocation.isChecked()) {
            locationOption = "My current location";
        } else {
            locationOption = "Other location";
        }

        // The radius event is skipped when the spinner has no selected item.
        ProviderSearchAdditionalCriteriaValue selectedRadiusFilter = (ProviderSearchAdditionalCriteriaValue) spinnerRadius.getSelectedItem();

        // Analytics event for Radius
        if (selectedRadiusFilter != null) {
            AnalyticsTracker.getInstance().trackEventWithValue(this, "Find a Doctor", "Results: Filter", "Results: Filter: Radius", "Radius", selectedRadiusFilter.getProviderSearchAdditionalCriteriaValueDescription());
        }

        // Analytics event for Doctor Type
        AnalyticsTracker.getInstance().trackEventWithValue(this, "Find a Doctor", "Results: Filter", "Results: Filter: Doctor Type", "Doctor Type", textViewSpecialty.getText().toString());

        // Analytics event for Location
        AnalyticsTracker.getInstance().trackEventWithValue(this, "Find a Doctor", "Results: Filter", "Results: Filter: Location", "Location", locationOption);

        // Analytics event for Plan
        AnalyticsTracker.getInstance().trackEventWithValue(this, "Find a Doctor", "Results: Filter", "Results: Filter: Plan", "Plan", textViewPlan.getText().toString());


        // The nested checks send each event only when its filter row is shown.
        if ("Doctor".equalsIgnoreCase(presenter.getProviderType()) || "PrimaryCarePhysician".equalsIgnoreCase(presenter.getProviderType())) {
            // When the language filter is shown
            if (layoutLanguage.getVisibility() == View.VISIBLE) {
                // Analytics event for Language
                AnalyticsTracker.getInstance().trackEventWithValue(this, "Find a Doctor", "Results: Filter", "Results: Filter: Language", "Language", textViewLanguage.getText().toString());
            }

            // Analytics event for Medical Group
            if (layoutMedical.getVisibility() == View.VISIBLE) {
                AnalyticsTracker.getInstance().trackEventWithValue(this, "Find a Doctor", "Results: Filter", "Results: Filter: Medical Group", "Medical Group", textViewMedical.getText().toString());
            }
        }
    }

    /**
     * Copies every local choice into SearchFilters. It is reached from applyFilters for home and
     * current location, or from onGeocodeResult after a successful check. When openResultsNow is
     * false, the caller decides when results open.
     */
    private void saveFilterSelections(boolean openResultsNow) {
        if ("PrimaryCarePhysician".equalsIgnoreCase(presenter.getProviderType())) {
            SearchFilters.pcpSearchRadius = radiusCode;
        } else {
            SearchFilters.searchRadius = radiusCode;
        }

        LOGGER.debug("ProviderSearchFilterActivity", "LOCATION_OPTION::" + SearchFilters.locationOption);

        // The switch reads SearchFilters.locationOption, which applyFilters has already copied from
        // the local choice. The default branch covers 0 and any unexpected value as home.
        switch (SearchFilters.locationOption) {
            // Option 0 and any value other than 1 or 2 use the home coordinates stored in the
            // session.
            default: // Home
                SearchFilters.latitude = AppController.getInstance().getSessionManager().getValue("HOME_LOCATION_LATITUDE");
                SearchFilters.longitude = AppController.getInstance().getSessionManager().getValue("HOME_LOCATION_LONGITUDE");
                break;

            case 1: // Current Location
                SearchFilters.latitude = AppController.getInstance().getSessionManager().getValue("LOCATION_LATITUDE");
                SearchFilters.longitude = AppController.getInstance().getSessionManager().getValue("LOCATION_LONGITUDE");
                break;

            // No coordinates are set for option 2 here. onGeocodeResult starts
            // geocodeOtherLocation right after calling this method.
            case 2: // Other Location
                SearchFilters.otherLocationAddress = otherLocationAddress;
                LOGGER.debug("ProviderSearchFilterActivity", "OTHER_LOCATION::2");
                break;
        }

        // This overwrites SearchFilters.searchRadius again, so for PrimaryCarePhysician both searchRadius and
        // pcpSearchRadius end up holding radiusCode.
        SearchFilters.searchRadius = radiusCode;
        SearchFilters.useDefaultFilters = false;
        SearchFilters.acceptsNewPatients = switchNewPatient.isChecked();
        SearchFilters.selfReferral = switchSelfReferral.isChecked();

        SearchFilters.galnoVikName = textViewMedical.getText().toString();
        SearchFilters.galnoVikCode = galnoVikCode;

        SearchFilters.languageName = textViewLanguage.getText().toString();
        SearchFilters.languageCode = languageCode;

        // The gender name comes from the spinner's selected item and is an empty string when no
        // item is selected. The code comes from the listener-maintained genderCode.
        ProviderSearchAdditionalCriteriaValue genderItem = (ProviderSearchAdditionalCriteriaValue) spinnerGender.getSelectedItem();
        SearchFilters.genderName = genderItem != null ? genderItem.getProviderSearchAdditionalCriteriaValueDescription() : "";
        SearchFilters.genderCode = genderCode;

        SearchFilters.sortCode = sortCode;

        SearchFilters.popsName = textViewPops.getText().toString();
        SearchFilters.popsCode = popsCode;

        SearchFilters.aosiName = textViewAosi.getText().toString();
        SearchFilters.aosiCode = aosiCode;

        if (openResultsNow) {
            openSearchResults();
        }
    }

    /**
     * Must run before restoreFilters, which reads locationOption. For UrgentCare, the
     * resetToCurrentLocation flag switches to current location once and is then cleared, so the
     * next visit uses the stored option again.
     */
    private void initLocationOption() {
        // Urgent care may be switched once to the current location
        if ("UrgentCare".equals(presenter.getProviderType())) {
            if (SearchFilters.resetToCurrentLocation == true) {
                locationOption = 1;
                SearchFilters.resetToCurrentLocation = false;
            } else {
                locationOption = SearchFilters.locationOption;
            }
        } else {
            locationOption = SearchFilters.locationOption;
        }

    }

    /**
     * Shows the session's member plan, or hides the plan row entirely when none is stored.
     */
    private void showMemberPlan() {
        String memberPlan = AppController.getInstance().getSessionManager().getValue("MEMBER_PLAN");

        if (!AppUtil.isEmpty(memberPlan)) {
            textViewPlan.setText(memberPlan);
        } else {
            layoutPlan.setVisibility(View.GONE);
        }
    }

    /** LISTENERS */
    @Override
    public void onGeocodeResult(GeocodingResponse response) {

        if (response != null) {
            if ("OK".equals(response.getStatus())) {
                GeocodingResult[] geocodingResults = response.getResults();

                if (geocodingResults != null && geocodingResults.length > 0) {
                    GeocodingResult geoCodeResult = response.getResults()[0];

                    if (geoCodeResult != null && geoCodeResult.getAddress_components() != null) {
                        AddressComponents[] addressComponents = geoCodeResult.getAddress_components();

                        if (addressComponents != null) {
                            for (AddressComponents addressComponent : addressComponents) {
                                if (addressComponent != null && addressComponent.getTypes() != null && addressComponent.getTypes().length > 1 && "administrative_area_level_1".equals(addressComponent.getTypes()[0])) {
                                    // Test the area
                                    if ("CA".equals(addressComponent.getShort_name()) || "Pharmacies".equalsIgnoreCase(presenter.getProviderType())) {

                                        // Option 2 saves the filters without opening results and
                                        // starts a second geocoding pass for the other location.
                                        // Option 1 closes the progress dialog and opens results.
                                        // Option 0 does nothing here.
                                        if (SearchFilters.locationOption == 2) {
                                            // A stored ZIP wins. Otherwise the parts are joined,
                                            // for example "1 Main St, Oakland, CA", or ", Oakland,
                                            // CA" when the address is empty.
                                            String locString = (!AppUtil.isEmpty(SearchFilters.zipCode) ? SearchFilters.zipCode : SearchFilters.address + ", " + SearchFilters.city + ", " + SearchFilters.state);

                                            // fire search
                                            saveFilterSelections(false);
                                            LocationService.getInstance().geocodeOtherLocation(locString, presenter);
                                            textViewError.setVisibility(View.GONE);
                                        } else if (SearchFilters.locationOption == 1) {
                                            LOGGER.debug("ProviderSearchFilterActivity", "CURRENT_LOCATION - GeoCoder Success With CA");

                                            dismissLoading();
                                            // start search now
                                            saveFilterSelections(true);
                                        }
                                    } else {
                                        showOutsideCaliforniaDialog();
                                    }
                                    return;
                                }

                            }
                        }
                    }
                }

            } else if (SearchFilters.locationOption == 2) {
                showAddressError(false);
                return;
            }
        }

        // Null response or no state found in the result
        if (SearchFilters.locationOption == 2) {
            showAddressError(true);
        } else if (SearchFilters.locationOption == 1) {
            LOGGER.debug("ProviderSearchFilterActivity", "CURRENT_LOCATION - GeoCoder Failed");
            dismissLoading();
        }

    }

    @Override
    public void onCriteriaTypesReceived(List<String> criteriaList) {
        for (String criteria : criteriaList) {

            SearchParameterType criterion = null;

            try {
                criterion = SearchParameterType.valueOf(criteria);
            } catch (IllegalArgumentException ex) {
                LOGGER.error(ex.getMessage());
            }

            if (criterion != null && criterion.getCode() > 0) {

                switch (criterion.getCode()) {

                    case 104:

                        presenter.loadCriteriaValues("RADIUS");
                        break;

                    case 103:

                        presenter.loadCriteriaValues("GNDR");
                        break;

                    case 105:

                        presenter.loadCriteriaValues("SORT");
                        break;

                    case 106:

                        presenter.loadCriteriaValues("AOSI");
                        break;

                    case 101:

                        switchNewPatient.setVisibility(View.VISIBLE);
                        layoutPhysicianType.setVisibility(View.VISIBLE);
                        viewPhysicianType.setVisibility(View.VISIBLE);
                        break;

                    case 107:

                        presenter.loadCriteriaValues("LANG");
                        break;

                    case 108:

                        presenter.loadCriteriaValues("POPS");
                        break;

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {

                case 1001:
                    ProviderSearchAdditionalCriteriaValue criteriaValue = data.getParcelableExtra("LANG");

                    if (criteriaValue != null) {
                        String text = criteriaValue.getProviderSearchAdditionalCriteriaValueDescription();
                        String code = criteriaValue.getProviderSearchAdditionalCriteriaValueCode();

                        if (text != null && code != null) {
                            textViewLanguage.setText(text);
                            languageCode = code;
                        } else {
                            textViewLanguage.setText(getString(R.string.Language_English));
                            languageCode = "";
                        }
                    }

                    break;

                case 1002:
                    ProviderSearchCriteriaFieldValues criteria = data.getParcelableExtra("galnoVik");

                    if (criteria != null) {
                        String text = criteria.getProviderSearchCriteriaValueDescription();
                        String code = criteria.getProviderSearchCriteriaValueCode();

                        if (text != null && code != null) {
                            textViewMedical.setText(text);
                            galnoVikCode = code;
                        } else {
                            textViewMedical.setText("All Medical Groups");
                            galnoVikCode = "";
                        }
                    }

                    break;

                case 1003:
                    criteriaValue = data.getParcelableExtra("POPS");

                    if (criteriaValue != null) {
                        String text = criteriaValue.getProviderSearchAdditionalCriteriaValueDescription();
                        String code = criteriaValue.getProviderSearchAdditionalCriteriaValueCode();

                        if (text != null && code != null) {
                            textViewPops.setText(text);
                            popsCode = code;
                        } else {
                            textViewPops.setText("All Population Served");
                            popsCode = "";
                        }
                    }

                    break;

                case 1004:
                    criteriaValue = data.getParcelableExtra("AOSI");

                    if (criteriaValue != null) {
                        String text = criteriaValue.getProviderSearchAdditionalCriteriaValueDescription();
                        String code = criteriaValue.getProviderSearchAdditionalCriteriaValueCode();

                        if (text != null && code != null) {
                            textViewAosi.setText(text);
                            aosiCode = code;
                        } else {
                            textViewAosi.setText("All Area of Expertise");
                            aosiCode = "";
                        }
                    }

                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (specialtySearchPending) {
            AppController.getInstance().getSessionManager().putValue("SPECIALTY_ID", "" + AppController.getInstance().getSessionManager().getValue("TEMP_SPECIALTY_ID"));
            AppController.getInstance().getSessionManager().putValue("SPECIALTY_NAME", "" + AppController.getInstance().getSessionManager().getValue("TEMP_SPECIALTY_NAME"));
            AppController.getInstance().getSessionManager().putValue("SELECTED_SPECIALTY_COUNT", "" + AppController.getInstance().getSessionManager().getValue("TEMP_SELECTED_SPECIALTY_COUNT"));
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.isPressed()) {
            switch (buttonView.getId()) {

                case R.id.radio_btn_home_location:
                    radioHomeLocation.setChecked(true);
                    radioCurrentLocation.setChecked(false);
                    radioOtherLocation.setChecked(false);
                    locationOption = 0;
                    layoutOtherLocation.setVisibility(View.GONE);
                    break;

                case R.id.radio_btn_current_location:
                    radioHomeLocation.setChecked(false);
                    radioCurrentLocation.setChecked(true);
                    radioOtherLocation.setChecked(false);
                    locationOption = 1;
                    layoutOtherLocation.setVisibility(View.GONE);
                    break;

                case R.id.radio_btn_other_location:
                    radioHomeLocation.setChecked(false);
                    radioCurrentLocation.setChecked(false);
                    radioOtherLocation.setChecked(true);
                    locationOption = 2;
                    layoutOtherLocation.setVisibility(View.VISIBLE);

                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.btn_apply:
                applyFilters();
                break;

            case R.id.text_view_aosi:
                ProviderSearchAdditionalCriteriaValue criteriaValue = new ProviderSearchAdditionalCriteriaValue();
                criteriaValue.setProviderSearchAdditionalCriteriaValueCode(aosiCode);
                criteriaValue.setProviderSearchAdditionalCriteriaValueDescription(textViewAosi.getText().toString());

                Intent intent = new Intent(this, SelectFilterActivity.class);
                intent.putExtra("ADDITIONAL_CRITERIA", criteriaValue);
                intent.putExtra("Criteria", "AOSI");
                intent.putExtra("SELECTED_PROVIDER", presenter.getProviderType());
                startActivityForResult(intent, 1004);

                break;

            case R.id.text_view_language:
                criteriaValue = new ProviderSearchAdditionalCriteriaValue();
                criteriaValue.setProviderSearchAdditionalCriteriaValueCode(languageCode);
                criteriaValue.setProviderSearchAdditionalCriteriaValueDescription(textViewLanguage.getText().toString());

                intent = new Intent(this, SelectFilterActivity.class);
                intent.putExtra("ADDITIONAL_CRITERIA", criteriaValue);
                intent.putExtra("Criteria", "LANG");
                intent.putExtra("SELECTED_PROVIDER", presenter.getProviderType());
                startActivityForResult(intent, 1001);

                break;

            case R.id.text_view_medical:
                ProviderSearchCriteriaFieldValues criteria = new ProviderSearchCriteriaFieldValues();
                criteria.setProviderSearchCriteriaValueCode(galnoVikCode);
                criteria.setProviderSearchCriteriaValueDescription(textViewMedical.getText().toString());

                intent = new Intent(this, SelectFilterActivity.class);
                intent.putExtra("SELECTED_MEDICAL_GROUP", criteria);
                intent.putExtra("Criteria", "galnoVik");
                intent.putExtra("SELECTED_PROVIDER", presenter.getProviderType());
                // Forwards the parcel read from the intent in readIntentExtras, which may be null.
                intent.putExtra("Medical Group", galnoVik);
                startActivityForResult(intent, 1002);

                break;

            case R.id.text_view_pops:
                criteriaValue = new ProviderSearchAdditionalCriteriaValue();
                criteriaValue.setProviderSearchAdditionalCriteriaValueCode(popsCode);
                criteriaValue.setProviderSearchAdditionalCriteriaValueDescription(textViewPops.getText().toString());

                intent = new Intent(this, SelectFilterActivity.class);
                intent.putExtra("ADDITIONAL_CRITERIA", criteriaValue);
                intent.putExtra("Criteria", "POPS");
                intent.putExtra("SELECTED_PROVIDER", presenter.getProviderType());
                startActivityForResult(intent, 1003);

                break;

            // Works only after updateSpecialtyDisplay has loaded an id and a name. It marks the
            // session as coming from the filter screen, saves TEMP copies for onBackPressed, and
            // opens the specialty search without expecting a result. onResume re-reads the session
            // when the user comes back.
            case R.id.text_view_speciality:
                if (!AppUtil.isEmpty(specialtyId) && !AppUtil.isEmpty(specialtyName)) {
                    AppController.getInstance().getSessionManager().putValue("SEARCH_FILTER_SRC", "Y");
                    specialtySearchPending = true;

                    AppController.getInstance().getSessionManager().putValue("TEMP_SPECIALTY_ID", "" + AppController.getInstance().getSessionManager().getValue("SPECIALTY_ID"));
                    AppController.getInstance().getSessionManager().putValue("TEMP_SPECIALTY_NAME", "" + AppController.getInstance().getSessionManager().getValue("SPECIALTY_NAME"));
                    AppController.getInstance().getSessionManager().putValue("TEMP_SELECTED_SPECIALTY_COUNT", "" + AppController.getInstance().getSessionManager().getValue("SELECTED_SPECIALTY_COUNT"));

                    intent = new Intent(this, SearchProviderActivity.class);
                    intent.putExtra("PROVIDER_TYPE", presenter.getProviderType());
                    startActivity(intent);
                }
                break;
        }
    }
    /** END - LISTENERS */

    /** LIFECYCLE */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_filter);
        presenter = new SearchFilterPresenter(this);
        initToolbar();
        readIntentExtras();
        bindViews();

        // Init Location Option
        initLocationOption();

        // Request Values
        presenter.loadCriteria();

        updateVisibilityByProviderType();
        restoreFilters();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Analytics
        AnalyticsTracker.getInstance().trackScreen(this, "Find a Doctor: Results: Filters", "Find a Doctor", "Find a Doctor", "Find a Doctor: Results");

        updateSpecialtyDisplay();
    }
    /** END - LIFECYCLE */

    /** LOGIC */
    @Override
    public void onCriteriaValuesReceived(String criteriaCode, List<ProviderSearchAdditionalCriteriaValue> list) {
        switch (criteriaCode) {

            case "LANG":
                if (list != null && list.size() > 0) {
                    layoutLanguage.setVisibility(View.VISIBLE);
                    viewLanguage.setVisibility(View.VISIBLE);
                }
                break;

            case "POPS":
                if (list != null && list.size() > 0) {
                    layoutPops.setVisibility(View.VISIBLE);
                    viewPops.setVisibility(View.VISIBLE);
                }
                break;

            case "SORT":
                sortValues.clear();
                sortValues.addAll(list);
                if (sortValues != null && sortValues.size() > 0) {
                    layoutSort.setVisibility(View.VISIBLE);
                    viewSort.setVisibility(View.VISIBLE);

                    OptionAdapter adapter = new OptionAdapter(this, R.layout.item_view_spinner, sortValues);
                    spinnerSort.setAdapter(adapter);
                    spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ProviderSearchAdditionalCriteriaValue criteria = (ProviderSearchAdditionalCriteriaValue) parent.getItemAtPosition(position);
                            sortCode = criteria.getProviderSearchAdditionalCriteriaValueCode();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                break;

            case "AOSI":
                if (list != null && list.size() > 0) {
                    layoutAosi.setVisibility(View.VISIBLE);
                    viewAosi.setVisibility(View.VISIBLE);
                }
                break;

            case "GNDR":
                genderValues.clear();
                genderValues.addAll(list);
                if (genderValues != null && genderValues.size() > 0) {
                    layoutGender.setVisibility(View.VISIBLE);
                    viewGender.setVisibility(View.VISIBLE);

                    OptionAdapter adapter = new OptionAdapter(this, R.layout.item_view_spinner, genderValues);
                    spinnerGender.setAdapter(adapter);
                    spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ProviderSearchAdditionalCriteriaValue criteria = (ProviderSearchAdditionalCriteriaValue) parent.getItemAtPosition(position);
                            genderCode = criteria.getProviderSearchAdditionalCriteriaValueCode();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                break;

            // An empty radius list is replaced by one fallback entry: 15 miles for
            // PrimaryCarePhysician and 5 miles otherwise. The radius spinner therefore always gets
            // an adapter with at least one entry, and its listener can set radiusCode from it.
            case "RADIUS":
                radiusValues.clear();
                radiusValues.addAll(list);
                if (radiusValues == null || radiusValues.size() == 0) {
                    ProviderSearchAdditionalCriteriaValue criteria = new ProviderSearchAdditionalCriteriaValue();

                    if ("PrimaryCarePhysician".equalsIgnoreCase(presenter.getProviderType())) {
                        criteria.setProviderSearchAdditionalCriteriaValueDescription("Within 15 mile radius");
                        criteria.setProviderSearchAdditionalCriteriaValueCode("15");
                    } else {
                        criteria.setProviderSearchAdditionalCriteriaValueDescription("Within 5 mile radius");
                        criteria.setProviderSearchAdditionalCriteriaValueCode("5");
                    }

                    radiusValues.add(criteria);
                }

                OptionAdapter adapter = new OptionAdapter(this, R.layout.item_view_spinner, radiusValues);
                spinnerRadius.setAdapter(adapter);
                spinnerRadius.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ProviderSearchAdditionalCriteriaValue criteria = (ProviderSearchAdditionalCriteriaValue) parent.getItemAtPosition(position);
                        radiusCode = criteria.getProviderSearchAdditionalCriteriaValueCode();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                break;

        }
    }

    @Override
    public void openSearchResults() {
        dismissLoading();

        // Open search results
        Intent openSearchResults = new Intent(this, ProviderSearchResultsActivity.class);
        SearchFilters.hasPendingAddress = false;
        openSearchResults.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openSearchResults.putExtra("PROVIDER_TYPE", presenter.getProviderType());
        openSearchResults.putExtra("PROVIDER_SEARCH_REQUEST_SOURCE", "PROVIDER_SEARCH_REQUEST_SOURCE_FILTER");
        startActivity(openSearchResults);
    }
    /** END LOGIC */
}
