/*
 * Wraps the reply to an auto-pay delete request as a header plus a body and makes it Parcelable.
 * The fields carry no @SerializedName, so Gson matches the JSON keys responseHeader and
 * responseBody to the field names, and renaming a field changes the key it expects. The header is
 * parceled before the body and read back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaAutoPayDeleteResponse implements Parcelable {
    private PridaliaResponseHeader responseHeader;

    private PridaliaAutoPayDeleteResponseBody responseBody;

    /**
     * Protected, so code outside this package and its subclasses goes through CREATOR to rebuild
     * an instance. The reads mirror writeToParcel: header first, then body.
     */
    protected PridaliaAutoPayDeleteResponse(Parcel in) {
        responseHeader = (PridaliaResponseHeader) in.readParcelable(PridaliaResponseHeader.class.getClassLoader());
        responseBody = (PridaliaAutoPayDeleteResponseBody) in.readParcelable(PridaliaAutoPayDeleteResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild replies from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<PridaliaAutoPayDeleteResponse> CREATOR = new Creator<PridaliaAutoPayDeleteResponse>() {
        @Override
        public PridaliaAutoPayDeleteResponse createFromParcel(Parcel in) {
            return new PridaliaAutoPayDeleteResponse(in);
        }

        @Override
        public PridaliaAutoPayDeleteResponse[] newArray(int size) {
            return new PridaliaAutoPayDeleteResponse[size];
        }
    };

    public PridaliaAutoPayDeleteResponseBody getResponseBody() {
        return responseBody;
    }

    public PridaliaResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(PridaliaAutoPayDeleteResponseBody responseBody) {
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
        return "PridaliaAutoPayDeleteResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
