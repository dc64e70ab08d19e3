/*
 * Represents the body of a current-prescription response. It holds batch, organization, patient
 * and transaction identifiers, prescriber and pharmacy details, savings figures as text, a list of
 * RxDataMedication entries, a list of additional RxDataAlternative items and an optional RxError.
 * Gson fills the final fields from the JSON keys in the annotations, and only getters are offered,
 * so the references are fixed once an instance is built. The Parcel constructor and writeToParcel
 * walk the fields in the same order. The nested medications, alternatives and error are parcelled
 * through their own CREATORs and writeToParcel, so the whole tree travels in one parcel.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RxDataResponseBody implements Parcelable {
    @SerializedName("batch_id")
    private final String batchId;
    /**
     * Primitive int, so it cannot be null and is written with no presence byte.
     */
    @SerializedName("annual_patient_deductible")
    private final int annualPatientDeductible;
    @SerializedName("ehr_organization_id")
    private final String ehrOrganizationId;
    @SerializedName("ehr_patient_id")
    private final String ehrPatientId;
    @SerializedName("encounter_prescriber_first_name")
    private final String encounterPrescriberFirstName;
    @SerializedName("encounter_prescriber_last_name")
    private final String encounterPrescriberLastName;
    @SerializedName("expiration_date")
    private final String expirationDate;
    /**
     * Primitive boolean, parcelled as byte 1 for true and 0 for false; the reader treats any
     * nonzero byte as true.
     */
    @SerializedName("has_sps_offer")
    private final boolean hasSpsOffer;
    @SerializedName("line_of_business")
    private final String lineOfBusiness;
    @SerializedName("med_source")
    private final String medSource;
    /**
     * Each element is parcelled by RxDataMedication's own writeToParcel and rebuilt by its
     * CREATOR, so that class's field order applies inside this list.
     */
    @SerializedName("medications")
    private final List<RxDataMedication> medications;
    @SerializedName("additional_active_medications")
    private final List<RxDataAlternative> additionalActiveMedications;
    @SerializedName("patient_first_name")
    private final String patientFirstName;
    @SerializedName("patient_last_name")
    private final String patientLastName;
    @SerializedName("pharmacy_full_address")
    private final String pharmacyFullAddress;
    @SerializedName("pharmacy_name")
    private final String pharmacyName;
    @SerializedName("pharmacy_npi")
    private final String pharmacyNpi;
    @SerializedName("pharmacy_plan_type_code")
    private final String pharmacyPlanTypeCode;
    @SerializedName("pharmacy_plan_type_description")
    private final String pharmacyPlanTypeDescription;
    @SerializedName("report_date")
    private final String reportDate;
    /**
     * Kept as strings, so whatever text the JSON supplies is stored and parcelled unchanged;
     * nothing in this class parses these values as numbers.
     */
    @SerializedName("total_annual_patient_savings")
    private final String totalAnnualPatientSavings;
    @SerializedName("total_annual_total_savings")
    private final String totalAnnualTotalSavings;
    @SerializedName("transaction_id")
    private final String transactionId;
    @SerializedName("version")
    private final String version;
    /**
     * Filled from key "error"; when the JSON has no such object the field stays null, and the
     * parcel code carries that null through.
     */
    @SerializedName("error")
    private final RxError rxError;

    /**
     * Each final field is assigned exactly once here, in the order writeToParcel writes it. A
     * mismatch in order makes later reads consume the wrong bytes.
     */
    protected RxDataResponseBody(Parcel in) {
        batchId = in.readString();
        annualPatientDeductible = in.readInt();
        ehrOrganizationId = in.readString();
        ehrPatientId = in.readString();
        encounterPrescriberFirstName = in.readString();
        encounterPrescriberLastName = in.readString();
        expirationDate = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 that writeToParcel stores.
        hasSpsOffer = in.readByte() != 0;
        lineOfBusiness = in.readString();
        medSource = in.readString();
        // Calls RxDataMedication's protected constructor once per element; a list written as null
        // comes back null.
        medications = in.createTypedArrayList(RxDataMedication.CREATOR);
        additionalActiveMedications = in.createTypedArrayList(RxDataAlternative.CREATOR);
        patientFirstName = in.readString();
        patientLastName = in.readString();
        pharmacyFullAddress = in.readString();
        pharmacyName = in.readString();
        pharmacyNpi = in.readString();
        pharmacyPlanTypeCode = in.readString();
        pharmacyPlanTypeDescription = in.readString();
        reportDate = in.readString();
        totalAnnualPatientSavings = in.readString();
        totalAnnualTotalSavings = in.readString();
        transactionId = in.readString();
        version = in.readString();
        // The RxError class loader lets the class name stored by writeParcelable be resolved; a
        // null error is read back as null.
        rxError = in.readParcelable(RxError.class.getClassLoader());
    }

    /**
     * Mirror of the Parcel constructor; the write order here is the read order there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchId);
        dest.writeInt(annualPatientDeductible);
        dest.writeString(ehrOrganizationId);
        dest.writeString(ehrPatientId);
        dest.writeString(encounterPrescriberFirstName);
        dest.writeString(encounterPrescriberLastName);
        dest.writeString(expirationDate);
        // Stores 1 for true and 0 for false because a Parcel is written here byte-wise rather than
        // as a boolean.
        dest.writeByte((byte) (hasSpsOffer ? 1 : 0));
        dest.writeString(lineOfBusiness);
        dest.writeString(medSource);
        // Delegates to each element's writeToParcel; a null list is recorded so that the reader
        // gets null back.
        dest.writeTypedList(medications);
        dest.writeTypedList(additionalActiveMedications);
        dest.writeString(patientFirstName);
        dest.writeString(patientLastName);
        dest.writeString(pharmacyFullAddress);
        dest.writeString(pharmacyName);
        dest.writeString(pharmacyNpi);
        dest.writeString(pharmacyPlanTypeCode);
        dest.writeString(pharmacyPlanTypeDescription);
        dest.writeString(reportDate);
        dest.writeString(totalAnnualPatientSavings);
        dest.writeString(totalAnnualTotalSavings);
        dest.writeString(transactionId);
        dest.writeString(version);
        // Writes the class name before the contents so readParcelable can locate RxError's
        // CREATOR; a null error is written as a null marker.
        dest.writeParcelable(rxError, flags);
    }

    /**
     * Returns 0 because no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR during unparcelling. newArray sizes arrays used
     * for typed-array reads.
     */
    public static final Creator<RxDataResponseBody> CREATOR = new Creator<RxDataResponseBody>() {
        @Override
        public RxDataResponseBody createFromParcel(Parcel in) {
            return new RxDataResponseBody(in);
        }

        @Override
        public RxDataResponseBody[] newArray(int size) {
            return new RxDataResponseBody[size];
        }
    };

    /**
     * Returns the stored list itself: the field is final, but the list's contents can still be
     * changed through this reference.
     */
    public List<RxDataAlternative> getAdditionalActiveMedications() {
        return additionalActiveMedications;
    }

    public int getAnnualPatientDeductible() {
        return annualPatientDeductible;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getEhrOrganizationId() {
        return ehrOrganizationId;
    }

    public String getEhrPatientId() {
        return ehrPatientId;
    }

    public String getEncounterPrescriberFirstName() {
        return encounterPrescriberFirstName;
    }

    public String getEncounterPrescriberLastName() {
        return encounterPrescriberLastName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getLineOfBusiness() {
        return lineOfBusiness;
    }

    public String getMedSource() {
        return medSource;
    }

    public List<RxDataMedication> getMedications() {
        return medications;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public String getPharmacyFullAddress() {
        return pharmacyFullAddress;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public String getPharmacyNpi() {
        return pharmacyNpi;
    }

    public String getPharmacyPlanTypeCode() {
        return pharmacyPlanTypeCode;
    }

    public String getPharmacyPlanTypeDescription() {
        return pharmacyPlanTypeDescription;
    }

    public String getReportDate() {
        return reportDate;
    }

    public RxError getRxError() {
        return rxError;
    }

    public String getTotalAnnualPatientSavings() {
        return totalAnnualPatientSavings;
    }

    public String getTotalAnnualTotalSavings() {
        return totalAnnualTotalSavings;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the primitive flag, so the result is false, never null, when the JSON omitted the
     * key.
     */
    public boolean isHasSpsOffer() {
        return hasSpsOffer;
    }

    /**
     * Lists delegate to their elements' toString, so every medication is printed in full; a
     * missing error prints as "null".
     */
    @Override
    public String toString() {
        return "RxDataResponseBody{" +
                "batchId='" + batchId + '\'' +
                ", annualPatientDeductible=" + annualPatientDeductible +
                ", ehrOrganizationId='" + ehrOrganizationId + '\'' +
                ", ehrPatientId='" + ehrPatientId + '\'' +
                ", encounterPrescriberFirstName='" + encounterPrescriberFirstName + '\'' +
                ", encounterPrescriberLastName='" + encounterPrescriberLastName + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", hasSpsOffer=" + hasSpsOffer +
                ", lineOfBusiness='" + lineOfBusiness + '\'' +
                ", medSource='" + medSource + '\'' +
                ", medications=" + medications +
                ", additionalActiveMedications=" + additionalActiveMedications +
                ", patientFirstName='" + patientFirstName + '\'' +
                ", patientLastName='" + patientLastName + '\'' +
                ", pharmacyFullAddress='" + pharmacyFullAddress + '\'' +
                ", pharmacyName='" + pharmacyName + '\'' +
                ", pharmacyNpi='" + pharmacyNpi + '\'' +
                ", pharmacyPlanTypeCode='" + pharmacyPlanTypeCode + '\'' +
                ", pharmacyPlanTypeDescription='" + pharmacyPlanTypeDescription + '\'' +
                ", reportDate='" + reportDate + '\'' +
                ", totalAnnualPatientSavings='" + totalAnnualPatientSavings + '\'' +
                ", totalAnnualTotalSavings='" + totalAnnualTotalSavings + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", version='" + version + '\'' +
                ", rxError=" + rxError +
                '}';
    }
}
