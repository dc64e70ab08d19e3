/*
 * Screen contract that DrugPricePresenter drives: loading state, filtered lists, a
 * preferred-package count and search outcomes.
 */
package app.drugprice;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Data;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;

import java.util.List;

interface DrugSearchView {
    void showDosageForms(List<DrugAutoSuggestion> formList);

    /**
     * Receives at most one record, the one matching the chosen name hash.
     */
    void showPackageSizes(List<Data> packageSizeList);

    void setSubmitEnabled(boolean enabled);

    /**
     * Receives bulk records, one per package size, or an empty list.
     */
    void showPackageOptions(List<Data> packageDataList);

    void showPreferredCount(int count);

    void showStrengths(List<DrugAutoSuggestion> strengthList);

    void showLoading();

    void hideLoading();

    void showNoResults();

    void showCurrentMedication(RxCurrentMedicationResponse currentMedicationResponse, List<RxCurrentMedicationResponse> responseList);

    void showDssResults(String npi, String ndc, List<com.zalderen.bsca.cem.data.model.response.drugsearch.Data> packageSizeList);
}
