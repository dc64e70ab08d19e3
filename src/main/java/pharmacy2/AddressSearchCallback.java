package pharmacy2;

import java.util.List;

/**
 * Callbacks of AddressSearchPresenter to the address search screen.
 */
public interface AddressSearchCallback {

    /** The typed address was geocoded; addresses near it are looked up next. */
    void setCoordinates(String latitude, String longitude);

    /** Addresses found for the query. */
    void showResults(List addresses, String query);

    void showNoResults();
}
