/*
 * Pairs the shared request header with a schedule-payment body to form the full request, under the
 * JSON keys requestHeader and requestBody. Parcelling delegates to each part. writeToParcel nests
 * both with writeParcelable, and the Parcel constructor reads them back header first, then body.
 * Each part's own writeToParcel and Parcel constructor handle its fields.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaSchedulePaymentRequest implements Parcelable {

    @SerializedName("requestHeader")
    private PridaliaRequestHeader requestHeader;

    @SerializedName("requestBody")
    private PridaliaSchedulePaymentRequestBody requestBody;

    public static final Creator<PridaliaSchedulePaymentRequest> CREATOR = new Creator<PridaliaSchedulePaymentRequest>() {
        @Override
        public PridaliaSchedulePaymentRequest createFromParcel(Parcel in) {
            return new PridaliaSchedulePaymentRequest(in);
        }

        @Override
        public PridaliaSchedulePaymentRequest[] newArray(int size) {
            return new PridaliaSchedulePaymentRequest[size];
        }
    };

    public PridaliaSchedulePaymentRequest() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    /**
     * The header's bytes come first in the stream, so reading the body first would misread it.
     * Either part may come back null if it was unset when written.
     */
    public PridaliaSchedulePaymentRequest(Parcel in) {
        this.requestHeader = in.readParcelable(PridaliaRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(PridaliaSchedulePaymentRequestBody.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public PridaliaSchedulePaymentRequestBody getRequestBody() {
        return this.requestBody;
    }

    public PridaliaRequestHeader getRequestHeader() {
        return this.requestHeader;
    }

    public void setRequestBody(PridaliaSchedulePaymentRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(PridaliaRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * The label printed here is PridaliaPaymentAuthRequest, not this class name, so searching logs
     * by class name will not find it.
     */
    public String toString() {
        return "PridaliaPaymentAuthRequest{requestHeader=" + this.requestHeader + ", requestBody=" + this.requestBody + "}";
    }
}
