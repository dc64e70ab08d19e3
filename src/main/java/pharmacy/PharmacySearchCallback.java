/*
 * Screen-side receiver for pharmacy search outcomes: a location to search around, a pharmacy list
 * with the preferred pharmacy and filter text, an address result, or an empty outcome.
 */
package pharmacy;

import com.zalderen.bsca.cem.data.model.response.drugsearch.CurrentPharmacyDetails;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;

import java.util.List;

public interface PharmacySearchCallback {
    void onSearchRequested(String LatLng, String addressName);
    void onPharmacyResults(List<Autosuggestions> pharmacies, CurrentPharmacyDetails preferredPharmacy, String filter);
    void onAddressResolved(String addressName, String description);
    void onSearchEmpty();
}
