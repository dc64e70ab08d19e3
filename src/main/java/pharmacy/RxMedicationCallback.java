/*
 * Reports which current medication was picked and at what list position, or which position was
 * removed.
 */
package pharmacy;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;

public interface RxMedicationCallback {
    void onMedicationSelected(RxCurrentMedicationResponse rxMedication, int position);
    void onMedicationRemoved(int position);
}
