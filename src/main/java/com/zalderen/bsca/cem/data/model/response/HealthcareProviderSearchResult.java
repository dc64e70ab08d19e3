/*
 * Carries one provider search result: five string attributes and an array of HealthcareProvider
 * entries, which Gson fills under the key healthcareProvider. writeToParcel writes the five
 * strings and then the array. The Parcel constructor reads them back in that same order, so the
 * two methods must change together. The five strings have no SerializedName, so their JSON keys
 * follow Gson's field naming.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthcareProviderSearchResult implements Parcelable {

    /**
     * Reads the strings in writeToParcel's order: search type, action text, result count, radius
     * and suppression indicator. The provider array comes last.
     */
    public HealthcareProviderSearchResult(Parcel in) {
        providerSearchType = in.readString();
        userInterfaceActionText = in.readString();
        // The result count is kept as text exactly as it was received, so any numeric use needs a
        // parse first.
        providerSearchResultCount = in.readString();
        searchRadius = in.readString();
        isSuppressionInd = in.readString();
        // readParcelableArray returns an untyped Parcelable[], or null when a null array was
        // written.
        Parcelable[] ald = in.readParcelableArray(SpecialtyDisplay.class.getClassLoader());

        // A null array leaves the field at its default null rather than making it empty.
        // Arrays.copyOf with HealthcareProvider[].class turns the untyped array into a typed one
        // of the same length. Any element that is not a HealthcareProvider makes the copy throw
        // ArrayStoreException.
        if (ald != null) {
            healthcareProvider =
                    Arrays.copyOf(ald, ald.length, HealthcareProvider[].class);
        }
    }

    /**
     * Arrays.toString prints each provider through its own toString, and prints null when the
     * array is unset.
     */
    @Override
    public String toString() {
        return "HealthcareProviderSearchResult{" +
                "providerSearchType='" + providerSearchType + '\'' +
                ", userInterfaceActionText='" + userInterfaceActionText + '\'' +
                ", providerSearchResultCount='" + providerSearchResultCount + '\'' +
                ", searchRadius='" + searchRadius + '\'' +
                ", isSuppressionInd='" + isSuppressionInd + '\'' +
                ", healthcareProvider=" + Arrays.toString(healthcareProvider) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerSearchType);
        dest.writeString(userInterfaceActionText);
        dest.writeString(providerSearchResultCount);
        dest.writeString(searchRadius);
        dest.writeString(isSuppressionInd);
        // writeParcelableArray writes the length and then each element with its class name. A null
        // array is written as a marker that reads back as null.
        dest.writeParcelableArray(healthcareProvider, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthcareProviderSearchResult> CREATOR = new Creator<HealthcareProviderSearchResult>() {
        @Override
        public HealthcareProviderSearchResult createFromParcel(Parcel in) {
            return new HealthcareProviderSearchResult(in);
        }

        @Override
        public HealthcareProviderSearchResult[] newArray(int size) {
            return new HealthcareProviderSearchResult[size];
        }
    };

    private String providerSearchType;

    public String getProviderSearchType() {
        return providerSearchType;
    }

    public void setProviderSearchType(String providerSearchType) {
        this.providerSearchType = providerSearchType;
    }

    private String userInterfaceActionText;

    public String getUserInterfaceActionText() {
        return userInterfaceActionText;
    }

    public void setUserInterfaceActionText(String userInterfaceActionText) {
        this.userInterfaceActionText = userInterfaceActionText;
    }

    private String providerSearchResultCount;

    public String getProviderSearchResultCount() {
        return providerSearchResultCount;
    }

    public void setProviderSearchResultCount(String providerSearchResultCount) {
        this.providerSearchResultCount = providerSearchResultCount;
    }

    private String searchRadius;

    public String getSearchRadius() {
        return searchRadius;
    }

    public void setSearchRadius(String searchRadius) {
        this.searchRadius = searchRadius;
    }

    private String isSuppressionInd;

    public String getIsSuppressionInd() {
        return isSuppressionInd;
    }

    public void setIsSuppressionInd(String isSuppressionInd) {
        this.isSuppressionInd = isSuppressionInd;
    }

    @SerializedName("healthcareProvider")
    private HealthcareProvider[] healthcareProvider;

    /**
     * Returns the stored array itself, not a copy, so changes made to its slots show up in this
     * object and in any later parcel of it.
     */
    public HealthcareProvider[] getHealthcareProvider() {
        return healthcareProvider;
    }

    public void setHealthcareProvider(HealthcareProvider[] healthcareProvider) {
        this.healthcareProvider = healthcareProvider;
    }
}
