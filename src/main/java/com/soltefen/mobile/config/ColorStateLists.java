package com.soltefen.mobile.config;

import android.content.Context;

import com.soltefen.mobile.support.ConnectivityUtils;

/**
 * Tells whether the device is on a WiFi network.
 */
public class ColorStateLists {

    public final Context context;

    public ColorStateLists(Context context) {
        this.context = context;
    }

    public boolean isWifiConnected() {
        return ConnectivityUtils.isWifiConnected(context);
    }
}
