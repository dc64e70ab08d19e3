/*
 * Runs the filter screen of a provider search. Each control is loaded from the static
 * SearchFilters fields and the session store, and changes are written back only when the user
 * applies them. On creation it reads its arguments, binds views, settles which location option
 * applies, asks ProviderTypeHelper for the filter types, and restores earlier choices. The
 * callbacks onFilterTypesSelected and onFilterOptionsLoaded then reveal rows and fill spinners.
 * Applying checks the chosen location by geocoding it, and onGeocodeResult handles the reply.
 * Picker activities and a pushed secondary fragment return values here, and the saved* fields
 * together with restoringFilters keep unapplied choices while the user is away on those screens.
 */
package app.search.providerfilter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontEditText;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.unifiedsearch.searchrequest.UnifiedSearchRequest;
import com.zalderen.bsca.cem.data.model.response.AddressComponents;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.GeocodingResult;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteria;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.ui.mvp.searchfilter.selectfilters.SelectFilterActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchParameterType;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.config.EnvironmentConfig;
import app.dialog2.DialogManager;
import app.data.location.GeocodingClient;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import provider.search.SearchFilterFragment;
import app.velroza.SearchTabsFragment;
import tracing.ClickTracer;

public class ProviderFilterFragment extends ToolbarFragment implements ProviderFilterCallbacks, CompoundButton.OnCheckedChangeListener {

    /**
     * Tag passed to every debugTagged log call in this class.
     */
    private static final String TAG = "q";
    /**
     * Raw type string from the PROVIDER_TYPE argument. The out-of-state paths and onGalnoVikResult
     * read this field directly; most other code asks providerTypeHelper instead, which holds the
     * same value only when the argument was non-blank.
     */
    private String providerType;
    /**
     * Options for the three spinners. They are filled in place by onFilterOptionsLoaded with clear
     * and addAll, so each adapter keeps pointing at the same list. restoreFilterState searches
     * them by value code to pick the spinner position.
     */
    private final List<ProviderSearchAdditionalCriteriaValue> sortOptions = new ArrayList<>();
    private final List<ProviderSearchAdditionalCriteriaValue> aosiOptions = new ArrayList<>();
    private final List<ProviderSearchAdditionalCriteriaValue> genderOptions = new ArrayList<>();
    private final List<ProviderSearchAdditionalCriteriaValue> radiusOptions = new ArrayList<>();
    /**
     * Working codes held while the screen is open. saveFilterState copies them into SearchFilters.
     * For the picker-driven codes, an empty string means no restriction ("all").
     */
    private String sortCode;
    private String aosiCode;
    private String genderCode;
    private String galnoVikCode;
    private String languageCode;
    /**
     * 0 = home, 1 = current location, 2 = other location, matching the radio handler in
     * onCheckedChanged. It is set by resolveLocationOption and by radio taps, and is copied to
     * SearchFilters.locationOption only when the user applies.
     */
    private int locationOption = 0;

    /**
     * Both come from the fragment arguments and are only forwarded: galnoVikCriteria goes to the
     * galnoVik picker, and hospitalsCriteria goes to the secondary filter fragment.
     */
    private ProviderSearchCriteriaFilterResults galnoVikCriteria;
    private ProviderSearchCriteriaFilterResults hospitalsCriteria;

    /**
     * Last string passed to geocodeAddress. saveFilterState stores it as otherLocationAddress when
     * the global location option is 2.
     */
    private String locationAddress;

    /**
     * Read from the session store by showSpecialty. openSpecialtySelection does nothing unless
     * both are non-blank.
     */
    private String specialtyId;
    private String specialtyName;
    /**
     * Set only by the radius spinner listener. saveFilterState writes it to searchRadius, and also
     * to pcpSearchRadius for PrimaryCarePhysician.
     */
    private String radiusCode;
    /**
     * Set once openSpecialtySelection has stashed TEMP_ copies of the specialty keys.
     * markFilterClosed uses it to decide whether to copy those values back.
     */
    private boolean specialtyChanged;
    /**
     * True while the user is away on a secondary screen. restoreFilterState then reads the saved*
     * snapshot instead of SearchFilters for the four picker filters, and resets the flag to false.
     */
    private boolean restoringFilters;
    /**
     * Created first in onCreateView, because readArguments and nearly every visibility decision
     * depend on it.
     */
    private ProviderTypeHelper providerTypeHelper;
    private String popsCode;
    /**
     * View references filled by bindViews. Every method that touches these must run after
     * bindViews in onCreateView.
     */
    private Spinner radiusSpinner;
    private RadioButton currentRadio;
    private RadioButton otherRadio;
    private RadioButton homeRadio;
    private SwitchCompat newPatientSwitch;
    private SwitchCompat selfReferralSwitch;
    private SwitchCompat dsnpSwitch;
    private SwitchCompat genderAffirmingSwitch;
    private Spinner genderSpinner;
    private CustomFontEditText zipCodeEdit ;
    private CustomFontEditText addressEdit;
    private CustomFontEditText cityEdit ;
    private CustomFontEditText stateEdit;
    private CustomFontTextView currentAddressText;
    private CustomFontTextView homeAddressText;
    private CustomFontTextView errorText;
    private CoordinatorLayout coordinatorLayout;
    private Snackbar snackbar;
    private LinearLayout otherLayout;
    private CustomFontTextView planText;
    private LinearLayout planLayout;
    private View planView;
    private CustomFontTextView medicalText;
    private LinearLayout medicalLayout;
    private View medicalView;
    private CustomFontTextView languageText;
    private LinearLayout languageLayout;
    private View languageView;
    private LinearLayout physicianTypeLayout;
    private View physicianTypeView;

    private LinearLayout genderLayout;
    private View genderView;
    private LinearLayout genderAffirmingLayout ;
    private CustomFontTextView popsText;
    private LinearLayout popsLayout;
    private View popsView;
    private CustomFontTextView aosiText;
    private LinearLayout aosiLayout;
    private View aosiView;
    private LinearLayout sortLayout;
    private LinearLayout specialtyLayout;
    private View specialtyView;
    private View sortView;
    private SwitchCompat blueDistinctionSwitch, totalCareSwitch;
    private View programView;
    private LinearLayout programLayout;
    private Spinner sortSpinner;
    private LinearLayout licenseLayout;
    private LinearLayout npiLayout;
    private View npiView;
    private CustomFontTextView licenseText;
    private LinearLayout preferredHospitalLayout;
    private CustomFontTextView preferredHospitalText;
    private View preferredHospitalView;
    private View medicalLicenseView;
    private CustomFontTextView specialtyText;
    /**
     * Snapshot of label text and codes for the four picker filters, taken by saveCurrentSelections
     * before leaving for a secondary screen. Without it, restoreFilterState would fall back to
     * SearchFilters values, which still hold the last applied choices and would drop the unapplied
     * ones.
     */
    private String savedGalnoVikText;
    private String savedGalnoVikCode;
    private String savedLanguageText;
    private String savedLanguageCode;
    private String savedPopsText;
    private String savedPopsCode;
    private String savedAosiText;
    private String savedAosiCode;
    private CustomFontTextView npiText;


    /**
     * Confirm action of the out-of-state dialog. It records an analytics navigation event and
     * dismisses the dialog, then picks a destination. Vision without SSO enabled shows a loading
     * overlay and starts an SSO request. Types that use the search URL open the URL built by
     * FadSearchUtils. Every other type opens a fixed content page under the configured base URL.
     */
    private void openOutOfStateLink(View view) {
        // The event records the fixed content URL whichever destination is opened afterwards.
        AnalyticsTracker.getInstance().trackNavigationEvent(requireActivity(), "externalLinks", "External Links", "External Link Clicks", EnvironmentConfig.getInstance().getAemBaseUrl() + "bsca/bsc/wcm/connect/member/fad_content_en/content%20root/sa-outofstate/cnt-outofstate", Boolean.FALSE);
        dismissOutOfStateDialog(view);
        if ("Vision".equalsIgnoreCase(providerType) && !AppUtil.isVisionSsoEnabled()) {
            // The overlay is handed to the SSO request rather than dismissed here.
            Dialog dialog = DialogManager.getInstance().showLoadingOverlay(requireActivity());
            ExternalLinkOpener.getInstance().requestFindDoctorSso(requireActivity(), ApiUrls.getMiriVexPingUrl(), dialog);
        } else if (providerTypeHelper.usesFadSearchUrl()) {
            AppUtil.openUrlInTab(requireActivity(), FadSearchUtils.getInstance().buildProviderUrl());
        } else {
            AppUtil.openUrlInTab(requireActivity(), EnvironmentConfig.getInstance().getAemBaseUrl() + "bsca/bsc/wcm/connect/member/fad_content_en/content%20root/sa-outofstate/cnt-outofstate");
        }
    }

    /**
     * Action of the snackbar shown for the other-location option. It uses the same URL choice as
     * openOutOfStateLink, but with no Vision SSO branch and no analytics event.
     */
    private void onOutOfStateHelpClick(View view) {
        if (providerTypeHelper.usesFadSearchUrl()) {
            AppUtil.openUrlInTab(requireActivity(), FadSearchUtils.getInstance().buildProviderUrl());
        } else {
            AppUtil.openUrlInTab(requireActivity(), EnvironmentConfig.getInstance().getAemBaseUrl() + "bsca/bsc/wcm/connect/member/fad_content_en/content%20root/sa-outofstate/cnt-outofstate");
        }
    }

