/*
 * Holds the payload of a RxDdpRequest: a patient, an array of RxMedicationRequest items, a
 * pharmacy, a prescriber, an organization and a member identifier. Some JSON keys differ from the
 * field names; for example, the array goes out as medications and the pharmacy object as pharmacy.
 * The parcel layout does not follow field declaration order. It runs patient, pharmacy,
 * medications, prescriber, organization, and the Parcel constructor mirrors that sequence exactly.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyOrganization;
import com.zalderen.bsca.cem.data.model.request.selvifen.apireadyrequest.APIReadyPatient;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RxDdpRequestBody implements Parcelable {

    @SerializedName("patient")
    private APIReadyPatient patient;

    @SerializedName("medications")
    private RxMedicationRequest[] medicationRequest;

    @SerializedName("pharmacy")
    private RxPharmacyRequest pharmacyRequest;

    @SerializedName("prescriber")
    private RxPrescriberRequest prescriber;

    @SerializedName("organization")
    private APIReadyOrganization organization;

    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    @Override
    public String toString() {
        return "RxDdpRequestBody{" +
                ", patient=" + patient +
                ", medications=" + Arrays.toString(medicationRequest) +
                ", pharmacy=" + pharmacyRequest +
                ", prescriber=" + prescriber +
                ", organization=" + organization +
                ", memberIdentifier=" + memberIdentifier +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * memberIdentifier is serialized by Gson and is written to the parcel last, after organization.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.pharmacyRequest, flags);
        // The array sits between pharmacy and prescriber in the stream, so moving this line means
        // moving the matching read in the constructor as well.
        dest.writeParcelableArray(this.medicationRequest, flags);
        dest.writeParcelable(this.prescriber, flags);
        dest.writeParcelable(this.organization, flags);
        dest.writeString(this.memberIdentifier);
    }

    public RxDdpRequestBody() {
    }

    protected RxDdpRequestBody(Parcel in) {
        this.patient = in.readParcelable(APIReadyPatient.class.getClassLoader());
        this.pharmacyRequest = in.readParcelable(RxPharmacyRequest.class.getClassLoader());

        // readParcelableArray returns an array whose runtime type is Parcelable[], so a direct
        // cast to RxMedicationRequest[] would throw ClassCastException; Arrays.copyOf builds a
        // correctly typed array of the same length, so two parcelled items become a
        // RxMedicationRequest[2].
        Parcelable[] paramRxMedications = in.readParcelableArray(RxMedicationRequest.class.getClassLoader());
        // A null array was written as a -1 length and reads back as null, and the field then stays
        // null rather than becoming an empty array.
        if (paramRxMedications != null) {
            this.medicationRequest = Arrays.copyOf(paramRxMedications, paramRxMedications.length, RxMedicationRequest[].class);
        }

        this.prescriber = in.readParcelable(RxPrescriberRequest.class.getClassLoader());
        this.organization = in.readParcelable(APIReadyOrganization.class.getClassLoader());
        this.memberIdentifier = in.readString();

    }

    public static final Creator<RxDdpRequestBody> CREATOR = new Creator<RxDdpRequestBody>() {
        @Override
        public RxDdpRequestBody createFromParcel(Parcel source) {
            return new RxDdpRequestBody(source);
        }

        @Override
        public RxDdpRequestBody[] newArray(int size) {
            return new RxDdpRequestBody[size];
        }
    };

    /**
     * Returns the internal array itself, so changing its elements changes this body.
     */
    public RxMedicationRequest[] getMedicationRequest() {
        return medicationRequest;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public APIReadyOrganization getOrganization() {
        return organization;
    }

    public APIReadyPatient getPatient() {
        return patient;
    }

    public RxPrescriberRequest getPrescriber() {
        return prescriber;
    }

    /**
     * The accessor names say RxPharmacyRequest while the field is pharmacyRequest; Gson works from
     * the field and its pharmacy key, not from these methods.
     */
    public RxPharmacyRequest getRxPharmacyRequest() {
        return pharmacyRequest;
    }

    public void setMedicationRequest(RxMedicationRequest[] medicationRequest) {
        this.medicationRequest = medicationRequest;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setOrganization(APIReadyOrganization organization) {
        this.organization = organization;
    }

    public void setPatient(APIReadyPatient patient) {
        this.patient = patient;
    }

    public void setPrescriber(RxPrescriberRequest prescriber) {
        this.prescriber = prescriber;
    }

    public void setRxPharmacyRequest(RxPharmacyRequest rxPharmacyRequest) {
        this.pharmacyRequest = rxPharmacyRequest;
    }

}
