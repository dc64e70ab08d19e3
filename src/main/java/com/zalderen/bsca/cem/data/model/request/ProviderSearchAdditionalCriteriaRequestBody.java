/*
 * Holds one ProviderSearchAdditionalCriteria, which Gson places under the key
 * providerSearchAdditionalCriteria and which is parcelled as a single nested object. It sits
 * between ProviderSearchAdditionalCriteriaRequest and the criteria, and its getter and setter pass
 * the stored reference through directly.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSearchAdditionalCriteriaRequestBody implements Parcelable {

    @SerializedName("providerSearchAdditionalCriteria")
    private ProviderSearchAdditionalCriteria providerSearchAdditionalCriteria;

    public ProviderSearchAdditionalCriteriaRequestBody(Parcel in) {
        // readParcelable uses the given class loader to find the CREATOR of the class name
        // recorded in the parcel; a null written by writeToParcel is read back as null.
        this.providerSearchAdditionalCriteria = in.readParcelable(HealthCareProviderSearchRequest.class.getClassLoader());
    }

    /**
     * Looked up by the framework under the exact name CREATOR when this body is read as a nested
     * parcelable.
     */
    public static final Creator<ProviderSearchAdditionalCriteriaRequestBody> CREATOR = new Creator<ProviderSearchAdditionalCriteriaRequestBody>() {
        @Override
        public ProviderSearchAdditionalCriteriaRequestBody createFromParcel(Parcel in) {
            return new ProviderSearchAdditionalCriteriaRequestBody(in);
        }

        @Override
        public ProviderSearchAdditionalCriteriaRequestBody[] newArray(int size) {
            return new ProviderSearchAdditionalCriteriaRequestBody[size];
        }
    };

    public ProviderSearchAdditionalCriteriaRequestBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderSearchAdditionalCriteria getProviderSearchAdditionalCriteria() {
        return providerSearchAdditionalCriteria;
    }

    public void setProviderSearchAdditionalCriteria(ProviderSearchAdditionalCriteria providerSearchAdditionalCriteria) {
        this.providerSearchAdditionalCriteria = providerSearchAdditionalCriteria;
    }

    @Override
    public String toString() {
        return "ProviderSearchAdditionalCriteriaRequestBody{" +
                "providerSearchAdditionalCriteria=" + providerSearchAdditionalCriteria +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the only field; must stay in step with the single read in the Parcel constructor.
        dest.writeParcelable(this.providerSearchAdditionalCriteria, flags);
    }
}
