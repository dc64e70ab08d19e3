/*
 * Adds a device location to request parameters. withLocation reuses the given RequestParams or
 * starts a new one, then writes latitude, longitude and accuracy into its params map.
 */
package app.format;

import android.location.Location;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import api.RequestParams;

public abstract class GeoParams
{

    public static final RequestParams orNew(RequestParams requestParams) {
        return requestParams != null ? requestParams : new RequestParams();
    }

    public static final RequestParams withLocation(RequestParams requestParams, Location location)
    {
        Intrinsics.checkNotNullParameter(location, "location");
        // A null argument yields a fresh instance; a non-null one is mutated in place and
        // returned.
        RequestParams orNew = orNew(requestParams);
        orNew.params.put("geoLat", location.getLatitude());
        orNew.params.put("geoLon", location.getLongitude());
        orNew.params.put("geoAccuracy", location.getAccuracy());
        return orNew;
    }
}
