/*
 * Gives the top-level shape of the global profile reply: an AIPResponseHeader and a
 * GlobalProfileResponseBody, which Gson fills from the responseHeader and responseBody keys. Both
 * parts go into and out of a Parcel as nested Parcelables, header first.
 */
package com.zalderen.bsca.cem.data.model.response.globalprofileresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class GlobalProfileResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private GlobalProfileResponseBody responseBody;

    public static final Parcelable.Creator<GlobalProfileResponse> CREATOR = new Creator<GlobalProfileResponse>() {
        @Override
        public GlobalProfileResponse createFromParcel(Parcel source) {
            return new GlobalProfileResponse(source);
        }

        @Override
        public GlobalProfileResponse[] newArray(int size) {
            return new GlobalProfileResponse[size];
        }
    };


    /**
     * Reads the header before the body, the same order writeToParcel writes them; either part
     * comes back null if null was written.
     */
    protected GlobalProfileResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(GlobalProfileResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GlobalProfileResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(GlobalProfileResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Unlike the other models, this output has no class-name prefix, only the two parts inside
     * braces.
     */
    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
