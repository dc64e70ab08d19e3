/*
 * Plain stand-in for the Google Maps SDK (Play services, which draw the map, are not present
 * under the host): a camera move made by CameraUpdateFactory, applied by GoogleMap.moveCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom; // NaN: the zoom stays as it is
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The camera after this move from {@code from}; bounds are centred, their zoom is not worked out (no map is drawn). */
    CameraPosition applyTo(CameraPosition from) {
        LatLng to = target;
        if (bounds != null) {
            to = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        }
        return new CameraPosition(to, Float.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
    }
}
