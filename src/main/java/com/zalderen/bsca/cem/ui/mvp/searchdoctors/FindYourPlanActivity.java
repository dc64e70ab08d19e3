/*
 * Lets the user pick a plan by name and type before searching for providers, and sends some plans
 * to confirmation dialogs instead of the search. onCreate may start location updates, creates the
 * presenter and binds the two spinners. loadExtras then asks the presenter for the plans of the
 * intent's "PROVIDER_TYPE", and the toolbar title is built from that same type. The presenter
 * answers through onPlansLoaded, which fills the name spinner; each name selection refills the
 * shared planTypes list behind the type spinner and selects its first entry. Location callbacks
 * save coordinates and addresses to the app preferences.
 */
package com.zalderen.bsca.cem.ui.mvp.searchdoctors;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.data.location.GeocodingClient;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the presenter's view, as its own click and spinner listener, and as the callback target
 * of LocationHelper.
 */
public class FindYourPlanActivity extends BaseActivity implements LoggerProvider, View.OnClickListener, app.velroza.ProviderSearchView, AdapterView.OnItemSelectedListener, LocationListener {

    private static final String TAG = "FindYourPlanActivity";

    private app.velroza.ProviderSearchPresenter searchPresenter;
    private ViewAnimator viewAnimator;
    private CustomFontTextView errorText;
    /**
     * Plan types keyed by plan name, and null until onPlansLoaded. The TreeMap keeps keys sorted,
     * which fixes the order of the name spinner.
     */
    private TreeMap<String, List<PlanType>> plansByName;
    private LocationHelper locationHelper;
    private String providerType;
    private PlanTypeAdapter planTypeAdapter;
    private ArrayAdapter<String> planNameAdapter;
    /**
     * The list behind planTypeAdapter. It is cleared and refilled in place so the adapter sees the
     * change, and type positions index into it.
     */
    private final List<PlanType> planTypes = new ArrayList<>();
    /**
     * The list behind planNameAdapter, indexed by spinner position in onItemSelected.
     */
    private final List<String> planNames = new ArrayList<>();
    /**
     * The intent's extras, reused as the extras of the search intent; null when the intent carries
     * none.
     */
    private Bundle extras;
    private AppCompatSpinner planNameSpinner;
    private AppCompatSpinner planTypeSpinner;

