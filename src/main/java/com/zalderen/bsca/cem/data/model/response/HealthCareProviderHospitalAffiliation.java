/*
 * Holds one hospital affiliation of a provider, a BluePin string and a hospital name, and carries
 * it between Android components as a Parcelable. Instances are rebuilt from a Parcel through
 * CREATOR, and the constructor reads the two strings in the same order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Health Care Provider hospital affiliation data.
 */

public class HealthCareProviderHospitalAffiliation implements Parcelable {

    private String affiliatedHealthcareProviderBluePin;
    private String affiliatedHospitalName;

    public static final Creator<HealthCareProviderHospitalAffiliation> CREATOR = new Creator<HealthCareProviderHospitalAffiliation>() {

        public HealthCareProviderHospitalAffiliation createFromParcel(Parcel in) {
            return new HealthCareProviderHospitalAffiliation(in);
        }

        public HealthCareProviderHospitalAffiliation[] newArray(int size) {
            return new HealthCareProviderHospitalAffiliation[size];
        }

    };

    /**
     * The BluePin is read first and the hospital name second, matching writeToParcel; swapping
     * either side would exchange the two values with no error.
     */
    public HealthCareProviderHospitalAffiliation(Parcel in) {
        affiliatedHealthcareProviderBluePin = in.readString();
        affiliatedHospitalName = in.readString();
    }

    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(affiliatedHealthcareProviderBluePin);
        pc.writeString(affiliatedHospitalName);
    }

    /**
     * Zero marks that nothing in the parcel needs special handling, such as a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getAffiliatedHealthcareProviderBluePin() {
        return affiliatedHealthcareProviderBluePin;
    }

    public String getAffiliatedHospitalName() {
        return affiliatedHospitalName;
    }

    public void setAffiliatedHealthcareProviderBluePin(String affiliatedHealthcareProviderBluePin) {
        this.affiliatedHealthcareProviderBluePin = affiliatedHealthcareProviderBluePin;
    }

    public void setAffiliatedHospitalName(String affiliatedHospitalName) {
        this.affiliatedHospitalName = affiliatedHospitalName;
    }

    /**
     * Null fields print as 'null' inside the quotes, because string concatenation turns a null
     * reference into that text.
     */
    @Override
    public String toString() {
        return "HealthCareProviderHospitalAffiliation{" +
                "affiliatedHealthcareProviderBluePin='" + affiliatedHealthcareProviderBluePin + '\'' +
                ", affiliatedHospitalName='" + affiliatedHospitalName + '\'' +
                '}';
    }
}
