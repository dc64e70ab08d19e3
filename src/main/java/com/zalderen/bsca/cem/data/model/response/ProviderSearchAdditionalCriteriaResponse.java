/*
 * Wraps the response to an additional-criteria request as a header and a
 * ProviderSearchAdditionalCriteriaResponseBody, which Gson fills from the JSON keys responseHeader
 * and responseBody. It travels between Android components as a Parcelable. writeToParcel writes
 * the header and then the body, and the Parcel constructor reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderSearchAdditionalCriteriaResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private ProviderSearchAdditionalCriteriaResponseBody responseBody;

    /**
     * The header is read first and the body second, mirroring writeToParcel. Each read uses the
     * nested class's loader so its CREATOR can be found, and a null written value comes back as
     * null.
     */
    public ProviderSearchAdditionalCriteriaResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(ProviderSearchAdditionalCriteriaResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this order changes, the Parcel constructor must change with it, or the header and
        // body would be read into the wrong types.
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * Android reads this static field by name to unparcel instances. createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<ProviderSearchAdditionalCriteriaResponse> CREATOR = new Creator<ProviderSearchAdditionalCriteriaResponse>() {
        @Override
        public ProviderSearchAdditionalCriteriaResponse createFromParcel(Parcel source) {
            return new ProviderSearchAdditionalCriteriaResponse(source);
        }

        @Override
        public ProviderSearchAdditionalCriteriaResponse[] newArray(int size) {
            return new ProviderSearchAdditionalCriteriaResponse[size];
        }
    };

    /**
     * Returns the same static CREATOR for callers that use a method instead of the field.
     */
    public static Creator<ProviderSearchAdditionalCriteriaResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the body object as stored, not a copy.
     */
    public ProviderSearchAdditionalCriteriaResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ProviderSearchAdditionalCriteriaResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "ProviderSearchAdditionalCriteriaResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
