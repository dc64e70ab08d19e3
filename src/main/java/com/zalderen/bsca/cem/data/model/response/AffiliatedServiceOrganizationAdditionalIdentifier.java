/*
 * Holds one additional identifier for an affiliated service organization, stored as a type code
 * and a value, and carries it through Android parcels. writeToParcel writes the type code and then
 * the identifier, and the Parcel constructor reads them back in that same order. CREATOR is what
 * the platform uses to rebuild an instance or to allocate a typed array of them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AffiliatedServiceOrganizationAdditionalIdentifier implements Parcelable {

    private String additionalIdentifierTypeCode;
    private String additionalIdentifier;

    /**
     * The read order must match writeToParcel exactly, because a Parcel stores bare values with no
     * field names. Adding a field means adding it at the same position in both methods.
     */
    public AffiliatedServiceOrganizationAdditionalIdentifier(Parcel in) {
            additionalIdentifierTypeCode =in.readString();
            additionalIdentifier=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(additionalIdentifierTypeCode);
        dest.writeString(additionalIdentifier);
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
        return "HealthCareProviderServiceLocationAdditionalIdentifier{" +
                "additionalIdentifierTypeCode='" + additionalIdentifierTypeCode + '\'' +
                ", additionalIdentifier='" + additionalIdentifier + '\'' +
                '}';
    }

    /**
     * Android looks this field up reflectively under the name CREATOR, so renaming it or making it
     * non-static breaks unparcelling of this type.
     */
    public static final Creator<AffiliatedServiceOrganizationAdditionalIdentifier> CREATOR = new Creator<AffiliatedServiceOrganizationAdditionalIdentifier>() {
        @Override
        public AffiliatedServiceOrganizationAdditionalIdentifier createFromParcel(Parcel in) {
            return new AffiliatedServiceOrganizationAdditionalIdentifier(in);
        }

        @Override
        public AffiliatedServiceOrganizationAdditionalIdentifier[] newArray(int size) {
            return new AffiliatedServiceOrganizationAdditionalIdentifier[size];
        }
    };
}
