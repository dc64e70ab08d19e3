/*
 * Hosts the provider search tabs: a pager holding SpecialtyListFragment for the type or specialty
 * and ProviderSearchFragment for the name, both given the provider type and plan type. It also
 * acts as the location listener for a LocationHelper. It writes the current coordinates, the
 * current address and the geocoded home coordinates into the app session store, and
 * ProviderSearchFragment reads them to place a search. onCreateView creates the helper, resolves
 * the provider type (Doctor when absent) and only then builds the title and tabs. A
 * SEARCH_FILTER_SRC value of Y changes the title and hides the tab strip.
 */
package app.velroza;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import app.adapter.SearchTabPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.data.location.GeocodingClient;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

/**
 * The type Search tabs fragment.
 */
public class SearchTabsFragment extends ToolbarFragment implements LocationListener {

    private static final String TAG = "r";
    /**
     * The Location helper.
     */
    private LocationHelper locationHelper;

    /**
     * Created in onCreateView; it gets arguments only when this fragment has arguments, and it is
     * not added to the pager for Pharmacies.
     */
    private SpecialtyListFragment searchTypeFragment;
    /**
     * The Search filter source.
     */
    private String searchFilterSource;
    /**
     * Set to Doctor in onCreateView before setupTabs runs, because setupPager switches on it and a
     * switch on a null String throws NullPointerException.
     */
    private String providerType;

    /**
     * Tracks the back arrow and clears SEARCH_FILTER_SRC before the base handling. The next
     * onCreateView then reads no Y value and shows the normal title and tabs.
     */
    @Override
    public void onRefresh() {

        AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Navigation",
                "Back Arrow", "Back Arrow");

        AppController.getInstance().getSessionStore().removeValue("SEARCH_FILTER_SRC");
        super.onRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        final View rootView =
                inflater.inflate(R.layout.activity_search_doctors, container, false);

