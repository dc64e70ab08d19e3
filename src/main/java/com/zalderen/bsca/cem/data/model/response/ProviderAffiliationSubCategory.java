/*
 * Describes one affiliation of a provider with another healthcare provider: a pin, a name, a type
 * code and a description for that provider, plus an array of extra identifiers. Instances are
 * rebuilt from a Parcel through CREATOR and the Parcel constructor, and writeToParcel writes them
 * back. Both must keep the same order: the four strings in their listed sequence, then the
 * identifier array. There is no SerializedName on any field, so JSON keys must match the field
 * names as written.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ProviderAffiliationSubCategory implements Parcelable {

    /**
     * All four strings share one declaration. Their order here does not matter, because
     * writeToParcel and the Parcel constructor fix the parcel order.
     */
    private String
            affiliatedHealthcareProviderBluePin,
            affiliatedHealthcareProviderName,
            affiliationTypeCode,
            affiliationTypeDescription;

    private AffiliatedHealthcareProviderAdditionalIdentifier[]
            affiliatedHealthcareProviderAdditionalIdentifier;

    public ProviderAffiliationSubCategory(Parcel in) {
        this.affiliatedHealthcareProviderBluePin = in.readString();
        this.affiliatedHealthcareProviderName = in.readString();
        this.affiliationTypeCode = in.readString();
        this.affiliationTypeDescription = in.readString();
        // A direct cast of the returned Parcelable[] would throw ClassCastException, so
        // Arrays.copyOf builds an array of the identifier type with the same length. The class
        // loader lets the Parcel locate that type's CREATOR. When the array was written as null,
        // the field stays null.
        Parcelable[] parcelables = in.readParcelableArray(AffiliatedHealthcareProviderAdditionalIdentifier.class.getClassLoader());
        if (parcelables != null) {
            this.affiliatedHealthcareProviderAdditionalIdentifier =
                    Arrays.copyOf(parcelables, parcelables.length, AffiliatedHealthcareProviderAdditionalIdentifier[].class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.affiliatedHealthcareProviderBluePin);
        dest.writeString(this.affiliatedHealthcareProviderName);
        dest.writeString(this.affiliationTypeCode);
        dest.writeString(this.affiliationTypeDescription);
        // The identifier array goes last, matching the constructor, which reads it only after the
        // four strings.
        dest.writeParcelableArray(this.affiliatedHealthcareProviderAdditionalIdentifier, flags);
    }

    /**
     * Android reads this static field by name to recreate instances, and newArray allocates typed
     * arrays of the requested size.
     */
    public static final Creator<ProviderAffiliationSubCategory> CREATOR = new Creator<ProviderAffiliationSubCategory>() {
        @Override
        public ProviderAffiliationSubCategory createFromParcel(Parcel source) {
            return new ProviderAffiliationSubCategory(source);
        }

        @Override
        public ProviderAffiliationSubCategory[] newArray(int size) {
            return new ProviderAffiliationSubCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are in the parcelled data.
        return 0;
    }

    /**
     * Returns the internal array rather than a copy, so changes a caller makes to its elements
     * affect this object.
     */
    public AffiliatedHealthcareProviderAdditionalIdentifier[] getAffiliatedHealthcareProviderAdditionalIdentifier() {
        return affiliatedHealthcareProviderAdditionalIdentifier;
    }

    public String getAffiliatedHealthcareProviderBluePin() {
        return affiliatedHealthcareProviderBluePin;
    }

    public String getAffiliatedHealthcareProviderName() {
        return affiliatedHealthcareProviderName;
    }

    public String getAffiliationTypeCode() {
        return affiliationTypeCode;
    }

    public String getAffiliationTypeDescription() {
        return affiliationTypeDescription;
    }

    public void setAffiliatedHealthcareProviderAdditionalIdentifier(AffiliatedHealthcareProviderAdditionalIdentifier[] affiliatedHealthcareProviderAdditionalIdentifier) {
        this.affiliatedHealthcareProviderAdditionalIdentifier = affiliatedHealthcareProviderAdditionalIdentifier;
    }

    public void setAffiliatedHealthcareProviderBluePin(String affiliatedHealthcareProviderBluePin) {
        this.affiliatedHealthcareProviderBluePin = affiliatedHealthcareProviderBluePin;
    }

    public void setAffiliatedHealthcareProviderName(String affiliatedHealthcareProviderName) {
        this.affiliatedHealthcareProviderName = affiliatedHealthcareProviderName;
    }

    public void setAffiliationTypeCode(String affiliationTypeCode) {
        this.affiliationTypeCode = affiliationTypeCode;
    }

    public void setAffiliationTypeDescription(String affiliationTypeDescription) {
        this.affiliationTypeDescription = affiliationTypeDescription;
    }

    @Override
    public String toString() {
        return "ProviderAffiliationSubCategory{" +
                "affiliatedHealthcareProviderBluePin='" + affiliatedHealthcareProviderBluePin + '\'' +
                ", affiliatedHealthcareProviderName='" + affiliatedHealthcareProviderName + '\'' +
                ", affiliationTypeCode='" + affiliationTypeCode + '\'' +
                ", affiliationTypeDescription='" + affiliationTypeDescription + '\'' +
                ", affiliatedHealthcareProviderAdditionalIdentifier='" + affiliatedHealthcareProviderAdditionalIdentifier + '\'' +
                '}';
    }
}
