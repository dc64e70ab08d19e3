package app.drugprice;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;

import java.util.List;

/**
 * Screen operations the drug search presenter drives; the presenter calls hideLoading before every
 * result it shows.
 */
interface DrugSearchView {
    void showDosageForms(List dosageForms);

    void showPackageSizes(List packageSizes);

    void setSubmitEnabled(boolean enabled);

    void showPackageOptions(List packageOptions);

    void showPreferredCount(int count);

    void showStrengths(List strengths);

    void showLoading();

    void hideLoading();

    void showNoResults();

    void showCurrentMedication(RxCurrentMedicationResponse rxCurrentMedicationResponse, List medications);

    /**
     * The key is the id given to the callback; transactionId comes from the response body.
     */
    void showDssResults(String key, String transactionId, List results);
}
