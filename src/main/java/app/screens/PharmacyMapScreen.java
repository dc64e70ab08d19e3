/*
 * Shows a Google Map in the screen's pharmacyMap field, geocodes a list of address strings into
 * markers, and offers to open a tapped marker in the Google Maps app. bindViews finds the map
 * view, forwards its create and resume calls and waits for the map asynchronously. When the map is
 * ready, the camera moves to a default point and plotAddresses runs, so setAddresses must be
 * called before then for markers to appear. Geocoding runs on a background thread, and the markers
 * and camera are then updated on the UI thread. The lifecycle overrides forward to the map view
 * and toggle the my-location layer when location permission is held.
 */
package app.screens;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.base.FormController;

import app.navbar.ScreenEventType;

import app.ui.LocationFlow;

import threading.BackgroundRunner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ButtonClickListener;
import com.gardafen.members.sdk.views.MapFieldView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class PharmacyMapScreen extends FormController {
    /**
     * Camera target used when the map first becomes ready, before any markers are plotted.
     */
    private LatLng defaultLocation;
    /**
     * Zoom level for the initial camera and for the single-marker case.
     */
    private int defaultZoom;
    private FormField pharmacyMapField;
    /**
     * Raw address strings set by setAddresses and read on the geocoding thread.
     */
    private ArrayList addresses;
    /**
     * Markers currently on the map; replaced by a new list on every plot.
     */
    private ArrayList markers;
    /**
     * Null until onMapReady; the lifecycle methods and plotAddresses check it before use.
     */
    private GoogleMap googleMap;
    /**
     * Assigned in bindViews from the pharmacyMap field view and used by the lifecycle forwards
     * below.
     */
    private MapView mapView;

    public PharmacyMapScreen() {
        this.defaultLocation = new LatLng(40.748368, -73.985809D);
        this.defaultZoom = 15;
    }

    /**
     * Builds a geo: URI that centres on the marker and queries the same coordinates with the title
     * as a label, e.g. geo:1.5,2.5?q=1.5,2.5(Name), then asks the user to confirm before starting
     * it.
     */
    private void openInMaps(final Marker marker) {
        Uri gmmIntentUri = Uri.parse(
                "geo:"
                        + marker.getPosition().latitude
                        + ","
                        + marker.getPosition().longitude
                        + "?q="
                        + marker.getPosition().latitude
                        + ","
                        + marker.getPosition().longitude
                        + "("
                        + marker.getTitle()
                        + ")");
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricting the intent to the Google Maps package means only that app handles it.
        mapIntent.setPackage("com.google.android.apps.maps");
        ArrayList buttons = new ArrayList();
        String color = this.screen.barColor;
        final FormField field3 = new FormField();
        // The single Okay button starts the intent; the cancel label comes from the platform's
        // string resources.
        field3.title = SdkCore.SdkLogger.localize("Okay");
        field3.color = color;
        // A white or missing bar colour would make the button invisible, so fall back to another colour
        if (color.isEmpty() || color.equalsIgnoreCase("white")) {
            // On a white or clear background the fallback is lightBlue; otherwise the background
            // colour itself is used.
            if (this.screen.backgroundColor.equalsIgnoreCase("white")
                    || this.screen.backgroundColor.equalsIgnoreCase("clear")) {
                field3.color = "lightBlue";
            } else {
                field3.color = this.screen.backgroundColor;
            }
        }
        field3.clickActionListener =
                new ButtonClickListener() {
                    @Override
                    public void onClick(FormField btn) {
                        // Marks the activity busy before handing off to the maps app.
                        PharmacyMapScreen.this.activity.setBusy(true);
                        PharmacyMapScreen.this.activity.startActivity(mapIntent);
                    }
                };
        buttons.add(field3);

        // The intent starts only when Okay is tapped; cancelling just closes the alert.
        this.activity.showAlertView(
                SdkCore.SdkLogger.localize("Go to Maps"),
                null,
                SdkCore.SdkLogger.localize("You will be redirected to Google Maps"),
                this.context.getString(android.R.string.cancel),
                buttons,
                false,
                null);
    }

    private void plotAddresses() {
        // Does nothing unless there are addresses, the device has a geocoder and the map is ready;
        // since only onMapReady calls this, a later setAddresses does not replot.
        if (this.addresses != null
                && this.addresses.size() > 0
                && Geocoder.isPresent()
                && this.googleMap != null) {
            // getFromLocationName blocks on a network lookup, so the lookups run on a background
            // thread and the markers are added back on the UI thread.
            Geocoder geoCoder = new Geocoder(this.context, Locale.ENGLISH);
            // Filled only by the background thread and read only in the posted UI task that
            // follows the loop.
            List allAddresses = new ArrayList<>();
            BackgroundRunner.instance.newThread(() -> {
                for (Object entry : this.addresses) {
                    String address = (String) entry;
                    try {
                        if (address.length() > 0) {
                            // Only the part before the parenthesis is geocoded
                            String rawAddress =
                                    address.substring(
                                            0,
                                            address.indexOf("("));
                            // Asks for at most one result; an address with no match is skipped,
                            // and an IOException is printed and that address skipped.
                            List searchResult =
                                    geoCoder.getFromLocationName(
                                            rawAddress, 1);
                            if (searchResult.size() > 0) {
                                Address rowData = (Address) searchResult.get(0);
                                Bundle extras = new Bundle();
                                // The geocoded text is kept in the Address extras so it can become
                                // the marker snippet.
                                extras.putString("rawAddress", rawAddress);
                                rowData.setExtras(extras);
                                allAddresses.add(rowData);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                activity.getUiHandler().post(() -> {
                    // Removes any earlier markers before the new set is added.
                    googleMap.clear();
                    markers = new ArrayList<>();
                    for (Address address : (List<Address>) allAddresses) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(
                                new LatLng(address.getLatitude(), address.getLongitude()));
                        markerOptions.title(address.getFeatureName());
                        markerOptions.snippet(
                                address.getExtras().getString("rawAddress", address.getFeatureName()));
                        markers.add(googleMap.addMarker(markerOptions));
                    }
                    // One marker centres the camera on it at defaultZoom; several fit all
                    // positions with 10 px padding; none leaves the camera at the default
                    // location.
                    if (markers.size() == 1) {
                        googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                        ((Marker) markers.get(0)).getPosition(), (float) defaultZoom));
                    } else if (markers.size() > 1) {
                        LatLngBounds.Builder builder = LatLngBounds.builder();
                        for (int i = 0; i < markers.size(); i++) {
                            builder.include(((Marker) markers.get(i)).getPosition());
                        }
                        googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                        builder.build(), 10));
                    }
                });
            }, "PharmacyMapScreen_plotAddresses").start();
        }
    }

    @Override
    public void onStart(ScreenEventType type, HashMap data) {
        super.onStart(type, data);
        // Turns the my-location layer on when the screen starts, if permission is held and the map
        // is ready.
        if (LocationFlow.hasLocationPermission(this.activity)) {
            GoogleMap map = this.googleMap;
            if (map != null) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turns the layer off again on stop, under the same permission and map checks.
        if (LocationFlow.hasLocationPermission(this.activity)) {
            GoogleMap map = this.googleMap;
            if (map != null) {
                map.setMyLocationEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mapView.onDestroy();
    }

    @Override
    public void bindViews(Screen inputScreen) {
        super.bindViews(inputScreen);
        this.pharmacyMapField = FormField.getFieldByName(inputScreen.fields, "pharmacyMap");
        FormField formField = this.pharmacyMapField;
        if (formField != null) {
            View fieldView = formField.view;
            if (fieldView != null) {
                // The field's view must be a MapFieldView for this cast to succeed.
                MapView mapFieldView = (MapFieldView) fieldView;
                mapView = mapFieldView;
                // The MapView needs onCreate and onResume forwarded before it draws; onCreate gets
                // no saved state here.
                mapFieldView.onCreate(null);
                mapView.onResume();
                mapFieldView.getMapAsync(
                        new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap map) {
                                googleMap = map;
                                // Map type 1 is the normal road map in the Maps API.
                                googleMap.setMapType(1);
                                if (LocationFlow.hasLocationPermission(activity)) {
                                    googleMap.setMyLocationEnabled(true);
                                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                                }
                                googleMap.setBuildingsEnabled(true);
                                googleMap.getUiSettings().setCompassEnabled(true);
                                googleMap.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                defaultLocation, (float) defaultZoom));
                                // Markers are plotted only now, once the map exists.
                                plotAddresses();
                                googleMap.setOnMarkerClickListener(
                                        new GoogleMap.OnMarkerClickListener() {
                                            @Override
                                            public boolean onMarkerClick(Marker marker) {
                                                // Returning false leaves markers without a title or
                                                // snippet to the map's default click handling;
                                                // others open the confirmation and consume the
                                                // click.
                                                if (marker.getTitle() == null
                                                        || marker.getSnippet() == null) {
                                                    return false;
                                                }
                                                openInMaps(marker);
                                                return true;
                                            }
                                        });
                            }
                        });
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    /**
     * Only stores the list; it takes effect when the map next becomes ready and calls
     * plotAddresses.
     */
    public void setAddresses(ArrayList arrayList) {
        this.addresses = arrayList;
    }
}
