package com.soltefen.mobile.support;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.viewelement.PermissionChecker;

/**
 * Adds the device's last known location to the session details, when the app holds a location
 * permission.
 */
public class LocationReporter {

    public void report(ConfigRegistry registry, Context context, PermissionChecker permissions) {
        if (!permissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !permissions.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException ignore) {
            return;
        }
        if (best != null) {
            registry.setLocation(best.getLatitude(), best.getLongitude());
        }
    }
}
