/*
 * Plain stand-in for the Google Maps SDK (Play services, which draw the map, are not present
 * under the host): a marker icon, kept as what it was made from (nothing is drawn).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
