/*
 * Runs geofence registration on its own looper thread. handleLocation posts each location onto
 * that thread. The posted work drops updates that have the same coordinates, arrive too soon, or
 * show less movement than trackedRadius. For each accepted update it expands every tracked
 * campaign into one entry per notification and geofence pair, measures and sorts them, and turns
 * the first 20 into Play services geofences. In SDK mode it also caches campaign and notification
 * details for getGeofenceData to read later. It then connects the GoogleApiClient. Once the client
 * is ready, it starts low-power location updates the first time only, and those updates feed back
 * into handleLocation. Finally it registers the geofence list. lastLocation, lastUpdateTime,
 * trackedRadius and geofenceList carry state from one accepted update to the next.
 */
package geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.utils.geofence.GeofenceTransitionsIntentService;

import app.campaign.Campaign;
import app.campaign.CampaignNotification;
import app.campaign.Geofence2;
import app.campaign.GeofenceRequest;

import threading.LooperThread;

import app.ui.JsonUtils;
import app.ui.LocationFlow;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import app.ui.SettingsLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds geofences from the tracked campaigns and registers them with Google Play services.
 * <p/>
 * Outside SDK mode each geofence request is saved through ActiveAndroid; in SDK mode the
 * campaign and notification details are cached in shared preferences instead.
 */
public final class GeofenceHandler extends LooperThread {

