/*
 * Pairs a response header with an IDCardDisplayRespBody, both filled by Gson from the keys
 * responseHeader and responseBody. writeToParcel writes the header and then the body with
 * writeParcelable. The Parcel constructor reads them in that order, using each type's class
 * loader. The header-only constructor leaves the body null, and a null body is written and read
 * back as null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IDCardDisplayResponse implements Parcelable {

    public IDCardDisplayResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    public static final Creator<IDCardDisplayResponse> CREATOR =
            new Creator<IDCardDisplayResponse>() {
                @Override
                public IDCardDisplayResponse createFromParcel(Parcel in) {
                    return new IDCardDisplayResponse(in);
                }

                @Override
                public IDCardDisplayResponse[] newArray(int size) {
                    return new IDCardDisplayResponse[size];
                }
            };

    /**
     * Must match the order in writeToParcel: header first, then body. Swapping the two reads would
     * hand each one's bytes to the wrong type.
     */
    public IDCardDisplayResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(IDCardDisplayRespBody.class.getClassLoader());
    }

    /**
     * Sets only the header. The body stays null until setResponseBody is called.
     */
    public IDCardDisplayResponse(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Static accessor that returns the same CREATOR instance that Android uses to unparcel.
     */
    public static Parcelable.Creator<IDCardDisplayResponse> getCREATOR() {
        return CREATOR;
    }

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @SerializedName("responseBody")
    private IDCardDisplayRespBody responseBody;

    public IDCardDisplayRespBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(IDCardDisplayRespBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Labels the output AIPIDCardDisplayResponse, and prints the nested header and body through
     * their own toString.
     */
    @Override
    public String toString() {
        return "AIPIDCardDisplayResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
