/*
 * Receives a row's loaded prescription data, or an error message, keyed by adapter position.
 */
package app.selvifen;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;

public interface SelviFenListener {
    void onPrescriptionSelected(RxPrescriptionsData prescriptionsData, int position);
    void onFailure(int position, String errorMessage);
}
