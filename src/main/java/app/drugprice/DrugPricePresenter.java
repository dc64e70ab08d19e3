/*
 * Drives a drug price search screen. The filter methods narrow raw lists of drug search records or
 * auto-suggestion entries and pass the result straight to the view. The two request methods show
 * loading, build a request body and send it with the shared callback through the SelviFenHandler
 * singleton. Each callback method hides loading first, then routes the outcome to the view. The
 * presenter keeps no state beyond the view and that callback.
 */
package app.drugprice;

import app.renravel.SelviFenHandler;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.drugsearch.RxDssRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxDdpRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxMedicationRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxPharmacyRequest;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Data;
import com.zalderen.bsca.cem.data.model.response.drugsearch.RxDssResponseBody;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrugPricePresenter {
    private final DrugSearchView view;

    /**
     * One instance is handed to every request sent from this presenter, so results from both
     * request types arrive through these four methods.
     */
    private final SearchCallback callback = new SearchCallback() {
        @Override
        public void onCurrentMedicationLoaded(RxCurrentMedicationResponse response, List filteredDetails) {
            view.hideLoading();
            view.showCurrentMedication(response, filteredDetails);
        }

        @Override
        public void onRequestFailed() {
            view.hideLoading();
            view.setSubmitEnabled(false);
        }

        @Override
        public void onDssResponse(String transactionId, RxDssResponseBody responseBody) {
            view.hideLoading();

            // No data list, an empty list or a blank transaction id all count as no results. Only
            // a non-empty list with a transaction id reaches showDssResults.
            if (responseBody.getData() == null || AppUtil.isBlank(responseBody.getTransactionId()) || responseBody.getData().isEmpty()) {
                view.showNoResults();
                return;
            }

            // The id given to this callback comes first, and the response body's own transaction
            // id comes second.
            view.showDssResults(transactionId, responseBody.getTransactionId(), responseBody.getData());
        }

        @Override
        public void onNoResults() {
            view.hideLoading();
            view.showNoResults();
        }
    };

    public DrugPricePresenter(DrugSearchView view) {
        this.view = view;
    }

    /**
     * Returns at most one record: the first whose name hash equals nameHash ignoring case, since
     * the loop stops at a match. Null records and blank hashes are skipped. No match, or a null
     * nameHash, gives an empty list. Non-null elements must be Data or the cast throws.
     */
    private List findByNameHash(String nameHash, List dataList) {
        List filteredList = new ArrayList();

        for (Object item : dataList) {
            Data data = (Data) item;

            if (data == null || AppUtil.isBlank(data.getNameHash())) {
                continue;
            }

            if (data.getNameHash().equalsIgnoreCase(nameHash)) {
                filteredList.add(data);
                break;
            }
        }

        return filteredList;
    }

    /**
     * Keeps records that are marked bulk ("true", any case), have a matching name hash ignoring
     * case and have a non-blank package size. Only the first record for each size is kept. For
     * example, matching bulk records with sizes 30, 30 and 90 give two records. Sizes are compared
     * exactly through List.contains.
     */
    private List filterBulkPackages(String nameHash, List dataList) {
        List filteredList = new ArrayList();
        List uniquePackageSizes = new ArrayList();

        for (Object item : dataList) {
            Data data = (Data) item;

            if (!(data == null || !"true".equalsIgnoreCase(data.getBulkDrugIndicator()) || AppUtil.isBlank(data.getNameHash()) || !nameHash.equalsIgnoreCase(data.getNameHash()) || AppUtil.isBlank(data.getPackageSize()))) {
                if (!uniquePackageSizes.contains(data.getPackageSize())) {
                    uniquePackageSizes.add(data.getPackageSize());
                    filteredList.add(data);
                }
            }
        }

        return filteredList;
    }

    /**
     * Skips null records and counts those whose preferred indicator is "true" ignoring case. The
     * total goes to the view, including zero for an empty list.
     */
    public void countPreferredPackages(List dataList) {
        int count = 0;

        for (Object item : dataList) {
            Data data = (Data) item;
            if (data == null || !"true".equalsIgnoreCase(data.getPreferredPackageSizeIndicator())) {
                continue;
            }

            count++;
        }

        view.showPreferredCount(count);
    }

    /**
     * Keeps one entry per distinct dosage form, with the first one seen winning, among suggestions
     * whose display name matches the selected suggestion's ignoring case. An entry is dropped only
     * when its route is "does not apply" and its form is "miscellaneous" together, since && binds
     * tighter than ||. For example, forms tablet, tablet and capsule give tablet and capsule.
     */
    public void filterDosageForms(List suggestionList, DrugAutoSuggestion suggestion) {
        List filteredList = new ArrayList();
        List uniqueDosageForms = new ArrayList();

        for (Object item : suggestionList) {
            DrugAutoSuggestion candidate = (DrugAutoSuggestion) item;
            if (candidate == null || AppUtil.isBlank(candidate.getDosageForm()) || uniqueDosageForms.contains(candidate.getDosageForm()) || AppUtil.isBlank(candidate.getDisplayName()) || !candidate.getDisplayName().equalsIgnoreCase(suggestion.getDisplayName()) || "does not apply".equalsIgnoreCase(candidate.getRoute()) && "miscellaneous".equalsIgnoreCase(candidate.getDosageForm())) {
                continue;
            }

            uniqueDosageForms.add(candidate.getDosageForm());
            filteredList.add(candidate);
        }

        view.showDosageForms(filteredList);
    }

    /**
     * Works one level deeper than filterDosageForms. Candidates must match the selected suggestion
     * on both display name and dosage form, ignoring case, and one entry is kept per distinct
     * strength.
     */
    public void filterStrengths(List suggestionList, DrugAutoSuggestion suggestion) {
        List filteredList = new ArrayList();
        List uniqueStrengths = new ArrayList();

        for (Object item : suggestionList) {
            DrugAutoSuggestion candidate = (DrugAutoSuggestion) item;
            if (candidate == null || AppUtil.isBlank(candidate.getStrength()) || uniqueStrengths.contains(candidate.getStrength()) || AppUtil.isBlank(candidate.getDisplayName()) || !candidate.getDisplayName().equalsIgnoreCase(suggestion.getDisplayName()) || AppUtil.isBlank(candidate.getDosageForm()) || !candidate.getDosageForm().equalsIgnoreCase(suggestion.getDosageForm())) {
                continue;
            }

            uniqueStrengths.add(candidate.getStrength());
            filteredList.add(candidate);
        }

        view.showStrengths(filteredList);
    }

    /**
     * The first record alone picks the path. A null or empty list, or a null first record, gives
     * empty package options. A bulk first record sends the list through filterBulkPackages to
     * showPackageOptions. Otherwise showPackageSizes receives zero or one matching record.
     */
    public void showPackageSizes(String nameHash, List dataList) {
        if (dataList == null || dataList.isEmpty() || AppUtil.isNull(dataList.get(0))) {
            view.showPackageOptions(Collections.emptyList());
            return;
        }

        if ("true".equalsIgnoreCase(((Data) dataList.get(0)).getBulkDrugIndicator())) {
            view.showPackageOptions(filterBulkPackages(nameHash, dataList));
            return;
        }

        view.showPackageSizes(findByNameHash(nameHash, dataList));
    }

    /**
     * The suggestion's hash fills both the transaction id and the hash fields. The member number
     * comes from the MemberInfo singleton.
     */
    public void requestDssDetails(DrugAutoSuggestion suggestion) {
        view.showLoading();
        RxDssRequestBody requestBody = new RxDssRequestBody();
        requestBody.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        requestBody.setTransactionId(suggestion.getHash());
        requestBody.setGpi14(suggestion.getGpi14());
        requestBody.setBrandNameCode(suggestion.getBrandNameCode());
        requestBody.setLabelerIdentifier(suggestion.getLabelerID());
        requestBody.setHash(suggestion.getHash());
        SelviFenHandler.getInstance().sendDssRequest(requestBody, callback);
    }

    /**
     * Builds one medication with the given NDC, quantity and days supply and an empty unit of
     * measure, and wraps it in a one-element array. It is paired with a pharmacy request holding
     * the NPI. The strings are used as given.
     */
    public void requestDrugPrice(String npi, String packageNdc, String gpiQuantity, String daysSupply) {
        view.showLoading();
        RxDdpRequestBody requestBody = new RxDdpRequestBody();
        RxPharmacyRequest pharmacyRequest = new RxPharmacyRequest();
        pharmacyRequest.setNpi(npi);

        RxMedicationRequest medicationRequest = new RxMedicationRequest();
        medicationRequest.setNdc(packageNdc);
        medicationRequest.setQuantity(gpiQuantity);
        medicationRequest.setDaysSupply(daysSupply);
        medicationRequest.setQuantityUnitOfMeasure("");

        RxMedicationRequest[] medicationRequests = new RxMedicationRequest[]{medicationRequest};

        requestBody.setMedicationRequest(medicationRequests);
        requestBody.setRxPharmacyRequest(pharmacyRequest);

        SelviFenHandler.getInstance().sendDdpRequestForAlternatives(requestBody, callback);
    }

    public interface SearchCallback {
        void onCurrentMedicationLoaded(RxCurrentMedicationResponse currentMedicationResponse, List filteredDetails);

        void onRequestFailed();

        void onDssResponse(String transactionId, RxDssResponseBody rxDssResponseBody);

        void onNoResults();
    }
}
