package com.zalderen.bsca.cem.util;

/**
 * Where the unified provider search looks: 0 the member's home, 1 the device's location, 2 an
 * address the member picked, with that address and its coordinates.
 */
public class UnifiedSearchLocation {
    public static int locationType;
    public static String addressLine;
    public static String city;
    public static String stateCode;
    public static String latitude;
    public static String longitude;

    private UnifiedSearchLocation() {
    }

    public static void reset() {
        locationType = 0;
        addressLine = null;
        city = null;
        stateCode = null;
        latitude = null;
        longitude = null;
    }
}
