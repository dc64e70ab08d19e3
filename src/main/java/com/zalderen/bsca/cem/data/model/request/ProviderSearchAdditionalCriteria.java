/*
 * Describes extra search filters: a provider type code, a language code with its description, and
 * an array of ProviderNetwork entries. Gson serializes the fields, and the annotation pins the
 * array to the JSON key providerNetwork. The Parcel methods write the three strings and then the
 * array; reading follows the same order. The array comes back untyped, so the Parcel constructor
 * makes a typed copy. ProviderSearchAdditionalCriteriaRequestBody holds one instance.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchAdditionalCriteria implements Parcelable {

    private String searchProviderTypeCode;

    private String languageCode;

    private String languageDesc;

    @SerializedName("providerNetwork")
    private ProviderNetwork[] providerNetwork;


    public ProviderSearchAdditionalCriteria() {

    }

    /**
     * Strings are read as type code, language code, description, matching writeToParcel; the array
     * must be read last because it is written last.
     */
    public ProviderSearchAdditionalCriteria(Parcel in) {
        this.searchProviderTypeCode = in.readString();
        this.languageCode = in.readString();
        this.languageDesc = in.readString();
        // readParcelableArray returns a plain Parcelable[], so copy it into a typed array
        Parcelable[] networks = in.readParcelableArray(ProviderNetwork.class.getClassLoader());
        // A null array was written as null, so providerNetwork stays null instead of becoming
        // empty; a zero-length array is copied as zero-length.
        if (networks != null) {
            // Passing ProviderNetwork[].class makes the copy a real ProviderNetwork[]; casting the
            // Parcelable[] itself would throw ClassCastException. For three networks the result
            // has length 3 and holds the same three element objects.
            this.providerNetwork = Arrays.copyOf(networks, networks.length, ProviderNetwork[].class);
        }
    }

    public static final Creator<ProviderSearchAdditionalCriteria> CREATOR = new Creator<ProviderSearchAdditionalCriteria>() {
        @Override
        public ProviderSearchAdditionalCriteria createFromParcel(Parcel in) {
            return new ProviderSearchAdditionalCriteria(in);
        }

        @Override
        public ProviderSearchAdditionalCriteria[] newArray(int size) {
            return new ProviderSearchAdditionalCriteria[size];
        }
    };

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageDesc() {
        return languageDesc;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object.
     */
    public ProviderNetwork[] getProviderNetwork() {
        return providerNetwork;
    }

    public String getSearchProviderTypeCode() {
        return searchProviderTypeCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageDesc(String languageDesc) {
        this.languageDesc = languageDesc;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setProviderNetwork(ProviderNetwork[] providerNetwork) {
        this.providerNetwork = providerNetwork;
    }

    public void setSearchProviderTypeCode(String searchProviderTypeCode) {
        this.searchProviderTypeCode = searchProviderTypeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchProviderTypeCode);
        dest.writeString(this.languageCode);
        dest.writeString(this.languageDesc);
        // writeParcelableArray accepts a null array and writes each element with its class name,
        // which the Parcel constructor then uses to rebuild each ProviderNetwork.
        dest.writeParcelableArray(this.providerNetwork, flags);
    }

    /**
     * Arrays.toString prints each element through ProviderNetwork.toString, or "null" when no
     * array is set.
     */
    @Override
    public String toString() {
        return "ProviderSearchAdditionalCriteria{" +
                "searchProviderTypeCode='" + searchProviderTypeCode + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", languageDesc='" + languageDesc + '\'' +
                ", providerNetwork=" + Arrays.toString(providerNetwork) +
                '}';
    }
}
