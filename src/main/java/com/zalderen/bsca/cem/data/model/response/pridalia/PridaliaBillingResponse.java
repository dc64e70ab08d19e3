/*
 * Top-level reply for a billing request, holding a header and a body that Gson fills from the
 * responseHeader and responseBody keys. Both objects are parceled with writeParcelable, header
 * first and body second, and the Parcel constructor restores them in that order using each type's
 * class loader. CREATOR is declared before the fields, but it is static, so its position does not
 * affect instance state.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PridaliaBillingResponse implements Parcelable {
    public static final Creator<PridaliaBillingResponse> CREATOR = new Creator<PridaliaBillingResponse>() {
        @Override
        public PridaliaBillingResponse createFromParcel(Parcel in) {
            return new PridaliaBillingResponse(in);
        }

        @Override
        public PridaliaBillingResponse[] newArray(int size) {
            return new PridaliaBillingResponse[size];
        }
    };

    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;

    @SerializedName("responseBody")
    private PridaliaBillingResponseBody responseBody;

    public PridaliaBillingResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaBillingResponseBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Static accessor returning the same CREATOR instance that the Android framework finds through
     * the public CREATOR field.
     */
    public static Creator<PridaliaBillingResponse> getCREATOR() {
        return CREATOR;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public PridaliaBillingResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(PridaliaBillingResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Relies on the nested objects' own toString output, printing null for either one that is
     * missing.
     */
    @NonNull
    @Override
    public String toString() {
        return "PridaliaBillingResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
