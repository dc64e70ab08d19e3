/*
 * Shows one provider location as a pin on a Google map, under a toolbar with a directions button
 * and a label line. Input comes from the fragment arguments, or from the setters: onCreateView
 * reads the arguments, picks the toolbar title, binds the views and asks the map child fragment
 * for its map. onMapReady then places the pin and wires the marker and info-window listeners. A
 * providerType of "M" gets a custom info window with group name and address. Other types open a
 * bottom dialog with the provider's details, whose taps lead to a provider details screen,
 * turn-by-turn navigation or the dialer, each wrapped by ClickTracer.
 */
package provider.details;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderServiceLocationGalnoVikDetails;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.data.model.response.GalnoVik;
import com.zalderen.bsca.cem.data.model.response.GalnoVikAddress;
import com.zalderen.bsca.cem.data.model.response.ProviderAddress;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.content.ContextCompat;

import app.facility.ProviderDetailsFragment;

import app.request.ToolbarFragment;

import app.analytics.AnalyticsTracker;

import app.logging.LoggerProvider;

import tracing.ClickTracer;

import java.util.ArrayList;

/**
 * The fields are filled by readArguments or the setters and read later by the map callback and the
 * click listeners, so they must hold coordinates and type before the map becomes ready.
 */
public class ProviderDetailsMapFragment extends ToolbarFragment implements OnMapReadyCallback {
    /**
     * Compared case-insensitively with "M" and "D". It picks where coordinates come from, the
     * toolbar title and what a marker click does. When null, the title falls back to the generic
     * detail title.
     */
    private String providerType;
    /**
     * Falls back to "Doctor" when the argument is missing. It decides which rows the pin dialog
     * shows and which label goes into the next screen's header.
     */
    private String providerKind;
    private GoogleMap map;
    private GalnoVikAddress galnoVikAddress;
    private ProviderAddress providerAddress;
    private String groupName;
    /**
     * Coordinates are kept as text. onMapReady parses them, while the marker title and the
     * navigation URI use the raw strings.
     */
    private String latitude;
    private String longitude;
    private FloatingActionButton directionsButton;
    /**
     * Shown only when non-null and not the literal text "null".
     */
    private String distance;
    private CustomFontTextView addressMapName;
    private CustomFontTextView distanceText;
    private boolean urgentCareAffiliation;
    private HealthcareProviderInfo providerInfo;
    private HeathCareProviderAffiliation affiliation;
    /**
     * Log tag used when no app can handle a navigation intent.
     */
    private static final String TAG = "h";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_provider_details_map, container, false);
        // Must run before showToolbar, because getTitleRes reads providerType, affiliation and
        // urgentCareAffiliation. Whenever an arguments bundle exists, it also overwrites
        // providerType, providerKind, affiliation and urgentCareAffiliation set earlier through
        // the setters.
        readArguments();
        showToolbar(getString(getTitleRes()), true, false, false, false);
        // Must precede bindTexts and setupDirectionsButton, which dereference the view fields
        // assigned here.
        bindViews(rootView);
        // The map is a child fragment declared in the layout. If it is not found, onMapReady never
        // runs and no pin is drawn.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_provider_details_address_map);
        if (supportMapFragment != null) {
            // onMapReady is called later, after this method has returned, so the coordinates read
            // above are already in place.
            supportMapFragment.getMapAsync(this);
        }
        bindTexts();
        setupDirectionsButton();
        return rootView;
    }

    private void bindViews(View rootView) {
        addressMapName = rootView.findViewById(R.id.textview_provider_details_address_map_name);
        directionsButton = rootView.findViewById(R.id.action_provider_map_details);
        distanceText = rootView.findViewById(R.id.textview_provider_map_details_distance);
    }

    /**
     * Example: providerType "d", no affiliation and session PROVIDER_TYPE "Vision" give
     * doctor_vision_title. Type "d" with an affiliation skips the switch and reaches the checks
     * below, giving the urgent care title if urgentCareAffiliation is set and the facility title
     * otherwise.
     */
    private Integer getTitleRes() {
        if (providerType != null) {
            if ("D".equalsIgnoreCase(providerType) && affiliation == null) {
                // A switch on a null String throws NullPointerException, so the session store must
                // hold PROVIDER_TYPE whenever this branch runs.
                String sessProvType = AppController.getInstance().getSessionStore().getString("PROVIDER_TYPE");

                switch (sessProvType) {
                    case "Dentist":
                        return R.string.dentist_details_title;
                    case "Facility":
                        return R.string.doctor_facility_title;
                    case "PrimaryCarePhysician":
                        return R.string.doctor_pcp_details_title;
                    case "Vision":
                        return R.string.doctor_vision_title;
                    case "Pharmacies":
                        return R.string.doctor_pharmacy_title;
                    case "MentalHealth":
                        return R.string.doctor_mental_health_title;
                    case "AlternateMedicine":
                        return R.string.doctor_alternate_medicine_title;
                    case "EquipmentAndSupplies":
                        return R.string.doctor_equipment_title;
                    case "Doctor":
                        return R.string.doctor_details_title;
                    // Any value not listed, including "UrgentCare", lands here.
                    default:
                        return R.string.urgent_care_details_title;
                }
            }


            // Reached for "M", and for "D" when an affiliation was passed.
            if ("M".equalsIgnoreCase(providerType)) {
                return R.string.medical_group_details_title;
            } else if (urgentCareAffiliation) {
                return R.string.urgent_care_details_title;
            } else {
                return R.string.doctor_facility_title;
            }
        } else {
            return R.string.detail_title;
        }
    }

    /**
     * Without an arguments bundle nothing is read, and the fields keep whatever the setters
     * stored.
     */
    private void readArguments() {
        if (getArguments() != null) {
            providerType = getArguments().getString("providerType");
            // The two-argument getString returns "Doctor" when the key is absent.
            providerKind = getArguments().getString("provType", "Doctor");
            affiliation = getArguments().getParcelable("heathCareProviderAffiliation");
            urgentCareAffiliation = getArguments().getBoolean("isUrgentCareAffiliation", false);

            // For "M" the coordinates and the group name come from the parcelled group. A null
            // group or a null address leaves latitude and longitude unset.
            if ("M".equalsIgnoreCase(providerType)) {
                GalnoVik galnoVik = getArguments().getParcelable("galnoVik");
                if (galnoVik != null) {
                    groupName = galnoVik.getGroupFullName();
                    if (galnoVik.getAddress() != null) {
                        galnoVikAddress = galnoVik.getAddress();
                        latitude = galnoVik.getAddress().getLatitude();
                        longitude = galnoVik.getAddress().getLongitude();
                    }
                }
            } else if ("D".equalsIgnoreCase(providerType)) {
                providerInfo = getArguments().getParcelable("healthProviderForMap");
                if (providerInfo != null) {
                    providerAddress = new ProviderAddress();
                    providerAddress.setAddressLine1(providerInfo.getAddressLine1());
                    providerAddress.setCity(providerInfo.getAddressLine2());
                    latitude = providerInfo.getLatitude();
                    longitude = providerInfo.getLongitude();
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng latLon = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        addMarker(latLon);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLon, 15.0f));

        // A tap on the info window closes the host activity, and marker taps are routed by
        // providerType in onMarkerClick.
        map.setOnInfoWindowClickListener(this::closeOnInfoClick);
        map.setOnMarkerClickListener(this::onMarkerClick);
    }

    /**
     * Needs map to be set, so it is only called from onMapReady. The title is
     * "latitude=longitude", for example "34.05=-118.24", and that text is what the default info
     * window shows for non-"M" types.
     */
    public void addMarker(LatLng latLng) {
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(latitude + "=" + longitude)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_selected));
        map.addMarker(options);
        if ("M".equalsIgnoreCase(providerType)) {
            map.setInfoWindowAdapter(new MarkerInfoAdapter());
        }
    }

    /**
     * Installed only for "M" markers. It builds a view holding the group name and a two-line
     * address each time an info window opens.
     */
    public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
        public MarkerInfoAdapter() {
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default window frame, and Maps then asks getInfoContents
            // for the inner view.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Inflated without a parent, so layout params are set by hand: 800 pixels wide, with
            // the height wrapping the content.
            View v = requireActivity().getLayoutInflater()
                    .inflate(R.layout.doctor_info_marker_layout, null);
            v.setLayoutParams(new RelativeLayout.LayoutParams(800, RelativeLayout.LayoutParams.WRAP_CONTENT));

            TextView docName = v.findViewById(R.id.doctor_info_marker_docname);
            TextView ProviderAddress = v.findViewById(R.id.doctor_info_marker_facilityaddress);

            docName.setText(groupName);
            ArrayList<String> address = new ArrayList<>();

            // A null providerAddress means this is the medical group path. galnoVikAddress
            // must then be set, or this throws. The adapter is only installed when providerType is
            // "M", and providerAddress is only filled for "D", so the two paths never mix.
            if (providerAddress == null) {
                address.add(galnoVikAddress.getAddressLine1());
                address.add(galnoVikAddress.getCity() + " " + galnoVikAddress.getState() +
                        " " + galnoVikAddress.getZip());
                // The two address parts are joined with the platform line separator, so street and
                // "city state zip" sit on separate lines.
                ProviderAddress.setText(TextUtils.join(System.getProperty("line.separator"), address));
            } else {
                address.add(providerAddress.getAddressLine1());
                address.add(providerAddress.getCity() + " " + providerAddress.getState() +
                        " " + providerAddress.getZip());
                ProviderAddress.setText(TextUtils.join(System.getProperty("line.separator"), address));
            }

            // Sets the pin icon back to the selected drawable whenever the window contents are
            // built.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_selected));

            return v;
        }
    }

    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackNavigation(
                requireContext(),
                "Navigation",
                "Back Arrow",
                "Back Arrow");

        super.onRefresh();
    }

    /**
     * Both steps only read fields set by readArguments and bindViews, so their order between
     * themselves does not matter.
     */
    public void bindTexts() {
        bindGroupName();
        bindDistance();
    }

    /**
     * Uses the fragment's own coordinates, unlike openMapDirections, which uses the tapped
     * provider's.
     */
    private void openDirections(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Find a Doctor", "Details: Get Directions", "Details: Get Directions CTA");

        try {
            // For example, "34.05" and "-118.24" give "google.navigation:q=34.05,-118.24".
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting the intent to the Maps app package means that if Maps is not installed,
            // startActivity throws ActivityNotFoundException. It is caught and logged, and nothing
            // is shown to the user.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            LoggerProvider.logger.i(TAG, "Exception " + ex);
        }
    }

    /**
     * "M" markers use the custom info window. Other markers open the pin dialog for providerInfo.
     */
    private boolean onMarkerClick(Marker marker) {
        if ("M".equalsIgnoreCase(providerType)) {
            AnalyticsTracker.getInstance().trackExternalLink(
                    getContext(), "Find a Doctor",
                    "Details: Multiple Locations: Map Interaction",
                    "Details: Multiple Locations: Map Interaction: Pin Detail"
            );

            // The camera centres 0.0022 degrees north of the pin; for example, a pin at latitude
            // 34.0500 centres the view at 34.0522, at zoom 15.
            LatLng markerPosition = new LatLng(marker.getPosition().latitude + 0.0022, marker.getPosition().longitude);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 15.0f));
            marker.showInfoWindow();
        } else {
            AnalyticsTracker.getInstance().trackExternalLink(
                    getContext(),
                    "Find a Doctor",
                    "Results: Map Interaction",
                    "Results: Map Interaction: Pin Detail"
            );

            LatLng markerPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
            map.moveCamera(CameraUpdateFactory.newLatLng(markerPosition));
            marker.showInfoWindow();
            // providerInfo is dereferenced inside showPinDialog, so it must have been set by "D"
            // arguments or by setProviderInfo.
            showPinDialog(providerInfo, marker);
        }
        // Returning true consumes the tap, so Maps skips its own centring and info window; each
        // branch above does those steps itself.
        return true;
    }

    /**
     * Opens the details screen for the tapped pin and then closes the pin dialog.
     */
    private void openProviderDetails(HealthcareProviderInfo provider, Dialog dialog, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Find a Doctor", "Results: Provider Details", "Results: Provider Details: Map Pin");

        // The provider object is handed over through CacheManager under a fixed key, while the
        // bundle carries its service location index, the affiliation and the header text built
        // from providerKind.
        CacheManager.getInstance().put("HealthcareProviderInfo", provider);
        ProviderDetailsFragment providerDetailsFragment = new ProviderDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("service_location_index", provider.getLocationIndex());
        args.putParcelable("heathCareProviderAffiliation", affiliation);
        args.putString("TOOLBAR_HEADER", getString(R.string.provider_results, SearchResultTitles.getProviderLabel(providerKind, false)));
        AppUtil.addFragment(providerDetailsFragment, requireActivity().getSupportFragmentManager(), args);

        // The dialog may already be closed by the time this runs, so it is dismissed only while it
        // is still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void openMapDirections(HealthcareProviderInfo provider, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Find a Doctor", "Details: Get Directions", "Details: Get Directions CTA: Map");

        try {
            // Navigates to the provider's own coordinates, so it works even when the fragment's
            // latitude and longitude differ.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + provider.getLatitude() + "," + provider.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            requireActivity().startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            LoggerProvider.logger.i(TAG, "Exception " + ex);
        }
    }

    private void callProvider(HealthcareProviderInfo provider, View view) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // asked for.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // The raw phone number goes into the tel: URI, not the formatted text shown in the dialog.
        dialIntent.setData(Uri.parse("tel:" + provider.getPhoneNumber()));
        startActivity(dialIntent);
    }

    private void bindDistance() {
        if (distance != null && !distance.equalsIgnoreCase("null")) {
            distanceText.setText(distance);
        } else {
            // INVISIBLE keeps the distance line's space in the layout, unlike the GONE used for
            // the name.
            distanceText.setVisibility(View.INVISIBLE);
        }

    }

    private void bindGroupName() {
        if (groupName == null) {
            // GONE removes the name line entirely when there is no group name.
            addressMapName.setVisibility(View.GONE);
        } else {
            addressMapName.setText(groupName);
        }
    }

    /**
     * Builds a bottom dialog from providerKind and the provider's flags. Each row is either filled
     * or hidden, and taps on the body, the distance and the phone number trigger the handlers
     * below.
     */
    public void showPinDialog(HealthcareProviderInfo provider, Marker marker) {
        AnalyticsTracker.getInstance().trackExternalLink(getActivity(), "Find a Doctor", "Details: Multiple Locations", "Details: Multiple Locations CTA: Expand");

        // Closes the info window that onMarkerClick has just opened, so only the dialog shows the
        // details.
        marker.hideInfoWindow();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_provider_search_results_map_view_single_pin);
        // Clearing the dim flag leaves the map behind the dialog at full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // With BOTTOM gravity, y is the offset up from the bottom edge. For example, a
        // 1920-pixel-tall display gives y = 960 - 70 = 890.
        wmlp.gravity = Gravity.BOTTOM;
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        wmlp.y = (height / 2) - 70;

        dialog.setCancelable(true);

        TextView providerName = dialog.findViewById(R.id.textview_provider_name);
        TextView providerSpecialty = dialog.findViewById(R.id.textview_provider_specialty);
        TextView providerAffiliations = dialog.findViewById(R.id.textView_medical_groups);
        TextView providerDistance = dialog.findViewById(R.id.textview_provider_distance);
        TextView providerAddress1 = dialog.findViewById(R.id.textview_provider_address_1);
        TextView providerAddress2 = dialog.findViewById(R.id.textview_provider_address_2);
        TextView providerPhoneNumber = dialog.findViewById(R.id.textview_provider_phone_number);
        LinearLayout candidate = dialog.findViewById(R.id.linear_layout_provider_details);
        ScrollView scrollView = dialog.findViewById(androidx.appcompat.R.id.scrollView);
        TextView inMyGalnoVik = dialog.findViewById(R.id.textview_in_my_medical_group);
        ImageView inMyGalnoVikImage = dialog.findViewById(R.id.imageView_in_my_medical_group);
        ImageView inNetworkImage = dialog.findViewById(R.id.imageView_in_network);
        TextView inNetwork = dialog.findViewById(R.id.textview_in_network);
        RelativeLayout medicalNetworkIndicators = dialog.findViewById(R.id.relative_layout_medical_network_indicators);
        ImageView acceptingPatientsImage = dialog.findViewById(R.id.imageView_accepting_patients);
        ImageView allowsReferralImage = dialog.findViewById(R.id.imageView_allows_referral);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar_provider);
        TextView reviews = dialog.findViewById(R.id.textview_provider_reviews);

        // A tap anywhere on the details block opens the full provider details screen.
        candidate.setOnClickListener(v -> handlePinDetails(this, provider, dialog, v));

        String providerFullName = provider.getFullName();
        // For person-like kinds the full name wins when present. Other kinds prefer getName and
        // fall back to the full name. If both are blank, the text from the layout stays.
        if (("Doctor".equalsIgnoreCase(providerKind) || "Dentist".equalsIgnoreCase(providerKind) ||
                "PrimaryCarePhysician".equalsIgnoreCase(providerKind) ||
                "MentalHealth".equalsIgnoreCase(providerKind) ||
                "AlternateMedicine".equalsIgnoreCase(providerKind) ||
                "Vision".equalsIgnoreCase(providerKind)) && !AppUtil.isNullOrBlank(providerFullName)) {
            providerName.setText(providerFullName);
            providerName.setContentDescription(providerFullName);
        } else {
            String name = provider.getName();
            if (!AppUtil.isNullOrBlank(name)) {
                providerName.setText(name);
                providerName.setContentDescription(name);
            } else if (!AppUtil.isNullOrBlank(providerFullName)) {
                providerName.setText(providerFullName);
                providerName.setContentDescription(providerFullName);
            }
        }
        // Passing the current typeface with NORMAL resets bold or italic but keeps the font
        // family.
        providerSpecialty.setTypeface(providerSpecialty.getTypeface(), Typeface.NORMAL);
        // Urgent care always shows a fixed specialty label in place of the provider's specialty
        // types.
        if ("UrgentCare".equalsIgnoreCase(providerKind)) {
            providerSpecialty.setText(getString(R.string.urgent_care_center));
        } else {
            providerSpecialty.setText(provider.getSpecialityTypes());
        }

        providerAddress1.setText(provider.getAddressLine1());
        providerAddress1.setContentDescription(provider.getAddressLine1());
        providerAddress2.setText(provider.getAddressLine2());
        providerAddress2.setContentDescription(provider.getAddressLine2());
        // The distance is followed by the miles suffix, and tapping it starts navigation to this
        // provider.
        providerDistance.setText(provider.getDistance() + getString(R.string.miles));
        providerDistance.setOnClickListener(v -> handleMapDirections(this, provider, v));

        // Ratings appear only for these four kinds; every other kind hides both the bar and the
        // review text.
        if ("Doctor".equalsIgnoreCase(providerKind) || "PrimaryCarePhysician".equalsIgnoreCase(providerKind) ||
                "MentalHealth".equalsIgnoreCase(providerKind) ||
                "AlternateMedicine".equalsIgnoreCase(providerKind)) {
            if (provider.isAcceptingReviews()) {
                // Counts give: 0 shows "not yet rated" in gray, 1 shows "1 " plus the first six
                // characters of the reviews string, more than 1 shows the count and the full
                // string, and a negative count hides both. The rating value is applied after any
                // of these.
                if (provider.getNoOfReviews() == 0) {
                    reviews.setText(getString(R.string.text_not_yet_rated));
                    reviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
                } else if (provider.getNoOfReviews() == 1) {
                    // substring(0, 6) throws StringIndexOutOfBoundsException if the reviews string
                    // is shorter than six characters.
                    reviews.setText(provider.getNoOfReviews() + " " + getString(R.string.reviews).substring(0, 6));
                    reviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_buttonselected));
                } else if (provider.getNoOfReviews() > 1) {
                    reviews.setText(provider.getNoOfReviews() + " " + getString(R.string.reviews));
                    reviews.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_buttonselected));
                } else {
                    ratingBar.setVisibility(View.GONE);
                    reviews.setVisibility(View.GONE);
                }

                ratingBar.setRating(provider.getRating());
            } else {
                // When reviews are not accepted, both the bar and the text end up hidden whatever
                // the count.
                if (provider.getNoOfReviews() < 0) {
                    ratingBar.setVisibility(View.GONE);
                    reviews.setVisibility(View.GONE);
                } else {
                    reviews.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                }
            }
        } else {
            ratingBar.setVisibility(View.GONE);
            reviews.setVisibility(View.GONE);
        }
        // Builds a comma-separated list of group names and remembers where the name flagged
        // in-my-group starts. If several are flagged, the last non-blank one is highlighted.
        String myGroupName = "";
        HealthcareProviderServiceLocationGalnoVikDetails[] groups = provider.getHealthcareProviderServiceLocationGalnoVikDetails();
        if (groups != null) {
            StringBuilder affiliationString = new StringBuilder();
            int startPosition = -1;

            // Example: names "Alpha" and "Beta" with Beta flagged give "Alpha, Beta", with
            // startPosition 7 and a blue span over offsets 7 to 11.
            for (int i = 0; i < groups.length; i++) {
                if (groups[i] != null) {
                    if (groups[i].isInMyGalnoVik()) {
                        if (!AppUtil.isNullOrBlank(groups[i].getGalnoVikName())) {
                            startPosition = affiliationString.length();
                            myGroupName = groups[i].getGalnoVikName();
                        }
                    }

                    affiliationString.append(groups[i].getGalnoVikName());
                }

                // The separator follows every index except the last, even a null entry, so a null
                // in the middle leaves ", , " in the text.
                if (i < groups.length - 1) {
                    affiliationString.append(", ");
                }
            }

            // Without a flagged, non-blank name, startPosition stays -1 and the plain text is
            // used.
            if (startPosition > -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(affiliationString);
                builder.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(
                                        AppController.getInstance().getAppContext(),
                                        R.color.colorTextBlue
                                )
                        ), startPosition, startPosition + myGroupName.length(), 0
                );
                providerAffiliations.setText(builder);
            } else {
                providerAffiliations.setText(affiliationString);
            }
        } else {
            // A null group array hides the affiliations line; an empty array shows it with empty
            // text.
            providerAffiliations.setVisibility(View.GONE);
        }

        // A blank or missing number hides the phone line. Otherwise the formatted number is shown
        // and read aloud, and a tap opens the dialer.
        if (!AppUtil.isNullOrBlank(provider.getPhoneNumber())) {
            providerPhoneNumber.setText(AppUtil.formatPhoneNumber(provider.getPhoneNumber()));
            providerPhoneNumber.setContentDescription(AppUtil.formatPhoneNumber(provider.getPhoneNumber()));
            providerPhoneNumber.setVisibility(View.VISIBLE);
            providerPhoneNumber.setOnClickListener(v -> handleCall(this, provider, v));
        } else {
            providerPhoneNumber.setVisibility(View.GONE);
        }

        // For these six kinds the accepting-patients icon shows only when the provider allows it.
        // Other kinds keep the icon's visibility from the layout.
        if (("Doctor".equalsIgnoreCase(providerKind) || "PrimaryCarePhysician".equalsIgnoreCase(providerKind)
                || "Dentist".equalsIgnoreCase(providerKind) || "Vision".equalsIgnoreCase(providerKind)
                || "MentalHealth".equalsIgnoreCase(providerKind)
                || "AlternateMedicine".equalsIgnoreCase(providerKind))) {
            if (provider.isShowAcceptingNewPatients()) {
                if (provider.isAcceptingNewPatients()) {
                    acceptingPatientsImage.setImageResource(R.drawable.icon_accepting_blue);
                } else {
                    acceptingPatientsImage.setImageResource(R.drawable.icon_not_accepting_blue);
                }
                acceptingPatientsImage.setVisibility(View.VISIBLE);
            } else {
                acceptingPatientsImage.setVisibility(View.GONE);
            }
        }

        // Network indicators apply only to these six kinds; any other kind hides the whole
        // indicator block below.
        if ("Doctor".equalsIgnoreCase(providerKind) || "PrimaryCarePhysician".equalsIgnoreCase(providerKind) ||
                "Facility".equalsIgnoreCase(providerKind) || "UrgentCare".equalsIgnoreCase(providerKind) ||
                "MentalHealth".equalsIgnoreCase(providerKind) ||
                "AlternateMedicine".equalsIgnoreCase(providerKind)) {
            // Being in the member's group shows its badge, and the in-network views then keep
            // their layout visibility.
            if (provider.isInMyGalnoVik()) {
                inMyGalnoVik.setVisibility(View.VISIBLE);
                inMyGalnoVikImage.setVisibility(View.VISIBLE);
            } else {
                inMyGalnoVik.setVisibility(View.GONE);
                inMyGalnoVikImage.setVisibility(View.GONE);

                // A static search filter flag decides whether network status is shown at all.
                if (SearchFilters.networkEnabled) {
                    inNetwork.setVisibility(View.VISIBLE);
                    inNetworkImage.setVisibility(View.VISIBLE);

                    // Checked in order: in network and allowed to show, then known status with
                    // out-of-network allowed, then unknown status. A known status whose
                    // out-of-network label is suppressed falls to the final branch and hides the
                    // row.
                    if (provider.isInNetwork() && provider.isShowInNetwork()) {
                        inNetwork.setText(R.string.doctor_in_network);
                        inNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_blue));
                        inNetworkImage.setImageResource(R.drawable.icon_blue_circlecheck_sm);
                    } else if (provider.isInNetworkStatusAvailable() && provider.isShowOutNetwork()) {
                        inNetwork.setText(R.string.out_of_network);
                        inNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_error_text));
                        inNetworkImage.setImageResource(R.drawable.icon_red_circlealert_sm);
                    } else if (!provider.isInNetworkStatusAvailable()) {
                        inNetwork.setText(R.string.network_unknown);
                        inNetwork.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_separator_gray));
                        inNetworkImage.setImageResource(R.drawable.icon_blk_alert_sm);
                    } else {
                        inNetwork.setVisibility(View.GONE);
                        inNetworkImage.setVisibility(View.GONE);
                    }
                } else {
                    inNetwork.setVisibility(View.GONE);
                    inNetworkImage.setVisibility(View.GONE);
                    // With network filtering off, the whole indicator container is hidden, not
                    // just the network row.
                    medicalNetworkIndicators.setVisibility(View.GONE);
                }
            }

            // The referral icon is left out for mental health and alternative medicine even inside
            // this group, and otherwise needs both referral flags.
            if (!"MentalHealth".equalsIgnoreCase(providerKind) &&
                    !"AlternateMedicine".equalsIgnoreCase(providerKind) &&
                    provider.isShowAllowingReferral() && provider.isAllowingReferral()) {
                allowsReferralImage.setVisibility(View.VISIBLE);
            } else {
                allowsReferralImage.setVisibility(View.GONE);
            }
        } else {
            medicalNetworkIndicators.setVisibility(View.GONE);
        }

        // Affiliation text longer than 150 characters caps the scroll view at the dim_280
        // dimension so the dialog stays within the screen.
        if (providerAffiliations.getText() != null && providerAffiliations.getText().toString().length() > 150) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.dim_280);
        }

        // The dismiss listener is attached after show and still runs on any later dismissal,
        // including the one in openProviderDetails.
        dialog.show();

        // hide info window once dialog close
        dialog.setOnDismissListener(dialogInterface -> hideInfoWindowOnDismiss(marker, dialogInterface));
    }

    private void closeOnInfoClick(Marker marker) {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish();
    }

    public void setMapType(String mapType) {
        // Takes effect only if no arguments bundle is present when onCreateView runs, because
        // readArguments replaces providerType from the bundle.
        this.providerType = mapType;
    }

    public void setProviderTypeName(String providerTypeName) {
        // Also replaced by the bundle's value, or by "Doctor", whenever arguments exist.
        this.providerKind = providerTypeName;
    }

    public void setLatitude(String latitude) {
        // Must be numeric text by the time onMapReady parses it.
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * A null group name hides the label line in bindGroupName.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAddress(GalnoVikAddress address) {
        this.galnoVikAddress = address;
    }

    public void setProviderInfo(HealthcareProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public void setUrgentCareAffiliation(boolean urgentCareAffiliation) {
        this.urgentCareAffiliation = urgentCareAffiliation;
    }

    public void setAffiliation(HeathCareProviderAffiliation affiliation) {
        this.affiliation = affiliation;
    }

    /**
     * Needs bindViews to have run first, since directionsButton is assigned there.
     */
    public void setupDirectionsButton() {
        directionsButton.setOnClickListener(view -> handleDirections(this, view));
    }

    // Click handlers are wrapped so the interaction tracer sees the start and end of each click
    private static void handleDirections(ProviderDetailsMapFragment d, View view) {
        // exit sits in a finally block, so the trace is closed even if the handler throws; the
        // three wrappers below follow the same pattern.
        ClickTracer.enter(view);
        try {
            d.openDirections(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the pin-dialog body tap that opens the provider details screen.
     */
    private static void handlePinDetails(ProviderDetailsMapFragment d, HealthcareProviderInfo provider, final Dialog dialog, View view) {
        ClickTracer.enter(view);
        try {
            d.openProviderDetails(provider, dialog, view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the distance tap that starts navigation to the tapped provider.
     */
    private static void handleMapDirections(ProviderDetailsMapFragment d, HealthcareProviderInfo provider, View view) {
        ClickTracer.enter(view);
        try {
            d.openMapDirections(provider, view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Wraps the phone-number tap that opens the dialer.
     */
    private static void handleCall(ProviderDetailsMapFragment d, HealthcareProviderInfo provider, View view) {
        ClickTracer.enter(view);
        try {
            d.callProvider(provider, view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Runs whenever the pin dialog closes, and clears any info window still attached to the tapped
     * marker.
     */
    private static void hideInfoWindowOnDismiss(Marker marker, DialogInterface dialog) {
        marker.hideInfoWindow();
    }
}
