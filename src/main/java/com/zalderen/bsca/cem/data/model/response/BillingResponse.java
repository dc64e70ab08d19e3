/*
 * Splits a billing reply into an AIPResponseBillingHeader and a BillingResponseBody, which Gson
 * matches from "responseHeader" and "responseBody". BillingInfoResponseContainer holds one of
 * these. Parcelling writes the header first and then the body, each as a nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseBillingHeader responseHeader;
    @SerializedName("responseBody")
    private BillingResponseBody responseBody;

    public static final Creator<BillingResponse> CREATOR = new Creator<BillingResponse>() {
        @Override
        public BillingResponse createFromParcel(Parcel in) {
            return new BillingResponse(in);
        }

        @Override
        public BillingResponse[] newArray(int size) {
            return new BillingResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Reads the header before the body to match writeToParcel, using each class's own loader. A
     * null written for either part comes back as null.
     */
    protected BillingResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseBillingHeader.class.getClassLoader());
        responseBody = in.readParcelable(BillingResponseBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public BillingResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseBillingHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(BillingResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseBillingHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "BillingResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
