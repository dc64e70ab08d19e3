/*
 * Shows provider search results as markers on a Google map and opens a provider dialog when a
 * marker is tapped. Results arrive as a list of lists of HealthcareProviderInfo. updateMapMarkers
 * groups every drawn entry by a "latitude=longitude" string key into two parallel tables and draws
 * one marker per key, with that key as the marker title. onPinClicked looks the title back up to
 * choose the single-provider or multi-provider dialog. onCreateView requests the map
 * asynchronously, and both onMapReady and showSearchResults call updateMapMarkers, so results may
 * arrive before or after the map. Panning more than 0.025 miles from originalPosition reveals a
 * redo-search button that writes the visible centre into SearchFilters and reloads page one
 * through the presenter.
 */
package app.providersearch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.facility.ProviderDetailsFragment;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ProviderMapFragment extends Fragment implements LoggerProvider, OnMapReadyCallback {

    /** Log tag. */
    private final String tag = ProviderMapFragment.class.getSimpleName();

    private final int mode = 1;
    /**
     * Set by readArguments, and "Doctor" when absent. The dialogs test it to decide which
     * new-patient, group, network and referral indicators apply. The name, specialty and review
     * rows test the presenter's category instead.
     */
    private String providerType;
    /**
     * Shown by onCameraMoved after a far enough pan. Hidden again by a redo tap, or whenever
     * updateMapMarkers draws a non-empty result set.
     */
    private CustomFontTextView redoSearchButton;
    private View rootView;
    /**
     * Null until onMapReady runs. showSearchResults and updateMapMarkers skip all map work while
     * it is null.
     */
    private GoogleMap googleMap;
    /**
     * Camera target captured on each tracked camera move. onRedoSearchClicked reads it as the
     * centre of the new search, so it stays null until the map has moved while a reference point
     * was set.
     */
    private LatLng centerPosition;
    /**
     * Outer list of inner lists of HealthcareProviderInfo. showSearchResults and updateMapMarkers
     * point it at the same object as searchResults, and getProviderList hands out this reference.
     */
    private List providerList = new ArrayList();
    /**
     * The source that updateMapMarkers draws from. onSearchError sets it to null, so the next
     * redraw only clears the map.
     */
    private List searchResults = new ArrayList();
    /**
     * Package-private and created in onCreateView, so it is null before the view exists.
     */
    ProviderSearchPresenter presenter;
    /**
     * Reference point for the pan distance in onCameraMoved. It is reset in four places: to the
     * camera target after each drawn result set, to the search centre on redo, and to the centring
     * point chosen in showSearchResults or centerOnHomeLocation.
     */
    private LatLng originalPosition;
    /**
     * Keyed by "latitude=longitude", built exactly from each provider's coordinate strings. The
     * length of the list at a key is the number of entries sharing that point, and more than one
     * makes a numbered marker.
     */
    private Hashtable pinsByLocation = new Hashtable<>();
    /**
     * Uses the same keys as pinsByLocation but holds the provider entries themselves. Both lists
     * at a key gain one element per entry, so their sizes match and onPinClicked can pick the
     * dialog from this table alone.
     */
    private Hashtable providersByLocation = new Hashtable<>();
    /**
     * Read from the "UNIFIED" argument and passed to presenter.setAllGroupsSelected in
     * onCreateView.
     */
    private boolean unified;

    /**
     * Click handler for marker.
     */
    private boolean onPinClicked(Marker pin) {

        // Returning true at the end tells the map the click is consumed, so the map's default
        // centring and info-window display do not run. This method moves the camera and shows the
        // info window itself before opening a dialog.
        AnalyticsTracker.getInstance().trackNavigation(this.getContext(),
                "Find a Doctor",
                "Results: Map Interaction",
                "Results: Map Interaction: Pin Detail");

        // Center to the pin position
        final LatLng pinPosition = new LatLng(pin.getPosition().latitude, pin.getPosition().longitude);
        // A new LatLng is built from the marker position and the camera jumps there without
        // animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(pinPosition));

        // Show pin info window
        pin.showInfoWindow();

        // Get the list of doctors at this pin
        List<HealthcareProviderInfo> locationProviderList = (List<HealthcareProviderInfo>) providersByLocation.get(pin.getTitle());

        // Render pin info dialog
        if (locationProviderList != null && locationProviderList.size() > 0 && locationProviderList.get(0) != null) {
            // One entry opens the single-provider dialog. Two or more open the list dialog, which
            // takes the shared address and distance from the first entry.
            if (locationProviderList.size() == 1) {
                showSinglePinDialog(locationProviderList.get(0), pin);
            }
            else {
                showMultiPinDialog(locationProviderList, pin);
            }
        }

        return true;
    }

    /**
     * Close handler for all info windows.
     */
    private void onInfoWindowClosed(Marker pin) {
        // Only markers whose key holds exactly one location are reset to the single pin icon.
        // Numbered markers for shared points keep the bitmap drawn in updateMapMarkers, and an
        // unknown title changes nothing.
        final List<HealthCareProviderServiceLocation> pins = (List<HealthCareProviderServiceLocation>) pinsByLocation.get(pin.getTitle());

        if (pins != null) {
            if (pins.size() == 1) {
                // change to single pin icon
                pin.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_single));
            }
        }
    }

    /**
     * Registered as the camera move listener by updateMapMarkers. It measures how far the camera
     * centre has drifted from originalPosition and shows the redo-search button once the gap
     * passes 0.025 miles. It never hides the button, so panning back leaves it visible until a
     * redo tap or a redraw.
     */
    private void onCameraMoved(){

        logger.debugTagged(tag, "mOriginalPosition " + originalPosition);
        logger.debugTagged(tag, "mCenterPosition " + centerPosition);

        googleMap.getCameraPosition();

        double distance;

        // With no reference point yet, nothing is tracked: centerPosition keeps its old value and
        // no analytics event is sent.
        if (originalPosition != null) {

            AnalyticsTracker.getInstance().trackNavigation(this.getContext(),
                    "Find a Doctor",
                    "Results: Map Interaction",
                    "Results: Map Interaction: Scroll");

            centerPosition = googleMap.getCameraPosition().target;
            float[] results = new float[1];
            // Location.distanceBetween writes the great-circle distance in metres into results[0].
            Location.distanceBetween(centerPosition.latitude, centerPosition.longitude,
                    originalPosition.latitude, originalPosition.longitude, results);

            // One mile is 1609.344 metres. For example, 80 m gives 80 / 1609.344 ≈ 0.0497 miles,
            // above the 0.025 threshold, while 30 m gives ≈ 0.0186 and leaves the button alone.
            // The threshold works out to about 40.2 metres.
            distance = (results[0] / 1609.344);

            logger.debugTagged(tag, "Distance between old and new point is " + distance);
            if (distance > .025) {
                //show the button
                redoSearchButton.setVisibility(View.VISIBLE);
                redoSearchButton.setText(getString(R.string.redo_map_search));
            }
            logger.debugTagged(tag, "Center Position is " + centerPosition.latitude + "," + centerPosition.longitude);
        }
    }

    /**
     * Click handler for redo search.
     */
    private void onRedoSearchClicked(View v) {

        // The button is hidden first, even when there is no centre to search from, so a tap while
        // centerPosition is still null only hides it.
        redoSearchButton.setVisibility(View.GONE);

        if (centerPosition != null) {
            logger.debugTagged(tag, "Redo request  mCenterPosition.latitude = " +
                    centerPosition.latitude +
                    " mCenterPosition.longitude = " +
                    centerPosition.longitude);

            // The search centre becomes the new reference point, so later pans are measured from
            // where this search was made rather than from the old results.
            originalPosition = new LatLng(centerPosition.latitude, centerPosition.longitude);

            // These static fields in SearchFilters are the inputs for the rerun search. The term
            // is emptied and the visible centre is passed as strings.
            SearchFilters.searchMode = 2;
            SearchFilters.useCenterSearch = true;
            SearchFilters.searchTerm = "";
            SearchFilters.centerLatitude = Double.toString(centerPosition.latitude);
            SearchFilters.centerLongitude = Double.toString(centerPosition.longitude);

            // Rerun the search
            presenter.loadMapPage(1);

            // The analytics event is sent only after the reload has been requested, and only when
            // a centre existed.
            AnalyticsTracker.getInstance().trackNavigation(this.getContext(),
                    "Find a Doctor",
                    "Results: Map Interaction",
                    "Results: Map Interaction: Redo Search");
        }
    }

    /**
     * Used by the list dialog's distance label. The navigation URI carries the provider's latitude
     * and longitude, for example "google.navigation:q=34.05,-118.24", and setPackage limits the
     * intent to the Google Maps app. If that app is missing, the ActivityNotFoundException is only
     * logged, so the tap does nothing visible.
     */
    private void openDirections(HealthcareProviderInfo healthcareProviderInfo, View view) {

        AnalyticsTracker.getInstance().trackNavigation(this.getContext(),
                "Find a Doctor",
                "Details: Get Directions",
                "Details: Get Directions CTA: Map");

        try {
            Uri gmmIntentUri =
                    Uri.parse("google.navigation:q=" + healthcareProviderInfo.getLatitude() + "," + healthcareProviderInfo.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            requireActivity().startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            // Only the launch is guarded. The analytics event was sent before the attempt, so a
            // failed launch is still tracked.
            logger.errorWithThrowable(tag, ex);
        }
    }

    /**
     * Dials the raw phone number from the provider, not the formatted text shown in the dialog.
     * For example, a stored "5551234567" becomes the URI "tel:5551234567".
     */
    private void callProvider(HealthcareProviderInfo healthcareProviderInfo, View view) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call, so
        // no call permission is asked for.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(
                Uri.parse("tel:" + healthcareProviderInfo.getPhoneNumber()));

        startActivity(intent);
    }

    /**
     * Static, so the cancel handler needs only the marker and the dialog. The info window is
     * hidden here as well as by the dismiss listener, which runs again once the dialog closes.
     */
    private static void hideMarkerAndDismiss(Marker pin, Dialog pinDialog, View view) {
        // Close info window on pin
        pin.hideInfoWindow();
        pinDialog.dismiss();
    }

    /**
     * Hands the tapped provider to the details screen. The info object itself goes into
     * CacheManager under "HealthcareProviderInfo". Only the location index and a toolbar title
     * built from providerType travel in the arguments bundle.
     */
    private void openDetailsFromDialog(HealthcareProviderInfo healthcareProviderInfo, Dialog pinDialog, View view) {

        AnalyticsTracker.getInstance().trackNavigation(this.getContext(),
                "Find a Doctor",
                "Results: Provider Details",
                "Results: Provider Details: Map Pin");

        CacheManager.getInstance().put("HealthcareProviderInfo", healthcareProviderInfo);
        ProviderDetailsFragment providerDetailsFragment = new ProviderDetailsFragment();
        Bundle args2 = new Bundle();
        // The index is the entry's position within its result group, set in updateMapMarkers
        // before the entry was stored.
        args2.putInt("service_location_index", healthcareProviderInfo.getLocationIndex());
        // The provider_results format string is filled with the label that getProviderLabel
        // returns for providerType with false.
        args2.putString("TOOLBAR_HEADER", getString(R.string.provider_results, SearchResultTitles.getProviderLabel(getProviderType(), false)));
        AppUtil.addFragment(providerDetailsFragment, requireActivity().getSupportFragmentManager(), args2);
        // The dialog is dismissed only after the details fragment is added, and only if it is
        // still showing.
        if (pinDialog.isShowing())
            pinDialog.dismiss();
    }

    /**
     * Builds the same navigation intent as openDirections but is wired to the single-provider
     * dialog's distance label, with the same logging when Google Maps is missing.
     */
    private void openDirectionsFromDialog(HealthcareProviderInfo healthcareProviderInfo, View view) {

        AnalyticsTracker.getInstance().trackNavigation(this.getContext(),
                "Find a Doctor",
                "Details: Get Directions",
                "Details: Get Directions CTA: Map");

        try {
            Uri gmmIntentUri =
                    Uri.parse("google.navigation:q=" + healthcareProviderInfo.getLatitude() + "," + healthcareProviderInfo.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            requireActivity().startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            logger.errorWithThrowable(tag, ex);
        }
    }

    /**
     * The last fallback for centring in showSearchResults. It reads the stored home coordinates as
     * strings and, when both are present, makes them the reference point and moves the camera
     * there at zoom 12. With either value missing, the camera and originalPosition stay unchanged.
     * A non-numeric stored value makes parseDouble throw, and nothing here catches it.
     */
    private void centerOnHomeLocation(){

        final SessionManager sessionStore = AppController.getInstance().getSessionStore();
        final String inputAddressLatitude = sessionStore.getValue("HOME_LOCATION_LATITUDE");
        final String inputAddressLongitude = sessionStore.getValue("HOME_LOCATION_LONGITUDE");
        if (inputAddressLatitude != null && inputAddressLongitude != null) {
            originalPosition = new LatLng(Double.parseDouble(inputAddressLatitude), Double.parseDouble(inputAddressLongitude));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(originalPosition, 12));
        }
    }

    /**
     * Read the fragment arguments.
     */
    private void readArguments() {

        // Missing arguments and a missing key both give provider type "Doctor" and unified false,
        // so the fragment works without any bundle.
        if (this.getArguments() != null) {
            providerType = this.getArguments().getString("PROVIDER_TYPE", "Doctor");
            unified = this.getArguments().getBoolean("UNIFIED", false);
        } else {
            providerType = "Doctor";
            unified = false;
        }
    }

    /**
     * Cache all views.
     */
    private void findViews() {
        // Looked up on rootView, so onCreateView must inflate rootView before this runs.
        redoSearchButton = rootView.findViewById(R.id.textview_redo_search);

        // Delay setup of the map until the map fragment instantiates
        final SupportMapFragment mapView = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_view_results);
        // getMapAsync calls onMapReady later on the main thread, and that is when googleMap gets
        // set. If the child map fragment is absent, no map is ever set and every marker call does
        // nothing.
        if (mapView != null) {
            mapView.getMapAsync(this);
        }
    }

    /**
     * Entry point for a new result set. Both list fields point at the same list, the camera is
     * centred only if the map already exists, and then markers are redrawn. If the map is not
     * ready yet, onMapReady later draws these results from searchResults.
     */
    public void showSearchResults (List healthcareProviderInfoLists) {
        searchResults = healthcareProviderInfoLists;
        providerList = healthcareProviderInfoLists;
        if (googleMap != null) {
            // Centring follows a fixed order: the first result's coordinates, then the fallback
            // coordinates in SearchFilters, then the stored home location.
            if(healthcareProviderInfoLists != null
                    && healthcareProviderInfoLists.size() > 0
                    && healthcareProviderInfoLists.get(0) != null
                    && ((List) healthcareProviderInfoLists.get(0)).get(0) != null
                    && !AppUtil.isNullOrBlank(((HealthcareProviderInfo)((List)healthcareProviderInfoLists.get(0)).get(0)).getLatitude())
                    && !AppUtil.isNullOrBlank(((HealthcareProviderInfo)((List)healthcareProviderInfoLists.get(0)).get(0)).getLongitude())){
                // The first entry of the first group gives the centre. For example, latitude
                // "34.05" and longitude "-118.24" move the camera to that point at zoom 12 and
                // make it the reference for pan distance.
                double latitude = Double.parseDouble(((HealthcareProviderInfo)((List)healthcareProviderInfoLists.get(0)).get(0)).getLatitude());
                double longitude = Double.parseDouble(((HealthcareProviderInfo)((List)healthcareProviderInfoLists.get(0)).get(0)).getLongitude());
                originalPosition = new LatLng(latitude, longitude);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(originalPosition, 12));
            }
            else if (!AppUtil.isNullOrBlank(SearchFilters.fallbackLatitude)
                    && !AppUtil.isNullOrBlank(SearchFilters.fallbackLongitude)){
                // Reached when the first entry has no usable coordinates or the list is empty. The
                // fallback strings are parsed and applied the same way, at the same zoom.
                originalPosition = new LatLng(Double.parseDouble(SearchFilters.fallbackLatitude), Double.parseDouble(SearchFilters.fallbackLongitude));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(originalPosition, 12));
            }
            else{
                // Reached with neither first-result coordinates nor a fallback pair. If home is
                // also missing, the camera stays where it was.
                centerOnHomeLocation();
            }
        }

        // Add results to the map
        updateMapMarkers();
    }

    /**
     * Shows a popup with the providers available at a multi-pin location.
     * @param clickedPin the marker clicked on the map
     */
    public void showMultiPinDialog(List healthcareProviderInfoList, Marker clickedPin) {

        // All entries in the list share one point, so the first one supplies the address and
        // distance shown once at the top. A null first entry means no dialog at all.
        HealthcareProviderInfo infoItem = (HealthcareProviderInfo) healthcareProviderInfoList.get(0);

        if (infoItem != null) {

            AnalyticsTracker.getInstance().trackNavigation(this.getActivity(),
                    "Find a Doctor",
                    "Details: Multiple Locations",
                    "Details: Multiple Locations CTA: Expand");

            // The marker's info window is hidden so that only the dialog shows over the map.
            clickedPin.hideInfoWindow();

            // A new dialog is built on every tap. FLAG_DIM_BEHIND is cleared so the map stays
            // undimmed, and setCancelable lets the back key close it, which still triggers the
            // dismiss listener.
            final Dialog dialog = new Dialog(this.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_provider_search_results_map_view_multi_pin);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(true);


            TextView multiPinDialogTitle = dialog.findViewById(R.id.multi_pin_alert_dialog_title);
            TextView textView = dialog.findViewById(R.id.textview_provider_distance);
            TextView address_1 = dialog.findViewById(R.id.textview_provider_address_1);
            TextView address_2 = dialog.findViewById(R.id.textview_provider_address_2);

            LinearLayout linearDoctorLayout = dialog.findViewById(R.id.linear_layout_multi_pin_provider_details);
            Button imgButtonCancel = dialog.findViewById(R.id.multi_pin_dialog_btn_cancel);

            // The cancel button hides the info window and dismisses the dialog through
            // hideMarkerAndDismiss, wrapped in the click tracer.
            imgButtonCancel.setOnClickListener(view -> onMultiPinCancelClicked(clickedPin, dialog, view));

            // The count is the number of entries at this point. For example, three entries give "3
            // ", then the provider title, then the at-this-location text.
            String dialogTitle = healthcareProviderInfoList.size() + " " + SearchResultTitles.getProviderTitle(providerType) + " " + getString(R.string.at_this_location);

            // Equipment and supplies replace the provider title with a lowercased label taken from
            // resources.
            if ("EquipmentAndSupplies".equalsIgnoreCase(providerType)) {
                dialogTitle = healthcareProviderInfoList.size() + " " + getString(R.string.prior_auth_providers_name).toLowerCase() + " " + getString(R.string.at_this_location);
            }
            multiPinDialogTitle.setText(dialogTitle);

            address_1.setText(infoItem.getAddressLine1());
            address_1.setContentDescription(infoItem.getAddressLine1());
            address_2.setText(infoItem.getAddressLine2());
            address_2.setContentDescription(infoItem.getAddressLine2());
            // The distance text is the entry's distance with the miles string appended directly;
            // no space is added here.
            textView.setText(infoItem.getDistance() + getString(R.string.miles));
            // The distance label is the directions link for the shared point, using the first
            // entry's coordinates.
            textView.setOnClickListener(view -> onDirectionsClicked(this, infoItem, view));

            // Add all of the specific doctor info for this location
            logger.debugTagged(tag, "linearDoctorLayout healthcareProviderInfoList.size() position  " + healthcareProviderInfoList.size());
            // Builds one row per entry, in list order. Each row is built inside its own try, so an
            // exception in one row is logged and that row skipped while the others still render.
            for (int position = 0; position < healthcareProviderInfoList.size(); position++) {

                try {
                    // A fresh inflater is looked up for each row. Rows inflate against
                    // linearDoctorLayout only for layout params and are attached by addView at the
                    // end, so a row that fails midway never appears.
                    LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.provider_search_map_view_multi_pin_item, linearDoctorLayout, false);

                    TextView textViewProviderName = rowView.findViewById(R.id.textview_provider_name);
                    final TextView textViewProviderSpecialty = rowView.findViewById(R.id.textview_provider_specialty);
                    final TextView textViewMedicalGroups = rowView.findViewById(R.id.textView_medical_groups);
                    final TextView textViewProviderPhoneNumber = rowView.findViewById(R.id.textview_provider_phone_number);
                    LinearLayout linearLayoutProviderDetails = rowView.findViewById(R.id.linear_layout_provider_details);
                    TextView textViewInMyGalnoVik = rowView.findViewById(R.id.textview_in_my_medical_group);
                    final ImageView imageViewInMyGalnoVik = rowView.findViewById(R.id.imageView_in_my_medical_group);
                    ImageView imageViewIsInNetwork = rowView.findViewById(R.id.imageView_in_network);
                    TextView textviewIsInNetwork = rowView.findViewById(R.id.textview_in_network);
                    RelativeLayout relativeLayoutNetworkFilterIndicators = rowView.findViewById(R.id.relative_layout_medical_network_indicators);
                    ImageView imageViewAllowsNewPatients = rowView.findViewById(R.id.imageView_accepting_patients);
                    ImageView imageViewAllowsReferral = rowView.findViewById(R.id.imageView_allows_referral);
                    RatingBar rb = rowView.findViewById(R.id.ratingBar_provider);
                    TextView providerReviews = rowView.findViewById(R.id.textview_provider_reviews);

                    // Add the doctor/facility info to the view
                    final HealthcareProviderInfo healthcareProviderInfo = (HealthcareProviderInfo) healthcareProviderInfoList.get(position);
                    // Null entries produce no row, so the count in the title can exceed the number
                    // of rows shown.
                    if (healthcareProviderInfo != null) {
                        // The name, specialty and review rules below depend on the presenter's
                        // category. The indicator rules further down depend on the providerType
                        // argument.
                        String providerCategory = presenter.getProviderCategory();

                        String fullName = healthcareProviderInfo.getFullName();
                        // Person-type categories prefer the full name. Any other category, or a
                        // blank full name, falls back to the plain name. With both blank, the name
                        // view keeps its layout text.
                        if (("Doctor".equalsIgnoreCase(providerCategory)
                                || "Dentist".equalsIgnoreCase(providerCategory)
                                || "PrimaryCarePhysician".equalsIgnoreCase(providerCategory)
                                || "MentalHealth".equalsIgnoreCase(providerCategory)
                                || "AlternateMedicine".equalsIgnoreCase(providerCategory)
                                || "Vision".equalsIgnoreCase(providerCategory))
                                && !AppUtil.isNullOrBlank(fullName)) {
                            textViewProviderName.setText(fullName);
                            textViewProviderName.setContentDescription(fullName);
                        } else {
                            String name = healthcareProviderInfo.getName();
                            if (!AppUtil.isNullOrBlank(name)) {
                                textViewProviderName.setText(name);
                                textViewProviderName.setContentDescription(name);
                            }
                        }
                        // Re-applying the view's own typeface with the NORMAL style clears any
                        // bold or italic style the layout gave the specialty text.
                        Typeface t = textViewProviderSpecialty.getTypeface();
                        textViewProviderSpecialty.setTypeface(t, Typeface.NORMAL);

                        if ("UrgentCare".equalsIgnoreCase(providerCategory)) {
                            //set static title
                            textViewProviderSpecialty.setText(AppUtil.highlightMatch("Urgent Care Center", "Urgent Care Center"));
                        } else {
                            // highlight the searched specialty names
                            String specialityNames = healthcareProviderInfo.getSpecialityTypes();
                            ProviderSearchPresenter searchPresenter = presenter;
                            SessionManager searchSessionStore = AppController.getInstance().getSessionStore();
                            // The stored specialty keyword may hold several comma-separated terms.
                            // The presenter splits them, and each term is highlighted inside the
                            // provider's specialty list.
                            String keyword = searchSessionStore.getValue("SPECIALTY_NAME");
                            List<String> queryTerms = searchPresenter.splitCommaList(keyword);
                            textViewProviderSpecialty.setText(AppUtil.highlightTerms(specialityNames, queryTerms));
                        }


                        // Reviews show only for these four categories. With reviews accepted, a
                        // count of zero gives the not-yet-rated text in grey. A count of one gives
                        // the number plus the first six characters of the reviews string as a
                        // singular. More than one gives the number plus the full string. A
                        // negative count hides both views. Without accepted reviews, both views
                        // are hidden whatever the count.
                        if ("Doctor".equalsIgnoreCase(providerCategory) || "PrimaryCarePhysician".equalsIgnoreCase(providerCategory) || "MentalHealth".equalsIgnoreCase(providerCategory) || "AlternateMedicine".equalsIgnoreCase(providerCategory)) {
                            if (healthcareProviderInfo.isAcceptingReviews()) {
                                if (healthcareProviderInfo.getNoOfReviews() == 0) {
                                    providerReviews.setText(getString(R.string.text_not_yet_rated));
                                    providerReviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
                                } else {
                                    if (healthcareProviderInfo.getNoOfReviews() == 1) {
                                        providerReviews.setText(healthcareProviderInfo.getNoOfReviews() + " " + (getString(R.string.reviews).substring(0, 6)));
                                        providerReviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_buttonselected));
                                    } else if (healthcareProviderInfo.getNoOfReviews() > 1) {
                                        providerReviews.setText(healthcareProviderInfo.getNoOfReviews() + " " + getString(R.string.reviews));
                                        providerReviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_buttonselected));
                                    } else {
                                        rb.setVisibility(View.GONE);
                                        providerReviews.setVisibility(View.GONE);
                                    }
                                }

                                // The rating is set even when a negative count has already hidden
                                // the bar.
                                rb.setRating(healthcareProviderInfo.getRating());
                            } else {
                                if (healthcareProviderInfo.getNoOfReviews() < 0) {
                                    rb.setVisibility(View.GONE);
                                    providerReviews.setVisibility(View.GONE);
                                } else {
                                    providerReviews.setVisibility(View.GONE);
                                    rb.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            rb.setVisibility(View.GONE);
                            providerReviews.setVisibility(View.GONE);
                        }
                        // Group names are joined in array order, with ", " after every slot but
                        // the last, null slots included, so [A, null, B] becomes "A, , B". The
                        // start of the last named group flagged as the user's own is remembered
                        // for colouring.
                        final HealthcareProviderServiceLocationGalnoVikDetails[] healthcareProviderServiceLocationGalnoVikDetails = healthcareProviderInfo.getHealthcareProviderServiceLocationGalnoVikDetails();
                        if (healthcareProviderServiceLocationGalnoVikDetails != null) {
                            StringBuilder galnoVikNames = new StringBuilder();
                            int matchedGalnoVikStartPosition = -1;
                            String matchedGalnoVikName = "";
                            for (int mgs = 0; mgs < healthcareProviderServiceLocationGalnoVikDetails.length; mgs++) {
                                if (healthcareProviderServiceLocationGalnoVikDetails[mgs] != null) {
                                    if ((healthcareProviderServiceLocationGalnoVikDetails[mgs]).isInMyGalnoVik()) {
                                        if (!AppUtil.isNullOrBlank(healthcareProviderServiceLocationGalnoVikDetails[mgs].getGalnoVikName())) {
                                            // The offset is the builder length before this name is
                                            // appended. For example, after "North" the builder
                                            // holds "North, ", so a matching "South" starts at 7
                                            // and the span covers 7 to 12. A later match
                                            // overwrites an earlier one, so only the last is
                                            // coloured.
                                            matchedGalnoVikStartPosition = galnoVikNames.length();
                                            matchedGalnoVikName = healthcareProviderServiceLocationGalnoVikDetails[mgs].getGalnoVikName();
                                        }
                                    }
                                    galnoVikNames.append(healthcareProviderServiceLocationGalnoVikDetails[mgs].getGalnoVikName());
                                }
                                if (mgs < healthcareProviderServiceLocationGalnoVikDetails.length - 1) {
                                    galnoVikNames.append(", ");
                                }
                            }
                            // -1 means no named group matched, so the joined text is shown
                            // uncoloured.
                            if (matchedGalnoVikStartPosition > -1) {
                                SpannableStringBuilder highlightedNames = new SpannableStringBuilder();
                                highlightedNames.append(galnoVikNames);
                                // Span flags are 0, and the colour is resolved through the
                                // application context rather than the dialog.
                                highlightedNames.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.colorTextBlue)), matchedGalnoVikStartPosition, matchedGalnoVikStartPosition + matchedGalnoVikName.length(), 0);

                                textViewMedicalGroups.setText(highlightedNames);
                            } else {
                                textViewMedicalGroups.setText(galnoVikNames);
                            }

                        } else {
                            // A null group array hides the group view. An empty array instead
                            // shows empty text.
                            textViewMedicalGroups.setVisibility(View.GONE);
                        }
                        // A blank number hides the phone view. Otherwise the formatted number is
                        // shown and read aloud, while a tap dials the unformatted number through
                        // callProvider.
                        if (!AppUtil.isNullOrBlank(healthcareProviderInfo.getPhoneNumber())) {
                            textViewProviderPhoneNumber.setText(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
                            textViewProviderPhoneNumber.setContentDescription(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
                            textViewProviderPhoneNumber.setVisibility(View.VISIBLE);
                            textViewProviderPhoneNumber.setOnClickListener(view -> onCallClicked(this, healthcareProviderInfo, view));
                        } else {
                            textViewProviderPhoneNumber.setVisibility(View.GONE);
                        }
                        // The new-patient icon applies only to these six provider types, and only
                        // when the entry asks for it. For any other type, the view keeps its
                        // layout visibility.
                        if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) || "Dentist".equalsIgnoreCase(providerType) || "Vision".equalsIgnoreCase(providerType) || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                            if(healthcareProviderInfo.isShowAcceptingNewPatients()) {
                                if (healthcareProviderInfo.isAcceptingNewPatients()) {
                                    imageViewAllowsNewPatients.setImageResource(R.drawable.icon_accepting_blue);
                                } else {
                                    imageViewAllowsNewPatients.setImageResource(R.drawable.icon_not_accepting_blue);
                                }
                                imageViewAllowsNewPatients.setVisibility(View.VISIBLE);
                            }
                            else {
                                imageViewAllowsNewPatients.setVisibility(View.GONE);
                            }
                        }
                        // Group and network indicators apply to these six types. An entry in the
                        // user's own group shows that badge and leaves the network views as the
                        // layout set them. Otherwise, with the network filter on, the first
                        // matching case wins, in this order: in-network and shown; status known
                        // and out-of-network shown; status unknown; else both views hidden. With
                        // the filter off, the whole indicator block is hidden.
                        if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) || "Facility".equalsIgnoreCase(providerType)
                                || "UrgentCare".equalsIgnoreCase(providerType) || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                            if (healthcareProviderInfo.isInMyGalnoVik()) {
                                textViewInMyGalnoVik.setVisibility(View.VISIBLE);
                                imageViewInMyGalnoVik.setVisibility(View.VISIBLE);
                            } else {
                                textViewInMyGalnoVik.setVisibility(View.GONE);
                                imageViewInMyGalnoVik.setVisibility(View.GONE);
                                if (SearchFilters.networkFilterEnabled) {
                                    textviewIsInNetwork.setVisibility(View.VISIBLE);
                                    imageViewIsInNetwork.setVisibility(View.VISIBLE);
                                    if(healthcareProviderInfo.isInNetwork() && healthcareProviderInfo.isShowInNetwork())
                                    {
                                        textviewIsInNetwork.setText(R.string.doctor_in_network);
                                        textviewIsInNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue));
                                        imageViewIsInNetwork.setImageResource(R.drawable.icon_blue_circlecheck_sm);
                                    }
                                    else if(healthcareProviderInfo.isInNetworkStatusAvailable() && healthcareProviderInfo.isShowOutNetwork()){
                                        textviewIsInNetwork.setText(R.string.out_of_network);
                                        textviewIsInNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
                                        imageViewIsInNetwork.setImageResource(R.drawable.icon_red_circlealert_sm);
                                    }
                                    else if(!healthcareProviderInfo.isInNetworkStatusAvailable()){
                                        textviewIsInNetwork.setText(R.string.network_unknown);
                                        textviewIsInNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_separator_gray));
                                        imageViewIsInNetwork.setImageResource(R.drawable.icon_blk_alert_sm);
                                    }
                                    else{
                                        textviewIsInNetwork.setVisibility(View.GONE);
                                        imageViewIsInNetwork.setVisibility(View.GONE);
                                    }
                                } else {
                                    textviewIsInNetwork.setVisibility(View.GONE);
                                    imageViewIsInNetwork.setVisibility(View.GONE);
                                    relativeLayoutNetworkFilterIndicators.setVisibility(View.GONE);
                                }
                            }
                            // Referral never shows for mental health or alternate medicine. For
                            // the other four types, it needs both the show flag and the allowing
                            // flag.
                            if ("MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
                                imageViewAllowsReferral.setVisibility(View.GONE);
                            } else if (healthcareProviderInfo.isShowAllowingReferral() && healthcareProviderInfo.isAllowingReferral()) {
                                imageViewAllowsReferral.setVisibility(View.VISIBLE);
                            } else {
                                imageViewAllowsReferral.setVisibility(View.GONE);
                            }
                        } else {
                            // Types outside the six hide the whole network indicator block.
                            relativeLayoutNetworkFilterIndicators.setVisibility(View.GONE);
                        }
                        // Tapping a row opens that entry's details, and the dialog is passed along
                        // so it can be closed afterwards.
                        linearLayoutProviderDetails.setOnClickListener(view -> onMultiPinDetailsClicked(this, healthcareProviderInfo, dialog, view));
                        linearDoctorLayout.addView(rowView);
                    }
                } catch (Exception healthcareProviderDetails) {
                    logger.debugTagged(tag, "healthcareProviderDetails  " + healthcareProviderDetails);
                }
            }


            // The dismiss listener is attached after show. Any dismissal, whether by the cancel
            // button, a details tap or the back key, hides the clicked marker's info window.
            dialog.show(); // Show dialog
            dialog.setOnDismissListener(dialogInterface -> onMultiPinDialogDismissed(clickedPin, dialogInterface));
        }
    }

    /**
     * Shows a popup with a single provider at a single pin location.
     * @param clickedPin the marker clicked on the map
     */
    public void showSinglePinDialog(HealthcareProviderInfo healthcareProviderInfo, Marker clickedPin) {

        // Sends the same analytics labels as the multi-location dialog.
        AnalyticsTracker.getInstance().trackNavigation(this.getActivity(),
                "Find a Doctor",
                "Details: Multiple Locations",
                "Details: Multiple Locations CTA: Expand");

        clickedPin.hideInfoWindow();

        final Dialog dialog = new Dialog(this.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_provider_search_results_map_view_single_pin);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The window is pinned to the bottom and raised by half the screen height minus 70 pixels.
        // On a display 1920 pixels high, y is 1920 / 2 - 70 = 890.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        wmlp.y = metrics.heightPixels / 2 - 70;
        dialog.setCancelable(true);
        TextView textViewProviderName = dialog.findViewById(R.id.textview_provider_name);
        final TextView textViewProviderSpecialty = dialog.findViewById(R.id.textview_provider_specialty);
        final TextView textViewMedicalGroups = dialog.findViewById(R.id.textView_medical_groups);
        final TextView textViewDistance = dialog.findViewById(R.id.textview_provider_distance);
        final TextView textViewProviderAddressOne = dialog.findViewById(R.id.textview_provider_address_1);
        final TextView textViewProviderAddressTwo = dialog.findViewById(R.id.textview_provider_address_2);
        final TextView textViewProviderPhoneNumber = dialog.findViewById(R.id.textview_provider_phone_number);
        LinearLayout linearLayoutProviderDetails = dialog.findViewById(R.id.linear_layout_provider_details);
        // The scroll container uses the appcompat library's scrollView id, so the dialog layout
        // must declare that id for the height cap applied before show.
        final ScrollView scroll = dialog.findViewById(androidx.appcompat.R.id.scrollView);
        TextView textViewInMyGalnoVik = dialog.findViewById(R.id.textview_in_my_medical_group);
        ImageView imageViewInMyGalnoVik = dialog.findViewById(R.id.imageView_in_my_medical_group);
        ImageView imageViewIsInNetwork = dialog.findViewById(R.id.imageView_in_network);
        TextView textviewIsInNetwork = dialog.findViewById(R.id.textview_in_network);
        RelativeLayout relativeLayoutNetworkFilterIndicators = dialog.findViewById(R.id.relative_layout_medical_network_indicators);
        ImageView imageViewAllowsNewPatients = dialog.findViewById(R.id.imageView_accepting_patients);
        ImageView imageViewAllowsReferral = dialog.findViewById(R.id.imageView_allows_referral);
        RatingBar rb = dialog.findViewById(R.id.ratingBar_provider);
        TextView providerReviews =dialog.findViewById(R.id.textview_provider_reviews);
        // Tapping the body opens details through the same handler the list dialog rows use.
        linearLayoutProviderDetails.setOnClickListener(view -> onMultiPinDetailsClicked(this, healthcareProviderInfo, dialog, view));
        String providerCategory = presenter.getProviderCategory();

        String fullName = healthcareProviderInfo.getFullName();
        // Same name rule as the list rows: person categories use a non-blank full name, and every
        // other case uses the plain name when it is not blank.
        if (("Doctor".equalsIgnoreCase(providerCategory)
                || "Dentist".equalsIgnoreCase(providerCategory)
                || "PrimaryCarePhysician".equalsIgnoreCase(providerCategory)
                || "MentalHealth".equalsIgnoreCase(providerCategory)
                || "AlternateMedicine".equalsIgnoreCase(providerCategory)
                || "Vision".equalsIgnoreCase(providerCategory))
                && !AppUtil.isNullOrBlank(fullName)) {
            textViewProviderName.setText(fullName);
            textViewProviderName.setContentDescription(fullName);
        } else {
            String name = healthcareProviderInfo.getName();
            if (!AppUtil.isNullOrBlank(name)) {
                textViewProviderName.setText(name);
                textViewProviderName.setContentDescription(name);
            }
        }
        Typeface t = textViewProviderSpecialty.getTypeface();
        textViewProviderSpecialty.setTypeface(t, Typeface.NORMAL);

        if ("UrgentCare".equalsIgnoreCase(providerCategory)) {
            //set static title
            textViewProviderSpecialty.setText(AppUtil.highlightMatch("Urgent Care Center", "Urgent Care Center"));
        } else {
            // highlight the searched specialty names
            String specialityNames = healthcareProviderInfo.getSpecialityTypes();
            ProviderSearchPresenter searchPresenter = presenter;
            SessionManager searchSessionStore = AppController.getInstance().getSessionStore();
            String keyword = searchSessionStore.getValue("SPECIALTY_NAME");
            List<String> queryTerms = searchPresenter.splitCommaList(keyword);
            textViewProviderSpecialty.setText(AppUtil.highlightTerms(specialityNames, queryTerms));
        }

        textViewProviderAddressOne.setText(healthcareProviderInfo.getAddressLine1());
        textViewProviderAddressOne.setContentDescription(healthcareProviderInfo.getAddressLine1());
        textViewProviderAddressTwo.setText(healthcareProviderInfo.getAddressLine2());
        textViewProviderAddressTwo.setContentDescription(healthcareProviderInfo.getAddressLine2());
        // The distance label opens navigation to this provider's own coordinates through the
        // single-dialog handler.
        textViewDistance.setText(healthcareProviderInfo.getDistance() + getString(R.string.miles));
        textViewDistance.setOnClickListener(view -> onDirectionsFromDialogClicked(this, healthcareProviderInfo, view));
        // && binds tighter than ||, so the PCP_FQHC exclusion applies only to the
        // PrimaryCarePhysician category. A Doctor entry always qualifies, while a
        // PrimaryCarePhysician entry with entity type PCP_FQHC gets no review row.
        // getHealthcareProviderInformation is called only when the category is
        // PrimaryCarePhysician.
        if ("Doctor".equalsIgnoreCase(providerCategory)
                || "PrimaryCarePhysician".equalsIgnoreCase(providerCategory) && !"PCP_FQHC".equalsIgnoreCase(healthcareProviderInfo.getHealthcareProviderInformation().getEntityType())
                || "MentalHealth".equalsIgnoreCase(providerCategory) || "AlternateMedicine".equalsIgnoreCase(providerCategory)) {

            // Review counts follow the list-row rules: zero, one and many each get their own text
            // and colour, and a negative count hides both views.
            if (healthcareProviderInfo.isAcceptingReviews()) {
                if (healthcareProviderInfo.getNoOfReviews() == 0) {
                    providerReviews.setText(getString(R.string.text_not_yet_rated));
                    providerReviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
                } else {
                    if (healthcareProviderInfo.getNoOfReviews() == 1) {
                        providerReviews.setText(healthcareProviderInfo.getNoOfReviews() + " " + (getString(R.string.reviews).substring(0, 6)));
                        providerReviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_buttonselected));
                    } else if (healthcareProviderInfo.getNoOfReviews() > 1) {
                        providerReviews.setText(healthcareProviderInfo.getNoOfReviews() + " " + getString(R.string.reviews));
                        providerReviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_buttonselected));
                    } else {
                        rb.setVisibility(View.GONE);
                        providerReviews.setVisibility(View.GONE);
                    }
                }

                rb.setRating(healthcareProviderInfo.getRating());
            } else {
                if (healthcareProviderInfo.getNoOfReviews() < 0) {
                    rb.setVisibility(View.GONE);
                    providerReviews.setVisibility(View.GONE);
                } else {
                    providerReviews.setVisibility(View.GONE);
                    rb.setVisibility(View.GONE);
                }
            }
        } else {
            rb.setVisibility(View.GONE);
            providerReviews.setVisibility(View.GONE);
        }

        // Same join and highlight as the list rows: a separator follows every slot but the last,
        // and only the last named own group is coloured.
        final HealthcareProviderServiceLocationGalnoVikDetails[] healthcareProviderServiceLocationGalnoVikDetails = healthcareProviderInfo.getHealthcareProviderServiceLocationGalnoVikDetails();
        if(healthcareProviderServiceLocationGalnoVikDetails != null ) {
            StringBuilder galnoVikNames = new StringBuilder();
            int matchedGalnoVikStartPosition = -1;
            String matchedGalnoVikName = "";
            for (int position = 0; position < healthcareProviderServiceLocationGalnoVikDetails.length; position++) {
                if (healthcareProviderServiceLocationGalnoVikDetails[position] != null) {
                    if ((healthcareProviderServiceLocationGalnoVikDetails[position]).isInMyGalnoVik()) {
                        if (!AppUtil.isNullOrBlank(healthcareProviderServiceLocationGalnoVikDetails[position].getGalnoVikName())) {
                            matchedGalnoVikStartPosition = galnoVikNames.length();
                            matchedGalnoVikName = healthcareProviderServiceLocationGalnoVikDetails[position].getGalnoVikName();
                        }
                    }
                    galnoVikNames.append(healthcareProviderServiceLocationGalnoVikDetails[position].getGalnoVikName());
                }
                if (position < healthcareProviderServiceLocationGalnoVikDetails.length - 1) {
                    galnoVikNames.append(", ");
                }
            }
            if (matchedGalnoVikStartPosition > -1) {
                SpannableStringBuilder highlightedNames = new SpannableStringBuilder();
                highlightedNames.append(galnoVikNames);
                highlightedNames.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.colorTextBlue)), matchedGalnoVikStartPosition, matchedGalnoVikStartPosition + matchedGalnoVikName.length(), 0);

                textViewMedicalGroups.setText(highlightedNames);
            } else {
                textViewMedicalGroups.setText(galnoVikNames);
            }

        }
        else{
            textViewMedicalGroups.setVisibility(View.GONE);
        }
        // Same phone rule as the list rows: the formatted number is shown, the raw number is
        // dialled, and a blank number hides the view.
        if(!AppUtil.isNullOrBlank(healthcareProviderInfo.getPhoneNumber())) {
            textViewProviderPhoneNumber.setText(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
            textViewProviderPhoneNumber.setContentDescription(AppUtil.formatPhoneNumber(healthcareProviderInfo.getPhoneNumber()));
            textViewProviderPhoneNumber.setVisibility(View.VISIBLE);
            textViewProviderPhoneNumber.setOnClickListener(view -> onCallClicked(this, healthcareProviderInfo, view));
        }
        else{
            textViewProviderPhoneNumber.setVisibility(View.GONE);
        }

        // New-patient icon rules match the list rows, keyed on providerType rather than the
        // category.
        if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) || "Dentist".equalsIgnoreCase(providerType) || "Vision".equalsIgnoreCase(providerType) || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
            if(healthcareProviderInfo.isShowAcceptingNewPatients()) {
                if (healthcareProviderInfo.isAcceptingNewPatients()) {
                    imageViewAllowsNewPatients.setImageResource(R.drawable.icon_accepting_blue);
                } else {
                    imageViewAllowsNewPatients.setImageResource(R.drawable.icon_not_accepting_blue);
                }
                imageViewAllowsNewPatients.setVisibility(View.VISIBLE);
            }
            else {
                imageViewAllowsNewPatients.setVisibility(View.GONE);
            }
        }
        // The group, network and referral indicators follow the same order of cases as the list
        // rows.
        if ("Doctor".equalsIgnoreCase(providerType) || "PrimaryCarePhysician".equalsIgnoreCase(providerType) || "Facility".equalsIgnoreCase(providerType)
                || "UrgentCare".equalsIgnoreCase(providerType) || "MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)) {
            if (healthcareProviderInfo.isInMyGalnoVik()) {
                textViewInMyGalnoVik.setVisibility(View.VISIBLE);
                imageViewInMyGalnoVik.setVisibility(View.VISIBLE);
            } else {
                textViewInMyGalnoVik.setVisibility(View.GONE);
                imageViewInMyGalnoVik.setVisibility(View.GONE);
                if (SearchFilters.networkFilterEnabled) {
                    textviewIsInNetwork.setVisibility(View.VISIBLE);
                    imageViewIsInNetwork.setVisibility(View.VISIBLE);
                    if(healthcareProviderInfo.isInNetwork()&& healthcareProviderInfo.isShowInNetwork())
                    {
                        textviewIsInNetwork.setText(R.string.doctor_in_network);
                        textviewIsInNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue));
                        imageViewIsInNetwork.setImageResource(R.drawable.icon_blue_circlecheck_sm);
                    }
                    else if(healthcareProviderInfo.isInNetworkStatusAvailable() && healthcareProviderInfo.isShowOutNetwork()){
                        textviewIsInNetwork.setText(R.string.out_of_network);
                        textviewIsInNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
                        imageViewIsInNetwork.setImageResource(R.drawable.icon_red_circlealert_sm);
                    }
                    else if(!healthcareProviderInfo.isInNetworkStatusAvailable()){
                        textviewIsInNetwork.setText(R.string.network_unknown);
                        textviewIsInNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_separator_gray));
                        imageViewIsInNetwork.setImageResource(R.drawable.icon_blk_alert_sm);
                    }
                    else{
                        textviewIsInNetwork.setVisibility(View.GONE);
                        imageViewIsInNetwork.setVisibility(View.GONE);
                    }

                } else {
                    textviewIsInNetwork.setVisibility(View.GONE);
                    imageViewIsInNetwork.setVisibility(View.GONE);
                    relativeLayoutNetworkFilterIndicators.setVisibility(View.GONE);
                }
            }

            if("MentalHealth".equalsIgnoreCase(providerType) || "AlternateMedicine".equalsIgnoreCase(providerType)){
                imageViewAllowsReferral.setVisibility(View.GONE);
            }
            else if(healthcareProviderInfo.isShowAllowingReferral() && healthcareProviderInfo.isAllowingReferral()) {
                imageViewAllowsReferral.setVisibility(View.VISIBLE);
            } else {
                imageViewAllowsReferral.setVisibility(View.GONE);
            }
        } else {
            relativeLayoutNetworkFilterIndicators.setVisibility(View.GONE);
        }
        // Group text longer than 150 characters sets the scroll view height to the dim_280
        // dimension. Shorter text keeps the layout's own height.
        if (textViewMedicalGroups.getText() != null && textViewMedicalGroups.getText().toString().length() > 150) {
            scroll.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dim_280);
        }

        // The listener is attached after show, and any dismissal hides the marker's info window.
        dialog.show(); // Show dialog
        dialog.setOnDismissListener(dialogInterface -> onSinglePinDialogDismissed(clickedPin, dialogInterface));
    }



    /**
     * Order matters here. Arguments are read before the presenter is created, so unified is ready
     * for setAllGroupsSelected. findViews must run before setRedoSearchListener, because the
     * listener goes on the button it finds. The map itself arrives later through onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_provider_search_results_map_view, container, false);

        readArguments();

        presenter = new ProviderSearchPresenter(this);

        presenter.setAllGroupsSelected(unified);

        findViews();

        setRedoSearchListener();

        return rootView;
    }

    /**
     * Runs once the async map is ready. With stored home coordinates, it enables the my-location
     * layer only if fine or coarse location permission is already granted, without asking for it,
     * and moves to home at zoom 10. It then draws any results that arrived before the map. Any
     * exception, such as from non-numeric stored coordinates, is caught and logged at debug level.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {

            // Stored before the null check, so updateMapMarkers and the handlers can use the map.
            this.googleMap = googleMap;

            if (googleMap != null) {

                final SessionManager sessionStore = AppController.getInstance().getSessionStore();
                final String inputAddressLatitude = sessionStore.getValue("HOME_LOCATION_LATITUDE");
                final String inputAddressLongitude = sessionStore.getValue("HOME_LOCATION_LONGITUDE");

                // Without a stored home location, no camera move happens here; any stored results
                // are still drawn below.
                if (inputAddressLatitude != null && inputAddressLongitude != null) {
                    LatLng inputAddressPosition = new LatLng(Double.parseDouble(inputAddressLatitude), Double.parseDouble(inputAddressLongitude));
                    if (ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Show the current location in Google Map
                        this.googleMap.setMyLocationEnabled(true);
                    }
                    // Zoom 10 here is wider than the zoom 12 that showSearchResults uses when it
                    // centres on results.
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(inputAddressPosition, 10f));
                }
                updateMapMarkers();
            }
        } catch (Exception e) {
            logger.debugTagged(tag, "onMapReady " + e);
        }

    }

    /**
     * Rebuilds every marker from searchResults. The map is cleared first, so null or empty results
     * leave it blank, and the lookup tables are rebuilt only for non-empty results.
     */
    public void updateMapMarkers() {

        try {

            if (googleMap != null) {
                // clear removes all markers, and with them any open info windows, before
                // redrawing.
                googleMap.clear();
                if(searchResults!= null && searchResults.size() > 0) {
                    redoSearchButton.setVisibility(View.GONE);
                    // providerList follows searchResults so that getProviderList matches what is
                    // drawn.
                    providerList = searchResults;
                    //Add list of provider to a hashtable based on location
                    pinsByLocation = new Hashtable<>();
                    providersByLocation = new Hashtable<>();

                    logger.debugTagged(tag, "Provider Map pin size is " + providerList.size() + " for page size ");
                    // The outer loop walks the result groups. The inner index j is the entry's
                    // position in its group and becomes its location index.
                    for (int i = 0; i < providerList.size(); i++) {
                        if (providerList.get(i) != null) {
                            for (int j = 0; j < ((List) providerList.get(i)).size(); j++) {
                                // A group is processed only while its first entry is non-null.
                                // Individual null entries are skipped by the check below.
                                if (((List) providerList.get(i)).get(0) != null) {

                                    HealthcareProviderInfo info = (HealthcareProviderInfo) ((List) providerList.get(i)).get(j);
                                    if (info != null) {
                                        logger.debugTagged(tag, "Doc location is " + info.getLatitude() + " = " + info.getLongitude());
                                        // The key is the raw coordinate strings joined by "=", so
                                        // only identical strings share a pin. "34.05" and "34.050"
                                        // give two markers at the same spot.
                                        if (pinsByLocation.containsKey(info.getLatitude() + "=" + info.getLongitude())) {
                                            // For an existing key, a new location record and this
                                            // entry are appended to the lists already stored, and
                                            // the same lists are put back under the key.
                                            List<HealthCareProviderServiceLocation> healthCareProviderServiceLocationList = (List<HealthCareProviderServiceLocation>) pinsByLocation.get(info.getLatitude() + "=" + info.getLongitude());

                                            HealthCareProviderServiceLocation healthCareProviderServiceLocation = new HealthCareProviderServiceLocation();
                                            healthCareProviderServiceLocation.setLatitudeNumber(info.getLatitude());
                                            healthCareProviderServiceLocation.setLongitudeNumber(info.getLongitude());
                                            if (healthCareProviderServiceLocationList != null) {
                                                healthCareProviderServiceLocationList.add(healthCareProviderServiceLocation);
                                                pinsByLocation.put(info.getLatitude() + "=" + info.getLongitude(), healthCareProviderServiceLocationList);
                                            }

                                            List<HealthcareProviderInfo> healthcareProviderInfoList = (List<HealthcareProviderInfo>) providersByLocation.get(info.getLatitude() + "=" + info.getLongitude());

                                            info.setLocationIndex(j);

                                            if (healthcareProviderInfoList != null) {
                                                healthcareProviderInfoList.add(info);
                                                providersByLocation.put(info.getLatitude() + "=" + info.getLongitude(), healthcareProviderInfoList);
                                            }
                                        } else {
                                            // For the first entry at this point, both tables get
                                            // fresh one-element lists.
                                            List<HealthCareProviderServiceLocation> serviceLocations = new ArrayList<>();
                                            HealthCareProviderServiceLocation healthCareProviderServiceLocation = new HealthCareProviderServiceLocation();
                                            healthCareProviderServiceLocation.setLatitudeNumber(info.getLatitude());
                                            healthCareProviderServiceLocation.setLongitudeNumber(info.getLongitude());
                                            serviceLocations.add(healthCareProviderServiceLocation);
                                            pinsByLocation.put(info.getLatitude() + "=" + info.getLongitude(), serviceLocations);
                                            List<HealthcareProviderInfo> doctorInfos = new ArrayList<>();

                                            info.setLocationIndex(j);

                                            doctorInfos.add(info);
                                            providersByLocation.put(info.getLatitude() + "=" + info.getLongitude(), doctorInfos);
                                        }
                                    }
                                    // When a group's first entry is not shown, j jumps to the
                                    // group size and the inner loop ends after this pass, so only
                                    // index 0 of that group is drawn. For example, a group of
                                    // three with a hidden first entry contributes one entry, not
                                    // three.
                                    if (!((HealthcareProviderInfo) ((List) providerList.get(i)).get(0)).isShown()) {
                                        j = ((List) providerList.get(i)).size();
                                    }
                                }

                            }
                        }
                    }

                    logger.debugTagged(tag, "Doc Coloc are " + pinsByLocation.toString());
                    // Hashtable enumeration order is unspecified, so markers are added in no set
                    // order.
                    Enumeration pinKeys = pinsByLocation.keys();
                    MarkerOptions options;

                    boolean multiPin;

                    while (pinKeys.hasMoreElements()) {

                        String key = (String) pinKeys.nextElement();

                        List<HealthCareProviderServiceLocation> pinsAtLocation = (List<HealthCareProviderServiceLocation>) pinsByLocation.get(key);

                        if (pinsAtLocation != null && pinsAtLocation.size() > 0) {
                            // More than one record at a key means a numbered marker. Exactly one
                            // means the single pin icon.
                            multiPin = (pinsAtLocation.size() > 1);
                            // Load first service location and display that information

                            HealthCareProviderServiceLocation serviceLocation = pinsAtLocation.get(0);

                            // Records with blank coordinates get no marker, but their entries stay
                            // in providersByLocation.
                            if (serviceLocation != null
                                    && !AppUtil.isNullOrBlank(serviceLocation.getLatitudeNumber())
                                    && !AppUtil.isNullOrBlank(serviceLocation.getLongitudeNumber())) {
                                LatLng point = new LatLng(Double.parseDouble(serviceLocation.getLatitudeNumber()), Double.parseDouble(serviceLocation.getLongitudeNumber()));

                                if (multiPin) {

                                    //Multipin
                                    LayoutInflater mInflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                    // The count layout is inflated without a parent, measured at
                                    // its natural size with unspecified bounds, laid out, and
                                    // drawn onto an ARGB_8888 bitmap of that size. For example,
                                    // four entries at a point draw "4" into the icon.
                                    View customMarkerView = mInflater.inflate(R.layout.icon_blue_num, null);
                                    TextView markerTextView = (TextView) customMarkerView.findViewById(R.id.icon_blue_num_tv);
                                    markerTextView.setText(String.valueOf(pinsAtLocation.size()));
                                    customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                    Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(returnedBitmap);
                                    customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
                                    customMarkerView.draw(canvas);

                                    // The title repeats the table key, so onPinClicked and
                                    // onInfoWindowClosed can find the entries again.
                                    options = new MarkerOptions().position(point)
                                            .title(serviceLocation.getLatitudeNumber()
                                                    + "=" + serviceLocation.getLongitudeNumber())
                                            .icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap));
                                    googleMap.addMarker(options);

                                } else {
                                    googleMap.addMarker(new MarkerOptions().position(point)
                                            .title(serviceLocation.getLatitudeNumber()
                                                    + "=" + serviceLocation.getLongitudeNumber())
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_single)));
                                }
                            }
                        }


                        // Both listeners are set on every pass through the loop, each call
                        // replacing the last. With no keys, they are never set.
                        googleMap.setOnMarkerClickListener(this::onPinClicked);

                        googleMap.setOnInfoWindowCloseListener(this::onInfoWindowClosed);
                    }
                    // After drawing, the current camera centre becomes the reference point, so pan
                    // distance is measured from where the results were shown.
                    originalPosition = googleMap.getCameraPosition().target;
                }

                // The camera listener is set even when there are no results, but onCameraMoved
                // still does nothing until originalPosition is non-null.
                googleMap.setOnCameraMoveListener(this::onCameraMoved);

            }
        }
        catch (Exception e) {
            // Any exception stops drawing partway, and markers already added stay on the map.
            logger.debugTagged(tag, "Add marker Excep " + e);
        }
    }

    /**
     * Error handling for refresh search call.
     */
    public void onSearchError(VolleyError volleyError) {

        // Handles both an empty redo result (a null error) and a failed request. The map is
        // emptied first, then a dialog shows a message suited to the case.
        logger.debugObjects(tag, "Redo search results are empty - error ", volleyError);

        // A null searchResults makes updateMapMarkers only clear the map and skip rebuilding the
        // tables.
        searchResults = null;

        providerList = new ArrayList<>();
        logger.debugTagged(tag, "Redo search results are empty " + providerList.size());
        updateMapMarkers();

        String message;

        // No error: display a no-results message
        if (volleyError == null) {

            // Prefer the location query, then the address query
            if (!AppUtil.isNullOrBlank(SearchFilters.locationQuery)) {
                // For example, a location query "Fresno" gives the map error text followed by "
                // for Fresno in this area".
                message = getString(R.string.map_error_message) + " for " + SearchFilters.locationQuery + " in this area";
            }
            else if (!AppUtil.isNullOrBlank(SearchFilters.addressQuery)) {
                message = getString(R.string.map_error_message) + " for " + SearchFilters.addressQuery + " in this area";
            }
            // Otherwise name the provider type
            else {
                // With neither query set, the stored provider type is turned into a label by
                // getProviderLabel with true.
                message = getString(R.string.map_error_message) + " for " + SearchResultTitles.getProviderLabel(AppController.getInstance().getSessionStore().getValue("PROVIDER_TYPE"), true) + " in this area";
            }

            // If specialty selected, show 'no results for term'
            if (!AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getValue("SPECIALTY_ID"))) {
                // If multiple specialty selected, name the provider type instead
                if (!AppUtil.isNullOrBlank(AppController.getInstance().getSessionStore().getValue("SELECTED_SPECIALTY_COUNT"))) {
                    // A stored count of "3" names the provider type, while "1" names the stored
                    // specialty. A non-numeric count makes parseInt throw, and nothing here
                    // catches it.
                    if (Integer.parseInt(AppController.getInstance().getSessionStore().getValue("SELECTED_SPECIALTY_COUNT")) > 1) {
                        message = getString(R.string.map_error_message) + " for " + SearchResultTitles.getProviderLabel(AppController.getInstance().getSessionStore().getValue("PROVIDER_TYPE"), true) + " in this area";
                    } else {
                        message = getString(R.string.map_error_message) + " for " + AppController.getInstance().getSessionStore().getValue("SPECIALTY_NAME") + " in this area";
                    }
                }
                // If no count present, name the provider type
                else {
                    message = getString(R.string.map_error_message) + " for " + SearchResultTitles.getProviderLabel(AppController.getInstance().getSessionStore().getValue("PROVIDER_TYPE"), true) + " in this area";
                }
            }

        } else // Otherwise, display generic error
        {
            // Any non-null error, whatever its kind, gets this fixed text.
            message = "Service is currently unavailable.\nPlease try again later.";
        }

        // The dialog has an empty title, and its close callback does nothing with the button
        // pressed.
        DialogManager.getInstance().showDialogWithOkAndCancel(this.getContext(), "", message, ProviderMapFragment::onErrorDialogClosed);
    }

    // Click handlers below run inside the click tracer.

    private static void onMultiPinCancelClicked(Marker clickedPin, Dialog pinDialog, View view) {
        // Each wrapper opens a trace for the tapped view and closes it in finally, so the trace
        // ends even when the handler throws. The wrappers are static and take the fragment as an
        // explicit argument.
        ClickTracer.begin(view);
        try {
            hideMarkerAndDismiss(clickedPin, pinDialog, view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onMultiPinDetailsClicked(ProviderMapFragment fragment, HealthcareProviderInfo healthcareProviderInfo, Dialog pinDialog, View view) {
        // Shared by the list dialog rows and the single dialog's body.
        ClickTracer.begin(view);
        try {
            fragment.openDetailsFromDialog(healthcareProviderInfo, pinDialog, view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onDirectionsClicked(ProviderMapFragment fragment, HealthcareProviderInfo healthcareProviderInfo, View view) {
        // Reached from the list dialog's distance label.
        ClickTracer.begin(view);
        try {
            fragment.openDirections(healthcareProviderInfo, view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onDirectionsFromDialogClicked(ProviderMapFragment fragment, HealthcareProviderInfo healthcareProviderInfo, View view) {
        // Reached from the single-provider dialog's distance label.
        ClickTracer.begin(view);
        try {
            fragment.openDirectionsFromDialog(healthcareProviderInfo, view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onCallClicked(ProviderMapFragment fragment, HealthcareProviderInfo healthcareProviderInfo, View view) {
        // Reached from the phone number in either dialog.
        ClickTracer.begin(view);
        try {
            fragment.callProvider(healthcareProviderInfo, view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onMultiPinDialogDismissed(Marker clickedPin, DialogInterface dialogInterface) {
        // Both dismiss handlers only hide the marker's info window and leave the marker icon as it
        // is.
        clickedPin.hideInfoWindow();
    }

    private static void onSinglePinDialogDismissed(Marker clickedPin, DialogInterface dialogInterface) {
        clickedPin.hideInfoWindow();
    }

    /**
     * Passed as the error dialog callback, so closing that dialog triggers no further action,
     * whichever button index arrives.
     */
    private static void onErrorDialogClosed(DialogInterface dialog, int which) {
        // Nothing to do on close
    }

    /**
     * Called from onCreateView after findViews, since redoSearchButton must already be set.
     */
    private void setRedoSearchListener() {
        redoSearchButton.setOnClickListener(view -> onRedoSearchButtonClicked(this, view));
    }

    /**
     * Routes redo taps through the click tracer into onRedoSearchClicked.
     */
    private static void onRedoSearchButtonClicked(ProviderMapFragment fragment, View view) {
        ClickTracer.begin(view);
        try {
            fragment.onRedoSearchClicked(view);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * The provider type read from the arguments, also used for the details toolbar label.
     */
    public String getProviderType(){
        return providerType;
    }

    /**
     * Returns the list the fragment holds, not a copy. After onSearchError, it is a new empty
     * list.
     */
    public List getProviderList(){
        return providerList;
    }

    /**
     * Null until onCreateView has run.
     */
    public ProviderSearchPresenter getPresenter() {
        return presenter;
    }
}
