/*
 * Wraps a scheduled-payment response as a header and a body, under the JSON keys responseHeader
 * and responseBody, and moves it between Android components as a Parcelable. Each part is parceled
 * by its own class, so this class fixes only that the header goes before the body. The constructor
 * reads them back in that order, and either part may be null.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pridalia response bean object class.
 */

public class GetSchedulePaymentResponse implements Parcelable {

    @SerializedName("responseHeader")
    private GetSchedulePaymentResponseHeader responseHeader;

    @SerializedName("responseBody")
    private GetSchedulePaymentResponseBody responseBody;

    /**
     * Protected, so code outside the package gets new instances from CREATOR. The header must be
     * read before the body because writeToParcel writes them in that order.
     */
    protected GetSchedulePaymentResponse(Parcel in) {
        responseHeader = in.readParcelable(GetSchedulePaymentResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(GetSchedulePaymentResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetSchedulePaymentResponse> CREATOR = new Creator<GetSchedulePaymentResponse>() {
        @Override
        public GetSchedulePaymentResponse createFromParcel(Parcel in) {
            return new GetSchedulePaymentResponse(in);
        }

        @Override
        public GetSchedulePaymentResponse[] newArray(int size) {
            return new GetSchedulePaymentResponse[size];
        }
    };

    /**
     * Returns the body as held, not a copy, so changes a caller makes to it show in this response.
     */
    public GetSchedulePaymentResponseBody getResponseBody() {
        return responseBody;
    }

    public GetSchedulePaymentResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(GetSchedulePaymentResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(GetSchedulePaymentResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "GetSchedulePaymentResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
