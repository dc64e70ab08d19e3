/*
 * Wraps a get-wallet reply as a header and a body under the "responseHeader" and "responseBody"
 * JSON keys, and lets it cross Android component boundaries as a Parcelable. The Parcel
 * constructor reads the header and then the body, mirroring writeToParcel, and each nested object
 * is rebuilt through its own CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaGetWalletResponse implements Parcelable {
    @SerializedName("responseHeader")
    private PridaliaResponseHeader responseHeader;
    @SerializedName("responseBody")
    private PridaliaGetWalletResponseBody responseBody;
    /**
     * This constructor is public, unlike the protected constructors of the delete and
     * funding-token wrappers, so other code can build the object straight from a Parcel as well as
     * through CREATOR.
     */
    public PridaliaGetWalletResponse(Parcel in) {
        responseHeader = in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(PridaliaGetWalletResponseBody.class.getClassLoader());
     }

    public static final Creator<PridaliaGetWalletResponse> CREATOR = new Creator<PridaliaGetWalletResponse>() {
        @Override
        public PridaliaGetWalletResponse createFromParcel(Parcel in) {
            return new PridaliaGetWalletResponse(in);
        }

        @Override
        public PridaliaGetWalletResponse[] newArray(int size) {
            return new PridaliaGetWalletResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If either field is null, writeParcelable records a null marker, and the constructor
        // reads null back for that field.
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    /**
     * Gives static access to the same CREATOR object; no second instance is created.
     */
    public static Creator<PridaliaGetWalletResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public PridaliaGetWalletResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaGetWalletResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(PridaliaResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "PridaliaGetWalletResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
