/*
 * Holds the array of additional search criteria from a response body and carries it between
 * Android components through a Parcel. writeToParcel writes the single array, and CREATOR rebuilds
 * the object through the Parcel constructor, so the two must change together if fields are added.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchAdditionalCriteriaResponseBody implements Parcelable {
    /**
     * Gson fills this field from the JSON key in the annotation, so renaming the Java field does
     * not change the key it reads.
     */
    @SerializedName("providerSearchAdditionalCriteria")
    private ProviderSearchAdditionalCriteria[] providerSearchAdditionalCriteria;

    public static final Creator<ProviderSearchAdditionalCriteriaResponseBody> CREATOR = new Creator<ProviderSearchAdditionalCriteriaResponseBody>() {
        @Override
        public ProviderSearchAdditionalCriteriaResponseBody createFromParcel(Parcel source) {
            return new ProviderSearchAdditionalCriteriaResponseBody(source);
        }

        @Override
        public ProviderSearchAdditionalCriteriaResponseBody[] newArray(int size) {
            return new ProviderSearchAdditionalCriteriaResponseBody[size];
        }
    };

    public ProviderSearchAdditionalCriteriaResponseBody(Parcel in){
        // readParcelableArray returns a Parcelable[], which cannot be cast to
        // ProviderSearchAdditionalCriteria[]. Arrays.copyOf with the target array class builds a
        // new array of the right runtime type. If writeToParcel wrote a null array, nothing is
        // read back and the field stays null.
        Parcelable[] criteriaList = in.readParcelableArray(ProviderSearchAdditionalCriteria.class.getClassLoader());
        if (criteriaList != null) {
            this.providerSearchAdditionalCriteria = Arrays.copyOf(criteriaList, criteriaList.length, ProviderSearchAdditionalCriteria[].class);
        }

    }

    @Override
    public String toString() {
        return "ProviderSearchAdditionalCriteriaResponseBody{" +
                "providerSearchAdditionalCriteria=" + Arrays.toString(providerSearchAdditionalCriteria) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProviderSearchAdditionalCriteria[] getProviderSearchAdditionalCriteria() {
        return providerSearchAdditionalCriteria;
    }

    public void setProviderSearchAdditionalCriteria(ProviderSearchAdditionalCriteria[] providerSearchAdditionalCriteria) {
        this.providerSearchAdditionalCriteria = providerSearchAdditionalCriteria;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.providerSearchAdditionalCriteria, flags);
    }
}
