package com.soltefen.mobile.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as far as the app's permissions let the SDK see it.
 */
public class ConnectivityUtils {

    public enum ConnectionState {
        Connected, NotConnected, Unknown
    }

    @SuppressWarnings("deprecation")
    public static ConnectionState getConnectionState(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ConnectionState.Unknown;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return ConnectionState.Unknown;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? ConnectionState.Connected : ConnectionState.NotConnected;
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        if (getConnectionState(context) != ConnectionState.Connected) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
