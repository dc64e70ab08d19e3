/*
 * A Parcelable pair of strings, an additional identifier and its type code, used as the element
 * type of the identifier array in the organization search request. Both strings are written and
 * read back in the same order, type code first.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderAdditionalIdentifier implements Parcelable {
    public static final Creator<HealthcareProviderAdditionalIdentifier> CREATOR = new Creator<HealthcareProviderAdditionalIdentifier>() {
        @Override
        public HealthcareProviderAdditionalIdentifier createFromParcel(Parcel in) {
            return new HealthcareProviderAdditionalIdentifier(in);
        }

        @Override
        public HealthcareProviderAdditionalIdentifier[] newArray(int size) {
            return new HealthcareProviderAdditionalIdentifier[size];
        }
    };
    private String additionalIdentifierTypeCode;
    /**
     * Both fields stay null after the no-argument constructor until they are set, and a null is
     * written and read back as null.
     */
    private String additionalIdentifier;

    public HealthcareProviderAdditionalIdentifier() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The type code goes first and the Parcel constructor reads it first; because both values
        // are strings, reordering on one side only would swap them without any error.
        parcel.writeString(this.additionalIdentifierTypeCode);
        parcel.writeString(this.additionalIdentifier);
    }

    /**
     * Called through CREATOR.createFromParcel, once for each element when the organization request
     * reads its identifier array.
     */
    public HealthcareProviderAdditionalIdentifier(Parcel parcel) {
        this.additionalIdentifierTypeCode = parcel.readString();
        this.additionalIdentifier = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdditionalIdentifier() {
        return additionalIdentifier;
    }

    public String getAdditionalIdentifierTypeCode() {
        return additionalIdentifierTypeCode;
    }

    public void setAdditionalIdentifier(String additionalIdentifier) {
        this.additionalIdentifier = additionalIdentifier;
    }

    public void setAdditionalIdentifierTypeCode(String additionalIdentifierTypeCode) {
        this.additionalIdentifierTypeCode = additionalIdentifierTypeCode;
    }

    @Override
    public String toString() {
        return "HealthCareProviderAdditionalIdentifier{" +
                "additionalIdentifierTypeCode='" + additionalIdentifierTypeCode + '\'' +
                ", additionalIdentifier='" + additionalIdentifier + '\'' +
                '}';
    }
}
