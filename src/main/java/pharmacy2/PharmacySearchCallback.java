package pharmacy2;

import com.zalderen.bsca.cem.data.model.response.drugsearch.CurrentPharmacyDetails;

import java.util.List;

/**
 * Outcome of a pharmacy list search (member/rtbt/pharmacyList/v1).
 */
public interface PharmacySearchCallback {

    /** The pharmacies found, and the member's current pharmacy if the service named one. */
    void onResults(List results, CurrentPharmacyDetails currentPharmacy);

    /** Nothing found or the call failed; the code and message of the service's first remark, or null. */
    void onError(String errorCode, String message);
}
