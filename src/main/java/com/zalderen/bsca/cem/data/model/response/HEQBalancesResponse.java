/*
 * Wraps the balances call as a response header plus a body, read by Gson from "responseHeader" and
 * "responseBody", each parcelled as a nested Parcelable. writeToParcel and the Parcel constructor
 * move the header first and the body second, so the two methods must keep that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HEQBalancesResponse implements Parcelable {
    private static final String TAG = "HEQBalancesResponse";

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private HEQBalancesResponseBody responseBody;

    public HEQBalancesResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    protected HEQBalancesResponse(Parcel in) {
        // Each nested object is rebuilt with the class loader of its own type. A null written for
        // either comes back null, so the getters can return null.
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(HEQBalancesResponseBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<HEQBalancesResponse> CREATOR = new Parcelable.Creator<HEQBalancesResponse>() {
        @Override
        public HEQBalancesResponse createFromParcel(Parcel source) {
            return new HEQBalancesResponse(source);
        }

        @Override
        public HEQBalancesResponse[] newArray(int size) {
            return new HEQBalancesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public HEQBalancesResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(HEQBalancesResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Prints both parts through their own toString, so the output nests the body's text, and
        // with it the balances text.
        return "HEQBalancesResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
