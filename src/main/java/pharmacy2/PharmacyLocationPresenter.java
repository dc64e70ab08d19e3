/*
 * Forwards an address to the shared geocoding handler, with itself as the callback, and relays the
 * answer to the view: a found location as latitude and longitude strings, a miss as a call with no
 * data.
 */
package pharmacy2;

import app.logging.LoggerProvider;
import app.renravel.SelviFenHandler;

public class PharmacyLocationPresenter implements GeocodeLocationCallback, LoggerProvider {
    private final RetailPharmacyView view;

    public PharmacyLocationPresenter(RetailPharmacyView view) {
        this.view = view;
    }

    public void lookupLocation(String address) {
        SelviFenHandler.getInstance().geocodeAddress(address, this);
    }

    @Override
    public void onLocationNotFound() {
        view.onLatLngNotFound();
    }

    @Override
    public void onLocationFound(String latitude, String longitude) {
        view.onLocationResolved(latitude, longitude);
    }
}
