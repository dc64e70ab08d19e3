/*
 * Pairs an additional identifier with its type code for a health care provider, and parcels both
 * as strings. With no @SerializedName here, Gson matches the JSON keys to the field names. The
 * only constructor takes a Parcel and reads the type code before the identifier, the same order in
 * which writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderAdditionalIdentifier implements Parcelable {


    private String additionalIdentifierTypeCode;
    private String additionalIdentifier;

    public HealthCareProviderAdditionalIdentifier (Parcel in){
        this.additionalIdentifierTypeCode = in.readString();
        this.additionalIdentifier = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.additionalIdentifierTypeCode);
        dest.writeString(this.additionalIdentifier);
    }

    /**
     * Android calls createFromParcel to rebuild one object from a Parcel, and newArray to allocate
     * an array of the given size with every slot null.
     */
    public static final Creator<HealthCareProviderAdditionalIdentifier> CREATOR = new Creator<HealthCareProviderAdditionalIdentifier>() {
        @Override
        public HealthCareProviderAdditionalIdentifier createFromParcel(Parcel source) {
            return new HealthCareProviderAdditionalIdentifier(source);
        }

        @Override
        public HealthCareProviderAdditionalIdentifier[] newArray(int size) {
            return new HealthCareProviderAdditionalIdentifier[size];
        }
    };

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
        // Both strings are wrapped in quotes, so a null field prints as 'null'.
        return "HealthCareProviderAdditionalIdentifier{" +
                "additionalIdentifierTypeCode='" + additionalIdentifierTypeCode + '\'' +
                ", additionalIdentifier='" + additionalIdentifier + '\'' +
                '}';
    }
}
