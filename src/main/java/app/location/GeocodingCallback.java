package app.location;

/**
 * Outcome of geocoding the member's location: found (with or without the device's GPS fix) or
 * given up.
 */
public interface GeocodingCallback {

    void onSuccessWithGps();

    void onSuccessWithoutGps();

    void onCancel();
}
