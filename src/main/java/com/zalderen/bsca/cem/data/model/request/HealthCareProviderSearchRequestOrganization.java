/*
 * A filter for an organization-based provider search that Gson and Parcel can both handle, holding
 * a filter type string, an organization name and an array of additional identifiers. writeToParcel
 * and the Parcel constructor move the two strings and then the array in the same order, and the
 * constructor turns the array that Parcel returns back into the field's type. Setters and getters
 * pass the array by reference.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthCareProviderSearchRequestOrganization implements Parcelable {
    private String healthCareProviderFilterType;
    private String healthCareProviderServiceOrganizationName;
    @SerializedName("healthcareProviderAdditionalIdentifier")
    private HealthcareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier;

    public HealthCareProviderSearchRequestOrganization() {
    }

    @Override
    public String toString() {
        // Arrays.toString renders each identifier through its own toString and gives the text null
        // when the array is unset.
        return "HealthCareProviderSearchRequestOrganization{" +
                "healthCareProviderFilterType='" + healthCareProviderFilterType + '\'' +
                ", healthCareProviderServiceOrganizationName='" + healthCareProviderServiceOrganizationName + '\'' +
                ", healthcareProviderAdditionalIdentifier=" + Arrays.toString(healthcareProviderAdditionalIdentifier) +
                '}';
    }

    public static final Creator<HealthCareProviderSearchRequestOrganization> CREATOR = new Creator<HealthCareProviderSearchRequestOrganization>() {
        @Override
        public HealthCareProviderSearchRequestOrganization createFromParcel(Parcel in) {
            return new HealthCareProviderSearchRequestOrganization(in);
        }

        @Override
        public HealthCareProviderSearchRequestOrganization[] newArray(int size) {
            return new HealthCareProviderSearchRequestOrganization[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The strings go first and the array last; the Parcel constructor must read in this same
        // sequence, or the array read would land on string data.
        parcel.writeString(this.healthCareProviderFilterType);
        parcel.writeString(this.healthCareProviderServiceOrganizationName);
        parcel.writeParcelableArray(this.healthcareProviderAdditionalIdentifier, flags);
    }

    public HealthCareProviderSearchRequestOrganization(Parcel parcel) {
        this.healthCareProviderFilterType = parcel.readString();
        this.healthCareProviderServiceOrganizationName = parcel.readString();
        // readParcelableArray returns a plain Parcelable[], so copy into the typed array
        Parcelable[] identifiers = parcel.readParcelableArray(HealthcareProviderAdditionalIdentifier.class.getClassLoader());
        // A null array stays null. Otherwise every element must be a
        // HealthcareProviderAdditionalIdentifier or Arrays.copyOf throws ArrayStoreException, and
        // zero elements give an empty typed array.
        this.healthcareProviderAdditionalIdentifier = identifiers == null ? null : Arrays.copyOf(identifiers, identifiers.length, HealthcareProviderAdditionalIdentifier[].class);
    }

    public String getHealthCareProviderFilterType() {
        return healthCareProviderFilterType;
    }

    public String getHealthCareProviderServiceOrganizationName() {
        return healthCareProviderServiceOrganizationName;
    }

    /**
     * The returned array is the stored one, not a copy, so editing its elements changes this
     * request.
     */
    public HealthcareProviderAdditionalIdentifier[] getHealthcareProviderAdditionalIdentifier() {
        return healthcareProviderAdditionalIdentifier;
    }

    public void setHealthCareProviderFilterType(String healthCareProviderFilterType) {
        this.healthCareProviderFilterType = healthCareProviderFilterType;
    }

    public void setHealthCareProviderServiceOrganizationName(String healthCareProviderServiceOrganizationName) {
        this.healthCareProviderServiceOrganizationName = healthCareProviderServiceOrganizationName;
    }

    public void setHealthcareProviderAdditionalIdentifier(HealthcareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier) {
        this.healthcareProviderAdditionalIdentifier = healthcareProviderAdditionalIdentifier;
    }
}
