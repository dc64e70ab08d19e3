/*
 * Plain stand-in for the Google Maps SDK (Play services, which draw the map, are not present
 * under the host): the callback that MapView and SupportMapFragment hand their GoogleMap to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
