/*
 * Wraps the prescriber's full name for a pharmacy claim as a single-string Parcelable. The field
 * has no SerializedName, so Gson matches it by its Java name, and renaming the field would change
 * the JSON key it reads.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

public class PharmacyClaimPrescriber implements Parcelable {

    private String prescribingPhysicianFullName;

    public PharmacyClaimPrescriber() {

    }

    protected PharmacyClaimPrescriber(Parcel in) {
        this.prescribingPhysicianFullName = in.readString();
    }

    /**
     * CREATOR hands restoration to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PharmacyClaimPrescriber> CREATOR = new Parcelable.Creator<PharmacyClaimPrescriber>() {
        @Override
        public PharmacyClaimPrescriber createFromParcel(Parcel source) {
            return new PharmacyClaimPrescriber(source);
        }

        @Override
        public PharmacyClaimPrescriber[] newArray(int size) {
            return new PharmacyClaimPrescriber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrescribingPhysicianFullName() {
        return prescribingPhysicianFullName;
    }

    public void setPrescribingPhysicianFullName(String prescribingPhysicianFullName) {
        this.prescribingPhysicianFullName = prescribingPhysicianFullName;
    }

    @Override
    public String toString() {
        return "PharmacyClaimPrescriber{" +
                "prescribingPhysicianFullName='" + prescribingPhysicianFullName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the one string that the Parcel constructor reads back, and a null name comes back
        // as null.
        dest.writeString(this.prescribingPhysicianFullName);
    }
}
