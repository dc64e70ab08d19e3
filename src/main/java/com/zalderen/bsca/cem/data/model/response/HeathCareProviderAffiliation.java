/*
 * Describes one affiliation of a healthcare provider: the affiliated provider's identifiers and
 * name, the affiliation type, an address, and two arrays of sub-categories and additional
 * identifiers. There are no setters and no other constructor, so values come only from the Parcel
 * constructor or from reflective JSON parsing such as Gson. writeToParcel writes the ten strings
 * and then the two arrays in one fixed order, and the Parcel constructor must follow that order
 * exactly.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HeathCareProviderAffiliation implements Parcelable {

    private String affiliatedHealthcareProviderBluePin;
    private String affiliatedHealthcareProviderName;
    private String affiliationTypeCode;
    private String affiliationTypeDescription;
    private String addressLine1;
    private String addressLine2;
    private String cityName;
    private String stateCode;
    private String zipCode;
    private String countyCode;

    /**
     * Reads the ten strings in the order writeToParcel writes them, then reads the sub-category
     * array and then the identifier array.
     */
    public HeathCareProviderAffiliation(Parcel in) {
        affiliatedHealthcareProviderBluePin = in.readString();
        affiliatedHealthcareProviderName = in.readString();
        affiliationTypeCode = in.readString();
        affiliationTypeDescription = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        cityName = in.readString();
        stateCode = in.readString();
        zipCode = in.readString();
        countyCode = in.readString();
        // readParcelableArray returns an untyped Parcelable[]. Copying it with the target array
        // class gives a typed array of the same length. A null array leaves the field null.
        Parcelable[] ald = in.readParcelableArray(ProviderAffiliationSubCategory.class.getClassLoader());

        if (ald != null) {
            affiliationSubCategory =
                    Arrays.copyOf(ald, ald.length, ProviderAffiliationSubCategory[].class);
        }

        // The same local variable is reused for the second array. This read has to come after the
        // first array because writeToParcel wrote them in that order.
        ald = in.readParcelableArray(AffiliatedHealthcareProviderAdditionalIdentifier.class.getClassLoader());

        if (ald != null) {
            affiliatedHealthcareProviderAdditionalIdentifier =
                    Arrays.copyOf(ald, ald.length, AffiliatedHealthcareProviderAdditionalIdentifier[].class);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(affiliatedHealthcareProviderBluePin);
        dest.writeString(affiliatedHealthcareProviderName);
        dest.writeString(affiliationTypeCode);
        dest.writeString(affiliationTypeDescription);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(cityName);
        dest.writeString(stateCode);
        dest.writeString(zipCode);
        dest.writeString(countyCode);
        dest.writeParcelableArray(affiliationSubCategory, flags);
        dest.writeParcelableArray(affiliatedHealthcareProviderAdditionalIdentifier, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeathCareProviderAffiliation> CREATOR = new Creator<HeathCareProviderAffiliation>() {
        @Override
        public HeathCareProviderAffiliation createFromParcel(Parcel in) {
            return new HeathCareProviderAffiliation(in);
        }

        @Override
        public HeathCareProviderAffiliation[] newArray(int size) {
            return new HeathCareProviderAffiliation[size];
        }
    };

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

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    /**
     * The JSON key subAffiliation differs from the field name. Renaming the field does not affect
     * Gson parsing, but changing the annotation value does.
     */
    @SerializedName("subAffiliation")
    private ProviderAffiliationSubCategory[] affiliationSubCategory;

    /**
     * Returns the internal array, not a copy.
     */
    public ProviderAffiliationSubCategory[] getAffiliationSubCategory() {
        return affiliationSubCategory;
    }

    /**
     * This field has no annotation, so Gson matches it by its field name.
     */
    private AffiliatedHealthcareProviderAdditionalIdentifier[] affiliatedHealthcareProviderAdditionalIdentifier;

    public AffiliatedHealthcareProviderAdditionalIdentifier[] getAffiliatedHealthcareProviderAdditionalIdentifier() {
        return affiliatedHealthcareProviderAdditionalIdentifier;
    }
}
