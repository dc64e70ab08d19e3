/*
 * Wraps a scheduled payment reply as the shared header and a PridaliaSchedulePaymentResponseBody,
 * which Gson fills from the "responseHeader" and "responseBody" keys. Parcel copies write the
 * header and then the body, and the protected constructor reads them back in that order, so code
 * outside the package gets instances from Gson or CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaSchedulePaymentResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaSchedulePaymentResponseBody responseBody;

    /**
     * Each readParcelable builds the nested object from the class name stored ahead of it in the
     * parcel, using the given loader to find that class. Either part comes back null if it was
     * written as null.
     */
    protected PridaliaSchedulePaymentResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaOneTimePaymentResponseBody.class.getClassLoader());
    }

    public static final Creator<PridaliaSchedulePaymentResponse> CREATOR = new Creator<PridaliaSchedulePaymentResponse>() {
        @Override
        public PridaliaSchedulePaymentResponse createFromParcel(Parcel in) {
            return new PridaliaSchedulePaymentResponse(in);
        }

        @Override
        public PridaliaSchedulePaymentResponse[] newArray(int size) {
            return new PridaliaSchedulePaymentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Returns the same static CREATOR, giving callers a method form of the field.
     */
    @SuppressWarnings("ALL")
    public static Creator<PridaliaSchedulePaymentResponse> getCREATOR() {
        return CREATOR;
    }

    public PridaliaSchedulePaymentResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaSchedulePaymentResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Both parts print through their own toString methods.
     */
    @Override
    public String toString() {
        return "PridaliaSchedulePaymentResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
