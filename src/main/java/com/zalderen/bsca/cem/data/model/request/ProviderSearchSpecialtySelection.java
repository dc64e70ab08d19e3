/*
 * Carries a language code, a provider type code and an array of network entries, and moves them
 * through a Parcel; Gson maps the network array under the key
 * providerSearchSpecialtySelectionNetwork. writeToParcel and the Parcel constructor handle the two
 * strings first and then the array, in the same order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchSpecialtySelection implements Parcelable {
    public ProviderSearchSpecialtySelection() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints each network entry through its own toString, or null when the
        // array is unset.
        return "ProviderSearchSpecialtySelection{" +
                "searchLanguageCode='" + searchLanguageCode + '\'' +
                ", searchProviderTypeCode='" + searchProviderTypeCode + '\'' +
                ", providerSearchSpecialtySelectionNetwork=" + Arrays.toString(providerSearchSpecialtySelectionNetwork) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchLanguageCode);
        dest.writeString(searchProviderTypeCode);
        // writeParcelableArray stores each element's class name with its data, so the reading side
        // can rebuild every entry through that class's CREATOR.
        dest.writeParcelableArray(providerSearchSpecialtySelectionNetwork, flags);
    }

    public ProviderSearchSpecialtySelection(Parcel in) {
        searchLanguageCode = in.readString();
        searchProviderTypeCode = in.readString();
        // readParcelableArray returns a plain Parcelable[] that cannot be cast to the typed array,
        // so the elements are copied into a new ProviderSearchSpecialtySelectionNetwork[] of the
        // same length; Arrays.copyOf throws ArrayStoreException if an element is of another class.
        Parcelable[] tempProviderSearchSpecialtySelectionNetwork = in.readParcelableArray(UserProfile.class.getClassLoader());
        // A null array is written as a null marker and comes back null, leaving the field null.
        if (tempProviderSearchSpecialtySelectionNetwork != null) {
            providerSearchSpecialtySelectionNetwork = Arrays.copyOf(tempProviderSearchSpecialtySelectionNetwork, tempProviderSearchSpecialtySelectionNetwork.length, ProviderSearchSpecialtySelectionNetwork[].class);
        }
    }

    public static final Creator<ProviderSearchSpecialtySelection> CREATOR = new Creator<ProviderSearchSpecialtySelection>() {
        @Override
        public ProviderSearchSpecialtySelection createFromParcel(Parcel in) {
            return new ProviderSearchSpecialtySelection(in);
        }

        @Override
        public ProviderSearchSpecialtySelection[] newArray(int size) {
            return new ProviderSearchSpecialtySelection[size];
        }
    };

    public String getSearchLanguageCode() {
        return searchLanguageCode;
    }

    public void setSearchLanguageCode(String searchLanguageCode) {
        this.searchLanguageCode = searchLanguageCode;
    }

    public String getSearchProviderTypeCode() {
        return searchProviderTypeCode;
    }

    public void setSearchProviderTypeCode(String searchProviderTypeCode) {
        this.searchProviderTypeCode = searchProviderTypeCode;
    }

    public ProviderSearchSpecialtySelectionNetwork[] getProviderSearchSpecialtySelectionNetwork() {
        return providerSearchSpecialtySelectionNetwork;
    }

    public void setProviderSearchSpecialtySelectionNetwork(ProviderSearchSpecialtySelectionNetwork[] providerSearchSpecialtySelectionNetwork) {
        this.providerSearchSpecialtySelectionNetwork = providerSearchSpecialtySelectionNetwork;
    }

    private String searchLanguageCode;

    private String searchProviderTypeCode;

    /**
     * Gson uses this key for the array; the two string fields are mapped under their own field
     * names.
     */
    @SerializedName("providerSearchSpecialtySelectionNetwork")
    private ProviderSearchSpecialtySelectionNetwork[] providerSearchSpecialtySelectionNetwork;
}
