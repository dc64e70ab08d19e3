/*
 * Gson fills the header and body from the responseHeader and responseBody keys. The Parcelable
 * code passes both to their own parcel methods, header first and then body. Reads and writes must
 * keep that order. The body class decides how the card validation detail is laid out inside the
 * parcel.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope for an add-card reply, with the same layout as PridaliaAddBankAccountResponse but a
 * different body type.
 */
public class PridaliaAddCardResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;

    @SerializedName("responseBody")
    private PridaliaAddCardResponseBody responseBody;


    /**
     * Reads header and then body with each class's own loader, mirroring writeToParcel. A null
     * part that was written comes back as null.
     */
    public PridaliaAddCardResponse(Parcel in) {
        responseHeader = (PridaliaResponseHeader) in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = (PridaliaAddCardResponseBody) in.readParcelable(PridaliaAddCardResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Static accessor that returns the same CREATOR instance the framework uses.
     */
    public static Parcelable.Creator<PridaliaAddCardResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild replies from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<PridaliaAddCardResponse> CREATOR = new Creator<PridaliaAddCardResponse>() {
        @Override
        public PridaliaAddCardResponse createFromParcel(Parcel in) {
            return new PridaliaAddCardResponse(in);
        }

        @Override
        public PridaliaAddCardResponse[] newArray(int size) {
            return new PridaliaAddCardResponse[size];
        }
    };

    public PridaliaAddCardResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaAddCardResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Nests the header and body strings produced by their own toString methods; a missing part
     * prints as null.
     */
    @Override
    public String toString() {
        return "PridaliaAddCardResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
