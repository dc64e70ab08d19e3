package lib.core.app.shared.data.remote.location;

import app.data.location.GeocodingClient;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.BaseRequestHandler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blueshieldca.prod.R;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.GeocodingRequest;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;

import java.net.URLEncoder;

/**
 * Location lookups of the provider-search activities: the device position is handed to
 * {@link GeocodingClient} (which reverse geocodes it and stores the member's current location),
 * and typed addresses are forward geocoded with the result given to a {@link GeocodeListener}.
 */
public class LocationService extends BaseRequestHandler {

    /** Receives a forward-geocoding result; null when the lookup failed. */
    public interface GeocodeListener {
        void onGeocodeResult(GeocodingResponse response);

        /** The result of {@link #geocodeOtherLocation}; handled like any other lookup unless overridden. */
        default void onOtherLocationResult(GeocodingResponse response) {
            onGeocodeResult(response);
        }
    }

    static final String KEY_SUFFIX = "&key=YOUR_GOOGLE_MAPS_API_KEY";

    private static final LocationService INSTANCE = new LocationService();

    public static LocationService getInstance() {
        return INSTANCE;
    }

    /** Reverse geocodes the device position (decimal strings) through GeocodingClient. */
    public void updateLocation(String latitude, String longitude, boolean isMapRedo) {
        GeocodingClient.getInstance().reverseGeocode(latitude, longitude, isMapRedo);
    }

    /** Geocodes an address the member typed. */
    public void geocodeAddress(String address, GeocodeListener listener) {
        send(address, listener, false);
    }

    /** Geocodes the "other location" (ZIP code or "address, city, state") of the filter screen. */
    public void geocodeOtherLocation(String location, GeocodeListener listener) {
        send(location, listener, true);
    }

    static String buildUrl(String address) {
        String query;
        try {
            query = URLEncoder.encode(address == null ? "" : address.trim(), "UTF-8");
        } catch (Exception e) {
            query = String.valueOf(address).replace(" ", "%20");
        }
        return AppController.getInstance().getString(R.string.GeocodingUrl) + "maps/api/geocode/json?address=" + query + KEY_SUFFIX;
    }

    private static void deliver(GeocodeListener listener, GeocodingResponse response, boolean otherLocation) {
        if (listener == null) {
            return;
        }
        if (otherLocation) {
            listener.onOtherLocationResult(response);
        } else {
            listener.onGeocodeResult(response);
        }
    }

    private void send(String address, final GeocodeListener listener, final boolean otherLocation) {
        try {
            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, buildUrl(address), null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(),
                    (Response.Listener<GeocodingResponse>) response -> deliver(listener, response, otherLocation),
                    (Response.ErrorListener) error -> deliver(listener, null, otherLocation), new Gson());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            deliver(listener, null, otherLocation);
        }
    }
}
