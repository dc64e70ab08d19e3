/*
 * Builds the provider search results screen, which has a toolbar and a two-page tab pager: a
 * results list first and a map second, both given the same argument bundle. onCreateView reads the
 * arguments, builds the list fragment and bundle, then wires the tabs, and switching tabs copies
 * results from one page to the other. The fragment also listens for device location and stores
 * coordinates, the current address and geocoded home coordinates in the session store, where
 * hasLocation later reads them.
 */
package app.providersearch;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ProviderResultsPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.data.location.GeocodingClient;
import search.SearchTracker;
import tracing.ClickTracer;

import java.util.ArrayList;

/**
 * Results Fragment
 */

public class ProviderResultsFragment extends ToolbarFragment implements LocationListener {
    private static final String TAG = "g";
    /**
     * Created in onCreateView before setupTabs runs; setupViewPager puts it at pager index 0, and
     * the page listener casts it to ProviderResultsListFragment.
     */
    Fragment listFragment;
    /**
     * One bundle shared by the list and map fragments, so both see the same plan type, provider
     * type and unified flag.
     */
    Bundle fragmentArgs;
    private PlanType planType;
    private LocationHelper permissionHelper;
    private boolean unified;
    private String providerType;
    /**
     * With no arguments the provider type falls back to Doctor, while planType stays null and
     * unified stays false; with arguments, a missing PROVIDER_TYPE key also yields Doctor.
     */
    private void readArguments() {
        if (getArguments() != null) {
            providerType = getArguments().getString("PROVIDER_TYPE", "Doctor");
            planType = getArguments().getParcelable("PLAN_TYPE");
            unified = getArguments().getBoolean("UNIFIED", false);
        }else{
            providerType = "Doctor";
        }
    }

    private void trackUnified() {
        if(unified) {
            SearchTracker.getInstance().setSearchType("Unified");
        }
    }
    private void setupToolbar() {
        // The physician-and-specialist flag wins over the provider type; otherwise the provider
        // label is formatted into the results title.
        String appBarTitle = ProfileStore.getInstance().isPhysicianAndSpecialistSearch() ?
                getString(R.string.physician_and_spcecialist) :
                getString(R.string.provider_results, SearchResultTitles.getProviderLabel(providerType, false));
        showToolbar(appBarTitle, true, false, false, false);
        setBottomNavVisible(true);
        Drawable iconDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.down_arrow);
        int color = ContextCompat.getColor(requireActivity(), R.color.colorBlueHeading);