    /**
     * Looks up every view in the inflated layout and wires the listeners. Click listeners go
     * through the static track* wrappers, so ClickTracer brackets each click. The text watchers
     * are added last, because they need the four address edits already bound.
     */
    private void bindViews(View view) {
        coordinatorLayout = view.findViewById(R.id.provider_filter_main_layout);
        radiusSpinner = view.findViewById(R.id.spinner_radius);
        homeRadio = view.findViewById(R.id.radio_btn_home_location);
        homeAddressText = view.findViewById(R.id.text_view_home_location);
        currentRadio = view.findViewById(R.id.radio_btn_current_location);
        currentAddressText = view.findViewById(R.id.text_view_current_location);
        otherRadio = view.findViewById(R.id.radio_btn_other_location);
        otherLayout = view.findViewById(R.id.layout_other_location);
        errorText = view.findViewById(R.id.text_view_error);
        zipCodeEdit = view.findViewById(R.id.edit_text_zip_code);
        addressEdit = view.findViewById(R.id.edit_text_address);
        cityEdit = view.findViewById(R.id.edit_text_city);
        stateEdit = view.findViewById(R.id.edit_text_state);
        // All three radios share onCheckedChanged, which tells them apart by view id.
        homeRadio.setOnCheckedChangeListener(this);
        currentRadio.setOnCheckedChangeListener(this);
        otherRadio.setOnCheckedChangeListener(this);
        specialtyLayout = view.findViewById(R.id.layout_speciality);
        specialtyText = view.findViewById(R.id.text_view_speciality);
        specialtyView = view.findViewById(R.id.view_speciality);
        // The lambdas pass this fragment to static wrappers, which call the matching private
        // handler.
        specialtyText.setOnClickListener(v -> trackSpecialtyClick(this, v));
        genderLayout = view.findViewById(R.id.layout_gender);
        genderSpinner = view.findViewById(R.id.spinner_gender);
        genderView = view.findViewById(R.id.view_gender);
        languageLayout = view.findViewById(R.id.layout_language);
        languageText = view.findViewById(R.id.text_view_language);
        languageView = view.findViewById(R.id.view_language);
        languageText.setOnClickListener(v -> trackLanguageClick(this, v));
        physicianTypeLayout = view.findViewById(R.id.layout_physician_type);
        newPatientSwitch = view.findViewById(R.id.switch_new_patient);
        physicianTypeView = view.findViewById(R.id.view_physician_type);
        selfReferralSwitch = view.findViewById(R.id.switch_self_referral);
        dsnpSwitch = view.findViewById(R.id.switch_dsnp);
        genderAffirmingLayout = view.findViewById(R.id.layout_gender_affirming_care);
        genderAffirmingSwitch = view.findViewById(R.id.switch_gender_affirming_care);
        planLayout = view.findViewById(R.id.layout_plan);
        planText = view.findViewById(R.id.text_view_plan);
        planView = view.findViewById(R.id.view_plan);
        medicalLayout = view.findViewById(R.id.layout_medical);
        medicalText = view.findViewById(R.id.text_view_medical);
        medicalView = view.findViewById(R.id.view_medical);
        medicalText.setOnClickListener(v -> trackGalnoVikClick(this, v));
        popsLayout = view.findViewById(R.id.layout_pops);
        popsText = view.findViewById(R.id.text_view_pops);
        popsView = view.findViewById(R.id.view_pops);
        popsText.setOnClickListener(v -> trackPopsClick(this, v));
        aosiLayout = view.findViewById(R.id.layout_aosi);
        aosiText = view.findViewById(R.id.text_view_aosi);
        aosiView = view.findViewById(R.id.view_aosi);
        aosiText.setOnClickListener(v -> trackAosiClick(this, v));
        sortLayout = view.findViewById(R.id.layout_sort);
        sortSpinner = view.findViewById(R.id.spinner_sort);
        sortView = view.findViewById(R.id.view_sort);
        preferredHospitalLayout = view.findViewById(R.id.layout_preferred_hospital);
        preferredHospitalText = view.findViewById(R.id.text_view_preferred_hosptial);
        preferredHospitalText.setOnClickListener(v -> trackPreferredHospitalClick(this, v));
        preferredHospitalView = view.findViewById(R.id.view_preferred_hospital);
        licenseLayout = view.findViewById(R.id.layout_license_identifier);
        licenseText = view.findViewById(R.id.text_view_license_identifier);
        licenseText.setOnClickListener(v -> trackLicenseClick(this, v));
        medicalLicenseView = view.findViewById(R.id.view_medical_license);
        npiLayout = view.findViewById(R.id.layout_npi);
        npiText = view.findViewById(R.id.text_view_npi);
        npiText.setOnClickListener(v -> trackNpiClick(this, v));
        npiView = view.findViewById(R.id.view_npi);
        blueDistinctionSwitch = view.findViewById(R.id.blue_distinction_switch);
        totalCareSwitch = view.findViewById(R.id.total_care_program_switch);
        programLayout = view.findViewById(R.id.layout_program);
        programView = view.findViewById(R.id.view_program);
        // Needs cityEdit, addressEdit, zipCodeEdit and stateEdit to be non-null, so it must stay
        // after their lookups.
        addTextWatchers();
    }

    private void onLicenseClick(View view) {
        launchSecondaryFilter("LicenseIdentifier");
    }

    private void onNpiClick(View view) {
        launchSecondaryFilter("NPI");
    }

