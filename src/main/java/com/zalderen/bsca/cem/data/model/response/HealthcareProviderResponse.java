/*
 * Wraps a provider search reply as a header and a body. Both are filled from JSON through their
 * serialized names, and both are carried through an Android Parcel as nested Parcelables.
 * writeToParcel writes the header and then the body, and the Parcel constructor reads them back in
 * that order using each type's class loader.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HealthcareProviderResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private HealthcareProviderSearchResponseBody responseBody;

    public HealthcareProviderResponse(Parcel in) {
        // Each nested object is read with its own class's loader so the Parcel can locate that
        // class. If writeToParcel wrote null, the field comes back null.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(HealthcareProviderSearchResponseBody.class.getClassLoader());
    }

    public static final Creator<HealthcareProviderResponse> CREATOR =
            new Creator<HealthcareProviderResponse>() {
                @Override
                public HealthcareProviderResponse createFromParcel(Parcel in) {
                    return new HealthcareProviderResponse(in);
                }

                @Override
                public HealthcareProviderResponse[] newArray(int size) {
                    return new HealthcareProviderResponse[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the nested object's class name before its contents, which is what
     * lets the constructor rebuild the right type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Returns the same static CREATOR for callers that reach it through a getter.
     */
    public static Parcelable.Creator<HealthcareProviderResponse> getCREATOR() {
        return CREATOR;
    }

    public HealthcareProviderSearchResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(
            HealthcareProviderSearchResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "HealthcareProviderResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
