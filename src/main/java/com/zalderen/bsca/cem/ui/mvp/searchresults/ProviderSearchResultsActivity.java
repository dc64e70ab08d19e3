/*
 * Shows provider search results as two pager tabs, a list and a map, for the provider type in the
 * intent extras, with "Doctor" as the fallback. onCreate may start the location helper, then reads
 * the type and builds the toolbar and pager. The page-change listener keeps the two fragments in
 * step. Selecting the map passes it the list's current results. Returning to the list applies the
 * results or error of a redo search requested on the map. Location callbacks store current and
 * home coordinates in shared preferences, and back navigation records "FROM_SEARCH_RESULTS" as
 * "Y".
 */
package com.zalderen.bsca.cem.ui.mvp.searchresults;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import app.analytics.AnalyticsTracker;
import app.data.location.GeocodingClient;
import app.logging.LoggerProvider;
import app.adapter.SearchTabPagerAdapter;

import java.util.ArrayList;

public class ProviderSearchResultsActivity extends BaseActivity implements LoggerProvider, LocationListener {
    private LocationHelper locationHelper;
    private String providerType;
    /**
     * Assigned in initViews before initToolbar runs, because initToolbar reads it without a null
     * check.
     */
    private Toolbar toolbar;

    /**
     * A missing bundle, a missing value and an empty value all fall back to "Doctor".
     */
    private void readProviderType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !AppUtil.isNullOrEmpty(bundle.getString("PROVIDER_TYPE"))) {
            providerType = bundle.getString("PROVIDER_TYPE");
        } else {
            providerType = "Doctor";
        }
    }

    private void initToolbar() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(drawable, ContextCompat.getColor(this, android.R.color.white));
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        // The provider label fills the placeholder in the results title string, so providerType
        // must already be read; onCreate calls readProviderType before initViews.
        mTitle.setText(getString(R.string.provider_results, SearchResultTitles.getProviderLabel(providerType, false)));
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
        toolbar.setNavigationContentDescription("Back");
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        initToolbar();
        setupViewPager(viewPager);
        // The tabs take their titles from the adapter's page titles, so this must follow
        // setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    private boolean hasLocationData() {
        return AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("LOCATION_LATITUDE"))
                || AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("LOCATION_LONGITUDE"))
                || AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("HOME_LOCATION_LATITUDE"))
                || AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("HOME_LOCATION_LONGITUDE"));
    }

    private void onToolbarBackClicked(View view) {
        LoggerProvider.LOGGER.debug("ProviderSearchResultsActivity", "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * Page 0 is the list and page 1 is the map; the casts in onPageSelected depend on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        SearchTabPagerAdapter adapter = new SearchTabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProviderListFragment(), getResources().getString(R.string.results_list));
        adapter.addFragment(new ProviderMapFragment(), getResources().getString(R.string.results_map));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both fragments are fetched on every selection, because each branch moves data
                // from one to the other.
                ProviderListFragment providerListFragment = (ProviderListFragment) adapter.getItem(0);
                ProviderMapFragment providerMapFragment = (ProviderMapFragment) adapter.getItem(1);
                if (position == 0) {
                    AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "Find a Doctor", "Results: List View Toggle",
                                                       "Results: List View Toggle");
                    LoggerProvider.LOGGER.debug("ProviderSearchResultsActivity", "List data is " + providerListFragment.getResults().size());
                    ProviderSearchState currentState = providerMapFragment.searchState;
                    // The flag is cleared before the redo data is applied, so a later switch back
                    // to the list does not apply the same redo result again.
                    if (currentState.redoRequested) {
                        currentState.redoRequested = false;
                        // Non-empty map results replace the list at the map state's current page,
                        // and the map state's filters are applied again when the global filter
                        // switch is on.
                        if (providerMapFragment.getProviders() != null && providerMapFragment.getProviders().size() != 0) {
                            providerListFragment.displayResults(providerMapFragment.getProviders(), providerMapFragment.searchState.currentPage);
                            if (SearchFilters.searchFilterEnabled) {
                                providerListFragment.resultsAdapter.setFilteredProviders(providerMapFragment.searchState.getFilters());
                            }
                        } else {
                            // With null or empty redo results, the list is emptied and shows the
                            // redo error. The error is then set to null so the next redo starts
                            // with no stale message.
                            LoggerProvider.LOGGER.info("ProviderSearchResultsActivity", "Redo search results are empty - error ",
                                        providerMapFragment.searchState.redoError);
                            providerListFragment.setResults(new ArrayList<>());
                            providerListFragment.showError(providerMapFragment.searchState.redoError);
                            providerMapFragment.searchState.redoError = null;
                        }
                    }
                }
                if (position == 1) {
                    // The map gets the list's current result list each time its tab is selected,
                    // so its markers match the list.
                    providerMapFragment.setProviders(providerListFragment.getResults());
                    AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "Find a Doctor", "Results: Map View Toggle",
                                                       "Results: Map View Toggle");
                    LoggerProvider.LOGGER.debug("ProviderSearchResultsActivity", "Map data is " + providerListFragment.getResults().size());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The analytics call and the flag write come after super.onBackPressed, so they still run
        // while the activity is finishing.
        super.onBackPressed();
        AnalyticsTracker.getInstance().trackNavigation(this, "Navigation", "Back Arrow", "Back Arrow");
        AppController.getInstance().getPreferences().putString("FROM_SEARCH_RESULTS", "Y");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        locationHelper = new LocationHelper(this, this);
        if (hasLocationData()) {
            locationHelper.start();
        }
        readProviderType();
        initViews();
        // The urgent-care check uses the preferences key and ignores case; it does not use the
        // providerType read from the extras.
        if ("UrgentCare".equalsIgnoreCase(AppController.getInstance().getPreferences().getString("PROVIDER_TYPE"))) {
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: Urgent Care");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location skips only the current-location writes; the home-address geocoding below
        // still runs.
        if (location != null) {
            // Values are stored as concatenated strings; for example, longitude -122.25 becomes
            // "-122.25".
            AppController.getInstance().getPreferences().putString("LOCATION_LATITUDE", location.getLatitude() + "");
            AppController.getInstance().getPreferences().putString("LOCATION_LONGITUDE", location.getLongitude() + "");
            LoggerProvider.LOGGER.debug("ProviderSearchResultsActivity", "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());
            String address = AppUtil.getAddressFromLocation(location.getLatitude(), location.getLongitude());
            // The result of this call is not used here; only the non-empty address from
            // getAddressFromLocation is stored.
            GeocodingClient.getInstance().reverseGeocode(location.getLatitude() + "", location.getLongitude() + "", false);
            if (!AppUtil.isNullOrEmpty(address)) {
                AppController.getInstance().getPreferences().putString("CURRENT_LOC_ADDRESS", address);
            }
        }
        String homeAddress = AppController.getInstance().getPreferences().getString("HOME_ADDRESS");
        if (!AppUtil.isNullOrEmpty(homeAddress)) {
            LoggerProvider.LOGGER.debug("ProviderSearchResultsActivity", "HomeAddress::" + homeAddress);
            // The home address is geocoded again on every location callback; a null result leaves
            // the stored home coordinates unchanged.
            LatLng latLng = AppUtil.getLatLngFromAddress(AppController.getInstance().getContext(), homeAddress);
            if (latLng != null) {
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LATITUDE", latLng.latitude + "");
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LONGITUDE", latLng.longitude + "");
                LoggerProvider.LOGGER.info("ProviderSearchResultsActivity", "LatLong::" + latLng.latitude, " " + latLng.longitude);
            } else {
                LoggerProvider.LOGGER.debug("ProviderSearchResultsActivity", "LatLng null ");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any exception from the helper is logged and swallowed, so a failure while handling the
        // permission result does not reach the framework callback.
        try {
            locationHelper.handlePermissionsResult(permissions, grantResults);
        } catch (Exception e) {
            LoggerProvider.LOGGER.error("ProviderSearchResultsActivity", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the search screen, this screen view is tracked without a provider type.
        AnalyticsTracker.getInstance().trackScreenView(this, "Find a Doctor: Results", "Find a Doctor", "Find a Doctor", "Find a Doctor: Results");
    }
}