    /**
     * Adds one watcher to each of the four address fields. Only onTextChanged does anything: any
     * edit dismisses the other-location snackbar, so it disappears as soon as the user starts
     * typing an address.
     */
    private void addTextWatchers() {
        cityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dismissSnackbar();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dismissSnackbar();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        zipCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dismissSnackbar();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        stateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dismissSnackbar();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs after providerTypeHelper is created and before bindViews. With no arguments,
     * providerType and both criteria stay null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            providerType = getArguments().getString("PROVIDER_TYPE");
            galnoVikCriteria = getArguments().getParcelable("Medical Group");
            hospitalsCriteria = getArguments().getParcelable("HOSPITALS");
        }
        // A null or blank type leaves the helper with whatever type it already had.
        if (!AppUtil.isNullOrBlank(providerType)) {
            providerTypeHelper.setProviderType(providerType);
        }
    }

    /**
     * Handles a geocoding reply. It searches for the first address component whose first type is
     * administrative_area_level_1 and that lists more than one type, then acts on its short name
     * and returns. For example, short name "NV" with type Doctor shows the out-of-state dialog.
     * "CA" with option 1 saves the filters and pops the screen. A reply that never reaches such a
     * component falls through to the failure handling at the bottom.
     */
    @Override
    public void onGeocodeResult(GeocodingResponse geocodingResponse) {
        if (geocodingResponse != null) {
            String status = geocodingResponse.getStatus();
            if ("OK".equals(status)) {
                GeocodingResult[] geoCodingResults = null;
                AddressComponents[] addressComponentsArray = null;
                geoCodingResults = geocodingResponse.getResults();
                // Only the first result is examined. Any further results are ignored.
                if (geoCodingResults != null && geoCodingResults.length > 0) {
                    GeocodingResult geocodingResult = geocodingResponse.getResults()[0];
                    if (geocodingResult != null && geocodingResult.getAddress_components() != null) {
                        addressComponentsArray = geocodingResult.getAddress_components();
                        if (addressComponentsArray != null) {
                            for (AddressComponents addressComponents : addressComponentsArray) {
                                if (addressComponents != null) {
                                    // A component with a single type is skipped even if that type
                                    // is the state level, so the reply then falls through to the
                                    // failure branch.
                                    if (addressComponents.getTypes() != null && addressComponents.getTypes().length > 1) {
                                        if ("administrative_area_level_1".equals(addressComponents.getTypes()[0])) {
                                            // Pharmacies are searched even outside California
                                            if (!"CA".equals(addressComponents.getShort_name()) && !"Pharmacies".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
                                                showOutOfStateDialog();
                                            } else if (SearchFilters.locationOption == 2) {
                                                // A zip code takes priority. Otherwise the parts are
                                                // joined, e.g. "1 Main St, Fresno, CA".
                                                String address = "";
                                                if (!AppUtil.isNullOrBlank(SearchFilters.zipCode)) {
                                                    address = SearchFilters.zipCode;
                                                } else {
                                                    address = SearchFilters.streetAddress + ", " + SearchFilters.city + ", " + SearchFilters.state;
                                                }
                                                // Saves the filters without popping the screen, then
                                                // sends the address for a further validation through
                                                // the helper.
                                                saveFilterState(false);
                                                GeocodingClient geocodingClient = GeocodingClient.getInstance();
                                                geocodingClient.validateAddress(address, providerTypeHelper);
                                                errorText.setVisibility(View.GONE);
                                            } else if (SearchFilters.locationOption == 1) {
                                                LoggerProvider.logger.debugTagged(TAG, "CURRENT_LOCATION - GeoCoder Success With CA");
                                                hideLoadingDialog();
                                                saveFilterState(true);
                                            }
                                            // Returns after the first state-level component,
                                            // whatever the branch did. For option 0 this means
                                            // nothing happens.
                                            return;
                                        }
                                    }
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
        // A null response, missing results, or no usable state component ends here. Option 2 shows
        // the validation-failed messages. Option 1 only closes the loading dialog and leaves the
        // user on the screen without saving.
        if (SearchFilters.locationOption == 2) {
            showAddressError(true);
        } else if (SearchFilters.locationOption == 1) {
            LoggerProvider.logger.debugTagged(TAG, "CURRENT_LOCATION - GeoCoder Failed");
            hideLoadingDialog();
        }

    }

    /**
     * Shows the rows each provider type supports. Rows not shown here keep the visibility the
     * layout gives them, and a type not listed changes nothing in the switch. Doctor and
     * PrimaryCarePhysician get the most: plan and galnoVik rows, physician-type switches for
     * HMO-tier or POS members, DSNP when cached criteria allow it, and gender-affirming care
     * except in one named environment or when direct provider filters are on.
     */
    private void applyProviderTypeVisibility() {
        switch (providerTypeHelper.getProviderType()) {

            case "PrimaryCarePhysician":
            case "Doctor":
                planLayout.setVisibility(View.VISIBLE);
                planView.setVisibility(View.VISIBLE);
                medicalLayout.setVisibility(View.VISIBLE);
                medicalView.setVisibility(View.VISIBLE);
                if (AppUtil.isHmoTier()|| "POS".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd())) {
                    selfReferralSwitch.setVisibility(View.VISIBLE);
                    physicianTypeLayout.setVisibility(View.VISIBLE);
                    physicianTypeView.setVisibility(View.VISIBLE);
                }
                // isAcceptingDsnp reads the cached additional criteria. No cache entry means the
                // switch stays hidden.
                if (isAcceptingDsnp()) {
                    dsnpSwitch.setVisibility(View.VISIBLE);
                }
                if ("OPSTEST_CEM".equalsIgnoreCase(EnvironmentConfig.getInstance().getEnvName())) {
                    genderAffirmingLayout.setVisibility(View.GONE);
                    genderAffirmingSwitch.setVisibility(View.GONE);
                } else if (ProfileStore.getInstance().hasDirectProviderFilters()) {
                    genderAffirmingLayout.setVisibility(View.GONE);
                    genderAffirmingSwitch.setVisibility(View.GONE);
                } else {
                    genderAffirmingLayout.setVisibility(View.VISIBLE);
                    genderAffirmingSwitch.setVisibility(View.VISIBLE);
                }
                break;
            case "EquipmentAndSupplies":
            case "Facility":
            case "UrgentCare":
                planLayout.setVisibility(View.VISIBLE);
                planView.setVisibility(View.VISIBLE);
                break;
            case "Vision":
                npiLayout.setVisibility(View.VISIBLE);
                licenseLayout.setVisibility(View.VISIBLE);
                npiView.setVisibility(View.VISIBLE);
                medicalLicenseView.setVisibility(View.VISIBLE);
                break;
            case "MentalHealth":
            case "AlternateMedicine":
                planLayout.setVisibility(View.VISIBLE);
                planView.setVisibility(View.VISIBLE);
                medicalLayout.setVisibility(View.VISIBLE);
                medicalView.setVisibility(View.VISIBLE);
                break;
        }

        // Runs after the switch for every type, so an assigned galnoVik hides that row even where
        // a case above showed it. The companion medicalView is left as set.
        if (ProfileStore.getInstance().getAssignedGalnoVik() != null) {
            medicalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the home and current address labels from the session store (current location from its
     * transient values), then sets the radios and the other-location fields from the
     * locationOption field. Programmatic setChecked calls here are ignored by onCheckedChanged,
     * because the buttons are not pressed.
     */
    private void restoreLocationFields() {

        String homeAddress = AppController.getInstance().getSessionStore().getValue("HOME_ADDRESS");

        if (!AppUtil.isNullOrBlank(homeAddress)) {
            homeAddressText.setText(homeAddress);
        }

        String currentLoc = AppController.getInstance().getSessionStore().getTransientValue("CURRENT_LOC_ADDRESS");

        if (!AppUtil.isNullOrBlank(currentLoc)) {
            currentAddressText.setText(currentLoc);
        }

        if (locationOption == 1) {

            homeRadio.setChecked(false);
            currentRadio.setChecked(true);
            otherRadio.setChecked(false);
            otherLayout.setVisibility(View.GONE);

        } else if (locationOption == 2) {
            // Splits a previously searched address on commas. "1 Main St, Oakland, CA, 94607"
            // gives street "1 Main St", city " Oakland" with its leading space kept, and state "
            // CA 94607", because every piece from the third on is joined with the commas dropped.
            if (SearchFilters.hasSearchedAddress && !AppUtil.isNullOrBlank(SearchFilters.searchedAddress)) {
                String[] addressLines = SearchFilters.searchedAddress.split(",");
                if (addressLines != null && addressLines.length > 0 && addressLines[0] != null) {
                    SearchFilters.streetAddress = addressLines[0];
                }
                if (addressLines != null && addressLines.length > 1 && addressLines[1] != null) {
                    SearchFilters.city = addressLines[1];
                }
                if (addressLines != null && addressLines.length > 2) {
                    StringBuilder state = new StringBuilder();
                    for (int i = 2; i < addressLines.length; i++) {
                        String stateStr = addressLines[i];
                        if (stateStr != null) {
                            state.append(stateStr);
                        }
                    }
                    SearchFilters.state = state.toString();

                }

            }

            // Only non-blank values are written, so empty fields keep whatever the layout or the
            // user left in them.
            if (!AppUtil.isNullOrBlank(SearchFilters.zipCode)) {
                zipCodeEdit.setText(SearchFilters.zipCode);
            }
            if (!AppUtil.isNullOrBlank(SearchFilters.streetAddress)) {
                addressEdit.setText(SearchFilters.streetAddress);
            }

            if (!AppUtil.isNullOrBlank(SearchFilters.city)) {
                cityEdit.setText(SearchFilters.city);
            }
            if (!AppUtil.isNullOrBlank(SearchFilters.state)) {
                stateEdit.setText(SearchFilters.state);
            }

            homeRadio.setChecked(false);
            currentRadio.setChecked(false);
            otherRadio.setChecked(true);
            otherLayout.setVisibility(View.VISIBLE);

        } else {
            homeRadio.setChecked(true);
            currentRadio.setChecked(false);
            otherRadio.setChecked(false);
            otherLayout.setVisibility(View.GONE);
            SearchFilters.locationOption = 0;
        }
    }

    /**
     * Pushes saved state back into every control. It runs in onCreateView after the visibility
     * methods, so it can test row visibility and option lists. For each of the four picker
     * filters, restoringFilters picks the source: the saved* snapshot after a trip to a secondary
     * screen, otherwise SearchFilters. A blank code resets the label to the matching "all" or
     * English text and the code to an empty string.
     */
    private void restoreFilterState() {
        showMemberPlan();
        showSpecialty();

        if (SearchFilters.acceptingNewPatients) {
            newPatientSwitch.setChecked(true);
        } else
            newPatientSwitch.setChecked(false);
        if (SearchFilters.selfReferral) {
            selfReferralSwitch.setChecked(true);
        } else
            selfReferralSwitch.setChecked(false);
        dsnpSwitch.setChecked(SearchFilters.acceptingDsnp);
        genderAffirmingSwitch.setChecked(SearchFilters.genderAffirmingCare);

        // After returning from a secondary screen, the snapshot keeps a galnoVik chosen there but
        // not yet applied, rather than reverting to the last applied value.
        if (restoringFilters) {
            if (AppUtil.isBlank(savedGalnoVikCode)) {
                medicalText.setText("All medical groups");
                galnoVikCode = "";
            } else {
                medicalText.setText(savedGalnoVikText);
                galnoVikCode = savedGalnoVikCode;
            }
        } else {
            if (AppUtil.isBlank(SearchFilters.galnoVikCode)) {
                medicalText.setText("All medical groups");
                galnoVikCode = "";
            } else {
                medicalText.setText(SearchFilters.galnoVikName);
                galnoVikCode = SearchFilters.galnoVikCode;
            }
        }


        if (restoringFilters) {
            if (AppUtil.isBlank(savedLanguageCode)) {
                languageText.setText(R.string.Language_English);
                languageCode = "";
            } else {
                languageText.setText(savedLanguageText);
                languageCode = savedLanguageCode;
            }
        } else {
            if (AppUtil.isBlank(SearchFilters.languageCode)) {
                languageText.setText(R.string.Language_English);
                languageCode = "";
            } else {
                languageText.setText(SearchFilters.languageName);
                languageCode = SearchFilters.languageCode;
            }
        }


        if (restoringFilters) {
            if (AppUtil.isBlank(savedAosiCode)) {
                aosiText.setText(getString(R.string.text_all_area_of_expertise));
                aosiCode = "";
            } else {
                aosiText.setText(savedAosiText);
                aosiCode = savedAosiCode;
            }
        } else {
            if (AppUtil.isBlank(SearchFilters.areaOfExpertiseCode)) {
                aosiText.setText(getString(R.string.text_all_area_of_expertise));
                aosiCode = "";
            } else {
                aosiText.setText(SearchFilters.areaOfExpertiseName);
                aosiCode = SearchFilters.areaOfExpertiseCode;
            }
        }

        if (restoringFilters) {
            if (AppUtil.isBlank(savedPopsCode)) {
                popsText.setText(getString(R.string.text_all_population_served));
                popsCode = "";
            } else {
                popsText.setText(savedPopsText);
                popsCode = savedPopsCode;
            }
        } else {
            if (AppUtil.isBlank(SearchFilters.populationServedCode)) {
                popsText.setText(getString(R.string.text_all_population_served));
                popsCode = "";
            } else {
                popsText.setText(SearchFilters.populationServedName);
                popsCode = SearchFilters.populationServedCode;
            }
        }

        // Selects the first option whose code matches, ignoring case. With no match, the spinner
        // keeps its current position. The loop runs only if the row is shown and the options have
        // already arrived at this point.
        if (genderLayout.getVisibility() == View.VISIBLE && genderOptions.size() > 0) {
            for (int i = 0; i < genderOptions.size(); i++) {
                if (SearchFilters.genderCode.equalsIgnoreCase(genderOptions.get(i).getProviderSearchAdditionalCriteriaValueCode())) {
                    genderSpinner.setSelection(i);
                    break;
                }
            }
        }

        if (sortLayout.getVisibility() == View.VISIBLE && sortOptions.size() > 0) {
            for (int i = 0; i < sortOptions.size(); i++) {
                if (SearchFilters.sortCode.equalsIgnoreCase(sortOptions.get(i).getProviderSearchAdditionalCriteriaValueCode())) {
                    sortSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Each type has its own program switch. A non-blank programFlag of any value turns that
        // switch on.
        if ("Facility".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
            blueDistinctionSwitch.setChecked(!AppUtil.isBlank(SearchFilters.programFlag));
        }
        if ("Doctor".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
            totalCareSwitch.setChecked(!AppUtil.isBlank(SearchFilters.programFlag));
        }

        // PrimaryCarePhysician keeps its radius in pcpSearchRadius. Every other type uses
        // searchRadius.
        String filterRadiusCode = "PrimaryCarePhysician".equalsIgnoreCase(providerTypeHelper.getProviderType()) ? SearchFilters.pcpSearchRadius : SearchFilters.searchRadius;

        // If no option matches the stored code, the spinner keeps its first entry, which its
        // listener reports as radiusCode.
        if (radiusOptions.size() > 0) {
            for (int i = 0; i < radiusOptions.size(); i++) {
                if (filterRadiusCode.equalsIgnoreCase(radiusOptions.get(i).getProviderSearchAdditionalCriteriaValueCode())) {
                    radiusSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Cleared here so that later restores read SearchFilters again, unless a secondary launch
        // sets the flag once more.
        restoringFilters = false;
        // Runs last so the radio buttons and address fields reflect the resolved location option
        // after the other controls are set.
        restoreLocationFields();
    }


    /**
     * Reads the specialty id, name and selected count from the session store. When the id and name
     * are both set, and the type is not UrgentCare, Pharmacies or Vision, it shows the specialty
     * row with a count label such as "3" formatted into the specialties_selected string. It never
     * hides the row. It is called again from onResume, so the label updates after returning from
     * specialty selection.
     */
    private void showSpecialty() {
        specialtyId = AppController.getInstance().getSessionStore().getValue("SPECIALTY_ID");
        specialtyName = AppController.getInstance().getSessionStore().getValue("SPECIALTY_NAME");
        String count = AppController.getInstance().getSessionStore().getValue("SELECTED_SPECIALTY_COUNT");
        if (!AppUtil.isNullOrBlank(specialtyId) && !AppUtil.isNullOrBlank(specialtyName)) {
            if (!"UrgentCare".equalsIgnoreCase(providerTypeHelper.getProviderType()) && !"Pharmacies".equalsIgnoreCase(providerTypeHelper.getProviderType()) && !"Vision".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
                specialtyText.setText(getString(R.string.specialties_selected, count));
                specialtyLayout.setVisibility(View.VISIBLE);
                specialtyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the current label text and code of the galnoVik, language, pops and aosi filters into
     * the saved* fields. Callers set restoringFilters right before or after this, so the next
     * restoreFilterState uses the snapshot.
     */
    private void saveCurrentSelections() {
        savedGalnoVikText = medicalText.getText().toString();
        savedGalnoVikCode = galnoVikCode;
        savedLanguageText = languageText.getText().toString();
        savedLanguageCode = languageCode;
        savedPopsText = popsText.getText().toString();
        savedPopsCode = popsCode;
        savedAosiText = aosiText.getText().toString();
        savedAosiCode = aosiCode;

    }

    /**
     * Shows the NPI, license and preferred hospital values from SearchFilters when they are
     * non-blank. The NPI content description puts a space after every character except the last,
     * so "12345" is read as "1 2 3 4 5". It finally hides the plan row for every type. Because it
     * runs after applyProviderTypeVisibility and showMemberPlan in onCreateView, the plan row
     * stays hidden on this screen.
     */
    private void restoreSelectedLabels(){

        if (!AppUtil.isBlank(SearchFilters.npi)) {
            npiText.setText(SearchFilters.npi);
            npiText.setContentDescription(SearchFilters.npi.replaceAll(".(?=.)", "$0 "));
        }
        if (!AppUtil.isBlank(SearchFilters.licenseNumber)) {
            licenseText.setText(SearchFilters.licenseNumber);
        }
        if (!AppUtil.isBlank(SearchFilters.preferredHospital)) {
            preferredHospitalText.setText(SearchFilters.preferredHospital);
        }
        planLayout.setVisibility(View.GONE);
    }

    /**
     * Labels the plan row with MEMBER_PLAN from the session store, or hides the row when that
     * value is blank.
     */
    private void showMemberPlan() {

        String plan = AppController.getInstance().getSessionStore().getValue("MEMBER_PLAN");
        if (!AppUtil.isNullOrBlank(plan)) {
            planText.setText(plan);
        } else {
            planLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Opens the language picker seeded with the current code and label. Request code 1001 sends
     * the reply to onLanguageResult through onActivityResult. Each picker launcher uses its own
     * code, from 1001 to 1004.
     */
    private void launchLanguageFilter() {

        ProviderSearchAdditionalCriteriaValue langVal = new ProviderSearchAdditionalCriteriaValue();
        langVal.setProviderSearchAdditionalCriteriaValueCode(languageCode);
        langVal.setProviderSearchAdditionalCriteriaValueDescription(languageText.getText().toString());
        Intent intent = new Intent(requireActivity(), SelectFilterActivity.class);
        intent.putExtra("ADDITIONAL_CRITERIA", langVal);
        intent.putExtra("Criteria", "LANG");
        intent.putExtra("SELECTED_PROVIDER", providerTypeHelper.getProviderType());
        startActivityForResult(intent, 1001);
    }

    /**
     * Same pattern as the language picker, but it uses the field-values parcel type, passes the
     * galnoVik criteria from the arguments, and uses request code 1002.
     */
    private void launchGalnoVikFilter() {

        ProviderSearchCriteriaFieldValues galnoVikValue = new ProviderSearchCriteriaFieldValues();
        galnoVikValue.setProviderSearchCriteriaValueCode(galnoVikCode);
        galnoVikValue.setProviderSearchCriteriaValueDescription(medicalText.getText().toString());

        Intent intent = new Intent(requireActivity(), SelectFilterActivity.class);
        intent.putExtra("SELECTED_MEDICAL_GROUP", galnoVikValue);
        intent.putExtra("Criteria", "galnoVik");
        intent.putExtra("SELECTED_PROVIDER", providerTypeHelper.getProviderType());
        intent.putExtra("Medical Group", galnoVikCriteria);
        startActivityForResult(intent, 1002);
    }

    /**
     * Opens the pops picker with request code 1003. The reply goes to onPopsResult.
     */
    private void launchPopsFilter() {
        ProviderSearchAdditionalCriteriaValue popsVal = new ProviderSearchAdditionalCriteriaValue();
        popsVal.setProviderSearchAdditionalCriteriaValueCode(popsCode);
        popsVal.setProviderSearchAdditionalCriteriaValueDescription(popsText.getText().toString());
        Intent intent = new Intent(requireActivity(), SelectFilterActivity.class);
        intent.putExtra("ADDITIONAL_CRITERIA", popsVal);
        intent.putExtra("Criteria", "POPS");
        intent.putExtra("SELECTED_PROVIDER", providerTypeHelper.getProviderType());
        startActivityForResult(intent, 1003);
    }

    /**
     * Opens the aosi picker with request code 1004. The reply goes to onAosiResult.
     */
    private void launchAosiFilter() {
        ProviderSearchAdditionalCriteriaValue aosiVal = new ProviderSearchAdditionalCriteriaValue();
        aosiVal.setProviderSearchAdditionalCriteriaValueCode(aosiCode);
        aosiVal.setProviderSearchAdditionalCriteriaValueDescription(aosiText.getText().toString());
        Intent intent = new Intent(requireActivity(), SelectFilterActivity.class);
        intent.putExtra("ADDITIONAL_CRITERIA", aosiVal);
        intent.putExtra("Criteria", "AOSI");
        intent.putExtra("SELECTED_PROVIDER", providerTypeHelper.getProviderType());
        startActivityForResult(intent, 1004);
    }

    private void onPreferredHospitalClick(View view) {
        launchSecondaryFilter("PreferredHospital");
    }

    /**
     * Opens the NPI, license or preferred hospital screen as a pushed fragment. restoringFilters
     * and the snapshot are set first, so unapplied picker choices survive recreating this view.
     * The bundle carries the current label as Selected_filter_item, plus the unified search
     * request from the arguments when present, the screen type and the hospitals criteria. The
     * pushed fragment replies under "requestKey", which onFilterResult handles.
     */
    private void launchSecondaryFilter(final String screenType) {
        restoringFilters = true;
        saveCurrentSelections();
        Bundle bundle = new Bundle();
        // A screen type not listed here adds no selected item.
        switch (screenType) {
            case "LicenseIdentifier":
                bundle.putString("Selected_filter_item", licenseText.getText().toString());
                break;
            case "PreferredHospital":
                bundle.putString("Selected_filter_item", preferredHospitalText.getText().toString());
                break;
            case "NPI":
                bundle.putString("Selected_filter_item", npiText.getText().toString());
                break;
        }
        if (getArguments() != null) {
            bundle.putParcelable("UNIFIED_SEARCH_FILTER_REQUEST", (UnifiedSearchRequest) getArguments().getParcelable("UNIFIED_SEARCH_FILTER_REQUEST"));
        }
        bundle.putString("ScreenType", screenType);
        bundle.putParcelable("HOSPITALS", hospitalsCriteria);
        AppUtil.pushFragment(new SearchFilterFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * A null parcel leaves the language unchanged. A reply with a missing description or code
     * resets to the English label and an empty code.
     */
    private void onLanguageResult(Intent data) {
        ProviderSearchAdditionalCriteriaValue langVal = data.getParcelableExtra("LANG");
        if (langVal != null) {
            String desc = langVal.getProviderSearchAdditionalCriteriaValueDescription();
            String code = langVal.getProviderSearchAdditionalCriteriaValueCode();
            if (desc != null && code != null) {
                languageText.setText(desc);
                languageCode = code;
            } else {
                languageText.setText(getString(R.string.Language_English));
                languageCode = "";
            }

        }
    }

    /**
     * For PrimaryCarePhysician (read from the providerType field) or when direct provider filters
     * are on, the description serves as the code. Otherwise the value code is used. If the code is
     * null or reads "All medical groups" in any case, the filter resets. For example, a
     * PrimaryCarePhysician reply whose description is "All medical groups" yields an empty
     * galnoVikCode.
     */
    private void onGalnoVikResult(Intent data) {

        ProviderSearchCriteriaFieldValues galnoVikVal = data.getParcelableExtra("galnoVik");
        if (galnoVikVal != null) {
            String desc = galnoVikVal.getProviderSearchCriteriaValueDescription();
            String code = "";
            if ("PrimaryCarePhysician".equalsIgnoreCase(providerType) || ProfileStore.getInstance().hasDirectProviderFilters()) {
                code = galnoVikVal.getProviderSearchCriteriaValueDescription();
            } else {
                code = galnoVikVal.getProviderSearchCriteriaValueCode();
            }
            if (desc != null && code != null && !"All medical groups".equalsIgnoreCase(code)) {
                medicalText.setText(desc);
                galnoVikCode = code;
            } else {
                medicalText.setText("All medical groups");
                galnoVikCode = "";
            }
        }
    }

    /**
     * A null parcel changes nothing. A reply missing its description or code resets the label to a
     * fixed text and the code to empty.
     */
    private void onPopsResult(Intent data) {
        ProviderSearchAdditionalCriteriaValue popsVal = data.getParcelableExtra("POPS");
        if (null != popsVal) {
            String desc = popsVal.getProviderSearchAdditionalCriteriaValueDescription();
            String code = popsVal.getProviderSearchAdditionalCriteriaValueCode();
            if (desc != null && code != null) {
                popsText.setText(desc);
                popsCode = code;
            } else {
                popsText.setText("All Population Served");
                popsCode = "";
            }
        }
    }

    /**
     * Same rules as onPopsResult, with a fixed aosi reset label.
     */
    private void onAosiResult(Intent data) {

        ProviderSearchAdditionalCriteriaValue aosiVal = data.getParcelableExtra("AOSI");

        if (null != aosiVal) {
            String desc = aosiVal.getProviderSearchAdditionalCriteriaValueDescription();
            String code = aosiVal.getProviderSearchAdditionalCriteriaValueCode();
            if (desc != null && code != null) {
                aosiText.setText(desc);
                aosiCode = code;
            } else {
                aosiText.setText("All Area of Expertise");
                aosiCode = "";
            }
        }

    }

    /**
     * Fragment result from the secondary filter screen. requestKey is not checked. A missing
     * bundle, an unknown screen type, or a blank value leaves every label as it was. The NPI value
     * gets the same digit-by-digit spoken form as in restoreSelectedLabels.
     */
    private void onFilterResult(String requestKey, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("SCREEN_TYPE");
        String value = bundle.getString("FILTER_ITEM");
        if (type != null && !AppUtil.isBlank(value)) {
            switch (type) {
                case "LicenseIdentifier":
                    licenseText.setText(value);
                    break;
                case "NPI":
                    npiText.setText(value);
                    npiText.setContentDescription(value.replaceAll(".(?=.)","$0 "));
                    break;
                case "PreferredHospital":
                    preferredHospitalText.setText(value);
                    break;

            }
        }
    }


    /**
     * Toolbar close. It pops the screen without calling saveFilterState, so unapplied changes are
     * dropped. markFilterClosed first restores stashed specialty values and flags the close in the
     * session.
     */
    private void closeFilters(View view) {

        markFilterClosed();
        requireActivity().getSupportFragmentManager().popBackStack();

    }

    /**
     * With showFieldErrors false, it uses the not-found and invalid-zip messages; with true, the
     * validation-failed pair. A non-blank zip picks the zip message and clears
     * SearchFilters.zipCode, so the next restore and the next reply no longer see it. It then
     * closes the loading dialog.
     */
    private void showAddressError(boolean showFieldErrors) {
        errorText.setVisibility(View.VISIBLE);
        String msg = getString(R.string.ADDRESS_NOT_FOUND);
        String zipMsg = getString(R.string.INVALID_ZIP_CODE);

        if (showFieldErrors) {
            msg = getString(R.string.ADDRESS_VALIDATION_FAILED);
            zipMsg = getString(R.string.ZIPCODE_VALIDATION_FAILED);
        }

        if (!AppUtil.isNullOrBlank(SearchFilters.zipCode)) {
            errorText.setText(zipMsg);
            SearchFilters.zipCode = "";
        } else {
            errorText.setText(msg);
        }
        hideLoadingDialog();
    }


    private void applyFilters() {
        saveSearchFilters();
    }

    /**
     * Apply action. It marks the filters applied and copies the location option first, because
     * onGeocodeResult branches on the global value. The chosen radio decides whether geocoding is
     * needed before saveFilterState runs. Analytics events and the FILTER_LIST session flag are
     * recorded at the end on every path, even when an error is shown or a geocode is still
     * pending.
     */
    private void saveSearchFilters() {
        SearchFilters.filterApplied = true;
        SearchFilters.locationOption = locationOption;
        if (otherRadio.isChecked()) {
            String zipCode = zipCodeEdit.getText() != null ? zipCodeEdit.getText().toString().trim() : "";
            String address = addressEdit.getText() != null ? addressEdit.getText().toString().trim() : "";
            String city = cityEdit.getText() != null ? cityEdit.getText().toString().trim() : "";
            String state = stateEdit.getText() != null ? stateEdit.getText().toString().trim() : "";
            // A zip wins over street, city and state, which are cleared. "9410" (too short) or
            // "00000" shows the invalid-zip message without geocoding. The length check does not
            // look at the characters themselves.
            if (!AppUtil.isNullOrBlank(zipCode)) {
                SearchFilters.zipCode = zipCode;
                SearchFilters.streetAddress = "";
                SearchFilters.city = "";
                SearchFilters.state = "";
                if (zipCode.length() >= 5 && !"00000".equalsIgnoreCase(zipCode)) {
                    geocodeAddress(zipCode);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getString(R.string.INVALID_ZIP_CODE));
                }
            } else if (!AppUtil.isNullOrBlank(city) && !AppUtil.isNullOrBlank(state)) {
                errorText.setVisibility(View.GONE);
                SearchFilters.streetAddress = address;
                SearchFilters.city = city;
                SearchFilters.state = state;
                SearchFilters.zipCode = "";
                StringBuilder fullAddress = new StringBuilder();
                if (address.length() > 0) {
                    fullAddress.append(address);
                    fullAddress.append(", ");
                }
                geocodeAddress(fullAddress.append(city).append(", ").append(state).toString());
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.ADDRESS_INCOMPLETE));
            }
        } else if (currentRadio.isChecked()) {
            errorText.setVisibility(View.GONE);
            if (!AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getTransientValue("CURRENT_LOC_ADDRESS"))) {
                LoggerProvider.logger.debugTagged(TAG, "Outside CA Validation Session Value " + AppController.getInstance().getSessionStore().getValue("OUTSIDE_CA_ADDRESS"));
                if (AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getValue("OUTSIDE_CA_ADDRESS"))) {
                    // Not known yet whether the current location is inside California
                    LoggerProvider.logger.debugTagged(TAG, "Outside CA Validation");
                    geocodeAddress(AppController.getInstance().getSessionStore().getTransientValue("CURRENT_LOC_ADDRESS"));
                } else if ("Y".equals(AppController.getInstance().getSessionStore().getValue("OUTSIDE_CA_ADDRESS"))) {
                    LoggerProvider.logger.debugTagged(TAG, "Outside CA - showOutSideCADialog");
                    if ("Pharmacies".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
                        saveFilterState(true);
                    } else {
                        showOutOfStateDialog();
                    }
                } else {
                    LoggerProvider.logger.debugTagged(TAG, "Inside CA");
                    saveFilterState(true);
                }
            } else {
                saveFilterState(true);
            }
        } else {
            errorText.setVisibility(View.GONE);
            saveFilterState(true);
        }

        // Describes the chosen location for analytics from the radios, not from locationOption.
        String location = homeRadio.isChecked() ? "My home" : currentRadio.isChecked() ? "My current location" : "Other location";
        ProviderSearchAdditionalCriteriaValue radiusVal = (ProviderSearchAdditionalCriteriaValue) radiusSpinner.getSelectedItem();
        if (radiusVal != null) {
            AnalyticsTracker.getInstance().trackFilterEvent(requireActivity(), "Find a Doctor", "Results: Filter", "Results: Filter: Radius", "Radius", radiusVal.getProviderSearchAdditionalCriteriaValueDescription());
        }
        AnalyticsTracker.getInstance().trackFilterEvent(requireActivity(), "Find a Doctor", "Results: Filter", "Results: Filter: Doctor Type", "Doctor Type", specialtyText.getText().toString());
        AnalyticsTracker.getInstance().trackFilterEvent(requireActivity(), "Find a Doctor", "Results: Filter", "Results: Filter: Location", "Location", location);
        AnalyticsTracker.getInstance().trackFilterEvent(requireActivity(), "Find a Doctor", "Results: Filter", "Results: Filter: Plan", "Plan", planText.getText().toString());
        // The nested checks send each event only when its filter row is shown.
        if ("Doctor".equalsIgnoreCase(providerTypeHelper.getProviderType()) || "PrimaryCarePhysician".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
            if (languageLayout.getVisibility() == View.VISIBLE) {
                AnalyticsTracker.getInstance().trackFilterEvent(requireActivity(), "Find a Doctor", "Results: Filter", "Results: Filter: Language", "Language", languageText.getText().toString());
            }
            if (medicalLayout.getVisibility() == View.VISIBLE) {
                AnalyticsTracker.getInstance().trackFilterEvent(requireActivity(), "Find a Doctor", "Results: Filter", "Results: Filter: Medical Group", "Medical Group", medicalText.getText().toString());
            }
        }
        AppController.getInstance().getSessionStore().putValue("FILTER_LIST", "Y");
    }


    /**
     * Closes the loading dialog first. The title depends on whether a zip was entered. Vision
     * without SSO gets its own message. Of the two button handlers, one only dismisses the dialog
     * and the other runs openOutOfStateLink.
     */
    private void showOutOfStateDialog() {
        hideLoadingDialog();
        String title = getString(R.string.address_out_side_california_title);
        if (!AppUtil.isNullOrBlank(SearchFilters.zipCode)) {
            title = getString(R.string.zipcode_out_side_california_title);
        }
        String message = getString(R.string.zipcode_out_side_california_message);
        if ("Vision".equalsIgnoreCase(providerType) && !AppUtil.isVisionSsoEnabled()) {
            message = getString(R.string.dialog_message_vision_outside_california);
        }
        DialogManager.getInstance().showSimpleConfirmDialog(requireActivity(), title, message, ProviderFilterFragment::trackOutOfStateDismiss, v -> trackOutOfStateClick(this, v));
    }

    /**
     * Loading dialog shown by geocodeAddress while an address is checked.
     */
    private void showAddressValidating() {
        DialogManager.getInstance().showLoadingProviders(requireActivity(), getString(R.string.loading_message_validating_address));
    }

    /**
     * Dismisses the dialog DialogManager reports as current. It is called on each geocode outcome
     * and on back navigation.
     */
    private void hideLoadingDialog() {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Called when SEARCH_FLAG options arrive. Facility shows only the first program switch and
     * Doctor only the second. Other types show the program row with both switches as the layout
     * declares them.
     */
    private void showBrandSwitches() {
        programLayout.setVisibility(View.VISIBLE);
        programView.setVisibility(View.VISIBLE);
        if ("Facility".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
            blueDistinctionSwitch.setVisibility(View.VISIBLE);
            totalCareSwitch.setVisibility(View.GONE);
        }
        if ("Doctor".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
            blueDistinctionSwitch.setVisibility(View.GONE);
            totalCareSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Direct provider filters show the NPI, preferred hospital and license rows for any provider
     * type, in addition to the Vision case in applyProviderTypeVisibility.
     */
    private void showExtraSections() {
        if (ProfileStore.getInstance().hasDirectProviderFilters()) {
            npiLayout.setVisibility(View.VISIBLE);
            preferredHospitalLayout.setVisibility(View.VISIBLE);
            licenseLayout.setVisibility(View.VISIBLE);
            npiView.setVisibility(View.VISIBLE);
            preferredHospitalView.setVisibility(View.VISIBLE);
            medicalLicenseView.setVisibility(View.VISIBLE);
        }
    }

    private void onApplyClick(View view) {
        applyFilters();
    }

    /**
     * Runs before bindViews, since it touches only toolbar state. The tinted clear icon replaces
     * the back arrow: tapping it closes without saving, and the action button applies.
     */
    private void setupToolbar() {
        showToolbar(getString(R.string.text_filters), true, false, true, false);
        setActionButton(getString(R.string.apply), true);
        setBottomNavVisible(false);
        Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_clear_white_24dp);
        AppUtil.tintDrawable(drawable, ContextCompat.getColor(requireActivity(), R.color.colorBlueHeading));
        setBackIcon(drawable, false);
        setBackClickListener(v -> trackCloseClick(this, v));
        setActionClickListener(v -> trackApplyClick(this, v));
    }

    /**
     * Callback with the option list for one filter type. SORT, GNDR and RADIUS refill their lists
     * and attach spinner adapters. AOSI, LANG and POPS only reveal their rows, since values there
     * are chosen in picker activities. SEARCH_FLAG reveals the program switches. An unknown type
     * is ignored.
     */
    @Override
    public void onFilterOptionsLoaded(String filterType, List additionalCriteriaValues) {
        switch (filterType) {
            case "SORT":
                sortOptions.clear();
                sortOptions.addAll(additionalCriteriaValues);
                if (sortOptions.size() > 0) {
                    sortLayout.setVisibility(View.VISIBLE);
                    sortView.setVisibility(View.VISIBLE);
                    OptionAdapter adapter = new OptionAdapter(requireActivity(), R.layout.item_view_spinner, sortOptions);
                    sortSpinner.setAdapter(adapter);
                    // The listener records the selected code. Because Spinner reports its initial
                    // selection, sortCode gets the first option's code even if the user never
                    // touches the spinner.
                    sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            ClickTracer.enterItemSelected(view, position);
                            // try/finally closes the ClickTracer bracket even when the cast or the
                            // getter throws.
                            try {
                                ProviderSearchAdditionalCriteriaValue selectedItem = (ProviderSearchAdditionalCriteriaValue) adapterView.getItemAtPosition(position);
                                sortCode = selectedItem.getProviderSearchAdditionalCriteriaValueCode();
                            } finally {
                                ClickTracer.exitItemSelected();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
                break;
            case "AOSI":
                // Rows stay hidden when the list is null or empty.
                if (additionalCriteriaValues != null && additionalCriteriaValues.size() > 0) {
                    aosiLayout.setVisibility(View.VISIBLE);
                    aosiView.setVisibility(View.VISIBLE);

                }
                break;
            case "GNDR":
                genderOptions.clear();
                genderOptions.addAll(additionalCriteriaValues);
                if (genderOptions.size() > 0) {
                    genderLayout.setVisibility(View.VISIBLE);
                    genderView.setVisibility(View.VISIBLE);
                    OptionAdapter adapter = new OptionAdapter(requireActivity(), R.layout.item_view_spinner, genderOptions);
                    genderSpinner.setAdapter(adapter);
                    genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            ClickTracer.enterItemSelected(view, position);
                            try {
                                ProviderSearchAdditionalCriteriaValue selectedItem = (ProviderSearchAdditionalCriteriaValue) adapterView.getItemAtPosition(position);
                                genderCode = selectedItem.getProviderSearchAdditionalCriteriaValueCode();
                            } finally {
                                ClickTracer.exitItemSelected();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
                break;
            case "LANG":
                if (additionalCriteriaValues != null && additionalCriteriaValues.size() > 0) {
                    languageLayout.setVisibility(View.VISIBLE);
                    languageView.setVisibility(View.VISIBLE);

                }
                break;
            case "POPS":
                if (additionalCriteriaValues != null && additionalCriteriaValues.size() > 0) {
                    popsLayout.setVisibility(View.VISIBLE);
                    popsView.setVisibility(View.VISIBLE);
                }
                break;
            // Radius always gets an adapter. An empty list gets one default option: for
            // PrimaryCarePhysician, "Within 15 mile radius" with code "15"; otherwise "Within 5
            // mile radius" with code "5", which then becomes radiusCode.
            case "RADIUS":
                radiusOptions.clear();
                radiusOptions.addAll(additionalCriteriaValues);
                if (radiusOptions.size() == 0) {
                    ProviderSearchAdditionalCriteriaValue value = new ProviderSearchAdditionalCriteriaValue();
                    if ("PrimaryCarePhysician".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
                        value.setProviderSearchAdditionalCriteriaValueDescription("Within 15 mile radius");
                        value.setProviderSearchAdditionalCriteriaValueCode("15");
                    } else {
                        value.setProviderSearchAdditionalCriteriaValueDescription("Within 5 mile radius");
                        value.setProviderSearchAdditionalCriteriaValueCode("5");
                    }
                    radiusOptions.add(value);
                }
                OptionAdapter adapter = new OptionAdapter(requireActivity(), R.layout.item_view_spinner, radiusOptions);
                radiusSpinner.setAdapter(adapter);
                radiusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        ClickTracer.enterItemSelected(view, position);
                        try {
                            ProviderSearchAdditionalCriteriaValue selectedItem = (ProviderSearchAdditionalCriteriaValue) adapterView.getItemAtPosition(position);
                            radiusCode = selectedItem.getProviderSearchAdditionalCriteriaValueCode();
                        } finally {
                            ClickTracer.exitItemSelected();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;
            case "SEARCH_FLAG":
                showBrandSwitches();
                break;
        }
    }

    /**
     * Maps each name to SearchParameterType. Names the enum does not know are logged and skipped.
     * Codes not in the switch, or not above 0, are ignored. Code 101 only reveals the new-patient
     * switch. Each other listed code asks the helper to load one criteria key, whose options later
     * arrive in onFilterOptionsLoaded.
     */
    @Override
    public void onFilterTypesSelected(List types) {
        SearchParameterType type = null;
        for (String filterType : (List<String>) types) {
            try {
                type = SearchParameterType.valueOf(filterType);
            } catch (IllegalArgumentException e) {
                type = null;
                LoggerProvider.logger.wtfMessage(e.getMessage());
            }
            if (type != null && type.getCode() > 0) {
                switch (type.getCode()) {
                    case 106:
                        providerTypeHelper.loadCriteria("AOSI");
                        break;
                    case 108:
                        providerTypeHelper.loadCriteria("POPS");
                        break;
                    case 103:
                        providerTypeHelper.loadCriteria("GNDR");
                        break;
                    case 101:
                        newPatientSwitch.setVisibility(View.VISIBLE);
                        physicianTypeLayout.setVisibility(View.VISIBLE);
                        physicianTypeView.setVisibility(View.VISIBLE);
                        break;
                    case 105:
                        providerTypeHelper.loadCriteria("SORT");
                        break;
                    case 104:
                        providerTypeHelper.loadCriteria("RADIUS");
                        break;
                    case 109:
                        providerTypeHelper.loadCriteria("SEARCH_FLAG");
                        break;
                    case 107:
                        providerTypeHelper.loadCriteria("LANG");
                        break;
                }
            }

        }

    }

    /**
     * The four handlers below each forward a click to its launcher. They are reached only through
     * the static track wrappers.
     */
    private void onSpecialtyClick(View view) {
        openSpecialtySelection();
    }

    private void onPopsClick(View view) {
        launchPopsFilter();
    }

    private void onAosiClick(View view) {
        launchAosiFilter();
    }

    private void onLanguageClick(View view) {
        launchLanguageFilter();
    }

    private void onGalnoVikClick(View view) {
        launchGalnoVikFilter();
    }

    /**
     * Each static wrapper brackets one handler call with ClickTracer. The finally block makes sure
     * exitClick runs even if the handler throws, so the enter and exit calls stay paired.
     */
    private static void trackPreferredHospitalClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onPreferredHospitalClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackLicenseClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onLicenseClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackNpiClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onNpiClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Ignores its view and dismisses DialogManager's current dialog.
     */
    private static void dismissOutOfStateDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void trackOutOfStateDismiss(View view) {
        ClickTracer.enterClick(view);
        try {
            dismissOutOfStateDialog(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackCloseClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.closeFilters(view);

        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackApplyClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onApplyClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackLanguageClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onLanguageClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackGalnoVikClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onGalnoVikClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackPopsClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onPopsClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackAosiClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onAosiClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackSpecialtyClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onSpecialtyClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Snackbar action path into onOutOfStateHelpClick.
     */
    private static void trackSnackbarClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.onOutOfStateHelpClick(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    private static void trackOutOfStateClick(ProviderFilterFragment fragment, View view) {
        ClickTracer.enterClick(view);
        try {
            fragment.openOutOfStateLink(view);
        } finally {
            ClickTracer.exitClick();
        }
    }

    /**
     * Closes the loading dialog and clears hasSearchedAddress before popping, so a later
     * restoreLocationFields does not split the old searched address again. saveFilterState(true)
     * ends here too.
     */
    @Override
    public void onBackRequested() {
        hideLoadingDialog();
        SearchFilters.hasSearchedAddress = false;
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Refreshes the specialty label after returning from specialty selection, and shows the
     * snackbar again when the other-location radio is checked.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "Find a Doctor: Results: Filters", "Find a Doctor", "Find a Doctor", "Find a Doctor: Results");
        showSpecialty();

        if (otherRadio.isChecked()) {
            showSnackbar();
        }
    }


    /**
     * Flags the close and restores stashed specialty values before the superclass refresh runs.
     */
    @Override
    public void onRefresh() {
        markFilterClosed();
        super.onRefresh();
    }

    /**
     * Only RESULT_OK replies with data are handled, and each is sent to the handler for its
     * request code. Cancelled or unknown requests leave the labels unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    onLanguageResult(data);
                    break;
                case 1002:
                    onGalnoVikResult(data);
                    break;
                case 1003:
                    onPopsResult(data);
                    break;
                case 1004:
                    onAosiResult(data);
                    break;

            }
        }
    }

    /**
     * Acts only on user taps: isPressed is false for programmatic setChecked, including the calls
     * made here and in restoreLocationFields, so those do not loop back. It sets all three radios
     * explicitly to keep exactly one checked, and updates only the locationOption field. The
     * global option changes only on apply.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            int id = buttonView.getId();

            if (id == R.id.radio_btn_home_location) {
                homeRadio.setChecked(true);
                currentRadio.setChecked(false);
                otherRadio.setChecked(false);
                locationOption = 0;
                otherLayout.setVisibility(View.GONE);
                dismissSnackbar();
            } else if (id == R.id.radio_btn_current_location) {
                homeRadio.setChecked(false);
                currentRadio.setChecked(true);
                otherRadio.setChecked(false);
                locationOption = 1;
                otherLayout.setVisibility(View.GONE);
                dismissSnackbar();
            } else if (id == R.id.radio_btn_other_location) {
                homeRadio.setChecked(false);
                currentRadio.setChecked(false);
                otherRadio.setChecked(true);
                locationOption = 2;
                otherLayout.setVisibility(View.VISIBLE);
                showSnackbar();
            }
        }
    }

    /**
     * Builds a new indefinite snackbar on each call and replaces the stored reference. It stays
     * until an address field is edited or another radio is tapped. Its action opens the
     * out-of-state help URL.
     */
    private void showSnackbar() {
        snackbar = Snackbar.make(coordinatorLayout, R.string.snack_bar_provider_body, Snackbar.LENGTH_INDEFINITE);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary));
        snackbar.setAction(R.string.snack_bar_provider_action, v -> trackSnackbarClick(this, v));
        snackbar.show();
    }

    /**
     * Safe to call when no snackbar was ever shown.
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * The order matters. The helper must exist before readArguments sets its type, and views must
     * be bound before anything touches them. resolveLocationOption must precede
     * restoreFilterState, which reads the field through restoreLocationFields. The visibility
     * methods run before the restore, whose spinner and row checks depend on them.
     * restoreSelectedLabels runs last and hides the plan row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_provider_filter, container, false);
        providerTypeHelper = new ProviderTypeHelper(this);
        setupToolbar();
        readArguments();
        bindViews(v);
        resolveLocationOption();
        providerTypeHelper.loadFilterTypes();
        applyProviderTypeVisibility();
        showExtraSections();
        restoreFilterState();
        restoreSelectedLabels();
        // The listener is tied to this fragment's lifecycle, and the key must match the one the
        // secondary filter fragment uses.
        getParentFragmentManager().setFragmentResultListener("requestKey", this, this::onFilterResult);
        return v;
    }


    /**
     * UrgentCare with useCurrentLocation set starts on the current location once and clears the
     * flag, so a later open uses the stored option. Every other case copies
     * SearchFilters.locationOption. The type check here is case-sensitive.
     */
    private void resolveLocationOption() {
        if ("UrgentCare".equals(providerTypeHelper.getProviderType())) {
            if (SearchFilters.useCurrentLocation) {
                locationOption = 1;
                SearchFilters.useCurrentLocation = false;
            } else {
                locationOption = SearchFilters.locationOption;
            }
        } else {
            locationOption = SearchFilters.locationOption;
        }

    }

    /**
     * String concatenation stores a missing TEMP_ value as the text "null", which isNullOrBlank
     * checks do not treat as blank. FILTER_CLOSED is set on every call.
     */
    private void markFilterClosed() {
        /*If Filter is navigated after we selected specialty */
        if (specialtyChanged) {
            AppController.getInstance().getSessionStore().putValue("SPECIALTY_ID", "" + AppController.getInstance().getSessionStore().getValue("TEMP_SPECIALTY_ID"));
            AppController.getInstance().getSessionStore().putValue("SPECIALTY_NAME", "" + AppController.getInstance().getSessionStore().getValue("TEMP_SPECIALTY_NAME"));
            AppController.getInstance().getSessionStore().putValue("SELECTED_SPECIALTY_COUNT", "" + AppController.getInstance().getSessionStore().getValue("TEMP_SELECTED_SPECIALTY_COUNT"));

        }
        AppController.getInstance().getSessionStore().putValue("FILTER_CLOSED", "Y");
    }

    /**
     * Leaves for specialty selection only when a specialty is known. It first saves the current
     * filters without popping, marks the session source, takes the snapshot, and stashes TEMP_
     * copies of the specialty keys that markFilterClosed can restore. It then pushes the tabs
     * fragment with the provider type.
     */
    private void openSpecialtySelection() {
        if (!AppUtil.isNullOrBlank(specialtyId) && !AppUtil.isNullOrBlank(specialtyName)) {
            AppController.getInstance().getSessionStore().putValue("SEARCH_FILTER_SRC", "Y");
            saveFilterState(false);
            specialtyChanged = true;
            restoringFilters = true;
            saveCurrentSelections();
            AppController.getInstance().getSessionStore().putValue("TEMP_SPECIALTY_ID", "" + AppController.getInstance().getSessionStore().getValue("SPECIALTY_ID"));
            AppController.getInstance().getSessionStore().putValue("TEMP_SPECIALTY_NAME", "" + AppController.getInstance().getSessionStore().getValue("SPECIALTY_NAME"));
            AppController.getInstance().getSessionStore().putValue("TEMP_SELECTED_SPECIALTY_COUNT", "" + AppController.getInstance().getSessionStore().getValue("SELECTED_SPECIALTY_COUNT"));
            SearchTabsFragment fragment = new SearchTabsFragment();
            Bundle args = new Bundle();
            args.putString("PROVIDER_TYPE", providerTypeHelper.getProviderType());
            AppUtil.pushFragment(fragment, requireActivity().getSupportFragmentManager(), args);
        }
    }

    /**
     * Copies every control into SearchFilters. backProcess true then pops through onBackRequested;
     * false keeps the screen open for geocoding or specialty selection.
     */
    private void saveFilterState(boolean backProcess) {

        if ("PrimaryCarePhysician".equalsIgnoreCase(providerTypeHelper.getProviderType())) {
            SearchFilters.pcpSearchRadius = radiusCode;
        } else {
            SearchFilters.searchRadius = radiusCode;
        }


        LoggerProvider.logger.debugTagged(TAG, "LOCATION_OPTION::" + SearchFilters.locationOption);

        // Reads the global option, not the field. When called from openSpecialtySelection before
        // any apply, this is the value from the last apply. Option 1 takes transient current
        // coordinates, and any value other than 1 or 2 takes the home coordinates.
        switch (SearchFilters.locationOption) {
            case 2:
                SearchFilters.otherLocationAddress = locationAddress;
                LoggerProvider.logger.debugTagged(TAG, "OTHER_LOCATION::2");
                break;
            case 1:
                SearchFilters.latitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LATITUDE");
                SearchFilters.longitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LONGITUDE");
                break;
            default:
                SearchFilters.latitude = AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LATITUDE");
                SearchFilters.longitude = AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LONGITUDE");

        }
        // searchRadius always receives the selected radius here, including for PrimaryCarePhysician,
        // after the type-specific store above.
        SearchFilters.searchRadius = radiusCode;//Radius
        SearchFilters.defaultSearch = false;


        SearchFilters.acceptingNewPatients = newPatientSwitch.isChecked();
        SearchFilters.selfReferral = selfReferralSwitch.isChecked();
        SearchFilters.acceptingDsnp = dsnpSwitch.isChecked();
        SearchFilters.genderAffirmingCare = genderAffirmingSwitch.isChecked();

        SearchFilters.galnoVikName = medicalText.getText().toString();
        SearchFilters.galnoVikCode = galnoVikCode;
        SearchFilters.languageName = languageText.getText().toString();
        SearchFilters.languageCode = languageCode;

        // The name comes from the spinner's selected item and may be empty. The code comes from
        // the listener and stays null if no selection was ever reported.
        ProviderSearchAdditionalCriteriaValue genderVal = (ProviderSearchAdditionalCriteriaValue) genderSpinner.getSelectedItem();
        SearchFilters.genderName = (null != genderVal) ? genderVal.getProviderSearchAdditionalCriteriaValueDescription() : "";
        SearchFilters.genderCode = genderCode;

        SearchFilters.sortCode = sortCode;
        SearchFilters.populationServedName = popsText.getText().toString();
        SearchFilters.populationServedCode = popsCode;
        SearchFilters.areaOfExpertiseName = aosiText.getText().toString();
        SearchFilters.areaOfExpertiseCode = aosiCode;
        saveDirectFilters();
        saveBrandFlags();
        if (backProcess) {
            onBackRequested();
        }

    }

    /**
     * Only Facility and Doctor set the program filter. Other types leave it as it was.
     */
    private void saveBrandFlags() {
        if ("Facility".equalsIgnoreCase(providerTypeHelper.getProviderType()))
            SearchFilters.setProgramFilter(blueDistinctionSwitch.isChecked() ? "Blue_Distinction_plus" : "");
        if ("Doctor".equalsIgnoreCase(providerTypeHelper.getProviderType()))
            SearchFilters.setProgramFilter(totalCareSwitch.isChecked() ? "Total_Care_plus" : "");
    }

    /**
     * A label that still shows the matching "all" text, in any case, is stored as an empty filter.
     * Any other text is stored as the filter value.
     */
    private void saveDirectFilters() {
        if ("All hospitals".equalsIgnoreCase(preferredHospitalText.getText().toString())) {
            SearchFilters.setHospitalFilter("");
        } else {
            SearchFilters.setHospitalFilter(preferredHospitalText.getText().toString());
        }
        if (npiText.getText().toString().equalsIgnoreCase("All NPIs")) {
            SearchFilters.setNpiFilter("");
        } else {
            SearchFilters.setNpiFilter(npiText.getText().toString());
        }
        if (licenseText.getText().toString().equalsIgnoreCase("All license numbers")) {
            SearchFilters.setLicenseFilter("");
        } else {
            SearchFilters.setLicenseFilter(licenseText.getText().toString());
        }

    }

    /**
     * Stores the address for saveFilterState, shows the validating dialog, and sends the query
     * through the helper. The reply is handled in onGeocodeResult, which must close the dialog.
     */
    private void geocodeAddress(String address) {
        this.locationAddress = address;
        showAddressValidating();
        GeocodingClient geocodingClient = GeocodingClient.getInstance();
        geocodingClient.validateAddressQuery(address, providerTypeHelper);
    }

    /**
     * Returns false for a null array. Null entries are skipped, and it returns true on the first
     * value code equal to "Y" in any case.
     */
    private boolean containsYesValue(ProviderSearchAdditionalCriteriaValue[] top15Values) {
        if (top15Values != null) {
            for (ProviderSearchAdditionalCriteriaValue singleValue : top15Values) {
                if (singleValue == null) {
                    continue;
                }

                if ("Y".equalsIgnoreCase(singleValue.getProviderSearchAdditionalCriteriaValueCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the first non-null ACCEPTINGDSNP entry in the cached array is checked, and its answer
     * is returned directly. For example, if that entry has values "N" and a later entry has "Y",
     * the result is false. A missing cache entry also gives false.
     */
    private boolean isAcceptingDsnp() {
        ProviderSearchAdditionalCriteria[] providerSearchAdditionalCriteriaArray = (ProviderSearchAdditionalCriteria[]) CacheManager.getInstance().get("providerSearchAdditionalCriteria");
        if (providerSearchAdditionalCriteriaArray != null) {
            for (ProviderSearchAdditionalCriteria providerSearchAdditionalCriteria : providerSearchAdditionalCriteriaArray) {
                if (providerSearchAdditionalCriteria == null) {
                    continue;
                }

                if (!"ACCEPTINGDSNP".equalsIgnoreCase(providerSearchAdditionalCriteria.getProviderSearchAdditionalCriteriaTypeCode())) {
                    continue;
                }

                ProviderSearchAdditionalCriteriaValue[] top15Values = providerSearchAdditionalCriteria.getProviderSearchAdditionalCriteriaValue();
                return containsYesValue(top15Values);
            }
        }

        return false;
    }

}
