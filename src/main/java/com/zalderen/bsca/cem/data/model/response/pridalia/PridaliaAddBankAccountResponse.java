/*
 * Wraps the reply to an add-bank-account request as a header plus a body, which Gson fills from
 * the responseHeader and responseBody keys, and makes the reply Parcelable. Parceling is handed to
 * the two nested objects: the header is written before the body and read back in the same order.
 * Each nested class controls its own part of the parcel layout.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaAddBankAccountResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;

    @SerializedName("responseBody")
    private PridaliaAddBankAccountResponseBody responseBody;


    /**
     * Each nested object is read with its own class loader, and the casts match the types that
     * writeToParcel wrote. A null field that was written comes back as null.
     */
    public PridaliaAddBankAccountResponse(Parcel in) {
        responseHeader = (PridaliaResponseHeader) in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = (PridaliaAddBankAccountResponseBody) in.readParcelable(PridaliaAddBankAccountResponseBody.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header first, then body; the Parcel constructor relies on this order.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Static accessor that returns the same CREATOR instance the framework uses.
     */
    public static Parcelable.Creator<PridaliaAddBankAccountResponse> getCREATOR() {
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
    public static final Creator<PridaliaAddBankAccountResponse> CREATOR = new Creator<PridaliaAddBankAccountResponse>() {
        @Override
        public PridaliaAddBankAccountResponse createFromParcel(Parcel in) {
            return new PridaliaAddBankAccountResponse(in);
        }

        @Override
        public PridaliaAddBankAccountResponse[] newArray(int size) {
            return new PridaliaAddBankAccountResponse[size];
        }
    };

    public PridaliaAddBankAccountResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaAddBankAccountResponseBody responseBody) {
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
        return "PridaliaAddBankAccountResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
