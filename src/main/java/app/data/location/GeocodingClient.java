/*
 * Sends geocoding requests to the configured Google Maps geocoding endpoint through the
 * RequestManager queue and routes each response to a matching handler. The code covers forward
 * geocoding of typed addresses, reverse geocoding of coordinates, and lookups of the home and
 * primary care provider addresses. Each public entry point builds a GET URL, attaches a success
 * listener and an error listener, and queues the request with caching off. The listeners then save
 * coordinates or addresses into the session store, ProfileStore or static SearchFilters fields, or
 * they report to a callback. Coordinates, the home and PCP addresses, pending inputs and callbacks
 * are kept in fields of the shared instance, so a later call replaces what in-flight responses
 * will read unless a listener captured its own copy. When the service fails or answers without
 * "OK", several paths fall back to AppUtil's on-device geocoding.
 */
package app.data.location;

import android.util.ArrayMap;

import app.location.GeocodingCallback;
import app.logging.LoggerProvider;
import app.garvenor.PcpCallback;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.providersearch.ProviderSearchPresenter;
import app.request.BaseRequestHandler;
import app.search.providerfilter.ProviderTypeHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.GeocodingRequest;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Address;
import com.zalderen.bsca.cem.data.model.response.AddressComponents;
import com.zalderen.bsca.cem.data.model.response.GeocodingGeometry;
import com.zalderen.bsca.cem.data.model.response.GeocodingLocation;
import com.zalderen.bsca.cem.data.model.response.GeocodingResponse;
import com.zalderen.bsca.cem.data.model.response.GeocodingResult;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;

/**
 * This class handles the text geocoding requests to the Google Maps service API.
 *
 * Handles single geocode requests.
 */
public class GeocodingClient extends BaseRequestHandler implements LoggerProvider {
    /* Class Level constants */
    private final String logTag = GeocodingClient.class.getSimpleName();

    /* Callback listener for address validation results */
    private ProviderTypeHelper addressCallback;

    /**
     * Presenter for reverseGeocodeWithCallback and geocodeWithCallback. It is read when a response
     * arrives, not when the request is sent, so the most recent of those calls receives every
     * pending response, including responses to earlier requests.
     */
    private ProviderSearchPresenter locationCallback;

    /**
     * Latitude as passed to the latest reverse-geocode call. The fallbacks parse it with
     * Double.parseDouble when a response arrives, so it holds the newest value rather than the
     * value used for that request.
     */
    private String latitude;

    /**
     * Longitude paired with latitude, with the same lifetime. A value that is not a number makes
     * the fallback parse throw NumberFormatException.
     */
    private String longitude;

    /**
     * Address from the latest validateAddressQuery call. Error paths pass it to onAddressNotFound,
     * and it is not captured per request, so overlapping queries all report the latest text.
     */
    private String pendingQuery;

    /**
     * Address from the latest validateAddress call. Its listeners capture it when they are
     * created, and handleValidateResponse reads this field while validateResponseListener has
     * swapped in the captured value.
     */
    private String pendingAddress;

    /**
     * Home address text kept for the on-device fallback, which runs when the home request fails or
     * returns a status other than "OK".
     */
    private String homeAddress;

    /**
     * Built from the current PCP, or else the future PCP. It is cleared on each lookup, so it stays
     * null when neither has an identifier.
     */
    private String pcpAddress;

