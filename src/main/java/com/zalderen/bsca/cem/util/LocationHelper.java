package com.zalderen.bsca.cem.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import app.logging.LoggerProvider;

/**
 * Gives a screen the device's location: asks for the location permission when it is missing,
 * then passes the last known fix and the following updates to the screen's listener until
 * stopped.
 */
public class LocationHelper implements LoggerProvider {

    /**
     * The request code of the permission request; screens hand its result back to
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1001;

    private static final String TAG = "LocationHelper";
    private static final long UPDATE_INTERVAL_MS = 60000L;

    private final Activity activity;
    private final LocationListener listener;
    private FusedLocationProviderClient client;
    private boolean updating;

    public LocationHelper(Activity activity, LocationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the updates, or asks for the permission first; the updates then start from the
     * permission result.
     */
    public void startLocationUpdates() {
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            return;
        }
        if (updating) {
            return;
        }
        try {
            client = LocationServices.getFusedLocationProviderClient(activity);
            client.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    listener.onLocationChanged(location);
                }
            });
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, UPDATE_INTERVAL_MS).build();
            client.requestLocationUpdates(request, listener, Looper.getMainLooper());
            updating = true;
        } catch (SecurityException | IllegalStateException e) {
            logger.e(TAG, e);
        }
    }

    public void stopLocationUpdates() {
        if (client != null && updating) {
            client.removeLocationUpdates(listener);
        }
        updating = false;
    }

    /**
     * Starts the updates when the permission was granted; a refusal leaves the screen without a
     * location.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
                return;
            }
        }
        logger.d(TAG, "location permission refused");
    }

    /**
     * One new fix: the updates are started again from the last known location.
     */
    public void refreshLocation() {
        stopLocationUpdates();
        startLocationUpdates();
    }

    // The screens reach the same steps under these names.

    public void start() {
        startLocationUpdates();
    }

    public void startUpdates() {
        startLocationUpdates();
    }

    public void stop() {
        stopLocationUpdates();
    }

    public void stopUpdates() {
        stopLocationUpdates();
    }

    public void onPermissionsResult(String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(permissions, grantResults);
    }

    public void handlePermissionResult(String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(permissions, grantResults);
    }

    public void handlePermissionsResult(String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(permissions, grantResults);
    }
}
