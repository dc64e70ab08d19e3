/*
 * Wraps an array of search parameters read from the JSON key
 * "providerSearchExternalSearchParameter" and carries it across a Parcel as a Parcelable array.
 * The array is the only state: writeToParcel writes it whole, and the Parcel constructor rebuilds
 * it with the element type restored.
 */
package com.zalderen.bsca.cem.data.model.response.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FADIntegrationResponseBody implements Parcelable {

    @SerializedName("providerSearchExternalSearchParameter")
    private FADProviderSearchParameter[] providerSearchParameters;

    public FADIntegrationResponseBody() {

    }

    public FADIntegrationResponseBody(Parcel in) {
        // readParcelableArray returns a Parcelable[] rather than the element type, and it returns
        // null when a null array was written.
        Parcelable[] providerSearchParams = in.readParcelableArray(FADProviderSearchParameter.class.getClassLoader());
        if( providerSearchParams != null ) {
            // Arrays.copyOf with the target class converts the array so that it fits the typed
            // field; a null array skips this step, because copyOf would throw on it, and the field
            // stays null.
            providerSearchParameters = Arrays.copyOf(providerSearchParams, providerSearchParams.length, FADProviderSearchParameter[].class);
        }
    }

    public FADIntegrationResponseBody(FADProviderSearchParameter[] providerSearchParameters) {
        this.providerSearchParameters = providerSearchParameters;
    }

    public static final Creator<FADIntegrationResponseBody> CREATOR = new Creator<FADIntegrationResponseBody>() {
        @Override
        public FADIntegrationResponseBody createFromParcel(Parcel in) {
            return new FADIntegrationResponseBody(in);
        }

        @Override
        public FADIntegrationResponseBody[] newArray(int size) {
            return new FADIntegrationResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(providerSearchParameters, flags);
    }

    /**
     * @return FADProviderSearchParameter[]
     */
    public FADProviderSearchParameter[] getProviderSearchParameters() {
       return providerSearchParameters;
    }

    /**
     *
     * @param providerSearchParameters
     */
    public void setProviderSearchParameters(FADProviderSearchParameter[] providerSearchParameters) {
        this.providerSearchParameters = providerSearchParameters;
    }


    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing array and otherwise prints each element
        // through its own toString.
        return "FADIntegrationResponseBody{" +
                "providerSearchParameters=" + Arrays.toString(providerSearchParameters) +
                '}';
    }
}
