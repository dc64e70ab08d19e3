/*
 * Holds one additional identifier for an affiliated healthcare provider, stored as a type code
 * paired with the identifier value, and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor work as a pair. The constructor must read the two
 * strings in the same order they were written, and the platform calls CREATOR to rebuild
 * instances.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AffiliatedHealthcareProviderAdditionalIdentifier implements Parcelable {

    private String additionalIdentifierTypeCode;

    private String additionalIdentifier;

    /**
     * Reads the type code first and the identifier second, which mirrors writeToParcel. If the two
     * lines were swapped, a parcel written with type "T" and then value "123" would come back with
     * type code "123" and identifier "T".
     */
    public AffiliatedHealthcareProviderAdditionalIdentifier(Parcel in) {
            additionalIdentifierTypeCode =in.readString();
            additionalIdentifier=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(additionalIdentifierTypeCode);
        dest.writeString(additionalIdentifier);
    }

    /**
     * Nothing here holds a file descriptor, so no special content flags are reported.
     */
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
        return "AffiliatedHealthcareProviderAdditionalIdentifier{" +
                "additionalIdentifierTypeCode='" + additionalIdentifierTypeCode + '\'' +
                ", additionalIdentifier='" + additionalIdentifier + '\'' +
                '}';
    }

    /**
     * Android finds this field by its exact name CREATOR when unparcelling, so it must stay
     * public, static and final.
     */
    public static final Creator<AffiliatedHealthcareProviderAdditionalIdentifier> CREATOR = new Creator<AffiliatedHealthcareProviderAdditionalIdentifier>() {
        @Override
        public AffiliatedHealthcareProviderAdditionalIdentifier createFromParcel(Parcel in) {
            return new AffiliatedHealthcareProviderAdditionalIdentifier(in);
        }

        @Override
        public AffiliatedHealthcareProviderAdditionalIdentifier[] newArray(int size) {
            return new AffiliatedHealthcareProviderAdditionalIdentifier[size];
        }
    };
}