    /**
     * Returns null for an empty list, which makes registerGeofences skip the call.
     * INITIAL_TRIGGER_ENTER makes a device already inside a fence at registration time get an
     * enter transition immediately.
     */
    private GeofencingRequest buildGeofencingRequest() {
        if (this.geofenceList.size() == 0) return null;
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    private GoogleApiClient googleApiClient;
    private PendingIntent pendingIntent;
    private Location lastLocation;
    private Handler handler;

    private LocationCallback locationCallback = null;
    private long lastUpdateTime = -1;

    /**
     * Holds the Play services Geofence objects from the latest accepted update. It is cleared and
     * rebuilt on each pass and capped at 20.
     */
    private java.util.List geofenceList = new java.util.ArrayList();
    /**
     * Stays -1 until the first pass. After that it holds the largest distance in miles among the
     * geofences added so far. It is only ever raised, and later updates must move at least this
     * far from lastLocation to be processed.
     */
    private float trackedRadius = -1;

    /**
     * In meters; used for any geofence whose radius is zero.
     */
    private final float defaultRadius = 100;

    /**
     * The handler is requested right after start(). If the looper is not ready yet, getHandler
     * returns null here and handleLocation tries again later.
     */
    public GeofenceHandler() {
        super("geofence_handler", 1);
        start();
        getHandler();
    }

    /**
     * Asks for an update every 15 minutes and at most every 5. With PRIORITY_NO_POWER, only
     * locations that other apps cause to be computed are delivered. Only the first location in
     * each result is passed to handleLocation.
     */
    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1000 * 60 * 15);
        locationRequest.setFastestInterval(1000 * 60 * 5);
        locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);

        // called when FusedLocationProviderClient has a new Location
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null && locationResult.getLocations().size() != 0) {
                    Location location = locationResult.getLocations().get(0);
                    handleLocation(location);
                }
            }
        };

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(SdkCore.appContext);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Reads the cached notification and campaign details for a triggered geofence.
     */
    public static java.util.HashMap getGeofenceData(Context context, String notificationName, String geofenceName) {
        // Returns null unless both names are present and the notification name is non-empty.
        // Otherwise it returns a map with optional "notification", "campaign" and "name" entries.
        // A missing cache or entry throws inside the try and is logged. The map then keeps
        // whatever was added before the failure, plus "name" when the geofence name is non-empty.
        java.util.HashMap returnGeofenceData = null;
        if (geofenceName != null && notificationName != null && !notificationName.isEmpty()) {
            returnGeofenceData = new java.util.HashMap();

            SharedPreferences prefs = SdkHelpers.getPrefs(context);
            String campaignCache = prefs.getString("gardafen_sdk_pref_geofence_campaigns", null);
            String notificationCache = prefs.getString("gardafen_sdk_pref_geofence_notifications", null);

            try {
                JSONObject notificationsJSON = new JSONObject(notificationCache);

                JSONObject notificationObj = notificationsJSON.getJSONObject(notificationName);
                if (notificationObj != null) {
                    // The cached title and message pass through buildNotificationText, so the
                    // stored dynamic variants replace them when present.
                    Pair notificationText = buildNotificationText(notificationObj.optString("title"), notificationObj.optString("message"), notificationObj.optString("titleDynamic"), notificationObj.optString("messageDynamic"), geofenceName);
                    java.util.HashMap notificationData = new java.util.HashMap();
                    notificationData.put("title", notificationText.first);
                    notificationData.put("message", notificationText.second);
                    notificationData.put("name", notificationObj.optString("name"));
                    notificationData.put("type", notificationObj.optString("type"));
                    // optInt gives 0 for any of these counters that the cache lacks.
                    notificationData.put("delay", notificationObj.optInt("delay"));
                    notificationData.put("weekLimit", notificationObj.optInt("weekLimit"));
                    notificationData.put("minimumRepeatDelay", notificationObj.optInt("minimumRepeatDelay"));
                    returnGeofenceData.put("notification", notificationData);

                    String campaignName = notificationObj.optString("campaign_name");
                    if (!campaignName.isEmpty()) {
                        java.util.HashMap campaignData = new java.util.HashMap();
                        campaignData.put("name", campaignName);
                        JSONObject campaignsJSON = new JSONObject(campaignCache);
                        JSONObject campaignObj = campaignsJSON.getJSONObject(campaignName);
                        if (campaignObj != null && campaignObj.has("updated")) {
                            campaignData.put("updatedDate", campaignObj.optLong("updated"));
                        }
                        returnGeofenceData.put("campaign", campaignData);
                    }
                }
            } catch (Exception e) {
                SdkLogger.logInfo(GeofenceHandler.class, "error processing: " + e.getMessage());
            }

            if (!geofenceName.isEmpty()) returnGeofenceData.put("name", geofenceName);
        }
        return returnGeofenceData;
    }

    /**
     * From Android S onward a PendingIntent must declare its mutability. FLAG_MUTABLE is used so
     * Play services can add the geofencing event extras to the intent.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (pendingIntent != null) return pendingIntent;
        Intent intent = new Intent(SdkCore.appContext, GeofenceTransitionsIntentService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(SdkCore.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(SdkCore.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Lazily binds a Handler to this thread's looper. It returns null while the looper does not
     * exist yet.
     */
    private Handler getHandler() {
        if (handler != null) return handler;
        Looper looper = getThreadLooper();
        if (looper != null) {
            handler = new Handler(looper);
            return handler;
        }
        return null;
    }

    /**
     * build notification text; the dynamic texts are used with {geofence_name} replaced
     * when they and the geofence name are all non-empty
     * @param title String
     * @param message String
     * @param titleDynamic String
     * @param messageDynamic String
     * @param geofenceName String
     * @return Pair
     */
    public static Pair buildNotificationText(String title, String message, String titleDynamic, String messageDynamic, String geofenceName) {
        // All three values must be non-empty, otherwise both static texts are kept unchanged. For
        // example, titleDynamic "Welcome to {geofence_name}" with the name "Main St" becomes
        // "Welcome to Main St".
        if (!titleDynamic.isEmpty() && !messageDynamic.isEmpty() && !geofenceName.isEmpty()) {
            title = titleDynamic.replace("{geofence_name}", geofenceName);
            message = messageDynamic.replace("{geofence_name}", geofenceName);
        }
        return new Pair(title, message);
    }

    /**
     * Does nothing when no geofences were built on the last pass.
     */
    private void registerGeofences() {
        GeofencingRequest geofencingRequest = buildGeofencingRequest();
        if (geofencingRequest == null) return;
        LocationServices.getGeofencingClient(SdkCore.appContext).addGeofences(geofencingRequest, getGeofencePendingIntent());
    }

    /**
     * connect managed client
     */
    public void connectGoogleApi(ClientCallback readyCallback) {
        // Without location permission or an app context, this returns without ever invoking
        // readyCallback.
        if (!LocationFlow.hasLocationPermission(SdkCore.appContext)) return;
        if (googleApiClient == null) {
            Context context = SdkCore.appContext;
            if (context == null) return;
            // The connection listener captures the readyCallback from this first call. A later
            // reconnect therefore reports readiness to that first callback, not to the callback
            // passed on the later call.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            SdkLogger.logInfo(this, "Google Api Client connected! ");
                            readyCallback.onClientReady(googleApiClient);
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {

                        }
                    }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            SdkLogger.logError(this, "failed to connect Google Api Client: " + result);
                        }
                    }).addApiIfAvailable(LocationServices.API)
                    .build();
            // When the client is built, readiness arrives asynchronously through onConnected.
            googleApiClient.connect();
        } else {
            if (googleApiClient.isConnected()) {
                readyCallback.onClientReady(googleApiClient);
            } else {
                googleApiClient.reconnect();
            }
        }
    }

    public interface ClientCallback {
        void onClientReady(GoogleApiClient googleApiClient);
    }

    /**
     * handle location
     * @param location Location
     */
    public void handleLocation(Location location) {
        // If the looper thread is not ready yet, the location is dropped rather than queued.
        Handler handler = getHandler();
        if (handler == null) return;
        if (location == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SdkCore.appContext == null) return;

                // Processing waits until settings report initialized.
                if (SettingsLoader.initialized != true) return;

                if (lastLocation != null) {
                    // A repeat of the exact same coordinates is dropped before lastUpdateTime is
                    // touched.
                    if (location.getLatitude() == lastLocation.getLatitude() && location.getLongitude() == lastLocation.getLongitude()) return;
                }

                SdkLogger.logInfo(this, "GeofenceHandler: received location update " + location + ", last known location: " + lastLocation);

                // skip updates that arrive too soon after the previous one
                if (lastUpdateTime != -1) {
                    // lastUpdateTime is -1 only before the first accepted update. After that, any
                    // update whose computed elapsed value is below 10 is dropped.
                    float elapsed = (System.currentTimeMillis() - lastUpdateTime) / 100060.0f;
                    SdkLogger.logInfo(this, "GeofenceHandler: " + elapsed + " elapsed from last location update");
                    if (elapsed < 10) {
                        return;
                    }
                }

                // Skipped on the first pass, since trackedRadius is still -1 then. Afterwards,
                // movement in miles smaller than the farthest geofence distance is ignored.
                if (lastLocation != null && trackedRadius != -1) {
                    float delta = metersToMiles(lastLocation.distanceTo(location));
                    SdkLogger.logInfo(this, "GeofenceHandler: " + delta + " miles traveled from last location update, trackedRadius: " + trackedRadius);

                    if (delta < trackedRadius) {
                        return;
                    }
                }

                // Only updates that pass every filter advance these two values.
                lastUpdateTime = System.currentTimeMillis();
                lastLocation = location;

                try {
                    List geofences = new ArrayList();
                    List campaigns = SdkCore.trackingHelper.getGeofenceCampaigns();

                    // Builds the cross product of notifications and geofences. For example, 2
                    // notifications and 3 geofences give 6 entries. Entries that share coordinates
                    // differ in transition type, delay and notification name. A geofence with zero
                    // radius takes its campaign's radius.
                    for (Campaign campaign : (List<Campaign>) campaigns) {
                        for (CampaignNotification notification : campaign.notifications) {
                            for (Geofence2 geofence : campaign.geofences) {
                                Geofence2 gf = new Geofence2();
                                gf.latitude = geofence.latitude;
                                gf.longitude = geofence.longitude;
                                gf.transitionType = transitionTypeFor(notification.type);
                                gf.delay = notification.delay;
                                gf.notificationName = notification.name;
                                gf.id = geofence.id;
                                double radius = geofence.radius;
                                if (radius == 0 || radius == Double.NaN) radius = campaign.radius;
                                gf.radius = radius;
                                gf.campaign = geofence.campaign;
                                gf.name = geofence.name;
                                geofences.add(gf);
                            }
                        }
                    }

                    // The list is cleared before the new entries are built, so registration always
                    // uses this pass's set.
                    geofenceList.clear();

                    for (Geofence2 geofence : (List<Geofence2>) geofences) {
                        Location geofenceLocation = new Location("");
                        geofenceLocation.setLatitude(geofence.latitude);
                        geofenceLocation.setLongitude(geofence.longitude);
                        geofence.distMiles = metersToMiles(location.distanceTo(geofenceLocation));
                    }

                    // Distances are filled in before sorting. The cap of 20 below then keeps the
                    // first entries in Geofence2's order.
                    java.util.Collections.sort(geofences);

                    java.util.HashMap campaignCache = new java.util.HashMap();
                    java.util.HashMap notificationCache = new java.util.HashMap();

                    for (int i = 0; i < geofences.size(); i++) {
                        Geofence2 geofence = (Geofence2) geofences.get(i);
                        // A radius still zero after the campaign fallback becomes defaultRadius,
                        // 100 meters.
                        float radius = geofence.radius != 0 ? (float) geofence.radius : defaultRadius;

                        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                        nf.setMinimumFractionDigits(4);
                        SdkLogger.logInfo(this, "GeofenceHandler: adding geofence at distance: " + nf.format(geofence.distMiles) + ", coordinate: " + geofence.latitude + ", " + geofence.longitude + ", id: " + geofence.id + ", type: " + geofence.transitionType + ", delay: " + geofence.delay + " minutes, radius: " + radius + " meters.");

                        // The id is the notification name and the geofence id joined by ':'. In
                        // SDK mode ":__" and the geofence name are appended. The result is cut to
                        // its first 100 characters, the longest request id the geofencing API
                        // accepts.
                        String requestId = geofence.notificationName + ":" + geofence.id;
                        if (SdkHelpers.isSdkMode()) {
                            requestId += ":__" + geofence.name;
                        }

                        if (requestId.length() > 100) {
                            requestId = requestId.substring(0, 100);
                        }

                        GeofenceRequest request = new GeofenceRequest(requestId);
                        if (!SdkHelpers.isSdkMode()) {
                            request.save();
                        } else {
                            if (geofence.campaign != null) {
                                // The campaign and notification caches are keyed by name, so only
                                // the first geofence seen for each name writes its entry.
                                if (!campaignCache.containsKey(geofence.campaign.name)) {
                                    java.util.HashMap campaignData = new java.util.HashMap();
                                    campaignData.put("updated", geofence.campaign.updatedDate);
                                    campaignCache.put(geofence.campaign.name, campaignData);
                                }
                                CampaignNotification notification = SdkCore.trackingHelper.getGeofenceNotification(geofence.notificationName);
                                if (notification != null && !notificationCache.containsKey(geofence.notificationName)) {
                                    java.util.HashMap notificationData = new java.util.HashMap();
                                    notificationData.put("name", notification.name);
                                    notificationData.put("type", notification.type);
                                    notificationData.put("title", notification.title);
                                    notificationData.put("message", notification.message);
                                    notificationData.put("delay", notification.delay);
                                    notificationData.put("weekLimit", notification.weekLimit);
                                    notificationData.put("minimumRepeatDelay", notification.minimumRepeatDelay);
                                    notificationData.put("titleDynamic", notification.titleDynamic);
                                    notificationData.put("messageDynamic", notification.messageDynamic);
                                    notificationData.put("campaign_name", notification.campaign.name);
                                    notificationCache.put(geofence.notificationName, notificationData);
                                }
                            }
                        }

                        // An expiration of -1 means the geofence never expires. The delay is given
                        // in minutes, so a delay of 5 becomes a 300000 ms loitering delay, which
                        // only matters for dwell transitions.
                        Geofence gmsGeofence = new Geofence.Builder()
                                .setRequestId(requestId)
                                .setCircularRegion(geofence.latitude, geofence.longitude, radius)
                                .setExpirationDuration(-1)
                                .setTransitionTypes(geofence.transitionType)
                                .setLoiteringDelay((geofence.delay * 1000 * 60))
                                .build();
                        geofenceList.add(gmsGeofence);

                        // Raising trackedRadius to the farthest added geofence means later updates
                        // must move at least that far before the set is rebuilt.
                        if (geofence.distMiles > trackedRadius) {
                            trackedRadius = geofence.distMiles;
                        }

                        // Stops after the twentieth geofence is added.
                        if (geofenceList.size() > 19) {
                            break;
                        }
                    }

                    if (SdkHelpers.isSdkMode()) {
                        SharedPreferences prefs = SdkHelpers.getPrefs(SdkCore.appContext);
                        // Each cache is written only when non-empty, so a pass with no campaign
                        // data leaves the previously stored cache in place. commit writes
                        // synchronously on this thread.
                        if (campaignCache.size() > 0) {
                            JSONObject campaignsJSON = (JSONObject) JsonUtils.wrapJson(campaignCache);
                            prefs.edit().putString("gardafen_sdk_pref_geofence_campaigns", campaignsJSON.toString()).commit();
                        }
                        if (notificationCache.size() > 0) {
                            JSONObject notificationsJSON = (JSONObject) JsonUtils.wrapJson(notificationCache);
                            prefs.edit().putString("gardafen_sdk_pref_geofence_notifications", notificationsJSON.toString()).commit();
                        }
                    }

                    connectGoogleApi(new ClientCallback() {
                        @Override
                        public void onClientReady(GoogleApiClient googleApiClient) {
                            // locationCallback stays non-null once set, so periodic updates are
                            // requested only once even though this runs after every accepted
                            // update.
                            if (locationCallback == null) {
                                startLocationUpdates();
                            }
                            registerGeofences();
                        }
                    });
                } catch (Exception e) {
                    // This also catches a NullPointerException from transitionTypeFor when a
                    // notification type is null.
                    SdkLogger.logError(this, "GeofenceHandler :error adding geofences: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Maps a notification type to a Geofence transition type (enter, exit or dwell).
     * @param type String
     * @return int
     */
    private int transitionTypeFor(String type) {
        // Any type other than "exit" or "dwell", including an empty string, maps to enter.
        // Switching on a null string throws a NullPointerException.
        switch (type) {
            case "exit":
                return 2;
            case "dwell":
                return 4;
            default:
                return 1;
        }
    }

    /**
     * convert meters to miles
     *
     * @param meters float
     * @return float
     */
    private float metersToMiles(float meters) {
        // For example, 1609 meters gives about 1.0 mile.
        return meters * 0.0006213712f;
    }
}
