/*
 * Turns a cached prescription-data response into sorted RxPrescriptionsData rows for a
 * SelviFenView, and builds the report request for the same data. onOptionsLoaded maps medications
 * and additional active medications into rows, caches them under "RX_PRESCRIPTIONS_DATA" and shows
 * them. loadPrescriptions reuses that cached list when the response is cached; otherwise it shows
 * progress and re-checks after 16 seconds through retryResponseCheck, which asks SelviFenHandler
 * to load again. requestReport reads the same cached response, converts each medication with its
 * cost-sorted alternatives and each additional medication into request models, sorts both by name
 * and passes the body to a DocumentDownloadHandler.
 */
package app.selvifen;

import android.os.Handler;
import android.os.Looper;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.selvifen.AdditionalMedications;
import com.zalderen.bsca.cem.data.model.request.selvifen.Alternatives;
import com.zalderen.bsca.cem.data.model.request.selvifen.Medications;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxReportAPIRequestBody;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataAlternative;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataMedication;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.SelviFenCurrentDataResponse;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import app.benefit.BenefitTextFormatter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.logging.LoggerProvider;

import app.renravel.SelviFenHandler;

public class SelviFenPresenter implements LoggerProvider {

    /**
     * Every visible result goes through this view: progress, the row list and both error states.
     */
    private final SelviFenView view;

    public SelviFenPresenter(SelviFenView view) {
        this.view = view;
    }

    /**
     * Converts the alternatives array of the medication at index i into report models, filling
     * "--" or "Unavailable" for missing text and numbers so that the report never gets blank
     * fields.
     */
    private ArrayList buildAlternatives(List data, int i) {
        ArrayList alternatives1 = new ArrayList();
        // The raw list must hold RxDataMedication at index i, since the cast is unchecked.
        RxDataAlternative[] rxDataAlternatives = ((RxDataMedication) data.get(i)).getAlternatives();
        for (RxDataAlternative rxDataAlternative : rxDataAlternatives) {
            Alternatives alternatives = new Alternatives();
            if (!AppUtil.isNullOrEmpty(rxDataAlternative.getDrugName())) {
                alternatives.setDrugName(rxDataAlternative.getDrugName());
            } else {
                alternatives.setDrugName("--");
            }
            alternatives.setQuantity(rxDataAlternative.getQuantity());
            if (!AppUtil.isNull(rxDataAlternative.getDaysSupply())) {
                alternatives.setDaysOfSupply(Integer.toString(rxDataAlternative.getDaysSupply()));
            } else {
                alternatives.setDaysOfSupply("--");
            }
            // The cost stays unset when there is no pay amount. compareByCost then places such an
            // item after the ones with a cost.
            if (rxDataAlternative.getPatientPayAmount() != null) {
                alternatives.setCost("$".concat(AppUtil.formatAmount(String.valueOf(rxDataAlternative.getPatientPayAmount()))));
            }
            if (!AppUtil.isNullOrEmpty(rxDataAlternative.getAnnualPatientSavings())) {
                alternatives.setAnnualSavings(rxDataAlternative.getAnnualPatientSavings());
            } else {
                alternatives.setAnnualSavings("Unavailable");
            }
            // Strength, unit and dosage form are joined into one display string by
            // BenefitTextFormatter.
            alternatives.setPrideVanNeeded(rxDataAlternative.getPrideVanNeeded());
            alternatives.setStrengthUomAndDosageForm(BenefitTextFormatter.joinOrEmDash(rxDataAlternative.getStrength(), rxDataAlternative.getStrengthUom(), rxDataAlternative.getDosageFromDescription()));
            alternatives1.add(alternatives);
        }
        return alternatives1;
    }