        // A helper left from an earlier view is told to stop its updates before a new one is
        // created for this listener.
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }
        locationHelper = new LocationHelper(requireActivity(), this);
        // hasSavedLocation returns true when any of the four coordinates is blank, so a refresh is
        // requested only then; with all four stored, none is requested here.
        if (hasSavedLocation()) {
            locationHelper.refreshLocation();
        }

        searchTypeFragment = new SpecialtyListFragment();

        // Read once per view; updateTitle and setupTabs both depend on it.
        searchFilterSource =
                AppController.getInstance().getSessionStore().getValue("SEARCH_FILTER_SRC");
        // The provider type is also written to the session store, where onResume reads it for
        // analytics; without arguments the store keeps whatever value it held before.
        if (getArguments() != null) {
            providerType = getArguments().getString("PROVIDER_TYPE");

            Bundle bundle = new Bundle();
            bundle.putString("PROVIDER_TYPE", providerType);
            bundle.putParcelable("PLAN_TYPE",
                    getArguments().getParcelable("PLAN_TYPE"));
            searchTypeFragment.setArguments(bundle);
            AppController.getInstance().getSessionStore().putValue("PROVIDER_TYPE", providerType);
        }

        if (providerType == null) {
            providerType = "Doctor";
        }

        updateTitle();
        setupTabs(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.refreshLocation();
        }
    }

    /**
     * Works in two independent halves. A non-null location stores its coordinates as strings, for
     * example 37.77 and -122.42 become "37.77" and "-122.42", starts a GeocodingClient reverse
     * geocode and stores the AppUtil address when it is not blank. Then, even for a null location,
     * a non-blank HOME_ADDRESS is geocoded and its coordinates stored with putValue.
     */
    @Override
    public void onLocationChanged(Location location) {
        String latitude = null;
        String longitude = null;
        if (location != null) {
            latitude = "" + location.getLatitude();
            longitude = "" + location.getLongitude();

            // save location info into session store for repeated access
            AppController.getInstance().getSessionStore()
                    .putSessionValue("LOCATION_LATITUDE", latitude);
            AppController.getInstance().getSessionStore()
                    .putSessionValue("LOCATION_LONGITUDE", longitude);
            LoggerProvider.LOGGER.debugTagged(TAG,
                    "Latitude:" + latitude + ", Longitude:" + longitude);
            // Only this AppUtil result is stored as CURRENT_LOC_ADDRESS; nothing here uses a
            // result from the GeocodingClient call that follows.
            String locAddress =
                    AppUtil.reverseGeocodeLatLng(location.getLatitude(), location.getLongitude());
            // GEOCODE ADDRESS BASED ON LATITUDE AND LONGITUDE
            GeocodingClient.getInstance()
                    .reverseGeocode("" + location.getLatitude(),
                            "" + location.getLongitude(), false);

            if (!AppUtil.isNullOrBlank(locAddress)) {
                AppController.getInstance().getSessionStore()
                        .putSessionValue("CURRENT_LOC_ADDRESS", locAddress);
            }

        }

        String homeAddress = AppController.getInstance().getSessionStore()
                .getValue("HOME_ADDRESS");

        if (!AppUtil.isNullOrBlank(homeAddress)) {
            LoggerProvider.LOGGER.debugTagged(TAG, "HomeAddress::" + homeAddress);
            LatLng latLng = AppUtil
                    .geocodeAddress(AppController.getInstance().getAppContext(), homeAddress);

            // When geocoding gives no result, the earlier home coordinates stay as they were and
            // only a log line is written.
            if (latLng != null) {
                final Double homeLatitude = latLng.latitude;
                final Double homeLongitude = latLng.longitude;

                AppController.getInstance().getSessionStore()
                        .putValue("HOME_LOCATION_LATITUDE", "" + homeLatitude);
                AppController.getInstance().getSessionStore()
                        .putValue("HOME_LOCATION_LONGITUDE", "" + homeLongitude);

                LoggerProvider.LOGGER.debugObjects(TAG, "LatLong::" + homeLatitude, " " + homeLongitude);

            } else {

                LoggerProvider.LOGGER.debugTagged(TAG, "LatLng null ");

            }
        }

    }

    /**
     * Checks whether any of the current or home coordinates is missing,
     * in which case the location has to be refreshed
     */
    private boolean hasSavedLocation() {
        // Current coordinates are read with getSessionValue and home coordinates with getValue,
        // matching the put methods used in onLocationChanged.
        return AppUtil.isBlank(AppController.getInstance().getSessionStore()
                .getSessionValue("LOCATION_LATITUDE"))
                || AppUtil.isBlank(
                AppController.getInstance().getSessionStore().getSessionValue("LOCATION_LONGITUDE"))
                || AppUtil.isBlank(AppController.getInstance().getSessionStore()
                .getValue("HOME_LOCATION_LATITUDE")) || AppUtil.isBlank(
                AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LONGITUDE"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The provider type comes from the session store, not the field, so it is the value
        // written in onCreateView or left there by an earlier screen.
        AnalyticsTracker.getInstance().trackFindDoctorScreen(requireActivity(),
                "Find a Doctor: Search", "Find a Doctor",
                "Find a Doctor", "Find a Doctor: Search",
                AppController.getInstance().getSessionStore()
                        .getValue("PROVIDER_TYPE"));

    }

    /**
     * To update the title in the toolbar
     */

    private void updateTitle() {

        // Y matches case-insensitively; any other value, null included, gives the fixed Search
        // Providers title.
        showToolbar("Y".equalsIgnoreCase(searchFilterSource) ?
                                 getString(R.string.select_speciality) :
                                 "Search Providers", true,
                false, false, false);

    }

    /**
     * To Setup the Tabs
     */
    private void setupTabs(View rootView) {

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        setupPager(viewPager);
        // The pager is filled first, so it has pages even when the strip is hidden. The strip is
        // hidden when the filter source is Y or the type is Pharmacies, ignoring case, and is
        // linked to the pager only otherwise.
        if ("Y".equalsIgnoreCase(searchFilterSource)
                || "Pharmacies"
                .equalsIgnoreCase(providerType)) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        // Permission results are passed to the helper created in onCreateView.
        locationHelper.handlePermissionsResult(permissions, grantResults);

    }

    /**
     * The provider type is always passed on, after onCreateView's default; the plan type is copied
     * only when this fragment has arguments.
     */
    private void setupPager(ViewPager viewPager) {
        SearchTabPagerAdapter adapter = new SearchTabPagerAdapter(getChildFragmentManager());
        ProviderSearchFragment searchProviderFragment = new ProviderSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", providerType);
        if (getArguments() != null) {
            bundle.putParcelable("PLAN_TYPE",
                    getArguments().getParcelable("PLAN_TYPE"));
        }
        searchProviderFragment.setArguments(bundle);

        // Every type except Pharmacies gets two pages: the type or specialty list at index 0 and
        // the name search at index 1. Pharmacies gets only the name page. UrgentCare and Facility
        // build identical titles from the provider label plus " Type" and " Name", while unlisted
        // types use " Specialty" for the first page.
        switch (providerType) {
            case "UrgentCare":
                adapter.addFragment(searchTypeFragment,
                        SearchResultTitles.getProviderLabel(providerType, false) + " Type");
                adapter.addFragment(searchProviderFragment,
                        SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
            case "Facility":
                adapter.addFragment(searchTypeFragment,
                        SearchResultTitles.getProviderLabel(providerType, false) + " Type");
                adapter.addFragment(searchProviderFragment,
                        SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
            case "EquipmentAndSupplies":
                adapter.addFragment(searchTypeFragment, getString(R.string.doctor_equipment_type));
                adapter.addFragment(searchProviderFragment, getString(R.string.doctor_equipment_name));
                break;
            case "Pharmacies":
                adapter.addFragment(searchProviderFragment,
                        SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
            default:
                adapter.addFragment(searchTypeFragment,
                         SearchResultTitles.getProviderLabel(providerType, false) + " Specialty");
                adapter.addFragment(searchProviderFragment,
                         SearchResultTitles.getProviderLabel(providerType, false) + " Name");
                break;
        }

        viewPager.setAdapter(adapter);
        // track the search type tab toggles
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ClickTracer.onPageSelectedEnter(position);
                try {
                    // Positions 0 and 1 send the Type and Name toggle events; in the two-page
                    // layouts these are the type tab and the name tab.
                    if (position == 0) {
                        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(),
                                "Find a Doctor", "Search: Search Type Toggle",
                                "Search: Search Type Toggle: Type");
                    } else if (position == 1) {
                        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(),
                                "Find a Doctor", "Search: Search Type Toggle",
                                "Search: Search Type Toggle: Name");
                    }
                } finally {
                    ClickTracer.onPageSelectedExit();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
