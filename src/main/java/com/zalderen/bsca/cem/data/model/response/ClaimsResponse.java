/*
 * Holds a claims reply as a header plus a body. Gson fills it from JSON through the serialized
 * names, and Android copies it across a Parcel by writing the header and then the body, reading
 * them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimsResponse implements Parcelable {

    /**
     * Gson maps the JSON key responseHeader onto this field, and the field stays null when that
     * key is absent.
     */
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private ClaimsResponseBody responseBody;

    // boiler plate constructor
    public ClaimsResponse() {
    }

    // deserialization constructor
    public ClaimsResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        // This read must follow the header read to match the order writeToParcel uses, and a null
        // body that was written out reads back as null.
        this.responseBody = in.readParcelable(CoverageResponseBody.class.getClassLoader());
    }

    /**
     * Android looks up this field by the exact name CREATOR when it rebuilds an instance from a
     * Parcel.
     */
    public static final Creator<ClaimsResponse> CREATOR = new Creator<ClaimsResponse>() {
        @Override
        public ClaimsResponse createFromParcel(Parcel in) {
            return new ClaimsResponse(in);
        }

        @Override
        public ClaimsResponse[] newArray(int size) {
            return new ClaimsResponse[size];
        }
    };

    public static Parcelable.Creator<ClaimsResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // serialization
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public ClaimsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ClaimsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
