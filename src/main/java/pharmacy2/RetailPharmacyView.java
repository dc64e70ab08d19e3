package pharmacy2;

/**
 * Callbacks of PharmacyLocationPresenter to the retail pharmacy screen.
 */
public interface RetailPharmacyView {

    void onLocationResolved(String latitude, String longitude);

    void onLatLngNotFound();
}
