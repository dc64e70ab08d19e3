/*
 * Shows a price comparison screen for one prescription. After a 5-second delayed start, it reads
 * the fragment arguments and asks a PharmacySearchPresenter for pharmacies around a home
 * coordinate. It renders the results both as a RecyclerView list through PharmacyPriceAdapter and
 * as markers on a Google map. pharmacyStates holds every fetched pharmacy, and visibleStates holds
 * the filtered subset; adapter positions, marker snippets and the price callbacks all index into
 * visibleStates, with snippet "-1" reserved for the member's current pharmacy. Fragment results on
 * "request_location" bring back a chosen address or filter settings, and binding is usable only
 * between onCreateView and onDestroyView.
 */
package pharmacy;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.data.model.response.drugsearch.CurrentPharmacyDetails;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.DrugPriceFetchState;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.DrugPriceFetched;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.PharmacyState;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.banner.DrugPriceSheet;
import app.benefit.BenefitTextFormatter;
import app.binding.SelviFenPharmaciesBinding;
import app.request.ToolbarFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pharmacy2.SearchAddressFragment;

import tracing.ClickTracer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PharmacyCompareFragment extends ToolbarFragment implements PharmacySearchCallback, PharmacyPriceAdapter.SelectionListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        PharmacyPriceAdapter.PriceListener, DrugPriceSheet.Listener, PharmacyPriceAdapter.PharmacyClickListener {
    /**
     * View binding created in onCreateView and set to null in onDestroyView, so every method that
     * touches views must run while the view exists.
     */
    private SelviFenPharmaciesBinding binding;
    /**
     * Price text read from the arguments; it is shown in the header and reused as the fetched
     * price when the current-pharmacy marker's sheet opens.
     */
    private String medicineCost;
    /**
     * Preferred-cost filter switch, taken from the arguments or from a filter result and sent to
     * searches as "Y"/"N" through preferredCostFlag.
     */
    private boolean preferredCost;
    /**
     * Created in onCreateView with this fragment as its callback, before the delayed first load
     * needs it.
     */
    private PharmacySearchPresenter presenter;
    /**
     * Created in readArguments, so it is null until the first reload; refreshResults and
     * onAddressResolved check for null before using it.
     */
    private PharmacyPriceAdapter adapter;
    /**
     * Every pharmacy from the latest non-empty search response, in response order; filters rebuild
     * visibleStates from this list without a new search.
     */
    private final List<PharmacyState> pharmacyStates = new ArrayList<>();
    /**
     * Filtered subset given to the adapter's constructor; list positions and marker snippets are
     * indexes into this list, so it is only cleared and refilled, never replaced.
     */
    private final List<PharmacyState> visibleStates = new ArrayList<>();
    /**
     * Prescription from the arguments, supplying the pharmacy NPI for searches, the brand/generic
     * indicator and the current pharmacy's full address.
     */
    private RxPrescriptionsData prescriptionData;
    /**
     * Coordinates are kept as strings and parsed with Double.parseDouble when used.
     * latitude/longitude are the working search point, overwritten by address picks, camera moves
     * and marker selection; home* come from the arguments or onSearchRequested; request* keep the
     * last chosen address for onRefresh.
     */
    private String pharmacyName, pharmacyAddress, lineOfBusiness, homeLatitude, homeLongitude,
            latitude, longitude, requestLatitude, requestLongitude;
    /**
     * scrollIndex counts the scroll steps in onSelectionChanged and is reset to 0 by
     * readArguments; selectedPosition is the list position of the last clicked item.
     */
    private int scrollIndex, selectedPosition;
    /**
     * scrollPending lets the return-to-top block in onSelectionChanged run once; addressSelected
     * decides which fragment result onRefresh publishes.
     */
    private boolean scrollPending = true, addressSelected;
    /**
     * Assigned in onMapReady; the marker-drawing methods need it to be set before they run.
     */
    private GoogleMap googleMap;
    /**
     * selectedMarker is the marker whose price sheet was opened; currentMarker is the current
     * pharmacy's marker, with snippet "-1".
     */
    private Marker selectedMarker, currentMarker;
    private SupportMapFragment mapFragment;
    /**
     * Current pharmacy details from the latest result, used for its marker and for its sheet
     * contents.
     */
    private CurrentPharmacyDetails pharmacyDetails;
    /**
     * List item last clicked; showSelectedOnMap only draws a selection when this is set, and
     * resetMarker clears it.
     */
    private PharmacyState selectedState;
    private LinearLayoutManager layoutManager;
    /**
     * Last opened price sheet; onMarkerClick checks whether its dialog is showing so a second
     * sheet is not opened over it.
     */
    private DrugPriceSheet bottomSheet;
    /**
     * While true, resetMarker leaves the marker icon and selectedMarker untouched.
     */
    private boolean ignoreMarkerSelect = false;
    /**
     * Main-looper handler for the delayed first load, so loadFromArguments runs on the UI thread
     * and can be cancelled in onDestroyView.
     */
    private Handler handler;

    /**
     * Listener for "request_location" results, registered in registerResultListener. It restores
     * the toolbar and click handlers first. "select_address" stores the chosen point and searches
     * there only when the address text is non-blank. "filter_apply" refilters the already fetched
     * results without a new search.
     */
    private void onRequestResult(@NonNull String requestKey, Bundle result) {
        showToolbar(getString(R.string.compare_pharmacies), true, false, false, false);
        bindClickListeners();
        if ("request_location".equalsIgnoreCase(requestKey)) {
            String requestType = result.getString("request_type");
            if ("select_address".equalsIgnoreCase(requestType)) {
                addressSelected = true;
                pharmacyAddress = result.getString("pharmacy_address");
                latitude = result.getString("pharmacy_latitude");
                longitude = result.getString("pharmacy_longitude");
                // Separate copies keep the chosen address point for onRefresh, because later
                // camera moves overwrite latitude and longitude.
                requestLatitude = latitude;
                requestLongitude = longitude;
                if (!AppUtil.isBlank(pharmacyAddress)) {
                    binding.textViewAddressLabel.setVisibility(VISIBLE);
                    binding.textViewAddress.setText(pharmacyAddress);
                    loadPharmacies(latitude, longitude);
                }
            } else if ("filter_apply".equalsIgnoreCase(requestType)) {
                applyFilterResult(result);
            }
        }
    }

    /**
     * Wraps one search result in a PharmacyState with price state NEW. Its display address is the
     * title-cased street line and the formatted city/state/zip joined by one space, and
     * filterByText later matches search text against that string.
     */
    private void addSuggestion(@NonNull Autosuggestions temp) {
        String address = String.format("%s %s", AppUtil.toTitleCaseName(temp.getAddress1()), BenefitTextFormatter.formatCityStateZip(temp.getCity(), temp.getState(), temp.getZip()));
        pharmacyStates.add(new PharmacyState(temp, new DrugPriceFetched(DrugPriceFetchState.NEW, 0,
                requireContext().getColor(R.color.colorButtonBG), true, false, address)));
    }

    /**
     * The toggle label's text is the mode flag: reading the map-view string means the list is
     * showing, so this switches to the map, and otherwise it switches back to the list.
     */
    private void toggleMapList() {
        if (binding.textViewListMap.getText().toString().equalsIgnoreCase(getString(R.string.text_map_view))) {
            // In map mode the pharmacy name becomes an underlined, clickable link that jumps to
            // the current pharmacy marker.
            binding.textViewListMap.setText(getString(R.string.text_list_view));
            underlineToggleText();
            binding.tvPharmacyName.setTextColor(AppUtil.getColorOrDefault(requireContext(),
                    R.color.colorTabBackground));
            binding.tvPharmacyName.setClickable(true);
            binding.imageViewListMap.setImageDrawable(AppUtil.getDrawableById(getContext(),
                    R.drawable.ic_list));
            binding.layoutList.setVisibility(GONE);
            binding.layoutMap.setVisibility(VISIBLE);
            // Redraws the map around the list item clicked earlier, if any.
            showSelectedOnMap();
        } else {
            ignoreMarkerSelect = true;
            binding.textViewListMap.setText(getString(R.string.text_map_view));
            // Setting the name back as a plain String drops the underline span added for map mode.
            String printPharmacyName = binding.tvPharmacyName.getText().toString();
            binding.tvPharmacyName.setText(printPharmacyName);
            binding.tvPharmacyName.setTextColor(AppUtil.getColorOrDefault(requireContext(),
                    R.color.color_darkgray));
            binding.tvPharmacyName.setClickable(false);
            binding.imageViewListMap.setImageDrawable(AppUtil.getDrawableById(getContext(),
                    R.drawable.icon_blue_pin));
            binding.layoutMap.setVisibility(GONE);
            binding.layoutList.setVisibility(VISIBLE);

            // The selected marker's snippet is its visibleStates index, so the list scrolls that
            // row to the top and highlights it. Snippet "-1" (current pharmacy) fails the index >=
            // 0 check and only resets the marker.
            if (selectedMarker != null && !AppUtil.isBlank(selectedMarker.getSnippet())) {
                int index = Integer.parseInt(selectedMarker.getSnippet());
                if (index >= 0) {
                    layoutManager.scrollToPositionWithOffset(index, 0);
                    adapter.setHighlightedPosition(index);
                }
                // The flag is cleared before resetMarker so that call restores the default icon
                // and forgets selectedMarker.
                ignoreMarkerSelect = false;
                resetMarker(selectedMarker);
            } else {
                ignoreMarkerSelect = false;
                adapter.setHighlightedPosition(-1);
            }
        }
    }

    /**
     * Opens the address search screen, passing the current address and this screen's title for its
     * toolbar.
     */
    private void openComparePage() {
        Bundle compareBundle = new Bundle();
        compareBundle.putString("pharmacy_address", pharmacyAddress);
        compareBundle.putString("intent_last_title", getString(R.string.compare_pharmacies));
        AppUtil.addFragment(new SearchAddressFragment(), requireActivity().getSupportFragmentManager(), compareBundle);
    }

    /**
     * Restores the default icon and forgets the selected marker unless ignoreMarkerSelect is set.
     * It dismisses the open sheet and clears the list selection whenever it is called.
     */
    private void resetMarker(Marker marker) {
        if (marker != null && !ignoreMarkerSelect) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
            selectedMarker = null;
        }
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        if (selectedState != null) {
            selectedState = null;
        }
    }

    /**
     * Only acts after a list item was clicked. It clears the map and redraws the current pharmacy
     * and every other visible pharmacy with its index snippet. The selected pharmacy is added last
     * with snippet selectedPosition and selected through onMarkerClick, which opens its sheet.
     */
    private void showSelectedOnMap() {
        if (selectedState != null) {
            collapseDetails();
            binding.buttonSearch.setVisibility(VISIBLE);
            googleMap.clear();
            addCurrentPharmacyMarker();
            if (!visibleStates.isEmpty()) {
                LatLng selected;
                for (int i = 0; i < visibleStates.size(); i++) {
                    PharmacyState temp = visibleStates.get(i);
                    // Skip the selected pharmacy
                    if (temp != selectedState) {
                        selected = new LatLng(Double.parseDouble(temp.getPharmacyDetails().getLatitude()),
                                Double.parseDouble(temp.getPharmacyDetails().getLongitude()));
                        MarkerOptions options = new MarkerOptions().position(selected).snippet(String.valueOf(i))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
                        googleMap.addMarker(options);
                    }
                }
                selected = new LatLng(Double.parseDouble(selectedState.getPharmacyDetails().getLatitude()),
                        Double.parseDouble(selectedState.getPharmacyDetails().getLongitude()));
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(selected);

                MarkerOptions options = new MarkerOptions().position(selected).snippet(String.valueOf(selectedPosition))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
                Marker marker = googleMap.addMarker(options);
                if (marker != null) {
                    // Select the marker
                    onMarkerClick(marker);
                }
                // The bounds hold only the selected point, so the camera is framed on that
                // pharmacy with 100 pixels of padding.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                googleMap.moveCamera(cameraUpdate);
                // The selected pharmacy becomes the working search point, so "search here"
                // searches around it.
                latitude = selectedState.getPharmacyDetails().getLatitude();
                longitude = selectedState.getPharmacyDetails().getLongitude();
            }
        }
    }

    /**
     * Stores the details even when null, but updates the address lines only when they are present.
     */
    private void showPharmacyDetails(CurrentPharmacyDetails pharmacyDetails) {
        // Set current pharmacy name and address based on pharmacy details
        this.pharmacyDetails = pharmacyDetails;
        if (!AppUtil.isNull(this.pharmacyDetails)) {
            binding.tvAddressLine1.setText(AppUtil.toTitleCaseName(this.pharmacyDetails.getAddress1()));
            binding.tvAddressLine2.setText(BenefitTextFormatter.formatCityStateZip(this.pharmacyDetails.getCity(), this.pharmacyDetails.getState(), this.pharmacyDetails.getZip()));
        }
    }

    /**
     * Fills visibleStates from pharmacyStates after onPharmacyResults cleared both; with the
     * preferred flag "Y", only entries whose prefIndicator is "Y" are kept.
     */
    private void showFetchedResults() {
        if (!pharmacyStates.isEmpty()) {
            if ("Y".equalsIgnoreCase(preferredCostFlag())) {
                // Filter by preferred cost only
                pharmacyStates.forEach(this::addIfPreferred);
            } else {
                visibleStates.addAll(pharmacyStates);
            }

            // Selection limit is at most three, e.g. 5 results give 3 and 2 results give 2.
            int limit = Math.min(3, visibleStates.size());
            adapter.setMaxSelections(limit);
            binding.recyclerView.scrollTo(0, 2);
            binding.recyclerView.setVisibility(VISIBLE);
            binding.textViewNoResult.setVisibility(GONE);
            binding.layoutNoResult.setVisibility(GONE);
            binding.loadingLayoutList.container.setVisibility(GONE);
            binding.layoutLoadingMap.setVisibility(GONE);

            // If preferred filtering left nothing visible, updateMapMarkers shows the no-result
            // state instead of markers.
            updateMapMarkers();
        }
    }

    /**
     * visibleStates must already be cleared; applyFilterResult does that. Non-blank search text
     * takes precedence and applies the preferred filter inside filterByText.
     */
    private void filterResults(String searchText) {
        if (!AppUtil.isNullOrBlank(searchText)) {
            filterByText(searchText);
        } else if ("Y".equalsIgnoreCase(preferredCostFlag())) {
            for (PharmacyState state : pharmacyStates) {
                if (!AppUtil.isNull(state) && !AppUtil.isNull(state.getPharmacyDetails()) &&
                        "Y".equalsIgnoreCase(state.getPharmacyDetails().getPrefIndicator())) {
                    visibleStates.add(state);
                }
            }
        } else {
            visibleStates.addAll(pharmacyStates);
        }

        // Redraws both the list state and the map from the rebuilt visibleStates.
        refreshResults();
    }

    /**
     * Adds markers without clearing the map, so callers clear it first. Each visible pharmacy gets
     * its index as snippet, e.g. three results get "0", "1" and "2".
     */
    private void updateMapMarkers() {
        addCurrentPharmacyMarker();

        if (!visibleStates.isEmpty()) {
            LatLng selected, myPlace;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < visibleStates.size(); i++) {
                PharmacyState temp = visibleStates.get(i);
                selected = new LatLng(Double.parseDouble(temp.getPharmacyDetails().getLatitude()), Double.parseDouble(temp.getPharmacyDetails().getLongitude()));

                MarkerOptions options = new MarkerOptions().position(selected).snippet(String.valueOf(i))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
                googleMap.addMarker(options);
                builder.include(selected);
            }
            // The camera frames every visible pharmacy plus a reference point: the working search
            // point, or home when both working coordinates count as null to AppUtil.isNull.
            if (AppUtil.isNull(latitude) && AppUtil.isNull(longitude)) {
                myPlace = new LatLng(Double.parseDouble(homeLatitude), Double.parseDouble(homeLongitude));
            } else {
                myPlace = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            }
            builder.include(myPlace);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            googleMap.moveCamera(cameraUpdate);
        } else {
            // An empty visible list shows the neutral no-result panel and hides the loading views
            // instead of moving the camera.
            showNoResults();
            binding.layoutNoResult.setVisibility(VISIBLE);
            binding.loadingLayoutList.container.setVisibility(GONE);
            binding.loadingLayout.container.setVisibility(GONE);
        }
    }

    /**
     * Called from both reloadPharmacies and onRequestResult. Each setOnClickListener call replaces
     * the view's earlier handler, and every handler is wrapped by traced.
     */
    private void bindClickListeners() {
        // Bind listeners for arrow, map toggle, etc.
        binding.imageViewExpandCollapse.setOnClickListener(traced(this::onArrowClicked));
        binding.textViewListMap.setOnClickListener(traced(this::onToggleClicked));
        binding.layoutEditAddress.setOnClickListener(traced(this::onCompareClicked));
        binding.buttonSearch.setOnClickListener(traced(this::onCustomLocationClicked));
        binding.tvPharmacyName.setOnClickListener(traced(this::onCurrentPharmacyClicked));
        attachScrollListener();
        binding.imageViewClose.setOnClickListener(traced(this::onHideClicked));
        binding.buttonFilters.setOnClickListener(traced(this::onSettingsClicked));
    }

    // Wraps a click handler with click tracing
    private static View.OnClickListener traced(View.OnClickListener listener) {
        // ClickTracer.exit runs in finally, so every enter is paired with an exit even when the
        // handler throws.
        return view -> {
            ClickTracer.enter(view);
            try {
                listener.onClick(view);
            } finally {
                ClickTracer.exit();
            }
        };
    }

    /**
     * Underlines the whole current pharmacy name; the span covers index 0 to its full length with
     * no span flags.
     */
    private void underlineToggleText() {
        // Set text to be underlined for pharmacy name in list view
        String printPharmacyName = binding.tvPharmacyName.getText().toString();
        SpannableString content = new SpannableString(printPharmacyName);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        binding.tvPharmacyName.setText(content);
    }

    /**
     * Shown when there are no arguments or the search reports empty. The list layout is hidden
     * only in map mode, when the toggle label reads the list-view string.
     */
    private void showEmptyState() {
        // Show the error message and hide the loading views
        showSystemError();
        if (binding.textViewListMap.getText().toString().equalsIgnoreCase(getString(R.string.text_list_view))) {
            binding.layoutList.setVisibility(GONE);
        }
        binding.loadingLayoutList.container.setVisibility(GONE);
        binding.loadingLayout.container.setVisibility(GONE);
        binding.layoutLoadingMap.setVisibility(GONE);
        binding.textViewNoResult.setVisibility(VISIBLE);
        binding.layoutNoResult.setVisibility(VISIBLE);
    }

    /**
     * Applies the neutral no-result text, background, icon and color to the panel shared with
     * showSystemError; callers set its visibility.
     */
    private void showNoResults() {
        binding.textViewNoResult.setText(R.string.no_result_found_list_view);
        binding.textViewNoResultMap.setText(R.string.no_result_found_map_view);
        binding.layoutNoResult.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_grey_background));
        binding.imageViewInfo.setImageDrawable(AppUtil.getDrawableById(getContext(), R.drawable.ic_info_black));
        binding.textViewNoResultMap.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));
    }

    /**
     * Called after filtering. It clears the map, then either shows the no-result panel with a
     * selection limit of 0, or repeats the list setup from showFetchedResults and redraws the
     * markers.
     */
    private void refreshResults() {
        googleMap.clear();
        if (visibleStates.isEmpty()) {
            showNoResults();
            binding.recyclerView.setVisibility(GONE);
            binding.textViewNoResult.setVisibility(VISIBLE);
            binding.layoutNoResult.setVisibility(VISIBLE);
            if (adapter != null) {
                adapter.setMaxSelections(0);
            }
        } else {
            int limit = Math.min(3, visibleStates.size());
            adapter.setMaxSelections(limit);
            binding.recyclerView.scrollTo(0, 2);
            binding.recyclerView.setVisibility(VISIBLE);
            binding.textViewNoResult.setVisibility(GONE);
            binding.layoutNoResult.setVisibility(GONE);

            updateMapMarkers();
        }
    }

    /**
     * Drawn only when the details carry non-blank coordinates. Snippet "-1" lets onMarkerClick and
     * openMarkerSheet tell this marker apart from list pharmacies, although it uses the same
     * default icon.
     */
    private void addCurrentPharmacyMarker() {
        if (pharmacyDetails != null && !AppUtil.isBlank(pharmacyDetails.getLatitude()) && !AppUtil.isBlank(pharmacyDetails.getLongitude())) {
            double lat = Double.parseDouble(pharmacyDetails.getLatitude());
            double lng = Double.parseDouble(pharmacyDetails.getLongitude());

            LatLng position = new LatLng(lat, lng);
            MarkerOptions options = new MarkerOptions().position(position).snippet("-1")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
            currentMarker = googleMap.addMarker(options);
        }
    }

    /**
     * The preferred flag is also written back into the arguments, so a later readArguments and the
     * filter screen, which receives getArguments(), see the new value.
     */
    private void applyFilterResult(Bundle result) {
        preferredCost = result.getBoolean("intent_preferred_cost");
        if (getArguments() != null) {
            getArguments().putBoolean("intent_preferred_cost", preferredCost);
        }
        String searchText = result.getString("intent_filter_text");
        // With no fetched results, the new flag only affects the next search.
        if (!pharmacyStates.isEmpty()) {
            visibleStates.clear();
            filterResults(searchText);
        }
    }

    /**
     * Collapsed header: down arrow and price shown, prescription details and the current pharmacy
     * block hidden.
     */
    private void collapseDetails() {
        binding.imageViewExpandCollapse.setImageDrawable(AppUtil.getDrawableById(getContext(), R.drawable.down_arrow));
        binding.textViewIndicator.setVisibility(GONE);
        binding.textViewPrice.setVisibility(VISIBLE);
        binding.textViewStrength.setVisibility(GONE);
        binding.textViewQty.setVisibility(GONE);
        binding.tvLastFilledDate.setVisibility(GONE);
        binding.layoutPharmacy.setVisibility(GONE);
    }

    /**
     * Expanded header: shows strength, quantity, fill date and the current pharmacy block, and
     * picks a display name for that pharmacy.
     */
    private void expandDetails() {
        binding.imageViewExpandCollapse.setImageDrawable(AppUtil.getDrawableById(getContext(), R.drawable.up_arrow));
        binding.textViewIndicator.setVisibility(VISIBLE);
        binding.textViewPrice.setVisibility(GONE);
        binding.textViewStrength.setVisibility(VISIBLE);
        binding.textViewQty.setVisibility(VISIBLE);
        binding.tvLastFilledDate.setVisibility(VISIBLE);
        binding.layoutPharmacy.setVisibility(VISIBLE);
        if (AppUtil.isBlank(pharmacyName)) {
            binding.tvPharmacyName.setText(getString(R.string.pharmacy_name_error));
        } else {
            // A name containing the configured chain text, compared case-insensitively, is
            // replaced by one fixed display name; other names are title-cased.
            if (pharmacyName.toLowerCase().contains(getString(R.string.rx_cvs_txt).toLowerCase())) {
                binding.tvPharmacyName.setText(getString(R.string.cvs_pharmacy_name));
            } else {
                binding.tvPharmacyName.setText(AppUtil.toTitleCaseWords(pharmacyName));
            }
            // The underline is applied only in map mode, where the name acts as a link.
            if (binding.textViewListMap.getText().toString().equalsIgnoreCase(getString(R.string.text_list_view))) {
                underlineToggleText();
            }
        }
        // The indicator set visible above is kept only when the brand/generic indicator is "G".
        if ("G".equalsIgnoreCase(prescriptionData.getBrandGenericIndicator())) {
            binding.textViewIndicator.setVisibility(VISIBLE);
        } else {
            binding.textViewIndicator.setVisibility(GONE);
        }
    }

    /**
     * Shows the loading views and searches at the given point with empty query text, the
     * prescription's pharmacy NPI and the current preferred flag.
     */
    private void loadPharmacies(String latitude, String longitude) {
        binding.loadingLayoutList.container.setVisibility(VISIBLE);
        binding.layoutLoadingMap.setVisibility(VISIBLE);
        presenter.searchPharmacies("", latitude, longitude, lineOfBusiness, prescriptionData.getPharmacyNpi(), preferredCostFlag());
    }

    /**
     * Pattern "0.##" keeps up to two decimals and drops trailing zeros, e.g. 37.7749 gives
     * "37.77", 37.5 gives "37.5" and 37.0 gives "37"; the default locale's separator is used.
     */
    private String formatCoordinate(Double value) {
        // Format to at most 2 decimal places
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(value);
    }

    /**
     * Case-insensitive substring match on the pharmacy name or the built address, so "main"
     * matches "Main St". Entries missing either field are skipped entirely. Matches are then
     * narrowed to preferred pharmacies when the flag is "Y".
     */
    private void filterByText(String searchText) {
        List<PharmacyState> searchedStates = new ArrayList<>();
        for (PharmacyState state : pharmacyStates) {
            // Check if pharmacy matches search text before applying preferred filter
            if (state != null && !AppUtil.isNull(state.getPharmacyDetails()) &&
                    !AppUtil.isBlank(state.getPharmacyDetails().getPharmacyName()) &&
                    !AppUtil.isNull(state.getDrugPriceFetched()) && !AppUtil.isBlank(state.getDrugPriceFetched().getPharmacyAddress())) {
                if (state.getPharmacyDetails().getPharmacyName().toLowerCase().contains(searchText.toLowerCase()) ||
                        state.getDrugPriceFetched().getPharmacyAddress().toLowerCase().contains(searchText.toLowerCase())) {
                    searchedStates.add(state);
                }
            }
        }
        if ("Y".equalsIgnoreCase(preferredCostFlag())) {
            for (PharmacyState temp : searchedStates) {
                if (!AppUtil.isNull(temp) && !AppUtil.isNull(temp.getPharmacyDetails()) &&
                        "Y".equalsIgnoreCase(temp.getPharmacyDetails().getPrefIndicator())) {
                    visibleStates.add(temp);
                }
            }
        } else {
            visibleStates.addAll(searchedStates);
        }
    }

    /**
     * The marker's snippet selects the sheet contents; a null marker or blank snippet returns
     * without opening anything.
     */
    private void openMarkerSheet(Marker marker) {
        int index;
        if (marker != null && !AppUtil.isBlank(marker.getSnippet())) {
            index = Integer.parseInt(marker.getSnippet());
        } else {
            return;
        }
        if (getActivity() != null) {
            bottomSheet = new DrugPriceSheet(getContext(), marker, this);
            Bundle bundle = new Bundle();
            // For the current pharmacy, a sheet item is built from the stored details with state
            // FETCHED and the prescription's price. This marker exists only when pharmacyDetails
            // was set when it was drawn.
            if (index == -1) {
                // Current pharmacy marker
                DrugPriceFetched drugPriceFetched = new DrugPriceFetched(DrugPriceFetchState.FETCHED, 0,
                        requireContext().getColor(R.color.color_darkgray),
                        false, true, prescriptionData.getPharmacy().getFullAddress());
                drugPriceFetched.setPriceFetched(medicineCost);
                Autosuggestions pharmacy = new Autosuggestions();
                pharmacy.setPharmacyName(pharmacyDetails.getPharmacyName());
                pharmacy.setAddress1(pharmacyDetails.getAddress1());
                pharmacy.setCity(pharmacyDetails.getCity());
                pharmacy.setState(pharmacyDetails.getState());
                pharmacy.setZip(pharmacyDetails.getZip());
                pharmacy.setPharmacyPhone(pharmacyDetails.getPharmacyPhone());
                bundle.putParcelable("intent_pharmacy", new PharmacyState(pharmacy, drugPriceFetched));
            } else {
                // Handle pharmacy locations from ListView
                if (selectedState != null) {
                    bundle.putParcelable("intent_pharmacy", selectedState);
                } else {
                    bundle.putParcelable("intent_pharmacy", visibleStates.get(index));
                }
            }
            bundle.putParcelable("argRxPrescriptionData", prescriptionData);
            bundle.putInt("intent_position", index);
            bottomSheet.setCancelable(true);
            bottomSheet.setArguments(bundle);
            bottomSheet.show(getActivity().getSupportFragmentManager(), "bottom_sheet");
            // Remembered only after the sheet is shown, so onSheetClosed and toggleMapList can
            // find the marker later.
            selectedMarker = marker;
        }
    }

    /**
     * readArguments starts the search and creates the adapter, then the click handlers and the
     * result listener are attached.
     */
    private void reloadPharmacies() {
        readArguments();
        bindClickListeners();
        registerResultListener();
    }

    private void showInitialLoading() {
        // Called once when the page is being opened
        // Set loading layouts to be visible and load results after 5 seconds
        handler = new Handler(Looper.getMainLooper());
        binding.loadingLayout.container.setVisibility(VISIBLE);
        binding.layoutLoadingMap.setVisibility(VISIBLE);
        // The first search starts 5000 ms after the view is created. The pending call is removed
        // in onDestroyView.
        handler.postDelayed(this::loadFromArguments, 5000);
    }

    /**
     * Error styling for the same panel that showNoResults uses: error background, retry text and
     * red icon and text color.
     */
    private void showSystemError() {
        binding.layoutNoResult.setBackground(AppUtil.getDrawableById(getContext(), R.drawable.rounded_error_background));
        binding.textViewNoResult.setText(R.string.system_error_pls_try_again);
        binding.textViewNoResultMap.setText(R.string.system_error_pls_try_again);
        binding.imageViewInfo.setImageDrawable(AppUtil.getDrawableById(getContext(), R.drawable.icon_red_denied));
        binding.textViewNoResultMap.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.care_gap_error_text_red));
    }

    private void readArguments() {
        // Read all arguments passed to fragment
        // Call search
        Bundle args = getArguments();
        if (args != null) {
            // Reset the scroll index
            scrollIndex = 0;
            preferredCost = args.getBoolean("intent_preferred_cost");
            lineOfBusiness = args.getString("intent_lob");
            String drugName = args.getString("argMedicineName", "");
            // A "Miscellaneous" form is shown as a dash.
            String medicineForm = (args.getString("argMedicineForm", "").equals("Miscellaneous") ?
                    "—" : args.getString("argMedicineForm", ""));
            String quantity = args.getString("argMedicineQuantity", "");
            pharmacyName = BenefitTextFormatter.getPharmacyNameOrError(args.getString("argPharmacyName", ""), getContext());
            medicineCost = args.getString("argMedicineCost", "");
            prescriptionData = args.getParcelable("argRxPrescriptionData");

            binding.textViewDrugName.setText(drugName);
            binding.textViewPrice.setText(medicineCost);
            binding.tvPharmacyPrice.setText(medicineCost);
            binding.textViewStrength.setText(medicineForm);
            binding.textViewQty.setText(quantity);
            binding.textViewAddress.setText(pharmacyAddress);
            // The map loads asynchronously, and onMapReady assigns googleMap once it is available.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
            binding.loadingLayout.container.setVisibility(VISIBLE);
            binding.layoutLoadingMap.setVisibility(VISIBLE);
            // The first search uses the home coordinates from the arguments.
            presenter.searchPharmacies("", homeLatitude, homeLongitude, lineOfBusiness, prescriptionData.getPharmacyNpi(), preferredCostFlag());
            // The adapter and layout manager are rebuilt on every reload, both bound to
            // visibleStates.
            adapter = new PharmacyPriceAdapter(getContext(), visibleStates, prescriptionData, this, this, this);
            layoutManager = new LinearLayoutManager(requireContext());
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reads the address and home coordinates before reloading; readArguments needs the home
     * coordinates for its search.
     */
    private void loadFromArguments() {
        if (getArguments() != null) {
            Bundle pharmacyBundle = getArguments();
            pharmacyAddress = pharmacyBundle.getString("pharmacy_address");
            homeLatitude = pharmacyBundle.getString("pharmacy_latitude");
            homeLongitude = pharmacyBundle.getString("pharmacy_longitude");
            // A blank home coordinate goes to the presenter's location-not-found path and skips
            // the search.
            if (AppUtil.isBlank(homeLatitude) || AppUtil.isBlank(homeLongitude)) {
                presenter.onLocationNotFound();
            } else {
                reloadPharmacies();
            }
        } else {
            // No arguments passed, show empty state
            showEmptyState();
        }
    }

    /**
     * Used by showFetchedResults to keep only entries whose prefIndicator is "Y".
     */
    private void addIfPreferred(PharmacyState state) {
        if (state != null && state.getPharmacyDetails() != null &&
                "Y".equalsIgnoreCase(state.getPharmacyDetails().getPrefIndicator())) {
            visibleStates.add(state);
        }
    }

    /**
     * The drawable's constant state identifies the current arrow: the down arrow means collapsed,
     * so a click expands, and any other arrow collapses.
     */
    private void onArrowClicked(View view) {
        if (binding.imageViewExpandCollapse.getDrawable().getConstantState().
                equals(AppUtil.getDrawableById(getContext(), R.drawable.down_arrow).getConstantState())) {
            expandDetails();
        } else {
            collapseDetails();
        }
    }

    private void onToggleClicked(View view) {
        toggleMapList();
    }

    private void onCompareClicked(View view) {
        openComparePage();
    }

    /**
     * Handler for the "search here" button. It searches the working point when it is set, falling
     * back to home only when both working coordinates are blank, and shows that point rounded to
     * two decimals as the address.
     */
    private void onCustomLocationClicked(View view) {
        if (AppUtil.isBlank(latitude) && AppUtil.isBlank(longitude)) {
            loadPharmacies(homeLatitude, homeLongitude);
            binding.textViewAddress.setText(getString(R.string.map_custom_location, formatCoordinate(Double.parseDouble(homeLatitude)), formatCoordinate(Double.parseDouble(homeLongitude))));
        } else {
            loadPharmacies(latitude, longitude);
            binding.textViewAddress.setText(getString(R.string.map_custom_location, formatCoordinate(Double.parseDouble(latitude)), formatCoordinate(Double.parseDouble(longitude))));
        }
        binding.buttonSearch.setVisibility(GONE);
    }

    /**
     * The name is clickable only in map mode. This selects the current pharmacy's marker, opens
     * its sheet and frames the camera on it with 100 pixels of padding.
     */
    private void onCurrentPharmacyClicked(View view) {
        if (currentMarker != null) {
            collapseDetails();
            binding.buttonSearch.setVisibility(VISIBLE);
            LatLng selected = currentMarker.getPosition();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(selected);
            onMarkerClick(currentMarker);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            googleMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Hides the no-result panel without changing any results.
     */
    private void onHideClicked(View view) {
        binding.layoutNoResult.setVisibility(GONE);
    }

    /**
     * Opens the filter screen with this fragment's arguments, including the current preferred
     * flag.
     */
    private void onSettingsClicked(View view) {
        AppUtil.addFragment(new PharmacyFilterFragment(), requireActivity().getSupportFragmentManager(), getArguments());
    }

    @Override
    public void onSelectionChanged(int position, boolean selected, int total) {
        // Scroll to the last item, one step per call, until the index reaches it
        if (scrollIndex < total - 1) {
            scrollIndex++;
            binding.recyclerView.scrollToPosition(total - 1);
        }

        // Return to the top and hide the loading views once the last item is reached
        if (scrollIndex >= total - 1 && selected && scrollPending) {
            binding.recyclerView.scrollToPosition(7);
            binding.recyclerView.scrollToPosition(0);

            // Hide the list layout and all loading screens
            binding.layoutList.setVisibility(GONE);
            binding.layoutLoadingMap.setVisibility(GONE);
            binding.loadingLayoutList.container.setVisibility(GONE);
            binding.loadingLayout.container.setVisibility(GONE);

            scrollPending = false;
        }
    }

    /**
     * Saves the new home point in the session store under the two keys, then reloads everything
     * around it.
     */
    @Override
    public void onSearchRequested(String latitude, String longitude) {
        // Reload results based on the passed coordinates
        homeLatitude = latitude;
        homeLongitude = longitude;
        AppController.getInstance().getSessionStore().putString("HOME_LOCATION_LATITUDE", homeLatitude);
        AppController.getInstance().getSessionStore().putString("HOME_LOCATION_LONGITUDE", homeLongitude);
        reloadPharmacies();
    }

    /**
     * Remembers the clicked item and its position for showSelectedOnMap and openMarkerSheet, and
     * highlights the row.
     */
    @Override
    public void onItemClick(PharmacyState state, int position) {
        // Highlight selected item
        // Set selectedState and position for reference
        if (state != null) {
            selectedState = state;
            selectedPosition = position;
            adapter.setHighlightedPosition(position);
        }
    }

    /**
     * Copies the new price state into the visible entry and refreshes only that row, passing the
     * entry as the change payload; position must lie inside visibleStates.
     */
    @Override
    public void onPriceRequested(PharmacyState state, int position) {
        // Update the item's price state and refresh it in the list
        if (!visibleStates.isEmpty() && !AppUtil.isNull(visibleStates.get(position))) {
            visibleStates.get(position).setDrugPriceFetched(state.getDrugPriceFetched());
            adapter.notifyItemChanged(position, visibleStates.get(position));
        }
    }

    /**
     * Stores the updated price, then sends an in-process "UpdateState" local broadcast carrying
     * the entry and its position.
     */
    @Override
    public void onPriceUpdated(PharmacyState state, int position) {
        // Update state in list and broadcast it
        visibleStates.get(position).setDrugPriceFetched(state.getDrugPriceFetched());
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_pharmacy", visibleStates.get(position));
        bundle.putInt("intent_position", position);
        Intent intent = new Intent("UpdateState");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * A null or empty list is ignored, leaving the previous results on screen. Otherwise the map
     * and both lists are cleared before the new results are built.
     */
    @Override
    public void onPharmacyResults(List<Autosuggestions> pharmacies, CurrentPharmacyDetails details, String mode) {
        // Handle fetched pharmacy results
        // Clear previous results, update state with fetched pharmacies
        if (pharmacies != null && !pharmacies.isEmpty()) {
            googleMap.clear();
            pharmacyStates.clear();
            visibleStates.clear();
            showPharmacyDetails(details);
            pharmacies.forEach(this::addSuggestion);
            showFetchedResults();
        }
    }

    /**
     * With a chosen address, publishes it and its saved point as "request_pharmacy_location";
     * otherwise publishes only the preferred flag as "request_preferred_code". Either way it then
     * defers to the superclass refresh.
     */
    @Override
    public void onRefresh() {
        Bundle bundle = new Bundle();
        if (addressSelected) {
            bundle.putString("request_type", "select_address");
            bundle.putString("pharmacy_address", pharmacyAddress);
            bundle.putString("pharmacy_latitude", requestLatitude);
            bundle.putString("pharmacy_longitude", requestLongitude);
            bundle.putBoolean("intent_preferred_cost", preferredCost);
            requireActivity().getSupportFragmentManager().setFragmentResult("request_pharmacy_location", bundle);
        } else {
            bundle.putString("request_type", "select_preferred_code");
            bundle.putBoolean("intent_preferred_cost", preferredCost);
            requireActivity().getSupportFragmentManager().setFragmentResult("request_preferred_code", bundle);
        }
        super.onRefresh();
    }

    /**
     * Status "404" gets the neutral no-result styling and any other status gets the error styling.
     * Both clear all results and set the selection limit to 0.
     */
    @Override
    public void onAddressResolved(String status, String displayName) {
        // Show the no-result or error state and clear the results
        googleMap.clear();
        if ("404".equalsIgnoreCase(status)) {
            showNoResults();
        } else {
            showSystemError();
        }
        binding.textViewNoResult.setVisibility(VISIBLE);
        binding.layoutNoResult.setVisibility(VISIBLE);
        pharmacyStates.clear();
        visibleStates.clear();
        if (adapter != null) {
            adapter.setMaxSelections(0);
        }
        if (binding.textViewListMap.getText().toString().equalsIgnoreCase(getString(R.string.text_list_view))) {
            binding.layoutList.setVisibility(GONE);
        }
        binding.loadingLayoutList.container.setVisibility(GONE);
        binding.loadingLayout.container.setVisibility(GONE);
        binding.layoutLoadingMap.setVisibility(GONE);
    }

    /**
     * Every camera move makes the map center the working search point and shows the "search here"
     * button, so the next custom search uses the visible area.
     */
    @Override
    public void onCameraMove() {
        // Store the current map center, using the camera target
        CameraPosition position = googleMap.getCameraPosition();
        latitude = String.valueOf(position.target.latitude);
        longitude = String.valueOf(position.target.longitude);
        binding.buttonSearch.setVisibility(VISIBLE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must exist before showInitialLoading schedules the first load.
        presenter = new PharmacySearchPresenter(this);
        // Inflate view with view binding
        binding = SelviFenPharmaciesBinding.inflate(inflater, container, false);
        showToolbar(getString(R.string.compare_pharmacies), true, false, false, false);
        showInitialLoading();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared here and the delayed load is removed. Callbacks that arrive later,
        // such as presenter results, would fail on binding.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cleared after the pending load is removed.
        binding = null;
    }

    /**
     * Registers marker and camera listeners. The my-location layer is enabled only when both fine
     * and coarse location are granted, but the location button setting is turned on either way.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.setOnCameraMoveListener(this);
        // Position my location button near bottom-right
        if (mapFragment != null && mapFragment.getView() != null) {
            View locationButton = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // Drops the top alignment and pins the view to the parent's bottom with 30-pixel right
            // and bottom margins.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            int rightMargin = 30, bottomMargin = 30;
            rlp.setMargins(0, 0, rightMargin, bottomMargin);
        }
    }

    /**
     * For the current pharmacy marker, its position becomes the working search point.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        if ("-1".equalsIgnoreCase(marker.getSnippet())) {
            latitude = String.valueOf(marker.getPosition().latitude);
            longitude = String.valueOf(marker.getPosition().longitude);
        }

        // The selected icon and a new sheet are applied only when no sheet dialog is showing.
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        if (bottomSheet == null || bottomSheet.getDialog() == null || !bottomSheet.getDialog().isShowing()) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_selected));
            openMarkerSheet(marker);
        }

        return true;
    }

    /**
     * Called by the sheet when it closes, to restore the marker and clear the selection.
     */
    @Override
    public void onSheetClosed(Marker marker) {
        resetMarker(marker);
    }

    /**
     * An empty search result shows the same panel as having no arguments.
     */
    @Override
    public void onSearchEmpty() {
        showEmptyState();
    }

    /**
     * The listener is tied to this fragment's lifecycle, and setting it again for the same key
     * replaces the earlier one.
     */
    private void registerResultListener() {
        // Listen for location-related results
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("request_location", this, this::onRequestResult);
    }

    /**
     * Shows the shadow whenever the list can still scroll up, i.e. it is not at its top.
     */
    private void attachScrollListener() {
        // Show shadow if not at top
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (binding.recyclerView.canScrollVertically(-1)) {
                    binding.shadow.setVisibility(VISIBLE);
                } else {
                    binding.shadow.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Maps the boolean to the "Y"/"N" text that the search and the filters compare against.
     */
    private String preferredCostFlag() { // Helper to map preferredCost → "Y"/"N"
        return preferredCost ? "Y" : "N";
    }
}