    private CustomFontButton continueButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_find_your_plan);

        locationHelper = new LocationHelper(this, this);
        // Updates start only when some saved coordinate exists. The helper is created either way,
        // so onDestroy and the permission results can use it.
        if (hasSavedLocation()) {
            locationHelper.startLocationUpdates();
        }

        // Must exist before loadExtras, which calls requestPlans on it.
        searchPresenter = new app.velroza.ProviderSearchPresenter(this);
        initViews();
        loadExtras();
        // Runs after loadExtras because the title depends on providerType.
        initToolbar();

        AnalyticsTracker.getInstance().trackScreen(this, "Find a Doctor: Find Your Plan", "Find a Doctor", "Find Your Plan", "Find a Doctor: Find Your Plan");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (locationHelper != null) locationHelper.stopLocationUpdates();
    }

    private void startSearchActivity() {
        Intent intent = new Intent(this, SearchProviderActivity.class);
        // Adds the chosen PlanType under "PLAN_TYPE" to the same bundle this activity received, so
        // all the original keys pass through to SearchProviderActivity.
        extras.putParcelable("PLAN_TYPE", (PlanType) planTypeSpinner.getSelectedItem());
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void loadExtras() {
        extras = getIntent().getExtras();
        if (extras != null) {
            providerType = extras.getString("PROVIDER_TYPE");
            // Plans are requested only when extras exist; otherwise both spinners stay empty.
            searchPresenter.requestPlans(providerType);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // One listener serves both spinners, told apart by view id.
        if (adapterView.getId() == R.id.spinner_plan_name) {
            // Clearing before the refill means a name with no entry in plansByName leaves the type
            // spinner empty.
            planTypes.clear();
            String planName = planNames.get(position);
            // The local list is the map's value; the field, reached through this, is the adapter's
            // list.
            List<PlanType> planTypes = plansByName.get(planName);
            if (planTypes != null) {
                this.planTypes.addAll(planTypes);
                selectFirstPlanType();
            }
            // Notified in both cases so the type spinner shows the cleared or refilled list.
            planTypeAdapter.notifyDataSetChanged();
        } else if (adapterView.getId() == R.id.spinner_plan_type) {
            PlanType planType = planTypes.get(position);
            // Identifier "0000" disables the continue button and dims it to half opacity; any
            // other identifier re-enables it at full opacity.
            if ("0000".equalsIgnoreCase(planType.getPlanIdentifier())) {
                continueButton.setEnabled(false);
                continueButton.setAlpha(0.5f);
            } else {
                continueButton.setEnabled(true);
                continueButton.setAlpha(1.0f);
            }
            // Records the pick so the adapter colors that item differently and redraws.
            planTypeAdapter.setSelectedIdentifier(planType.getPlanIdentifier());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomFontTextView titleTextView = findViewById(R.id.toolbar_title);
        // The default title, replaced below when a provider type was passed.
        titleTextView.setText(R.string.text_filters);
        if (!AppUtil.isNullOrEmpty(providerType)) {
            titleTextView.setText(getString(R.string.search_provider, SearchResultTitles.getProviderLabel(providerType, true)));
        }
        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backArrow, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
    }

    private void initViews() {
        viewAnimator = findViewById(R.id.view_animator);

        continueButton = findViewById(R.id.btn_continue);

        ViewBinder.setOnClickListener(continueButton, this);

        planNameSpinner = findViewById(R.id.spinner_plan_name);
        // The adapter wraps planNames directly, so names added later need only a
        // notifyDataSetChanged.
        planNameAdapter = new ArrayAdapter<String>(this, R.layout.item_view_spinner, planNames);
        planNameSpinner.setAdapter(planNameAdapter);
        planNameSpinner.setOnItemSelectedListener(this);

        planTypeSpinner = findViewById(R.id.spinner_plan_type);
        planTypeAdapter = new PlanTypeAdapter(this, R.layout.item_view_spinner, planTypes);
        planTypeSpinner.setAdapter(planTypeAdapter);
        planTypeSpinner.setOnItemSelectedListener(this);

        errorText = findViewById(R.id.tv_error);
    }

    /**
     * True when any one of the four preference keys holds a value, whether current or home
     * coordinates.
     */
    private boolean hasSavedLocation() {
        return AppUtil.hasValue(AppController.getInstance().getPreferences().getString("LOCATION_LATITUDE")) ||
                AppUtil.hasValue(AppController.getInstance().getPreferences().getString("LOCATION_LONGITUDE")) ||
                AppUtil.hasValue(AppController.getInstance().getPreferences().getString("HOME_LOCATION_LATITUDE")) ||
                AppUtil.hasValue(AppController.getInstance().getPreferences().getString("HOME_LOCATION_LONGITUDE"));
    }

    private void onToolbarBackClicked(View view) {
        LoggerProvider.LOGGER.debug(TAG, "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * Confirm handler for showConfirmDialog: closes the current dialog, then opens redirectUrl
     * through AppUtil.openUrl if it is non-empty.
     */
    private void showErrorDialog(String redirectUrl, View view) {
        DialogManager.getInstance().getDialog().dismiss();
        if (!AppUtil.isNullOrEmpty(redirectUrl))
            AppUtil.openUrl(this, redirectUrl);
    }

    /**
     * Confirm handler for showVisionDialog: closes the confirmation, creates a loading dialog and
     * hands it to ExternalLinkOpener together with both sign-on URLs.
     */
    private void openVspLink(View view) {
        DialogManager.getInstance().getDialog().dismiss();
        Dialog dialog = DialogManager.getInstance().createLoadingDialog(this);
        AnalyticsTracker.getInstance().trackEvent(this, "External Links", "Claims", "VSP SSO Link");
        ExternalLinkOpener.getInstance().requestVspSso(this, ApiUrls.getVspPingUrl(), ApiUrls.getVspPingfedUrl(), dialog);
    }

    private void selectCurrentYear() {
        // The current calendar year as a decimal string, looked up among the plan names.
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        if (!AppUtil.isNullOrEmpty(currentYear)) {
            // getPosition gives the index of the matching name in planNames.
            planNameSpinner.setSelection(planNameAdapter.getPosition(currentYear));
        }
        planNameAdapter.notifyDataSetChanged();
    }

    private void selectFirstPlanType() {
        // Selects the first entry of the freshly refilled planTypes.
        planTypeSpinner.setSelection(0);
    }

    /**
     * The dismiss button only closes the dialog; the confirm button goes to showErrorDialog with
     * the URL.
     */
    private void showConfirmDialog(String header, String message, String redirectUrl) {
        DialogManager.getInstance().showConfirmationDialog(this, header, message,
                view -> DialogManager.getInstance().getDialog().dismiss(),
                view -> showErrorDialog(redirectUrl, view));
    }

    /**
     * Built like showConfirmDialog, but the confirm button runs openVspLink instead of opening a
     * fixed page.
     */
    private void showVisionDialog() {
        String headerText = getString(R.string.medical_claims_dialog_header_two);
        String viewSubtitle = getString(R.string.dialog_message_vision_providers);
        DialogManager.getInstance().showConfirmationDialog(this, headerText, viewSubtitle,
                view -> DialogManager.getInstance().getDialog().dismiss(),
                this::openVspLink);
    }

    public void showLoading() {
        DialogManager.getInstance().showLoadingDialog(this);
    }

    @Override
    public void showContent() {
        // The null check lets this run when no dialog has been created.
        if (DialogManager.getInstance().getDialog() != null)
            DialogManager.getInstance().getDialog().dismiss();
    }

    @Override
    public void onPlansLoaded(TreeMap<String, List<PlanType>> plansByName) {
        this.plansByName = plansByName;
        // A null or empty map leaves planNames empty and selects nothing.
        if (this.plansByName != null && this.plansByName.size() > 0) {
            for (Map.Entry<String, List<PlanType>> entry : this.plansByName.entrySet()) {
                String key = entry.getKey();
                // Names are appended in the TreeMap's sorted order.
                planNames.add(key);
            }
            // Runs only after all names are added, so the year's position can be found.
            selectCurrentYear();
        }
    }

    @Override
    public void showError(String error) {
        showContent();
        // Switches the ViewAnimator to its second child before the error text is set.
        viewAnimator.setDisplayedChild(1);
        errorText.setText(AppUtil.formatError(error));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_continue) {
            AnalyticsTracker.getInstance().trackEvent(this, "Find a Doctor", "Find Your Plan", "Continue with this plan");
            PlanType planType = (PlanType) planTypeSpinner.getSelectedItem();
            // With no selected type, for example before plans load, the click does nothing.
            if (planType == null) return;
            // Identifier checks run first, then plan-name checks, and the first match wins.
            // Identifier "840" shows a confirmation whose confirm button opens a fixed external
            // page.
            if ("840".equalsIgnoreCase(planType.getPlanIdentifier())) {
                showConfirmDialog(getString(R.string.medical_claims_dialog_header_two),
                        AppUtil.formatText(getString(R.string.dialog_message_discount_vision_benefits)),
                        "https://www.mesvision.com/providerSearch?groupNumber=BS&dvp=Y");
            } else if ("81298".equalsIgnoreCase(planType.getPlanIdentifier())) {
                // For identifier "81298", signed-in users get the sign-on dialog; everyone else
                // gets a confirmation that leads to a fixed external page.
                if (AppUtil.isUserLoggedIn()) {
                    showVisionDialog();
                } else {
                    showConfirmDialog(getString(R.string.medical_claims_dialog_header_two),
                            getString(R.string.dialog_message_vision_providers),
                            "https://www.vsp.com/advantageonly");
                }
            } else if ("BLUE SHIELD PROMISE MEDI-CAL".equalsIgnoreCase(planType.getPlanName()) ||
                    "BLUE SHIELD PROMISE CAL MEDI-CONNECT".equalsIgnoreCase(planType.getPlanName())) {
                if ("Dentist".equalsIgnoreCase(providerType)) {
                    showConfirmDialog(getString(R.string.medical_claims_dialog_header_two),
                            getString(R.string.dental_cali_information_body), "https://dental.dhcs.ca.gov/");
                } else if ("Vision".equalsIgnoreCase(providerType)) {
                    showVisionDialog();
                } else {
                    startSearchActivity();
                }
            } else {
                // Every plan not matched above goes straight to the provider search.
                startSearchActivity();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // A null location skips saving coordinates, but the saved home address below is still
        // geocoded.
        if (location != null) {

            // Coordinates are stored as strings built by concatenation, so 37.5 is stored as
            // "37.5".
            AppController.getInstance().getPreferences().putString("LOCATION_LATITUDE", "" + location.getLatitude());
            AppController.getInstance().getPreferences().putString("LOCATION_LONGITUDE", "" + location.getLongitude());
            LoggerProvider.LOGGER.debug(TAG, "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());

            String locationAddress = AppUtil.getAddress(location.getLatitude(), location.getLongitude());

            // Reverse geocoding is requested with the same coordinates as strings; its result is
            // not read here.
            GeocodingClient.getInstance().reverseGeocode("" + location.getLatitude(), "" + location.getLongitude(), false);

            // The address is stored only when non-empty, so an earlier value survives an empty
            // lookup.
            if (!AppUtil.isNullOrEmpty(locationAddress)) {
                AppController.getInstance().getPreferences().putString("CURRENT_LOC_ADDRESS", locationAddress);
            }
        }

        // Runs on every update: the saved home address is turned into coordinates under the home
        // keys, which hasSavedLocation also checks.
        String addressForLatLng = AppController.getInstance().getPreferences().getString("HOME_ADDRESS");
        if (!AppUtil.isNullOrEmpty(addressForLatLng)) {
            LoggerProvider.LOGGER.debug(TAG, "HomeAddress::" + addressForLatLng);
            LatLng latLng = AppUtil.getLatLngFromAddress(AppController.getInstance().getAppContext(), addressForLatLng);
            // When the address gives no coordinates, the earlier home coordinates stay as they
            // were.
            if (latLng != null) {

                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LATITUDE", "" + latLng.latitude);
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LONGITUDE", "" + latLng.longitude);

                LoggerProvider.LOGGER.debug(TAG, "LatLong::" + latLng.latitude, " " + latLng.longitude);
            } else {
                LoggerProvider.LOGGER.debug(TAG, "LatLng null ");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards only the permissions and grant results to LocationHelper; the request code is
        // not passed on.
        locationHelper.onPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks with the provider type saved in preferences, not the one from the intent.
        AnalyticsTracker.getInstance().trackSearchScreen(this, "Find a Doctor: Search", "Find a Doctor", "Find a Doctor", "Find a Doctor: Search", AppController.getInstance().getPreferences().getString("PROVIDER_TYPE"));
    }

    /**
     * Renders PlanType names for the type spinner and marks the selected one by identifier.
     */
    private static class PlanTypeAdapter extends ArrayAdapter<PlanType> {

        /**
         * The same list instance as the activity's planTypes, so the activity's clear and addAll
         * show up here directly.
         */
        private final List<PlanType> planTypes;

        private final LayoutInflater inflater;
        private final int itemLayout;

        private String selectedIdentifier;

        public PlanTypeAdapter(@NonNull Context context, int resource, @NonNull List<PlanType> objects) {
            // The text-view id 0 goes unused, because both view methods are overridden.
            super(context, resource, 0, objects);
            inflater = LayoutInflater.from(context);
            itemLayout = resource;
            planTypes = objects;
        }

        void setSelectedIdentifier(String planIdentifier) {
            selectedIdentifier = planIdentifier;
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Both the closed spinner and its dropdown inflate a fresh view on every call;
            // convertView is never reused.
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        // Highlights the item whose identifier matches the selected plan type
        private View createItemView(int position, @NonNull ViewGroup parent) {
            final View view = inflater.inflate(itemLayout, parent, false);

            PlanType planType = planTypes.get(position);

            TextView textView = view.findViewById(R.id.text_view_item);
            textView.setText(planType.getPlanName());

            // Only the item whose identifier matches, ignoring case, is drawn dark gray; all
            // others are drawn light purple, as is every item before any selection.
            if (selectedIdentifier != null && selectedIdentifier.equalsIgnoreCase(planType.getPlanIdentifier())) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_darkgray));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_light_purple));
            }

            return view;
        }
    }
}
