/*
 * Holds the dispensed lines of one pharmacy claim and its prescriber, which Gson builds from the
 * pharmacyClaimLine and pharmacyClaimPrescriber keys. The parcel form is nested: writeToParcel
 * writes the line array and then the prescriber, and the Parcel constructor reads them back in
 * that order, so the two must change together.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PharmacyClaim implements Parcelable {

    @SerializedName("pharmacyClaimLine")
    private PharmacyClaimLine[] pharmacyClaimLines;
    @SerializedName("pharmacyClaimPrescriber")
    private PharmacyClaimPrescriber pharmacyClaimPrescriber;

    public PharmacyClaim() {

    }

    @Override
    public String toString() {
        return "PharmacyClaim{" +
                "pharmacyClaimLines=" + Arrays.toString(pharmacyClaimLines) +
                ", pharmacyClaimPrescriber=" + pharmacyClaimPrescriber +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelableArray records each element's class name, unlike writeTypedArray. That is
        // why the reader supplies a class loader rather than a CREATOR.
        dest.writeParcelableArray(this.pharmacyClaimLines, flags);
        dest.writeParcelable(this.pharmacyClaimPrescriber, flags);
    }

    protected PharmacyClaim(Parcel in) {
        // readParcelableArray yields a Parcelable[], which cannot be cast to PharmacyClaimLine[],
        // so copyOf builds a correctly typed array of the same length: three elements in gives a
        // PharmacyClaimLine[3] out. A null array leaves the field null.
        Parcelable[] array = in.readParcelableArray(PharmacyClaimLine.class.getClassLoader());
        if (array != null) {
            this.pharmacyClaimLines = Arrays.copyOf(array, array.length, PharmacyClaimLine[].class);
        }
        this.pharmacyClaimPrescriber = in.readParcelable(PharmacyClaimPrescriber.class.getClassLoader());
    }

    public static final Parcelable.Creator<PharmacyClaim> CREATOR = new Parcelable.Creator<PharmacyClaim>() {
        @Override
        public PharmacyClaim createFromParcel(Parcel source) {
            return new PharmacyClaim(source);
        }

        @Override
        public PharmacyClaim[] newArray(int size) {
            return new PharmacyClaim[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PharmacyClaimLine[] getPharmacyClaimLines() {
        return pharmacyClaimLines;
    }

    public PharmacyClaimPrescriber getPharmacyClaimPrescriber() {
        return pharmacyClaimPrescriber;
    }

    public void setPharmacyClaimLines(PharmacyClaimLine[] pharmacyClaimLines) {
        this.pharmacyClaimLines = pharmacyClaimLines;
    }

    public void setPharmacyClaimPrescriber(PharmacyClaimPrescriber pharmacyClaimPrescriber) {
        this.pharmacyClaimPrescriber = pharmacyClaimPrescriber;
    }
}
