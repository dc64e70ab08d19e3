/*
 * Holds one extra identifier for a service location as a type code paired with a value. Gson fills
 * it from JSON, and it passes between Android components as a Parcelable whose constructor reads
 * the two strings in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderServiceLocationAdditionalIdentifier implements Parcelable {

    /**
     * The parent location's readParcelableArray, given this class's loader, finds this field to
     * rebuild each element of its identifier array.
     */
    public static final Creator<HealthCareProviderServiceLocationAdditionalIdentifier> CREATOR = new Creator<HealthCareProviderServiceLocationAdditionalIdentifier>() {
        @Override
        public HealthCareProviderServiceLocationAdditionalIdentifier createFromParcel(Parcel source) {
            return new HealthCareProviderServiceLocationAdditionalIdentifier(source);
        }

        @Override
        public HealthCareProviderServiceLocationAdditionalIdentifier[] newArray(int size) {
            return new HealthCareProviderServiceLocationAdditionalIdentifier[size];
        }
    };

    private String additionalIdentifierTypeCode;
    private String additionalIdentifier;

    /**
     * Reads the type code before the identifier because writeToParcel writes them in that order;
     * swapping either side alone would swap the two values.
     */
    public HealthCareProviderServiceLocationAdditionalIdentifier(Parcel source) {
        this.additionalIdentifierTypeCode = source.readString();
        this.additionalIdentifier = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.additionalIdentifierTypeCode);
        dest.writeString(this.additionalIdentifier);
    }

    /**
     * Leaves both strings null for Gson to fill.
     */
    public HealthCareProviderServiceLocationAdditionalIdentifier() {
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

    /**
     * Neither setter validates its input; null is stored, and is parcelled and read back as null.
     */
    public void setAdditionalIdentifier(String additionalIdentifier) {
        this.additionalIdentifier = additionalIdentifier;
    }

    public void setAdditionalIdentifierTypeCode(String additionalIdentifierTypeCode) {
        this.additionalIdentifierTypeCode = additionalIdentifierTypeCode;
    }

    @Override
    public String toString() {
        return "HealthCareProviderServiceLocationAdditionalIdentifier{" +
                "additionalIdentifierTypeCode='" + additionalIdentifierTypeCode + '\'' +
                ", additionalIdentifier='" + additionalIdentifier + '\'' +
                '}';
    }
}
