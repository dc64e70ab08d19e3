/*
 * Wraps a provider search response as a header and a body, which Gson fills from the JSON keys
 * responseHeader and responseBody. As a Parcelable it writes the header and then the body. The
 * Parcel constructor reads them back in that same order. Each nested type supplies its own parcel
 * format.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderDetailsResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private HealthcareProviderSearchResponseBody responseBody;

    public ProviderDetailsResponse(Parcel in) {
        // Each nested object is read with its own class's loader, so the Parcel can find that
        // type's CREATOR. A header or body written as null comes back as null.
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(HealthcareProviderSearchResponseBody.class.
                getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    /**
     * Android finds this static field by name when unparcelling. It simply delegates to the Parcel
     * constructor.
     */
    public static final Creator<ProviderDetailsResponse> CREATOR = new Creator<ProviderDetailsResponse>() {
        @Override
        public ProviderDetailsResponse createFromParcel(Parcel source) {
            return new ProviderDetailsResponse(source);
        }

        @Override
        public ProviderDetailsResponse[] newArray(int size) {
            return new ProviderDetailsResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public HealthcareProviderSearchResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(HealthcareProviderSearchResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "ProviderDetailsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
