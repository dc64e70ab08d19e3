package pharmacy2;

/**
 * Outcome of geocoding an address.
 */
public interface GeocodeLocationCallback {

    void onLocationFound(String latitude, String longitude);

    void onLocationNotFound();
}