        AppUtil.setDrawableTint(iconDrawable, color);
        setBackIcon(iconDrawable, true);
    }

    private void setupTabs(View rootView) {
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        ViewPager vp = rootView.findViewById(R.id.viewpager);
        setupToolbar();
        setupViewPager(vp);
        // Runs after setAdapter so the tabs are built from the adapter's pages and the titles
        // passed to addFragment.
        tabLayout.setupWithViewPager(vp);
    }

    private boolean hasLocation() {
        // True when any one of the four values is present: temporary device latitude or longitude,
        // or stored home latitude or longitude.
        return (AppUtil.hasValue(AppController.getInstance().getSessionStore().getTempValue("LOCATION_LATITUDE")) || AppUtil.hasValue
                (AppController.getInstance().getSessionStore().getTempValue("LOCATION_LONGITUDE"))
                || AppUtil.hasValue(AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LATITUDE")) ||
                AppUtil.hasValue
                        (AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LONGITUDE")));
    }

    private void setupViewPager(ViewPager vp) {
        ProviderResultsPagerAdapter tabPagerAdapter = new ProviderResultsPagerAdapter(getChildFragmentManager());
        Fragment mapFragment = new ProviderMapFragment();
        mapFragment.setArguments(fragmentArgs);
        // The order of these addFragment calls fixes the indexes the page listener relies on: 0
        // for the list, 1 for the map.
        tabPagerAdapter.addFragment(listFragment, getString(R.string.results_list));
        tabPagerAdapter.addFragment(mapFragment, getString(R.string.results_map));
        vp.setAdapter(tabPagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Enter is paired with onCallbackExit in the finally block, so the exit is
                // recorded even if a cast or update below throws.
                ClickTracer.onPageSelectedEnter(position);try{

                // getItem returns the fragments added above, so these casts hold only while index
                // 0 is the list and index 1 is the map.
                ProviderResultsListFragment list = (ProviderResultsListFragment) tabPagerAdapter.getItem(0);
                ProviderMapFragment map = (ProviderMapFragment) tabPagerAdapter.getItem(1);
                // check if we just did a map search, then we update the list
                if (position == 0) {
                    AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "Find a Doctor", "Results: List View Toggle", "Results: List View Toggle");
                    LoggerProvider.logger.debugTagged(TAG, "List data is " + list.getResults().size());
                    ProviderSearchPresenter presenter = map.presenter;
                    // The hasError flag on the map's presenter is the cue to sync the list from
                    // the map. It is reset first so a later return to the list does not repeat the
                    // copy; with map results the list takes them and the presenter's count,
                    // otherwise the list is emptied and shown the presenter's error, which is then
                    // cleared.
                    if (presenter != null && presenter.hasError == true) {
                        presenter.hasError = false;
                        if (map.getProviderList() != null && map.getProviderList().size() != 0) {
                            list.onResultsLoaded(map.getProviderList(), presenter.resultCount);
                            // GalnoVik filter results are copied only while that filter is
                            // enabled, keeping the list presenter's filter state in line with the
                            // map's.
                            if (SearchFilters.galnoVikFilterEnabled) {
                                list.presenter.setGalnoVikFilterResults(presenter.getGalnoVikFilterResults());
                            }
                        } else {
                            LoggerProvider.logger.debugObjects(TAG, "Redo search results are empty - error ", presenter.error);
                            //An error has occured
                            list.setResults(new ArrayList());
                            list.handleResultsError(presenter.error);
                            presenter.error = null;
                        }
                    }
                }

                // check if we moved to map view, then we update the map view
                if (position == 1) {
                    // Moving to the map always redraws it from the list's current results, so the
                    // map follows the list.
                    map.showSearchResults(list.getResults());
                    AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "Find a Doctor", "Results: Map View Toggle", "Results: Map View Toggle");
                    LoggerProvider.logger.debugTagged(TAG, "Map data is " + list.getResults().size());
                }}finally{ClickTracer.onCallbackExit();}
            }
        });
    }

    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Navigation", "Back Arrow", "Back Arrow");
        // Marks FROM_SEARCH_RESULTS as Y before the toolbar is reset and the base class handles
        // the refresh; onDestroy sets the same flag.
        AppController.getInstance().getSessionStore().putValue("FROM_SEARCH_RESULTS" , "Y");
        // When FROM_SCREEN is getCareCTA, in any letter case, the toolbar shows the get-care
        // title; any other value, or no arguments, gives the find-a-doctor title.
        if (getArguments() != null && "getCareCTA".equalsIgnoreCase(getArguments().getString("FROM_SCREEN"))) {
            showToolbar(getString(R.string.new_dashboard_get_care_title), true, false, false, false);
        } else {
            showToolbar(getString(R.string.nav_findadoctor), true, false, false, false);
        }
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_search_results, container, false);

        // onCreateView can run again for the same fragment instance, so a helper left from an
        // earlier view is stopped before a new one replaces it.
        if (permissionHelper != null) {
            permissionHelper.stopLocationUpdates();
        }
        permissionHelper = new LocationHelper(requireActivity(), this);

        // Updates start only when some coordinate is already stored; otherwise the helper is
        // created but not started here.
        if (hasLocation()) {
            permissionHelper.startLocationUpdates();
        }

        // Must run before the bundle below is filled, since the bundle copies the fields this
        // sets.
        readArguments();
        trackUnified();

        listFragment = new ProviderResultsListFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putParcelable("PLAN_TYPE", planType);
        fragmentArgs.putString("PROVIDER_TYPE", providerType);
        fragmentArgs.putBoolean("UNIFIED", unified);
        listFragment.setArguments(fragmentArgs);
        AppController.getInstance().getSessionStore().putValue("UNIFIED", unified ? "Y" : "N");

        setupTabs(rootView);

        // Reads the provider type stored in the session, not the one from this fragment's
        // arguments.
        if ("UrgentCare".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("PROVIDER_TYPE"))) {
            DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: Urgent Care");
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates only if onCreateView created a helper; a fragment destroyed before its
        // view was made has none.
        if (permissionHelper != null) {
            permissionHelper.stopLocationUpdates();
        }
        AppController.getInstance().getSessionStore().putValue("FROM_SEARCH_RESULTS" , "Y");
    }

    @Override
    public void onLocationChanged(Location mLastLocation) {
        // A null location skips the device coordinates, but the home address below is still
        // geocoded.
        if (mLastLocation != null) {
            AppController.getInstance().getSessionStore().putTempValue("LOCATION_LATITUDE", String.valueOf(mLastLocation.getLatitude()));
            AppController.getInstance().getSessionStore().putTempValue("LOCATION_LONGITUDE", String.valueOf(mLastLocation.getLongitude()));
            LoggerProvider.logger.debugTagged(TAG, "Latitude:" + mLastLocation.getLatitude() + ", Longitude:" + mLastLocation
                    .getLongitude());
            String location = AppUtil.getAddressFromLatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            GeocodingClient.getInstance().reverseGeocode(String.valueOf(mLastLocation.getLatitude()), String.valueOf(mLastLocation.getLongitude()),false);
            // The address is stored only when non-empty, so an earlier CURRENT_LOC_ADDRESS stays
            // when the lookup yields nothing.
            if (!AppUtil.isEmpty(location))
                AppController.getInstance().getSessionStore().putTempValue("CURRENT_LOC_ADDRESS", location);
        }
        // Each location callback geocodes the saved home address again and overwrites the stored
        // home coordinates; for example 37.7 and -122.4 are stored as the strings "37.7" and
        // "-122.4". A failed lookup leaves the earlier values in place.
        String homeAddress = AppController.getInstance().getSessionStore().getValue("HOME_ADDRESS");
        if (!AppUtil.isEmpty(homeAddress)) {
            LoggerProvider.logger.debugTagged(TAG, "HomeAddress::" + homeAddress);
            LatLng latLng = AppUtil.getLatLngFromAddress(AppController.getInstance().getAppContext(), homeAddress);
            if (latLng != null) {
                AppController.getInstance().getSessionStore().putValue("HOME_LOCATION_LATITUDE", "" + latLng.latitude);
                AppController.getInstance().getSessionStore().putValue("HOME_LOCATION_LONGITUDE", "" + latLng.longitude);
                LoggerProvider.logger.debugObjects(TAG, "LatLong::" + latLng.latitude, " " + latLng.longitude);
            } else {
                LoggerProvider.logger.debugTagged(TAG, "LatLng null ");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any exception, including one from a null helper before any view was created, is logged
        // here instead of being thrown.
        try {
            permissionHelper.onRequestPermissionsResult(permissions, grantResults);
        } catch (Exception e) {
            LoggerProvider.logger.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "Find a Doctor: Results", "Find a Doctor", "Find a Doctor", "Find a Doctor: Results");
    }
}
