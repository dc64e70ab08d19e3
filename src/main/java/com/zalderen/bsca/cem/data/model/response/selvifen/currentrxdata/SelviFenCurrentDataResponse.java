/*
 * Top-level envelope for the current-prescription call, pairing an AIPResponseHeader with an
 * RxDataResponseBody filled by Gson from keys "responseHeader" and "responseBody". Parcelling
 * writes the header and then the body with writeParcelable, and the constructor reads them in that
 * same order. As a result, the whole response tree, down to each medication, travels inside one
 * Parcel. Setters allow either part to be replaced after deserialization.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class SelviFenCurrentDataResponse  implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private RxDataResponseBody responseBody;

    protected SelviFenCurrentDataResponse(Parcel in) {
        // Each part is read with its own class's loader so that the stored class name resolves; a
        // part written as null comes back null.
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(RxDataResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelviFenCurrentDataResponse> CREATOR = new Creator<SelviFenCurrentDataResponse>() {
        @Override
        public SelviFenCurrentDataResponse createFromParcel(Parcel in) {
            return new SelviFenCurrentDataResponse(in);
        }

        @Override
        public SelviFenCurrentDataResponse[] newArray(int size) {
            return new SelviFenCurrentDataResponse[size];
        }
    };

    public RxDataResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(RxDataResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Opens with "{" and no class name, then embeds the nested toString output; a missing header
     * or body prints as "null".
     */
    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
