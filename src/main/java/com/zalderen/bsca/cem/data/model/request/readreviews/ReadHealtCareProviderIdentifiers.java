/*
 * Describes one provider to read reviews for by four strings: an identifier, the type code of that
 * identifier, a provider type code and a source system code. There are no SerializedName
 * annotations, so under Gson's default naming the JSON keys are the field names.
 * ReadReviewsHealthCareProviders holds an array of these, and parcelling writes and reads the four
 * strings in one fixed order.
 */
package com.zalderen.bsca.cem.data.model.request.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadHealtCareProviderIdentifiers implements Parcelable {

    private String healthCareProviderIdentifier;

    private String healthCareProviderIdentifierTypeCode;

    private String healthCareProviderTypeCode;

    private String sourceSystemCode;

    public ReadHealtCareProviderIdentifiers() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is identifier, identifier type code, provider type code, source system code, and
        // the Parcel constructor reads in exactly this order. All four are strings, so a mismatch
        // would not fail but would put values into the wrong fields.
        dest.writeString(this.healthCareProviderIdentifier);
        dest.writeString(this.healthCareProviderIdentifierTypeCode);
        dest.writeString(this.healthCareProviderTypeCode);
        dest.writeString(this.sourceSystemCode);
    }

    public ReadHealtCareProviderIdentifiers(Parcel in) {
        this.healthCareProviderIdentifier = in.readString();
        this.healthCareProviderIdentifierTypeCode = in.readString();
        this.healthCareProviderTypeCode = in.readString();
        this.sourceSystemCode = in.readString();
    }

    /**
     * ReadReviewsHealthCareProviders reads its array with readParcelableArray, which finds this
     * CREATOR through the class name stored for each element.
     */
    public static final Parcelable.Creator<ReadHealtCareProviderIdentifiers> CREATOR = new Parcelable.Creator<ReadHealtCareProviderIdentifiers>() {
        @Override
        public ReadHealtCareProviderIdentifiers createFromParcel(Parcel source) {
            return new ReadHealtCareProviderIdentifiers(source);
        }

        @Override
        public ReadHealtCareProviderIdentifiers[] newArray(int size) {
            return new ReadHealtCareProviderIdentifiers[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHealthCareProviderIdentifier() {
        return healthCareProviderIdentifier;
    }

    public String getHealthCareProviderIdentifierTypeCode() {
        return healthCareProviderIdentifierTypeCode;
    }

    public String getHealthCareProviderTypeCode() {
        return healthCareProviderTypeCode;
    }

    public String getSourceSystemCode() {
        return sourceSystemCode;
    }

    public void setHealthCareProviderIdentifier(String healthCareProviderIdentifier) {
        this.healthCareProviderIdentifier = healthCareProviderIdentifier;
    }

    public void setHealthCareProviderIdentifierTypeCode(String healthCareProviderIdentifierTypeCode) {
        this.healthCareProviderIdentifierTypeCode = healthCareProviderIdentifierTypeCode;
    }

    public void setHealthCareProviderTypeCode(String healthCareProviderTypeCode) {
        this.healthCareProviderTypeCode = healthCareProviderTypeCode;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "ReadHealtCareProviderIdentifiers{" +
                "healthCareProviderIdentifier='" + healthCareProviderIdentifier + '\'' +
                ", healthCareProviderIdentifierTypeCode='" + healthCareProviderIdentifierTypeCode + '\'' +
                ", healthCareProviderTypeCode='" + healthCareProviderTypeCode + '\'' +
                ", sourceSystemCode='" + sourceSystemCode + '\'' +
                '}';
    }
}
