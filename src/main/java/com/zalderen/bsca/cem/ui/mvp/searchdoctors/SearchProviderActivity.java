/*
 * Builds the provider search entry screen. onCreate reads the provider type from the intent
 * extras, using "Doctor" when it is absent, and starts the location helper only when a stored
 * coordinate is valid. It then sets up the toolbar and a ViewPager of a type or specialty page and
 * a name page. The "SEARCH_FILTER_SRC" preference is read in onCreate before initToolbar and
 * setupTabs, because both use it for the title and tab visibility. Location callbacks write
 * current and home coordinates to the shared preferences that hasLocationData reads. Back
 * navigation removes "SEARCH_FILTER_SRC" again.
 */
package com.zalderen.bsca.cem.ui.mvp.searchdoctors;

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

import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import app.analytics.AnalyticsTracker;
import app.data.location.GeocodingClient;
import app.logging.LoggerProvider;
import app.adapter.SearchTabPagerAdapter;

public class SearchProviderActivity extends BaseActivity implements LoggerProvider, LocationListener {
    /**
     * Set only in onCreate, from the extras or the "Doctor" fallback; setupViewPager switches on
     * it and setupTabs calls equals on it, so it must be non-null before either runs.
     */
    private String providerType;
    private LocationHelper locationHelper;
    /**
     * Created in onCreate before the extras are read so it can receive the whole extras bundle as
     * arguments; every provider type except "Pharmacies" uses it as page 0.
     */
    private app.velroza.SpecialtyListFragment searchTypeFragment;
    /**
     * May be null; every check uses "Y".equals(...), so null behaves like any value other than
     * "Y".
     */
    private String searchFilterSource;

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The arrow is tinted white before it becomes the navigation icon.
        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backArrow, ContextCompat.getColor(this, android.R.color.white));
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // Only the "Y" case sets a title; otherwise the toolbar title view keeps whatever text it
        // already has.
        if ("Y".equals(searchFilterSource)) {
            title.setText(getString(R.string.select_speciality));
        }
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
        toolbar.setNavigationContentDescription("Back");
    }

    private void setupTabs() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        setupViewPager(viewPager);
        // Tabs are hidden when the filter source is "Y" or the type is "Pharmacies"; the pager
        // still gets its adapter, so without tabs page 0 (the type page, or the only name page for
        // pharmacies) is shown.
        if (!"Y".equals(searchFilterSource)
            && !providerType.equals("Pharmacies")) { // Pharmacies only have the name tab
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any one valid value is enough; for example, a valid stored latitude with no longitude still
     * returns true. onLocationChanged writes these four keys.
     */
    private boolean hasLocationData() {
        return AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("LOCATION_LATITUDE"))
                || AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("LOCATION_LONGITUDE"))
                || AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("HOME_LOCATION_LATITUDE"))
                || AppUtil.isValidCoordinate(AppController.getInstance().getPreferences().getString("HOME_LOCATION_LONGITUDE"));
    }

    private void onToolbarBackClicked(View view) {
        LoggerProvider.LOGGER.debug("SearchProviderActivity", "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * Page order matters: onPageSelected reports position 0 as the "Type" toggle and position 1 as
     * the "Name" toggle.
     */
    private void setupViewPager(ViewPager viewPager) {
        SearchTabPagerAdapter adapter = new SearchTabPagerAdapter(getSupportFragmentManager());
        app.velroza.ProviderSearchFragment searchNameFragment = new app.velroza.ProviderSearchFragment();
        switch (providerType) {
            case "Pharmacies":
                // Pharmacies get a single page, so the pager has no position 1.
                adapter.addFragment(searchNameFragment, SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
            case "Facility":
            case "UrgentCare":
                adapter.addFragment(searchTypeFragment, SearchResultTitles.getProviderLabel(providerType, false) + " Type");
                adapter.addFragment(searchNameFragment, SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
            case "EquipmentAndSupplies":
                adapter.addFragment(searchTypeFragment, getResources().getString(R.string.doctor_equipment_type));
                adapter.addFragment(searchNameFragment, getResources().getString(R.string.doctor_equipment_name));
                break;
            // Any other type, including the "Doctor" fallback set in onCreate, gets a Specialty
            // page and a Name page.
            default:
                adapter.addFragment(searchTypeFragment, SearchResultTitles.getProviderLabel(providerType, false) + " Specialty");
                adapter.addFragment(searchNameFragment, SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 are not tracked.
                if (position == 0) {
                    AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "Find a Doctor", "Search: Search Type Toggle",
                                                       "Search: Search Type Toggle: Type");
                } else if (position == 1) {
                    AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "Find a Doctor", "Search: Search Type Toggle",
                                                       "Search: Search Type Toggle: Name");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance().trackNavigation(this, "Navigation", "Back Arrow", "Back Arrow");
        // The filter-source flag is cleared before leaving so it does not change the title or tabs
        // the next time this screen opens.
        AppController.getInstance().getPreferences().remove("SEARCH_FILTER_SRC");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctors);
        // The activity is passed as the listener, so updates arrive in onLocationChanged. The
        // helper is always created, because onDestroy and onRequestPermissionsResult use it even
        // when start is skipped.
        locationHelper = new LocationHelper(this, this);
        if (hasLocationData()) {
            locationHelper.start();
        }
        searchTypeFragment = new app.velroza.SpecialtyListFragment();
        Bundle bundle = getIntent().getExtras();
        searchFilterSource = AppController.getInstance().getPreferences().getString("SEARCH_FILTER_SRC");
        if (bundle != null) {
            providerType = bundle.getString("PROVIDER_TYPE");
            searchTypeFragment.setArguments(bundle);
            // The type is stored in the session store only when extras exist; the "Doctor"
            // fallback below is not stored there.
            AppController.getInstance().getSessionStore().putValue("PROVIDER_TYPE", providerType);
        }
        if (providerType == null) {
            providerType = "Doctor";
        }
        // Both setup steps read providerType and searchFilterSource, so they must run after those
        // are set.
        initToolbar();
        setupTabs();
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
        // A null location skips only the current-location writes; the home-address step below
        // still runs.
        if (location != null) {
            // Coordinates are stored as strings by concatenation; for example, latitude 37.5
            // becomes "37.5".
            AppController.getInstance().getPreferences().putString("LOCATION_LATITUDE", location.getLatitude() + "");
            AppController.getInstance().getPreferences().putString("LOCATION_LONGITUDE", location.getLongitude() + "");
            LoggerProvider.LOGGER.debug("SearchProviderActivity", "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());
            String address = AppUtil.getAddressFromLocation(location.getLatitude(), location.getLongitude());
            // This call's result is not used here; only the address from getAddressFromLocation is
            // stored, and only when it is non-empty.
            GeocodingClient.getInstance().reverseGeocode(location.getLatitude() + "", location.getLongitude() + "", false);
            if (!AppUtil.isNullOrEmpty(address)) {
                AppController.getInstance().getPreferences().putString("CURRENT_LOC_ADDRESS", address);
            }
        }
        // The home address is geocoded again on every location callback, which refreshes the
        // stored home coordinates.
        String homeAddress = AppController.getInstance().getPreferences().getString("HOME_ADDRESS");
        if (!AppUtil.isNullOrEmpty(homeAddress)) {
            LoggerProvider.LOGGER.debug("SearchProviderActivity", "HomeAddress::" + homeAddress);
            LatLng latLng = AppUtil.getLatLngFromAddress(AppController.getInstance().getContext(), homeAddress);
            if (latLng != null) {
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LATITUDE", latLng.latitude + "");
                AppController.getInstance().getPreferences().putString("HOME_LOCATION_LONGITUDE", latLng.longitude + "");
                LoggerProvider.LOGGER.info("SearchProviderActivity", "LatLong::" + latLng.latitude, " " + latLng.longitude);
            } else {
                LoggerProvider.LOGGER.debug("SearchProviderActivity", "LatLng null ");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not passed on; the helper gets only the permissions and their
        // results.
        locationHelper.handlePermissionsResult(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The provider type sent with the screen view comes from the preferences key, not the
        // session-store value set in onCreate.
        AnalyticsTracker.getInstance().trackScreen(this, "Find a Doctor: Search", "Find a Doctor", "Find a Doctor", "Find a Doctor: Search",
                                            AppController.getInstance().getPreferences().getString("PROVIDER_TYPE"));
    }
}