    /**
     * Sends a geocoding request having the street address.
     *
     * @param location The location in human readable address format.
     * @param callback GeocodingCallback interface
     */
    public void geocodeAddress(final String location,
                               final GeocodingCallback callback) {
        // Any exception while building or queuing the request goes to onCancel, and a network
        // error also goes to onCancel through the error listener, so the caller cannot tell the
        // two apart.
        try {
            // The address is URL-encoded so characters such as '&', '#' or '+' stay part of the
            // value, for example "A & B" becomes "A%20%26%20B".
            final String query = encodeAddress(location);
            // No country filter is added here, unlike the home lookup, so results from any country
            // can come back and checkStateInsideCa decides what happens next.
            final String url = geocodeUrl() + "maps/api/geocode/json?address="
                    + query + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            logger.debugTagged(logTag, "url::" + url);
            // No request body is sent. The JSON reply is parsed into GeocodingResponse with a
            // default Gson, and the success listener captures location so the fallback geocodes
            // this request's own text.
            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, url, null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(),
                    geocodeResponseListener(location, callback),
                    geocodeErrorListener(callback), buildGson());
            logger.infoTagged(logTag,
                    "Before GeocodingHandler service call Start-->:"
                            + AppUtil.getCurrentTimestamp());
            // With caching off, Volley does not store the reply, so repeating a lookup sends a
            // fresh request.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            callback.onCancel();
        }
    }

    private Response.ErrorListener geocodeErrorListener(
            final GeocodingCallback callback) {
        // The VolleyError is dropped here, and notifyCallbackError passes only onCancel on to the
        // caller.
        return error -> notifyCallbackError(callback, error);
    }

    private static void notifyCallbackError(final GeocodingCallback callback,
                                            final VolleyError error) {
        callback.onCancel();
    }

    /**
     * Reverse Geo code's the current lat and long coordinated to get the Address.
     */
    public void reverseGeocode(final String lat, final String lng,
                               boolean isMapRedo) {
        // Exceptions are handled by fallbackToCoordinates, which reverse-geocodes on the device
        // using the fields set just below.
        try {
            // The coordinates are stored before the blank check, so they replace earlier values
            // even when no request is sent.
            this.latitude = lat;
            this.longitude = lng;
            // If either coordinate is null or blank, nothing is queued and no listener or fallback
            // runs, so the call has no visible effect.
            if (!AppUtil.isNullOrBlank(lat) && !AppUtil.isNullOrBlank(lng)) {
                String url = geocodeUrl() + "maps/api/geocode/json?latlng="
                        + latitude + "," + longitude
                        + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                logger.debugTagged(logTag, "url::" + url);

                GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                        Request.Method.GET, url, null, GeocodingRequest.class,
                        GeocodingResponse.class, createHeaders(),
                        currentLocResponseListener(isMapRedo),
                        currentLocErrorListener(isMapRedo), buildGson());
                logger.infoTagged(logTag,
                        "Before GeocodingHandler service call Start-->:"
                                + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        } catch (Exception e) {
            // fallbackToCoordinates has no try block of its own, so a parse failure there
            // propagates out of this catch block to the caller.
            fallbackToCoordinates(e, isMapRedo);
        }
    }

    /**
     * Reverse Geo code's the current lat and long coordinated to get the Address.
     */
    public void reverseGeocodeWithCallback(final String lat, final String lng,
                                           ProviderSearchPresenter callback, boolean isMapRedo) {
        // The presenter is stored before the null check, so passing null clears the field and
        // returns without a request.
        locationCallback = callback;
        if (null == locationCallback) {
            return;
        }
        try {
            this.latitude = lat;
            this.longitude = lng;
            if (!AppUtil.isNullOrBlank(lat) && !AppUtil.isNullOrBlank(lng)) {
                String url = geocodeUrl() + "maps/api/geocode/json?latlng="
                        + latitude + "," + longitude
                        + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                logger.debugTagged(logTag, "url::" + url);
                GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                        Request.Method.GET, url, null, GeocodingRequest.class,
                        GeocodingResponse.class, createHeaders(),
                        locationResponseListener(isMapRedo),
                        locationErrorListener(isMapRedo), buildGson());
                logger.infoTagged(logTag,
                        "Before GeocodingHandler service call Start-->:"
                                + AppUtil.getCurrentTimestamp());
                request.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(request);
            } else {
                // Blank coordinates skip the lookup but still call fetchProviderDetails, so the
                // presenter continues without a fresh postal code.
                locationCallback.fetchProviderDetails(isMapRedo);
            }

        } catch (Exception e) {
            // Exceptions are logged, then the presenter is told to fetch provider details anyway.
            notifyLocationException(e, isMapRedo);
        }
    }

    /**
     * Geo-code Home address.
     */
    public void geocodeHomeAddress(String address) {
        try {
            // The raw text is stored before encoding, so handleHomeError and handleHomeResponse
            // can geocode it on the device.
            this.homeAddress = address;
            // components=country:US limits the service's matches to the United States.
            String url = geocodeUrl() + "maps/api/geocode/json?address="
                    + encodeAddress(address)
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY&components=country:US";
            logger.debugTagged(logTag, "url::" + url);

            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, url, null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(), homeResponseListener(),
                    homeErrorListener(), buildGson());
            logger.infoTagged(logTag,
                    "Before GeocodingHandler service call Start-->:"
                            + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Failures before queuing are only logged, so no home coordinates are written and
            // earlier stored values stay.
            logLocationError(e);
        }
    }

    /**
     * Geo-code PCP address.
     */
    public void geocodePcpAddress(PcpCallback pcpCallback) {
        try {
            // Cleared on each call, so a stale provider address from an earlier lookup is not
            // reused by the fallbacks.
            pcpAddress = null;
            PrimaryCareProvider primaryCareProvider = MemberInfo.getInstance()
                    .getCurrentPCP();
            // The current PCP is used when it has a non-blank identifier. Otherwise the future PCP
            // is tried next.
            if ((primaryCareProvider != null)
                    && !AppUtil
                    .isNullOrBlank(primaryCareProvider.getPcpIdentifier())) {
                // Example: "1 Main St, Springfield, CA, 90001". A missing city or state code is
                // left empty.
                pcpAddress = primaryCareProvider.getPcpAddressLine1()
                        + ", " + Objects.toString(primaryCareProvider.getPcpCity(), "")
                        + ", " + Objects.toString(primaryCareProvider.getPcpStateCode(), "")
                        + ", " + primaryCareProvider.getPcpZipcode();
            } else {
                // Reached when the current PCP is null or has a blank identifier. If the future
                // PCP also fails the check, pcpAddress stays null.
                primaryCareProvider = MemberInfo.getInstance()
                        .getFuturePCP();
                if ((primaryCareProvider != null)
                        && !AppUtil.isNullOrBlank(primaryCareProvider
                        .getPcpIdentifier())) {
                    pcpAddress = primaryCareProvider.getPcpAddressLine1()
                            + ", " + Objects.toString(primaryCareProvider.getPcpCity(), "")
                            + ", " + Objects.toString(primaryCareProvider.getPcpStateCode(), "")
                            + ", " + primaryCareProvider.getPcpZipcode();
                }
            }
            // With no usable PCP, the address parameter is left empty and the request is still
            // queued.
            String url = geocodeUrl() + "maps/api/geocode/json?address="
                    + (!AppUtil.isNullOrBlank(pcpAddress) ? encodeAddress(pcpAddress) : "")
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, url, null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(), pcpResponseListener(), pcpErrorListener(),
                    buildGson());
            logger.infoTagged(logTag,
                    "Before GeocodingHandler service call for PCP Start-->:"
                            + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            logPcpError(e);
        }
    }

    /**
     * Network errors fall back to handleMyDoctorError, which geocodes pcpAddress on the device.
     */
    private Response.ErrorListener pcpErrorListener() {
        return error -> {
            handleMyDoctorError(error);
        };
    }

    private void logPcpError(Exception e) {
        logger.wtfWithThrowable(logTag, e);
    }

    /**
     * Geocodes the given address and passes the response to the address callback.
     */
    public void validateAddressQuery(String address,
                                     ProviderTypeHelper callback) {
        try {
            // Both fields are replaced on each call. The success and error listeners read them at
            // response time, so a later validateAddressQuery or validateAddress call changes where
            // earlier responses go.
            this.addressCallback = callback;
            this.pendingQuery = address;

            String url = geocodeUrl() + "maps/api/geocode/json?address="
                    + encodeAddress(address)
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            logger.debugTagged(logTag, "url::" + url);

            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, url, null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(),
                    validateSuccessListener(), validateErrorListener(),
                    buildGson());
            logger.infoTagged(logTag,
                    "Before GeocodingHandler service call Start-->:"
                            + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Exceptions before queuing report the stored query as not found.
            notifyPendingQueryError(e);
        }
    }

    private Response.ErrorListener validateErrorListener() {
        return error -> onValidateError(error);
    }

    /**
     * The raw Response.Listener type needs the cast, and a response of another type would throw
     * ClassCastException inside the listener.
     */
    private Response.Listener validateSuccessListener() {
        return response -> onValidateSuccess((GeocodingResponse) response);
    }

    /**
     * Geocodes the given address and passes the response to the presenter.
     */
    public void geocodeWithCallback(String address,
                                    ProviderSearchPresenter presenter) {
        try {
            // The presenter is read only when the response arrives, so it must stay valid until
            // then.
            this.locationCallback = presenter;

            String url = geocodeUrl() + "maps/api/geocode/json?address="
                    + encodeAddress(address)
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            logger.debugTagged(logTag, "url::" + url);

            // Uses pcpSuccessListener, which passes the whole response to onGeocodingResult
            // without checking the status, so the presenter has to inspect the status itself.
            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, url, null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(),
                    pcpSuccessListener(), validateVolleyErrorListener(),
                    buildGson());
            logger.infoTagged(logTag,
                    "Before GeocodingHandler service call Start-->:"
                            + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Exceptions before queuing call onAddressValidationFailed, the same call used for
            // network errors.
            notifyGeocodeError(e);
        }
    }

    private Response.ErrorListener validateVolleyErrorListener() {
        return error -> onGeocodeVolleyError(error);
    }

    /**
     * Geocodes the user input and reports whether the address was found.
     */
    public void validateAddress(String userInput, ProviderTypeHelper callback) {
        // Both fields are set before the try block, so the catch handler can report pendingAddress
        // even when building the URL fails. A null userInput, for example, throws
        // NullPointerException from encode.
        this.addressCallback = callback;
        // Both listeners read pendingAddress while they are being built below, so this assignment
        // must come before they are created.
        this.pendingAddress = userInput;

        try {
            String url = geocodeUrl() + "maps/api/geocode/json?address="
                    + encodeAddress(userInput)
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            logger.debugTagged(logTag, "url::" + url);

            GsonObjectRequest<GeocodingRequest, GeocodingResponse> request = new GsonObjectRequest<>(
                    Request.Method.GET, url, null, GeocodingRequest.class,
                    GeocodingResponse.class, createHeaders(),
                    validateResponseListener(callback),
                    validateCallbackErrorListener(callback), buildGson());
            logger.infoTagged(logTag,
                    "Before GeocodingHandler service call Start-->:"
                            + AppUtil.getCurrentTimestamp());
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Reports pendingAddress, which this call has just set.
            notifyPendingAddressError(e);
        }
    }

    // URL-encodes an address for the geocoding query, spaces as %20.
    private static String encodeAddress(String address) throws UnsupportedEncodingException {
        // URLEncoder uses form encoding, so spaces become '+' and a literal '+' becomes %2B.
        // Replacing '+' afterwards therefore only changes spaces, for example "1 Main St" becomes
        // "1%20Main%20St". A null address throws NullPointerException.
        return URLEncoder.encode(address, "UTF-8").replace("+", "%20");
    }

    private Response.ErrorListener validateCallbackErrorListener(ProviderTypeHelper callback) {
        // Captured when the listener is built, which is during validateAddress after
        // pendingAddress is set.
        final String requestAddress = pendingAddress;
        return error -> notifyValidateVolleyError(callback, requestAddress, error);
    }

    private void notifyValidateVolleyError(ProviderTypeHelper callback, String address, VolleyError error) {
        // The error is only logged, and the callback receives just the address.
        logger.wtfObjects(logTag, "VolleyError " + error);
        // Reports the address captured with this request, so overlapping validations each report
        // their own address.
        callback.onAddressNotFound(address);
    }

    private Response.Listener validateResponseListener(final ProviderTypeHelper addressCallback) {
        // Captured at creation so this response can report its own address even if validateAddress
        // is called again before it arrives.
        final String requestAddress = pendingAddress;
        return response -> {
            // handleValidateResponse reads the pendingAddress field, so the field is swapped for
            // the call and restored afterwards. For example, validating "A" and then "B": when A's
            // reply arrives the field holds "B", it is set to "A" for the handler, which reports
            // "A", and then it is set back to "B".
            final String latestAddress = pendingAddress;
            pendingAddress = requestAddress;
            onValidateResponse(addressCallback, (GeocodingResponse) response);
            pendingAddress = latestAddress;
        };
    }

    private Response.ErrorListener locationErrorListener(boolean isMapRedo) {
        return error -> notifyLocationVolleyError(isMapRedo, error);
    }

    private void notifyLocationVolleyError(boolean isMapRedo, VolleyError error) {
        logger.wtfObjects(logTag, "VolleyError " + error);
        // A network error does not stop the flow, because the presenter still fetches provider
        // details, only without a postal code.
        locationCallback.fetchProviderDetails(isMapRedo);
    }

    private Response.ErrorListener homeErrorListener() {
        // Network errors fall back to on-device geocoding of homeAddress.
        return error -> handleHomeError(error);
    }

    private void logLocationError(Exception e) {
        logger.wtfWithThrowable(logTag, e);
    }

    private Response.Listener geocodeResponseListener(final String query,
                                                      final GeocodingCallback callback) {
        // The query is captured per request, so the on-device fallback in saveCoordinates uses the
        // address text the caller passed, for example "1 Main St".
        return response -> onAddressValidated(query, callback, (GeocodingResponse) response);
    }

    private void onAddressValidated(final String query,
                                    final GeocodingCallback callback, GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After ValidateAddress service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        checkGeocodeResponse(query, response, callback);
    }

    private Response.Listener pcpResponseListener() {
        // Used by geocodePcpAddress, and the result is stored under the doctor location keys.
        return response -> onMyDoctorResponse((GeocodingResponse) response);
    }

    private Response.Listener locationResponseListener(boolean isMapRedo) {
        // Used by reverseGeocodeWithCallback, which extracts the postal code and then notifies the
        // presenter.
        return response -> onPostalCodeResponse(isMapRedo, (GeocodingResponse) response);
    }

    private Response.Listener homeResponseListener() {
        // Used by geocodeHomeAddress.
        return response -> onHomeResponse((GeocodingResponse) response);
    }

    private Response.Listener currentLocResponseListener(boolean isMapRedo) {
        // Used by reverseGeocode, which saves the formatted address without notifying anyone.
        return response -> onLocationResponse(isMapRedo, (GeocodingResponse) response);
    }

    private Response.ErrorListener currentLocErrorListener(boolean isMapRedo) {
        // Network errors fall back to reverse geocoding on the device.
        return error -> fallbackOnVolleyError(isMapRedo, error);
    }

    private Response.Listener pcpSuccessListener() {
        // Used by geocodeWithCallback, despite the PCP naming.
        return response -> onPcpResponse((GeocodingResponse) response);
    }

    private void onPcpResponse(GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After ValidateAddress service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        // Forwards the response without a null or status check, so the presenter receives error
        // replies too.
        locationCallback.onGeocodingResult(response);
    }

    private void onGeocodeVolleyError(VolleyError error) {
        logger.wtfObjects(logTag, "VolleyError " + error);

        // The VolleyError is logged but not passed on to the presenter.
        locationCallback.onAddressValidationFailed();
    }

    private void onValidateSuccess(GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After ValidateAddress service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        // Sends the whole response, without a status check, to the callback stored in the field
        // when this response arrives.
        addressCallback.onGeocodingResponse(response);
    }

    private void onValidateError(VolleyError error) {
        logger.wtfObjects(logTag, "VolleyError " + error);
        // Reports pendingQuery as it stands now, which may be a newer query than the one that
        // failed.
        addressCallback.onAddressNotFound(pendingQuery);

    }

    /**
     * addressCallback2 is the callback captured for this request, unlike the addressCallback
     * field.
     */
    private void onValidateResponse(ProviderTypeHelper addressCallback2, GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After GeocodingHandler service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        handleValidateResponse(response, addressCallback2);
    }

    private void onMyDoctorResponse(GeocodingResponse response) {
        logger.debugTagged(logTag,
                "getSuccessListenerMyPhysician -> Response:" + response);

        logger.infoTagged(logTag,
                "After GeocodingHandler service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        // Status checks and the on-device fallback happen in handleMyDoctorResponse.
        handleMyDoctorResponse(response);
    }

    private void onPostalCodeResponse(boolean isMapRedo, GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After GeocodingHandler service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        // handlePostalCodeResponse calls the presenter even when parsing fails.
        handlePostalCodeResponse(response, isMapRedo);
    }

    private void onHomeResponse(GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After GeocodingHandler service response End-->:"
                        + AppUtil.getCurrentTimestamp());
        // handleHomeResponse picks between service coordinates and on-device geocoding.
        handleHomeResponse(response);
    }

    private void onLocationResponse(boolean isMapRedo, GeocodingResponse response) {
        logger.debugTagged(logTag, "Response:" + response);

        logger.infoTagged(logTag,
                "After GeocodingHandler service response End-->:"
                        + AppUtil.getCurrentTimestamp());

        // The map-redo flag decides whether the address goes to the session store or to
        // SearchFilters.
        handleLocationResponse(response, isMapRedo);
    }

    /**
     * Runs when reverseGeocode's request fails. It reverse-geocodes the stored coordinates on the
     * device, so it uses the latest coordinates rather than those of the failed request. A null or
     * blank result writes nothing. Exceptions, including parse errors, are logged by message only.
     */
    private void fallbackOnVolleyError(boolean isMapRedo, VolleyError error) {
        try {
            String address = null;
            address = AppUtil.reverseGeocodeLatLng(
                    Double.parseDouble(latitude), Double.parseDouble(longitude));
            if (!AppUtil.isNullOrBlank(address)) {
                // A normal lookup stores the address for the current location. A map redo stores
                // it only in the static SearchFilters field.
                if (!isMapRedo) {
                    AppController
                            .getInstance()
                            .getSessionStore()
                            .saveString("CURRENT_LOC_ADDRESS",
                                    address);
                    logger.debugTagged(logTag, "Current LocAaddress::"
                            + address);
                } else {
                    SearchFilters.mapRedoAddress = address;
                    logger.debugTagged(logTag,
                            "MAP_REDO_ADDRESS:: " + address);
                }

            }
        } catch (Exception e) {
            logger.errorTagged(logTag, e.getMessage());
        }
    }

    private void notifyLocationException(Exception e, boolean isMapRedo) {
        logger.wtfObjects(logTag, "" + e);
        // Even after an exception the presenter still fetches provider details.
        locationCallback.fetchProviderDetails(isMapRedo);
    }

    private void notifyGeocodeError(Exception e) {
        logger.wtfObjects(logTag, "" + e);

        // Tells the presenter the lookup failed without passing the exception.
        locationCallback.onAddressValidationFailed();
    }

    private void notifyPendingAddressError(Exception e) {
        logger.wtfObjects(logTag, "" + e);

        // Reports the address set by the validateAddress call that threw.
        addressCallback.onAddressNotFound(pendingAddress);
    }

    private void notifyPendingQueryError(Exception e) {
        logger.wtfObjects(logTag, "" + e);

        // Reports the query set by the validateAddressQuery call that threw.
        addressCallback.onAddressNotFound(pendingQuery);

    }

    /**
     * Same device fallback as fallbackOnVolleyError, but without a try block, so a
     * NumberFormatException or an exception from AppUtil leaves this method.
     */
    private void fallbackToCoordinates(Exception e, boolean isMapRedo) {
        logger.wtfWithThrowable(logTag, e);
        String address = AppUtil.reverseGeocodeLatLng(
                Double.parseDouble(latitude), Double.parseDouble(longitude));
        if (!AppUtil.isNullOrBlank(address)) {
            if (!isMapRedo) {
                AppController.getInstance().getSessionStore()
                        .saveString("CURRENT_LOC_ADDRESS", address);
                logger.debugTagged(logTag, "Current LocAddress::" + address);
            } else {
                SearchFilters.mapRedoAddress = address;
                logger.debugTagged(logTag, "MAP_REDO_ADDRESS:: " + address);
            }

        }
    }

    /**
     * A status of "OK" goes to onAddressFound. Any other status goes to onAddressNotFound with
     * pendingAddress. A null response or a null status is only logged, and the callback is not
     * called.
     */
    private void handleValidateResponse(GeocodingResponse response, ProviderTypeHelper addressCallback2) {
        try {
            if ((response != null) && (response.getStatus() != null)) {
                logger.infoTagged(logTag, response.getStatus());
                logger.infoObjects(logTag, response);
                if ("OK".equals(response.getStatus())) {
                    addressCallback2.onAddressFound(response);
                } else {
                    addressCallback2.onAddressNotFound(pendingAddress);
                }
            } else {
                logger.infoTagged(logTag, "geocodingResponse is null");
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
        }
    }

    /**
     * Geocodes pcpAddress on the device and stores it under the same session keys as
     * saveMyDoctorLocation. pcpAddress is null when neither PCP had an identifier. A null LatLng
     * writes nothing.
     */
    private void handleMyDoctorError(VolleyError error) {
        logger.wtfWithThrowable(logTag, error);
        logger.debugObjects(logTag, error.getStackTrace());
        LatLng latLng = AppUtil.geocodeAddress(AppController.getInstance()
                .getAppContext(), pcpAddress);
        if (null != latLng) {
            AppController.getInstance().getSessionStore()
                    .putString("mydoclatitude", "" + latLng.latitude);
            AppController.getInstance().getSessionStore()
                    .putString("mydoclongtitude", "" + latLng.longitude);
            logger.debugObjects(logTag, "latLong for my doctor::"
                    + latLng.longitude, " " + latLng.longitude);
        }
    }

    /**
     * On network failure the home address is geocoded on the device. The result goes both to the
     * session store keys used by saveHomeLocation and to SearchFilters.latitude and longitude. A
     * null LatLng leaves every earlier value in place.
     */
    private void handleHomeError(VolleyError error) {
        logger.wtfWithThrowable(logTag, error);
        logger.debugObjects(logTag, error.getStackTrace());
        LatLng latLng = AppUtil.geocodeAddress(AppController.getInstance()
                .getAppContext(), homeAddress);
        if (null != latLng) {
            AppController
                    .getInstance()
                    .getSessionStore()
                    .putString("HOME_LOCATION_LATITUDE",
                            "" + latLng.latitude);
            AppController
                    .getInstance()
                    .getSessionStore()
                    .putString("HOME_LOCATION_LONGITUDE",
                            "" + latLng.longitude);
            logger.debugObjects(logTag,
                    "latLong::" + latLng.latitude,
                    " " + latLng.longitude);
            SearchFilters.latitude = "" + latLng.latitude;
            SearchFilters.longitude = "" + latLng.longitude;
        }
    }

    /**
     * "OK" saves the coordinates of the first result. Any other status geocodes pcpAddress on the
     * device instead. A null response or null status is only logged, and exceptions are logged
     * rather than thrown.
     */
    private void handleMyDoctorResponse(GeocodingResponse response) {
        try {
            if ((response != null) && (response.getStatus() != null)) {
                logger.infoTagged(logTag, response.getStatus());
                logger.infoObjects(logTag, response);
                if ("OK".equals(response.getStatus())) {
                    saveMyDoctorLocation(response);
                } else {
                    LatLng latLng = AppUtil.geocodeAddress(
                            AppController.getInstance().getAppContext(),
                            pcpAddress);
                    if (null != latLng) {
                        AppController.getInstance().getSessionStore()
                                .putString("mydoclatitude",
                                        "" + latLng.latitude);
                        AppController.getInstance().getSessionStore()
                                .putString("mydoclongtitude",
                                        "" + latLng.longitude);
                        logger.debugObjects(logTag,
                                "latLong for my doctor::" + latLng.longitude,
                                " " + latLng.longitude);
                    }
                }
            } else {
                logger.infoTagged(logTag, "geocodingResponse is null");
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
        }
    }

    /**
     * Mirrors handleMyDoctorResponse for the home address, and on success also updates
     * SearchFilters through saveHomeLocation.
     */
    private void handleHomeResponse(GeocodingResponse response) {
        try {
            if ((response != null) && (response.getStatus() != null)) {
                logger.infoTagged(logTag, response.getStatus());
                logger.infoObjects(logTag, response);
                if ("OK".equals(response.getStatus())) {
                    saveHomeLocation(response);
                } else {
                    LatLng latLng = AppUtil.geocodeAddress(
                            AppController.getInstance().getAppContext(),
                            homeAddress);
                    if (null != latLng) {
                        AppController
                                .getInstance()
                                .getSessionStore()
                                .putString("HOME_LOCATION_LATITUDE",
                                        "" + latLng.latitude);
                        AppController
                                .getInstance()
                                .getSessionStore()
                                .putString("HOME_LOCATION_LONGITUDE",
                                        "" + latLng.longitude);
                        logger.debugObjects(logTag,
                                "latLong::" + latLng.latitude, " "
                                        + latLng.longitude);
                        SearchFilters.latitude = "" + latLng.latitude;
                        SearchFilters.longitude = "" + latLng.longitude;
                    }
                }
            } else {
                logger.infoTagged(logTag, "geocodingResponse is null");
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
        }
    }

    /**
     * Only the first result is read, and only if its formatted address is non-blank. Each
     * component whose first type is "postal_code" writes its short name under POSTAL_CODE, and a
     * later match overwrites an earlier one. Other statuses write nothing, so an earlier
     * POSTAL_CODE stays.
     */
    private void handlePostalCodeResponse(GeocodingResponse response,
                                          boolean isMapRedo) {
        try {
            if ((response != null) && (response.getStatus() != null)) {
                logger.infoTagged(logTag, response.getStatus());
                logger.infoObjects(logTag, response);
                if ("OK".equals(response.getStatus())) {
                    GeocodingResult[] results = response.getResults();
                    if (null != results && results.length > 0) {
                        GeocodingResult fullAddress = results[0];
                        if ((fullAddress != null)
                                && !(AppUtil.isNullOrBlank(fullAddress
                                .getFormatted_address()))) {
                            AddressComponents[] addressComponents = results[0]
                                    .getAddress_components();
                            if (null != addressComponents) {
                                for (AddressComponents addressComponent : addressComponents) {
                                    if ((null != addressComponent)
                                            && ((addressComponent.getTypes() != null))
                                            && (addressComponent.getTypes().length > 0)) {
                                        if ("postal_code"
                                                .equals(addressComponent.getTypes()[0])) {
                                            AppController
                                                    .getInstance()
                                                    .getSessionStore()
                                                    .putString("POSTAL_CODE",
                                                            addressComponent
                                                                    .getShort_name());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                logger.infoTagged(logTag, "geocodingResponse is null");
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
        }
        // Outside the try block, so the presenter is notified after a success, a non-OK status, a
        // null response or a caught exception.
        locationCallback.fetchProviderDetails(isMapRedo);

    }

    /**
     * "OK" saves the formatted address. Any other status reverse-geocodes the stored coordinates
     * on the device with the same branching as fallbackOnVolleyError. Unlike
     * handlePostalCodeResponse, no presenter is notified.
     */
    private void handleLocationResponse(GeocodingResponse response,
                                        boolean isMapRedo) {
        try {
            if ((response != null) && (response.getStatus() != null)) {
                logger.infoTagged(logTag, response.getStatus());
                logger.infoObjects(logTag, response);
                if ("OK".equals(response.getStatus())) {
                    saveAddressFromResponse(response, isMapRedo);
                } else {
                    try {
                        String address = null;
                        address = AppUtil.reverseGeocodeLatLng(
                                Double.parseDouble(latitude),
                                Double.parseDouble(longitude));
                        if (!AppUtil.isNullOrBlank(address)) {
                            if (!isMapRedo) {
                                AppController
                                        .getInstance()
                                        .getSessionStore()
                                        .saveString("CURRENT_LOC_ADDRESS",
                                                address);
                                logger.debugTagged(logTag,
                                        "Current LocAddress::" + address);
                            } else {
                                SearchFilters.mapRedoAddress = address;
                                logger.debugTagged(logTag,
                                        "MAP_REDO_ADDRESS:: " + address);
                            }

                        }
                    } catch (Exception e) {
                        logger.errorTagged(logTag, e.getMessage());
                    }
                }
            } else {
                logger.infoTagged(logTag, "geocodingResponse is null");
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(logTag, e);
        }

    }


    /**
     * Reads only the first result and skips a null result or a blank formatted address. A normal
     * lookup also sets OUTSIDE_CA_ADDRESS to "Y" or "N" from the state component. A map redo only
     * sets SearchFilters.mapRedoAddress.
     */
    private void saveAddressFromResponse(GeocodingResponse response,
                                         boolean isMapRedo) {
        GeocodingResult[] results = response.getResults();
        if (null != results && results.length > 0) {
            GeocodingResult fullAddress = results[0];
            if (fullAddress != null) {
                String formattedAddress = fullAddress
                        .getFormatted_address();
                if (!(AppUtil.isNullOrBlank(formattedAddress))) {
                    if (!isMapRedo) {
                        AppController
                                .getInstance()
                                .getSessionStore()
                                .saveString("CURRENT_LOC_ADDRESS",
                                        formattedAddress);
                        logger.debugTagged(logTag,
                                "Current LocAddress:: " + formattedAddress);
                        AddressComponents[] addressComponents = results[0]
                                .getAddress_components();
                        if (null != addressComponents) {
                            for (AddressComponents addressComponent : addressComponents) {
                                // Only components whose first type is the state level are checked.
                                // If none matches, OUTSIDE_CA_ADDRESS is not written and keeps its
                                // earlier value.
                                if ((null != addressComponent)
                                        && ((addressComponent.getTypes() != null))
                                        && (addressComponent.getTypes().length > 0)
                                        && "administrative_area_level_1"
                                        .equals(addressComponent
                                                .getTypes()[0])) {
                                    // The comparison ignores case, so "ca" counts as inside.
                                    // checkStateInsideCa compares case-sensitively.
                                    if (!"CA"
                                            .equalsIgnoreCase(addressComponent
                                                    .getShort_name())) {
                                        logger.debugTagged(logTag,
                                                "Current Loc outside CA");
                                        AppController
                                                .getInstance()
                                                .getSessionStore()
                                                .putString("OUTSIDE_CA_ADDRESS",
                                                        "Y");
                                    } else {
                                        AppController
                                                .getInstance()
                                                .getSessionStore()
                                                .putString("OUTSIDE_CA_ADDRESS",
                                                        "N");
                                        logger.debugTagged(logTag,
                                                "Current Loc " + "Inside CA");
                                    }
                                }
                            }
                        }
                    } else {
                        SearchFilters.mapRedoAddress = formattedAddress;
                        logger.debugTagged(logTag,
                                "MAP_REDO_ADDRESS:: " + formattedAddress);
                    }

                }

            }
        }

    }

    /**
     * checkGeocodeResponse has already ensured at least one result. A null first result or missing
     * address components leads to onCancel.
     */
    private void validateGeocodeResult(final String query,
                                       final GeocodingResponse response, final GeocodingCallback callback) {
        GeocodingResult results = response.getResults()[0];
        if ((results != null)
                && (results.getAddress_components() != null)
                && (results.getAddress_components() != null)) {
            checkStateInsideCa(query, response, callback);
        } else {
            callback.onCancel();
        }
    }

    /**
     * Flags outside CA only for a component with at least two types whose first type is the state
     * level and whose short name is not exactly "CA". For example, types
     * ["administrative_area_level_1","political"] with "NV" is outside, while a state component
     * with a single type is skipped and the address is treated as inside. Outside, only the
     * coordinates are saved before onSuccessWithGps.
     */
    private void checkStateInsideCa(String query, GeocodingResponse response,
                                    GeocodingCallback callback) {
        boolean outsideCA = false;
        AddressComponents[] addressComponentsArray = response.getResults()[0]
                .getAddress_components();
        // Null entries and components that fail the type checks are skipped. The loop stops at the
        // first match.
        for (AddressComponents addressComponent : addressComponentsArray) {
            if ((null != addressComponent)
                    && (addressComponent.getTypes() != null)
                    && (addressComponent.getTypes().length > 1)
                    && ("administrative_area_level_1"
                    .equals(addressComponent.getTypes()[0]))
                    && (!"CA".equals(addressComponent
                    .getShort_name()))) {
                outsideCA = true;
                break;
            }
        }
        if (outsideCA) {
            logger.debugTagged(logTag, "Location outside CA");
            saveCoordinates(query, response);
            callback.onSuccessWithGps();
        } else {
            // Inside CA the parsed address is saved before the callback, so the callback can read
            // it from ProfileStore. The coordinates are saved only after the callback returns.
            saveAddressFromComponents(response);
            callback.onSuccessWithoutGps();
            saveCoordinates(query, response);
            logger.debugTagged(logTag, "Location Inside CA");
        }
    }

    /**
     * Service coordinates from the first result are written to ProfileStore and SearchFilters as
     * strings. Without a geometry or location, the query is geocoded on the device, and if that
     * returns null nothing is written, so earlier coordinates stay.
     */
    private void saveCoordinates(String query, GeocodingResponse response) {
        GeocodingResult geocodeResult = response.getResults()[0];
        if ((geocodeResult.getGeometry() != null)
                && geocodeResult.getGeometry().getLocation() != null) {
            ProfileStore.getInstance().setLatitude(
                    "" + geocodeResult.getGeometry().getLocation().getLat());
            ProfileStore.getInstance().setLongitude(
                    "" + geocodeResult.getGeometry().getLocation().getLng());
            SearchFilters.latitude = ""
                    + geocodeResult.getGeometry().getLocation().getLat();
            SearchFilters.longitude = ""
                    + geocodeResult.getGeometry().getLocation().getLng();
        } else {
            // No coordinates in the response, geocode the query on the device instead
            LatLng addressLoc = AppUtil.geocodeAddress(AppController
                    .getInstance().getAppContext(), query);
            if (null != addressLoc) {
                ProfileStore.getInstance()
                        .setLatitude("" + addressLoc.latitude);
                ProfileStore.getInstance()
                        .setLongitude("" + addressLoc.longitude);
                SearchFilters.latitude = "" + addressLoc.latitude;
                SearchFilters.longitude = "" + addressLoc.longitude;
            }
        }
    }

    /**
     * Builds an Address from the first result's components, keyed by each component's first type.
     * A later component of the same type overwrites an earlier one, and a missing type leaves that
     * Address field unset. City uses the long name, while state, zip, street number and route use
     * short names.
     */
    private void saveAddressFromComponents(final GeocodingResponse response) {
        String line1 = "";
        String route = "";
        Address userProvidedAddress = new Address();
        AddressComponents[] addressComponentsArray = response.getResults()[0]
                .getAddress_components();
        for (AddressComponents addressComponent : addressComponentsArray) {
            if ((null != addressComponent)
                    && (addressComponent.getTypes() != null)
                    && (addressComponent.getTypes().length > 0)
                    && (addressComponent.getTypes()[0] != null)) {
                switch (addressComponent.getTypes()[0]) {
                    case "street_number":
                        line1 = addressComponent.getShort_name();
                        break;
                    case "route":
                        route = addressComponent.getShort_name();
                        break;
                    case "locality":
                        userProvidedAddress.setCityName(addressComponent
                                .getLong_name());
                        break;
                    case "administrative_area_level_1":
                        userProvidedAddress.setStateCode(addressComponent
                                .getShort_name());
                        break;
                    case "postal_code":
                        userProvidedAddress.setZipCode(addressComponent
                                .getShort_name());
                        break;
                    default:
                        logger.debug("Unknown Location type field.");
                }
            }
        }
        // Joins the street number and route with a space. For example, "1" and "Main St" give "1
        // Main St", only a route gives " Main St", and neither gives a single space.
        userProvidedAddress.setAddressLine1(line1.concat(" ").concat(route));
        // Stored before checkStateInsideCa calls onSuccessWithoutGps, so the callback sees the new
        // address.
        ProfileStore.getInstance().setUserAddress(userProvidedAddress);
    }

    /**
     * Saves the first result's latitude and longitude as strings under the doctor location session
     * keys. A missing result, geometry or location writes nothing.
     */
    private void saveMyDoctorLocation(GeocodingResponse response) {
        GeocodingResult[] results = response.getResults();
        if (null != results && results.length > 0) {
            GeocodingGeometry geometry = results[0].getGeometry();
            if (geometry != null) {
                GeocodingLocation location = geometry.getLocation();
                if (location != null) {
                    AppController
                            .getInstance()
                            .getSessionStore()
                            .putString("mydoclatitude",
                                    "" + location.getLat());
                    AppController
                            .getInstance()
                            .getSessionStore()
                            .putString("mydoclongtitude",
                                    "" + location.getLng());
                    logger.debugObjects(
                            logTag,
                            "latLong for my doctor::" + location.getLat(),
                            " " + location.getLng());
                }
            }
        }
    }

    /**
     * Proceeds only for status "OK" with at least one result. For example, a reply with status
     * "ZERO_RESULTS", or a null response, goes straight to onCancel.
     */
    private void checkGeocodeResponse(final String query,
                                      final GeocodingResponse geocodingResponse,
                                      final GeocodingCallback callback) {
        if ((geocodingResponse != null)) {
            logger.debugObjects(logTag, geocodingResponse);
            if ("OK".equals(geocodingResponse.getStatus())
                    && (geocodingResponse.getResults() != null)
                    && (geocodingResponse.getResults().length > 0)) {
                validateGeocodeResult(query, geocodingResponse, callback);
            } else {
                callback.onCancel();
            }
        } else {
            callback.onCancel();
        }
    }

    /**
     * Like saveMyDoctorLocation, but writes the home keys and also sets SearchFilters.latitude and
     * longitude.
     */
    private void saveHomeLocation(GeocodingResponse response) {
        GeocodingResult[] results = response.getResults();
        if (null != results && results.length > 0) {
            GeocodingGeometry geometry = results[0].getGeometry();
            if (geometry != null) {
                GeocodingLocation location = geometry.getLocation();
                if (location != null) {
                    AppController
                            .getInstance()
                            .getSessionStore()
                            .putString("HOME_LOCATION_LATITUDE",
                                    "" + location.getLat());
                    AppController
                            .getInstance()
                            .getSessionStore()
                            .putString("HOME_LOCATION_LONGITUDE",
                                    "" + location.getLng());
                    logger.debugObjects(logTag,
                            "latLong::" + location.getLat(),
                            " " + location.getLng());
                    SearchFilters.latitude = "" + location.getLat();
                    SearchFilters.longitude = "" + location.getLng();
                }
            }
        }
    }

    private Gson buildGson() {
        // A new default Gson is built for each request, with no custom adapters.
        return new GsonBuilder().create();
    }

    /** The geocoding service's base URL (config.xml GeocodingUrl). */
    private static String geocodeUrl() {
        return AppController.getInstance().getString(R.string.GeocodingUrl);
    }

    /* Strategies for creating an instance of this class */
    private abstract static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and the JVM runs class
         * initialization once and thread-safely, so callers share this instance.
         */
        private static final GeocodingClient instance = new GeocodingClient();
    }

    public static GeocodingClient getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected Map createHeaders() {
        // A new empty map is returned for each request, so no extra headers are added.
        return new ArrayMap<>();
    }
}
