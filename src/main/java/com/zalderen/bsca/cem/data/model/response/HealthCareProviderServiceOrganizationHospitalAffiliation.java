/*
 * Describes a hospital affiliation of a service organization: the affiliated provider's BluePin
 * and name, plus an affiliation type code and description, all as strings.
 * HealthCareProviderServiceOrganizationIpaAffiliation holds an array of these and parcels it with
 * writeParcelableArray, and each element is rebuilt through this class's CREATOR. writeToParcel
 * and the Parcel constructor share one fixed four-field order, and that order is the only contract
 * between them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderServiceOrganizationHospitalAffiliation implements Parcelable {
    private String affiliatedHealthcareProviderBluePin;
    private String affiliatedHealthcareProviderName;
    private String affiliationTypeCode;
    private String affiliationTypeDescription;

    /**
     * Fields come back in write order: BluePin, name, type code, type description. This object is
     * read from inside the parent's parcel, so a mismatch here would also misalign every value the
     * parent reads after its hospital affiliation array, such as psoWebsite, servingAge and
     * dsnpFlag.
     */
    public HealthCareProviderServiceOrganizationHospitalAffiliation(Parcel parcel){
        affiliatedHealthcareProviderBluePin = parcel.readString();
        affiliatedHealthcareProviderName = parcel.readString();
        affiliationTypeCode = parcel.readString();
        affiliationTypeDescription = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(affiliatedHealthcareProviderBluePin);
        parcel.writeString(affiliatedHealthcareProviderName);
        parcel.writeString(affiliationTypeCode);
        parcel.writeString(affiliationTypeDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent's readParcelableArray uses the class loader passed to it to find this CREATOR for
     * each element.
     */
    public static final Creator<HealthCareProviderServiceOrganizationHospitalAffiliation> CREATOR = new Creator<HealthCareProviderServiceOrganizationHospitalAffiliation>() {
        @Override
        public HealthCareProviderServiceOrganizationHospitalAffiliation createFromParcel(Parcel in) {
            return new HealthCareProviderServiceOrganizationHospitalAffiliation(in);
        }

        @Override
        public HealthCareProviderServiceOrganizationHospitalAffiliation[] newArray(int size) {
            return new HealthCareProviderServiceOrganizationHospitalAffiliation[size];
        }
    };

    public String getAffiliatedHealthcareProviderBluePin() {
        return affiliatedHealthcareProviderBluePin;
    }

    public void setAffiliatedHealthcareProviderBluePin(String affiliatedHealthcareProviderBluePin) {
        this.affiliatedHealthcareProviderBluePin = affiliatedHealthcareProviderBluePin;
    }

    public String getAffiliatedHealthcareProviderName() {
        return affiliatedHealthcareProviderName;
    }

    public void setAffiliatedHealthcareProviderName(String affiliatedHealthcareProviderName) {
        this.affiliatedHealthcareProviderName = affiliatedHealthcareProviderName;
    }

    public String getAffiliationTypeCode() {
        return affiliationTypeCode;
    }

    public void setAffiliationTypeCode(String affiliationTypeCode) {
        this.affiliationTypeCode = affiliationTypeCode;
    }

    public String getAffiliationTypeDescription() {
        return affiliationTypeDescription;
    }

    public void setAffiliationTypeDescription(String affiliationTypeDescription) {
        this.affiliationTypeDescription = affiliationTypeDescription;
    }

    @Override
    public String toString() {
        // Only plain strings are printed, so a null field shows as 'null'.
        return "HealthCareProviderServiceOrganizationHospitalAffiliation{" +
                "affiliatedHealthcareProviderBluePin='" + affiliatedHealthcareProviderBluePin + '\'' +
                ", affiliatedHealthcareProviderName='" + affiliatedHealthcareProviderName + '\'' +
                ", affiliationTypeCode='" + affiliationTypeCode + '\'' +
                ", affiliationTypeDescription='" + affiliationTypeDescription + '\'' +
                '}';
    }
}
