package com.soltefen.mobile.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.soltefen.mobile.payload.EventPayload;
import com.soltefen.mobile.w.StorageSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The session and device details every event carries: session id, app version, device model,
 * OS level, screen size and density, the size the screens render at, and extra values added by
 * events. Also holds the snapshot storage settings chosen for this device.
 */
public class ConfigRegistry {

    public final String sessionId;
    public final String versionName;
    public final int densityDpi;
    public final int screenWidth;
    public final int screenHeight;
    public final Map<String, Object> extraData = new HashMap<>();
    public int renderWidth;
    public int renderHeight;
    public StorageSettings storageSettings;
    public Map<String, Object> location;

    public ConfigRegistry(Context context) {
        this.sessionId = UUID.randomUUID().toString();
        this.versionName = readVersionName(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.densityDpi = metrics.densityDpi;
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    public static String readVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    /**
     * How much snapshots are scaled down on this device.
     */
    public int getScaleFactor() {
        return storageSettings != null ? storageSettings.getScale() : 1;
    }

    public void setStorageSettings(StorageSettings storageSettings) {
        this.storageSettings = storageSettings;
    }

    public synchronized void setRenderSize(int width, int height) {
        this.renderWidth = width;
        this.renderHeight = height;
    }

    public synchronized void addExtraData(Map<String, Object> data) {
        extraData.putAll(data);
    }

    public synchronized void setLocation(double latitude, double longitude) {
        Map<String, Object> value = new HashMap<>();
        value.put("latitude", latitude);
        value.put("longitude", longitude);
        location = value;
    }

    /**
     * The values describing the device in a key/value form used to match device filters.
     */
    public Map<String, Object> getDeviceProperties() {
        Map<String, Object> device = new HashMap<>();
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        device.put("osVersion", Build.VERSION.SDK_INT);
        device.put("densityDpi", densityDpi);
        device.put("screenWidth", screenWidth);
        device.put("screenHeight", screenHeight);
        device.put("locale", Locale.getDefault().toString());
        return device;
    }

    /**
     * The payload for the next event: session and device details, render size and extra data.
     */
    public synchronized EventPayload build() {
        Map<String, Object> values = new HashMap<>();
        values.put("sessionId", sessionId);
        values.put("appVersion", versionName);
        values.put("device", getDeviceProperties());
        values.put("renderWidth", renderWidth);
        values.put("renderHeight", renderHeight);
        if (location != null) {
            values.put("location", new HashMap<>(location));
        }
        if (!extraData.isEmpty()) {
            values.put("extraData", new HashMap<>(extraData));
        }
        return new EventPayload(values);
    }
}