    private void sendReport(DocumentDownloadHandler documentDownloadHandler, List data, List additionalMedications) {
        RxReportAPIRequestBody requestBody = new RxReportAPIRequestBody();
        // Member name, birth date and identifier come from the MemberInfo singleton, not from the
        // cached response.
        requestBody.setMemberDob(AppUtil.formatDate(AppUtil.parseDate(MemberInfo.getInstance().getMemDOB())));
        requestBody.setMemberName(AppUtil.capitalize(MemberInfo.getInstance().getMbrFirstName()) + " " + AppUtil.capitalize(MemberInfo.getInstance().getMbrLastName()));
        requestBody.setMemberIdentifier(MemberInfo.getInstance().getSubscriberIdentifier());
        // Drug names are always set, either to the real name or to "--", so the name sort further
        // down never meets a null.
        ArrayList medications = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Medications medication = new Medications();
            ArrayList alternatives = buildAlternatives(data, i);
            RxDataMedication rxDataMedication = (RxDataMedication) data.get(i);
            if (!AppUtil.isNullOrEmpty(rxDataMedication.getDrugName())) {
                medication.setDrugName(rxDataMedication.getDrugName());
            } else {
                medication.setDrugName("--");
            }
            medication.setQuantity(rxDataMedication.getQuantity());
            if (!AppUtil.isNull(rxDataMedication.getDaysSupply())) {
                medication.setDaysOfSupply(Integer.toString(rxDataMedication.getDaysSupply()));
            } else {
                medication.setDaysOfSupply("--");
            }
            medication.setPrescriberName(AppUtil.capitalize(rxDataMedication.getPrescriberLastName()));
            if (!AppUtil.isNullOrEmpty(rxDataMedication.getOrderDate())) {
                medication.setLastFilled(AppUtil.formatDate(AppUtil.parseDate(rxDataMedication.getOrderDate())));
            } else {
                medication.setLastFilled("--");
            }
            // The cost stays unset when there is no pay amount.
            if (rxDataMedication.getPatientPayAmount() != null) {
                medication.setCost("$".concat(AppUtil.formatAmount(String.valueOf(rxDataMedication.getPatientPayAmount()))));
            }
            // The part of the address up to and including the last comma goes through
            // AppUtil.capitalize, and the rest is kept as is; for "12 main st, CA 90001" only "12
            // main st," is changed. Addresses with no comma are left untouched.
            String fullAddress = rxDataMedication.getPharmacy().getFullAddress();
            if (!AppUtil.isNullOrEmpty(fullAddress) && fullAddress.contains(",")) {
                fullAddress = AppUtil.capitalize(fullAddress.substring(0, fullAddress.lastIndexOf(',') + 1)) + fullAddress.substring(fullAddress.lastIndexOf(',') + 1);
            }
            medication.setPharmacyAddress(BenefitTextFormatter.formatPharmacyName(rxDataMedication.getPharmacy().getName(), AppController.getInstance().getAppContext()) + " " + fullAddress);
            medication.setStrengthUomAndDosageForm(BenefitTextFormatter.joinOrEmDash(rxDataMedication.getStrength(), rxDataMedication.getStrengthUom(), rxDataMedication.getDosageFromDescription()));
            // Each medication's alternatives are put in ascending cost order before being
            // attached, with unpriced ones last.
            alternatives.sort((Comparator<Alternatives>) (o1, o2) -> compareByCost(o1, o2));
            medication.setAlternatives(alternatives);
            medications.add(medication);
        }
        ArrayList arrayList = buildAdditionalMedications(additionalMedications);
        // The sort is case-sensitive natural order, so "--" (dash) comes before letters and
        // uppercase names come before lowercase ones.
        medications.sort(Comparator.comparing(Medications::getDrugName));
        arrayList.sort(Comparator.comparing(AdditionalMedications::getDrugName));
        requestBody.setMedicationsList(medications);
        requestBody.setAdditionalMedications(arrayList);
        documentDownloadHandler.requestRxReport(requestBody);
    }

    private ArrayList buildAdditionalMedications(List additionalMedications) {
        ArrayList alternatives1 = new ArrayList();
        // The unchecked cast requires every element to be an RxDataAlternative; unlike the
        // medication rows, these carry no cost or pharmacy address.
        for (RxDataAlternative item : (List<RxDataAlternative>) additionalMedications) {
            RxDataAlternative alternative = item;
            AdditionalMedications medications = new AdditionalMedications();
            if (!AppUtil.isNullOrEmpty(alternative.getDrugName())) {
                medications.setDrugName(alternative.getDrugName());
            } else {
                medications.setDrugName("--");
            }
            medications.setQuantity(alternative.getQuantity());
            if (!AppUtil.isNull(alternative.getDaysSupply())) {
                medications.setDaysOfSupply(Integer.toString(alternative.getDaysSupply()));
            } else {
                medications.setDaysOfSupply("--");
            }
            medications.setPrescriberName(AppUtil.capitalize(alternative.getPrescriberLastName()));
            if (!AppUtil.isNullOrEmpty(alternative.getOrderDate())) {
                medications.setLastFilled(AppUtil.formatDate(AppUtil.parseDate(alternative.getOrderDate())));
            } else {
                medications.setLastFilled("--");
            }
            medications.setStrengthUomAndDosageForm(BenefitTextFormatter.joinOrEmDash(alternative.getStrength(), alternative.getStrengthUom(), alternative.getDosageFromDescription()));
            alternatives1.add(medications);
        }
        return alternatives1;
    }

    /**
     * Takes out commas and "$" before parsing, so each cost must be a plain number once those are
     * removed. A missing cost sorts after the others.
     */
    private static int compareByCost(Alternatives o1, Alternatives o2) {
        if (o1.getCost() == null || o2.getCost() == null) {
            // If only o1 lacks a cost the result is 1, so o1 goes after o2; two missing costs
            // compare as equal.
            return o1.getCost() == null ? (o2.getCost() == null ? 0 : 1) : -1;
        }
        // For example, "$1,234.50" becomes "1234.50" and parses to 1234.5.
        String firstCost = o1.getCost().replaceAll(",", "");
        String secondCost = o2.getCost().replaceAll(",", "");
        return Double.compare(Double.parseDouble(firstCost.replace("$", "")), Double.parseDouble(secondCost.replace("$", "")));
    }

    private void retryResponseCheck() {
        // Called once, 16 seconds after loadPrescriptions found no cached response; if the
        // "rx_options_ready_response" key is filled by then, the handler reloads the data with
        // this presenter, and otherwise the view shows an error with an empty message.
        if(CacheManager.getInstance().get("rx_options_ready_response") != null) {
            SelviFenHandler.getInstance().loadOptionsData(this);
        } else {
            showErrorMessage("");
        }
    }

    /**
     * Rows with a missing drug sort after the others and keep their relative place in the stable
     * sort.
     */
    private static int compareByDrug(RxPrescriptionsData left, RxPrescriptionsData right) {
        // A null row is treated like a row with a null drug.
        String leftDrug = left == null ? null : left.getDrug();
        String rightDrug = right == null ? null : right.getDrug();
        if (leftDrug == null || rightDrug == null) {
            return leftDrug == null ? (rightDrug == null ? 0 : 1) : -1;
        }
        // The comparison ignores case, so "aspirin" and "Aspirin" count as equal.
        return leftDrug.compareToIgnoreCase(rightDrug);
    }

    private void mapToPrescriptions(List medications, List alternativeMedications) {
        List<RxPrescriptionsData> prescriptionsData = new ArrayList<>();
        // Primary medications come first in the list and carry their full pharmacy object and
        // alternatives; null entries are skipped.
        for (RxDataMedication rxDataMedication : (List<RxDataMedication>) medications) {
            if(rxDataMedication == null) continue;
            RxPrescriptionsData data = new RxPrescriptionsData();
            data.setDrug(rxDataMedication.getDrugName());
            data.setDisplayName(rxDataMedication.getDisplayName());
            data.setDaysSupply(rxDataMedication.getDaysSupply());
            data.setQuantity(rxDataMedication.getQuantity());
            data.setOrderDate(rxDataMedication.getOrderDate());
            data.setDrugType(rxDataMedication.getDrugType());
            data.setPharmacy(rxDataMedication.getPharmacy());
            data.setPharmacyType(rxDataMedication.getPharmacyType());
            // The pharmacy NPI is read from the pharmacy object, so each non-null medication must
            // have a pharmacy.
            data.setPharmacyNpi(rxDataMedication.getPharmacy().getNpi());
            data.setPatientPayAmount(rxDataMedication.getPatientPayAmount());
            data.setPrescriberNpi(rxDataMedication.getPrescriberNpi());
            data.setNdc(rxDataMedication.getNdc());
            data.setAlternatives(rxDataMedication.getAlternatives());
            // The call counter starts at zero for every row built here.
            data.setApiCallCount(0);
            data.setPrescriberLastName(rxDataMedication.getPrescriberLastName());
            data.setAfaMedication(rxDataMedication.getAfaMedication());
            data.setDrugStrength(rxDataMedication.getStrength());
            data.setDosageDescription(rxDataMedication.getDosageFromDescription());
            data.setUomStrength(rxDataMedication.getStrengthUom());
            data.setBrandGenericIndicator(rxDataMedication.getBrandGenericIndicator());
            prescriptionsData.add(data);
        }
        // Additional medications carry only a pharmacy NPI, with no pharmacy object and no
        // alternatives, so hasAlternatives and the mail checks see less data for these rows.
        for (RxDataAlternative alternativeMedication : (List<RxDataAlternative>) alternativeMedications) {
            if(alternativeMedication == null) continue;
            RxPrescriptionsData data = new RxPrescriptionsData();
            data.setDrug(alternativeMedication.getDrugName());
            data.setDisplayName(alternativeMedication.getDisplayName());
            data.setDaysSupply(alternativeMedication.getDaysSupply());
            data.setQuantity(alternativeMedication.getQuantity());
            data.setOrderDate(alternativeMedication.getOrderDate());
            data.setDrugType(alternativeMedication.getDrugType());
            data.setPharmacyNpi(alternativeMedication.getPharmacyNpi());
            data.setPharmacyType(alternativeMedication.getPharmacyType());
            data.setPrescriberNpi(alternativeMedication.getPrescriberNpi());
            data.setNdc(alternativeMedication.getNdc());
            data.setBrandGenericIndicator(alternativeMedication.getBrandGenericIndicator());
            data.setPatientPayAmount(alternativeMedication.getPatientPayAmount());
            data.setApiCallCount(0);
            data.setDrugStrength(alternativeMedication.getStrength());
            data.setDosageDescription(alternativeMedication.getDosageFromDescription());
            data.setUomStrength(alternativeMedication.getStrengthUom());
            data.setPrescriberLastName(alternativeMedication.getPrescriberLastName());
            prescriptionsData.add(data);
        }
        // Sorting happens after both lists are merged, so primary and additional rows mix in drug
        // order.
        prescriptionsData.sort((o1, o2) -> compareByDrug(o1, o2));
        // loadPrescriptions later shows this cached list directly, so it has to be stored before
        // the view is updated.
        CacheManager.getInstance().put("RX_PRESCRIPTIONS_DATA", prescriptionsData);
        view.showPrescriptions(prescriptionsData);
    }

    public void requestReport(DocumentDownloadHandler documentDownloadHandler){
        // A missing response, or empty lists, leaves empty lists, so the report is still requested
        // with only the member fields and no medications.
        SelviFenCurrentDataResponse responseBody = (SelviFenCurrentDataResponse) CacheManager.getInstance().get("rx_option_data_response");
        List<RxDataMedication> medications = new ArrayList<>();
        List<RxDataAlternative> additionalMedications = new ArrayList<>();
        if (responseBody != null && responseBody.getResponseBody() != null) {
            if (responseBody.getResponseBody().getMedications() != null && !responseBody.getResponseBody().getMedications().isEmpty()) {
                medications = responseBody.getResponseBody().getMedications();
            }
            if (responseBody.getResponseBody().getAdditionalActiveMedications() != null && !responseBody.getResponseBody().getAdditionalActiveMedications().isEmpty()) {
                additionalMedications = responseBody.getResponseBody().getAdditionalActiveMedications();
            }
        }
        sendReport(documentDownloadHandler, medications, additionalMedications);
    }

    public void loadPrescriptions() {
        // The cached response serves as the marker that loading has finished; the row list is then
        // taken from its own cache key.
        SelviFenCurrentDataResponse responseCache = (SelviFenCurrentDataResponse) CacheManager.getInstance().get("rx_option_data_response");
        if(responseCache == null){
            showProgress();
            // The retry is posted on the main looper, so retryResponseCheck runs on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(this::retryResponseCheck, 16000);
        } else {
            List<RxPrescriptionsData> cachedRxData = (List<RxPrescriptionsData>) CacheManager.getInstance().get("RX_PRESCRIPTIONS_DATA");
            view.showPrescriptions(cachedRxData);
        }
    }

    public void hideProgress() {
        view.hideLoading();
    }

    public void showProgress() {
        view.showLoading();
    }

    /**
     * Null data or empty lists still reach mapToPrescriptions, so the view is always given a list,
     * possibly empty.
     */
    public void onOptionsLoaded(SelviFenCurrentDataResponse data) {
        hideProgress();
        List<RxDataMedication> medications = new ArrayList<>();
        List<RxDataAlternative> additionalMedications = new ArrayList<>();
        if (data != null && data.getResponseBody() != null) {
            if (data.getResponseBody().getMedications() != null && data.getResponseBody().getMedications().size() > 0) {
                medications = data.getResponseBody().getMedications();
            }
            if (data.getResponseBody().getAdditionalActiveMedications() != null && data.getResponseBody().getAdditionalActiveMedications().size() > 0) {
                additionalMedications = data.getResponseBody().getAdditionalActiveMedications();
            }
        }
        mapToPrescriptions(medications, additionalMedications);
    }

    public void showEmptyState() {
        hideProgress();
        view.showGenericError();
    }

    public void showErrorMessage(String message) {
        hideProgress();
        view.showRxError(message);
    }

    /**
     * The result comes back through the listener together with the same adapter position, so the
     * caller can update the right row.
     */
    public void requestOptionDetails(RxPrescriptionsData data, int adapterPosition, SelviFenListener listener) {
        SelviFenHandler.getInstance().requestPriceDetails(adapterPosition, data, listener);
    }

    /**
     * True when alternatives exist, or when the current pharmacy is not mail and the alternate
     * fulfillment type equals "Mail" in any letter case.
     */
    public boolean canShowMailOption(RxPrescriptionsData data) {
        return data.hasAlternatives()
                || (!"Mail".equalsIgnoreCase(data.getPharmacyType())
                && data.getRxAlternateFulFillment() != null
                && "Mail".equalsIgnoreCase(data.getRxAlternateFulFillment().getPharmacyType()));
    }
}
